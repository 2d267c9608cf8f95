/*
 * Service methods for timestamp comments, each following the same steps: open a connection named
 * "ArendeDB" from ConnectionFactory, create an OracleTimestampCommentDAO, make one DAO call with
 * that connection, and close it in a finally block. The finders and getTimeStampCommentList return
 * the DAO result from inside the try, and the finally block still closes the connection before the
 * caller gets the value. Errors go through the same catch chains as in
 * RequiredTimestampServiceBean, except in getTimeStampCommentList, which logs and wraps every
 * failure. Unlike that bean, no write here reloads a cache.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.management.OracleTimestampCommentDAO;
import se.melritix.kss.ejb.dao.management.TimestampCommentDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class TimestampCommentServiceBean implements SessionBean    {

	public SessionContext objCtxt = null;

    public TimestampCommentServiceBean() {
    }
    
	/**
	 * Returns the DAO's entry for id. DataNotFoundException passes through unchanged.
	 * ConstraintException and DAOException become an EJBException with only their text, and those
	 * new EJBExceptions skip the later EJBException clause because they are thrown from a catch.
	 */
	public TimestampCommentData findTimestampCommentByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		TimestampCommentDAO	dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleTimestampCommentDAO();
			return dao.findTimestampCommentByPrimaryKey(id, conn);
		} catch(DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".findTimestampCommentByPrimaryKey()",
									  "ArendeDB",
									  cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			// Also runs after the return inside the try. Close failures are dropped so they cannot
			// replace the result or the exception.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	
	/**
	 * Same connection handling and exception translation as findTimestampCommentByPrimaryKey,
	 * delegating to the DAO's search by template data.
	 */
	public List findTimestampCommentsByData(TimestampCommentData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		TimestampCommentDAO	dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleTimestampCommentDAO();
			return dao.findTimestampCommentsByData(data, conn);
		} catch(DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".findTimestampCommentsByData()",
									  "FocusRegisterHantering",
									  cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Writes data through the DAO and returns the object the DAO gives back. Exceptions other than
	 * ConnectionFactoryException and EJBException reach the last clause and are wrapped in
	 * EJBException with the cause kept.
	 */
	public TimestampCommentData updateTimestampComment(TimestampCommentData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		TimestampCommentDAO	dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleTimestampCommentDAO();
			data = dao.updateTimestampComment(data, conn);
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".updateTimestampComment()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return data;
	}

	
	/**
	 * Inserts data and returns the DAO's result in its place, with the same error translation as
	 * updateTimestampComment.
	 */
	public TimestampCommentData createTimestampComment(TimestampCommentData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		TimestampCommentDAO	dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleTimestampCommentDAO();
			data = dao.createTimestampComment(data, conn);
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".createTimestampComment()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return data;
	}
	
	
	
	/**
	 * Deletes through the DAO and returns nothing. A missing row gets no separate clause here, so
	 * it goes through the general handlers.
	 */
	public void removeTimestampComment(TimestampCommentData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		TimestampCommentDAO	dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleTimestampCommentDAO();
			dao.removeTimestampComment(data, conn);
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".removeTimestampComment()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	
	
	
	/**
	 * Returns the full comment list the DAO reads. It declares no checked exception. Any failure
	 * is first passed to BaseLogHandler.debug with the class name and message, then rethrown
	 * wrapped in EJBException, so a connection failure reaches callers as EJBException rather than
	 * ClientException.
	 */
	public List getTimeStampCommentList() {
		ConnectionFactory 	connFty = null;
		Connection			conn = null;
		TimestampCommentDAO	dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
		
			dao = new OracleTimestampCommentDAO();
			return dao.getTimeStampCommentList(conn);
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.TimestampCommentServiceBean", false, getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}
	
	
	
	
	public void ejbActivate() throws RemoteException   {
	}

	public void ejbPassivate() throws EJBException, RemoteException  {
	}

	public void ejbRemove() throws EJBException, RemoteException  {
	}

	/**
	 * Keeps the context the container passes in; the other lifecycle callbacks are empty.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}
}
