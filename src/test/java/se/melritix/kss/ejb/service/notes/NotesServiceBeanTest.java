package se.melritix.kss.ejb.service.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.testsupport.InMemoryDataSources;

/**
 * Runs the notes service bean's note list of an installation, as NotesAction.getNotes asks for it,
 * against an in-memory H2 database in Oracle mode holding the notes register; the installation
 * entity home is a proxy that hands back the installation of the key it is asked for.
 */
public class NotesServiceBeanTest {

  @BeforeClass
  public static void createTables() throws Exception {
    // A100 has two notes: id 1 on N1 dated 2024-01-10 and id 2 on N2 dated 2024-03-01. The A200
    // note must be left out. Newest first therefore means id 2, then id 1.
    InMemoryDataSources.bind("InstallationDB", new String[] {
        "CREATE SCHEMA IF NOT EXISTS ANLADM",
        "CREATE TABLE ANLADM.INFO_NOTES (ID NUMBER(10), CUSTOMER_ID VARCHAR2(20), INSTALLATION_ID VARCHAR2(20),"
            + " NETWORK VARCHAR2(10), CASE_ID VARCHAR2(20), SUBJECT VARCHAR2(100), NOTE VARCHAR2(2000),"
            + " CHANNEL VARCHAR2(10), NOTE_TYPE VARCHAR2(10), RECDATE DATE, USER_ID VARCHAR2(30))",
        "INSERT INTO ANLADM.INFO_NOTES VALUES (1, 'K1', 'A100', 'N1', NULL, 'Flytt', 'Kunden flyttar',"
            + " 'T', 'A', DATE '2024-01-10', 'anna')",
        "INSERT INTO ANLADM.INFO_NOTES VALUES (2, 'K1', 'A100', 'N2', NULL, 'Avläsning', 'Ny ställning',"
            + " 'T', 'A', DATE '2024-03-01', 'bo')",
        "INSERT INTO ANLADM.INFO_NOTES VALUES (3, 'K2', 'A200', 'N1', NULL, 'Annan', 'Annan anläggning',"
            + " 'T', 'A', DATE '2024-02-01', 'anna')" });
  }

  @After
  public void resetHomes() {
    // The home factory is a static singleton; clearing it keeps the proxy homes out of other
    // tests.
    EJBHomeFactory.setFactorySingleton(null);
  }

  @Test
  public void listsInstallationNotesNewestFirstAndLoadsTheInstallationOnTheNetworkOfTheNewest() throws Exception {
    // This is a one-element array so the anonymous handler can record the key it was asked for.
    final InstallationPK[] asked = new InstallationPK[1];
    // One handler serves both the home and the entity. findByPrimaryKey returns an entity proxy
    // backed by this same handler. Any other call returns bean data built from the last key asked
    // for.
    final InvocationHandler homes = new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("findByPrimaryKey")) {
          asked[0] = (InstallationPK) args[0];
          return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { InstallationLocal.class }, this);
        }
        InstallationBeanData data = new InstallationBeanData();
        data.setIInstallationId(asked[0].getIInstallationId());
        data.setINetwork(asked[0].getINetwork());
        return data;
      }
    };
    // InitialContext(true) is the lazy constructor, so no default naming environment is set up.
    // Only the overridden lookup is used.
    EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
      public Object lookup(String name) {
        // This fails the test if the bean looks up the installation home under any other name.
        assertEquals("java:comp/env/ejb/InstallationBeanLocal", name);
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { InstallationLocalHome.class }, homes);
      }
    }));
    // as NotesAction.getNotes when the page gives an installation but no network or choice
    CompositeNotesVO criteria = new CompositeNotesVO();
    criteria.setInstallationId("A100");
    criteria.setChoice("installation");

    CompositeNotesVO found = new NotesServiceBean().getNotes(criteria);

    assertEquals(2, found.getNotes().size());
    NotesBeanData newest = (NotesBeanData) found.getNotes().get(0);
    assertEquals("2", newest.getNNotesId());
    assertEquals("Ny ställning", newest.getNNote());
    assertEquals("1", ((NotesBeanData) found.getNotes().get(1)).getNNotesId());
    // N2 is the network of the newest note (id 2), not of note 1 on N1. That shows the
    // installation is loaded with the newest note's network.
    assertEquals("N2", found.getInstallationBeanData().getINetwork());
    assertEquals("A100", found.getInstallationBeanData().getIInstallationId());
  }

  @Test
  public void refusesInstallationNotesWithoutAnInstallationId() throws Exception {
    // No installation id is set, and the choice is still "installation".
    CompositeNotesVO criteria = new CompositeNotesVO();
    criteria.setChoice("installation");
    try {
      new NotesServiceBean().getNotes(criteria);
      fail("notes were listed without an installation id");
    } catch (EJBException expected) {
      // the notes DAO refuses before any query is run
      assertEquals(ParameterException.class, ((DAOException) expected.getCausedByException()).getCausedByException().getClass());
    }
  }
}
