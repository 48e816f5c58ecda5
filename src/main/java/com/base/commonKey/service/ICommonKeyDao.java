/*
 * DAO contract for CommonKey keyed by Integer, adding getAll to IBaseDao.
 */
package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKey;
import com.base.orm.IBaseDao;

import java.util.List;

public interface ICommonKeyDao extends IBaseDao<CommonKey, Integer> {

	List<CommonKey> getAll();
}
