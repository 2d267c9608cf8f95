/*
 * Starts each remote client as its own Maven exec:java process from the project base directory,
 * pointed at the host's port, and captures its combined output. It then checks the host's database
 * for what the call left behind. client(String) serves the clients that take localhost and the
 * oc4j server setting. The others build their process inline because they pass other arguments.
 * Tests that check rows from fixed test data reset those rows first, so the result cannot come
 * from an earlier run.
 */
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
    // Taken from the host's base URI and passed as focus.port, so the client connects to this
    // running instance.
    int port = URI.create(FocusHost.base()).getPort();
    // redirectErrorStream merges stderr into stdout, so the single read below also captures stack
    // traces.
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=se.melritix.kss.external.myaccount.MyAccountTest", "-Dexec.args=localhost",
        "-Dapp.server=oc4j", "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // readAllBytes returns only when the client closes its output, normally when it exits; waitFor
    // then requires the process to have ended within three minutes.
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(program.waitFor(3, TimeUnit.MINUTES));
    // The client prints the provider URI it used, and that URI must name this host's /FOCUS/ejb
    // path.
    assertTrue(output, output.contains("providerUri=http://localhost:" + port + "/FOCUS/ejb"));
    assertFalse(output, output.contains("HomeFactoryException"));
    assertTrue(output, output.contains("Efter closeContract"));
    // the move-out of customer 210176 is stamped by the service (84, 21, 114 signed PW); 21 made a search-customer case
    try (Connection db = FocusHost.database()) {
      // The newest case of type 4 for that installation and customer is taken as the one this run
      // created.
      ResultSet move = db.createStatement().executeQuery("SELECT MAX(CASE_ID) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 4"
          + " AND INSTALLATION_ID = '38184915' AND CUSTOMER_ID = '210176'");
      assertTrue(move.next() && move.getString(1) != null);
      // All three timestamps must carry a date and the PW signature; MAX(CASE_ID_REF) yields the
      // referenced case, which is read next.
      ResultSet stamps = db.createStatement().executeQuery("SELECT COUNT(*), MAX(CASE_ID_REF) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = "
          + move.getString(1) + " AND TIMESTAMP_ID IN (84, 21, 114) AND TIMESTAMP_SIGN = 'PW' AND TIMESTAMP_DATE IS NOT NULL");
      stamps.next();
      assertEquals(3, stamps.getInt(1));
      ResultSet search = db.createStatement().executeQuery("SELECT CASE_TYPE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + stamps.getString(2));
      assertTrue(search.next());
      // CASE_TYPE_ID is read through getString, so the type is compared as the string "8".
      assertEquals("8", search.getString(1));
    }
  }

  @Test
  public void meterChangeImportOfACaseOnAnotherInstallationBecomesASupportCase() throws Exception {
    // This import client takes its input file as a property and no exec.args, so it is not started
    // through client.
    int port = URI.create(FocusHost.base()).getPort();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=se.melritix.kss.external.amr.test.AmrTestFileImport", "-Damrimport.file=examples/amrimport/m1.txt",
        "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    try (Connection db = FocusHost.database()) {
      ResultSet support = db.createStatement().executeQuery("SELECT ERROR_AREA FROM ARENDEADM.Z_SUPPORT WHERE INSTALLATION_ID = '9999'");
      assertTrue(output, support.next());
      // The error text of the support row must mention case 1000; the text itself is the failure
      // message.
      assertTrue(support.getString(1), support.getString(1).contains("existerar ej på ärende: 1000"));
    }
  }

  @Test
  public void extranetOrderBecomesACustomerContactCase() throws Exception {
    // The order must be answered with Success and leave a case of type 108 on the installation,
    // with the expected customer and district.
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
    // Here the output only serves as the failure message; the result is judged by the stored
    // reading 204082, which must show consumption 4082.
    String output = client("se.melritix.kss.external.amr.test.TestAMRService");
    try (Connection db = FocusHost.database()) {
      ResultSet reading = db.createStatement().executeQuery(
          "SELECT CONSUMPTION FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '5455413' AND METER_READING = '204082'");
      assertTrue(output, reading.next());
      assertEquals("4082", reading.getString(1));
    }
  }

  /** TestExport's meter change of case 2501444: the old meter ended for 52361770, its counters, the clock E29421, the installation. */
  @Test
  public void meterChangeProgramSavesTheWholeChangeOnItsCase() throws Exception {
    try (Connection db = FocusHost.database()) { // the case as its try-out rows have it, also on a database of an earlier run
      // Clears the four detail tables of case 2501444 so the script below can insert its rows
      // again without meeting rows left from earlier.
      for (String table : new String[] {"CASE_METER_INFO", "CASE_COUNTER_INFO", "CASE_CLOCK_INFO", "CASE_INSTALLATION_INFO"}) {
        db.createStatement().executeUpdate("DELETE FROM ARENDEADM." + table + " WHERE CASE_ID = 2501444");
      }
      // RUNSCRIPT is H2's statement for executing a SQL file; single quotes in the path are
      // doubled because the path sits inside a SQL string literal.
      db.createStatement().execute("RUNSCRIPT FROM '" + new java.io.File(FocusHost.BASEDIR, "src/main/resources/sql/services/testexport.sql")
          .getAbsolutePath().replace("'", "''") + "'");
    }
    String output = client("se.melritix.kss.external.amr.test.TestExport");
    assertTrue(output, output.contains("TestExport - End"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT END_METER, NEW_METERNO FROM ARENDEADM.CASE_METER_INFO"
          + " WHERE CASE_ID = 2501444 AND METERNO = 'I26-58000'");
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals("52361770", rs.getString(2));
      // Joins the counter table with itself: the old meter I26-58000 must end at 12345, and the
      // new meter 52361770 must start at 0.
      rs = db.createStatement().executeQuery("SELECT C.END_READING, N.START_READING, N.MEASURAND_NAME FROM ARENDEADM.CASE_COUNTER_INFO C,"
          + " ARENDEADM.CASE_COUNTER_INFO N WHERE C.CASE_ID = 2501444 AND C.METERNO = 'I26-58000' AND N.CASE_ID = 2501444 AND N.METERNO = '52361770'");
      assertTrue(rs.next());
      assertEquals("12345", rs.getString(1));
      assertEquals("0", rs.getString(2));
      assertEquals("Skapad av amrtest", rs.getString(3));
      rs = db.createStatement().executeQuery("SELECT NEW_CLOCK_ID FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 2501444 AND CLOCK_ID = '58000' AND END_CLOCK = 'Y'");
      assertTrue(rs.next());
      assertEquals("E29421", rs.getString(1));
      // Joined with the case row so the case date is checked in the same query; only the start of
      // the date string is compared, so any time part is ignored.
      rs = db.createStatement().executeQuery("SELECT I.FUSE, I.METER_BOARD, I.STREET, C.CASE_DATE FROM ARENDEADM.CASE_INSTALLATION_INFO I, ARENDEADM.CASE_INFO C"
          + " WHERE I.CASE_ID = 2501444 AND C.CASE_ID = I.CASE_ID");
      assertTrue(rs.next());
      assertEquals("63", rs.getString(1));
      assertEquals("test4321", rs.getString(2));
      assertEquals("Anlgatan", rs.getString(3));
      assertTrue(rs.getString(4), rs.getString(4).startsWith("2005-02-01"));
    }
  }

  /** TimestampSetter sets timestamp 533 on the WMS case 58010 through the host's case handling service, with the signature given. */
  @Test
  public void timestampSetterSetsTheTimestampOnTheCase() throws Exception {
    try (Connection db = FocusHost.database()) {
      // Clears the signature and date of timestamp 533, so the later checks prove the client set
      // them.
      db.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_SIGN = NULL, TIMESTAMP_DATE = NULL"
          + " WHERE CASE_ID = 58010 AND TIMESTAMP_ID = 533");
    }
    int port = URI.create(FocusHost.base()).getPort();
    // The program arguments are 23791 533 58010 i26; the last three match the timestamp, the case
    // and the signature checked below.
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test", "-Dfocus.port=" + port,
        "-Dexec.mainClass=com.lannezo.wms.tests.TimestampSetter", "-Dexec.args=23791 533 58010 i26")
        .directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    assertTrue(output, output.contains("Timestamps set successfully: 1"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT TIMESTAMP_SIGN, TIMESTAMP_DATE FROM ARENDEADM.CASE_TIMESTAMP"
          + " WHERE CASE_ID = 58010 AND TIMESTAMP_ID = 533");
      assertTrue(rs.next());
      assertEquals("i26", rs.getString(1));
      assertTrue(rs.getTimestamp(2) != null);
    }
  }

  /** WapCaseTest sends no main case (its own choice): the host's extranet service answers with its error. */
  @Test
  public void wapCaseClientGetsTheServicesAnswer() throws Exception {
    String output = client("se.melritix.kss.external.wapcase.WapCaseTest");
    assertTrue(output, output.contains("providerUri=http://localhost:" + URI.create(FocusHost.base()).getPort() + "/FOCUS/ejb"));
    // Both the error text and the name getMainCase() must appear in the client's output.
    assertTrue(output, output.contains("Ohanterat fel") && output.contains("getMainCase()"));
  }

  /**
   * Starts the given client with localhost and the oc4j setting, waits up to three minutes and
   * returns the output. The exit code is not looked at, so each caller judges the output itself.
   */
  private static String client(String mainClass) throws Exception {
    int port = URI.create(FocusHost.base()).getPort();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test", "-Dexec.mainClass=" + mainClass,
        "-Dexec.args=localhost", "-Dapp.server=oc4j", "-Dfocus.port=" + port).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    return output;
  }
}
