/*
 * Session bean that finds, creates, updates and removes case timestamp comment records through a
 * new OracleCaseTimestampCommentDAO built for each call. Every public method gets its own
 * "ArendeDB" connection from ConnectionFactory, hands it to the DAO and closes it in a finally
 * block that ignores close errors, so no connection or DAO outlives a call. Connection-factory
 * failures become ClientException, EJBExceptions from the DAO become ApplicationException through
 * ExceptionParser, and most other failures leave as EJBException. The finders also pass
 * DataNotFoundException through unchanged.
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

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.management.CaseTimestampCommentDAO;
import se.melritix.kss.ejb.dao.management.OracleCaseTimestampCommentDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseTimestampCommentServiceBean implements SessionBean {
	/**
	 * Context handed in by the container through setSessionContext; null until that call.
	 */
	public SessionContext objCtxt;
/**
 * Gets CaseTimestampCommentData from database by primary key
 */
public CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(String ownerId) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		// A connection for this call only; the finally block closes it whenever one was obtained,
		// whether the DAO returns or throws.
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// The result is returned from inside the try, so the connection is closed after the DAO
		// has built the result but before the caller receives it.
		return dao.findCaseTimestampCommentByPrimaryKey(ownerId, conn);
	}
	catch (DataNotFoundException daoex) {
		// Rethrown as it is, so a failed lookup reaches the caller as DataNotFoundException and is
		// not wrapped by the clauses below.
		throw daoex;
	}
	catch (ConnectionFactoryException cfe) {
		// The ClientException carries the key "DatabaseError", the method name and a resource
		// name, with the factory exception as cause.
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findCaseTimestampCommentByPrimaryKey()", "ArendeDB", cfe);
	}
	catch (ConstraintException cone) {
		// Only the toString text is kept; the original exception is not attached as cause, unlike
		// in the generic catch further down.
		throw new EJBException(cone.toString());
	}
	catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	}
	catch (EJBException ejbe) {
	    // This clause sees only EJBExceptions raised inside the try body; the EJBExceptions
	    // created by the catch clauses above are not caught again and leave the method as they
	    // are.
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	}
	catch (Exception ce) {
		throw new EJBException(ce);
	}
	finally {
		try {
			// Close failures are swallowed so they cannot replace the returned value or an
			// exception already on its way out.
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}

/**
 * Find CaseTimestampCommentDatas in the database by given CaseTimestampCommentData
 */
public List findCaseTimestampCommentsByData(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// Same connection, exception and closing flow as findCaseTimestampCommentByPrimaryKey; the
		// whole data object goes to the DAO.
		return dao.findCaseTimestampCommentsByData(data, conn);	
	}
	catch (DataNotFoundException daoex) {
		throw daoex;
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findCaseTimestampCommentsByData()", "FocusRegisterHantering", cfe);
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
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}
/**
 * Find timestamp ids in the database by given caseTypeId
 */
public List findTimestampIdByCaseTypeId(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		
		// The bean adds no check of its own, so an empty result or a DataNotFoundException is
		// whatever the DAO yields.
		return dao.findTimestampIdByCaseTypeId(data, conn);		
	}
	catch (DataNotFoundException daoex) {
		throw daoex;
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findCaseTimestampCommentsByData()", "FocusRegisterHantering", cfe);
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
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}

/**
 * Find selectedtimestampcomments in the database for CaseTypeId
 */
public Vector findselectedTimestampComments(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		
		return dao.findselectedTimestampComments(data, conn);		
	}
	catch (DataNotFoundException daoex) {
		throw daoex;
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findCaseTimestampCommentsByData()", "FocusRegisterHantering", cfe);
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
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}
/**
 * Find all timestampcomments for CaseTypeId in the database by given CaseTypeId
 */
public Vector findallTimestampComments(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		
		// As in findselectedTimestampComments, the DAO's Vector is handed back unchanged and the
		// argument reaches the DAO without any check here.
		return dao.findallTimestampComments(data, conn);		
	}
	catch (DataNotFoundException daoex) {
		throw daoex;
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findCaseTimestampCommentsByData()", "FocusRegisterHantering", cfe);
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
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}


/**
 * Updates CaseTimestampCommentData in the database
 */
public CaseTimestampCommentData updateCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// The object the DAO returns replaces the argument reference and is what the method
		// returns once the connection is closed.
		data = dao.updateCaseTimestampComment(data, conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateCaseTimestampComment()", "FocusRegisterHantering", cfe);
	}
	catch (EJBException ejbe) {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	}
	catch (Exception ce) {
		// Only connection-factory failures and EJBExceptions have their own clause in this method.
		// Any other Exception from the DAO is wrapped here, because unlike in the finders no
		// clause lets DataNotFoundException or DAOException out unchanged.
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
	return data;
}
/**
 * Replaces the CaseTimestampCommentDatas of a case type in the database:
 * removes the existing ones for the case type of the first entry, then
 * creates all given entries
 */
public List updateCaseTimestampComments(List caseTimestampCommentsdatas) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	// Collects what createCaseTimestampComment returns for each entry, in input order; an empty
	// input list makes no DAO call and returns an empty list.
	List datas = new ArrayList();
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// Only the first entry's case type id is set on this object by the method, and the object
		// serves only as the removal argument.
		CaseTimestampCommentData ctcd = new CaseTimestampCommentData();
		// A null list throws NullPointerException here, which the generic catch wraps in an
		// EJBException.
		Iterator it = caseTimestampCommentsdatas.iterator();
		int i=0;
		while (it.hasNext()) {
			CaseTimestampCommentData caseTimestampCommentsdata = (CaseTimestampCommentData) it.next();
			// The removal runs once, before the first create, so nothing created in this call is
			// removed by it, and later entries are not checked against the first one's case type.
			// For example, three entries with case type 7 give one removal for 7, then three
			// creates, and the returned list holds three items.
			if(i==0)
			{
				ctcd.setCaseTypeId(caseTimestampCommentsdata.getCaseTypeId());
				try
				{
					// A DataNotFoundException here is ignored, so creating still goes ahead when
					// there was nothing to remove; any other removal failure ends the loop.
					dao.removeCaseTimestampComment(ctcd, conn);
				}
				catch (DataNotFoundException e)
				{}
			}
			// The removal and all creates share this one connection; a failure part-way stops the
			// loop, and the partial list is not returned.
			datas.add(dao.createCaseTimestampComment(caseTimestampCommentsdata, conn));
			i++;
		}
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateCaseTimestampComment()", "FocusRegisterHantering", cfe);
	}
	catch (EJBException ejbe) {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	}
	catch (Exception ce) {
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
	return datas;
}

