/*
 * Stateless implementation of the handling-group DAO interface. Each method builds an anonymous
 * ManualConnectionHandler on the injected data source. It overrides runDAOCalls to make one call
 * on a new OracleHandlingGroupDAO with the Connection it receives, and returns what runQuery
 * yields. The only state shared between methods is the injected data source.
 */
package com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.impl;

import com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.HandlingGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.handlinggroup.dao.OracleHandlingGroupDAO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;

import java.sql.Connection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@SuppressWarnings("unchecked")
@Stateless
public class HandlingGroupServiceDAOImpl extends PersistenceBase implements HandlingGroupServiceDAO {
	/**
	 * Injected by the container under the resource name ArendeDB, and handed to every
	 * ManualConnectionHandler this class creates.
	 */
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@Override
	public HandlingGroupData createHandlingGroup(final HandlingGroupData data) throws DAOException {
		return new ManualConnectionHandler<HandlingGroupData>(dataSource) {
			@Override
			public HandlingGroupData runDAOCalls(Connection conn) throws DAOException, LogicException {
				OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();
				return dao.createHandlingGroup(data, conn);
			}
		}.runQuery();
	}

	public void removeHandlingGroup(final HandlingGroupData emptyHandlingGroup) {
		// Typed Void because the removal has nothing to return; runDAOCalls returns null only to
		// satisfy the generic signature.
		new ManualConnectionHandler<Void>(dataSource) {
			@Override
			public Void runDAOCalls(Connection conn) throws DAOException, ParameterException, DataNotFoundException {
				OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();
				dao.removeHandlingGroup(emptyHandlingGroup, conn);
				return null;
			}
		}.runQuery();
	}

	public List findHandlingGroupsByData(final HandlingGroupData data) {
		// The raw List from the Oracle DAO is passed through unchanged, and its element types are
		// not checked here.
		return new ManualConnectionHandler<List>(dataSource) {
			@Override
			public List runDAOCalls(Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException {
				OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();
				return dao.findHandlingGroupsByData(data, conn);
			}
		}.runQuery();
	}
}
