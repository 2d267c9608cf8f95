/*
 * Remote business view of the case district handling service: load or save all handling groups and
 * handlers for a case type and district as one composite, or search handling groups by example
 * data. Every method may also fail with RemoteException.
 */
package com.lannezo.wms.administration.casedistricthandling.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface CaseDistrictHandlingService extends EJBObject {
	
	public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(String caseTypeId, String districtId) throws ApplicationException, RemoteException;
	
	public void saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite adminComp) throws ApplicationException, RemoteException;
	
	public List findCaseDistrictHandlingGroupsByData(CaseDistrictHandlingGrpData casedistrihandlinggrpdata) throws ApplicationException, RemoteException;

}
