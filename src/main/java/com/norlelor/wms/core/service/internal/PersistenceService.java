/*
 * Generic persistence contract for one entity type T, looked up by Long id or by a prototype
 * example, plus create, update and remove.
 */
package com.norlelor.wms.core.service.internal;

import java.util.Collection;

public interface PersistenceService<T>{

	T find(Long id);
    T find(T prototype);
    Collection<T> findCollection(T prototype);
    Collection<T> findAll();
	T create(T entity);
	T update(T entity);
	void remove(T entity);

}
