/*
 * Runs the export pages end to end over HTTP with one signed-in client, and checks the outcome in
 * the returned HTML, in the written files and, over JDBC, in the database. Each test first clears
 * the timestamp rows it expects to be set, so a rerun on the same database again starts from
 * unstamped cases. An export takes two posts. The search post selects the cases, and the export
 * post sends no criteria, so it relies on the selection the search left on the server for this
 * client. The file id and path are read from the confirmation text, and the file is then read from
 * the local disk.
 */
package se.melritix.kss.servlets.actions.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Meter-reading exports through the running host (FocusHost): the Semko verification export
 * (type 6) selects the annual-reading cases 33001 and 33002 (sql/k4/exports.sql), writes them to an
 * XML file stored in the export history and sets their verification timestamp 317; "Sök exporter"
 * finds the exported cases; an export without performer is refused. The case exports read the view
 * ANLADM.AVL_EXPORT (sql/k4/avlexport.sql): type 2 (control reading) exports the cases 54011 and 54012
 * (installation ids 6000 to 100000) and stamps them exported (timestamp 26); type 8 (move-out) makes a
 * reading case (type 36) under a new main case (126) for each of the cases 54021 and 54022 and refers
 * to it from their timestamp 26. The customer-letter export (plain letter, format 1) selects the closed
 * move-ins 54071 and 54072 (sql/k4/customerletter.sql), writes the letter file with its history and
 * stamps them sent (232), also as a background job, which signs the history with the user; a search
 * without period is refused. The meter-reading letters (formats 2 and 3) select the provider
 * changes 64001 (reason 24) and 64002 (reason 23) of sql/k4/meterletter.sql with their readings (format 2
 * also the consumption since the reading before) and stamp them sent (239).
 */
public class ExportsHostIT {

