/*
 * Creates, updates, looks up and deletes resource allocation items through ResourceAllocationDAO.
 * createNewAndDeleteOld replaces a work order's stored allocations with the given ones, while
 * create only adds. The returned collections hold what the DAO returned for each create, in input
 * order.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.ResourceAllocationItem;
import com.norlelor.wms.core.service.internal.additional.ResourceAllocationService;
import com.norlelor.wms.core.service.internal.dao.additional.ResourceAllocationDAO;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ResourceAllocationService")
public class ResourceAllocationServiceImpl implements ResourceAllocationService {
	
	@EJB
	private ResourceAllocationDAO resourceAllocationDAO;

    @Override
    public ResourceAllocationItem find(Long id) {
        return resourceAllocationDAO.findById(id);
    }

	@Override
	public ResourceAllocationItem update(ResourceAllocationItem entity) {
		return resourceAllocationDAO.update(entity);
	}

	@Override
	public Collection<ResourceAllocationItem> createNewAndDeleteOld(Collection<ResourceAllocationItem> resourceAllocationItems) {
		// Holds the work order id of the previous item, and a delete runs each time it changes, so
		// items for the same work order must be adjacent. For work orders 5, 5, 7 it deletes 5,
		// creates two items, deletes 7 and creates one.
		long workOrderId=0;
		Collection<ResourceAllocationItem> retItems = new ArrayList<ResourceAllocationItem>();
		for (ResourceAllocationItem resourceAllocationItem : resourceAllocationItems) {
			if (workOrderId!=resourceAllocationItem.getWorkOrderId()) {
				workOrderId = resourceAllocationItem.getWorkOrderId();
				deleteByWorkOrderId(workOrderId);
			}
			retItems.add(resourceAllocationDAO.create(resourceAllocationItem));
		}
		return retItems;
	}
	
	@Override
	public Collection<ResourceAllocationItem> create(Collection<ResourceAllocationItem> resourceAllocationItems) {
		Collection<ResourceAllocationItem> retItems = new ArrayList<ResourceAllocationItem>();
		for (ResourceAllocationItem resourceAllocationItem : resourceAllocationItems) {
			retItems.add(resourceAllocationDAO.create(resourceAllocationItem));
		}
		return retItems;
	}

	@Override
	public Collection<ResourceAllocationItem> findByWorkOrderId(Long workOrderId) {
		return resourceAllocationDAO.findByWorkOrderId(workOrderId);
	}
	
	@Override
	public Collection<ResourceAllocationItem> findByResourceId(String resourceId) {
		return resourceAllocationDAO.findByResourceId(resourceId);
	}

	@Override
	public void deleteByWorkOrderId(long workOrderId) {
		resourceAllocationDAO.deleteByWorkOrderId(workOrderId);
	}

    @Override
    public void delete(Long id) {
        resourceAllocationDAO.delete(id);
    }

}
