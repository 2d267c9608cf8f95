/*
 * Serves two property-contact lookups as a session bean: each call gets a connection named
 * InstallationDB from ConnectionFactory, builds a new OracleSearchPropertyContactDAO, hands it the
 * request data and the connection, and closes the connection in finally. The two lookups differ
 * only in how failures reach the caller.
 */
package com.lannezo.dsm.ejb.service.searchpropertycontact;

import com.lannezo.dsm.dao.searchpropertycontact.OracleSearchPropertyContactDAO;
import com.lannezo.dsm.dao.searchpropertycontact.SearchPropertyContactDAO;
import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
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

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is the session bean class SearchPropertyContactServiceBean
 *
 * @ejb.bean
 *   name = "dsm/SearchPropertyContact/session/SearchPropertyContactService"
 * local-jndi-name = "dsm/SearchPropertyContact/session/SearchPropertyContactServiceExtremeSessionBeanLocal"
 *
 *
 * @ejb.permission
 *  role-name = "IACUSTOMER"
 *
 * @ejb.permission
 *  role-name = "EJBRole"
 */
public class SearchPropertyContactServiceBean implements SessionBean {

	/**
	 * Holds the context given by the container through setSessionContext; it stays null until that
	 * callback has run.
	 */
	public SessionContext objCtxt = null;

	/**
	* @ejb.interface-method view-type="local"
	*/
	public ContactNameAndPhoneData loadPropertyContactAddressByPropertyNo(ContactNameAndPhoneData pData) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchPropertyContactDAO dao = null;

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// A new DAO is built on each call, and the connection is passed into the DAO method
			// rather than kept by the bean.
			dao = new OracleSearchPropertyContactDAO();

			// The finally block still closes the connection after the DAO result has been produced
			// and before it reaches the caller.
			return dao.loadPropertyContactAddressByPropertyNo(pData, conn);

		} catch(DataNotFoundException daoex) {

			// Propagate exception without wrapping it.
			// Same behavior as for ApplicationException.
			throw daoex;

		} catch(ConnectionFactoryException cfe) {

			// A failure to get a connection becomes a ClientException with code DatabaseError and
			// this method's name as its location.
			throw new ClientException(
				"The system could not contact it's database.",
				"DatabaseError",
				getClass().getName() + ".loadPropertyContactAddressByPropertyNo()",
				"WAMMRegisterHantering",
				cfe);

		} catch (DAOException daoe) {

			// Only the toString text of the DAOException is carried over, so the original
			// exception is not attached as a cause.
			throw new EJBException(daoe.toString());

		} catch (EJBException ejbe) {

			// Nothing to do so convert it for convinience
			ApplicationException appe = ExceptionParser.parse(ejbe);
			// Only an EJBException raised inside the try body reaches this handler; those thrown
			// from the sibling catch blocks above and below go straight to the caller unconverted.
			throw appe;

		} catch(Exception ce) {
			
			// Any other exception is wrapped with its cause kept.
			throw new EJBException(ce);

		} finally {

			try {
			    // Close errors are swallowed so they cannot replace the returned value or an
			    // exception already in flight.
			    if (conn != null) conn.close();
			} catch(Exception e) {

			}
		}
	}

	/**
	* @ejb.interface-method view-type="local"
	*/
	public List findPropertyContactByData(ContactNameAndPhoneData pData) {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchPropertyContactDAO dao = null;

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchPropertyContactDAO();

			return dao.findPropertyContactByData(pData, conn);

		} catch(Exception ce) {
			// This method declares no checked exceptions, so every failure, DataNotFoundException
			// included, is logged at debug level and then wrapped in EJBException.
			BaseLogHandler.debug("com.lannezo.dsm.ejb.service.searchpropertycontact.SearchPropertyContactServiceBean", false, getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);

		} finally {

			try {
			    if (conn != null) conn.close();
			} catch(Exception e) {

			}
		}
	}
	/**
	 * @ejb.interface-method view-type="local"
	 */
	public void ejbActivate() throws java.rmi.RemoteException{};

	/**
	 * @ejb.interface-method view-type="local"
	 */
	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException{};

	/**
	 * @ejb.interface-method view-type="local"
	 */
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException{};

	/**
	 * @ejb.interface-method view-type="local"
	 */
	public void setSessionContext(SessionContext sessionContext)
	throws javax.ejb.EJBException, java.rmi.RemoteException {

		objCtxt = sessionContext;

	};

}
