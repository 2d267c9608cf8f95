package com.norlelor.wms.core.web.struts;

import static com.norlelor.wms.core.web.struts.AdministrationHostIT.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * District-heating errands of the CH5 engine through the running host (sql/w3/ch5-dh.sql): installation changes
 * (installationChangesDistHeat) register a meter change (10002) on the installations 88001 and 88002, refused without
 * its errand date, open the activity of its timestamp 202, set and clear it, and take customer 1000 on; the correction
 * process (correctionProcessDistHeat) refuses a call without errand, shows the readings of the incorrect-reading errands
 * 70101 and 70102 (10003), saves a corrected reading (with its consumption) and their information, sets their timestamp
 * 25, recalculates the readings from one to the corrected one through the PSL stand-in (Omberäkna; refused without
 * the first), calculates a reading (Beräkna) and drops one correction; the meter-change import
 * (type 11) makes a 10002 errand per row of its file for the chosen unit, refused without one; a meter of the storage
 * (F-70190, function 70190) is put on a meter change with its registers, then an unknown or active one refused and another
 * (F-70192) put on, and taken off again; Spara huvudändringar sets 458 (1192 with an ordered power).
 */
public class DistHeatChangesHostIT {

  private static final String IC = "/KSS/installationChangesDistHeat";

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // Sign-in lands on the installation-changes page of the district-heating screen.
    browser = FocusHost.signIn(IC + "?method=dispatch&dispatchPage=installationChangesDH", "kss", "kss");
  }

  @Test
  public void installationChangesAreRegisteredAndTimestamped() throws Exception {
    // With checkCaseDate=true an empty errandDate is refused.
    assertTrue(browser.post(IC, fields("method", "createCase", "errandTypeId", "10002", "installationIdSearch", "88001",
        "checkCaseDate", "true", "errandDate", "", "errandTime", "08:00:00")).body().contains("Errand date is missing"));
    for (String installation : new String[] {"88001", "88002"}) {
      String page = browser.post(IC, fields("method", "createCase", "errandTypeId", "10002", "installationIdSearch", installation,
          "checkCaseDate", "true", "errandDate", "2026-12-13", "errandTime", "08:00:00", "errandInformation", "Byte " + installation)).body();
      // The new errand id is read from the errandId element of the page.
      Matcher m = Pattern.compile("id=\"errandId\">(\\d+)<").matcher(page);
      assertTrue(page, m.find());
      String errandId = m.group(1);
      // The three columns are joined with || so one string checks errand type, installation and
      // errand information.
      assertEquals("10002 " + installation + " Byte " + installation,
          query("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", errandId));

      // Timestamp 202 of errand type 10002 opens the change-meter activity.
      assertTrue(browser.get(IC + "?method=getInstallationMeterChangeInfo&errandTypeId=10002&timestampId=202&errandId=" + errandId).body()
          .contains("id=\"targetActivity\">installationChangesChangeMeter<"));
      browser.get(IC + "?method=saveSingleTimestamp&errandId=" + errandId + "&setTimestampId=202&setCaseTimestampSign=kss");
      // This counts timestamp 202 with a date: 1 after saveSingleTimestamp and 0 again after
      // regretActivity.
      String set = "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 202 AND TIMESTAMP_DATE IS NOT NULL";
      assertEquals("1", query(set, errandId));
      String ts202 = query("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 202", errandId);
      // The regret link carries the case timestamp row of 202 and is HTML-escaped in the page, so
      // &amp; is turned back to & before calling it.
      String regret = "method=regretActivity&amp;errandId=" + errandId + "&amp;selectedCaseTimestampId=" + ts202;
      assertTrue(browser.get(IC + "?method=searchCase&errandId=" + errandId).body().contains(regret));
      browser.get(IC + "?" + regret.replace("&amp;", "&"));
      assertEquals("0", query(set, errandId));

      // errandId and caseId both carry the errand id, and customer 1000 then shows on the errand.
      browser.post(IC, fields("method", "searchCustomer", "errandId", errandId, "caseId", errandId, "errandTypeId", "10002", "customerId", "1000"));
      assertTrue(browser.get(IC + "?method=searchCase&errandId=" + errandId).body().contains("id=\"customerId\">1000<"));
    }
  }

  @Test
  public void newMeterIsPutOnAndTakenOff() throws Exception {
    // A fresh errand per installation means each put-on starts with no meter.
    for (String installation : new String[] {"88001", "88002"}) {
      Matcher m = Pattern.compile("id=\"errandId\">(\\d+)<").matcher(browser.post(IC, fields("method", "createCase", "errandTypeId", "10002",
          "installationIdSearch", installation, "checkCaseDate", "true", "errandDate", "2026-12-13", "errandTime", "08:00:00")).body());
      assertTrue(m.find());
      String errandId = m.group(1);
      // meterNo_m0 is the first new-meter field of the form.
      assertTrue(browser.get(IC + "?method=getInstallationMeterChangeInfo&errandTypeId=10002&timestampId=202&errandId=" + errandId).body()
          .contains("name=\"meterNo_m0\""));
      putOn(errandId, "F-70190");
      // F-70190 is stored with status STOCKS and its two registers, 1 FVE MWh and 2 FVV m3, listed
      // by register number.
      assertEquals("F-70190 70190 STOCKS 1 FVE MWh, 2 FVV m3", query("SELECT m.METERNO || ' ' || m.FUNCTION_ID || ' ' || m.STATUS || ' '"
          + " || LISTAGG(c.COUNTER_NO || ' ' || c.COUNTER_CODE || ' ' || c.MEASURAND_UNIT, ', ') WITHIN GROUP (ORDER BY c.COUNTER_NO)"
          + " FROM ARENDEADM.WMS_CASE_METER_INFO m JOIN ARENDEADM.WMS_CASE_COUNTER_INFO c ON c.CASE_METER_INFO_ID = m.CASE_METER_INFO_ID"
          + " WHERE m.CASE_ID = ? GROUP BY m.METERNO, m.FUNCTION_ID, m.STATUS", errandId));
      String page = browser.get(IC + "?method=searchCase&errandId=" + errandId).body();
      assertTrue(page, page.contains("<td class=\"meterNo\">F-70190</td>") && page.contains("<span class=\"register\">2 FVV m3</span>"));
      // This gives "meters timestamp459", where the second number counts timestamp 459 with a
      // date.
      String meters459 = "SELECT (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_INFO m WHERE m.CASE_ID = c.CASE_ID) || ' ' || (SELECT COUNT(*)"
          + " FROM ARENDEADM.CASE_TIMESTAMP t WHERE t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 459 AND t.TIMESTAMP_DATE IS NOT NULL)"
          + " FROM ARENDEADM.CASE_INFO c WHERE c.CASE_ID = ?";
      // After the first put-on there is one meter and 459 is set.
      assertEquals("1 1", query(meters459, errandId));
      // An unknown number and a meter that is not available are both refused.
      assertTrue(putOn(errandId, "F-70199").contains("Meter: F-70199 not found"));
      assertTrue(putOn(errandId, "F-70191").contains("Meter with no. F-70191 is not available."));
      assertTrue(putOn(errandId, "F-70192").contains("<td class=\"meterNo\">F-70192</td>"));
      // A second meter adds a row, while 459 stays set only once.
      assertEquals("2 1", query(meters459, errandId));
      browser.get(IC + "?method=removeNewCaseMeter&errandId=" + errandId);
      // removeNewCaseMeter takes both meters off and clears 459.
      assertEquals("0 0", query(meters459, errandId));
      assertFalse(browser.get(IC + "?method=searchCase&errandId=" + errandId).body().contains("class=\"meterNo\""));
    }
  }

  @Test
  public void mainChangesSetTheirTimestamps() throws Exception {
    // Each row holds the installation, the extra query parameters and the expected count for 1192.
    // 458 is set in both cases, 1192 only with orderedPower.
    for (String[] input : new String[][] {{"88001", "orderedPower=250&productCode=FV2", "1"}, {"88002", "productCode=FV3", "0"}}) {
      Matcher m = Pattern.compile("id=\"errandId\">(\\d+)<").matcher(browser.post(IC, fields("method", "createCase", "errandTypeId", "10002",
          "installationIdSearch", input[0], "checkCaseDate", "true", "errandDate", "2026-12-13", "errandTime", "08:00:00")).body());
      assertTrue(m.find());
      // saveMainChanges is a GET with the changes appended as parameters.
      String page = browser.get(IC + "?method=saveMainChanges&errandTypeId=10002&targetActivity=installationChangesMainChanges&caseId="
          + m.group(1) + "&" + input[1]).body();
      assertTrue(page, page.contains("id=\"targetActivity\">installationChangesMainChanges<"));
      assertEquals("1 " + input[2], query("SELECT (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP t WHERE t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 458"
          + " AND t.TIMESTAMP_DATE IS NOT NULL) || ' ' || (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP t WHERE t.CASE_ID = c.CASE_ID"
          + " AND t.TIMESTAMP_ID = 1192 AND t.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO c WHERE c.CASE_ID = ?", m.group(1)));
    }
  }

  /** Puts the meter of the storage with function 70190 on the errand (the meter-change form); returns the page. */
  private static String putOn(String errandId, String meterNo) throws Exception {
    // The function is always 70190, and the _orig0 and _om0 fields are sent empty.
    return browser.post(IC, fields("method", "loadNewCaseMeter", "errandId", errandId, "caseId", errandId, "errandTypeId", "10002",
        "targetActivity", "installationChangesAddMeter", "meterNo_m0", meterNo, "meterFunctionId_m0", "70190", "meterFunctionId_m_orig0", "",
        "meterNo_om0", "")).body();
  }

  @Test
  public void incorrectReadingErrandsAreCorrected() throws Exception {
    String cp = "/KSS/correctionProcessDistHeat";
    // A call without errandId is refused.
    assertTrue(browser.get(cp + "?method=getIncorrectReadingCase").body().contains("Errand ID missing"));
    for (String errandId : new String[] {"70101", "70102"}) {
      // These are the reading row to correct and its new value: 70132 gets 1500 and 70134 gets
      // 6500.
      String reading = errandId.equals("70101") ? "70132" : "70134", value = errandId.equals("70101") ? "1500" : "6500";
      assertTrue(browser.get(cp + "?method=getIncorrectReadingCase&errandId=" + errandId).body().contains("name=\"RChangedReadingValue_" + reading));
      // The new value goes in RChangedReadingValue_<reading id>, and the row in
      // changedReadingId_<reading id>.
      browser.post(cp, fields("method", "saveIncorrectReadingCase", "errandId", errandId, "caseId", errandId, "caseTypeId", "10003",
          "caseInfo", "Korrigerad " + errandId, "RChangedReadingValue_" + reading, value, "changedReadingId_" + reading, reading));
      // Saving also stores the consumption of the corrected row: 200.0 for 70101 and 1500.0 for
      // 70102.
      assertEquals(value + ".0 " + (errandId.equals("70101") ? "200.0" : "1500.0"), query("SELECT METER_READING || ' ' || CONSUMPTION"
          + " FROM ARENDEADM.WMS_CASE_METER_READING_INFO WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'", errandId));
      // Timestamp 25 is set with no sign parameter.
      browser.get(cp + "?method=saveSingleTimestamp&errandId=" + errandId + "&setTimestampId=25");
      assertEquals("Korrigerad " + errandId + " 1", query("SELECT CASE_INFO || ' ' || (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP t"
          + " WHERE t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 25 AND t.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO c WHERE CASE_ID = ?", errandId));
      assertTrue(browser.get(cp + "?method=getIncorrectReadingCase&errandId=" + errandId).body()
          .contains("name=\"caseInfo\" size=\"60\" value=\"Korrigerad " + errandId + "\""));
    }
    // An empty from-reading is refused, and the same prefix is reused below with 70131 appended.
    String recalc = cp + "?method=recalculateMeterReadings&errandId=70101&errandMeterReadingIdFrom=";
    assertTrue(browser.get(recalc).body().contains("Reading from needs to be set."));
    // The corrected reading of 1500.0 on F-88001 register 1 is offered as an option, and its id
    // becomes the to-reading.
    Matcher corrected = Pattern.compile("<option value=\"(\\d+)\">F-88001 1 2026-12-01 1500.0</option>")
        .matcher(browser.get(cp + "?method=getIncorrectReadingCase&errandId=70101").body());
    assertTrue(corrected.find());
    browser.get(recalc + "70131&errandMeterReadingIdTo=" + corrected.group(1));
    String readings = "SELECT LISTAGG(METER_READING || ' ' || CONSUMPTION, ', ') WITHIN GROUP (ORDER BY START_DATE)"
        + " FROM ARENDEADM.WMS_CASE_METER_READING_INFO WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'";
    // After the recalculation from 70131 to the corrected row the readings are 1250.0 and 1500.0,
    // each with consumption 250.0 (1500.0 - 1250.0 = 250.0).
    assertEquals("1250.0 250.0, 1500.0 250.0", query(readings, "70101"));
    // Beräkna gives 70132 the value 1600.0 with consumption 300.0, and the first row stays as it
    // was.
    String page = browser.get(cp + "?method=calculateMeterReading&errandId=70101&errandMeterReadingId=70132").body();
    assertTrue(page, page.contains("value=\"1600.0\""));
    assertEquals("1250.0 250.0, 1600.0 300.0", query(readings, "70101"));
    assertTrue(browser.get(cp + "?method=getIncorrectReadingCase&errandId=70102").body().contains("value=\"6500.0\""));
    // Dropping correction 70134 leaves two reading rows of 70102 across all BEFORE_CHANGE values.
    browser.get(cp + "?method=deleteMeterReading&errandId=70102&errandMeterReadingId=70134");
    assertEquals("2", query("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_READING_INFO WHERE CASE_ID = ?", "70102"));
  }

  @Test
  public void meterChangeErrandsAreImported() throws Exception {
    // The upload is a hand-built multipart post, so it uses its own client. That client's
    // CookieManager keeps the session across the import calls.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    // The index is fetched first, and the form login is posted after it.
    http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET().build(), HttpResponse.BodyHandlers.ofString());
    http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
    assertTrue(http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports?method=errandImport&importType=11")).GET().build(),
        HttpResponse.BodyHandlers.ofString()).body().contains("<option value=\"70100\">Mätarbyten fjärrvärme</option>"));
    // The first row is the header, and each row after it makes one 10002 errand.
    String xls = xls(new String[][] {{"installationId", "caseInfo"}, {"88001", "Importerat byte 1"}, {"88002", "Importerat byte 2"}});
    // An import without a performer unit is refused with a field message.
    assertTrue(postFile(http, xls, "performerUnitId", "").contains("performerUnitId: Value is required."));
    String page = postFile(http, xls, "performerUnitId", "70100");
    for (String row : new String[] {"88001 Importerat byte 1", "88002 Importerat byte 2"}) {
      // Installation ids are the first five characters of each expected row.
      String installation = row.substring(0, 5);
      // Each imported row shows the installation, the new errand id and an empty last cell.
      Matcher m = Pattern.compile("<tr><td>" + installation + "</td><td>(\\d+)</td><td></td></tr>").matcher(page);
      assertTrue(page, m.find());
      assertEquals("10002 70100 " + row, query("SELECT CASE_TYPE_ID || ' ' || PERFORMER_UNIT_ID || ' ' || INSTALLATION_ID || ' ' || CASE_INFO"
          + " FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", m.group(1)));
      assertTrue(browser.get(IC + "?method=searchCase&errandId=" + m.group(1)).body().contains("id=\"installationId\">" + installation + "<"));
    }
  }

  /** Posts the import form of type 11 with the file and the given name/value pairs. */
  private static String postFile(HttpClient http, String content, String... fields) throws Exception {
    // nanoTime keeps the boundary unlikely to occur inside the file bytes.
    String boundary = "----dh" + System.nanoTime();
    // method is sent as its own part because the whole body is multipart.
    StringBuilder body = new StringBuilder("--" + boundary + "\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\nimportMeterChangeDistrictHeating\r\n");
    for (int i = 0; i < fields.length; i += 2) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
          .append(fields[i + 1]).append("\r\n");
    }
    // The file part comes last and is closed by the boundary followed by "--".
    body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"byten.xls\"\r\n")
        .append("Content-Type: application/octet-stream\r\n\r\n").append(content).append("\r\n--").append(boundary).append("--\r\n");
    // ISO-8859-1 turns each char of the xls string back into the byte it came from.
    return http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.ISO_8859_1)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String xls(String[][] rows) throws Exception {
    HSSFWorkbook wb = new HSSFWorkbook();
    HSSFSheet sheet = wb.createSheet();
    // Every cell is a string cell, the header row included.
    for (int r = 0; r < rows.length; r++) {
      HSSFRow row = sheet.createRow(r);
      for (int c = 0; c < rows[r].length; c++) {
        row.createCell(c).setCellValue(rows[r][c]);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    wb.write(out);
    // ISO-8859-1 maps each byte to one char and back without loss, so the binary workbook can
    // travel in a String.
    return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
  }

  /**
   * Reads only the first column of the first row, and no row fails the test.
   */
  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
