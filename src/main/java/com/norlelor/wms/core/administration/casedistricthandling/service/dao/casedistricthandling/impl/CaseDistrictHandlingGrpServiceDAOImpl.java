/*
 * Stateless bean for handling-group data access, built like the handler DAO bean. Each method
 * wraps one call on a new Oracle group DAO in an anonymous ManualConnectionHandler over the
 * injected data source and returns the result of runQuery. Unlike the handler bean, it does not
 * extend PersistenceBase.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.impl;

import com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.CaseDistrictHandlingGrpServiceDAO;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless
public class CaseDistrictHandlingGrpServiceDAOImpl implements CaseDistrictHandlingGrpServiceDAO
{

	/**
	 * Same resource name as the handler DAO bean, so groups and handlers are written through one
	 * database resource.
	 */
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@Override
	public java.lang.Void removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(final java.lang.String caseTypeId,
			final java.lang.String districtId) throws ParameterException, DAOException, DataNotFoundException
	{
		// The save service calls this after removing the handlers of that scope and before
		// inserting any group.
		ManualConnectionHandler<java.lang.Void> handler = new ManualConnectionHandler<java.lang.Void>(this.dataSource)
		{
			@Override
			public java.lang.Void runDAOCalls(Connection conn) throws DAOException, LogicException, ParameterException,
					DataNotFoundException
			{
				com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO();
				dao.removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(caseTypeId, districtId, conn);
				// null, since Void has no other value.
				return null;
			}
		};
		return handler.runQuery();
	}

	/**
	 * Called once for each group VO during a save, before that group's handlers are inserted.
	 */
	@Override
	public com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData createCaseDistrictHandlingGrp(
			final com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData data) throws DAOException,
			LogicException
	{
		ManualConnectionHandler<com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData> handler = new ManualConnectionHandler<com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData>(
				this.dataSource)
		{
			@Override
			public com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData runDAOCalls(Connection conn)
					throws DAOException, LogicException
			{
				// A new DAO is created for each call, so no DAO state carries over between calls.
				com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO();
				return dao.createCaseDistrictHandlingGrp(data, conn);
			}
		};
		return handler.runQuery();
	}

}
