package com.base.orm;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * The data methods shared by the DAOs, for entity type T with id type PK.
 */
public interface IBaseDao<T, PK extends Serializable> {

	/**
	 * Runs a named query, binding values by position. The rows are entities, counts or ids, as
	 * the query selects.
	 */
	List findAllByNamedQuery(String queryName, Object[] values);

	/**
	 * Runs a named count query and returns its single number.
	 */
	int getCountByNamedQuery(String queryName, Object[] values);

	T get(PK id);

	/**
	 * Null when no row has this id.
	 */
	T getById(PK id);

	void saveOrUpdate(T entity);

	T merge(T entity);

	void update(T entity);

	List<T> find(Order[] orders, Criterion[] criterions);

	List<T> findByIds(List<PK> ids);
}
