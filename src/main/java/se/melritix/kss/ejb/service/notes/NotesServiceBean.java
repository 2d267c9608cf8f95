/*
 * Handles notes through the Notes entity bean and a notes search DAO. The single-note methods look
 * up the local Notes home through EJBHomeFactory and create, update, read or remove one entity by
 * its notes id. getNotes fills a CompositeNotesVO with the notes for a customer or an
 * installation, read over an InstallationDB connection, and then adds the matching customer and
 * installation data. removeNote ends by calling getNotes, so the caller gets back the refreshed
 * list. The only instance state is the SessionContext, which updateOrCreateNote uses to stamp the
 * caller's name on new notes.
 */
package se.melritix.kss.ejb.service.notes;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.InstallationServiceDH;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO;
import se.melritix.kss.ejb.dao.search.SearchNotesDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;
import se.melritix.kss.ejb.entity.notes.itf.NotesLocal;
import se.melritix.kss.ejb.entity.notes.itf.NotesLocalHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class NotesServiceBean implements SessionBean {

  /**
   * Set by the container through setSessionContext. updateOrCreateNote reads the caller principal
   * from it, so it must be set before that method runs.
   */
  private javax.ejb.SessionContext objCtxt = null;

  public NotesServiceBean() {}

  public void ejbActivate() throws EJBException, java.rmi.RemoteException {}

  public void ejbPassivate() throws EJBException, java.rmi.RemoteException {}

  /**
   * Always creates a new entity from nbd and does not check first whether the id exists. The
   * created bean reference is not returned.
   */
  public void createNote(NotesBeanData nbd) throws ApplicationException {
    EJBHomeFactory hFact = null;
    NotesLocalHome nHome = null;
    NotesLocal nBean = null;
    try {
      // Step 1. Get an instance of the EJBHomeFactory
      hFact = EJBHomeFactory.getFactory();
      // Step 2. Use the factory to lookup a reference to the NotesBeanLocal
      nHome =
          (NotesLocalHome) hFact.lookUpLocalHome(NotesLocalHome.class,
              "java:comp/env/ejb/NotesBeanLocal");
      // Step 3. Create the LOCAL EJB (Entity bean)
      nBean = nHome.create(nbd);
    } catch (HomeFactoryException hfe) {
      // A failure to get the factory or look up the home becomes a ClientException that carries
      // this method's name and the "KSS" source.
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".createNote()", "KSS",
          hfe);
    } catch (EJBException ejbe) {
      // EJBException is a runtime exception and is caught before the general handler, so a
      // container failure is parsed into an ApplicationException instead of being wrapped again.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      // Any other checked exception, such as one from create, is rethrown as an EJBException.
      throw new EJBException(ce);
    }
  }

  /**
   * Updates the note with nbd's id if it exists, or creates it otherwise, and returns the data
   * read back from the entity. For example, an id with no stored note gives
   * ObjectNotFoundException, so the note gets the caller's name and today's date and is then
   * created.
   */
  public NotesBeanData updateOrCreateNote(NotesBeanData nbd)
      throws ApplicationException {
    EJBHomeFactory hFact = null;
    NotesLocalHome nHome = null;
    NotesLocal nBean = null;
    try {
      // Step 1. Get an instance of the EJBHomeFactory
      hFact = EJBHomeFactory.getFactory();
      // Step 2. Use the factory to lookup a reference to the NotesBeanLocal
      nHome =
          (NotesLocalHome) hFact.lookUpLocalHome(NotesLocalHome.class,
              "java:comp/env/ejb/NotesBeanLocal");
      // Only ObjectNotFoundException selects the create path. Any other finder failure reaches the
      // general handler and becomes an EJBException.
      try {
        // Step 3a. We try to find a notes entitybean...
        nBean = nHome.findByPrimaryKey(new NotesPK(nbd.getNNotesId()));
        // Step 3a. We found a notes entitybean and update it
        nBean.setData(nbd);
        // Reading the data back returns what the entity holds after setData, not just the caller's
        // input.
        nbd = nBean.getData();

      } catch (ObjectNotFoundException oe) {
        // Step 3b. Create the NEW LOCAL EJB (Entity bean)
        nbd.setNUserId(objCtxt.getCallerPrincipal().getName());
        // The user id and record date are set only when a note is created. An update keeps
        // whatever values nbd already carries.
        nbd.setNRecDate(KSSUtil.getCurrentDateAsString());
        nBean = nHome.create(nbd);
        nbd = nBean.getData();
      }
      return nbd;
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".updateOrCreateNote()",
          "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Deletes the note with the id in nvo's NotesBeanData and returns nvo reloaded by getNotes. A
   * note that is already gone is not an error.
   */
  public CompositeNotesVO removeNote(CompositeNotesVO nvo)
      throws ApplicationException {
    EJBHomeFactory hFact = null;
    NotesLocalHome nHome = null;
    NotesLocal nBean = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      nHome =
          (NotesLocalHome) hFact.lookUpLocalHome(NotesLocalHome.class,
              "java:comp/env/ejb/NotesBeanLocal");
      try {
        // We try to find the notes entity bean...
        nBean =
            nHome.findByPrimaryKey(new NotesPK(nvo.getNotesBeanData()
                .getNNotesId()));
        // We found the notes entity bean and remove it
        nBean.remove();
      } catch (ObjectNotFoundException oe) {
        // Do nothing
      }
      // getNotes runs after the removal, so the returned list uses nvo's choice, ids and network
      // and no longer contains the deleted note.
      return getNotes(nvo);
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".updateOrCreateNote()",
          "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Returns the stored data for nbd's id. A missing note becomes a LogicException naming that id.
   */
  public NotesBeanData getNote(NotesBeanData nbd) throws ApplicationException {
    EJBHomeFactory hFact = null;
    NotesLocalHome nHome = null;
    NotesLocal nBean = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      nHome =
          (NotesLocalHome) hFact.lookUpLocalHome(NotesLocalHome.class,
              "java:comp/env/ejb/NotesBeanLocal");
      try {
        nBean = nHome.findByPrimaryKey(new NotesPK(nbd.getNNotesId()));
        return nBean.getData();
      } catch (ObjectNotFoundException oe) {
        throw new LogicException("Notering " + nbd.getNNotesId()
            + " kunde inte hittas.");
      }
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".updateOrCreateNote()",
          "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (LogicException le) {
      // The LogicException is rethrown unchanged so the general handler below does not wrap it in
      // an EJBException.
      throw le;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * H&auml;mtar endast EJB-fabriken; ingen notering tas bort.
   * 
   * @param nbd
   *          NotesBeanData
   * @throws ApplicationException
   */
  public void deleteNote(NotesBeanData nbd) throws ApplicationException {
    NotesLocalHome nHome = null;
    NotesLocal nBean = null;
    try {
      EJBHomeFactory.getFactory();
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.notes.NotesServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * 
   * @param nvo
   *          CompositeNotesVO
   * @return CompositeNotesVO
   * @throws ApplicationException
   */
  public CompositeNotesVO getNotes(CompositeNotesVO nvo)
      throws ApplicationException {

    // The connection opened in this method is closed in the finally block on every path.
    Connection conn = null;
    ConnectionFactory connFty = null;
    SearchNotesDAO dao = null;
    // Handle to the Service-EJB
    EJBHomeFactory hFact = null;
    // Handle to the Customer-EJB
    CustomerLocalHome cHome = null;
    CustomerLocal cBean = null;
    // Handle to the Installation-EJB
    InstallationLocalHome iHome = null;
    InstallationLocal iBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleSearchNotesDAO();

      // Get the notes
      if (nvo.getChoice().equals("customer")) {
        // A choice of "customer" loads notes by customer id. Any other choice, including the
        // default "", loads them by installation id and network.
        nvo.setNotes((Vector) dao.getNotesByCustomer(nvo.getCustomerId(), conn));
      } else {
        nvo.setNotes((Vector) dao.getNotesByInstallation(nvo.getInstallationId(),
            nvo.getNetwork(), conn));
      }

      // Get the customer object
      if (nvo.getCustomerId() != null && !nvo.getCustomerId().equals("")) {
        // Customer data is loaded only for a non-empty customer id. A missing customer fails the
        // finder and ends as an EJBException.
        cHome =
            (CustomerLocalHome) hFact.lookUpLocalHome(CustomerLocalHome.class,
                "java:comp/env/ejb/CustomerBeanLocal");
        cBean = cHome.findByPrimaryKey(new CustomerPK(nvo.getCustomerId()));
        nvo.setCustomerBeanData(cBean.getData());
      }

      // Get the installation object
      if (nvo.getInstallationId() != null && !nvo.getInstallationId().equals("")) {
        // If nvo has no network, the network is taken from the first loaded note. For example,
        // network "" with a first note whose network is "N1" looks up the installation under "N1".
        // If both are empty, the installation data is left unchanged.
        String network = nvo.getNetwork();
        if ((network == null || network.length() == 0)
            && nvo.getNotes().size() > 0) {
          // The cast assumes the DAO returns NotesBeanData elements.
          network = ((NotesBeanData) nvo.getNotes().firstElement()).getNNetwork();
        }
        if (network != null && network.length() > 0) {
          iHome =
              (InstallationLocalHome) hFact.lookUpLocalHome(
                  InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

          // District heating installations are fetched through the DH service
          if (UtilityType.DISTRICT_HEATING.equals(nvo.getInstallationBeanData()
              .getiUtilityType())) {
            // The utility type tested above comes from the installation data already held in nvo,
            // so this path is taken only when the caller set DISTRICT_HEATING there beforehand. A
            // null type takes the entity path.
            InstallationServiceDH instServiceDH =
                ServiceLocator.getLocalService(InstallationServiceDH.class);
            // A query object carries the id, the resolved network and the utility type to the
            // district heating service.
            InstallationBeanData installationDH = new InstallationBeanData();
            installationDH.setIInstallationId(nvo.getInstallationId());
            installationDH.setINetwork(network);
            installationDH.setiUtilityType(UtilityType.DISTRICT_HEATING);

            nvo.setInstallationBeanData(instServiceDH.getInstallation(installationDH));
          }

          else {
            // Other installations are found by the composite key of installation id and network.
            iBean =
                iHome.findByPrimaryKey(new InstallationPK(nvo
                    .getInstallationId(), network));
            nvo.setInstallationBeanData(iBean.getData());
          }
        }
      }

      return nvo;
    } catch (HomeFactoryException hfe) {
      // Here a factory failure becomes a plain EJBException, unlike the other methods in this
      // class, which raise a ClientException.
      throw new EJBException(hfe);
    } catch (ConnectionFactoryException cfe) {
      // A failure to get the connection is reported as a database error that names the
      // installation database.
      throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasfel", this.getClass().getName() + ".getNotes()",
          "Anläggningsdatabasen", cfe);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      // A failed close is ignored, so it cannot replace the result or the exception already on its
      // way out.
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {}
    }
  }

  /**
   * 
   * @return Collection
   */
  public Collection getNotesChannelsList() {
    // Handle to the database
    ConnectionFactory connFty = null;
    // Every failure, including getting the factory or the connection, is wrapped in an
    // EJBException.
    Connection conn = null;
    // Handle to the data acces objects
    SearchNotesDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleSearchNotesDAO();
      // The finally block closes the connection after the DAO returns.
      return dao.getNotesChannelsList(conn);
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
   * 
   * @return Collection
   */
  public Collection getNotesTypesList() {
    // Handle to the database
    ConnectionFactory connFty = null;
    Connection conn = null;
    // Handle to the data acces objects
    SearchNotesDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao = new OracleSearchNotesDAO();
      // Follows the same connection handling as getNotesChannelsList.
      return dao.getNotesTypesList(conn);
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
   * Nothing is released here, because each method closes its own connection.
   */
  public void ejbRemove() throws EJBException, java.rmi.RemoteException {
  }

  /**
   * Sets the context.
   * 
   * @param ctx
   *          SessionContext
   * @throws EJBException
   * @throws RemoteException
   */
  public void setSessionContext(javax.ejb.SessionContext ctx)
      throws EJBException, java.rmi.RemoteException {
    // The stored context is what updateOrCreateNote reads the caller principal from.
    objCtxt = ctx;
  }
}
