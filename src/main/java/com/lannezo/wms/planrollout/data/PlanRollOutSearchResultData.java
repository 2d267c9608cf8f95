/*
 * Carries one row of plan roll-out search results with the detail values shown for it: address,
 * customer, meter, case statistics, roll-out state, timestamps, area data and a property contact.
 * Apart from two fields, every value is a String that starts as the empty string. The exceptions
 * are statusDate, which starts as null, and the excluded-list boolean, which starts false.
 * Accessors only store and return fields, so formatting, parsing and status decisions all belong
 * to callers. A few public constants supply fixed text that callers can compare field values
 * against.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable with no serialVersionUID, so the id is derived from the class shape. Any
 * field added, removed or retyped here breaks deserialization of instances written under the
 * previous shape.
 */
public class PlanRollOutSearchResultData extends KSSSerializer implements Serializable {

    /**
     * The only Date field and the only object field that starts as null, so callers of
     * getStatusDate() must null-check it. The other dates, such as caseDate, rolloutStatusDate and
     * timestampDate, are Strings whose format nothing here fixes.
     */
    private Date statusDate = null;
	
    //For search screen
    private String installationId = "";
    /**
     * Under JavaBeans naming, getEANCode maps to a property called EANCode, because a name whose
     * first two letters are capitals keeps its case. Expression languages and bean copiers must
     * use that exact spelling.
     */
    private String EANCode = "";
    private String network = "";
    private String concessionArea = "";
    private String status = "";
    /**
     * The status id and status name are stored separately, and nothing keeps the name in step with
     * the id, so a loader that changes one should set both.
     */
    private String workOrderStatusId = "";
    private String workOrderStatusName = "";
    
    private String workOrderId = "";
    private String workOrderType = "";
    
    //Fastighet , For search detail screen
    private String street = "";
    /**
     * Address parts such as number, letter, stairs, entrance and apartment are separate Strings
     * that are never joined here; any displayed address is assembled by the caller.
     */
    private String streetNo = "";
    private String letter = "";
    private String stairs = "";
    private String entrance = "";
    private String district = "";
    private String workDistrict = "";
    private String apartmentNo = "";
    private String postCode = "";
    private String postAddress = "";
    private String servisNo = "";
    private String meterboard = "";
    private String fuse = "";
    private String meterPlacement = ""; 
    private String gisServerId = ""; 
    private String customerId = "";
    private String houseType = "";
    /**
     * Free text held apart from houseType; nothing clears or checks one when the other changes.
     */
    private String houseTypeOther = "";
    private String phaseNo = "";
    private String keyNo = "";
    
    //Kund
    
    private String customerStatus = "";
    private String firstName = "";
    private String lastName = "";
    private String caseReasonId = "";
    /**
     * The three phone numbers are independent; each may be empty, and no formatting or validation
     * is applied.
     */
    private String customerHomePhone = "";
    private String customerWorkPhone = "";
    private String customerCellPhone = "";
	/**
	 * Callers can compare this with CUSTOMER_TYPE_PERSON or CUSTOMER_TYPE_COMPANY, but the setter
	 * accepts any String, so a value matching neither, including the empty default, is possible.
	 */
	private String customerType = "";
    
    //Leveranspunkt
    
    private String meterNo = "";
    private String meterType = "";
    /**
     * A primitive boolean rather than a String. Because its accessors are isInExcludedList() and
     * setInExcludedList(), JavaBeans tools see a property named inExcludedList, not the field
     * name.
     */
    private boolean isInExcludedList = false;
    /**
     * Held as text, so arithmetic on it needs parsing by the caller first.
     */
    private String debitConstant = "";
    
    //Statistik
    private String caseId = "";
    private String caseStatus = "";
    /**
     * The percentage and the three list counts are Strings, not numbers, so sorting them as text
     * puts "10" before "9". Parse them before comparing or summing.
     */
    private String percentReady = "";
    private String caseDate = "";
    private String plannedListCount = "";
    private String exceptionListCount = "";
    private String excludedListCount = "";
	/**
	 * One of several independent status values, alongside status, caseStatus, rollOutStatus,
	 * ammStatus, workOrderStatusId, bookedStatusId and bookingStateId. None is derived from
	 * another here, so updating one leaves the rest unchanged.
	 */
	private String statusId = "";
    
