/*
 * Gives installation change case data the same customer contact fields as CustomerContactCaseImpl,
 * using the same misc info keys, and is also typed as AMMServiceCase. CaseDataFactory builds this
 * class for the listed group "3" case types. Unlike the plain variant, the copy case id and both
 * terminal owner getters return an empty string instead of null.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

class CustomerContactInstallationChangeCaseImpl
	extends BaseInstallationChangeCaseImpl
	implements CustomerContactCase, InstallationChangeCase, AMMServiceCase, Serializable {
	
	protected CompositeCustomerVO compositeCustomer;
	protected CaseReparationData caseReparation;
	protected String icStatus;
	private Vector caseVec = null;
	private Vector instCustVec = null;

	@Override
	public CompositeInstallationVO getCompositeInstallation() {
		// Casts the inherited installationInfo, so a value of another type throws
		// ClassCastException.
		return (CompositeInstallationVO) installationInfo;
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
		String ret = getMiscInfoValue("9");
		// Null becomes "", so callers can compare or concatenate without a null check.
		if(ret==null)
		  ret ="";
		return ret;
	}

	public void setCopyCaseId(String ccId) {
		setMiscInfoValue("9", ccId);
	}

	/**
	 * Aliases getReparationData and setReparationData: both pairs read and write the single
	 * caseReparation field.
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
		String ret =  getMiscInfoValue("12");
		if(ret==null)
			ret = "";
		return ret;
	}
 
	public void setTerminalOwner(String owner){
		setMiscInfoValue("12",owner);
	}
 
	public String getTerminalPhoneOwner(){
		String ret =   getMiscInfoValue("13");
		if(ret==null)
			ret = "";
		return ret;
	}
 
	public void setTerminalPhoneOwner(String owner){
		setMiscInfoValue("13",owner);
	}
	
	public String getContactPerson() {
		// No null mapping here: keys "21", "22" and "23" return whatever the misc info holds,
		// possibly null.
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
