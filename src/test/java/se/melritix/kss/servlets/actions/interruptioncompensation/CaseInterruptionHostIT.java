package se.melritix.kss.servlets.actions.interruptioncompensation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Outage compensation through the running host (FocusHost): the KSS user registers an interruption of
 * 30 hours on installation 26001 and one of 126 hours on 26002 (sql/k4/interruption.sql); each becomes a
 * case of type 50 for the installation's customer with the compensation band of its hours (37.5 % and
 * 137.5 %). Both are found by their interruption number, the second gets a new payment state and is
 * closed. An interruption without an installation is refused. Two chosen cases are listed in Excel
 * and exported to the invoice system (the CAB stand-in), which stamps them exported (341). Succel's interruption
 * report (SUCCEL_DRIFT.AVBROTT24, sql/k4/succel.sql) becomes cases under a new interruption number, whose address
 * file (Excel, 342) and CAB export file are made.
 */
public class CaseInterruptionHostIT {

  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @Test
  public void interruptionsAreRegisteredWithTheirCompensation() throws Exception {
    signIn();
    assertTrue(save("", "2026-11-01", "").contains("Du måste ange ett anläggningsnummer!"));

    String first = caseId(save("26001", "2026-11-02", ""));
    String second = caseId(save("26002", "2026-11-06", first));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ci.CUSTOMER_ID, ci.CASE_TYPE_ID, ir.INTERRUPTION_TIME,"
          + " ir.COMPENSATION_IN_PERCENT, ir.INTERRUPTION_INFO FROM ARENDEADM.CASE_INFO ci JOIN ARENDEADM.CASE_INTERRUPTION ir"
          + " ON ir.CASE_ID = ci.CASE_ID WHERE ci.CASE_ID IN (" + first + ", " + second + ") ORDER BY ci.CASE_ID");
      assertTrue(rs.next());
      assertEquals("26001", rs.getString(1));
      assertEquals(50, rs.getInt(2));
      assertEquals(30, rs.getInt(3));
      assertEquals(37.5, rs.getDouble(4), 0.001);
      assertEquals("24 h - < 48 h", rs.getString(5));
      assertTrue(rs.next());
      assertEquals("26002", rs.getString(1));
      assertEquals(126, rs.getInt(3));
      assertEquals(137.5, rs.getDouble(4), 0.001);
    }

    String list = get("/KSS/caseInterruption?method=searchCaseInterruption&parentCaseId=" + first);
    assertTrue(list, list.contains("caseId=" + first + "\"") && list.contains("caseId=" + second + "\""));
    int row = list.indexOf("caseId=" + first + "\"") < list.indexOf("caseId=" + second + "\"") ? 1 : 0;
    String chosen = "listSize=2&parentCaseId=" + first + "&caseInterruption" + row + "=1&caseId" + row + "=" + second;
    post(chosen + "&method=updateCaseInterruptions&updatePaymentStateId=2");
    post(chosen + "&method=closeCaseInterruptions");
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ir.PAYMENT_STATE, ci.STATUS_ID FROM ARENDEADM.CASE_INFO ci"
          + " JOIN ARENDEADM.CASE_INTERRUPTION ir ON ir.CASE_ID = ci.CASE_ID WHERE ci.CASE_ID = " + second);
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      assertEquals(3, rs.getInt(2));
    }
  }

  /** Installation 26003's contract starts on the interruption's first day (2026-11-01): its customer gets the case. */
  @Test
  public void aContractStartingOnTheFirstDayGetsTheCase() throws Exception {
    signIn();
    String id = caseId(save("26003", "2026-11-02", ""));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ci.CUSTOMER_ID, ir.INTERRUPTION_TIME, ir.COMPENSATION_IN_PERCENT"
          + " FROM ARENDEADM.CASE_INFO ci JOIN ARENDEADM.CASE_INTERRUPTION ir ON ir.CASE_ID = ci.CASE_ID WHERE ci.CASE_ID = " + id);
      assertTrue(rs.next());
      assertEquals("26003 30 37.5", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getDouble(3));
    }
  }

  /** A new payment state keeps the case's compensation to the öre. */
  @Test
  public void aNewPaymentStateKeepsTheCompensation() throws Exception {
    signIn();
    String id = caseId(save("26001", "2026-11-05", ""));
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INTERRUPTION SET COMPENSATION = 1234.50 WHERE CASE_ID = " + id);
    }
    post("listSize=1&caseInterruption0=1&caseId0=" + id + "&method=updateCaseInterruptions&updatePaymentStateId=2");
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT PAYMENT_STATE, COMPENSATION FROM ARENDEADM.CASE_INTERRUPTION WHERE CASE_ID = " + id);
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      assertEquals(1234.5, rs.getDouble(2), 0.001);
    }
  }

  @Test
  public void chosenCasesAreListedInExcelAndExported() throws Exception {
    signIn();
    String first = caseId(save("26001", "2026-11-03", ""));
    String second = caseId(save("26002", "2026-11-03", first));
    String chosen = "listSize=2&parentCaseId=" + first + "&caseInterruption0=1&caseId0=" + first
        + "&caseInterruption1=1&caseId1=" + second;
    String excel = post(chosen + "&method=exportToExcel");
    assertTrue(excel, excel.contains("Avbrottsersättningsärenden") && excel.contains(">" + first + "<")
        && excel.contains(">" + second + "<"));
    assertTrue(post(chosen + "&method=exportInterruptions").contains("Sök avbrottsersättning"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 341"
          + " AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID IN (" + first + ", " + second + ")");
      rs.next();
      assertEquals("both are stamped exported", 2, rs.getInt(1));
    }
  }

  @Test
  public void succelInterruptionsAreImportedAndExportedToFiles() throws Exception {
    signIn();
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE SUCCEL_DRIFT.AVBROTT24 SET EXPORTED = 'N' WHERE ID IN (60501, 60502)");
    }
    assertTrue(post("method=importCaseInterruption&numberOfParameters=1&importStartDate=&importEndDate=2026-11-30&realValue1=0:30"
        + "&replaceValue1=0").contains("Startdatum för intervallet måste anges."));
    // Succel's rows 60501 (26001, 26 hours) and 60502 (26002, half an hour) of November (sql/k4/succel.sql)
    String page = post("method=importCaseInterruption&numberOfParameters=1&importStartDate=2026-11-01&importEndDate=2026-11-30"
        + "&realValue1=0:30&replaceValue1=0");
    assertTrue(page, page.contains("Importen är klar. Totalt 2, sparade 2."));
    String number;
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ci.PARENT_CASE_ID, ci.INSTALLATION_ID, ir.INTERRUPTION_TIME,"
          + " ir.COMPENSATION_IN_PERCENT, ir.ORIGIN_ID FROM ARENDEADM.CASE_INFO ci JOIN ARENDEADM.CASE_INTERRUPTION ir"
          + " ON ir.CASE_ID = ci.CASE_ID WHERE ir.IMPORT_ID = 60501 ORDER BY ci.CASE_ID DESC");
      assertTrue(rs.next());
      number = rs.getString(1);
      assertEquals("26001", rs.getString(2));
      assertEquals(26, rs.getInt(3));
      assertEquals(37.5, rs.getDouble(4), 0.001);
      assertEquals(2, rs.getInt(5));
      rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM SUCCEL_DRIFT.AVBROTT24 WHERE ID IN (60501, 60502) AND EXPORTED = 'Y'");
      rs.next();
      assertEquals("both rows are marked exported", 2, rs.getInt(1));
    }
    assertTrue(get("/KSS/caseInterruption?method=exportInterruption").contains("exportCaseInterruption"));
    assertTrue(post("method=exportCaseInterruption&parentCaseId=&fileType=1").contains("Du måste ange både filetyp och avbrottsnr."));
    // The address file (4) lists the case with a compensation; the CAB export (1) sends it and offers the file
    String excel = post("method=exportCaseInterruption&fileType=4&parentCaseId=" + number);
    assertTrue(excel.contains("ANLAGGNINGSNR") && excel.contains("Karlsson"));
    page = post("method=exportCaseInterruption&fileType=1&parentCaseId=" + number);
    assertTrue(page, page.contains("Totalt 1, exporterade 1, ej exporterade 0.") && page.contains("fileLink=Exporterade+till+CAB.txt"));
    assertTrue(get("/KSS/caseInterruption?method=getFile&fileLink=Exporterade+till+CAB.txt").contains("26001;E;37.5;2026-11-10 06:00;26;"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT t.TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP t JOIN ARENDEADM.CASE_INFO ci"
          + " ON ci.CASE_ID = t.CASE_ID WHERE ci.PARENT_CASE_ID = " + number + " AND ci.INSTALLATION_ID = '26001'"
          + " AND t.TIMESTAMP_ID IN (341, 342) AND t.TIMESTAMP_DATE IS NOT NULL ORDER BY 1");
      assertTrue(rs.next());
      assertEquals("exported to CAB", 341, rs.getInt(1));
      assertTrue(rs.next());
      assertEquals("address file made", 342, rs.getInt(1));
    }
  }

  /**
   * The customer letter of a rejected case is made by the report generator (the Rappgen stand-in
   * in the folder of the setting rappgenPathname) as a Word document and stamped sent (232); a new
   * case that is not rejected gets none.
   */
  @Test
  public void theCustomerLetterIsMade() throws Exception {
    signIn();
    String id = caseId(save("26001", "2026-11-04", ""));
    assertTrue(get("/KSS/caseInterruption?method=createCustomerLetter&caseId=" + id).contains("The errand must have status ongoing."));
    post("listSize=1&caseInterruption0=1&caseId0=" + id + "&method=updateCaseInterruptions&updatePaymentStateId=3");
    String letter = get("/KSS/caseInterruption?method=createCustomerLetter&caseId=" + id);
    assertTrue(letter, letter.startsWith("{\\rtf1") && letter.contains("<CLastName>Karlsson</CLastName>"));
    // the stamp is saved after the document is sent
    int stamped = 0;
    for (int i = 0; i < 20 && stamped == 0; i++, Thread.sleep(500)) {
      try (Connection conn = FocusHost.database()) {
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 232"
            + " AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = " + id);
        rs.next();
        stamped = rs.getInt(1);
      }
    }
    assertEquals("the letter is stamped sent", 1, stamped);
  }

  /**
   * The new-interruption page shows an installation with the values given (viewCaseInterruption) or the one chosen
   * after a search (searchInstallationCallback); a case's letter is sent alone (sendCustomerLetter) and the case is
   * destroyed (destroyCaseInterruption: status 4).
   */
  @Test
  public void aCaseIsViewedLetteredAndDestroyed() throws Exception {
    signIn();
    String page = get("/KSS/caseInterruption?method=viewCaseInterruption&IInstallationId=26001&INetwork=E&interruptionStartDate=2026-11-01");
    assertTrue(page, page.contains("name=\"IInstallationId\" value=\"26001\"") && page.contains("value=\"2026-11-01\""));
    page = get("/KSS/caseInterruption?method=searchInstallationCallback&IInstallationId=26002");
    assertTrue(page, page.contains("name=\"IInstallationId\" value=\"26002\""));
    String id = caseId(save("26001", "2026-11-03", ""));
    String letter = get("/KSS/caseInterruption?method=sendCustomerLetter&caseId=" + id);
    assertTrue(letter, letter.startsWith("{\\rtf1") && letter.contains("<CLastName>Karlsson</CLastName>"));
    assertTrue(get("/KSS/caseInterruption?method=destroyCaseInterruption&caseId=" + id + "&parentCaseId=" + id).contains("Avbrottsersättning " + id));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + id);
      assertTrue(rs.next());
      assertEquals("the case is destroyed", 4, rs.getInt(1));
    }
  }

  /** A stamp row posted without its document part is refused; the case is not saved as if it had no stamps. */
  @Test
  public void aStampRowWithoutItsFileIsRefused() throws Exception {
    signIn();
    String id = caseId(save("26001", "2026-11-02", ""));
    String page = save("26001", "2026-11-02", "", "caseId", id, "vecsize", "1", "TimeStampId0", "341", "TimeStampDate0", "2026-11-20");
    assertTrue(page, page.contains("Ett oväntat fel uppstod när ett tidsläge skulle sparas."));
  }

  private static String caseId(String page) {
    Matcher m = Pattern.compile("<h1>Avbrottsersättning (\\d+)</h1>").matcher(page);
    assertTrue(page, m.find());
    return m.group(1);
  }

  private static void signIn() throws Exception {
    get("/KSS/index");
    post("/KSS/index", "j_username=kss&j_password=kss&j_security_check_action=j_security_check_action");
  }

  private static String get(String path) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String post(String body) throws Exception {
    return post("/KSS/caseInterruption", body);
  }

  private static String post(String path, String body) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Posts the new-interruption form as a browser does (multipart): 1 November 08:00 to the given day 14:00; the
   * extra name and value pairs go first, so they are read before the form's own fields.
   */
  private static String save(String installation, String endDate, String interruptionNo, String... extra) throws Exception {
    String[][] fields = {{"method", "saveCaseInterruption"}, {"caseId", ""}, {"caseTypeId", "50"}, {"IInstallationId", installation},
        {"INetwork", "E"}, {"interruptionStartDate", "2026-11-01"}, {"interruptionStartTime", "08:00"},
        {"interruptionEndDate", endDate}, {"interruptionEndTime", "14:00"}, {"interruptionTime", ""}, {"reasonId", "1"},
        {"originId", "1"}, {"paymentStateId", ""}, {"parentCaseId", interruptionNo}, {"caseInfo", "Storm"}};
    String boundary = "----k4" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < extra.length; i += 2) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(extra[i]).append("\"\r\n\r\n")
          .append(extra[i + 1]).append("\r\n");
    }
    for (String[] f : fields) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n")
          .append(f[1]).append("\r\n");
    }
    body.append("--").append(boundary).append("--\r\n");
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/caseInterruption"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }
}
