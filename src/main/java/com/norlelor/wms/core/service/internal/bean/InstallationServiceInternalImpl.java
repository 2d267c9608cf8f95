/*
 * Stateless bean that produces a new identifier by opening a connection to the "InstallationDB"
 * data source and returning what OracleInstallationDAO.generateDeliverySiteId computes on it. The
 * connection is closed on every path.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;

@Stateless(name = "ejb3/InstallationService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class InstallationServiceInternalImpl implements com.norlelor.wms.core.service.additional.InstallationService {

	@Resource SessionContext sessionContext;
	
	private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(InstallationServiceInternalImpl.class);
		
	public String generateInstallationId() {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleInstallationDAO dao = new OracleInstallationDAO();
			return dao.generateDeliverySiteId(conn);
		}
		catch (Exception ce) {
			logger.debug(ce.getMessage());
			// Wrapping the failure in an EJBException makes it a system exception, so the
			// container rolls back any caller transaction this SUPPORTS method joined.
			throw new EJBException(ce);
		}

		finally {
			try {
				// conn stays null when the factory or getConnection threw. Close errors are
				// ignored, so they cannot replace the returned id or the EJBException being
				// thrown.
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	public boolean checkIfInstallationExists(String id) {
		throw new UnsupportedOperationException("checkIfInstallationExists not implemented");
	}
  
}
