/*
 * Session bean that runs exclude-list operations against the "ArendeDB" connection. For each call
 * it opens a fresh connection, creates a new Oracle DAO, passes both the input and the connection
 * to it, and returns the DAO's result unchanged. Seven methods use the installation-list DAO and
 * two use the exclude-reason DAO. No connection or DAO is kept between calls, so the only instance
 * state is the session context. Failures are translated on the way out: a connection failure
 * becomes a ClientException, and constraint and DAO failures become EJBException. An EJBException
 * raised inside the DAO call is turned back into an ApplicationException by ExceptionParser.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling;

import com.lannezo.dsm.dao.excludelisthandling.ExcludeInstallationListDAO;
import com.lannezo.dsm.dao.excludelisthandling.ExcludeReasonDAO;
import com.lannezo.dsm.dao.excludelisthandling.OracleExcludeInstallationListDAO;
import com.lannezo.dsm.dao.excludelisthandling.OracleExcludeReasonDAO;
import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

public class ExcludedInstallationListServiceBean implements javax.ejb.SessionBean {

  /**
   * Context handed in by the container through setSessionContext.
   */
  public javax.ejb.SessionContext objCtxt;

  /**
   * Fetches exclude reasons for the installation described by data. The other business methods
   * repeat this connection, DAO and exception-translation pattern with small differences, so a
   * change to the handling here usually has to be repeated in each of them.
   */
  public Collection getExcludeReasonList(ExcludedInstallationData data) throws ApplicationException {

    ConnectionFactory connFty = null;
    // Declared outside the try so the finally block can still see the connection and close it when
    // the factory or the DAO call fails.
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      // A connection is taken from the factory on every call; a failed lookup arrives as
      // ConnectionFactoryException and is mapped below.
      conn = connFty.getConnection("ArendeDB");

      // A new DAO per call keeps request data out of the bean instance.
      dao = new OracleExcludeInstallationListDAO();

      // Returning from inside the try still runs the finally block, so the connection is closed
      // once the DAO call has finished.
      return dao.getExcludeReasonList(data, conn);

    } catch (ConnectionFactoryException cfe) {

      // Connection failures become a client-facing error that carries the method name and the
      // connection name as context.
      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".getExcludeReasonList()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      // Rethrown as EJBException built from the text alone, so the original exception is not
      // attached as a cause.
      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      // Only an EJBException thrown by the DAO call itself is caught here. The EJBExceptions built
      // in the handlers above are not caught again, because a catch clause does not cover
      // exceptions thrown by another catch clause of the same try.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      // Any other exception, including runtime ones from the DAO, is wrapped whole so that its
      // cause is kept.
      throw new javax.ejb.EJBException(ce);
    } finally {
      // A failure while closing is swallowed so it cannot replace the value being returned or the
      // exception already being thrown.
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Hands the whole collection to the DAO in a single call on one connection and returns the
   * collection the DAO produces.
   */
  public Collection importFile(Collection collExcludedInstallations) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      // Whatever the DAO does with the rows happens on this one connection, which is closed in the
      // finally block right after.
      return dao.importFile(collExcludedInstallations, conn);

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".importFile()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Takes no input, so only the connection is passed to the DAO.
   */
  public Collection getPlanRolloutLists() throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      return dao.getPlanRolloutLists(conn);

    } catch (ConnectionFactoryException cfe) {

      // The method name passed here is the one reported with the connection failure, so it must
      // match the enclosing method.
      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".getPlanRolloutLists()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Sends the full list to the DAO in one call and returns the collection the DAO produces.
   */
  public Collection updateExcludedInstallationList(Collection installationList) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      return dao.updateExcludedInstallationList(installationList, conn);

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".updateExcludedInstallationList()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Same pattern as the update: one DAO call on one connection for the whole collection.
   */
  public Collection deleteFromExcludedInstallationList(Collection installationList) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      return dao.deleteFromExcludedInstallationList(installationList, conn);

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".deleteFromExcludedInstallationList()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Takes a single record but, like the other methods, returns a collection from the DAO.
   */
  public Collection addToExcludedInstallationList(ExcludedInstallationData data) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      return dao.addToExcludedInstallationList(data, conn);

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".addToExcludedInstallationList()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * The search criteria in data go to the DAO unchanged; any filtering happens there.
   */
  public Collection searchExcludedInstallationList(ExcludedInstallationData data) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeInstallationListDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeInstallationListDAO();

      return dao.searchExcludedInstallationList(data, conn);

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".searchExcludedInstallationList()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * @param primaryKey
   *          - the primary key of the data entity
   * @return a data entity as defined by primaryKey
   * @throws DataNotFoundException
   */
  public ExcludeReasonData findExcludeReasonByPrimaryKey(String primaryKey) throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeReasonDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // Reason lookups use the exclude-reason DAO instead of the installation-list DAO used by the
      // methods above.
      dao = new OracleExcludeReasonDAO();

      return dao.findExcludeReasonByPrimaryKey(primaryKey, conn);

    } catch (DataNotFoundException daoex) {
      // Caught first and rethrown untouched, so a missing row reaches the caller as
      // DataNotFoundException instead of falling into the wrapping handlers below.
      throw daoex;

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".findExcludeReasonByPrimaryKey()", "ArendeDB", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * 
   * @return a collection of data entities as defined by data
   * @throws DataNotFoundException
   */
  public Collection findExcludeReasonsByData(ExcludeReasonData data) throws ApplicationException {

    // Same structure as the primary-key lookup, but takes a filter object and returns a
    // collection.
    ConnectionFactory connFty = null;
    Connection conn = null;
    ExcludeReasonDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = new OracleExcludeReasonDAO();

      return dao.findExcludeReasonsByData(data, conn);

    } catch (DataNotFoundException daoex) {

      // Kept ahead of the broader handlers for the same reason as in the primary-key lookup.
      throw daoex;

    } catch (ConnectionFactoryException cfe) {

      throw new ClientException("The system could not contact it's database.", "DatabaseError",
          this.getClass().getName() + ".findExcludeReasonsByData()", "WAMMRegisterHantering", cfe);

    } catch (ConstraintException cone) {

      throw new javax.ejb.EJBException(cone.toString());

    } catch (DAOException daoe) {

      throw new javax.ejb.EJBException(daoe.toString());

    } catch (javax.ejb.EJBException ejbe) {

      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;

    } catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ce) {
      }
    }

  }

  /**
   * Stub required by the EJB Specification but not used.
   */
  public void ejbActivate() throws java.rmi.RemoteException {
  }

  /**
   * Stub required by the EJB Specification but not used.
   */
  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
  }

  /**
   * Stub required by the EJB Specification but not used.
   */
  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
  }

  /**
   * Only stores the context; no other setup happens here.
   */
  public void setSessionContext(javax.ejb.SessionContext sessionContext) throws javax.ejb.EJBException,
      java.rmi.RemoteException {
    objCtxt = sessionContext;
  }

}
