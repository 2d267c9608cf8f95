/*
 * Local EJB contract for handling-group data scoped by case type and district. The save flow
 * clears a scope with the delete, then inserts one group at a time.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import javax.ejb.Local;

@Local
public interface CaseDistrictHandlingGrpServiceDAO
{
	/**
	 * The Void result is always null.
	 */
	public java.lang.Void removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(java.lang.String caseTypeId,
			java.lang.String districtId) throws ParameterException, DAOException, DataNotFoundException;

	public com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData createCaseDistrictHandlingGrp(
			com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData data) throws DAOException,
			LogicException;
}
