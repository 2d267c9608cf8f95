/*
 * Server-side session bean logic for product groups. Each of the three operations opens its own
 * connection named InstallationDB from ConnectionFactory, builds a fresh OracleProductGroupDAO,
 * calls it, and closes the connection in a finally block. Failures are translated at this
 * boundary: a connection failure becomes a ClientException, an EJBException is parsed into an
 * ApplicationException, and other unexpected exceptions are wrapped in an EJBException. Apart from
 * the session context, no state is kept between calls.
 */
package com.lannezo.wms.administration.productgroup.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.productgroup.dao.OracleProductGroupDAO;
import com.lannezo.wms.administration.productgroup.dao.ProductGroupDAO;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class ProductGroupServiceBean implements SessionBean {
  /**
   * Stored by setSessionContext; none of the shown methods read it.
   */
  public SessionContext objCtxt;

  
  /**
   * Returns the list the DAO builds from the given data, without any further filtering or sorting
   * by the bean.
   */
  public List findProductGroupsByData(ProductGroupData data)
      throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ProductGroupDAO dao = null;

    try {

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleProductGroupDAO();

      List l = dao.findProductGroupInfosByData(data, conn);

      return l;
    }
    catch (DataNotFoundException daoex) {
      // Rethrown unchanged, so it reaches the caller as its own type instead of being wrapped by
      // one of the later catch blocks.
      throw daoex;
    }
    catch (ConnectionFactoryException cfe) {
      // The connectionFactory has thrown an exception, wrap it in a
      // client exception and rethrow the excption.
      throw new ClientException(
          "The system could not contact it's database.",
          "DatabaseError",
          this.getClass().getName() + ".findProductGroupsByData()",
          "Admin",
          cfe);
    }
    catch (ConstraintException cone) {
      // Constraint and DAO failures keep only their toString text in the new EJBException; the
      // original exception is not attached as the cause.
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
      // Close the connection
      try {
        // conn stays null when the factory or the connection lookup fails, which is why it is
        // checked first. Close errors are swallowed so that they never replace the result or the
        // exception already leaving the method.
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {
      }
    }
  }
  
  /**
   * Stores one product group and returns the object the DAO gives back. That object replaces the
   * argument in data and is returned after the finally block. Whether an ID is present decides the
   * path: a non-empty ID means update, while a null or empty ID means the duplicate check below
   * and then creation.
   */
  public ProductGroupData createProductGroupData(
      ProductGroupData data)
      throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ProductGroupDAO dao = null;
    List alist = new ArrayList();
	ProductGroupData data_code = new ProductGroupData();
		
    try {

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleProductGroupDAO();
	  // A new product group must not duplicate an existing one
	  if (data.getPgProductGroupID() == null || data.getPgProductGroupID().equals("")) {
		  // With no ID the key lookup goes by description: an existing group of that description
		  // (or, for an empty description, any group) aborts with a ParameterException.
		  alist = dao.findProductGroupInfosByKey(data, conn);
		  if (!alist.isEmpty()) {
			throw new ParameterException("Det finns redan en Product Group: " + data.getPgProductGroupDesc());
      	  }
      }

	  // Example: ID "7" skips the duplicate check and goes straight to updateProductGroupDataInfo,
	  // so the bean never asks the DAO whether group 7 exists.
	  if (data.getPgProductGroupID() != null && 
		!data.getPgProductGroupID().equals("")) {
		data = dao.updateProductGroupDataInfo(data, conn);
	  } else {
		// Reached only when the duplicate check above found nothing. The lookup is repeated with
		// the same data on the same connection, and an empty result leads to
		// createProductGroupDataInfo.
		alist = dao.findProductGroupInfosByKey(data, conn);
  		  if (alist.isEmpty()) {
		    data = dao.createProductGroupDataInfo(data, conn);
		  } else {
			data = dao.updateProductGroupDataInfo(data, conn);	  
		  }
      }

    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException(
          "The system could not contact it's database.",
          "DatabaseError",
          this.getClass().getName() + ".createProductGroupData()",
          "ManagementAdmin",
          cfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ParameterException pe) {
      // The duplicate check's ParameterException goes to the caller as it is.
      throw pe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      // Close the connection
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {
      }
    }
    // Returned only after the finally block has closed the connection; it holds the DAO's create
    // or update result.
    return data;
  }
  
  
  /**
   * Deletes the given group through the DAO and uses the same connection handling and exception
   * translation as the other two operations.
   */
  public void removeProductGroupData(ProductGroupData data)
      throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ProductGroupDAO dao = null;

    try {

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleProductGroupDAO();
      dao.removeProductGroupDataInfo(data, conn);
      // Logged only after the DAO call returns, so a failed removal produces no info message.
      BaseLogHandler.info(
          this.getClass().getName(),
          "removeProductGroupData",
          "Removed ProductGroupData: " + data.getPgProductGroupDesc());
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException(
          "The system could not contact it's database.",
          "DatabaseError",
          this.getClass().getName() + ".removeProductGroupData()",
          " ",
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
      // Close the connection
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * 
   * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    // The only lifecycle method here with a body; ejbRemove, ejbActivate and ejbPassivate are
    // empty.
    this.objCtxt = sessionContext;
  }

  /**
   * 
   * @see javax.ejb.SessionBean#ejbRemove()
   */
  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * 
   * @see javax.ejb.SessionBean#ejbActivate()
   */
  public void ejbActivate() throws EJBException, RemoteException {
  }

  /**
   * 
   * @see javax.ejb.SessionBean#ejbPassivate()
   */
  public void ejbPassivate() throws EJBException, RemoteException {
  }
}
