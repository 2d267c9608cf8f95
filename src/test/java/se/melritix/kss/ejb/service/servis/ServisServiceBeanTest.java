package se.melritix.kss.ejb.service.servis;

import static org.junit.Assert.assertEquals;

import java.util.Collection;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.testsupport.InMemoryDataSources;

/**
 * Runs the servis service bean's search through the installation search DAO against an in-memory
 * H2 database in Oracle mode holding the servis register.
 */
public class ServisServiceBeanTest {

  @BeforeClass
  public static void createTables() throws Exception {
    // S200 is inserted before S100, and 'Storgatan 12' sorts before 'Storgatan 3' as text. With
    // S100 first in the result, neither insertion nor street order explains it. S300 on Lillgatan
    // must not match.
    InMemoryDataSources.bind("InstallationDB", new String[] {
        "CREATE SCHEMA IF NOT EXISTS ANLADM",
        "CREATE TABLE ANLADM.INFO_SERVIS (SERVISNO VARCHAR2(20), GIS_SERVER_ID VARCHAR2(20), STREET VARCHAR2(60),"
            + " SERVIS_TYPE VARCHAR2(10), CABLE_TYPE VARCHAR2(20), FUSE VARCHAR2(10))",
        "INSERT INTO ANLADM.INFO_SERVIS VALUES ('S200', 'GIS1', 'Storgatan 12', 'J', 'EKKJ', '25')",
        "INSERT INTO ANLADM.INFO_SERVIS VALUES ('S100', 'GIS1', 'Storgatan 3', 'J', 'EKKJ', '16')",
        "INSERT INTO ANLADM.INFO_SERVIS VALUES ('S300', 'GIS2', 'Lillgatan 1', 'L', 'AKKJ', '35')" });
  }

  @Test
  public void searchesServisByStreetPrefix() throws Exception {
    ServisBeanData criteria = new ServisBeanData();
    // This is lowercase, while the stored streets start with "Storgatan".
    criteria.setSStreet("storgatan");

    Collection found = new ServisServiceBean().searchServis(criteria);

    assertEquals(2, found.size());
    Iterator it = found.iterator();
    ServisBeanData first = (ServisBeanData) it.next();
    assertEquals("S100", first.getSServisNo());
    assertEquals("GIS1", first.getSGisServerId());
    assertEquals("16", first.getSFuse());
    assertEquals("S200", ((ServisBeanData) it.next()).getSServisNo());
  }
}
