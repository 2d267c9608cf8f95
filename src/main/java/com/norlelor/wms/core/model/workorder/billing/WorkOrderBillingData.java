/*
 * Carries one work order's billing row: ids and display names for type, internal unit, status and
 * performer unit, a date span, the summed component price and an invoice status. The name fields
 * default to empty strings so display code can print them without null checks, while the id, date,
 * price and enum fields start null. internalUnitId and municipality are Strings, like the map key
 * in InternalUnitBillingData and the municipality in MunicipalityBillingData.
 */
package com.norlelor.wms.core.model.workorder.billing;

import java.io.Serializable;
import java.util.Date;

public class WorkOrderBillingData implements Serializable {
	/**
	 * Declared in the order ONGOING, NOT_CERTIFIED, CERTIFIED, INVOICED, so ordinal() and
	 * compareTo follow that order; reordering the constants changes any comparison built on them.
	 */
	public enum InvoiceStatus{
		ONGOING,
		NOT_CERTIFIED,
		CERTIFIED,
		INVOICED
	}
	private Long workOrderId;
	private Integer workOrderTypeId;
	private String workOrderTypeName = "";

	private String internalUnitId;
	private String internalUnitName = "";

	/**
	 * woStatus holds status text and woStatusId a numeric id, and nothing here keeps the two in
	 * step.
	 */
	private String woStatus = "";
	private Integer woStatusId;
	/**
	 * Kept apart from woStatus and woStatusId, and it stays null until set.
	 */
	private InvoiceStatus woInvoiceStatus;
	/**
	 * fromDate and toDate are mutable Date objects that are stored and returned as given, so a
	 * caller that changes one also changes this object.
	 */
	private Date fromDate;
	private Date toDate;
	private Integer performerUnitId;
	private String performerUnitName = "";
	/**
	 * Null until set, unlike the container totals, which start at zero. Unboxing it to add to a
	 * total throws NullPointerException while it is null.
	 */
	private Double totalComponentPrice;
	
	private String municipality;
	
	
	public Long getWorkOrderId() {
		return workOrderId;
	}
	public void setWorkOrderId(Long workOrderId) {
		this.workOrderId = workOrderId;
	}
	public String getWorkOrderTypeName() {
		return workOrderTypeName;
	}
	public void setWorkOrderTypeName(String workOrderTypeName) {
		this.workOrderTypeName = workOrderTypeName;
	}
	public String getInternalUnitName() {
		return internalUnitName;
	}
	public void setInternalUnitName(String internalUnitName) {
		this.internalUnitName = internalUnitName;
	}
	public String getWoStatus() {
		return woStatus;
	}
	public void setWoStatus(String woStatus) {
		this.woStatus = woStatus;
	}
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public Integer getPerformerUnitId() {
		return performerUnitId;
	}
	public void setPerformerUnitId(Integer performerUnitId) {
		this.performerUnitId = performerUnitId;
	}
	public String getPerformerUnitName() {
		return performerUnitName;
	}
	public void setPerformerUnitName(String performerUnitName) {
		this.performerUnitName = performerUnitName;
	}
	public Double getTotalComponentPrice() {
		return totalComponentPrice;
	}
	public void setTotalComponentPrice(Double totalComponentPrice) {
		this.totalComponentPrice = totalComponentPrice;
	}
	public String getInternalUnitId() {
		return internalUnitId;
	}
	public void setInternalUnitId(String internalUnitId) {
		this.internalUnitId = internalUnitId;
	}
	public Integer getWorkOrderTypeId() {
		return workOrderTypeId;
	}
	public void setWorkOrderTypeId(Integer workOrderTypeId) {
		this.workOrderTypeId = workOrderTypeId;
	}
	public Integer getWoStatusId() {
		return woStatusId;
	}
	public void setWoStatusId(Integer woStatusId) {
		this.woStatusId = woStatusId;
	}

	/**
	 * @return the woInvoiceStatus
	 */
	public InvoiceStatus getWoInvoiceStatus() {
		return woInvoiceStatus;
	}

	/**
	 * @param woInvoiceStatus the woInvoiceStatus to set
	 */
	public void setWoInvoiceStatus(InvoiceStatus woInvoiceStatus) {
		this.woInvoiceStatus = woInvoiceStatus;
	}

	public String getMunicipality() {
		return municipality;
	}
	
	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}
}
