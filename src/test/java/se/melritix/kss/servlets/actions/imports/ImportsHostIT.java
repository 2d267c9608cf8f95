/*
 * Runs the KSS imports over HTTP against the running host, then checks their effects directly in
 * its database. Each test signs in through a form login on one shared client, whose cookie manager
 * keeps the session. It posts a multipart form (a hand-built text file, a workbook built with
 * Apache POI, or a file read from the examples directory) or a url-encoded form to the servlet
 * paths, and reads the answer page as one string. It then opens a JDBC connection from
 * FocusHost.database() and asserts the stored rows and counts. The tests share one database and
 * may run in any order, so most first delete or reset the rows they later check, and execution
 * queries take the newest row.
 */
package se.melritix.kss.servlets.actions.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Import of a meter-reading file through the running host (FocusHost): the KSS user imports a
 * phone-reading (Talsvar) file with a reading for installation 4501 (sql/k4/imports.sql) and
 * one for an installation that does not exist; the first is stored, the second is listed as an
 * error, and the execution with its files is kept and shown in the history with its errors. An
 * import without a format is refused. A remote-reading file of the Turtle format (its counter named by
 * its SVK code, NN) stores its reading for 4501 too. A tariff file changes the tariff of installation 26002
 * (sql/k4/tariff.sql) to E20 a year after its current tariff began: the old contract ends the day
 * before, a new one with the product begins; a row for an unknown installation is shown with its error.
 * The decedent-estates workbook (examples/k4/dodsbon.xls) makes a decedent-estate case for its first
 * row, with the letter scheduled a week on, and refuses its second row, which lacks the date of decease;
 * the search of unsent letters finds the case. The fixed-width Senea and Semko files (dates YYMMDD) and
 * the tab-separated Sib2000 file store their readings for installations 54001 and 54002 (network STH,
 * sql/k4/avlexport.sql); the Sib2000 row of an unknown installation is listed as an error.
 * A volume file adds November's volume of installation 60501 (sql/k4/volumes.sql) to its reading; a remote
 * meter-change workbook row of an unknown case becomes a helpdesk support case, and the row of a real meter case 96501
 * (sql/k4/remotemeterchange.sql) puts its new meter in and finishes the case; an error-repair workbook makes a
 * case of type 197 (sql/k4/errand.sql) for 60501 and lists the row of an installation without customer; the
 * meter-change (198, with a service of group 177 and a reason) and missing-reading (348) workbooks make theirs; the
 * error-repair and meter-change cases get a work order (regular 192, or of the chosen service) for the chosen performer
 * unit through their timestamp 101 (sql/k4/errandwo.sql).
 * A Semko event file notes its unmapped event as a comment of timestamp 313 on the reading case 64011
 * (sql/k4/semkoevent.sql), and its mapped event type M27 sets timestamp 27 there. A Fortum correction file
 * changes, adds and deletes readings of installation 69001 (sql/k4/correction.sql). EPP1 (self reading, type S) and EPP2 (type A) files store their readings for
 * installation 64002 (sql/k4/meterletter.sql).
 * The work-order mass import (type 10) makes, for each of two rows, a main case 222 with its sub case 223 and the sub
 * case's work order 192 for the row's unit (sql/k4/massimportwo.sql), refuses a row without case type, and lists them
 * all in its Excel report.
 * A meter production file (examples/k4/matare.xml) stores its two meters of type 97001 (sql/k4/imports.sql: the terminal
 * maker's code is numeric, as the terminal-type lookup compares it as a number) and refuses the meter of an unknown terminal maker.
 */
public class ImportsHostIT {

  /**
   * One client for all tests: its CookieManager keeps the session cookie that signIn obtains, so
   * every later request in the class is made as the signed-in user.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  /**
   * Needs the installation rows of the imports seed; the reading it stores is later removed by
   * readingsAreForcedAndInstallationsExcluded.
   */
  @Test
  public void aPhoneReadingFileIsImported() throws Exception {
    signIn();
    // An empty fileType goes through the same form, so the only difference from a real import is
    // the missing format, and the page must carry the required-field message.
    assertTrue(upload("", "4501;1;01-12-2026;;2500;\r\n").contains("Filformat är ett obligatoriskt fält."));

    // Declared outside the try so the id read from the database is still usable after the
    // connection is closed.
    String execution;
    // the first row lacks its trailing ';': its last field is still the HL reading
    String page = upload("80", "4501;1;01-12-2026;;2500\r\n4999;1;01-12-2026;;100;\r\n");
    // The page string is the assertion message, so a failure shows the whole page. The trailing
    // comma after "rätt 1" keeps a count such as 10 from matching.
    assertTrue(page, page.contains("totalt 2, rätt 1,"));
    // The unknown installation appears as a cell of the error table; the known one is not listed.
    assertTrue(page, page.contains("<td>4999</td>"));

    try (Connection conn = FocusHost.database()) {
      // Found by installation and value alone: the phone reading is stored with reading type S.
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_READING_TYPE FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '4501' AND METER_READING = '2500'");
      assertTrue("the reading is stored", rs.next());
      assertEquals("S", rs.getString(1));
      // Joins each execution of type 80 to its files and counts them per execution. Ordering by id
      // descending puts this run's execution first, ahead of those left by earlier runs.
      PreparedStatement pst = conn.prepareStatement("SELECT e.TOTAL_NR, e.CORRECT_NR, e.ERROR_NR, COUNT(f.FILE_ID), e.EXEC_ID"
          + " FROM ARENDEADM.IMPORT_EXECUTION e JOIN ARENDEADM.IMPORT_FILE f ON f.EXEC_ID = e.EXEC_ID"
          + " WHERE e.IMPORT_TYPE_ID = 80 GROUP BY e.EXEC_ID, e.TOTAL_NR, e.CORRECT_NR, e.ERROR_NR ORDER BY e.EXEC_ID DESC");
      rs = pst.executeQuery();
      assertTrue("the execution is stored", rs.next());
      assertEquals(2, rs.getInt(1));
      assertEquals(1, rs.getInt(2));
      assertEquals(1, rs.getInt(3));
      assertEquals("object, conversion, file and errors", 4, rs.getInt(4));
      // Kept as text because it is only put into the history URLs below.
      execution = rs.getString(5);
    }
    // The history list links to each execution by its id, so the id must appear in a link
    // parameter.
    assertTrue(get("/KSS/imports?method=dispatchToHistoryPage").contains("executionId=" + execution));
    // The callback re-renders the errors saved with the execution rather than reparsing the file.
    // The page HTML-escapes the apostrophes around 4999 as &#039;.
    assertTrue("the stored errors are shown again",
        get("/KSS/imports?method=importHistoryCallback&export=1&executionId=" + execution)
            .contains("Hittar inte en anläggning med id &#039;4999&#039;"));
  }

  /**
   * Uses the same installation 4501 as the phone-reading test, with a different value and day, so
   * the two tests do not collide.
   */
  @Test
  public void aTurtleFileIsImported() throws Exception {
    signIn();
    // Comma-separated rows: installation, ISO date-time, counter code, reading, a type letter and
    // a last field. Only 4501 exists, so the expected result is 2 rows with 1 correct.
    String page = upload("100", "4501,2026-11-15T08:00:00,NN,1500,S,1\r\n4999,2026-11-15T08:00:00,NN,100,S,1\r\n");
    // The result page names the format it parsed in parentheses, which shows that type 100 chose
    // this parser.
    assertTrue(page, page.contains("(TURTLE)") && page.contains("totalt 2, rätt 1,"));
    try (Connection conn = FocusHost.database()) {
      // Counts instead of reading one row: any stored reading of 1500 on that day passes, because
      // nothing is deleted first.
      ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '4501' AND METER_READING = '1500' AND READ_DT = DATE '2026-11-15'");
      assertTrue(rs.next());
      assertTrue("the reading of 4501 is stored", rs.getInt(1) > 0);
      // The newest execution of type 100 is this run's, so its totals must match the page.
      rs = conn.createStatement().executeQuery("SELECT TOTAL_NR, CORRECT_NR FROM ARENDEADM.IMPORT_EXECUTION"
          + " WHERE IMPORT_TYPE_ID = 100 ORDER BY EXEC_ID DESC");
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      assertEquals(1, rs.getInt(2));
    }
  }

  /**
   * Left-justifies s in a field of n characters: pad("54001", 12) is "54001" followed by 7 spaces.
   * A longer s is not cut, so the caller must keep each value within its width or every later
   * column shifts.
   */
  private static String pad(String s, int n) {
    return String.format("%-" + n + "s", s);
  }

  /**
   * All three formats write to installations 54001 and 54002, and the final query checks the three
   * readings together in order.
   */
  @Test
  public void seneaSemkoAndSib2000FilesAreImported() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Removing every later reading of both installations makes the three rows below the only
      // matches, so their order and count are fixed.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND IN ('54001', '54002') AND READ_DT > DATE '2024-01-01'");
    }
    // Senea: date YYMMDD, installation (12), then readings of 10 characters (HL first)
    String page = upload("30", "261001" + pad("54001", 12) + String.format("%10s", "1300") + pad("", 60) + "\n");
    assertTrue(page, page.contains("(SENEA)") && page.contains("totalt 1, rätt 1,"));
    // Semko: record type AV, length, installation (22), up to three utility blocks, date YYMMDD
    page = upload("10", "AV0129" + pad("54001", 22) + "E" + pad("NL", 4) + pad("K4-54001", 12) + " " + "000001350" + " "
        + pad("", 56) + "261015" + pad("", 11) + "\n\n"); // an empty last line is passed over
    assertTrue(page, page.contains("(SEMKO)") && page.contains("totalt 1, rätt 1,"));
    // Sib2000: two heading lines, then records from a line beginning 6010 to 9999, fields separated by tabs:
    // 4 counter, 13 installation, 85 network, 89 date, 91 reading
    StringBuilder sib = new StringBuilder("SIB2000\r\nRubrik\r\n");
    for (String installation : new String[] {"54002", "54999"}) {
      // 92 empty fields, so every index up to 91 exists. The columns numbered from 1 in the
      // comment are set at index number − 1: 4 → 3, 13 → 12, 85 → 84, 89 → 88, 91 → 90.
      String[] f = new String[92];
      java.util.Arrays.fill(f, "");
      f[0] = "6010";
      f[3] = "1";
      f[12] = installation;
      f[84] = "STH";
      f[88] = "2026-10-01";
      f[90] = "1400";
      // Joining 92 fields gives 91 tabs per record, so empty columns keep their positions.
      sib.append(String.join("\t", f)).append("\r\n");
    }
    // The 9999 line closes the record block. The second record's installation 54999 does not
    // exist, so 1 of 2 is correct.
    page = upload("20", sib.append("9999\r\n").toString());
    assertTrue(page, page.contains("(SIB2000)") && page.contains("totalt 2, rätt 1,") && page.contains("<td>54999</td>"));
    try (Connection conn = FocusHost.database()) {
      // Ordering by installation, then by the date as YYYY-MM-DD text, sorts the same as real
      // dates, which fixes the order of the expected rows.
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_MEASURAND, TO_CHAR(READ_DT, 'YYYY-MM-DD'), METER_READING,"
          + " CREATED_BY FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND IN ('54001', '54002') AND READ_DT > DATE '2024-01-01'"
          + " ORDER BY 1, 2");
      // CREATED_BY is the format name, a slash and the signed-in user. Each row therefore also
      // shows which import stored it.
      String[][] expected = {{"54001", "2026-10-01", "1300", "SENEA/KSS"}, {"54001", "2026-10-15", "1350", "SEMKO/KSS"},
          {"54002", "2026-10-01", "1400", "SIB2000/KSS"}};
      // Each expected row must be the next one, with all four columns equal. A missing or extra
      // earlier row fails at the first mismatch.
      for (String[] e : expected) {
        assertTrue("reading " + String.join(" ", e), rs.next());
        for (int i = 0; i < e.length; i++) {
          assertEquals(e[i], rs.getString(i + 1));
        }
      }
    }
  }

  /**
   * Works on reading case 64011 of installation 64001 from the event seed; only timestamp 313 is
   * cleared and read.
   */
  @Test
  public void aSemkoEventIsNotedOnTheReadingCase() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Clears comment, date and sign of timestamp 313, so the values read below can only come
      // from this import.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_COMMENT = NULL, TIMESTAMP_DATE = NULL,"
          + " TIMESTAMP_SIGN = NULL WHERE CASE_ID = 64011 AND TIMESTAMP_ID = 313");
    }
    // Semko event: record type, length, installation (22), external case (8), internal case (9), event type (4),
    // description (50), event date (10), signature (12), filler
    String page = upload("11", "AV0130" + pad("64001", 22) + pad("S1", 8) + pad("64011", 9) + pad("X7", 4)
        + pad("Mataren & kabel", 50) + "2026-12-05" + pad("kss", 12) + pad("", 9) + "\n");
    assertTrue(page, page.contains("totalt 1, rätt 1,"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT TIMESTAMP_COMMENT, TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP"
          + " WHERE CASE_ID = 64011 AND TIMESTAMP_ID = 313");
      assertTrue(rs.next());
      // The stored comment is the description followed by the event type in parentheses. trim()
      // lets padded column values compare equal.
      assertEquals("Mataren & kabel (X7)", rs.getString(1).trim());
      assertEquals("kss", rs.getString(2).trim());
    }
  }

  @Test
  public void aMappedSemkoEventSetsItsTimestamp() throws Exception {
    signIn();
    // Clears both the mapped timestamp 27 and the fallback 313, so the sign check below tells
    // which one the event took.
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID = 64011 AND TIMESTAMP_ID IN (27, 313)");
    }
    // event type M27 maps to timestamp 27 of the reading case type (ARENDEADM.IMPORT_EVENT_MAP, system SEMKO)
    String page = upload("11", "AV0130" + pad("64001", 22) + pad("S1", 8) + pad("64011", 9) + pad("M27", 4)
        + pad("Avläst", 50) + "2026-12-06" + pad("semko1", 12) + pad("", 9) + "\n");
    assertTrue(page, page.contains("totalt 1, rätt 1,"));
    try (Connection conn = FocusHost.database()) {
      // Reads every signed timestamp of the case. After the reset, only the one set by this import
      // may be signed.
      ResultSet rs = conn.createStatement().executeQuery("SELECT TIMESTAMP_ID, TIMESTAMP_DATE, TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP"
          + " WHERE CASE_ID = 64011 AND TIMESTAMP_SIGN IS NOT NULL");
      assertTrue(rs.next());
      assertEquals(27, rs.getInt(1));
      // The date column may come back as date-time text, so only its first ten characters, the
      // date, are compared.
      assertEquals("2026-12-06", rs.getString(2).substring(0, 10));
      assertEquals("semko1", rs.getString(3).trim());
      // A second signed row would mean the mapped event had also been noted as a comment on 313.
      assertTrue("313 stays empty", !rs.next());
    }
  }

  /**
   * Exercises change types U, N, D and an unknown one on installation 69001, across two uploads.
   */
  @Test
  public void aFortumCorrectionFileChangesAddsAndDeletesReadings() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Removes every reading after the corrected day, so the added rows from an earlier run do
      // not stay behind.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '69001' AND READ_DT > DATE '2026-11-30'");
    }
    // installation 69001 (sql/k4/correction.sql): U corrects the reading of 2026-11-30, N adds two, D deletes one
    String header = "INSTALLATION_ID;READING_DATE;READING_TYPE;METER_CHANGE;CHANGE_TYPE;COUNTER;METER_READING;CONSUMPTION\r\n";
    // The header row is skipped. The four data rows are a correction, two additions and change
    // type X, so the count is 4 with 3 correct, and the page names the invalid type.
    String page = upload("130", header + "69001;2026-11-30;A;N;U;HL;1900;400\r\n69001;2026-12-15;A;N;N;HL;2000;100\r\n"
        + "69001;2026-12-20;A;N;N;HL;2050;50\r\n69001;2026-12-21;A;N;X;HL;;\r\n");
    assertTrue(page, page.contains("totalt 4, rätt 3,") && page.contains("Invalid change type [X]"));
    // A separate upload deletes one of the two readings just added. Its empty reading and
    // consumption fields are accepted for D.
    assertTrue(upload("130", header + "69001;2026-12-20;A;N;D;HL;;\r\n").contains("totalt 1, rätt 1,"));
    try (Connection conn = FocusHost.database()) {
      // What remains in date order: the corrected reading (1900 with consumption 400) and the
      // first addition (2000 with 100), both with meter reason 4.
      ResultSet rs = conn.createStatement().executeQuery("SELECT TO_CHAR(READ_DT, 'YYYY-MM-DD'), METER_READING, CONSUMPTION, ID_METER_REASON"
          + " FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '69001' AND READ_DT >= DATE '2026-11-30' ORDER BY READ_DT");
      assertTrue(rs.next());
      assertEquals("2026-11-30 1900 400 4", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
      assertTrue(rs.next());
      assertEquals("2026-12-15 2000 100 4", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
      // A third row would mean the D row left its reading in place.
      assertTrue("2026-12-20 is deleted", !rs.next());
    }
  }

  /**
   * Format 40 and format 50 take the same row layout; only the stored reading type and creator
   * differ.
   */
  @Test
  public void epp1AndEpp2FilesAreImported() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Clears later readings of 64002, so exactly the two rows stored below are found.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '64002' AND READ_DT > DATE '2026-12-10'");
    }
    // EPP1 and EPP2 (CRLF): installation;reading;date;file reference;row number
    assertTrue(upload("40", "64002;1600;2026-12-11;F1;1\r\n").contains("totalt 1, rätt 1,"));
    // Type 50, one day later, must store type A. The later date puts it second in the query order.
    assertTrue(upload("50", "64002;1700;2026-12-12;F2;1\r\n").contains("totalt 1, rätt 1,"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_READING_TYPE, METER_READING, CREATED_BY FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '64002' AND READ_DT > DATE '2026-12-10' ORDER BY READ_DT");
      // Rows come back by read date, so the type 40 reading comes first, then the type 50 one.
      for (String[] e : new String[][] {{"S", "1600", "EPP1/KSS"}, {"A", "1700", "EPP2/KSS"}}) {
        assertTrue(rs.next());
        assertEquals(String.join(" ", e), rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
      }
    }
  }

  /**
   * Changes the tariff in two steps: an import page that lists the rows, then a save form posted
   * as that page would post it.
   */
  @Test
  public void aTariffFileChangesTheTariff() throws Exception {
    signIn();
    String from;
    try (Connection conn = FocusHost.database()) {
      // The new start is always one year after whatever start the open tariff has, so the test
      // never depends on a fixed day in the seed.
      ResultSet rs = conn.createStatement().executeQuery("SELECT TO_CHAR(DATEADD(YEAR, 1, START_DATE), 'YYYY-MM-DD')"
          + " FROM ANLADM.INFO_INST_TARIFF WHERE INSTALLATION_ID = '26002' AND END_DATE IS NULL");
      assertTrue(rs.next());
      from = rs.getString(1);
    }
    // the third row's date lacks its dashes: it is refused and shown once
    String page = post("importTariff", "", "26002;E20;" + from + "\r\n26999;E20;" + from + "\r\n26002;E20;20271201\r\n");
    // Only the valid first row gets a saveTariff checkbox pre-set to Y. The refused second row
    // (index 1) must have none.
    assertTrue(page, page.contains("name=\"saveTariff0\" value=\"Y\"") && !page.contains("name=\"saveTariff1\""));
    // The unknown installation is shown with its error, and once() requires the dashless date to
    // appear in exactly one cell.
    assertTrue(page, page.contains("<td>26999</td>") && page.contains("Det finns ingen anl") && once(page, "<td>20271201</td>"));
    // Posts the save form with one row (index 0) carrying the values of the valid import row. The
    // confirmation text shows the change was accepted.
    assertTrue(HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("method=saveTariff&tariffVecSize=1&saveTariff0=Y&installationId0=26002&network0=E"
            + "&tariffCodeNew0=E20&fromDateNew0=" + from)).build(), HttpResponse.BodyHandlers.ofString()).body()
        .contains("Tariffbytena är sparade."));
    try (Connection conn = FocusHost.database()) {
      // Reads the open contract's product and start, the latest end date among all of the
      // installation's contracts (the one just closed), and the id of the open tariff.
      ResultSet rs = conn.createStatement().executeQuery("SELECT PRODUCT_ID, TO_CHAR(START_DATE, 'YYYY-MM-DD'),"
          + " (SELECT TO_CHAR(MAX(o.END_DATE), 'YYYY-MM-DD') FROM ANLADM.INFO_INST_CONTRACT o WHERE o.INSTALLATION_ID = '26002'),"
          + " (SELECT TARIFF_ID FROM ANLADM.INFO_INST_TARIFF t WHERE t.INSTALLATION_ID = '26002' AND t.END_DATE IS NULL)"
          + " FROM ANLADM.INFO_INST_CONTRACT WHERE INSTALLATION_ID = '26002' AND END_DATE IS NULL");
      assertTrue(rs.next());
      assertEquals("26001", rs.getString(1));
      assertEquals(from, rs.getString(2));
      // The old contract ends the day before the new start. LocalDate.minusDays(1) also steps back
      // correctly across the first day of a month or year.
      assertEquals(java.time.LocalDate.parse(from).minusDays(1).toString(), rs.getString(3));
      assertEquals("26001", rs.getString(4));
    }
  }

  /**
   * Uses the example workbook in the project directory instead of one built with xls().
   */
  @Test
  public void decedentEstatesAreImported() throws Exception {
    signIn();
    // Reading the bytes as ISO-8859-1 maps every byte to one char, and post encodes them back the
    // same way, so the binary workbook arrives unchanged.
    String xls = new String(java.nio.file.Files.readAllBytes(new java.io.File(FocusHost.BASEDIR, "examples/k4/dodsbon.xls").toPath()),
        StandardCharsets.ISO_8859_1);
    String page = post("importDecedentEstates", "", xls);
    assertTrue(page, page.contains("Date of decease is missing"));
    // Finds the case id in the first cell of the result row whose next cell is 26001. The regex
    // anchors on that pair, so rows for other customers do not match.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<tr><td>(\\d+)</td><td>26001</td>").matcher(page);
    assertTrue(page, m.find());
    String caseId = m.group(1);
    try (Connection conn = FocusHost.database()) {
      // Joins the case to its timestamps 603 and 604, and fails if either is missing.
      ResultSet rs = conn.createStatement().executeQuery("SELECT c.CASE_TYPE_ID, c.INSTALLATION_ID, TO_CHAR(d.TIMESTAMP_DATE, 'YYYY-MM-DD'),"
          + " TO_CHAR(l.SCHEDULE_DATE, 'YYYY-MM-DD') FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP d ON d.CASE_ID = c.CASE_ID"
          + " AND d.TIMESTAMP_ID = 603 JOIN ARENDEADM.CASE_TIMESTAMP l ON l.CASE_ID = c.CASE_ID AND l.TIMESTAMP_ID = 604 WHERE c.CASE_ID = " + caseId);
      assertTrue(rs.next());
      assertEquals(236, rs.getInt(1));
      assertEquals("26001", rs.getString(2));
      assertEquals("2026-11-20", rs.getString(3));
      // The letter date is computed from the test machine's own clock, seven days ahead.
      assertEquals(java.time.LocalDate.now().plusDays(7).toString(), rs.getString(4));
    }
    // The unsent-letters search must list the new case in a cell of its own.
    assertTrue(get("/KSS/decedentEstates?method=searchDecedentEstates&letterSent=No").contains("<td>" + caseId + "</td>"));
    // the imported and the overview rows as Excel lists (the pages post the rows they show)
    String[] exports = {"method=exportDecedentEstatesImportDataIntoXls&XLStype=success&size=1&customerId0=26001&caseId0=" + caseId,
        "method=exportDecedentEstatesImportDataIntoXls&XLStype=failed&size=1&customerId0=26002&importResult0=Date+of+decease+is+missing",
        "method=exportDecedentEstatesOverviewDataIntoXls&size=1&customerId0=26001&caseId0=" + caseId};
    // Each export is posted as the page would post its rows. The answer must be an Excel workbook,
    // and its first sheet must hold at least two rows when read back with HSSFWorkbook.
    for (String export : exports) {
      HttpResponse<byte[]> list = HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/decedentEstates"))
          .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(export)).build(),
          HttpResponse.BodyHandlers.ofByteArray());
      // orElse("") turns a missing Content-Type into a failed comparison instead of an exception;
      // the export string is the failure message.
      assertEquals(export, "application/vnd.ms-excel", list.headers().firstValue("Content-Type").orElse(""));
      assertTrue(new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.ByteArrayInputStream(list.body())).getSheetAt(0)
          .getPhysicalNumberOfRows() >= 2);
    }
  }

  /**
   * Covers the volume import and the remote meter-change import row that becomes a support case.
   */
  @Test
  public void volumeAndMeterChangeFilesAreImported() throws Exception {
    signIn();
    // The dispatch page for importVolumes must open with its heading before anything is posted.
    assertTrue(get("/KSS/imports?method=dispatch&dispatchPage=importVolumes").contains("Import av volymer"));
    // Volumes: header row (DATUM) skipped; the November volume of 60501 (sql/k4/volumes.sql, constant 100, read
    // 1000 on 2026-10-31 by kss) is stored as 1000 + 25000/100 on 2026-11-30; an unknown installation and a row
    // with est not 0 are listed as not stored, and a row with a non-numeric volume once, with its whole name
    try (Connection conn = FocusHost.database()) {
      // Removes later readings of 60501, so the single reading checked below is this import's.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '60501'"
          + " AND READ_DT > DATE '2026-10-31'");
    }
    // The file is posted with reading type 1 and user kss. Its rows are the stored one, an unknown
    // installation, a row with est 1, and a non-numeric volume.
    String page = postFile("volymer.txt", "DATUM;Serie;Namn;Anl;Volym;Est;Osak;Sak;SaknTim\r\n2026-11;1;Test;60501;25000;0;0;0;0\r\n"
        + "2026-11;1;Test;4999;250;0;0;0;0\r\n2026-11;1;Test;4501;250;1;0;0;0\r\n2026-11;1;Test & Co;4501;abc;0;0;0;0\r\n",
        "method", "importVolumes", "idReadingType", "1", "userNames", "kss");
    // 60501 must not appear in the error table: its row is the one stored. 4999 and the est
    // message must appear.
    assertTrue(page, page.contains("<td>4999</td>") && page.contains("Felaktig post - est ej 0") && !page.contains("<td>60501</td>"));
    // The name is shown with its ampersand HTML-escaped, in exactly one cell.
    assertTrue(page, once(page, "<td>Test &amp; Co</td>"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT METER_READING, CONSUMPTION FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '60501' AND READ_DT = DATE '2026-11-30'");
      assertTrue("the reading is stored", rs.next());
      // The stored reading 1250 minus the earlier 1000 is the consumption, 250: the volume 25000
      // divided by the constant 100.
      assertEquals("1250", rs.getString(1));
      assertEquals("250", rs.getString(2));
    }
    // Remote meter changes: an Excel row for a case that does not exist becomes a helpdesk support case
    try (Connection conn = FocusHost.database()) {
      // Removes the support case an earlier run made for the same case number, so the lookup below
      // finds this run's row.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.Z_SUPPORT WHERE DESCRIPTION LIKE '%rendenr: 60999%'");
    }
    // A header row and one data row. Case 60999 does not exist, so the row becomes a support case
    // instead of a meter change.
    page = postFile("matarbyten.xls", xls(new String[][] {{"caseId", "installationId", "network", "caseDate"}, {"60999", "4501", "E", "2026-12-01"}}),
        "method", "importRemoteMeterChanges");
    assertTrue(page, page.contains("Import av mätarbyten"));
    try (Connection conn = FocusHost.database()) {
      // The support case keeps the installation from the row.
      ResultSet rs = conn.createStatement().executeQuery("SELECT INSTALLATION_ID FROM ARENDEADM.Z_SUPPORT"
          + " WHERE DESCRIPTION LIKE '%Valideringsfel vid import av mätarbyte fjärr ärendenr: 60999%'");
      assertTrue("the support case is stored", rs.next());
      assertEquals("4501", rs.getString(1));
    }
  }

  /**
   * Remote meter changes (sql/k4/remotemeterchange.sql): the row of case 96501 (type 18, installation 96501, meter
   * K4-96500) puts in the stock meter K4-96501 with its register from the file's columns on 2026-12-01: the new meter
   * is active on the installation, the old one back in stock, both readings stored, the work order 96502 and the case
   * finished. The row of case 96503 lacks the register's name and units: its save fails in its own transaction, and
   * the error is written on its work order 96504 and on timestamp 108 of the case, with the row's parameters as a file.
   */
  @Test
  public void aRemoteMeterChangeFinishesItsMeterCase() throws Exception {
    // Restores every row the two meter-change rows touch, so the test can be run again.
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Documents are deleted before their links, because the subquery reads the document ids from
      // the link table; reversed, it would find none and the documents would stay.
      for (String sql : new String[] {"DELETE FROM ARENDEADM.CASE_METER_INFO WHERE CASE_ID IN (96501, 96503)",
          "DELETE FROM ARENDEADM.CASE_COUNTER_INFO WHERE CASE_ID IN (96501, 96503)",
          "DELETE FROM ARENDEADM.CASE_DOCUMENT WHERE DOC_ID IN (SELECT DOC_ID FROM ARENDEADM.CASE_TIMESTAMP_DOC WHERE CASE_ID = 96503)",
          "DELETE FROM ARENDEADM.CASE_TIMESTAMP_DOC WHERE CASE_ID = 96503",
          "DELETE FROM ANLADM.INFO_INST_METER WHERE METERNO = 'K4-96501'",
          "DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE METERNO = 'K4-96501'",
          "UPDATE ANLADM.INFO_INST_METER SET END_DATE = NULL WHERE METERNO = 'K4-96500'",
          "UPDATE ANLADM.INFO_INST_MEASURAND SET END_DATE = NULL WHERE METERNO = 'K4-96500'",
          "UPDATE ANLADM.INFO_METER SET STATUS = CASE METERNO WHEN 'K4-96500' THEN '1' ELSE 'Stock' END WHERE METERNO IN ('K4-96500', 'K4-96501')",
          "DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '96510'",
          "UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID BETWEEN 96501 AND 96504",
          "UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_SIGN = NULL, TIMESTAMP_DATE = NULL, TIMESTAMP_COMMENT = NULL"
              + " WHERE CASE_ID BETWEEN 96501 AND 96504 AND TIMESTAMP_ID >= 25"}) {
        // Runs each reset in array order on one connection.
        conn.createStatement().executeUpdate(sql);
      }
    }
    // The column names are the header row of the workbook; each data row gives its values in this
    // order.
    String[] head = {"caseId", "caseTypeId", "installationId", "network", "caseDate", "meterNo", "endReadingHL", "endReadingTypeHL",
        "debitConstantHL", "startReadingHL", "readingTypeHL", "consumptionHL", "consmptPattHL", "measurandNameHL", "measureUnitHL", "measurandUnitHL"};
    // The failing row of 96503 comes first, so the good row of 96501 is handled after the failure.
    // Its results below show that the failure did not stop it.
    String page = postFile("matarbyten.xls", xls(new String[][] {head,
        {"96503", "18", "96501", "E", "2026-12-01", "K4-96501", "2600", "1", "1", "10", "1", "2000", "1", "", "", ""},
        {"96501", "18", "96501", "E", "2026-12-01", "K4-96501", "2600", "1", "1", "10", "1", "2000", "1", "Energi", "kWh", "kWh"}}),
        "method", "importRemoteMeterChanges");
    assertTrue(page, page.contains("Import av mätarbyten"));
    try (Connection conn = FocusHost.database()) {
      // LISTAGG builds one text of all the installation's meters, ordered by meter number, each
      // with its end date ('-' when open) and its meter status.
      ResultSet rs = conn.createStatement().executeQuery("SELECT LISTAGG(i.METERNO || ' ' || COALESCE(FORMATDATETIME(i.END_DATE, 'yyyy-MM-dd'), '-')"
          + " || ' ' || m.STATUS, '; ') WITHIN GROUP (ORDER BY i.METERNO) FROM ANLADM.INFO_INST_METER i JOIN ANLADM.INFO_METER m"
          + " ON m.METERNO = i.METERNO WHERE i.INSTALLATION_ID = '96501'");
      assertTrue(rs.next());
      assertEquals("K4-96500 2026-12-01 Stock; K4-96501 - Active", rs.getString(1));
      // Both readings of measurand 96510 on the change day: the old meter's end reading 2600 and
      // the new one's start reading 10.
      rs = conn.createStatement().executeQuery("SELECT LISTAGG(METER_READING, ' ') WITHIN GROUP (ORDER BY METER_READING)"
          + " FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '96510' AND READ_DT = DATE '2026-12-01'");
      assertTrue(rs.next());
      assertEquals("10 2600", rs.getString(1));
      // Takes timestamp 25 for cases of type 60 and 108 for the others. Only dated timestamps
      // join, so a case whose timestamp stays empty drops out of the list.
      rs = conn.createStatement().executeQuery("SELECT LISTAGG(c.CASE_ID || ' ' || c.STATUS_ID || ' ' || COALESCE(t.TIMESTAMP_COMMENT, '-'), '; ')"
          + " WITHIN GROUP (ORDER BY c.CASE_ID) FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID"
          + " AND t.TIMESTAMP_ID = CASE c.CASE_TYPE_ID WHEN 60 THEN 25 ELSE 108 END AND t.TIMESTAMP_DATE IS NOT NULL"
          + " WHERE c.CASE_ID BETWEEN 96501 AND 96504");
      assertTrue(rs.next());
      String error = "Ett databasfel uppstod vid skapande av mätardata med caseid=96503";
      // Cases 96501, 96502 and 96504 end with status 3 and 96503 stays at 2. The database error is
      // written on 96503 and on 96504.
      assertEquals("96501 3 -; 96502 3 -; 96503 2 " + error + "; 96504 3 " + error, rs.getString(1));
      // The parameters file is a document linked to timestamp 108 of the failing case.
      rs = conn.createStatement().executeQuery("SELECT d.LINK_NAME FROM ARENDEADM.CASE_TIMESTAMP_DOC t JOIN ARENDEADM.CASE_DOCUMENT d"
          + " ON d.DOC_ID = t.DOC_ID WHERE t.CASE_ID = 96503 AND t.TIMESTAMP_ID = 108");
      assertTrue(rs.next());
      assertEquals("Parametrar_case_96503.txt", rs.getString(1));
    }
  }

  /**
   * Opens the import page of type 2, then posts the same workbook twice: once without a performer
   * unit and once with one.
   */
  @Test
  public void errandsAreImported() throws Exception {
    signIn();
    // The page must contain the name of the method its form posts.
    assertTrue(get("/KSS/imports?method=errandImport&importType=2").contains("importErrorRepair"));
    String xls = xls(new String[][] {{"installationId", "caseInfo"}, {"60501", "Felanmälan från import"}, {"60999", ""}});
    // Without performerUnitId, the form is refused with a validation message.
    assertTrue(postFile("arenden.xls", xls, "method", "importErrorRepair").contains("performerUnitId: Value is required."));
    // Error repair (197): a case for 60501 (sql/k4/errand.sql) with its customer; 60999 has no customer
    String page = postFile("arenden.xls", xls, "method", "importErrorRepair", "performerUnitId", "79002");
    // Matches the result row of 60501 with its new case id and an empty third cell, meaning no
    // error on that row.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<tr><td>60501</td><td>(\\d+)</td><td></td></tr>").matcher(page);
    assertTrue(page, m.find() && page.contains("No connection between the customer and the delivery site was found for del. site id 60999"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT CASE_TYPE_ID, INSTALLATION_ID, CUSTOMER_ID, CASE_INFO FROM ARENDEADM.CASE_INFO"
          + " WHERE CASE_ID = " + m.group(1));
      assertTrue(rs.next());
      assertEquals(197, rs.getInt(1));
      assertEquals("60501", rs.getString(2));
      // The case takes customer 2001, the customer linked to 60501 in the seed.
      assertEquals("2001", rs.getString(3));
      assertEquals("Felanmälan från import", rs.getString(4));
    }
    // its create-work-order timestamp 101 makes a regular work order (192) for the chosen unit (sql/k4/errandwo.sql)
    assertEquals("192 79002 60501 Felanmälan från import", workOrder(m.group(1)));
  }

  /** The work order made on the errand's timestamp 101 (which keeps its type and unit): type, unit, installation, information. */
  private static String workOrder(String caseId) throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Finds the work order by three links: it was created by and is a child of the case, it is
      // related to the case through a timestamp 101, and that timestamp holds the same work order
      // type and performer unit as the work order.
      ResultSet rs = conn.createStatement().executeQuery("SELECT w.CASE_TYPE_ID, w.PERFORMER_UNIT_ID, w.INSTALLATION_ID, w.CASE_INFO"
          + " FROM ARENDEADM.CASE_INFO w JOIN ARENDEADM.CASE_TIMESTAMP_RELATION r ON r.CASE_ID2 = w.CASE_ID AND r.CASE_ID1 = " + caseId
          + " JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_TIMESTAMP_ID = r.CREATED_ON_CASE_TIMESTAMP AND t.TIMESTAMP_ID = 101"
          + " AND t.WORK_ORDER_TYPE_ID = w.CASE_TYPE_ID AND t.PERFORMER_UNIT_ID = w.PERFORMER_UNIT_ID"
          + " WHERE w.CREATED_BY_CASE_ID = " + caseId + " AND w.PARENT_CASE_ID = " + caseId);
      assertTrue("a work order of case " + caseId, rs.next());
      String wo = rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4);
      // Exactly one matching work order may exist; a second one fails.
      assertTrue("one work order", !rs.next());
      return wo;
    }
  }

  /**
   * Two import types share one workbook and one loop; only the meter change must make a work
   * order.
   */
  @Test
  public void meterChangeAndMissingReadingErrandsAreImported() throws Exception {
    signIn();
    // the meter change offers the services of work-order group 177 and the reasons of 198 (sql/k4/errand.sql)
    String page = get("/KSS/imports?method=errandImport&importType=7");
    // The page for type 7 offers its services and reasons as select options, with the ids used
    // below.
    assertTrue(page, page.contains("<option value=\"69001\">Byte av elmätare</option>") && page.contains("<option value=\"69002\">Periodiskt byte</option>"));
    assertTrue(get("/KSS/imports?method=errandImport&importType=8").contains("<option value=\"69003\">Avläsning saknas</option>"));
    String xls = xls(new String[][] {{"installationId", "caseInfo"}, {"60501", "Mätarbyte från import"}});
    // A meter change posted without serviceId is refused with a validation message.
    assertTrue(postFile("byten.xls", xls, "method", "importMeterChange", "performerUnitId", "1", "caseReasonId", "69002")
        .contains("serviceId: Value is required."));
    // Each entry gives the method, the expected case type and the reason id to post.
    String[][] imports = {{"importMeterChange", "198", "69002"}, {"importMissingReadingErrands", "348", "69003"}};
    for (String[] i : imports) {
      // Both imports get the same unit and service. Only the meter change uses the service for its
      // work order.
      page = postFile("arenden.xls", xls, "method", i[0], "performerUnitId", "79002", "serviceId", "69001", "caseReasonId", i[2]);
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("<tr><td>60501</td><td>(\\d+)</td><td></td></tr>").matcher(page);
      assertTrue(page, m.find());
      try (Connection conn = FocusHost.database()) {
        ResultSet rs = conn.createStatement().executeQuery("SELECT CASE_TYPE_ID, CASE_REASON_ID, CUSTOMER_ID, CASE_INFO FROM ARENDEADM.CASE_INFO"
            + " WHERE CASE_ID = " + m.group(1));
        assertTrue(rs.next());
        // Case type, reason, customer and information are compared as one text, for example "198
        // 69002 2001 Mätarbyte från import".
        assertEquals(i[1] + " " + i[2] + " 2001 Mätarbyte från import", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
        if (i[1].equals("198")) {
          // the meter change's work order is of the chosen service (69001 Byte av elmätare), for the chosen unit
          assertEquals("69001 79002 60501 Mätarbyte från import", workOrder(m.group(1)));
        } else {
          // Counts cases created by the missing-reading case other than itself; zero means it made
          // no work order.
          rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE CREATED_BY_CASE_ID = " + m.group(1)
              + " AND CASE_ID <> " + m.group(1));
          assertTrue(rs.next() && rs.getInt(1) == 0);
        }
      }
    }
  }

  /**
   * A refused phone reading is saved forced from the result page (saveImportMeterReading), a volume row is stored
   * forced (forceVolumes), and the installations excluded from interpolation are replaced by a workbook's
   * (importExcludedInstallations).
   */
  @Test
  public void readingsAreForcedAndInstallationsExcluded() throws Exception {
    // Covers the forced phone-reading save, the forced volume save and the replacement of the
    // excluded-installation list.
    signIn();
    try (Connection conn = FocusHost.database()) {
      // also the reading of 4501 on 2026-12-01 that aPhoneReadingFileIsImported leaves: with it, 50 on that day is not refused
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE (ID_MEASURAND = '4501' AND READ_DT IN (DATE '2026-12-01', DATE '2026-12-03'))"
          + " OR (ID_MEASURAND = '60501' AND READ_DT = DATE '2026-12-31')");
    }
    // A reading of 50 is refused, and the page offers doForce0, the force field of row 0.
    String page = upload("80", "4501;1;01-12-2026;;50;\r\n");
    // The hidden executionId ties the forced save to the execution of the refused import.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"executionId\" value=\"(\\d+)\"").matcher(page);
    assertTrue(page, m.find() && page.contains("name=\"doForce0\""));
    // Posts row 0 with a different day and reading, and doForce0 set. The page then reports 1 of 1
    // correct.
    page = postForm("method=saveImportMeterReading&fileType=80&noOfImports=1&installationId0=4501&measurandId0=4501"
        + "&idMeterReason0=1&idReadingType0=S&readDt0=2026-12-03&meterReading0=2700&doForce0=1&executionId=" + m.group(1));
    assertTrue(page, page.contains("totalt 1, rätt 1,"));
    // Posts one volume row directly; the answer is the volume import page again.
    page = postForm("method=forceVolumes&readingListSize=1&installationId0=60501&measurandId0=60501&readDt0=2026-12-31&meterReading0=1400");
    assertTrue(page, page.contains("Import av volymer"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_MEASURAND, METER_READING FROM MATVADM.METER_READING_VW"
          + " WHERE (ID_MEASURAND = '4501' AND READ_DT = DATE '2026-12-03') OR (ID_MEASURAND = '60501' AND READ_DT = DATE '2026-12-31')"
          + " ORDER BY ID_MEASURAND");
      assertTrue(rs.next());
      // The forced readings are stored with exactly the posted values.
      assertEquals("4501 2700", rs.getString(1) + " " + rs.getString(2));
      assertTrue(rs.next());
      assertEquals("60501 1400", rs.getString(1) + " " + rs.getString(2));
      // the other imports of 4501 and 60501 expect their readings as the latest
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE (ID_MEASURAND = '4501' AND READ_DT = DATE '2026-12-03')"
          + " OR (ID_MEASURAND = '60501' AND READ_DT = DATE '2026-12-31')");
    }
    // The 18-digit id is accepted. 26001 is refused because of its id format.
    page = postFile("undantag.xls", xls(new String[][] {{"installationId", "exclusionReason"}, {"735999184000000001", "Byggström"}, {"26001", "Byggström"}}),
        "method", "importExcludedInstallations");
    assertTrue(page, page.contains("Importerade 1, fel 1") && page.contains("<td>26001</td><td>Not a valid Installation ID format!</td>"));
    try (Connection conn = FocusHost.database()) {
      // Reads the whole table, so one row proves the earlier contents were replaced, not added to.
      ResultSet rs = conn.createStatement().executeQuery("SELECT INSTALLATION_ID, EXCLUSION_REASON FROM MATVADM.EXCLUDE_INTERPOLATION");
      assertTrue(rs.next());
      assertEquals("735999184000000001 Byggström", rs.getString(1) + " " + rs.getString(2));
      assertTrue("the old list is replaced", !rs.next());
    }
  }

  /**
   * Service activation and deactivation workbooks make a main case (222) with a sub case (223) per installation whose
   * create-work-order timestamp 101 makes a regular work order (192) for the chosen unit (sql/k4/servicechange.sql);
   * an installation with an ongoing sub case is refused.
   */
  @Test
  public void servicesAreActivatedAndDeactivated() throws Exception {
    // Activates 26001, then posts a deactivation for 26002 and 26001 in one workbook.
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Closes every sub case 223 of both installations (status 3), so none counts as ongoing at
      // the start.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 3 WHERE CASE_TYPE_ID = 223"
          + " AND INSTALLATION_ID IN ('26001', '26002')");
    }
    // The activation posts the unit, case date, customer and invoice fields with its one
    // installation row.
    String page = postFile("aktivera.xls", xls(new String[][] {{"installationId"}, {"26001"}}), "method", "importServiceActivation",
        "performerUnitId", "79001", "caseDate", "2026-12-01", "customerId", "26001", "invoiceStartDate", "2026-12-01",
        "invoiceEndDate", "2027-11-30", "invoiceFee", "100", "invoiceInterval", "12");
    assertTrue(page, page.contains("Importerade 1, arbetsorder skickade 1"));
    // 26002 is accepted. 26001 is refused and listed, because the activation just above left it
    // with an ongoing sub case.
    page = postFile("avaktivera.xls", xls(new String[][] {{"installationId"}, {"26002"}, {"26001"}}), "method", "importServiceDeactivation",
        "performerUnitId", "79002", "caseDate", "2026-12-01");
    assertTrue(page, page.contains("Importerade 1, arbetsorder skickade 1") && page.contains("<td>26001</td>"));
    try (Connection conn = FocusHost.database()) {
      // Follows each open sub case to its main case and to the work order it created, other than
      // itself.
      ResultSet rs = conn.createStatement().executeQuery("SELECT s.INSTALLATION_ID, m.CASE_TYPE_ID, w.CASE_TYPE_ID, w.PERFORMER_UNIT_ID"
          + " FROM ARENDEADM.CASE_INFO s JOIN ARENDEADM.CASE_INFO m ON m.CASE_ID = s.PARENT_CASE_ID"
          + " JOIN ARENDEADM.CASE_INFO w ON w.CREATED_BY_CASE_ID = s.CASE_ID AND w.CASE_ID <> s.CASE_ID"
          + " WHERE s.CASE_TYPE_ID = 223 AND s.STATUS_ID <> 3 AND s.INSTALLATION_ID IN ('26001', '26002') ORDER BY s.INSTALLATION_ID");
      assertTrue(rs.next());
      // Each installation's work order is for the unit of its own form: 79001 for activation,
      // 79002 for deactivation.
      assertEquals("26001 222 192 79001", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getString(4));
      assertTrue(rs.next());
      assertEquals("26002 222 192 79002", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getString(4));
    }
  }

  @Test
  public void workOrdersAreMassImported() throws Exception {
    // Posts one workbook of three rows and checks the cases made, then the Excel report.
    signIn();
    // The page for type 10 must contain the name of the method its form posts.
    assertTrue(get("/KSS/imports?method=errandImport&importType=10").contains("importsMassImportWO"));
    try (Connection conn = FocusHost.database()) {
      // Closes every case of both installations, so earlier runs leave none ongoing.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 3 WHERE INSTALLATION_ID IN ('89001', '89002')");
    }
    // headers of the column mappings (com/norlelor/wms/core/service/workorder/impl/*.properties); the third row lacks its case type
    String page = postFile("massimport.xls", xls(new String[][] {
        {"INSTALLATION_ID", "CASE_TYPE_ID", "CASE_REASON_ID", "CASE_DATE", "PERFORMER_UNIT_ID", "CASE_NAME", "SERVICE_TYPE", "STREET"},
        {"89001", "222", "89001", "2026-12-01", "79001", "Massimport 1", "192", "Nygatan"},
        {"89002", "222", "89001", "2026-12-01", "79002", "Massimport 2", "192", "Storgatan"},
        {"89002", "", "89001", "2026-12-01", "79002", "Utan ärendetyp", "192", ""}}), "method", "importsMassImportWO");
    // The refusal names the empty column, with its quotes HTML-escaped as &#039;.
    assertTrue(page, page.contains("Totalt 3, fel 1") && page.contains("&#039;CASE_TYPE_ID&#039;. The value is empty!"));
    for (String[] row : new String[][] {{"89001", "79001", "Massimport 1"}, {"89002", "79002", "Massimport 2"}}) {
      // Captures the sub case id and, from the map text {192=id}, the id of its work order. \s*
      // allows line breaks between those cells.
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("<td>" + row[0] + "</td><td>222</td>\\s*<td>(\\d+)</td><td>\\{192=(\\d+)\\}</td>").matcher(page);
      assertTrue(page, m.find());
      // the main case 222 with its sub case 223 for the installation, and the sub case's work order 192 for the row's unit
      try (Connection conn = FocusHost.database()) {
        // Joins the sub case to its parent and to the captured work order, which must have been
        // created by that sub case.
        ResultSet rs = conn.createStatement().executeQuery("SELECT m.CASE_TYPE_ID, s.CASE_TYPE_ID, s.INSTALLATION_ID, s.CASE_NAME, s.CASE_REASON_ID,"
            + " w.CASE_TYPE_ID, w.PERFORMER_UNIT_ID FROM ARENDEADM.CASE_INFO s JOIN ARENDEADM.CASE_INFO m ON m.CASE_ID = s.PARENT_CASE_ID"
            + " JOIN ARENDEADM.CASE_INFO w ON w.CASE_ID = " + m.group(2) + " AND w.CREATED_BY_CASE_ID = s.CASE_ID WHERE s.CASE_ID = " + m.group(1));
        assertTrue(rs.next());
        assertEquals("222 223 " + row[0] + " " + row[2] + " 89001 192 " + row[1], rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getString(3)
            + " " + rs.getString(4) + " " + rs.getInt(5) + " " + rs.getInt(6) + " " + rs.getString(7));
      }
    }
    // The report is fetched with GET, with no row data posted.
    byte[] list = HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports?method=exportMassImportWO")).GET().build(),
        HttpResponse.BodyHandlers.ofByteArray()).body();
    org.apache.poi.hssf.usermodel.HSSFSheet sheet = new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.ByteArrayInputStream(list)).getSheetAt(0);
    // Counted from 0: row 1 is the first data row, with its installation in cell 1 and its status
    // in cell 9. Row 3, the row without case type, must show ERROR.
    assertEquals("89001 OK", sheet.getRow(1).getCell(1).getStringCellValue() + " " + sheet.getRow(1).getCell(9).getStringCellValue());
    assertEquals("ERROR", sheet.getRow(3).getCell(9).getStringCellValue());
  }

  /**
   * Posts a url-encoded form to the imports servlet and returns the page. The body is encoded as
   * UTF-8, unlike the ISO-8859-1 multipart posts.
   */
  private static String postForm(String body) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** An Excel workbook (first sheet) of the given rows, as the ISO-8859-1 string postFile sends. */
  private static String xls(String[][] rows) throws Exception {
    // Each inner array becomes one row and each string a text cell, starting at row 0, so the
    // first array is the header row.
    org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
    org.apache.poi.hssf.usermodel.HSSFSheet sheet = wb.createSheet();
    for (int r = 0; r < rows.length; r++) {
      org.apache.poi.hssf.usermodel.HSSFRow row = sheet.createRow(r);
      for (int c = 0; c < rows[r].length; c++) {
        row.createCell(c).setCellValue(rows[r][c]);
      }
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    wb.write(out);
    // ISO-8859-1 maps each byte to one char, so post and postFile, which encode with the same
    // charset, send the workbook bytes unchanged.
    return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
  }

  /**
   * Uses the example XML file and provider 2. The seed's numeric maker code lets two meters pass.
   */
  @Test
  public void aMeterFileStoresItsMeters() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      // Removes the three meters an earlier run may have stored, so the stored set is this run's.
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_METER WHERE METERNO IN ('97001', '97002', '97003')");
    }
    String xml = new String(java.nio.file.Files.readAllBytes(new java.io.File(FocusHost.BASEDIR, "examples/k4/matare.xml").toPath()),
        StandardCharsets.ISO_8859_1);
    // Posts the file with meterProviderId 2. The page reports 3 meters, 2 stored and 1 refused.
    String page = postFile("matare.xml", xml, "method", "importMeters", "meterProviderId", "2");
    assertTrue(page, page.contains("Totalt 3, rätt 2, fel 1") && page.contains("Invalid terminal manufacturer"));
    try (Connection conn = FocusHost.database()) {
      // Each stored meter as number, maker and factory id in one text, ordered by meter number.
      ResultSet rs = conn.createStatement().executeQuery("SELECT METERNO || ' ' || MANUF_ID || ' ' || FACTORY_ID FROM ANLADM.INFO_METER"
          + " WHERE METERNO IN ('97001', '97002', '97003') ORDER BY METERNO");
      assertTrue(rs.next());
      assertEquals("97001 97001 F97001", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("97002 97001 F97002", rs.getString(1));
      assertTrue("the meter of the unknown terminal maker is not stored", !rs.next());
    }
  }

  /**
   * Signs in as kss through the container's form login. Both responses are ignored; the effect is
   * the session cookie kept by HTTP.
   */
  private static void signIn() throws Exception {
    // The first GET makes the server issue a session cookie, so the credential post that follows
    // belongs to that session.
    HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET().build(), HttpResponse.BodyHandlers.ofString());
    // Posts the credentials with the field names the form login reads.
    HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action"))
        .build(), HttpResponse.BodyHandlers.ofString());
  }

  /**
   * True only when text occurs exactly once: with occurrences at 10 and 50, indexOf gives 10 and
   * lastIndexOf 50, so the result is false. When there is none, contains already fails.
   */
  private static boolean once(String page, String text) {
    return page.contains(text) && page.indexOf(text) == page.lastIndexOf(text);
  }

  /**
   * Sends a GET to the host base plus path and returns the body as text.
   */
  private static String get(String path) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts the import form as a browser does: the format and the file. */
  private static String upload(String fileType, String content) throws Exception {
    // Posts to the meter-reading import method with the format number as fileType. An empty type
    // is sent as an empty field.
    return post("importMeterReadings", fileType, content);
  }

  private static String post(String method, String fileType, String content) throws Exception {
    // nanoTime makes each boundary unique to its request, so it does not occur inside a file's
    // content.
    String boundary = "----k4" + System.nanoTime();
    // Three parts: method, fileType and the file under field fileName. The CRLF before the closing
    // boundary belongs to the delimiter, so the file ends exactly where content does.
    String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\n" + method + "\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileType\"\r\n\r\n" + fileType + "\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"import.txt\"\r\n"
        + "Content-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
    // ISO-8859-1 turns each char below 256 into one byte, so text with å, ä and ö and the binary
    // workbooks reach the server as single bytes.
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.ISO_8859_1)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts a multipart form: the given name/value pairs and the file. */
  private static String postFile(String fileName, String content, String... fields) throws Exception {
    // Same multipart layout as post, but with any number of fields and a chosen file name.
    String boundary = "----k4" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    // fields are read in name/value pairs. An odd count leaves the last name without a value and
    // fails at fields[i + 1].
    for (int i = 0; i < fields.length; i += 2) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
          .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
    }
    // The file part goes last, as application/octet-stream under the given name; its content is
    // not changed.
    body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"")
        .append(fileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n").append(content)
        .append("\r\n--").append(boundary).append("--\r\n");
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.ISO_8859_1)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }
}
