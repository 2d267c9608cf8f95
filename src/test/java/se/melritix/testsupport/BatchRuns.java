package se.melritix.testsupport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

/**
 * Starts batch programs as the K4 batch page does (Starta nu, signed in as kss) and reads the
 * database the host uses.
 */
public final class BatchRuns {

  /**
   * One client for the whole run, signed in as kss on first use.
   */
  private static FocusHost.Client browser;

  private BatchRuns() {
  }

  /** Starts the program now and returns its new run's status and log lines ("status|line|line..."). */
  public static String startNow(int appId) throws Exception {
    if (browser == null) {
      browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    }
    // The highest transaction before the start, so only runs made after it are read below; null
    // when the program never ran.
    String before = value("SELECT MAX(TRANSACTIONID) FROM ARENDEADM.BATCHRESULTS WHERE APPID = " + appId);
    Map<String, String> form = FocusHost.formFields(
        browser.get("/KSS/batch?method=registerBatchCallback&appId=" + appId).body());
    // Added to the shown form, as the Starta nu button would add it.
    form.put("startProgram", "1");
    browser.post("/KSS/batch", form);
    String run = "SELECT TRANSACTIONID FROM ARENDEADM.BATCHRESULTS WHERE APPID = " + appId
        + (before == null ? "" : " AND TRANSACTIONID > " + before);
    // The LEFT JOIN keeps a run that has no log lines. For example, status 1 with log lines a then
    // b (by SEQ) gives "1|a|b".
    return value("SELECT MAX(R.STATUS) || '|' || LISTAGG(L.DESCRIPTION, '|') WITHIN GROUP (ORDER BY L.SEQ)"
        + " FROM ARENDEADM.BATCHRESULTS R LEFT JOIN ARENDEADM.BATCHLOGS L ON L.TRANSACTIONID = R.TRANSACTIONID"
        + " WHERE R.TRANSACTIONID IN (" + run + ")");
  }

  /** The first column of the query's first row, or null. */
  public static String value(String sql) throws Exception {
    try (Connection conn = database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** The file of the program's latest run (ISO-8859-1). */
  public static String runFile(int appId) throws Exception {
    try (Connection conn = database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT F.RESULTFILE FROM ARENDEADM.BATCHFILES F WHERE F.TRANSACTIONID ="
        + " (SELECT MAX(TRANSACTIONID) FROM ARENDEADM.BATCHRESULTS WHERE APPID = " + appId + ")")) {
      // The latest run by transaction number; null when that run stored no file.
      return rs.next() ? new String(rs.getBytes(1), java.nio.charset.StandardCharsets.ISO_8859_1) : null;
    }
  }

  /** The host's database, once the host runs (it makes the database at its start). */
  private static Connection database() throws Exception {
    // Starts the host if needed, because the database exists only once the host has made it.
    FocusHost.base();
    return FocusHost.database();
  }

  public static void execute(String sql) throws Exception {
    try (Connection conn = database()) {
      conn.createStatement().executeUpdate(sql);
    }
  }
}
