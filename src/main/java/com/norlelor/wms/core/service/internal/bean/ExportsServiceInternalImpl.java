/*
 * Exports work orders by opening four named database connections, handing them to an ExportDAO
 * tagged with the caller's name, and returning its result. All connections are closed in the
 * finally block whatever the outcome.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.ExportsService;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.export.ExportDAO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless ( name = "ejb3/ExportsService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class ExportsServiceInternalImpl
	implements ExportsService {
	
	// Injected by the container and used only to read the caller principal's name for the DAO.
	@Resource
	SessionContext sessionContext;
	
	@SuppressWarnings("unchecked")
	public Collection exportWorkOrders(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException {
		Connection conn_inst = null;
		Connection conn_customer = null;
		Connection conn_arende = null;
		Connection conn_nora = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn_nora = connFty.getConnection("NoraDB");
			conn_inst = connFty.getConnection("InstallationDB");
			// The customer connection comes from "CustomerDB" unless cabIsActiveInvoiceSystem
			// returns true, in which case "CustomerCABDB" is used.
			if (!CABControllerFactory.cabIsActiveInvoiceSystem()){
				conn_customer = connFty.getConnection("CustomerDB");
			} else {
				conn_customer = connFty.getConnection("CustomerCABDB");
			}
			conn_arende = connFty.getConnection("ArendeDB");

			// The DAO is obtained from SimpleContainer and is given the caller's name and the
			// fixed application name "Focus" before the export.
			ExportDAO dao = SimpleContainer.getObject(ExportDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			@SuppressWarnings("unchecked") 
			Collection<WorkOrderComposite> col = dao.exportWorkOrders(searchResult, search,conn_inst, conn_customer, conn_arende, conn_nora);
			return col;
		}
		catch (ConnectionFactoryException cfe) {
			// A connection failure becomes a ClientException with a fixed message. This throw is
			// not caught by the catch block below it.
			throw new ClientException("Systemet kunde inte komma åt databaserna.","Databas", this.getClass().getName() + ".exportWordOrders()", "FocusDatabaser",cfe);			
		}
		catch (Exception ce) {
			// Any other exception is logged and then rethrown wrapped in an EJBException.
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean",true,ce);
			throw new EJBException(ce);
		}
		finally {
			// Each connection is closed separately and close errors are ignored, so one failed
			// close does not stop the others. A null reference means getConnection never got that
			// far.
			if (conn_inst !=null) {
				try {
					conn_inst.close();
				}
				catch(Exception e) {}
			}
			if (conn_customer !=null) {
				try {
					conn_customer.close();
				}
				catch(Exception e) {}
			}
			if (conn_arende !=null) {
				try {
					conn_arende.close();
				}
				catch(Exception e) {}
			}
			if (conn_nora !=null) {
				try {
					conn_nora.close();
				}
				catch(Exception e) {}
			}
		}
	}
}
