/*
 * Extends the case bean with five text fields for street number, street address, post address,
 * post code and age, all starting as empty strings. The copy constructor fills the inherited
 * fields one by one from another case bean's getters. The five extra fields are not copied and
 * stay empty even when the source is itself a SearchCaseGUI.
 */
package com.lannezo.wms.casehandling.web.data;

import java.lang.reflect.InvocationTargetException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

public class SearchCaseGUI extends CaseBeanData {

    private String streetNr = "";
    private String streetAddress = "";
    private String postAddress = "";
    private String postCode = "";
    private String age = "";
	
    /**
     * Leaves every inherited field at whatever the superclass constructor sets.
     */
    public SearchCaseGUI() {
        super();        
    }
    
    /**
     * A null data fails with a NullPointerException at the first getter call. Callers must still
     * handle the two declared checked exceptions.
     */
    public SearchCaseGUI(CaseBeanData data) throws IllegalAccessException, InvocationTargetException {
        super();
        
        // Inherited fields are assigned directly rather than through setters, so any logic in
        // those setters is skipped. An inherited field not listed below keeps its default from
        // super().
        caseId = data.getCaseId();
        
		parentCaseId = data.getParentCaseId();
		caseTypeId = data.getCaseTypeId();
		caseTypeName = data.getCaseTypeName();
		iNetwork = data.getINetwork();
		caseName = data.getCaseName();
		cCustomerId = data.getCCustomerId();
		statusId = data.getStatusId();
		regionId = data.getRegionId();
		districtId = data.getDistrictId();
		iInstallationId = data.getIInstallationId();
		caseInfo = data.getCaseInfo();
		aAddressType = data.getAAddressType();
		aAddressSeq = data.getAAddressSeq();
		installerNr = data.getInstallerNr();
		// caseDate is filled from getCaseDateTime(); this is the only assignment whose getter name
		// does not match the field name.
		caseDate = data.getCaseDateTime();
		ordererId = data.getOrdererId();
		statusName = data.getStatusName();
		caseTypeGroupId = data.getCaseTypeGroupId();
		destroyUserName = data.getDestroyUserName();
		destroyUserDate = data.getDestroyUserDate();
		caseReasonId = data.getCaseReasonId();
		userName = data.getUserName();
		caseTypeGroupName = data.getCaseTypeGroupName();
		copyCaseId = data.getCopyCaseId();
		caseTimeConsumption = data.getCaseTimeConsumption();
		performerUnitId = data.getPerformerUnitId();
		newCustomerId = data.getNewCustomerId();
		contactId = data.getContactId();
		meterNo = data.getMeterNo();
		startDate = data.getStartDate();
		endDate = data.getEndDate();
		parentCaseTypeId = data.getParentCaseTypeId();
		parentCaseTypeName = data.getParentCaseTypeName();
		firmContactId = data.getFirmContactId();
		externalSignature = data.getExternalSignature();
		sendMailSms = data.getSendMailSms();
		agreedCaseDate = data.getAgreedCaseDate();
		createdByCaseId = data.getCreatedByCaseId();
        
    }
    
    /**
     * @return Returns the streetNr.
     */
    public String getStreetNr() {
    	return streetNr;
    }
    /**
     * @param streetNr The streetNr to set.
     */
    public void setStreetNr(String streetNr) {
    	this.streetNr = streetNr;
    }
    /**
     * @return Returns the streetAddress.
     */
    public String getStreetAddress() {
    	return streetAddress;
    }
    /**
     * @param streetAddress The streetAddress to set.
     */
    public void setStreetAddress(String streetAddress) {
    	this.streetAddress = streetAddress;
    }
    /**
     * @return Returns the postAddress.
     */
    public String getPostAddress() {
    	return postAddress;
    }
    /**
     * @param postAddress The postAddress to set.
     */
    public void setPostAddress(String postAddress) {
    	this.postAddress = postAddress;
    }
    /**
     * @return Returns the postCode.
     */
    public String getPostCode() {
    	return postCode;
    }
    /**
     * @param postCode The postCode to set.
     */
    public void setPostCode(String postCode) {
    	this.postCode = postCode;
    }
    /**
     * @return Returns the age.
     */
    public String getAge() {
    	// Age is kept as text, so any sorting or arithmetic on it must parse it first.
    	return age;
    }
    /**
     * @param age The age to set.
     */
    public void setAge(String age) {
    	this.age = age;
    }	
}
