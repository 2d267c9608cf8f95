/*
 * Local business view with the same three operations as the remote interface, without
 * RemoteException: load and save a composite of groups and handlers per case type and district,
 * and search groups by example data. In the bean, save rejects empty composites and groups without
 * handlers.
 */
package com.lannezo.wms.administration.casedistricthandling.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface CaseDistrictHandlingServiceLocal extends EJBLocalObject {

   /**
    * @ejb.interface-method view-type="local"
    */
   public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(String caseTypeId, String districtId) throws ApplicationException;

   /**
    * @ejb.interface-method view-type="local"
    */
   public void saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite composite) throws ApplicationException;
   
	/**
	 * @ejb.interface-method view-type="local"
	 */
	public List findCaseDistrictHandlingGroupsByData(CaseDistrictHandlingGrpData data) throws ApplicationException;

}
