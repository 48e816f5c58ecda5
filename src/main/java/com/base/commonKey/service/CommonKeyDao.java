/*
 * Concrete CommonKey DAO whose operations, including getAll, all come from SimpleHibernateDao.
 */
package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKey;
import com.base.orm.hibernate.SimpleHibernateDao;

public class CommonKeyDao extends SimpleHibernateDao<CommonKey, Integer> implements
		ICommonKeyDao {

}