/**
 * Creates a CaseTimestampCommentData in the database
 */
public CaseTimestampCommentData createCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// The caller gets the object returned by the DAO, not the argument.
		data = dao.createCaseTimestampComment(data, conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createCaseTimestampComment()", "FocusRegisterHantering", cfe);
	}
	catch (EJBException ejbe) {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	}
	catch (Exception ce) {
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
	return data;
}

/**
 * Removes a CaseTimestampCommentData from the database
 */
public void removeCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		// Nothing is returned. DataNotFoundException is not passed through as in the finders but
		// goes through the clauses below like any other failure.
		dao.removeCaseTimestampComment(data, conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".removeCaseTimestampComment()", "FocusRegisterHantering", cfe);
	}
	catch (EJBException ejbe) {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	}
	catch (Exception ce) {
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception ign) {
		}
	}
}

/**
 * Gets a table of CaseTimestampComments.
 */
public Hashtable getCaseTimeStampCommentList() {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseTimestampCommentDAO dao = null;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		dao = new OracleCaseTimestampCommentDAO();
		return dao.getCaseTimeStampCommentList(conn);
	} catch (Exception ce) {
		// One catch takes every Exception: its message is logged at debug level under this class's
		// name and then wrapped. EJBExceptions and connection-factory failures therefore also
		// reach the caller as a new EJBException, never as ApplicationException or
		// ClientException.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.CaseTimestampCommentServiceBean", false, getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	} finally {
		try {
			if (conn != null)
				conn.close();
		} catch (Exception ign) {
		}
	}
}

/**
 * @see javax.ejb.SessionBean#ejbActivate
 */
public void ejbActivate() throws java.rmi.RemoteException {
}

/**
 * @see javax.ejb.SessionBean#ejbPassivate
 */
public void ejbPassivate() throws javax.ejb.EJBException,
		java.rmi.RemoteException {
}

/**
 * @see javax.ejb.SessionBean#ejbRemove
 */
public void ejbRemove() throws javax.ejb.EJBException,
		java.rmi.RemoteException {
}

/**
 * @see javax.ejb.SessionBean#setSessionContext
 */
public void setSessionContext(javax.ejb.SessionContext sessionContext)
		throws javax.ejb.EJBException, java.rmi.RemoteException {
	// Keeps the context in the public objCtxt field; the other callbacks in this class have empty
	// bodies.
	objCtxt = sessionContext;
}
}
