package com.norlelor.wms.ext.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import se.melritix.testsupport.FocusHost;

/**
 * The customer extensions' batch programs (sql/k4/batchjobs-customer.sql) through the running
 * host: Starta nu on the K4 batch page, the run's status and the database rows read back.
 */
public final class CustomerBatchPrograms {

  private static FocusHost.Client browser;

  private CustomerBatchPrograms() {
  }

  /** Starts the program now from its batch page and asserts that one more run ended with the status. */
  public static void startNow(int appId, int status) throws Exception {
    // Counting runs with this status before and after makes the check independent of runs that
    // earlier tests left.
    int before = runs(appId, status);
    // The form is read from the program's batch page, so its own fields are posted back;
    // startProgram=1 starts the program now.
    Map<String, String> form = FocusHost.formFields(
        browser().get("/KSS/batch?method=registerBatchCallback&appId=" + appId).body());
    form.put("startProgram", "1");
    assertTrue(browser.post("/KSS/batch", form).body().contains("Program " + appId));
    // The run must have ended with the status by the time the post returns.
    assertEquals("program " + appId, before + 1, runs(appId, status));
  }

  private static int runs(int appId, int status) throws Exception {
    return Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.BATCHRESULTS WHERE APPID = " + appId + " AND STATUS = " + status));
  }

  /** Signs in once; the host (and its database) is started first. */
  private static synchronized FocusHost.Client browser() throws Exception {
    if (browser == null) {
      browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    }
    return browser;
  }

  /** The first column of the first row, or null. */
  public static String value(String sql) throws Exception {
    // The host and its database are started by signing in before any connection is opened.
    browser();
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  public static void execute(String sql) throws Exception {
    browser();
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate(sql);
    }
  }

  /** Clears the timestamps of the try-out cases (undone by the programs' runs). */
  public static void clearTimestamps(String cases, String timestamps) throws Exception {
    // cases and timestamps are comma-separated lists spliced into IN (...), for example "42810,
    // 42811".
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL, TIMESTAMP_COMMENT = NULL"
        + " WHERE CASE_ID IN (" + cases + ") AND TIMESTAMP_ID IN (" + timestamps + ")");
  }

  /** The number of the cases whose timestamps are all set. */
  public static int setTimestamps(String cases, String timestamps) throws Exception {
    // This counts rows, not cases. Two cases with two timestamps each give 4 when all are set.
    return Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (" + cases
        + ") AND TIMESTAMP_ID IN (" + timestamps + ") AND TIMESTAMP_DATE IS NOT NULL"));
  }

  public static File write(String path, String text) throws Exception {
    File file = new File(FocusHost.BASEDIR, path);
    // The parent folders are created so the file can go into a fresh import folder.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }
}
