/*
 * Holds the filter values for a plan roll-out search and for a case queue by performer unit as
 * plain properties. Each String starts as the empty string and each Collection as an empty
 * TreeSet, so a fresh instance can be read without null checks. No method validates, parses or
 * combines input: each getter returns the field as stored and each setter replaces it. Any
 * checking, date parsing and query building is therefore left to callers.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java derives one from the class
 * shape. Adding, removing or retyping a field changes that id, and instances serialized under the
 * old shape then fail to deserialize.
 */
public class PlanRollOutSearchCriteriaData extends KSSSerializer implements Serializable {

	public String getInstallationStatus() {
		return installationStatus;
	}

	public void setInstallationStatus(String installationStatus) {
		this.installationStatus = installationStatus;
	}

	/**
	 * Starts as the empty string rather than null, as every String criterion here does, so a
	 * caller that never sets it still gets a non-null value back.
	 */
	private String installationStatus = "";
	
	private String concessionArea = "";
	
	private String postCode = "";
	
	private String readingArea = "";
	
	/**
	 * A TreeSet with natural ordering, so duplicates collapse and elements must be mutually
	 * Comparable. Mixing, for example, an Integer with Strings throws ClassCastException, and
	 * adding null throws NullPointerException.
	 */
	private Collection postCodes = new TreeSet();
	
	private Collection readingAreas = new TreeSet();
	
	/**
	 * Both date bounds are plain Strings; nothing here parses them or checks that From comes
	 * before To, so the format and the ordering are the caller's rule.
	 */
	private String batchSendDateFrom = "";
	private String batchSendDateTo = "";
   
    // For Search
	
    private String installationId = "";
    
    private String network = "";
    
    /**
     * Starts as an empty sorted set like postCodes and readingAreas, with the same duplicate and
     * comparability rules.
     */
    private Collection networks = new TreeSet();
    
    private String street = "";
    
    private String statusId = "";
    
    private String searchBatchId = "";
    
    private String caseId = "";
    
    //Case Queue by Performer Unit 
    
    private String performerUnitId = "";
    /**
     * These case-queue values are stored with no link between them; setting timestampId does not
     * change currentTimestamp or timestampCommentId.
     */
    private String timestampId = "";
    private String responsibleSignature = "";
    private String currentTimestamp = "";
    private String timestampCommentId = "";
    private String rolloutDate = "";
    private String selectedBatch = "";
    
    private String caseName = "";
	
    
    
	/**
	 * Returns the live collection, not a copy, so adding to the result changes this object's
	 * criteria directly.
	 */
	public Collection getNetworks() {
		return networks;
	}


	/**
	 * Replaces the set outright, so sorting and duplicate removal hold only if the caller passes a
	 * sorted set. A null argument is stored as given, and later getNetworks() callers then receive
	 * null.
	 */
	public void setNetworks(Collection networks) {
		this.networks = networks;
	}


	public String getPostCode() {
		return postCode;
	}


	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}


	public String getReadingArea() {
		return readingArea;
	}


	public void setReadingArea(String readingArea) {
		this.readingArea = readingArea;
	}


	public Collection getPostCodes() {
		return postCodes;
	}


	public void setPostCodes(Collection postCodes) {
		this.postCodes = postCodes;
	}


	public Collection getReadingAreas() {
		return readingAreas;
	}


	public void setReadingAreas(Collection readingAreas) {
		this.readingAreas = readingAreas;
	}


	public String getConcessionArea() {
		return concessionArea;
	}


	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}


	public String getCaseName() {
		return caseName;
	}


	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}


	public String getBatchSendDateFrom() {
		return batchSendDateFrom;
	}


	public void setBatchSendDateFrom(String batchSendDateFrom) {
		this.batchSendDateFrom = batchSendDateFrom;
	}


	public String getBatchSendDateTo() {
		return batchSendDateTo;
	}


	public void setBatchSendDateTo(String batchSendDateTo) {
		this.batchSendDateTo = batchSendDateTo;
	}


	public String getInstallationId() {
		return installationId;
	}


	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}


	public String getNetwork() {
		return network;
	}


	public void setNetwork(String network) {
		this.network = network;
	}


	public String getStreet() {
		return street;
	}


	public void setStreet(String street) {
		this.street = street;
	}


	public String getStatusId() {
		return statusId;
	}


	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}


	public String getSearchBatchId() {
		return searchBatchId;
	}


	public void setSearchBatchId(String searchBatchId) {
		this.searchBatchId = searchBatchId;
	}


	public String getCaseId() {
		return caseId;
	}


	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}


	public String getPerformerUnitId() {
		return performerUnitId;
	}


	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}


	public String getTimestampId() {
		return timestampId;
	}


	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}


	public String getResponsibleSignature() {
		return responsibleSignature;
	}


	public void setResponsibleSignature(String responsibleSignature) {
		this.responsibleSignature = responsibleSignature;
	}


	public String getCurrentTimestamp() {
		return currentTimestamp;
	}


	public void setCurrentTimestamp(String currentTimestamp) {
		this.currentTimestamp = currentTimestamp;
	}


	public String getTimestampCommentId() {
		return timestampCommentId;
	}


	public void setTimestampCommentId(String timestampCommentId) {
		this.timestampCommentId = timestampCommentId;
	}


	public String getRolloutDate() {
		return rolloutDate;
	}


	public void setRolloutDate(String rolloutDate) {
		this.rolloutDate = rolloutDate;
	}


	public String getSelectedBatch() {
		return selectedBatch;
	}


	public void setSelectedBatch(String selectedBatch) {
		this.selectedBatch = selectedBatch;
	}
}
