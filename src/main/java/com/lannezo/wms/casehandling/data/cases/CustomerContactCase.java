/*
 * Declares the data of a customer contact case: installation and customer composites, reparation
 * data, copy case id, status, terminal owners, severity, incident reference, contact person and
 * two untyped vectors.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;

import java.util.Vector;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Informationsklass som innehåller information som är specifik
 * för ett kundkontaktärende
 *
 */
public interface CustomerContactCase extends BaseCaseData {
 /**
  * Read only: no setter for the composite installation is declared.
  */
 CompositeInstallationVO getCompositeInstallation();

 CompositeCustomerVO getCompositeCustomer();	

 void setCompositeCustomer(CompositeCustomerVO customer);
 
 CaseReparationData getReparationData();
 
 void setReparationData(CaseReparationData data);

 	String getCopyCaseId();

	void setCopyCaseId(String copyCaseId);
	
  String getIcStatus();
  void setIcStatus(String ids); 

  /**
   * Raw Vector types, so the compiler does not check element types and callers must cast what they
   * read.
   */
  Vector getCaseVec(); 
  void setCaseVec(Vector caseVecIn);   
  Vector getInstCustVec();  
  void setInstCustVec(Vector instCustVecIn);

  String getTerminalOwner();
  void setTerminalOwner(String owner);
  
  String getTerminalPhoneOwner();
  void setTerminalPhoneOwner(String owner);
  
  public String getSeverityId();
  public void setSeverityId(String severityId);
  
  public String getAmmIncidentReferenceNumber();
  public void setAmmIncidentReferenceNumber(String ammIncidentReferenceNumber);
  
  public String getContactPerson();
  public void setContactPerson(String contactPersonId);
  
}
