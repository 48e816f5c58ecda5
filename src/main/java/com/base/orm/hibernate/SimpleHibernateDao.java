/*
 * Hibernate implementation of IBaseDao for the entity class that a subclass fixes in its type
 * arguments. Every method works on sessionFactory.getCurrentSession(), so calls made in one
 * transaction share one session and its loaded entities. setSessionFactory must run before any
 * data call. find builds the Criteria query that findByIds and getAll reuse. The named-query
 * methods return raw rows, and getCountByNamedQuery reads the first of them as a number.
 */
package com.base.orm.hibernate;

import com.base.orm.IBaseDao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;
import org.springframework.core.GenericTypeResolver;

/**
 * IBaseDao done with Hibernate on the entity class that the subclass binds, through the
 * SessionFactory's current session, so each call runs in the caller's transaction.
 */
public class SimpleHibernateDao<T, PK extends Serializable> implements IBaseDao<T, PK> {
	private SessionFactory sessionFactory;
	/**
	 * Resolved once in the constructor and passed to every get and Criteria call.
	 */
	protected Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public SimpleHibernateDao() {
		// Reads T from the concrete subclass's declaration of SimpleHibernateDao, so a subclass
		// such as one declared with <CommonKey, Integer> yields CommonKey.class. Index 0 is T and
		// index 1 is PK.
		this.entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(),
				SimpleHibernateDao.class)[0];
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List findAllByNamedQuery(String queryName, Object[] values) {
		Query query = getSession().getNamedQuery(queryName);
		// values[i] is bound to position i, so the array order must match the placeholder order in
		// the named query.
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query.list();
	}

	@Override
	public int getCountByNamedQuery(String queryName, Object[] values) {
		// The count query must return at least one row. The first cell is read as a Number,
		// because the numeric type depends on the query.
		return ((Number) findAllByNamedQuery(queryName, values).get(0)).intValue();
	}

	@Override
	public T get(PK id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public T getById(PK id) {
		return get(id);
	}

	@Override
	public void saveOrUpdate(T entity) {
		getSession().saveOrUpdate(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T merge(T entity) {
		return (T) getSession().merge(entity);
	}

	@Override
	public void update(T entity) {
		getSession().update(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> find(Order[] orders, Criterion[] criterions) {
		// Criterions are added before orders. With empty arrays the query selects every row of the
		// entity, in database order.
		Criteria criteria = getSession().createCriteria(entityClass);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		for (Order order : orders) {
			criteria.addOrder(order);
		}
		return criteria.list();
	}

	@Override
	public List<T> findByIds(List<PK> ids) {
		// The id property name comes from Hibernate's mapping metadata, so the IN restriction
		// works whatever the id field is called.
		String idName = sessionFactory.getClassMetadata(entityClass).getIdentifierPropertyName();
		return find(new Order[0], new Criterion[] { Restrictions.in(idName, ids) });
	}

	public List<T> getAll() {
		return find(new Order[0], new Criterion[0]);
	}
}
