/*
 * Serves each time division request by taking an "InstallationDB" connection from
 * ConnectionFactory, running DAO calls on a new OracleProductTimeDivisionDAO and closing that
 * connection in finally, so no connection or DAO outlives a call. Failures are translated the same
 * way throughout. A missing database becomes a ClientException, an EJBException raised inside the
 * try is parsed into an ApplicationException, and any other exception is wrapped in an
 * EJBException for the container. createProductTimeDivisionData also chooses between insert and
 * update from the record's id.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.producttimedivision.dao.OracleProductTimeDivisionDAO;
import com.lannezo.wms.administration.producttimedivision.dao.ProductTimeDivisionDAO;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class ProductTimeDivisionServiceBean implements SessionBean {
	public SessionContext objCtxt;
	public List findProductTimeDivisionsByData(ProductTimeDivisionData data) throws ApplicationException{
		
			ConnectionFactory connFty = null;		
			Connection conn = null;
			ProductTimeDivisionDAO dao = null;
			List alist = null;
	
			try {
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");				
				dao = new OracleProductTimeDivisionDAO();			
				alist = dao.findProductTimeDivisionInfosByData(data, conn);			
			} catch (DataNotFoundException daoex) {			
				// An empty search surfaces as DataNotFoundException, rethrown unchanged rather
				// than wrapped like the DAO errors below.
				throw daoex;
			} catch (ConnectionFactoryException cfe) {			
				throw new ClientException(
					"The system could not contact it's database.",
					"DatabaseError",
					((Object) this).getClass().getName() + ".findProductTimeDivisionsByData()",
					"Admin",
					cfe);
			} catch (ConstraintException cone){
				// These EJBExceptions carry only the toString of the DAO error. Because they are
				// thrown from a catch block, the EJBException clause further down does not
				// intercept them, and they reach the container unparsed.
				throw new EJBException(cone.toString());
			} catch (DAOException daoe) {
			  throw new EJBException(daoe.toString());
			} catch (EJBException ejbe) {
			  // Reached only for an EJBException raised inside the try, for example by the DAO;
			  // ExceptionParser turns it into the ApplicationException that is thrown.
			  ApplicationException appe = ExceptionParser.parse(ejbe);
			  throw appe;
			} catch (Exception ce){    
				throw new EJBException(ce);
			} finally {
				// Close failures are ignored, so they never replace the returned list or an
				// exception already in flight.
				try {
					if (conn != null)
						conn.close();
				} catch (Exception es) {}
			}
			return alist;			
	}

	/**
	 * @param data
	 * @return ProductTimeDivisionData
	 * @throws EJBException
	 */
	public ProductTimeDivisionData createProductTimeDivisionData(ProductTimeDivisionData data) 
	 throws ApplicationException {
						
		ConnectionFactory connFty = null;		
		Connection conn = null;
		ProductTimeDivisionDAO dao = null;
		List alist = new ArrayList();
		// Copy holding just the code, used only to build the duplicate message.
		ProductTimeDivisionData data_code = new ProductTimeDivisionData();
		data_code.setPtdTimeDivisionCode(data.getPtdTimeDivisionCode());
		
	
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");				
			dao = new OracleProductTimeDivisionDAO();	
			
			// With no id the request counts as a new record, and any existing match from the
			// search rejects it with a ParameterException naming the code.
			if(data.getPtdTimeDivisionId() == null || data.getPtdTimeDivisionId().equals(""))
			{		
				alist = dao.findProductTimeDivisionInfosByData(data, conn);
				if(!alist.isEmpty())
				{
					throw new ParameterException("Det finns redan en Tidsindelningstyp med koden: "+data_code.getPtdTimeDivisionCode());
				}
				
			}
			// The short-circuit decides insert or update. Example: id "42" makes the first operand
			// true, skips the search and updates. Id "" makes it false and runs the search again;
			// since the check above just found nothing, the else branch inserts.
			if((data.getPtdTimeDivisionId() != null && (!data.getPtdTimeDivisionId().equals(""))) ||
					(!(alist = dao.findProductTimeDivisionInfosByData(data, conn)).isEmpty()))
			{
				// The DAO's returned object replaces data and is what the method returns.
				data = dao.updateProductTimeDivisionDataInfo(data, conn);									
			}
			else
			{
				data = dao.createProductTimeDivisionDataInfo(data, conn);							
			}
				 
		} catch (ParameterException pe) {
			// Rethrown before the generic catch below, so the duplicate message reaches the caller
			// instead of being wrapped in an EJBException.
			throw pe;
		} catch (ConnectionFactoryException cfe) {			
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				((Object) this).getClass().getName() + ".createProductTimeDivisionData()",
				"ManagementAdmin",
				cfe);
		} catch (EJBException ejbe) {
		  ApplicationException appe = ExceptionParser.parse(ejbe);
		  throw appe;
		} catch (Exception ce){    
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception es) {}
		}
		return data;
	}



	/**
	 * @param data
	 * @return ProductTimeDivisionData
	 * @throws EJBException
	 */
	public ProductTimeDivisionData createProductTimeDivisionFuncData(ProductTimeDivisionData data) 
	 throws ApplicationException {
						
		ConnectionFactory connFty = null;		
		Connection conn = null;
		ProductTimeDivisionDAO dao = null;
		List alist = new ArrayList();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");				
			dao = new OracleProductTimeDivisionDAO();	
			
			// A function record needs a time division id. Null or empty is rejected with a
			// ParameterException before any DAO call; the connection is already open and is still
			// closed in finally.
			if(data.getPtdTimeDivisionId() == null || data.getPtdTimeDivisionId().equals(""))
			{		
				throw new ParameterException("Mätarfunktion måste tillhöra en Prisindelningstyp. Vänligen välj en ifrån listan.");
				
			}			
			else
			{
				data = dao.createProductTimeDivisionFuncDataInfo(data, conn);							
			}
				 
		} catch (ParameterException pe) {
			throw pe;
		} catch (ConnectionFactoryException cfe) {			
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				((Object) this).getClass().getName() + ".createProductTimeDivisionData()",
				"ManagementAdmin",
				cfe);
		} catch (EJBException ejbe) {
		  ApplicationException appe = ExceptionParser.parse(ejbe);
		  throw appe;
		} catch (Exception ce){    
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception es) {}
		}
		return data;
	}

	/**
	 * @param data
	 * @return ProductTimeDivisionData
	 * @throws EJBException
	 */
	public ProductTimeDivisionData updateProductTimeDivisionData(ProductTimeDivisionData data) 
	 throws ApplicationException {
						
		ConnectionFactory connFty = null;		
		Connection conn = null;
		ProductTimeDivisionDAO dao = null;
	
	
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");				
			dao = new OracleProductTimeDivisionDAO();	

				// No existence or duplicate check happens here; the DAO alone determines the
				// outcome.
				data = dao.updateProductTimeDivisionDataInfo(data, conn);								
				 
		} catch (ConnectionFactoryException cfe) {			
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				((Object) this).getClass().getName() + ".updateProductTimeDivisionData()",
				"ManagementAdmin",
				cfe);
		} catch (EJBException ejbe) {
		  ApplicationException appe = ExceptionParser.parse(ejbe);
		  throw appe;
		} catch (Exception ce){    
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception es) {}
		}
		return data;
	}	
	
	public void removeProductTimeDivision(ProductTimeDivisionData data) throws ApplicationException {
			
		ConnectionFactory connFty = null;		
		Connection conn = null;
		ProductTimeDivisionDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleProductTimeDivisionDAO();			
			// Logging follows the DAO call, so a removal is logged only when the DAO returns
			// normally.
			dao.removeProductTimeDivisionDataInfo(data, conn);

			// The log line records the id and code from the request data, not values read back
			// from the database.
			BaseLogHandler.info(((Object)this).getClass().getName(),"removeProductTimeDivision","Removed ProductTimeDivisionID: " + data.getPtdTimeDivisionId() + 
								" ProductTimeDivisionCode: " + data.getPtdTimeDivisionCode());
			
		} catch (ConnectionFactoryException cfe) {			
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				((Object) this).getClass().getName() + ".removeProductTimeDivision()",
				" ",
				cfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce){    
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception es) {}
		}
	}	
	
	public void removeProductTimeDivisionFunc(ProductTimeDivisionData data) throws ApplicationException {
			
		ConnectionFactory connFty = null;		
		Connection conn = null;
		ProductTimeDivisionDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleProductTimeDivisionDAO();			
			// Same order as removeProductTimeDivision: DAO removal first, then a log line with the
			// function id and description from the request.
			dao.removeProductTimeDivisionFuncDataInfo(data, conn);

			BaseLogHandler.info(((Object)this).getClass().getName(),"removeProductTimeDivisionFunc","Removed ProductTimeDivisionFunc: " + data.getPtdFunctionID() + 
								" ProductTimeDivisionFuncDescription: " + data.getPtdFunctionDesc());
			
		} catch (ConnectionFactoryException cfe) {			
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				((Object) this).getClass().getName() + ".removeProductTimeDivisionFunc()",
				" ",
				cfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce){    
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception es) {}
		}
	}		

	public void setSessionContext(SessionContext sessionContext)
		throws EJBException, RemoteException {
		// Keeps the container-supplied context in the public field.
		this.objCtxt = sessionContext;
	}

	/**
	 * No resources are held between calls, so the lifecycle callbacks have nothing to release or
	 * restore.
	 */
	public void ejbRemove() throws EJBException, RemoteException {}

	public void ejbActivate() throws EJBException, RemoteException {}

	public void ejbPassivate() throws EJBException, RemoteException {}
}
