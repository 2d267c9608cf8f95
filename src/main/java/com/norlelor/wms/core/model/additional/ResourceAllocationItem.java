/*
 * Records a single resource allocation on a work order: which resource and category, its name,
 * when it was allocated, and a time category with quantity and unit price. It extends EntityBase,
 * so it is Serializable, but not PersistentEntityBase, even though it has its own id. Every field
 * is a boxed or reference type, so any of them may be null.
 */
package com.norlelor.wms.core.model.additional;

import com.norlelor.wms.core.model.EntityBase;

import java.util.Date;

public class ResourceAllocationItem extends EntityBase {
	private Long id;
	private String resourceId;
	private Long workOrderId;
	private String resourceCategoryId;
	private String resourceName;
	private Date resourceAllocated;
	private String timeCategory;
	/**
	 * Quantity and unit price are stored separately; no total is computed in this class.
	 */
	private Double timeQuantity;
	private Double timeUnitPrice;
	/**
	 * Leaves all fields null for setter-based filling.
	 */
	public ResourceAllocationItem()
	{ 
		
	}
	
	/**
	 * Sets every field except id, which stays null until setId is called.
	 */
	public ResourceAllocationItem(String pResourceId, Long pWorkOrderId, String pResourceCategoryId, String pResourceName, Date pResourceAllocated, String pTimeCategory, Double pTimeQuantity, Double pTimeUnitPrice)
	{
		resourceId = pResourceId;
		workOrderId = pWorkOrderId;
		resourceCategoryId = pResourceCategoryId;
		resourceName = pResourceName;
		// The Date is stored by reference, so later changes to the caller's Date object show here
		// too.
		resourceAllocated = pResourceAllocated;
		timeCategory = pTimeCategory;
		timeQuantity = pTimeQuantity;
		timeUnitPrice = pTimeUnitPrice;
	}


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public Long getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(Long workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getResourceCategoryId() {
		return resourceCategoryId;
	}

	public void setResourceCategoryId(String resourceCategoryId) {
		this.resourceCategoryId = resourceCategoryId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public Date getResourceAllocated() {
		return resourceAllocated;
	}

	public void setResourceAllocated(Date resourceAllocated) {
		this.resourceAllocated = resourceAllocated;
	}

	public String getTimeCategory() {
		return timeCategory;
	}

	public void setTimeCategory(String timeCategory) {
		this.timeCategory = timeCategory;
	}

	public Double getTimeQuantity() {
		return timeQuantity;
	}

	public void setTimeQuantity(Double timeQuantity) {
		this.timeQuantity = timeQuantity;
	}

	public Double getTimeUnitPrice() {
		return timeUnitPrice;
	}

	public void setTimeUnitPrice(Double timeUnitPrice) {
		this.timeUnitPrice = timeUnitPrice;
	}
	
}