    //-- ROLL-OUT CHANGES -- 
    private String caseInfo = "";
    private String latestTimestampName = "";
    private String relatedCaseId = "";
    private String responsibleSignature = "";
    private String motivationToMove = "";
    /**
     * Holds XML as raw text; nothing here parses or validates it, so malformed content is stored
     * and returned as is.
     */
    private String ammWorkorderXML = "";
    
    
    private String rollOutStatus = "";
    private String rolloutStatusDate = "";
    private String deliveryActorName = "";
    private String deliveryActorEmail = "";
    /**
     * The error message and the error id are set independently; an empty message does not mean an
     * empty id, or the other way round.
     */
    private String rolloutErrorMessage = "";
    private String rolloutErrorId = "";
    
    //ROLL OUT SOME DETAILS
    private String timestampId = "";
    /**
     * The timestamp date and comment are set separately from timestampId and from
     * latestTimestampName; nothing here checks that they describe the same timestamp.
     */
    private String timestampDate = "";
    private String timestampComment = "";
    
    //EXTENDED AMM_Area info
    private String ammArea = "";
    private String region = "";
    private String ammStatus = "";
    /**
     * Exposed through getAmmInfoId and setAmmInfoId, so the bean property is ammInfoId while the
     * field is caseAmmInfoId. Code that reflects on fields and code that introspects properties
     * will see different names.
     */
    private String caseAmmInfoId = "";
    
    /**
     * The SELFREADABLE_ constants give the Y and N values callers can test against, but the setter
     * does not restrict the field to them, and the empty default matches neither.
     */
    private String selfReadable            = "";
    private String readingMethod           = "";
    /**
     * Coordinates are stored as text. Through getXPosition and setXPosition, the JavaBeans
     * property is XPosition, with two leading capitals, which differs from the field name
     * xPosition; yPosition works the same way.
     */
    private String xPosition               = ""; 
    private String yPosition               = "";
    private String technicalNo             = "";
    private String specifySelectionDate    = "";
    private String materialCode            = "";
    private String materialName            = "";
    private String propertyNo = "";
    /**
     * The property contact fields form a second name and address set, separate from firstName,
     * lastName and postCode; setting one set does not affect the other.
     */
    private String propertyContactFirstname = "";
    private String propertyContactLastname = "";
    private String propertyContactStreet = "";
    private String propertyContactPostCode = "";
    private String propertyContactAddress = "";
    private String propertyContactCommunication = "";
    
    /**
     * Fixed text values that no method in this class reads, so any comparison with field values
     * happens in callers.
     */
    public final static String FELAKTIG_MATERIAL_CODE = "Felaktig materialkod";
    /**
     * Compare it with customerStatus using equals rather than ==, because a value loaded from
     * elsewhere is generally a different String instance even when the text matches.
     */
    public final static String CUSTOMERSTATUS_CANCELED = "Uppsagd";
    public final static String SELFREADABLE_TRUE =  "Y";
    public final static String SELFREADABLE_FALSE =  "N";
    public final static String CUSTOMER_TYPE_PERSON = "Person";
    public final static String CUSTOMER_TYPE_COMPANY = "Organisation";
    
