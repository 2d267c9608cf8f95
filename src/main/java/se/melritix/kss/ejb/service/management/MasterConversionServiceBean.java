/*
 * Serves two database lookups as a session bean. Each call gets a ConnectionFactory, opens the
 * connection named "ElegansDB", hands it to a new OracleMasterConversionDAO and returns the List
 * the DAO produces. A connection lives for one call only and is closed in a finally block, so the
 * bean keeps no state between calls apart from the container's session context. Failures are
 * mapped to the ApplicationException family or to EJBException, while missing data passes through
 * untouched; the first method logs each step and failure, the second does not.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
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

import se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class MasterConversionServiceBean implements SessionBean {

    /**
     * Kontext objektet som tillhandahålls av serven och som upprätthåller bönans tillstånd
     */
    public SessionContext objCtxt;

    /**
     * Returns what the DAO finds for the criteria in data; the connection is opened here and
     * passed in, and closing it is left to the finally block below.
     */
    public List searchMasterConversionTable(MasterConversionTableData data) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleMasterConversionDAO dao = null;

        try {

            // Debug traces mark each setup step, so the last message logged shows how far setup
            // got before a failure.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "ServiceBean start");
            // Anropar metod i interface som ReturnerOb ConnFty
            connFty = ConnectionFactory.getFactory();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "ServiceBean, efter getFactory");

            // Efter det har vi tillgång till connection
            conn = connFty.getConnection("ElegansDB");
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "ServiceBean, efter getconnection");
            dao = new OracleMasterConversionDAO();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "ServiceBean, efter get dao");
            return dao.searchMasterConversionTable(data, conn);

        } catch (DataNotFoundException daoex) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true, daoex);
            // Missing data is logged and rethrown as is, so callers can tell an empty search from
            // a failure; it must stay before the catch of Exception below, which would otherwise
            // wrap it.
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true, cfe);
            // If getFactory or getConnection throws, conn is still null, so the finally block has
            // nothing to close.
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                    this.getClass().getName() + ".searchMasterConversionTable()", "ElegansDB", cfe);
        } catch (ConstraintException cone) {
            // This EJBException leaves the method directly, because an exception thrown from a
            // catch block is not caught by the sibling EJBException handler below; it is neither
            // logged nor parsed.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "DAOException fångat i serviceBean: " + daoe.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true, daoe);
            // The DAO's client message is kept at the front, e.g. a client message "X" gives "X:An
            // error has occured in OracleMasterConversionDAO", and the DAOException is chained as
            // the cause.
            throw new BackendException(daoe.getClientMessage() + ":An error has occured in OracleMasterConversionDAO", "Unexpected error",
                    this.getClass().getName() + " .searchMasterConversionTable()", "Focus", daoe);
        } catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "EJBException fångat i serviceBean: " + ejbe.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true, ejbe);
            // Only EJBExceptions raised inside the try body arrive here; ExceptionParser turns
            // them into an ApplicationException so callers see the declared type.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true,
                    "Exception fångat i serviceBean: " + ce.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.management.MasterConversionServiceBean", true, ce);
            // Anything not matched above, including other runtime exceptions, is logged and
            // chained as the cause of an EJBException.
            throw new EJBException(ce);
        } finally {
            try {
                // Close errors are swallowed so they cannot replace the returned list or the
                // exception already leaving the method.
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Same connection and error flow as searchMasterConversionTable, keyed by kundnr, but with no
     * logging, and a DAOException ends as an EJBException instead of a BackendException.
     */
    public List searchInvoice(String kundnr) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleMasterConversionDAO dao = null;

        try {
            // Anropar metod i interface som ReturnerOb ConnFty
            connFty = ConnectionFactory.getFactory();
            // Efter det har vi tillgång till connection
            conn = connFty.getConnection("ElegansDB");
            dao = new OracleMasterConversionDAO();
            return dao.searchInvoice(kundnr, conn);

        } catch (DataNotFoundException daoex) {
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                    this.getClass().getName() + ".searchInvoice()", "ElegansDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            // Only the DAOException's toString text is passed on, with no chained cause.
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * @throws RemoteException
     */
    public void ejbActivate() throws RemoteException {
    }

    /**
     * @throws EJBException
     * @throws RemoteException
     */
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    /**
     * @throws EJBException
     * @throws RemoteException
     */
    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * @param sessionContext
     * @throws EJBException
     * @throws RemoteException
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }

}
