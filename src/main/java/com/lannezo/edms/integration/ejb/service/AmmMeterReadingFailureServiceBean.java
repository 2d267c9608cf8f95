/*
 * Session bean offering find, save, update, create and remove for meter-reading failure records.
 * Each data method borrows its own ArendeDB connection from ConnectionFactory, builds a fresh
 * OracleAmmMeterReadingFailureDAO, hands the work to it and closes the connection in a finally
 * block. As a result, no connection or DAO outlives a call. saveAmmMeterReadingFailure builds on
 * the other methods. It probes with the primary-key finder and relies on that finder rethrowing
 * DataNotFoundException unchanged to choose create over update. Failures are mapped by type into
 * ClientException, EJBException or an ApplicationException produced by ExceptionParser.
 */
package com.lannezo.edms.integration.ejb.service;

import com.lannezo.edms.integration.dao.AmmMeterReadingFailureDAO;
import com.lannezo.edms.integration.dao.OracleAmmMeterReadingFailureDAO;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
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

public class AmmMeterReadingFailureServiceBean implements SessionBean {
    
    public SessionContext objCtxt;
            
    public AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey(String pk) throws ApplicationException {        
        ConnectionFactory connFty = null;
        Connection conn = null;
        AmmMeterReadingFailureDAO dao = null;
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmMeterReadingFailureDAO();
            
            return dao.findAmmMeterReadingFailureByPrimaryKey(pk, conn);
            
        } catch (DataNotFoundException daoex) {
                throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().
                    getName() + ".findAmmMeterReadingFailureByPrimaryKey()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            // A failure while closing is swallowed, so it never replaces the returned value or an
            // exception already on its way out.
            try {
                
                if (conn != null) {
                    conn.close();
                }
                
            } catch (Exception e) {}
        }
                
    }
    
    /**
     * Passes the whole data object to the DAO as search criteria and returns its list. Errors are
     * mapped as in the primary-key finder, including passing DataNotFoundException through
     * unchanged.
     */
    public List findAmmMeterReadingFailuresByData(AmmMeterReadingFailureData data) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        AmmMeterReadingFailureDAO dao = null;
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmMeterReadingFailureDAO();
            
            return dao.findAmmMeterReadingFailuresByData(data, conn);
            
        } catch (DataNotFoundException daoex) {
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().
                    getName() + ".findAmmMeterReadingFailuresByData()", "WMS", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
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
                
            } catch (Exception e) {}
        }        
    }
    
    public AmmMeterReadingFailureData saveAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        
        try {
            
            // The probe and the write each open a separate connection. A normal return from the
            // finder means the key exists, so the record is updated; DataNotFoundException means
            // it does not, so the record is created.
            try {
                findAmmMeterReadingFailureByPrimaryKey(data.getFailureId());
                data = updateAmmMeterReadingFailure(data);
            } catch (DataNotFoundException oex) {
                data = createAmmMeterReadingFailure(data);
            }
            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } 
        
    }

    public AmmMeterReadingFailureData updateAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        AmmMeterReadingFailureDAO dao = null;
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmMeterReadingFailureDAO();
            // The object the DAO returns replaces the argument and is what this method hands back.
            data = dao.updateAmmMeterReadingFailure(data, conn);
            
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().
                    getName() + ".updateAmmMeterReadingFailure()", "WMS", cfe);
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
                
            } catch (Exception e) {}
        }        
        return data;
    }

    public AmmMeterReadingFailureData createAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        AmmMeterReadingFailureDAO dao = null; 
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmMeterReadingFailureDAO();
            // Returns the object that the DAO's create call returns, which is not necessarily the
            // instance passed in.
            data = dao.createAmmMeterReadingFailure(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().
                    getName() + ".createAmmMeterReadingFailure()", "WMS", cfe);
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
            } catch (Exception e) {}
        }
        return data;
    }
    
    public void removeAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        AmmMeterReadingFailureDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmMeterReadingFailureDAO();
            // Nothing is returned; errors are mapped the same way as in create and update.
            dao.removeAmmMeterReadingFailure(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().
                    getName() + ".removeAmmMeterReadingFailure()", "WMS", cfe);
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
            } catch (Exception e) {}
        }        
    }   
    
    /**
     * The lifecycle callbacks are empty because every connection is opened and closed within a
     * single method call. There is nothing to release on passivation or removal, and nothing to
     * restore on activation.
     */
    @Override
    public void ejbActivate() throws RemoteException {
    }

    @Override
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    @Override
    public void ejbRemove() throws EJBException, RemoteException {
    }

    @Override
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.objCtxt = sessionContext;
    }
    
}
