/*
 * Concrete CommonKeyType DAO with an empty body, so all its data access comes from
 * SimpleHibernateDao.
 */
package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKeyType;
import com.base.orm.hibernate.SimpleHibernateDao;

public class CommonKeyTypeDaoImpl extends SimpleHibernateDao<CommonKeyType, Integer>
		implements ICommonKeyTypeDao {

}
