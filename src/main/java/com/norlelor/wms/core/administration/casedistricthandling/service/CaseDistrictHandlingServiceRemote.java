/*
 * Remote EJB contract for reading and replacing, as a single composite, the handling groups and
 * handlers of one case type in one district.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;

import javax.ejb.Remote;

@Remote
public interface CaseDistrictHandlingServiceRemote
{
	/**
	 * Keyed by case type id and district id.
	 */
	CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(java.lang.String caseTypeId,
			java.lang.String districtId) throws ApplicationException;

	void saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite comp)
			throws ApplicationException;
}
