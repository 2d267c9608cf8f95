/*
 * Stateless bean that carries out handler data access for the service layer. Each method wraps one
 * call on a new Oracle handler DAO in an anonymous ManualConnectionHandler built on the injected
 * data source. It returns whatever runQuery yields. The DAO works on the Connection passed to
 * runDAOCalls, so this class opens and closes nothing itself, and it keeps no state beyond the
 * injected data source.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.impl;

import com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.CaseDistrictHandlerServiceDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless
public class CaseDistrictHandlerServiceDAOImpl extends PersistenceBase implements CaseDistrictHandlerServiceDAO
{

	/**
	 * Injected by resource name. The group DAO bean uses the same name, so both reach one database
	 * resource.
	 */
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * The anonymous handler captures data, and Java requires captured variables to be final or
	 * effectively final.
	 */
	@Override
	public java.util.List findCaseDistrictHandlersByData(final com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData data)
			throws ParameterException, DAOException, DataNotFoundException
	{
		ManualConnectionHandler<java.util.List> handler = new ManualConnectionHandler<java.util.List>(this.dataSource)
		{
			@Override
			public java.util.List runDAOCalls(Connection conn) throws DAOException, LogicException, ParameterException,
					DataNotFoundException
			{
				// A new DAO is created for each call, so no DAO instance is shared between
				// concurrent bean invocations.
				com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO();
				return dao.findCaseDistrictHandlersByData(data, conn);
			}
		};
		// The result is returned as runQuery gives it, with no further checks.
		return handler.runQuery();
	}

	@Override
	public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(final java.lang.String caseTypeId,
			final java.lang.String districtId)
	{
		ManualConnectionHandler<CaseDistrictHandlingAdministrationComposite> handler = new ManualConnectionHandler<CaseDistrictHandlingAdministrationComposite>(
				this.dataSource)
		{
			// This override declares only DAOException, which is narrower than the others; Java
			// allows an overriding method to narrow its throws clause.
			@Override
			public CaseDistrictHandlingAdministrationComposite runDAOCalls(Connection conn) throws DAOException
			{
				com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO();
				// Both keys and the connection go to the DAO, whose composite is returned.
				return dao.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId, conn);
			}
		};
		return handler.runQuery();
	}

	@Override
	public java.lang.Void removeCaseDistrictHandlersByCaseTypeAndDistrict(final java.lang.String caseTypeId,
			final java.lang.String districtId) throws ParameterException, DAOException, DataNotFoundException
	{
		ManualConnectionHandler<java.lang.Void> handler = new ManualConnectionHandler<java.lang.Void>(this.dataSource)
		{
			@Override
			public java.lang.Void runDAOCalls(Connection conn) throws DAOException, LogicException, ParameterException,
					DataNotFoundException
			{
				com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO();
				// Any result of the DAO call is discarded, and null is the only value a Void can
				// hold.
				dao.removeCaseDistrictHandlersByCaseTypeAndDistrict(caseTypeId, districtId, conn);
				return null;
			}
		};
		return handler.runQuery();
	}

	/**
	 * Inserts one handler. The save service calls this once for each handler, after the scope has
	 * been cleared.
	 */
	@Override
	public com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData createCaseDistrictHandler(
			final com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData data) throws DAOException, LogicException
	{
		ManualConnectionHandler<com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData> handler = new ManualConnectionHandler<com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData>(
				this.dataSource)
		{
			@Override
			public com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData runDAOCalls(Connection conn)
					throws DAOException, LogicException
			{
				com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO dao = new com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO();
				return dao.createCaseDistrictHandler(data, conn);
			}
		};
		return handler.runQuery();
	}

}
