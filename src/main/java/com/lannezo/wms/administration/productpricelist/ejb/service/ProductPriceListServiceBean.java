/*
 * Implements the price list service as a session bean: every business method opens its own
 * connection to the InstallationDB data source, creates a fresh Oracle DAO, makes one or two DAO
 * calls and closes the connection in a finally block, discarding any error from close. No state is
 * kept between calls apart from the session context. Save methods choose between DAO create and
 * update from the IDs in the data object, and remove methods log the removed ID after the DAO
 * returns. A connection factory failure becomes a ClientException marked DatabaseError, an
 * EJBException is parsed into an ApplicationException, and other exceptions are wrapped in an
 * EJBException.
 */
package com.lannezo.wms.administration.productpricelist.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.productpricelist.dao.OracleProductPriceListDAO;
import com.lannezo.wms.administration.productpricelist.dao.ProductPriceListDAO;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

/*
 * Service object for product price lists and product prices
 */

public class ProductPriceListServiceBean implements SessionBean
{
    /**
     * Set by the container through setSessionContext; no business method reads it.
     */
    public javax.ejb.SessionContext objCtxt;

    // Affärsmetoder som implementeras i Enterprise Bean
    public List findProductPriceListsByData(ProductPriceListData data) throws ApplicationException {

        // Declared before try so the finally block can close a connection opened inside it; conn
        // stays null if getConnection fails, and the null check then skips the close.
        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductPriceListDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleProductPriceListDAO();
            List l = dao.findProductPriceListInfosByData(data, conn);
            
            return l;

        } catch (DataNotFoundException daoex) {
            // DataNotFoundException passes through unchanged instead of being wrapped in an
            // EJBException like the DAO's other failures.
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError", this.getClass().getName()
                            + ".findProductTimeDivisionsByData()", "Admin", cfe);
        } catch (ConstraintException cone) {
            // Constraint and DAO failures become an EJBException carrying only their toString
            // text, not the exception as cause.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            // Only an EJBException raised inside the try reaches this catch; EJBExceptions thrown
            // from the sibling catch blocks above leave the method as they are.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try {
                // Errors from close are ignored so they cannot replace the result or the exception
                // already on its way out.
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }
    
    /**
     * Saves a price list and returns the object the DAO returned. Example: ID "" and code A1 runs
     * the duplicate search, throws if a stored list has code A1, and otherwise creates; ID 17
     * skips that search and updates if findProductPriceListInfosByKey("17") is not empty, else
     * creates.
     */
    public ProductPriceListData createProductPriceListData(ProductPriceListData data) throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductPriceListDAO dao = null;
        ProductPriceListData dataest;
        List alist = new ArrayList();

        // A copy holding only the code, used for the duplicate check and its message.
        dataest = new ProductPriceListData();
        dataest.setPplPriceListCode(data.getPplPriceListCode());
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleProductPriceListDAO();
            // With an empty ID, the lists are searched by the code, and a list with exactly that
            // code is reported as an existing list with the same code.
            if (data.getPplPriceListID() == null || data.getPplPriceListID().equals("")) {
	            alist = dao.findProductPriceListInfosByData(dataest,conn); 
	            for (int i = 0; i < alist.size(); i++)
	            	if (((ProductPriceListData) alist.get(i)).getPplPriceListCode().equals(dataest.getPplPriceListCode()))
	            		throw new ParameterException("Det finns redan en Prislista med koden: "+ dataest.getPplPriceListCode());
            }
            // The && short-circuits, so the key lookup runs only for a non-empty ID; an ID that
            // matches no stored list falls through to create, so the record is inserted rather
            // than updated.
            if ((data.getPplPriceListID() != null && !data.getPplPriceListID().equals(""))
                    && !(alist = dao.findProductPriceListInfosByKey(data.getPplPriceListID(), conn)).isEmpty()) {
                	// data is replaced by the DAO's result, which is what the method returns.
                	data = dao.updateProductPriceListDataInfo(data, conn);	
                }else{
                	data = dao.createProductPriceListDataInfo(data, conn);	
                }
    
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError", this.getClass().getName()
                            + ".createProductPriceListData()", "ManagementAdmin", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
           
            throw appe;
        } catch (ParameterException pe) {
            // The duplicate-code ParameterException is rethrown unchanged so its message reaches
            // the client instead of being wrapped by the general catch.
            throw pe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
        return data;

    }
    /**
     * Saves one product price inside a price list, whose ID must be set. A non-empty ppPriceID
     * alone selects update, so "5" updates and "" creates, with no lookup by key first, unlike the
     * price list save.
     */
    public ProductPriceListData createProductPriceData(ProductPriceListData data) throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductPriceListDAO dao = null;
        List alist = new ArrayList();


        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleProductPriceListDAO();
            if (data.getPplPriceListID() == null || data.getPplPriceListID().equals("")) {
	            // Rejecting here, before any DAO call, keeps a price from being saved without a
	            // price list; the ParameterException is rethrown unchanged below.
	            throw new ParameterException("Produkt priset m\u00e5ste tillh\u00f6ra en Prislista. V\u00e4nligen v\u00e4lj en ifr\u00e5n listan ovan.");
            }
            if (data.getPplPriceListID() != null || !data.getPplPriceListID().equals("")) {
            	 if (!data.getPpPriceID().equals("") ){
            		 data = dao.updateProductPriceDataInfo(data, conn);	
                	}else{
                	 data = dao.createProductPriceDataInfo(data, conn);	
                	}
                }
    
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError", this.getClass().getName()
                            + ".createProductPriceListData()", "ManagementAdmin", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
           
            throw appe;
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
        return data;

    }
    
    /**
     * Removes a price list through the DAO and logs its ID; the log line is written only when the
     * DAO call returns without throwing.
     */
    public void removeProductPriceListData(ProductPriceListData data) throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductPriceListDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleProductPriceListDAO();
            dao.removeProductPriceListDataInfo(data, conn);
            
            BaseLogHandler.info(this.getClass().getName(), "removeProductPriceListData",
          "Removed ProductPriceListID: "+data.getPplPriceListID());
    
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError", this.getClass().getName()
                            + ".removeProductPriceListData()", " ", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
           
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Same flow as removeProductPriceListData, but removes a single price and logs ppPriceID.
     */
    public void removeProductPriceData(ProductPriceListData data) throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductPriceListDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleProductPriceListDAO();
            dao.removeProductPriceDataInfo(data, conn);
            
            BaseLogHandler.info(this.getClass().getName(), "removeProductPriceData",
          "Removed ProductPriceID: "+data.getPpPriceID());
    
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError", this.getClass().getName()
                            + ".removeProductPriceData()", " ", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
           
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }
    

    public void setSessionContext(SessionContext sessionContext) throws EJBException,
            RemoteException
    {
        objCtxt = sessionContext;
    }

    /**
     * Nothing is held between calls that needs releasing, since each business method closes its
     * own connection.
     */
    public void ejbRemove() throws EJBException, RemoteException
    {
    }

    public void ejbActivate() throws EJBException, RemoteException
    {
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
    }


    
}
