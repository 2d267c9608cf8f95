/*
 * Holds one row of a work order search result: case, parent case, status, timestamps, creator,
 * area, installation, customer, address and order fields, each a String with a getter and setter.
 * Most fields default to "", but the three parent case type fields default to null. Dates are kept
 * as text with no format enforced. Nothing here derives one field from another, so consistency
 * between related ids is up to whoever fills the object.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/*
 * Value object which contains the results of a work order search.
 */
public class SearchResultWorkOrdersVO extends KSSSerializer implements
		Serializable {

	/**
	 * Fields are protected, so subclasses and classes in this package can set them without going
	 * through the setters.
	 */
	protected String caseInfo = "";

	protected String caseId = "";

	protected String parentCaseId = "";

	protected String caseTypeGroupId = "";

	protected String caseTypeName = "";

	protected String statusId = "";

	protected String statusName = "";

	/**
	 * Status, timestamp and creation dates are free text. No parsing or ordering happens here.
	 */
	protected String statusDate = "";

	protected String currentTimeStampName = "";

	protected String currentTimeStampDate = "";

	protected String createDate = "";

	protected String createdBy = "";

	protected String areaCode = "";

	protected String installationId = "";

	protected String regionName = "";

	protected String districtName = "";

	protected String customerId = "";

	protected String caseTypeId = "";

	protected String meterBoard = "";

	protected String network = "";

	protected String address = "";

	protected String postCode = "";
	
	/**
	 * These three parent fields have no initialiser, so their getters return null until set. The
	 * other fields return "".
	 */
	protected String parentCaseTypeGroupId;
	
	protected String parentCaseTypeId;
	
	protected String parentCaseName;
	
	/**
	 * Kept as a string, so any numeric order a caller needs must come from parsing it elsewhere.
	 */
	protected String walkOrder = "";
	
	protected String installationCaseId = "";
	
	protected String destroyDate = "";
	
	/**
	 * Unlike the protected fields, this one is private. Subclasses reach it only through
	 * getCaseDate and setCaseDate.
	 */
	private String caseDate = "";

	public String getDestroyDate() {
		return destroyDate;
	}

	public void setDestroyDate(String destroyDate) {
		this.destroyDate = destroyDate;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getCaseTypeGroupId() {
		return caseTypeGroupId;
	}

	public void setCaseTypeGroupId(String caseTypeGroupId) {
		this.caseTypeGroupId = caseTypeGroupId;
	}

	public String getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * caseId, parentCaseId and installationCaseId are three separate fields. Setting one never
	 * changes another.
	 */
	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getParentCaseId() {
		return parentCaseId;
	}

	public void setParentCaseId(String parentCaseId) {
		this.parentCaseId = parentCaseId;
	}

	public String getCaseTypeName() {
		return caseTypeName;
	}

	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getCurrentTimeStampName() {
		return currentTimeStampName;
	}

	public void setCurrentTimeStampName(String currentTimeStampName) {
		this.currentTimeStampName = currentTimeStampName;
	}

	public String getCurrentTimeStampDate() {
		return currentTimeStampDate;
	}

	public void setCurrentTimeStampDate(String currentTimeStampDate) {
		this.currentTimeStampDate = currentTimeStampDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getMeterBoard() {
		return meterBoard;
	}

	public void setMeterBoard(String meterBoard) {
		this.meterBoard = meterBoard;
	}

	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}

	public String getCaseDate() {
		return caseDate;
	}

	public String getParentCaseTypeGroupId() {
		return parentCaseTypeGroupId;
	}

	public void setParentCaseTypeGroupId(String parentCaseTypeGroupId) {
		this.parentCaseTypeGroupId = parentCaseTypeGroupId;
	}

	public String getParentCaseTypeId() {
		return parentCaseTypeId;
	}

	public void setParentCaseTypeId(String parentCaseTypeId) {
		this.parentCaseTypeId = parentCaseTypeId;
	}

	public String getParentCaseName() {
		return parentCaseName;
	}

	public void setParentCaseName(String parentCaseName) {
		this.parentCaseName = parentCaseName;
	}

	public String getWalkOrder() {
		return walkOrder;
	}

	public void setWalkOrder(String walkOrder) {
		this.walkOrder = walkOrder;
	}

	public String getInstallationCaseId() {
		return installationCaseId;
	}

	/**
	 * Despite its parameter name caseId, this setter writes installationCaseId and leaves the
	 * caseId field untouched.
	 */
	public void setInstallationCaseId(String caseId) {
		this.installationCaseId = caseId;
	}
	
	
}// END OF FILE: SearchResultWorkOrdersVO.java
