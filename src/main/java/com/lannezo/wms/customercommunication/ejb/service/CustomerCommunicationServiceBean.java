package com.lannezo.wms.customercommunication.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.customercommunication.dao.CustomerCommunicationDAO;
import com.lannezo.wms.customercommunication.dao.OracleCustomerCommunicationDAO;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Stateless service that picks a customer's communication type. Each public method opens its own
 * connection per call and closes it in finally, so nothing is held between calls.
 */
public class CustomerCommunicationServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * Bestämmer kundens kommunikationstyp utifrån antal kunder i kategori 11, kundtyp, aktuell marknadsaktör och
	 * installationens kommunikationskategorier.
	 *
	 * @param compositeCustomer
	 * @param installationId
	 * @return kom_type_id
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public String getCustomerCommunicationType(CompositeCustomerVO compositeCustomer, String installationId) throws ApplicationException {

		// Returned unchanged when no branch sets a value, e.g. a non-organization customer whose
		// installation has none of the category counts equal to exactly 1.
		String customerCommunicationType = "1"; // default

		// Checked first, so a customer with more than 10 category 11 customers gets "11"
		// regardless of customer type or market actor. A count of exactly 10 falls through.
		if (getNumberOfCustomersForCommunicationCategory11(compositeCustomer.getCustomerBeanData().getCCustomerId()) > 10) {
			customerCommunicationType = "11";
		} else if (compositeCustomer.getCustomerBeanData().getCCustomerType().equalsIgnoreCase("O")) { // if customer type is "organization"
			// Odd numbers in the branches below go with actor "40910" being current, even numbers
			// with any other actor.
			if (isCurrentMarketActor(installationId, "40910")) {
				customerCommunicationType = "10";
			} else {
				customerCommunicationType = "9";
			}
		} else { // any other customer type
			if (isCurrentMarketActor(installationId, "40910")) {
				// Order matters: the first category pair whose count is exactly 1 wins. A count of
				// 2 or 0 skips to the next pair rather than matching.
				if (getNumberOfCommunicationCategory1_2(installationId) == 1) {
					customerCommunicationType = "1";
				} else if (getNumberOfCommunicationCategory3_4(installationId) == 1) {
					customerCommunicationType = "3";
				} else if (getNumberOfCommunicationCategory5_6(installationId) == 1) {
					customerCommunicationType = "5";
				} else if (getNumberOfCommunicationCategory7_8(installationId) == 1) {
					customerCommunicationType = "7";
				}
			} else { // if another market actor
				// Same order of category pairs as the branch above, each yielding the even type of
				// its pair.
				if (getNumberOfCommunicationCategory1_2(installationId) == 1) {
					customerCommunicationType = "2"; // if the installation just have one communication category 1 or 2
				} else if (getNumberOfCommunicationCategory3_4(installationId) == 1) {
					customerCommunicationType = "4"; // if the installation just have one communication category 3 or 4
				} else if (getNumberOfCommunicationCategory5_6(installationId) == 1) {
					customerCommunicationType = "6"; // if the installation just have one communication category 5 or 6
				} else if (getNumberOfCommunicationCategory7_8(installationId) == 1) {
					customerCommunicationType = "8"; // if the installation just have one communication category 7 or 8
				}
			}
		}

		// Always one of "1" to "11" as a string, never null.
		return customerCommunicationType;
	}

	/**
	 * @ejb.interface-method
	 */
	public int getNumberOfCustomersForCommunicationCategory11(String customerId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		// The same steps appear in every lookup method. A ConnectionFactoryException becomes a
		// ClientException, an EJBException is parsed back into an ApplicationException, and any
		// other exception is wrapped in an EJBException.
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			// Category 11 counts come from "ArendeDB", while all the installation lookups below
			// use "InstallationDB".
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.getNumberOfCustomersForCommunicationCategory11(customerId, conn);
		} catch (ConnectionFactoryException cfe) {
			// The method name and database name in this message differ from the method and
			// database actually used here.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getCustomerCommunicationType()", "ArendeDB",
					cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Kontrollerar om den angivna aktören är aktuell marknadsaktör för installationen.
	 *
	 * @param installationId
	 * @param actorId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public boolean isCurrentMarketActor(String installationId, String actorId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			// Reads "InstallationDB", although the error reported below names "ArendeDB" and
			// getCustomerCommunicationType.
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.isCurrentMarketActor(installationId, actorId, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getCustomerCommunicationType()", "ArendeDB",
					cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hämtar antal kommunikationskategorier 1 eller 2 för installationen.
	 *
	 * @param installationId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public int getNumberOfCommunicationCategory1_2(String installationId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.getNumberOfCommunicationCategory1_2(installationId, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getNumberOfCommunicationCategory1_2()",
					"InstallationDB", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hämtar antal kommunikationskategorier 3 eller 4 för installationen.
	 *
	 * @param installationId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public int getNumberOfCommunicationCategory3_4(String installationId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.getNumberOfCommunicationCategory3_4(installationId, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getNumberOfCommunicationCategory3_4()",
					"InstallationDB", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hämtar antal kommunikationskategorier 5 eller 6 för installationen.
	 *
	 * @param installationId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public int getNumberOfCommunicationCategory5_6(String installationId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.getNumberOfCommunicationCategory5_6(installationId, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getNumberOfCommunicationCategory5_6()",
					"InstallationDB", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hämtar antal kommunikationskategorier 7 eller 8 för installationen.
	 *
	 * @param installationId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public int getNumberOfCommunicationCategory7_8(String installationId) throws ApplicationException {

		// declare the ConnectionFactory and the connection.
		com.lannezo.util.ConnectionFactory connFty = null;
		java.sql.Connection conn = null;

		// declare the DAO used.
		CustomerCommunicationDAO dao = null;
		try {
			connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleCustomerCommunicationDAO();
			return dao.getNumberOfCommunicationCategory7_8(installationId, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getNumberOfCommunicationCategory7_8()",
					"InstallationDB", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally { // close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/*------------------------------------------------------------------------------------------------------------
	 * The EJB handling methods
	 * ------------------------------------------------------------------------------------------------------------*/

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Kept only for the container; no method in this class reads objCtxt.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}
}
