package se.melritix.kss.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.sql.Connection;
import java.sql.ResultSet;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The remote clients of the EJB 2.x beans, started with their README commands, reach the host's beans over
 * TomEE's remote EJB protocol (/FOCUS/ejb) and get their answers from the host's data.
 */
public class RemoteClientsHostIT {

  @Test
  public void myAccountClientCallsTheHostsBean() throws Exception {
    int port = URI.create(FocusHost.base()).getPort();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=se.melritix.kss.external.myaccount.MyAccountTest", "-Dexec.args=localhost",
        "-Dapp.server=oc4j", "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(program.waitFor(3, TimeUnit.MINUTES));
    assertTrue(output, output.contains("providerUri=http://localhost:" + port + "/FOCUS/ejb"));
    assertFalse(output, output.contains("HomeFactoryException"));
    assertTrue(output, output.contains("Efter closeContract"));
    // the move-out of customer 210176 is stamped by the service (84, 21, 114 signed PW); 21 made a search-customer case
    try (Connection db = FocusHost.database()) {
      ResultSet move = db.createStatement().executeQuery("SELECT MAX(CASE_ID) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 4"
          + " AND INSTALLATION_ID = '38184915' AND CUSTOMER_ID = '210176'");
      assertTrue(move.next() && move.getString(1) != null);
      ResultSet stamps = db.createStatement().executeQuery("SELECT COUNT(*), MAX(CASE_ID_REF) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = "
          + move.getString(1) + " AND TIMESTAMP_ID IN (84, 21, 114) AND TIMESTAMP_SIGN = 'PW' AND TIMESTAMP_DATE IS NOT NULL");
      stamps.next();
      assertEquals(3, stamps.getInt(1));
      ResultSet search = db.createStatement().executeQuery("SELECT CASE_TYPE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + stamps.getString(2));
      assertTrue(search.next());
      assertEquals("8", search.getString(1));
    }
  }

  @Test
  public void meterChangeImportOfACaseOnAnotherInstallationBecomesASupportCase() throws Exception {
    int port = URI.create(FocusHost.base()).getPort();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=se.melritix.kss.external.amr.test.AmrTestFileImport", "-Damrimport.file=examples/amrimport/m1.txt",
        "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    try (Connection db = FocusHost.database()) {
      ResultSet support = db.createStatement().executeQuery("SELECT ERROR_AREA FROM ARENDEADM.Z_SUPPORT WHERE INSTALLATION_ID = '9999'");
      assertTrue(output, support.next());
      assertTrue(support.getString(1), support.getString(1).contains("existerar ej på ärende: 1000"));
    }
  }

  @Test
  public void extranetOrderBecomesACustomerContactCase() throws Exception {
    String output = client("se.melritix.kss.external.valtech.ValtechTest");
    assertTrue(output, output.contains("Success: "));
    try (Connection db = FocusHost.database()) {
      ResultSet created = db.createStatement().executeQuery(
          "SELECT CUSTOMER_ID, DISTRICT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 108 AND INSTALLATION_ID = '735999102103639739'");
      assertTrue(created.next());
      assertEquals("2638584", created.getString(1));
      assertEquals("1000", created.getString(2));
    }
  }

  @Test
  public void amrReadingIsStoredWithItsConsumption() throws Exception {
    String output = client("se.melritix.kss.external.amr.test.TestAMRService");
    try (Connection db = FocusHost.database()) {
      ResultSet reading = db.createStatement().executeQuery(
          "SELECT CONSUMPTION FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '5455413' AND METER_READING = '204082'");
      assertTrue(output, reading.next());
      assertEquals("4082", reading.getString(1));
    }
  }

  private static String client(String mainClass) throws Exception {
    int port = URI.create(FocusHost.base()).getPort();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test", "-Dexec.mainClass=" + mainClass,
        "-Dexec.args=localhost", "-Dapp.server=oc4j", "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    return output;
  }
}
