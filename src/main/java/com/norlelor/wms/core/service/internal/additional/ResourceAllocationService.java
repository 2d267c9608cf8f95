/*
 * Remote EJB contract for resource allocation items, queried and deleted by work order id, by
 * resource id, or by their own id.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.ResourceAllocationItem;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface ResourceAllocationService {
	public ResourceAllocationItem find(Long id);
	public ResourceAllocationItem update(ResourceAllocationItem resourceAllocationItem);
	public Collection<ResourceAllocationItem> createNewAndDeleteOld(Collection<ResourceAllocationItem> resourceAllocationItems);
	public Collection<ResourceAllocationItem> create(Collection<ResourceAllocationItem> resourceAllocationItems);
	
	public Collection<ResourceAllocationItem> findByWorkOrderId(Long workOrderId);
	public Collection<ResourceAllocationItem> findByResourceId(String resourceId);

	/**
	 * Takes a primitive long, so a null work order id cannot reach it, while delete takes a boxed
	 * Long.
	 */
	public void deleteByWorkOrderId(long workOrderId);
	public void delete(Long resourceAllocationItemId);
}
