/*
 * Implements customer contact case data on top of BaseCaseDataImpl. Customer, reparation, status
 * and vector values live in fields. Copy case id, terminal owners, contact person, incident
 * reference and severity are kept as misc info values under keys "9", "12", "13", "21", "22" and
 * "23". CaseDataFactory builds this class for group "3" case types outside its installation-change
 * list.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;

import java.util.Vector;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

class CustomerContactCaseImpl  extends BaseCaseDataImpl implements CustomerContactCase {
 	
	protected CompositeCustomerVO compositeCustomer;
 	protected CaseReparationData caseReparation;
	protected String icStatus;
    private Vector caseVec = null;
    private Vector instCustVec = null;
	
	public CompositeInstallationVO getCompositeInstallation() {
    	// Casts the inherited installationInfo, so it throws ClassCastException if a value of
    	// another type was stored there.
    	return (CompositeInstallationVO)installationInfo;
	}
	
	public CompositeCustomerVO getCompositeCustomer() {
    	return compositeCustomer;		
	}
	
	public void setCompositeCustomer(CompositeCustomerVO customer) {
		compositeCustomer = customer;
	}
	
	public CaseReparationData getReparationData() {
    	return caseReparation;		
	}
	
	public void setReparationData(CaseReparationData caseRepData) {
		caseReparation = caseRepData;
	}
	
	public String getCopyCaseId() {
		// Returns the misc value as is, which can be null, unlike the installation-change variant
		// that turns null into an empty string.
		return getMiscInfoValue("9");
	}

	public void setCopyCaseId(String ccId) {
  		setMiscInfoValue("9", ccId);
	}
	
	/**
	 * A second accessor pair over the same caseReparation field as getReparationData and
	 * setReparationData, so a write through either pair is seen by both.
	 */
	public CaseReparationData getCaseReparation() {
		return caseReparation;
	}

	public void setCaseReparation(CaseReparationData caseReparation) {
		this.caseReparation = caseReparation;
	}
	
	public String getIcStatus() {
		return icStatus;
	}

	public void setIcStatus(String icStatus) {
		this.icStatus = icStatus;
	}
	public Vector getCaseVec() {
		return caseVec;
	}

	public void setCaseVec(Vector caseVec) {
		this.caseVec = caseVec;
	}
	public Vector getInstCustVec() {
		return instCustVec;
	}
	public void setInstCustVec(Vector instCustVec) {
		this.instCustVec = instCustVec;
	} 
	
	public String getTerminalOwner(){
		return getMiscInfoValue("12");
	}
	  
	public void setTerminalOwner(String owner){
		setMiscInfoValue("12",owner);
	}
	
	public String getTerminalPhoneOwner(){
		return getMiscInfoValue("13");
	}
	  
	public void setTerminalPhoneOwner(String owner){
		setMiscInfoValue("13",owner);
	}
	
	public String getContactPerson() {
		return getMiscInfoValue("21");
	}

	public void setContactPerson(String id) {
  		setMiscInfoValue("21", id);
	}
	
	public String getAmmIncidentReferenceNumber() {
		return getMiscInfoValue("22");
	}

	public void setAmmIncidentReferenceNumber(String id) {
  		setMiscInfoValue("22", id);
	}
	
	public String getSeverityId() {
		return getMiscInfoValue("23");
	}

	public void setSeverityId(String id) {
  		setMiscInfoValue("23", id);
	}
	
	
  
}
