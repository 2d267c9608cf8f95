/*
 * Implements the three service operations as a session bean. Each operation gets a connection to
 * "ArendeDB" from ConnectionFactory, creates a new OracleGeneralAdministrationDAO, passes it the
 * arguments and the connection, and returns the DAO's list. The connection is closed in a finally
 * block, so no connection outlives a call. The search method passes ApplicationException through
 * and wraps anything else. The update and read methods turn connection failures into
 * ClientException, DAO failures into EJBException, and EJBExceptions from the DAO call into
 * ApplicationException.
 */
package com.lannezo.wms.administration.general.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.general.dao.OracleGeneralAdministrationDAO;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class GeneralAdministrationServiceBean implements SessionBean {
    
   
   
    /**
     * sessioncontext
     */
    public SessionContext objCtxt;
    
    

       
 public ArrayList searchCasesToChangeHandler(ChangeHandlerBeanData cHBD) throws ApplicationException {
        
        ArrayList coll = new ArrayList();
        
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleGeneralAdministrationDAO oadao = new OracleGeneralAdministrationDAO();
            coll = oadao.findCasesByData(cHBD,conn);        
            
        } catch (ApplicationException e) {
            throw e;
        }catch (Exception e) {
            // Any other failure, including ConnectionFactoryException or DAOException, is wrapped
            // in EJBException so the container sees a system exception.
            throw new EJBException(e);
        } finally {
            // Runs whether the DAO call returned or threw, so the connection is released on every
            // path.
            ConnectionFactory.closeConnection(conn);
        }
        return coll;
    }
    
    
    public ArrayList updateHandler(ArrayList arende,String handlerUser) throws ApplicationException {
         ArrayList coll = new ArrayList();
        
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            OracleGeneralAdministrationDAO oadao = new OracleGeneralAdministrationDAO();
            coll = oadao.updateHandler(arende,handlerUser,conn);
            
        }catch (ConnectionFactoryException cfe) {
            // A failure to get a connection becomes a ClientException that names this method and
            // the "ArendeDB" data source.
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateHandler", "ArendeDB", cfe);
        }catch (DAOException daoe) {
            // Only the DAOException's text is kept. Because this is thrown from a catch clause,
            // the EJBException handler below does not see it, and it propagates to the caller.
            throw new EJBException(daoe.toString());
        }catch (EJBException ejbe) {
            // An EJBException raised inside the try body is converted by ExceptionParser into an
            // ApplicationException for the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                // A failure while closing is swallowed, so it cannot replace the result or the
                // exception already leaving the method.
                if (conn != null)conn.close();
            }catch (Exception e) {}
        }
        return coll;
    }
    
     public ArrayList readCases(ArrayList arende) throws ApplicationException{             
        ArrayList coll = new ArrayList();
        
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try{
              connFty = ConnectionFactory.getFactory();
              conn = connFty.getConnection("ArendeDB");
              
              OracleGeneralAdministrationDAO oadao = new OracleGeneralAdministrationDAO();
              // Uses the same connection and exception handling as updateHandler: connection
              // failure becomes ClientException, DAOException becomes EJBException, and an
              // EJBException from the body is parsed into ApplicationException.
              coll = oadao.readCases(arende,conn);              
              
        }catch (ConnectionFactoryException cfe) {            
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".readCases", "ArendeDB", cfe);
        }catch (DAOException daoe) {            
            throw new EJBException(daoe.toString());
        }catch (EJBException ejbe) {            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }finally {
            try {
                if (conn != null) conn.close();
            }catch (Exception e) {}
        }
        return coll;
    }    
    
    /**
     * Callback method that gets invoked by the EJB container when it activates
     * the bean.
     */
     
    public void ejbActivate() throws RemoteException {
    }
    
    /**
     * Callback method that gets invoked by the EJB container before it swaps the 
     * bean out of memory
     */
       
    public void ejbPassivate() throws EJBException, RemoteException {
    }
    
    /**
     * Callback method that gets invoked by the EJB container before it removes 
     * the bean
     */
           
    public void ejbRemove() throws EJBException, RemoteException {
    }
    
    /**
     * Set the session context
     */
      
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }
}
