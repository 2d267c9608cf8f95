/*
 * Session bean for batch export and import. It builds an export list by reading rows from the
 * installation database and filling each one with invoice data from the customer database. It
 * imports a meter-reading file through a BatchDAO taken from SimpleContainer. Both paths stamp
 * their DAOs with the caller's principal name from the stored SessionContext and a fixed
 * application name. The container must therefore call setSessionContext before either method runs.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.batch.BatchDAO;
import se.melritix.kss.ejb.dao.customer.InvoiceInfoElegansDAOItf;
import se.melritix.kss.ejb.dao.installation.OracleExportDAO;
import se.melritix.kss.ejb.entity.batchprocess.InvoiceInfoElegansBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class implements the javax.ejb.SessionBean interface.
 */
public class InvoiceExportManagerBean implements javax.ejb.SessionBean {

  /**
   * Public, and assigned only in setSessionContext. Both working methods read the caller principal
   * from it.
   */
  public SessionContext objCtxt;


  /**
   * Default empty constructor
   */
  public InvoiceExportManagerBean() {
    super();
  }


  /**
   * Fills a collection used for export with the installations from the
   * Installation database, each loaded with its invoice info from the
   * Customer database.
   *
   * @return collection with installations with data for export
   */
  public Collection findInstallationsForExport(String filename) {

    BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "Inne i findInstallations");

    Connection conn = null;
    Connection connkund = null;
    ConnectionFactory connFty = null;
    OracleExportDAO eedao = null;
    Vector ev = null;
    InvoiceInfoElegansBeanData iied = null;


    BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "Inne i findInstallations");

    try {
      // The invoice DAO comes from a named factory and also supplies the customer database name.
      // The target of the second connection therefore depends on that DAO.
      InvoiceInfoElegansDAOItf iiedao = (InvoiceInfoElegansDAOItf) FocusDAOFactory.getInstance("INVOICE_INFO_ELEGANS_DAO_FACTORY").getDAO();

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      connkund = connFty.getConnection(iiedao.getCustomerDBName());

      eedao = new OracleExportDAO();
      eedao.setApplication("Focus");
      eedao.setUser(objCtxt.getCallerPrincipal().getName());

      iiedao.setApplication("Focus");
      iiedao.setUser(objCtxt.getCallerPrincipal().getName());

      // The installation connection yields the list of export beans. Each bean is then filled in
      // place from the customer connection and appended, so the result holds the same objects as
      // ev, in the same order.
      ev = eedao.loadExportElegansInfo(conn);

      Vector result = new Vector(ev.size());

      for (int i = 0; i < ev.size(); i++) {
        iied = (InvoiceInfoElegansBeanData) ev.elementAt(i);
        iiedao.loadInvoiceInfoElegans(iied, connkund);
        result.addElement(iied);

      }

      // Closed here before returning, and again in finally. Closing an already closed JDBC
      // Connection has no effect.
      if (conn != null) {
        conn.close();
      }
      if (connkund != null) {
        connkund.close();
      }

      return result;
    } catch (Exception e) {
      // Any failure, including a missing session context or an unknown factory name, is logged. It
      // is then rethrown as an EJBException whose message is the class name followed directly by
      // the cause's message.
      BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "Error in " + this.getClass().getName() + e.getMessage());
      throw new EJBException("Error in " + this.getClass().getName() + e.getMessage(), e);
    } finally {
      // Each close has its own try, so a failure closing the first connection still lets the
      // second one be closed.
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (connkund != null) {
          connkund.close();
        }
      } catch (Exception ignore) {
      }
    }


  }

  /** <pre>
   *    Reads a file with meterreadings to import
   *     using the BatchDao method importMeterreading(filename)
   *  </pre>
   *  @param filename the file which to import
   */
  public int importMeterreading(String filename) throws ApplicationException {

    try
    {
      // User and application are set on the DAO before the import. The int that importMeterreading
      // returns is passed straight back.
      BatchDAO dao = SimpleContainer.getObject(BatchDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.importMeterreading(filename);
    }
    catch (DAOException e)
    {
      // A DAOException passes through unchanged. Any other exception, runtime errors included, is
      // wrapped in an EJBException.
      throw e;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
  }



  public void findCase() {
    // Only writes a debug line; it reads no data and changes nothing.
    BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "inne i findcase i sessionobjektet");

  }

  /**
   * Empty implementation of the method in javax.ejb.SessionBean
   */
  public void ejbActivate() throws EJBException,
      RemoteException {
  }

  /**
   * Empty implementation of the method in javax.ejb.SessionBean
   */
  public void ejbPassivate() throws EJBException,
      RemoteException {
  }

  /**
   * Empty implementation of the method in javax.ejb.SessionBean
   */
  public void ejbRemove() throws EJBException,
      RemoteException {
  }

  public void setSessionContext(SessionContext sessionContext) throws EJBException,
      RemoteException {
    // Must happen before findInstallationsForExport or importMeterreading, since both read the
    // caller principal from this context.
    objCtxt = sessionContext;
  }
}
