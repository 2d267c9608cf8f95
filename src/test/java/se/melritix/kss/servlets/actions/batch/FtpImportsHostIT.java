/*
 * Drives three batch programs end to end over HTTP and checks what they leave in the database and
 * on the FTP server. One static client that keeps cookies signs in before all tests, so every
 * later request reuses that session. Each test counts the program's BATCHRESULTS rows, starts the
 * program through start, and then polls with waitForRun until a new row appears before checking
 * results. The Pomax tests put files on the server with ftp(), and the error-repair test reads the
 * kernel's TCP tables to count open FTP connections before and after its run.
 */
package se.melritix.kss.servlets.actions.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The batch programs that put and get their files on an FTP server (the host's FTP stand-in on
 * localhost:2121, user kss): the hour-value import (4021) started now with a file sends it to the
 * To-site and the meter database loads it (MATVADM.FILE_VW); the Pomax result-file import (4035)
 * reads the ce_ files of its folder, records each transaction's status and removes the file, also one
 * it cannot read (the run then fails); the error-repair import (4020) from the FTP server closes its session.
 */
public class FtpImportsHostIT {

  /**
   * The CookieManager keeps the session cookie set during signIn, so every send after it runs as
   * the signed-in user.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeClass
  public static void signIn() throws Exception {
    // The GET comes first so the server has issued a session cookie before the credentials are
    // posted to it.
    send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET());
    send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")));
  }

  @Test
  public void anHourValueFileIsSentAndLoaded() throws Exception {
    // The millisecond suffix gives each run a file name not used before, so the FILE_VW lookup
    // finds only this run's file.
    String file = "timvarden_" + System.currentTimeMillis() + ".txt";
    int before = runs(4021);
    String page = start(4021, file, "PX2001;2026-12-01;1,2;1,3;1,1\r\nPX2002;2026-12-01;2,0;2,1;2,2\r\n");
    assertTrue(page, page.contains("Program 4021"));
    waitForRun(4021, before);
    // Joins the loaded file to its log entries by ID_FILE; only the first joined row is checked.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT f.ID_FILE_STATUS, f.DATA_FILE, l.LOG_MSG FROM MATVADM.FILE_VW f JOIN MATVADM.FILE_LOG_VW l"
        + " ON l.ID_FILE = f.ID_FILE WHERE f.FILE_NAME = ?")) {
      pst.setString(1, file);
      ResultSet rs = pst.executeQuery();
      assertTrue("the meter database loaded the file", rs.next());
      assertEquals("1", rs.getString(1));
      assertTrue(rs.getString(2).startsWith("PX2001;2026-12-01"));
      // The upload held two CRLF-ended data lines, so the load log should report two rows read.
      assertEquals("2 rader inlästa", rs.getString(3));
    }
    assertEquals("the run ended well", 1, lastStatus(4021));
  }

  @Test
  public void aPomaxResultFileIsRead() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Clears earlier status rows for both transaction numbers so the rows read later can only
      // come from this run.
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.EXPORT_POMAX_TRANSACTION_STATUS WHERE EXPORTSEQ IN (70001, 70002)");
    }
    String file = "ce_" + System.currentTimeMillis() + ".xml";
    FTPClient ftp = ftp();
    // The bytes are ISO-8859-1 to match the XML declaration; post 70001 has errval 0, and post
    // 70002 has errval 4 with an escaped ampersand in its message.
    assertTrue(ftp.storeFile(file, new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><result>"
        + "<filenumber>70001</filenumber><senttime>20261212 120000</senttime>"
        + post("70001", "0", "OK") + post("70002", "4", "Kunden saknas i Pomax &amp; KSS") + "</result>").getBytes(StandardCharsets.ISO_8859_1))));
    ftp.logout();
    int before = runs(4035);
    start(4035, null, null);
    waitForRun(4035, before);
    try (Connection conn = FocusHost.database()) {
      // ORDER BY 1 sorts by EXPORTSEQ, so the first row is 70001 (errval 0, expected OK) and the
      // second is 70002 (errval 4, expected FAILED).
      ResultSet rs = conn.createStatement().executeQuery(
          "SELECT EXPORTSEQ, STATUS FROM ANLADM.EXPORT_POMAX_TRANSACTION_STATUS WHERE EXPORTSEQ IN (70001, 70002) ORDER BY 1");
      assertTrue(rs.next());
      assertEquals("OK", rs.getString(2));
      assertTrue(rs.next());
      assertEquals("FAILED", rs.getString(2));
    }
    String startDate;
    try (Connection conn = FocusHost.database()) {
      // Reads the newest run's start time as text in the form the log page takes as its key.
      ResultSet rs = conn.createStatement().executeQuery("SELECT TO_CHAR(STARTDATE, 'YYYY-MM-DD HH24:MI:SS')"
          + " FROM ARENDEADM.BATCHRESULTS WHERE APPID = 4035 ORDER BY STARTDATE DESC FETCH FIRST 1 ROWS ONLY");
      rs.next();
      startDate = rs.getString(1);
    }
    // Spaces in the start date become '+', which is how a query string encodes a space.
    String log = send(HttpRequest.newBuilder(URI.create(FocusHost.base()
        + "/KSS/batch?method=showBatchResultLog&brAppid=4035&brStartDate=" + startDate.replace(" ", "+"))).GET());
    assertTrue(log, log.contains("<td>[0]12-70001</td><td>OK</td>") && log.contains("pomax = Kunden saknas i Pomax &amp; KSS."));
    ftp = ftp();
    // A new connection is opened because the first one was logged out before the run.
    assertFalse("the file is removed from the server", Arrays.asList(ftp.listNames()).contains(file));
    ftp.logout();
  }

  @Test
  public void aPomaxResultFileThatCannotBeReadIsRemoved() throws Exception {
    String file = "ce_" + System.currentTimeMillis() + "_fel.xml";
    FTPClient ftp = ftp();
    // The content is not XML, so the import cannot parse it, yet the file must still be gone
    // afterwards.
    assertTrue(ftp.storeFile(file, new ByteArrayInputStream("inget svar".getBytes(StandardCharsets.ISO_8859_1))));
    ftp.logout();
    int before = runs(4035);
    start(4035, null, null);
    waitForRun(4035, before);
    assertEquals("the run failed", 2, lastStatus(4035));
    ftp = ftp();
    assertFalse("the file is removed from the server", Arrays.asList(ftp.listNames()).contains(file));
    ftp.logout();
  }

  @Test
  public void anErrorRepairImportFromTheFtpServerClosesItsSession() throws Exception {
    // Counted before the run, so connections that were already open are not blamed on the import.
    int sessions = ftpSessions();
    try (Connection conn = FocusHost.database()) {
      // Points 4020 at the FTP server: import.method becomes ftp, import.ftp.dir becomes the root,
      // and the remaining name, import.filename, gets the file name.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.BATCHPARAMS SET \"VALUE\" = CASE PNAME WHEN 'import.method' THEN 'ftp'"
          + " WHEN 'import.ftp.dir' THEN '/' ELSE 'felavhjalpning.txt' END"
          + " WHERE APPID = 4020 AND PNAME IN ('import.method', 'import.ftp.dir', 'import.filename')");
    }
    int before = runs(4020);
    start(4020, null, null);
    waitForRun(4020, before);
    try (Connection conn = FocusHost.database()) {
      // Sets the method back to file straight after the run and before the asserts, so a failing
      // assert cannot leave 4020 reading from FTP.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.BATCHPARAMS SET \"VALUE\" = 'file' WHERE APPID = 4020 AND PNAME = 'import.method'");
    }
    assertEquals("the run ended well", 1, lastStatus(4020));
    // Gives the server up to ten half-second waits to notice the closed connection before the
    // final count.
    for (int i = 0; i < 10 && ftpSessions() > sessions; i++) {
      Thread.sleep(500);
    }
    assertTrue("no FTP session is left open", ftpSessions() <= sessions);
  }

  /** The FTP stand-in's open sessions: its established connections on port 2121 (0849). */
  private static int ftpSessions() throws Exception {
    int n = 0;
    for (String table : new String[] {"/proc/net/tcp", "/proc/net/tcp6"}) {
      for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(table))) {
        // Each line is split on runs of whitespace; field 1 is the local address and port in hex,
        // and field 3 is the state, where 01 means established. The header line's fields never
        // match, so it adds 0.
        String[] f = line.trim().split("\\s+");
        n += f[1].endsWith(":0849") && f[3].equals("01") ? 1 : 0;
      }
    }
    return n;
  }

  /**
   * Builds one result entry that replies to file number 12; errval and errmsg are inserted as
   * given, so callers must pass text that is already XML-escaped.
   */
  private static String post(String line, String errval, String errmsg) {
    return "<post><reply_to_filenumber>12</reply_to_filenumber><reply_to_linenumber>" + line
        + "</reply_to_linenumber><errval>" + errval + "</errval><errmsg>" + errmsg + "</errmsg></post>";
  }

  private static FTPClient ftp() throws Exception {
    FTPClient ftp = new FTPClient();
    ftp.connect("localhost", 2121);
    assertTrue(ftp.login("kss", ""));
    // Each client works in /pomax, the folder the tests expect the result-file import to read.
    assertTrue(ftp.changeWorkingDirectory("/pomax"));
    return ftp;
  }

  /** Starts the program now from its page (Starta nu), posted as multipart with the file if one is given. */
  private static String start(int appId, String fileName, String content) throws Exception {
    // Loads the program's page and copies its form fields, so the post carries every value the
    // page's form holds.
    Map<String, String> fields = FocusHost.formFields(send(HttpRequest.newBuilder(URI.create(FocusHost.base()
        + "/KSS/batch?method=registerBatchCallback&appId=" + appId)).GET()));
    fields.put("startProgram", "1");
    // nanoTime makes it unlikely that the boundary appears inside a field value or the file
    // content.
    String boundary = "----batchstart" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey())
          .append("\"\r\n\r\n").append(f.getValue()).append("\r\n");
    }
    // Without a file name the body holds only the form fields, as when 4035 and 4020 are started.
    if (fileName != null) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"")
          .append(fileName).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n");
    }
    body.append("--").append(boundary).append("--\r\n");
    return send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/batch"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)));
  }

  private static String send(HttpRequest.Builder request) throws Exception {
    return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static void waitForRun(int appId, int before) throws Exception {
    // Polls once a second, up to 60 times, while no new row exists or the newest run's status is
    // still 3; after the loop a new row must exist or the test fails.
    for (int i = 0; i < 60 && (runs(appId) == before || lastStatus(appId) == 3); i++) {
      Thread.sleep(1000);
    }
    assertTrue("the program ran", runs(appId) > before);
  }

  private static int runs(int appId) throws Exception {
    return query("SELECT COUNT(*) FROM ARENDEADM.BATCHRESULTS WHERE APPID = ?", appId);
  }

  private static int lastStatus(int appId) throws Exception {
    return query("SELECT STATUS FROM ARENDEADM.BATCHRESULTS WHERE APPID = ? ORDER BY STARTDATE DESC FETCH FIRST 1 ROWS ONLY", appId);
  }

  private static int query(String sql, int appId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setInt(1, appId);
      ResultSet rs = pst.executeQuery();
      // Returns 0 when there is no row, so a program that has never run gives 0 for both runs and
      // lastStatus.
      return rs.next() ? rs.getInt(1) : 0;
    }
  }
}
