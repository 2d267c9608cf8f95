/*
 * Local EJB contract through which the service reads, deletes and inserts handler data for one
 * case type and district. The save flow deletes a whole scope first and then inserts handlers one
 * at a time.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;

import javax.ejb.Local;

@Local
public interface CaseDistrictHandlerServiceDAO
{
	/**
	 * The List is raw, so its element type is set by the implementing DAO.
	 */
	public java.util.List findCaseDistrictHandlersByData(CaseDistrictHandlerData data) throws ParameterException, DAOException,
			DataNotFoundException;

	CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(java.lang.String caseTypeId,
			java.lang.String districtId);

	/**
	 * A Void result can only be null, so the call matters only for what it removes.
	 */
	public java.lang.Void removeCaseDistrictHandlersByCaseTypeAndDistrict(java.lang.String caseTypeId,
			java.lang.String districtId) throws ParameterException, DAOException, DataNotFoundException;

	public com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData createCaseDistrictHandler(
			com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData data) throws DAOException,
			LogicException;

}
