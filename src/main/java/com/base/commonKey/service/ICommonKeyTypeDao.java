/*
 * DAO contract for CommonKeyType keyed by Integer, declaring nothing beyond IBaseDao.
 */
package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKeyType;
import com.base.orm.IBaseDao;

public interface ICommonKeyTypeDao extends IBaseDao<CommonKeyType, Integer> {

}
