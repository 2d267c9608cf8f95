/*
 * Stateless facade over the support version table. Each public method gets a connection named
 * "ArendeDB" from ConnectionFactory, creates a new OracleSupportVersionDAO, hands it the data and
 * the connection, and closes the connection in finally, so no database state outlives a call.
 * Exceptions are translated on the way out. A failed connection becomes a ClientException. An
 * EJBException raised inside the try is turned into an ApplicationException by ExceptionParser.
 * Anything else is wrapped in EJBException. Some methods first let DataNotFoundException or
 * ParameterException through unchanged.
 */
package se.melritix.support.ejb.supportversionservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.support.dao.OracleSupportVersionDAO;
import se.melritix.support.dao.SupportVersionDAO;
import se.melritix.support.ejb.supportversion.SupportVersionData;

/**
 * SupportVersionServiceBean är en ejb, som opererar med objekt av
 * SupportVersionData
 *
 * <b>Session metoder </b>
 * <bl>
 * <li>findSupportVersionByPrimaryKey(String versionId)
 * <li>findSupportVersionsByData(SupportVersionData data)
 * <li>createSupportVersion(SupportVersionData data)
 * <li>updateSupportVersion(SupportVersionData data)
 * <li>removeSupportVersion(SupportVersionData data)
 * <li>getVersionList(SupportVersionData data)
 * </bl>
 */
public class SupportVersionServiceBean implements SessionBean {
	/**
	 * Holds the context the container passes to setSessionContext.
	 */
	public SessionContext objCtxt;
	
	/**
	 * Hämtar ut en version
	 */
	public SupportVersionData findSupportVersionByPrimaryKey(String versionId) 
		throws ApplicationException {
    	
		// These are declared outside try so finally can reach conn. If getFactory or getConnection
		// throws, conn stays null, and the silent catch in finally absorbs the failed close, so
		// the caller sees the original exception.
		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			// Returning from inside try still runs finally, so the connection is closed after the
			// DAO has produced the result.
			return dao.findSupportVersionByPrimaryKey(versionId,conn);
    		
		} // Catcha DataNotFoundException
		catch (DataNotFoundException daoex) {
			// Caught ahead of the broader clauses, so a missing version reaches the caller as-is
			// instead of falling into a later clause that would wrap it.
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			// The ClientException carries a message, an error key and the method name as origin,
			// with "ArendeDB" as the last text; the other methods pass "SupportRegisterHantering"
			// there instead.
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".findSupportVersionByPrimaryKey()",
				"ArendeDB",
				cfe);
		}
		catch (ConstraintException cone) {
			// An exception thrown from a catch clause is not caught by the sibling clauses below,
			// so this EJBException skips ExceptionParser and keeps only the cause's message text.
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			// Reached only when a call inside try throws EJBException itself; ExceptionParser
			// turns it into an ApplicationException for the caller.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			// Wraps any remaining exception with its cause kept, unlike the toString wrappers
			// above.
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}
	}

	/**
	 * Hämtar ut en lista med versioner som matchas av SupportVersionData
	 */
	public List findSupportVersionsByData(SupportVersionData data) 
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			return dao.findSupportVersionsByData(data,conn);
		}
		catch (DataNotFoundException daoex) {
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".findSupportVersionsByData()",
				"SupportRegisterHantering",
				cfe);
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}

	}

	/**
	 * Unlike the finders, this method has no clause for ConstraintException or DAOException.
	 * Anything other than ParameterException, ConnectionFactoryException or EJBException is
	 * wrapped by catch Exception.
	 */
	public SupportVersionData updateSupportVersion(SupportVersionData data) 
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			data = dao.updateSupportVersion(data,conn);
		}
		catch (ParameterException param) {
			// Passed through unchanged, so invalid input reaches the caller instead of being
			// wrapped in EJBException by catch Exception.
			throw param;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".updateSupportVersion()",
				"SupportRegisterHantering",
				cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}
		// Reached only when the DAO call succeeded, since every catch clause throws. The result is
		// the DAO's returned object, not the argument.
		return data;

	}

	/**
	 * Follows the same flow as updateSupportVersion but without the ParameterException
	 * pass-through, so that exception would arrive wrapped in EJBException.
	 */
	public SupportVersionData createSupportVersion(SupportVersionData data) 
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;
    		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			data = dao.createSupportVersion(data,conn);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".createSupportVersion()",
				"SupportRegisterHantering",
				cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}
		return data;

	}

	public void removeSupportVersion(SupportVersionData data)
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;
    		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			dao.removeSupportVersion(data,conn);
		}
		catch (ParameterException param) {
			throw param;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".removeSupportVersion()",
				"SupportRegisterHantering",
				cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}
	}

	/**
	 * Hämtar ut en lista med SupportVersionData objekt till en kombobox.
	 */
	public List getVersionList(SupportVersionData data)
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SupportVersionDAO dao = null;
    		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleSupportVersionDAO();
			// There is no DataNotFoundException or ParameterException clause here, so either one
			// reaches the caller wrapped in EJBException.
			return dao.getVersionList(data,conn);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"The system could not contact it's database.", "DatabaseError",
				this.getClass().getName() + ".getVersionList()",
				"SupportRegisterHantering",
				cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {conn.close();} catch (Exception e) {}
		}
	}
    	
    
	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws RemoteException {
	}
    
		/* (non-Javadoc)
		 * @see javax.ejb.SessionBean#ejbPassivate()
		 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext) 
		throws EJBException, RemoteException {
		// This is the only lifecycle method with an effect; the other three are empty, as the bean
		// holds nothing besides this context.
		objCtxt = sessionContext;
	}
   
}
