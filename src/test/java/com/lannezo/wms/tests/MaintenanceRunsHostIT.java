/*
 * Runs two maintenance programs as separate Maven processes against the running host, then checks
 * the rows they leave in the database. Each test starts its program through run, which passes the
 * host's port and the test's system properties to exec:java and returns the combined program
 * output. That output becomes the message of most assertions, so a failing check also shows what
 * the program printed. The database is read through FocusHost.database() only after the process
 * has ended. The ekero test follows the newest sub case of installation 96001; the fuse test
 * follows the new case recorded for installation 96011 and the fuse classes of 96011 and 96013.
 */
package com.lannezo.wms.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The maintenance runs of com.lannezo.wms.tests, started with their README commands against the host: each makes a
 * main case 222 with sub cases 223 through the host's remote case service and changes the installations.
 */
public class MaintenanceRunsHostIT {

  @Test
  public void ekeroRunReplacesTheTwoCountersByOneWithTheirConsumption() throws Exception {
    // The target/ekero directory under the base directory exists before the program starts; mkdirs
    // leaves an existing directory as it is.
    new File(FocusHost.BASEDIR, "target/ekero").mkdirs();
    String output = run("-Dexec.mainClass=com.lannezo.wms.tests.UpdateFunctionForEkero", "-Dexec.args=examples/ekero/ekero.properties");
    try (Connection db = FocusHost.database()) {
      // MAX returns a single row even when no sub case matches, with a null value, so the next
      // assertion rejects the empty case. When several runs have left sub cases, the highest case
      // id is the one checked.
      ResultSet sub = db.createStatement().executeQuery("SELECT MAX(CASE_ID) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 223 AND INSTALLATION_ID = '96001'");
      assertTrue(output, sub.next() && sub.getString(1) != null);
      String caseId = sub.getString(1);
      // BEFORE_CHANGE = '0' selects the counter as it is after the change; only the first row is
      // read, and it must be function 1 with consumption 1500 and counter code 101.
      ResultSet counter = db.createStatement().executeQuery("SELECT FUNCTION_ID, CONSUMPTION, COUNTER_CODE FROM ARENDEADM.WMS_CASE_COUNTER_INFO"
          + " WHERE CASE_ID = " + caseId + " AND BEFORE_CHANGE = '0'");
      assertTrue(output, counter.next());
      assertEquals("1", counter.getString(1));
      assertEquals("1500", counter.getString(2));
      assertEquals("101", counter.getString(3));
      // Timestamp 336 must carry a date and the sign WMSupdate on that same sub case.
      ResultSet changed = db.createStatement().executeQuery("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + caseId
          + " AND TIMESTAMP_ID = 336 AND TIMESTAMP_DATE IS NOT NULL");
      assertTrue(output, changed.next());
      assertEquals("WMSupdate", changed.getString(1));
    }
  }

  @Test
  public void fuseRunChangesFuseAndFuseClassAndClosesTheCases() throws Exception {
    String h2 = "jdbc:oracle:thin:@jdbc:h2:./target/h2/focus;MODE=Oracle;AUTO_SERVER=TRUE";
    // The program's database url, user and password are given as changefuse system properties,
    // beside the host port that run adds.
    String output = run("-Dexec.mainClass=com.lannezo.wms.tests.ChangeFuseOnInstallations", "-Dexec.args=local database",
        "-Dchangefuse.dburl=" + h2, "-Dchangefuse.dbuser=sa", "-Dchangefuse.dbpwd=");
    try (Connection db = FocusHost.database()) {
      // Column 1 is the new case id, used by the later queries; column 2 is that case's status and
      // column 3 the installation's fuse.
      ResultSet fixed = db.createStatement().executeQuery("SELECT f.NEW_CASE_ID, c.STATUS_ID, i.FUSE FROM DATAKVALITET.TMP_LP_FUSE_CHANGE f"
          + " JOIN ARENDEADM.CASE_INFO c ON c.CASE_ID = f.NEW_CASE_ID JOIN ANLADM.INFO_INSTALLATION i ON i.INSTALLATION_ID = f.INSTALLATION_ID"
          + " WHERE f.INSTALLATION_ID = '96011'");
      assertTrue(output, fixed.next());
      assertEquals("3", fixed.getString(2));
      assertEquals("20", fixed.getString(3));
      // Five matches one row for each of the five ids when each is set once and signed xsysuser.
      ResultSet stamps = db.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + fixed.getString(1)
          + " AND TIMESTAMP_ID IN (208, 458, 338, 336, 25) AND TIMESTAMP_SIGN = 'xsysuser'");
      // COUNT always returns one row, so next() is not asserted here.
      stamps.next();
      assertEquals(5, stamps.getInt(1));
      // END_DATE IS NULL selects the fuse class row that is still open.
      ResultSet fuseClass = db.createStatement().executeQuery(
          "SELECT FUSE_CLASS_ID FROM ANLADM.INFO_INST_FUSE_CLASS WHERE INSTALLATION_ID = '96011' AND END_DATE IS NULL");
      assertTrue(fuseClass.next());
      assertEquals("96020", fuseClass.getString(1));
      // 96013's new class 96021 ended on 2025-12-31, before the change: not valid.
      ResultSet ended = db.createStatement().executeQuery(
          "SELECT FUSE_CLASS_ID || ' ' || VALID_FUSE_CLASS FROM ANLADM.INFO_INST_FUSE_CLASS WHERE INSTALLATION_ID = '96013' AND END_DATE IS NULL");
      assertTrue(output, ended.next());
      assertEquals("96021 N", ended.getString(1));
      // The join follows PARENT_CASE_ID from the new case to its main case, so the three
      // timestamps counted are those of the main case.
      ResultSet main = db.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP t JOIN ARENDEADM.CASE_INFO c"
          + " ON c.PARENT_CASE_ID = t.CASE_ID WHERE c.CASE_ID = " + fixed.getString(1) + " AND t.TIMESTAMP_ID IN (533, 575, 25) AND t.TIMESTAMP_SIGN = 'xsysuser'");
      main.next();
      assertEquals(3, main.getInt(1));
    }
  }

  /**
   * Builds the command mvn -B -q exec:java with the test classpath and -Dfocus.port, then appends
   * the caller's settings in the order given. The output is returned whatever the process's exit
   * value; the callers' database checks decide whether the run did its work.
   */
  private static String run(String... settings) throws Exception {
    int port = URI.create(FocusHost.base()).getPort();
    List<String> command = new ArrayList<>(Arrays.asList("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test", "-Dfocus.port=" + port));
    command.addAll(Arrays.asList(settings));
    // redirectErrorStream merges stderr into stdout, so a single stream holds everything the
    // program printed.
    Process program = new ProcessBuilder(command).directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // readAllBytes blocks until the process closes its output. Reading before waitFor keeps the
    // program from stalling on a full pipe, and waitFor then fails the test if the process is
    // still alive after three minutes.
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    return output;
  }
}
