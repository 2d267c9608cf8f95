/*
 * Carries the criteria for a work order search: network, region, district, two selection ranges,
 * timestamp, reason, methods, reading types, statuses, case type and performer unit. It also
 * carries the print items, a preview flag and a current-timestamp flag. String criteria start as
 * ""; the two arrays, the item list and the network map start as null, and the booleans start
 * false. Setters store references as given, so arrays and collections stay shared with the caller.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/*
 * Value object which contains the search parameters for a work order search.
 */
public class SearchWorkOrdersVO extends KSSSerializer implements Serializable {

	protected String network = "";

	protected String regionId = "";

	protected String districtId = "";

	/**
	 * Two independent selection slots, each with a selector and a from/to bound. Nothing checks
	 * that a bound is set only when its selector is, or that from is not after to.
	 */
	protected String selection1 = "";

	protected String selectionFrom1 = "";

	protected String selectionTo1 = "";

	protected String selection2 = "";

	protected String selectionFrom2 = "";

	protected String selectionTo2 = "";

	protected String timeStampId = "";

	protected String timeStampDate = "";
	
	protected String reasonId = "";

	protected String measureMethod = "";

	protected String calculationMethod = "";

	/**
	 * Starts as null, not empty. Callers must check for null before reading the length. The getter
	 * returns the stored array itself, so changing its elements changes this object.
	 */
	protected String[] readingType = null;

	protected String workDistrict = "";
	
	protected String measurandName = "";
	
	protected String customerId = "";
	
	protected String createdBy = "";
	
	/**
	 * A String flag rather than a boolean, so its accepted values are up to the caller.
	 */
	protected String notWithdrawn = "";
	
	/**
	 * Null by default, like readingType. The same shared-array rule applies.
	 */
	protected String[] statusArray = null;
	
	protected String caseTypeId = "";
	
	protected String performerUnitId = "";
	
	/**
	 * Exposed through setSelectedItems and getSelectedItems rather than accessors named after the
	 * field. It is null until set.
	 */
	private Vector printItems = null;
	
	private boolean preView = false;

	/**
	 * Read through isCurrentTimestamp and written through setCurrentTimestampDemand. It defaults
	 * to false.
	 */
	private boolean currentTimestampDemand = false;
	
	private String workOrderType = "";
	
	/**
	 * A raw HashMap stored by reference and null until set, so its key and value types are not
	 * enforced here.
	 */
	private HashMap networkMap = null;
	
	protected String caseId = "";

	public String getTimeStampDate() {
		return timeStampDate;
	}

	public void setTimeStampDate(String timeStampDate) {
		this.timeStampDate = timeStampDate;
	}

	public String[] getStatusArray() {
		return statusArray;
	}

	public void setStatusArray(String[] statusArray) {
		this.statusArray = statusArray;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getSelection1() {
		return selection1;
	}

	public void setSelection1(String selection1) {
		this.selection1 = selection1;
	}

	public String getSelectionFrom1() {
		return selectionFrom1;
	}

	public void setSelectionFrom1(String selectionFrom1) {
		this.selectionFrom1 = selectionFrom1;
	}

	public String getSelectionTo1() {
		return selectionTo1;
	}

	public void setSelectionTo1(String selectionTo1) {
		this.selectionTo1 = selectionTo1;
	}

	public String getSelection2() {
		return selection2;
	}

	public void setSelection2(String selection2) {
		this.selection2 = selection2;
	}

	public String getSelectionFrom2() {
		return selectionFrom2;
	}

	public void setSelectionFrom2(String selectionFrom2) {
		this.selectionFrom2 = selectionFrom2;
	}

	public String getSelectionTo2() {
		return selectionTo2;
	}

	public void setSelectionTo2(String selectionTo2) {
		this.selectionTo2 = selectionTo2;
	}

	public String getTimeStampId() {
		return timeStampId;
	}

	public void setTimeStampId(String timeStampId) {
		this.timeStampId = timeStampId;
	}

	public String getReasonId() {
		return reasonId;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	public String getMeasureMethod() {
		return measureMethod;
	}

	public void setMeasureMethod(String measureMethod) {
		this.measureMethod = measureMethod;
	}

	public String getCalculationMethod() {
		return calculationMethod;
	}

	public void setCalculationMethod(String calculationMethod) {
		this.calculationMethod = calculationMethod;
	}

	public String[] getReadingType() {
		return readingType;
	}

	public void setReadingType(String[] readingType) {
		this.readingType = readingType;
	}

	public String getMeasurandName() {
		return measurandName;
	}

	public void setMeasurandName(String measurandName) {
		this.measurandName = measurandName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCreatedBy() {
	    return createdBy;
	}

	public void setCreatedBy(String createdBy) {
	    this.createdBy = createdBy;
	}

	public String getNotWithdrawn() {
	    return notWithdrawn;
	}

	public void setNotWithdrawn(String notWithdrawn) {
	    this.notWithdrawn = notWithdrawn;
	}

    public String getWorkDistrict() {
        return workDistrict;
    }

    public void setWorkDistrict(String workDistrict) {
        this.workDistrict = workDistrict;
    }
    
    /**
     * Keeps the caller's Vector rather than a copy, so later changes to that Vector show through
     * getSelectedItems.
     */
    public void setSelectedItems(Vector printItem) {
    	this.printItems = printItem;
    }
    
    public Vector getSelectedItems() {
    	return this.printItems;
    }
    
    /**
     * Accessor names use "Preview", while the field is preView.
     */
    public void setPreview(boolean pv) {
    	this.preView = pv;
    }
    
    public boolean isPreview() {
    	return this.preView;
    }

	public boolean isCurrentTimestamp() {
		return currentTimestampDemand;
	}

	public void setCurrentTimestampDemand(boolean currentTimestampDemand) {
		this.currentTimestampDemand = currentTimestampDemand;
	}

	public String getPerformerUnitId() {
		return performerUnitId;
	}

	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}

	public String getWorkOrderType() {
		return workOrderType;
	}

	public void setWorkOrderType(String workOrderType) {
		this.workOrderType = workOrderType;
	}

	public HashMap getNetworkMap() {
		return networkMap;
	}

	public void setNetworkMap(HashMap networkMap) {
		this.networkMap = networkMap;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
}// END OF FILE: SearchWorkOrdersVO.java