  /**
   * Shared by every test and signed in once. Its server-side session carries the search selection
   * into the following export post, so a search and its export must go through this same client.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // If sign-in or the landing page fails, this assertion stops the whole class before any test
    // runs.
    browser = FocusHost.signIn("/KSS/exports?method=dispatch&dispatchPage=exportavlasningar", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Export av avläsningar"));
  }

  /**
   * Builds the search form for case type 6 with the given performer unit. Passing an empty
   * performer gives the refused search. A LinkedHashMap keeps the fields in insertion order when
   * posted.
   */
  private static Map<String, String> exportForm(String performer) {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "exportMeterReading");
    f.put("caseType", "6");
    f.put("readingType", "1");
    f.put("performerUnitId", performer);
    // These criteria are sent present but blank, not left out. Callers such as exportCases
    // overwrite some of them.
    for (String blank : new String[] {"networkArray", "concessionArea", "caseTypeDateFrom", "caseTypeDateTo",
        "selection1", "selectionFrom1", "selectionTo1", "regDate"}) {
      f.put(blank, "");
    }
    f.put("readingBatch", "10");
    f.put("search", "Sök");
    return f;
  }

  @Test
  public void theVerificationFileIsWrittenAndStored() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // the cases are verified by an earlier run on the same database: make them unverified again
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL"
          + " WHERE CASE_ID IN (33001, 33002) AND TIMESTAMP_ID = 317");
    }
    // With performer 1 the search must count exactly the two cases whose stamps were just cleared.
    String page = browser.post("/KSS/exports", exportForm("1")).body();
    assertTrue(page, page.contains("Totalt: 2"));

    Map<String, String> export = new LinkedHashMap<>();
    export.put("method", "exportMeterReading");
    export.put("export", "Exportera");
    page = browser.post("/KSS/exports", export).body();
    // Group 1 is the numeric file id. Group 2 is the path, cut at the first '<' or '(' so that
    // closing markup or a bracketed note stays out. The path is trimmed before use because
    // trailing spaces before that cut stay in the group.
    Matcher m = Pattern.compile("Exportfil (\\d+) skapad: ([^<(]+)").matcher(page);
    assertTrue(page, m.find());
    // The path is opened on the test's own file system, so the host must write its files where the
    // test JVM can read them.
    String xml = new String(Files.readAllBytes(new File(m.group(2).trim()).toPath()), StandardCharsets.UTF_8);
    assertTrue(xml, xml.contains("33001") && xml.contains("33002"));

    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery(
          "SELECT SIGN, AVL_FILE FROM ARENDEADM.AVL_FILE_HISTORY WHERE FILE_ID = " + m.group(1));
      assertTrue(rs.next());
      assertEquals("kss", rs.getString(1));
      // The stored history bytes, decoded as UTF-8, must equal the file text exactly, not just
      // contain the case ids.
      assertEquals("the stored copy is the file", xml, new String(rs.getBytes(2), StandardCharsets.UTF_8));
      rs = conn.createStatement().executeQuery(
          "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (33001, 33002)"
          + " AND TIMESTAMP_ID = 317 AND TIMESTAMP_DATE IS NOT NULL");
      rs.next();
      assertEquals("both cases are marked verified", 2, rs.getInt(1));
    }
    // Bounding the id with '>' and '<' matches it as a whole table cell, so an id such as 1 does
    // not match inside 12.
    assertTrue(browser.get("/KSS/exports?method=dispatch&dispatchPage=history").body().contains(">" + m.group(1) + "<"));
    // exportXMLFile serves the copy kept in the history, so finding a case id there shows it is
    // readable back through the web.
    assertTrue(browser.get("/KSS/exports?method=exportXMLFile&file_id=" + m.group(1)).body().contains("33002"));
  }

  /**
   * Searches and exports the cases of an export type in December 2026 on network STH, within an
   * installation id range (selection 1) if given; returns the file's text.
   */
  private static String exportCases(String caseType, String... installationRange) throws Exception {
    Map<String, String> f = exportForm("1");
    f.put("caseType", caseType);
    // The installation range is applied only when exactly two bounds are passed. With none,
    // selection 1 stays blank as exportForm left it.
    if (installationRange.length == 2) {
      f.put("selection1", "1");
      f.put("selectionFrom1", installationRange[0]);
      f.put("selectionTo1", installationRange[1]);
    }
    f.put("networkArray", "STH");
    // The dates are formatted in the short style of this JVM's default locale, so the test assumes
    // the host parses dates the same way.
    java.text.DateFormat user = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
    f.put("caseTypeDateFrom", user.format(java.sql.Date.valueOf("2026-12-01")));
    f.put("caseTypeDateTo", user.format(java.sql.Date.valueOf("2026-12-31")));
    String page = browser.post("/KSS/exports", f).body();
    // This check is stricter than the verification search: both rows must also be counted as
    // correct, not only found.
    assertTrue(page, page.contains("Totalt: 2, korrekta: 2"));
    Map<String, String> export = new LinkedHashMap<>();
    export.put("method", "exportMeterReading");
    export.put("export", "Exportera");
    // The export post carries only the method and the button, so it exports the selection made by
    // the search just above.
    page = browser.post("/KSS/exports", export).body();
    Matcher m = Pattern.compile("Exportfil (\\d+) skapad: ([^<(]+)").matcher(page);
    assertTrue(page, m.find());
    return new String(Files.readAllBytes(new File(m.group(2).trim()).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void theCaseExportsReadTheInstallationsAndStampTheCases() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // CASE_ID_REF is cleared as well as the date, so the type 8 export must create and link new
      // reading cases again rather than keep links from an earlier run.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, CASE_ID_REF = NULL"
          + " WHERE CASE_ID IN (54011, 54012, 54021, 54022) AND TIMESTAMP_ID = 26");
    }
    // the range is numeric although its bounds differ in length: 54001 and 54002 sort after "100000" as text
    String xml = exportCases("2", "6000", "100000");
    assertTrue(xml, xml.contains("54001") && xml.contains("54002") && xml.contains("K4-54002"));
    // No range is passed here, so the move-out export selects by network and period only.
    xml = exportCases("8");
    assertTrue(xml, xml.contains("Exportsson"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery(
          "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (54011, 54012) AND TIMESTAMP_ID = 26"
          + " AND TIMESTAMP_DATE IS NOT NULL");
      rs.next();
      assertEquals("the control readings are stamped exported", 2, rs.getInt(1));
      // This joins each stamp's reference to the created case and that case to its parent. ORDER
      // BY 1 sorts by installation id, so the loop below expects 54001 and then 54002.
      rs = conn.createStatement().executeQuery(
          "SELECT c.INSTALLATION_ID, c.CASE_TYPE_ID, p.CASE_TYPE_ID FROM ARENDEADM.CASE_TIMESTAMP t"
          + " JOIN ARENDEADM.CASE_INFO c ON c.CASE_ID = t.CASE_ID_REF JOIN ARENDEADM.CASE_INFO p ON p.CASE_ID = c.PARENT_CASE_ID"
          + " WHERE t.CASE_ID IN (54021, 54022) AND t.TIMESTAMP_ID = 26 AND t.TIMESTAMP_DATE IS NOT NULL ORDER BY 1");
      for (String installation : new String[] {"54001", "54002"}) {
        // Each installation must have its own row. A missing row fails with the installation named
        // in the message.
        assertTrue("a reading case for " + installation, rs.next());
        assertEquals(installation, rs.getString(1));
        assertEquals(36, rs.getInt(2));
        assertEquals(126, rs.getInt(3));
      }
    }
  }

  @Test
  public void customerLettersAreExported() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // The sign is cleared too, so that the background run below has to write its own.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID IN (54071, 54072) AND TIMESTAMP_ID = 232");
    }
    // A single search post both selects the letters and writes the file: the same page carries the
    // table and the file line.
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "exportCustomerLetters");
    f.put("button", "search");
    f.put("customerLetterFormatId", "1");
    f.put("selectionFrom1", "2026-11-01");
    f.put("selectionTo1", "2026-12-31");
    f.put("notWithdrawn", "1");
    String page = browser.post("/KSS/customerLetterExports", f).body();
    assertTrue(page, page.contains("Totalt: 2") && page.contains("<td>54071</td>") && page.contains("<td>54072</td>"));
    // Unlike the meter-reading export, the path here is cut only at '<'.
    Matcher m = Pattern.compile("Kundbrevsfil (\\d+) skapad: ([^<]+)").matcher(page);
    assertTrue(page, m.find());
    String xml = new String(Files.readAllBytes(new File(m.group(2).trim()).toPath()), StandardCharsets.UTF_8);
    assertTrue(xml, xml.contains("54001") && xml.contains("54002"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP"
          + " WHERE CASE_ID IN (54071, 54072) AND TIMESTAMP_ID = 232 AND TIMESTAMP_DATE IS NOT NULL");
      rs.next();
      assertEquals("the letters are stamped sent", 2, rs.getInt(1));
      rs = conn.createStatement().executeQuery("SELECT AVL_FILE FROM ARENDEADM.CUSTOMER_LETTER_HISTORY WHERE FILE_ID = " + m.group(1));
      assertTrue("the history keeps the file", rs.next() && new String(rs.getBytes(1), StandardCharsets.UTF_8).contains("54002"));
      // Clears the stamps again, so that the background job finds the same two letters instead of
      // none.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID IN (54071, 54072) AND TIMESTAMP_ID = 232");
    }
    // run in the background (BackgroundMDB), the job signs the history with the user who started it
    f.put("runInBackground", "true");
    // These flags, together with runInBackground, hand the job to the queue instead of running it
    // inside the request.
    f.put("skipConfirmation", "true");
    f.put("sendJobToQueue", "true");
    browser.post("/KSS/customerLetterExports", f);
    String sign = null;
    // Polls every 500 ms, at most 60 times, which is about 30 seconds. FILE_ID greater than the
    // foreground file's id picks only a history row written after it. If none appears in time,
    // sign stays null and the assertion below fails.
    for (int i = 0; i < 60 && sign == null; i++) {
      Thread.sleep(500);
      try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
          "SELECT SIGN FROM ARENDEADM.CUSTOMER_LETTER_HISTORY WHERE FILE_ID > " + m.group(1))) {
        sign = rs.next() ? rs.getString(1) : null;
      }
    }
    assertEquals("kss", sign);
    // Drops the background flag so that the refusal appears on the returned page. An empty end
    // date must be rejected with the start-and-end-date message.
    f.remove("runInBackground");
    f.put("selectionTo1", "");
    assertTrue(browser.post("/KSS/customerLetterExports", f).body().contains("Start- och slutdatum"));
  }

  @Test
  public void meterReadingLettersAreExported() throws Exception {
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID IN (64001, 64002) AND TIMESTAMP_ID = 239");
    }
    // Each row holds the letter format, the single case it must find and a fragment that format
    // writes.
    for (String[] letter : new String[][] {{"2", "64001", "<consumptionspanconsumption>500<"}, {"3", "64002", "<meterreading>1500<"}}) {
      Map<String, String> f = new LinkedHashMap<>();
      f.put("method", "exportCustomerLetters");
      f.put("button", "search");
      f.put("customerLetterFormatId", letter[0]);
      f.put("selectionFrom1", "2026-12-01");
      f.put("selectionTo1", "2026-12-31");
      f.put("notWithdrawn", "1");
      String page = browser.post("/KSS/customerLetterExports", f).body();
      assertTrue(page, page.contains("Totalt: 1, korrekta: 1") && page.contains("<td>" + letter[1] + "</td>"));
      Matcher m = Pattern.compile("Kundbrevsfil (\\d+) skapad: ([^<]+)").matcher(page);
      assertTrue(page, m.find());
      // These letter files are decoded as ISO-8859-1, while the other exports in this class are
      // read as UTF-8.
      String xml = new String(Files.readAllBytes(new File(m.group(2).trim()).toPath()), StandardCharsets.ISO_8859_1);
      // Both formats must carry the previous reading 1000 next to their own fragment.
      assertTrue(xml, xml.contains(letter[2]) && xml.contains("<prevmeterreading>1000<"));
      try (Connection conn = FocusHost.database()) {
        // The case id comes from the fixed test table, so concatenating it into the SQL has no
        // variable input.
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP"
            + " WHERE CASE_ID = " + letter[1] + " AND TIMESTAMP_ID = 239 AND TIMESTAMP_DATE IS NOT NULL");
        rs.next();
        assertEquals("the letter is stamped sent", 1, rs.getInt(1));
      }
    }
  }

  @Test
  public void anExportWithoutPerformerIsRefused() throws Exception {
    // An empty performerUnitId must be refused with the mandatory-field message, not searched.
    String page = browser.post("/KSS/exports", exportForm("")).body();
    assertTrue(page, page.contains("Utförare är ett obligatoriskt fält."));
  }

  @Test
  public void exportedCasesAreFound() throws Exception {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "searchExports");
    f.put("caseTypeId", "4");
    // the date in the user's format: the short date of the host's default locale
    f.put("timestampDate", java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
        .format(java.sql.Date.valueOf("2026-12-01")));
    // Together with the date above, this narrows the search to network STH.
    f.put("network", "STH");
    String page = browser.post("/KSS/exports", f).body();
    assertTrue(page, page.contains("<td>33001</td>") && page.contains("<td>33002</td>"));
    // The same form with the date emptied must be refused.
    f.put("timestampDate", "");
    assertTrue("a search without date is refused",
        browser.post("/KSS/exports", f).body().contains("Datum är ett obligatoriskt fält."));
  }
}
