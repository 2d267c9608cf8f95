/*
 * Stateless implementation of the group-membership DAO interface, built the same way as the group
 * DAO. Each method wraps one call on a new OracleHandlingGroupUserDAO in an anonymous
 * ManualConnectionHandler on the injected data source. It passes along the Connection given to
 * runDAOCalls and returns runQuery's result. The service's save method drives these three calls in
 * sequence inside its own transaction.
 */
package com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.impl;

import com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.HandlingGroupUserServiceDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.handlinggroup.dao.OracleHandlingGroupUserDAO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@SuppressWarnings("unchecked")
@Stateless
public class HandlingGroupUserServiceDAOImpl extends PersistenceBase implements HandlingGroupUserServiceDAO {
	/**
	 * Injected by the container under the resource name ArendeDB, and used by every handler this
	 * class creates.
	 */
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * loadUsers is forwarded unchanged. When saving a modified group, the service calls this with
	 * true to read the users currently stored for the group before replacing them.
	 */
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(final String handlingGroupId, final boolean loadUsers) throws DAOException {
		return new ManualConnectionHandler<HandlingGroupAdministrationComposite>(dataSource) {
			@Override
			public HandlingGroupAdministrationComposite runDAOCalls(Connection conn) throws DAOException {
				OracleHandlingGroupUserDAO dao = new OracleHandlingGroupUserDAO();
				return dao.loadHandlingGroupAdministrationComposite(handlingGroupId, loadUsers, conn);
			}
		}.runQuery();
	}

	@Override
	public void removeHandlingUsersByGroupId(final String handlingGroupId) throws ParameterException, DAOException, DataNotFoundException {
		// Typed Void, so runDAOCalls returns null. The service calls this only after its
		// removed-user check passes, and before it re-inserts the group's current users.
		new ManualConnectionHandler<Void>(dataSource) {
			@Override
			public Void runDAOCalls(Connection conn) throws DAOException, ParameterException, DataNotFoundException {

				OracleHandlingGroupUserDAO dao = new OracleHandlingGroupUserDAO();
				dao.removeHandlingUsersByGroupId(handlingGroupId, conn);
				return null;
			}
		}.runQuery();
	}

	@Override
	public HandlingGroupUserData createHandlingGroupUser(final HandlingGroupUserData data) throws DAOException, LogicException {
		// Inserts one user link per call. The service calls this once for each HandlerVO of a
		// modified group and ignores the returned data.
		return new ManualConnectionHandler<HandlingGroupUserData>(dataSource) {
			@Override
			public HandlingGroupUserData runDAOCalls(Connection conn) throws DAOException, LogicException {
				OracleHandlingGroupUserDAO dao = new OracleHandlingGroupUserDAO();
				return dao.createHandlingGroupUser(data, conn);
			}
		}.runQuery();
	}
}
