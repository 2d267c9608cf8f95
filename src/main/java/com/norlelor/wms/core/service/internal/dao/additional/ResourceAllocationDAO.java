/*
 * Declares local EJB access to resource allocation items: lookups by id, string resource id or
 * work order id, plus create, update and deletes.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.ResourceAllocationItem;

import java.util.Collection;

import javax.ejb.Local;

/**
 * ResourceAllocationDAO
 */

@Local
public interface ResourceAllocationDAO {

	ResourceAllocationItem findById(Long id);

	Collection<ResourceAllocationItem> findByResourceId(String resourceId);

	Collection<ResourceAllocationItem> findByWorkOrderId(Long workorderId);

	ResourceAllocationItem create(ResourceAllocationItem item);

	ResourceAllocationItem update(ResourceAllocationItem item);

	/**
	 * Takes a primitive long, so callers cannot pass null here.
	 */
	void deleteByWorkOrderId(long workorderId);
	
	void delete(Long id);
}
