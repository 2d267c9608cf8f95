/*
 * Holds one condition set of a restriction, tied back to it through restrictionId: errand type,
 * work order, service, consumption area text and a self-reading flag. No matching logic lives
 * here; values are stored and returned as set.
 */
package com.norlelor.wms.core.model.additional;

/**
 * Model for conditions in Restriction
 *
 */
public class RestrictionFilter {
	private Long id;
 	private Long restrictionId;
 	private Long errandType;
 	private Long workOrder;
 	private Long service;
 	private String consArea;
 	/**
 	 * A Boolean, not a boolean, so null is a third state distinct from false.
 	 */
 	private Boolean selfReading;

 	public RestrictionFilter(){}
 	/**
 	 * Takes every field in declaration order; the no-arg form leaves all fields null.
 	 */
 	public RestrictionFilter(Long id, Long restrictionId, Long errandType, Long workOrder, Long service, String consArea, Boolean selfReading){
 		this.id = id;
 		this.restrictionId = restrictionId;
 		this.errandType = errandType;
 		this.workOrder = workOrder;
 		this.service = service;
 		this.consArea = consArea;
 		this.selfReading = selfReading;
 	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRestrictionId() {
		return restrictionId;
	}

	public void setRestrictionId(Long restrictionId) {
		this.restrictionId = restrictionId;
	}

	public Long getErrandType() {
		return errandType;
	}

	public void setErrandType(Long errandType) {
		this.errandType = errandType;
	}

	public Long getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(Long workOrder) {
		this.workOrder = workOrder;
	}

	public Long getService() {
		return service;
	}

	public void setService(Long service) {
		this.service = service;
	}

	public String getConsArea() {
		return consArea;
	}

	public void setConsArea(String consArea) {
		this.consArea = consArea;
	}

	/**
	 * May return null; unboxing it into a boolean throws NullPointerException.
	 */
	public Boolean getSelfReading() {
		return selfReading;
	}

	public void setSelfReading(Boolean selfReading) {
		this.selfReading = selfReading;
	}
}