	public String getHouseType() {
		return houseType;
	}


	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}


	public String getCustomerType() {
		return customerType;
	}


	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}


    /**
     * Declared among the methods but ordinary instance fields like the rest; both start empty and
     * are independent of each other.
     */
    private String bookedStatusId = "";
    
    private String bookingStateId = "";
    
	/**
	 * Returns the stored Date reference itself, and Date is mutable, so calling setTime on the
	 * result changes this object's value too.
	 */
	public Date getStatusDate() {
		return statusDate;
	}


	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
	 * that Date show through here.
	 */
	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}


	public String getBookedStatusId() {
		return bookedStatusId;
	}


	public void setBookedStatusId(String bookedStatusId) {
		this.bookedStatusId = bookedStatusId;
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


	public String getConcessionArea() {
		return concessionArea;
	}


	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getStreet() {
		return street;
	}


	public void setStreet(String street) {
		this.street = street;
	}


	public String getStreetNo() {
		return streetNo;
	}


	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}


	public String getLetter() {
		return letter;
	}


	public void setLetter(String letter) {
		this.letter = letter;
	}


	public String getStairs() {
		return stairs;
	}


	public void setStairs(String stairs) {
		this.stairs = stairs;
	}


	public String getEntrance() {
		return entrance;
	}


	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}


	public String getDistrict() {
		return district;
	}


	public void setDistrict(String district) {
		this.district = district;
	}

	public String getWorkDistrict() {
		return workDistrict;
	}


	public void setWorkDistrict(String workDistrict) {
		this.workDistrict = workDistrict;
	}


	public String getApartmentNo() {
		return apartmentNo;
	}


	public void setApartmentNo(String apartmentNo) {
		this.apartmentNo = apartmentNo;
	}


	public String getPostCode() {
		return postCode;
	}


	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}


	public String getPostAddress() {
		return postAddress;
	}


	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}


	public String getServisNo() {
		return servisNo;
	}


	public void setServisNo(String servisNo) {
		this.servisNo = servisNo;
	}


	public String getMeterboard() {
		return meterboard;
	}


	public void setMeterboard(String meterboard) {
		this.meterboard = meterboard;
	}


	public String getFuse() {
		return fuse;
	}


	public void setFuse(String fuse) {
		this.fuse = fuse;
	}


	public String getMeterPlacement() {
		return meterPlacement;
	}


	public void setMeterPlacement(String meterPlacement) {
		this.meterPlacement = meterPlacement;
	}


	public String getGisServerId() {
		return gisServerId;
	}


	public void setGisServerId(String gisServerId) {
		this.gisServerId = gisServerId;
	}


	public String getCustomerId() {
		return customerId;
	}


	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}


	public String getCustomerStatus() {
		return customerStatus;
	}


	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}


	public String getFirstName() {
		return firstName;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getLastName() {
		return lastName;
	}


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}


	public String getCaseReasonId() {
		return caseReasonId;
	}


	public void setCaseReasonId(String caseReasonId) {
		this.caseReasonId = caseReasonId;
	}


	public String getCustomerHomePhone() {
		return customerHomePhone;
	}


	public void setCustomerHomePhone(String customerHomePhone) {
		this.customerHomePhone = customerHomePhone;
	}


	public String getCustomerWorkPhone() {
		return customerWorkPhone;
	}


	public void setCustomerWorkPhone(String customerWorkPhone) {
		this.customerWorkPhone = customerWorkPhone;
	}


	public String getCustomerCellPhone() {
		return customerCellPhone;
	}


	public void setCustomerCellPhone(String customerCellPhone) {
		this.customerCellPhone = customerCellPhone;
	}


	public String getMeterNo() {
		return meterNo;
	}


	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}


	public String getMeterType() {
		return meterType;
	}


	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}


	public String getCaseId() {
		return caseId;
	}


	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}


	public boolean isInExcludedList() {
		return isInExcludedList;
	}


	public void setInExcludedList(boolean isInExcludedList) {
		this.isInExcludedList = isInExcludedList;
	}


	public String getDebitConstant() {
		return debitConstant;
	}


	public void setDebitConstant(String debitConstant) {
		this.debitConstant = debitConstant;
	}


	public String getPercentReady() {
		return percentReady;
	}


	public void setPercentReady(String percentReady) {
		this.percentReady = percentReady;
	}


	public String getPlannedListCount() {
		return plannedListCount;
	}


	public void setPlannedListCount(String plannedListCount) {
		this.plannedListCount = plannedListCount;
	}


	public String getExceptionListCount() {
		return exceptionListCount;
	}


	public void setExceptionListCount(String exceptionListCount) {
		this.exceptionListCount = exceptionListCount;
	}


	public String getExcludedListCount() {
		return excludedListCount;
	}


	public void setExcludedListCount(String excludedListCount) {
		this.excludedListCount = excludedListCount;
	}


	public String getStatusId() {
		return statusId;
	}


	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}


	public String getCaseInfo() {
		return caseInfo;
	}


	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}


	public String getLatestTimestampName() {
		return latestTimestampName;
	}


	public void setLatestTimestampName(String latestTimestampName) {
		this.latestTimestampName = latestTimestampName;
	}


	public String getMotivationToMove() {
		return motivationToMove;
	}


	public void setMotivationToMove(String motivationToMove) {
		this.motivationToMove = motivationToMove;
	}


	public String getAmmWorkorderXML() {
		return ammWorkorderXML;
	}


	public void setAmmWorkorderXML(String ammWorkorderXML) {
		this.ammWorkorderXML = ammWorkorderXML;
	}


	public String getWorkOrderStatusId() {
		return workOrderStatusId;
	}


	public void setWorkOrderStatusId(String workOrderStatusId) {
		this.workOrderStatusId = workOrderStatusId;
	}


	public String getRelatedCaseId() {
		return relatedCaseId;
	}


	public void setRelatedCaseId(String relatedCaseId) {
		this.relatedCaseId = relatedCaseId;
	}


	public String getResponsibleSignature() {
		return responsibleSignature;
	}


	public void setResponsibleSignature(String responsibleSignature) {
		this.responsibleSignature = responsibleSignature;
	}


	public String getRollOutStatus() {
		return rollOutStatus;
	}


	public void setRollOutStatus(String rollOutStatus) {
		this.rollOutStatus = rollOutStatus;
	}


	public String getRolloutStatusDate() {
		return rolloutStatusDate;
	}


	public void setRolloutStatusDate(String rolloutStatusDate) {
		this.rolloutStatusDate = rolloutStatusDate;
	}


	public String getDeliveryActorName() {
		return deliveryActorName;
	}


	public void setDeliveryActorName(String deliveryActorName) {
		this.deliveryActorName = deliveryActorName;
	}


	public String getDeliveryActorEmail() {
		return deliveryActorEmail;
	}


	public void setDeliveryActorEmail(String deliveryActorEmail) {
		this.deliveryActorEmail = deliveryActorEmail;
	}


	public String getRolloutErrorMessage() {
		return rolloutErrorMessage;
	}


	public void setRolloutErrorMessage(String rolloutErrorMessage) {
		this.rolloutErrorMessage = rolloutErrorMessage;
	}


	public String getRolloutErrorId() {
		return rolloutErrorId;
	}


	public void setRolloutErrorId(String rolloutErrorId) {
		this.rolloutErrorId = rolloutErrorId;
	}


	public String getWorkOrderId() {
		return workOrderId;
	}


	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}


	public String getCaseStatus() {
		return caseStatus;
	}


	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}


	public String getCaseDate() {
		return caseDate;
	}


	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}


	public String getTimestampId() {
		return timestampId;
	}


	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}


	public String getTimestampDate() {
		return timestampDate;
	}


	public void setTimestampDate(String timestampDate) {
		this.timestampDate = timestampDate;
	}


	public String getTimestampComment() {
		return timestampComment;
	}


	public void setTimestampComment(String timestampComment) {
		this.timestampComment = timestampComment;
	}


	public String getAmmArea() {
		return ammArea;
	}


	public void setAmmArea(String ammArea) {
		this.ammArea = ammArea;
	}


	public String getRegion() {
		return region;
	}


	public void setRegion(String region) {
		this.region = region;
	}


	public String getAmmInfoId() {
		return caseAmmInfoId;
	}


	public void setAmmInfoId(String caseAmmInfoId) {
		this.caseAmmInfoId = caseAmmInfoId;
	}


	public String getAmmStatus() {
		return ammStatus;
	}


	public void setAmmStatus(String ammStatus) {
		this.ammStatus = ammStatus;
	}


	public String getSpecifySelectionDate() {
		return specifySelectionDate;
	}


	public void setSpecifySelectionDate(String specifySelectionDate) {
		this.specifySelectionDate = specifySelectionDate;
	}


	public String getSelfReadable() {
		return selfReadable;
	}


	public void setSelfReadable(String selfReadable) {
		this.selfReadable = selfReadable;
	}


	public String getMaterialCode() {
		return materialCode;
	}


	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}


	public String getMaterialName() {
		return materialName;
	}


	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}


	public String getReadingMethod() {
		return readingMethod;
	}


	public void setReadingMethod(String readingMethod) {
		this.readingMethod = readingMethod;
	}


	public String getXPosition() {
		return xPosition;
	}


	/**
	 * The parameter is named position, so the unqualified xPosition resolves to the field. A
	 * parameter renamed to xPosition would shadow the field and need this. to avoid assigning the
	 * parameter to itself.
	 */
	public void setXPosition(String position) {
		xPosition = position;
	}


	public String getYPosition() {
		return yPosition;
	}


	public void setYPosition(String position) {
		yPosition = position;
	}


	public String getTechnicalNo() {
		return technicalNo;
	}


	public void setTechnicalNo(String technicalNo) {
		this.technicalNo = technicalNo;
	}


	public String getPropertyNo() {
		return propertyNo;
	}


	public void setPropertyNo(String propertyNo) {
		this.propertyNo = propertyNo;
	}


	public String getPropertyContactFirstname() {
		return propertyContactFirstname;
	}


	public void setPropertyContactFirstname(String propertyContactFirstname) {
		this.propertyContactFirstname = propertyContactFirstname;
	}


	public String getPropertyContactLastname() {
		return propertyContactLastname;
	}


	public void setPropertyContactLastname(String propertyContactLastname) {
		this.propertyContactLastname = propertyContactLastname;
	}


	public String getPropertyContactStreet() {
		return propertyContactStreet;
	}


	public void setPropertyContactStreet(String propertyContactStreet) {
		this.propertyContactStreet = propertyContactStreet;
	}


	public String getPropertyContactPostCode() {
		return propertyContactPostCode;
	}


	public void setPropertyContactPostCode(String propertyContactPostCode) {
		this.propertyContactPostCode = propertyContactPostCode;
	}


	public String getPropertyContactAddress() {
		return propertyContactAddress;
	}


	public void setPropertyContactAddress(String propertyContactAddress) {
		this.propertyContactAddress = propertyContactAddress;
	}


	public String getPropertyContactCommunication() {
		return propertyContactCommunication;
	}


	public void setPropertyContactCommunication(String propertyContactCommunication) {
		this.propertyContactCommunication = propertyContactCommunication;
	}


	public String getHouseTypeOther() {
		return houseTypeOther;
	}


	public void setHouseTypeOther(String houseTypeOther) {
		this.houseTypeOther = houseTypeOther;
	}


	public String getEANCode() {
		return EANCode;
	}


	/**
	 * The parameter is named code, so the unqualified EANCode here is the field; a parameter named
	 * EANCode would shadow it.
	 */
	public void setEANCode(String code) {
		EANCode = code;
	}


	public String getPhaseNo() {
		return phaseNo;
	}


	public void setPhaseNo(String phaseNo) {
		this.phaseNo = phaseNo;
	}


	public String getKeyNo() {
		return keyNo;
	}


	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}


	public String getWorkOrderType() {
		return workOrderType;
	}


	public void setWorkOrderType(String workOrderType) {
		this.workOrderType = workOrderType;
	}


	public String getWorkOrderStatusName() {
		return workOrderStatusName;
	}


	public void setWorkOrderStatusName(String workOrderStatusName) {
		this.workOrderStatusName = workOrderStatusName;
	}


	public String getBookingStateId() {
		return bookingStateId;
	}


	public void setBookingStateId(String bookingStateId) {
		this.bookingStateId = bookingStateId;
	}
}
