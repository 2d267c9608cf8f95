/*
 * Reads reference lists for Nora: borrowers, attesters, assigners, production key and loan types,
 * area, country and municipality codes, and error report types, purposes, sources, statuses and
 * users. Each list method takes the same path. It gets the ConnectionFactory, opens a connection
 * to a named database, hands it to a DAO, returns the DAO's Collection and closes the connection
 * in a finally block. Most lists come from an OracleListBoxDAO on NoraDB; municipalities use
 * InstallationDB, error report users use ArendeDB, and country codes use a factory-made DAO that
 * names its own database. No list method keeps state between calls, so they can be called in any
 * order, and every failure leaves as an EJBException.
 */
package se.melritix.kss.ejb.service.nora.management;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOItf;
import se.melritix.kss.ejb.dao.nora.search.ListBoxDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleListBoxDAO;

/** Stateless session bean for the Nora Management Business Component */
public class NoraManagementServiceBean implements SessionBean {


    /**
     * Context the container hands in through setSessionContext.
     */
    private SessionContext objCtxt;

    /**
     * Creates a new StatelessSessionBean bean instance.
     */
    public NoraManagementServiceBean() {
    }


    /**
     * Pattern shared by every list method below: the connection is opened per call and never kept
     * in a field. The return runs the finally block before the Collection reaches the caller, so
     * the connection is closed on success and on failure alike.
     */
    public Collection getBorrowerList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // If the factory cannot supply a connection, conn stays null and the finally block
            // skips close.
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getBorrowerList(conn);
        } catch (Exception ce) {
            // Any exception, checked or runtime, is wrapped in the unchecked EJBException with the
            // original as cause, so the method needs no throws clause.
            throw new EJBException(ce);
        }
        finally {
            // Errors from close are swallowed so they cannot replace the returned Collection or
            // the EJBException already being thrown.
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }

    }


    /**
     * Same open, query and close path as getBorrowerList; only the DAO call differs.
     */
    public Collection getAttestList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("NoraDB");
          dao = new OracleListBoxDAO();
          return dao.getAttestList(conn);
      } catch (Exception ce) {
          throw new EJBException(ce);
	  }
      finally {
    	    try {
    	    	if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
  	  }		
    }
    


    /**
     * Same path again, reading the assigner list from NoraDB.
     */
    public Collection getAssignerList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");
        dao = new OracleListBoxDAO();
        return dao.getAssignerList(conn);
        } catch (Exception ce) {
           throw new EJBException(ce);

    }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public Collection getProductionKeyTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getProductionKeyTypeList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public Collection getProductionLoanTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getProductionLoanTypeList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Area codes come from NoraDB through the same OracleListBoxDAO.
     */
    public Collection getAreaCodeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getAreaCodeList(conn);
        }
        catch (Exception ce) {
        	throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Unlike the others, this method must create the DAO before the connection, because the DAO
     * itself supplies the database name to connect to.
     */
    public Collection getCountryCodeList() {
        Connection conn = null;

        try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();

            // The factory is looked up by a key name, and getDAO's result is cast to the
            // interface; a ClassCastException here is wrapped like any other error.
            AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf)AddressCountryCodeDAOFactory.getInstance(
                                                                               "ADDRESS_COUNTRY_CODE_DAO_FACTORY").
                                      getDAO();
            
            conn = connFty.getConnection(dao.getCustomerDBName());
            
            return dao.getCountryCodeList(conn);
        }
        catch (Exception ce) {
        	throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }

        
    }

    public Collection getMunicipalityList(){
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // Municipalities are read from InstallationDB rather than NoraDB, though through the
            // same DAO class.
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleListBoxDAO();
            return dao.getMunicipalityList(conn);
        }
        catch (Exception ce) {
        	throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }
    /**
     * The four error report lists differ only in the DAO method called, and all of them read
     * NoraDB.
     */
    public Collection getErrorReportTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getErrorReportTypeList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }
    
    public Collection getErrorReportPurposeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getErrorReportPurposeList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }
    
    public Collection getErrorReportSourceList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getErrorReportSourceList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }
    
    public Collection getErrorReportStatusList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ListBoxDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleListBoxDAO();
            return dao.getErrorReportStatusList(conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn!=null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

	public Collection getCreateErrorReportUserList() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ListBoxDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Users who create error reports are read from ArendeDB, a third database.
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleListBoxDAO();
			return dao.getCreateErrorReportUserList(conn);
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (conn!=null)
					conn.close();
			}
			catch (Exception e) {
			}
		}
	}


    /**
     * Gets a connection to the given database, wrapping factory errors in a ClientException.
     *
     * @return Connection the connection
     */
    private Connection getConnection(String database) throws ClientException {

        // Only ConnectionFactoryException is translated. For database NoraDB the message reads
        // "The system could not get a connection to the database NoraDB.", and the factory
        // exception is kept as cause.
        try {

            ConnectionFactory connFact = ConnectionFactory.getFactory();
            return connFact.getConnection(database);

        } catch (ConnectionFactoryException hfe) {
            throw new ClientException("The system could not get a connection to the database " + database + ".",
                                      "Application error", this.getClass().getName() +
                                      ".getConnection()", "Nora", hfe);
        }
    }


    /**
     * The lifecycle callbacks are empty because nothing is held between calls; each connection is
     * opened and closed inside one list method.
     */
    public void ejbActivate() throws EJBException, RemoteException {}

    public void ejbPassivate() throws EJBException, RemoteException {}

    public void ejbRemove() throws EJBException, RemoteException {}

    /**
     * The container calls this before any business method; it only stores the context.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }
}
