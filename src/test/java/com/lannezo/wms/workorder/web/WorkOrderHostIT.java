/*
 * Integration tests that drive the running host over HTTP with two signed-in clients and check the
 * results in the returned HTML or XML and directly in the database. Page reads and plain posts go
 * through browser. Report forms and the handler-switch DWR calls go through the multipart client,
 * whose session is set up in signIn, so signIn has to run first. The server's
 * workOrderHandlerActive property is state shared by all tests: each test that turns it on with
 * handlerActive turns it off again in a finally block. Database checks open a new connection each
 * time and read status, timestamps and case detail rows by case id.
 */
package com.lannezo.wms.workorder.web;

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
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Work orders through the running host (reportManualWorkorder): work order 27001 of main case 27000 is shown with the
 * work-order tags (the fuse change lists the fuses), the main case lists its work orders 27001 and 27002, a report
 * with a malformed performing date is refused; the reported work order 27002 leads on to its main case
 * (focuscase?method=routeToCase) and the meter-reading work order 27003 to the meter readings of its installation. With the
 * server's work-order handler on (turned on as the property administration does), the reports of 27005 and 27006 are
 * stored: Säkringsbyte and Avslutat set, the work order closed, its information and performing date kept. A new
 * performer (wms) takes work order 27007. The other tags: work orders 65001 and 65002 (new, on installation 1000) show
 * number of phases, antenna, load control, meter reading and dismantle; with the handler on a report without the meter
 * readings is refused, a full one sets the reported timestamps and closes the work order. The meter change (202) and
 * new meter (459) tags list the debit constants and consumption patterns; a meter change (71001, 71101) ends the old
 * meter of its installation change case with its end reading and sets Mätarbyte there (the installation change screen
 * takes the new meter off again: 71100), a new meter (71201, 71301) keeps
 * its constant, pattern, consumption and start reading; without the new meter a new-meter report is refused. The address
 * and transformer tags (71401, 71501) give their installation change case its changed addresses and new transformers;
 * the meter board, meter placement, thread and self-reading tags (71601, 71701) its changed installation data, the
 * clock tag (71801, 71901) its new clock. A CH5 work order of the manual CH5 delivery method (43101, 43102 of unit 43100) is
 * sent (Skicka arbetsorder, 511, on the CH5 case view: logged as MANUAL_CH5_WORKORDER), shown and reported through
 * ManualCH5DeliveryHandler: the CH5 engine sets Avslutat with its comment and keeps the information, and the handler's
 * XML shows it; a malformed date is refused; one without a main errand (43103) is built as its own main errand.
 */
public class WorkOrderHostIT {

  /**
   * Signed-in client for page reads and plain form posts. It is set once in signIn and shared by
   * all tests, so every request through it runs as user kss.
   */
  private static FocusHost.Client browser;
  /**
   * A second HttpClient with its own CookieManager, used for the multipart report posts and the
   * DWR property calls. It carries its own session, separate from browser's.
   */
  private static HttpClient multipart;

  /**
   * Runs once before the tests. Both clients have to be signed in here because report and
   * handlerActive send through multipart and do no login of their own.
   */
  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // The CookieManager stores the session cookie the server sets, and the client sends it back on
    // later requests. Without it, each request would arrive with no session.
    multipart = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    // Getting the index page first gives the client a session cookie before the credentials are
    // posted, so the login post below belongs to that session.
    multipart.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    // Form-encoded login with the same kss credentials as browser. The response is read but not
    // checked, so a failed login shows up only later, when a report or property call fails its
    // assertion.
    multipart.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  /**
   * Runs with the handler off and reads three views: a single work order by taskId, all work
   * orders of a main case by parentTaskId, and the response to a report.
   */
  @Test
  public void aWorkOrderIsShownWithItsTagsAndAMalformedDateIsRefused() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27001").body();
    assertTrue(page.contains("<span class=\"taskId\">27001</span>"));
    // Both parts must hold: the select named timestamp501 exists, and its option list includes
    // value 20 shown as 20 A.
    assertTrue("the fuse change tag lists the fuses", page.contains("<select name=\"timestamp501\"") && page.contains("<option value=\"20\">20 A</option>"));

    String mainCase = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=parentTaskId&parentTaskId=27000").body();
    assertTrue("the main case lists its work orders", mainCase.contains("<span class=\"taskId\">27001</span>") && mainCase.contains("<span class=\"taskId\">27002</span>"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveWorkOrder");
    form.put("taskId", "27001");
    form.put("parentTaskId", "27000");
    // A word that is not a date in taskDate is the only fault in this form. Every other field is
    // valid, so the refusal text can come only from the date check.
    form.put("taskDate", "igår");
    form.put("caseInfo", "Säkringen bytt");
    form.put("timestamp501", "20");
    assertTrue("a malformed performing date is refused", report(form).contains("Date format is incorrect"));
    // The refused report leaves the stored status at 2, not at the 3 that the later tests read as
    // closed.
    assertEquals(2, status("27001"));
  }

  /**
   * The client returns each 302 itself instead of following it, which is what lets the test read
   * the Location header.
   */
  @Test
  public void aReportedWorkOrderLeadsToItsMainCaseAndAMeterReadingOneToTheMeterReadings() throws Exception {
    // With redirect=Y, an already reported work order answers with a redirect to its main case
    // instead of a page. The Location must end with caseId=27000, the parent of 27002.
    HttpResponse<String> reported = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27002&redirect=Y");
    assertEquals(302, reported.statusCode());
    assertTrue(reported.headers().firstValue("Location").get().endsWith("/KSS/focuscase?method=routeToCase&caseId=27000"));

    // No redirect=Y is sent here, yet the meter-reading work order still redirects, to the
    // readings of installation 2002. firstValue(...).get() throws if the header is missing, which
    // fails the test.
    HttpResponse<String> reading = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27003");
    assertEquals(302, reading.statusCode());
    assertTrue(reading.headers().firstValue("Location").get()
        .endsWith("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002"));
  }

  /**
   * Both work orders of main case 27000 get the same report. The try/finally turns the handler off
   * again even when an assertion fails, because JUnit does not run tests in source order and other
   * tests expect the handler off.
   */
  @Test
  public void withTheWorkOrderHandlerOnAReportIsStored() throws Exception {
    handlerActive("true");
    try {
      for (String taskId : new String[] {"27005", "27006"}) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("method", "saveWorkOrder");
        form.put("taskId", taskId);
        form.put("parentTaskId", "27000");
        form.put("taskDate", "2026-12-10");
        form.put("caseInfo", "Säkring bytt " + taskId);
        form.put("timestamp501", "20");
        // report posts through multipart, so the timestamps it sets carry the kss signature that
        // the query below counts.
        String page = report(form);
        // The response has to show both the task and the status text before the database is read.
        assertTrue(page.contains("<span class=\"taskId\">" + taskId + "</span>") && page.contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(taskId));
        // Returns one row per case: the stored information, the case date formatted as YYYY-MM-DD
        // text so it compares as a string, and a scalar count of timestamps 501 and 25 that have a
        // date and the kss signature.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT I.CASE_INFO, TO_CHAR(I.CASE_DATE, 'YYYY-MM-DD'), (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = I.CASE_ID"
            + " AND T.TIMESTAMP_ID IN (501, 25) AND T.TIMESTAMP_DATE IS NOT NULL AND T.TIMESTAMP_SIGN = 'kss') FROM ARENDEADM.CASE_INFO I WHERE I.CASE_ID = ?")) {
          pst.setInt(1, Integer.parseInt(taskId));
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          assertEquals("Säkring bytt " + taskId, rs.getString(1));
          assertEquals("the performing date is the case date", "2026-12-10", rs.getString(2));
          // 2 means both ids are set by kss. If one is missing the count is 1, and a timestamp
          // signed by another user is not counted.
          assertEquals("Säkringsbyte and Avslutat are set", 2, rs.getInt(3));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Runs with the handler off and uses browser for both the page and the post, not the multipart
   * report path.
   */
  @Test
  public void aNewPerformerTakesTheWorkOrder() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27007").body();
    // The user with id 5 has to be offered, because that id is what the form posts as
    // newPerformer.
    assertTrue("the performer unit's users are offered", page.contains("<option value=\"5\">Test WMS (wms)</option>"));
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveNewPerformer");
    form.put("taskId", "27007");
    form.put("newPerformer", "5");
    assertTrue(browser.post("/KSS/reportManualWorkorder", form).body().contains("<span class=\"performer\">wms</span>"));
    // Reads the case's PERFORMER_USER and counts dated 303 timestamps. The count only has to be
    // above zero, so more than one dated 303 row also passes.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT PERFORMER_USER, (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = I.CASE_ID AND T.TIMESTAMP_ID = 303"
        + " AND T.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO I WHERE I.CASE_ID = 27007")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("wms", rs.getString(1));
      assertTrue("Vidarebefordrad till utförare is set", rs.getInt(2) > 0);
    }
  }

  /**
   * The page checks run before the handler is turned on, so showing these tags does not depend on
   * the handler.
   */
  @Test
  public void theOtherTagsAreReportedWithTheHandlerOn() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=65001").body();
    assertTrue("number of phases", page.contains("<select name=\"timestamp240\"") && page.contains("<option value=\"3\">3-fas</option>"));
    assertTrue("antenna", page.contains("<select name=\"timestamp249\"") && page.contains("<option value=\"Intern\">Intern</option>"));
    assertTrue("load control", page.contains("<select name=\"timestamp250\""));
    // Field names are checked exactly as the page writes them, because the report below has to
    // post the same names for the server to match them.
    assertTrue("meter reading and dismantle of meter K1-1500", page.contains("name=\"meaterReading1500NN1\"")
        && page.contains("<td>K1-1500</td>") && page.contains("name=\"endMeterReading1\""));
    handlerActive("true");
    try {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "saveWorkOrder");
      form.put("taskId", "65001");
      form.put("parentTaskId", "65000");
      form.put("taskDate", "2026-12-11");
      form.put("caseInfo", "Mätare bytt");
      form.put("timestamp240", "3");
      form.put("timestamp249", "Intern");
      form.put("timestamp250", "Y");
      // This first report leaves out the meter reading and the end reading. The server names the
      // missing activity and the status stays 1.
      assertTrue("the meter reading is required", report(form).contains("Activity Mätaravläsning is mandatory."));
      assertEquals(1, status("65001"));
      // The same form map is reused: taskId is overwritten and the two readings are added, while
      // parentTaskId stays 65000, so 65002 is also reported under that main case.
      for (String taskId : new String[] {"65001", "65002"}) {
        form.put("taskId", taskId);
        form.put("meaterReading1500NN1", "1200");
        form.put("endMeterReading1", "1250");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(taskId));
        // Counts dated, kss-signed timestamps with the six ids 240, 249, 250, 225, 201 and 25 on
        // the work order. A count of 6 matches one row for each id.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID IN (240, 249, 250, 225, 201, 25)"
            + " AND TIMESTAMP_DATE IS NOT NULL AND TIMESTAMP_SIGN = 'kss'")) {
          pst.setInt(1, Integer.parseInt(taskId));
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          assertEquals("the reported timestamps are set", 6, rs.getInt(1));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * The display checks use 71001, a meter change. The refused report uses 71201, a new-meter work
   * order, which stays open at status 1 and is reported successfully later in this test.
   */
  @Test
  public void aMeterChangeAndANewMeterAreReportedThroughTheirTags() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=71001").body();
    assertTrue("the current meter", page.contains("<tr><th>Current</th><td align=\"center\" >K1-1500</td>"));
    assertTrue("the new meter and its function", page.contains("name=\"newMeterId202\" id=\"meter\" value=\"K2-2502\"")
        && page.contains("<option value=\"2001\" selected>Enkeltariff</option>"));
    // The expected strings include the selected attribute and the page's exact spacing, such as
    // the space in value="40" >, because the match is on the literal markup.
    assertTrue("the debit constants", page.contains("<option value=\"1\" selected>1</option>") && page.contains("<option value=\"40\" >40</option>"));
    assertTrue("the consumption patterns", page.contains("<option value=\"71001\" selected>Villa</option>") && page.contains("<option value=\"71002\" >Lägenhet</option>"));
    handlerActive("true");
    try {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "saveWorkOrder");
      form.put("taskId", "71201");
      form.put("parentTaskId", "71200");
      form.put("taskDate", "2026-12-11");
      form.put("caseInfo", "Ny mätare");
      // This form has no newMeterId459, which the server reports as the missing Ny mätare
      // activity.
      assertTrue("the new meter is required", report(form).contains("Activity Ny mätare is mandatory."));
      assertEquals(1, status("71201"));
      // Each row holds the work order, its installation change case and the new meter number. The
      // second row's case 71100 is used again below on the installation change screen.
      String[][] changes = {{"71001", "71000", "K2-2502"}, {"71101", "71100", "K2-36001"}};
      for (String[] change : changes) {
        // The map is cleared first so that fields from the previous report, such as those of the
        // refused new-meter form, are not sent with this one.
        form.clear();
        form.put("method", "saveWorkOrder");
        form.put("taskId", change[0]);
        form.put("parentTaskId", change[1]);
        form.put("taskDate", "2026-12-11");
        form.put("caseInfo", "Mätare bytt");
        form.put("endMeterReading1", "1300");
        form.put("newMeterId202", change[2]);
        form.put("newCapacity202", "6\u00a40");
        form.put("newFunction202", "2001");
        form.put("svkCode1", "NN");
        form.put("newConstant1", "1");
        form.put("annualcons1", "3000");
        form.put("newConsPattern1", "71001");
        form.put("startReading1", "0");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(change[0]));
        // Parameters bind in text order: the first ? is in the first subquery and gets the work
        // order, and the second is in the outer WHERE and gets the change case. For {71001, 71000,
        // K2-2502}, timestamps 202, 502 and 25 are counted on 71001, while the row for old meter
        // K1-1500 with BEFORE_CHANGE '0' and END_METER '1' is looked up on 71000.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID IN (202, 502, 25) AND T.TIMESTAMP_DATE IS NOT NULL),"
            + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = M.CASE_ID AND T.TIMESTAMP_ID = 202 AND T.TIMESTAMP_DATE IS NOT NULL),"
            + " M.NEW_METERNO, (SELECT R.METER_READING FROM ARENDEADM.WMS_CASE_METER_READING_INFO R WHERE R.CASE_ID = M.CASE_ID AND R.METERNO = 'K1-1500')"
            + " FROM ARENDEADM.WMS_CASE_METER_INFO M WHERE M.CASE_ID = ? AND M.METERNO = 'K1-1500' AND M.BEFORE_CHANGE = '0' AND M.END_METER = '1'")) {
          pst.setInt(1, Integer.parseInt(change[0]));
          pst.setInt(2, Integer.parseInt(change[1]));
          ResultSet rs = pst.executeQuery();
          // If no such row exists, the old meter was not ended on the change case.
          assertTrue("the old meter is ended on the installation change", rs.next());
          assertEquals("Mätarbyte, Slutavläsning and Avslutat are set", 3, rs.getInt(1));
          assertEquals("the installation change's Mätarbyte is set", 1, rs.getInt(2));
          assertEquals(change[2], rs.getString(3));
          // The reading subquery is scalar, so if more than one reading row matched K1-1500 on the
          // case, the query would fail instead of returning a value.
          assertEquals("the end reading", "1300", rs.getString(4));
        }
      }
      // the installation change screen takes the new meter of the change off again (its Mätarbyte is cleared)
      assertTrue(browser.get("/KSS/installationChanges?method=searchCase&caseId=71100").body()
          .contains("<td class=\"changedMeter\">K1-1500</td><td></td><td></td><td>byts mot K2-36001</td>"));
      // removeNewCaseMeter is posted through browser with only the case id. The returned screen
      // has to show the K1-1500 row without the replacement text.
      Map<String, String> remove = new LinkedHashMap<String, String>();
      remove.put("method", "removeNewCaseMeter");
      remove.put("caseId", "71100");
      assertTrue(browser.post("/KSS/installationChanges", remove).body().contains("<td class=\"changedMeter\">K1-1500</td><td></td><td></td><td></td>"));
      // Reads three counts on case 71100 as one row from DUAL: rows for K2-36001, rows still
      // marked END_METER '1', and dated timestamp 202. Each has to be 0.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_INFO M WHERE M.CASE_ID = 71100 AND M.METERNO = 'K2-36001'),"
          + " (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_INFO M WHERE M.CASE_ID = 71100 AND M.END_METER = '1'),"
          + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = 71100 AND T.TIMESTAMP_ID = 202 AND T.TIMESTAMP_DATE IS NOT NULL) FROM DUAL")) {
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("the new meter is taken off", 0, rs.getInt(1));
        assertEquals("the old meter stays", 0, rs.getInt(2));
        assertEquals("Mätarbyte is cleared", 0, rs.getInt(3));
      }
      // 71201 is the work order refused above. Because the refusal left it open, it can be
      // reported now.
      String[][] newMeters = {{"71201", "71200", "K2-2502"}, {"71301", "71300", "K2-36001"}};
      for (String[] newMeter : newMeters) {
        form.clear();
        form.put("method", "saveWorkOrder");
        form.put("taskId", newMeter[0]);
        form.put("parentTaskId", newMeter[1]);
        form.put("taskDate", "2026-12-11");
        form.put("caseInfo", "Ny mätare");
        form.put("newMeterId459", newMeter[2]);
        form.put("newCapacity459", "6\u00a40");
        form.put("newFunction459", "2001");
        form.put("svkCode1", "NN");
        // These values differ from the meter change (40 and 71002 instead of 1 and 71001), so the
        // stored constant and pattern can only have come from this report's fields.
        form.put("newConstant1", "40");
        form.put("annualcons1", "2500");
        form.put("newConsPattern1", "71002");
        form.put("startReading1", "5");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(newMeter[0]));
        // Three parameters bind in text order: the work order for the timestamp count, then the
        // case and the meter number to pick the counter row. The start reading is joined by
        // CASE_COUNTER_INFO_ID, so it belongs to that same counter row.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID IN (459, 25) AND T.TIMESTAMP_DATE IS NOT NULL),"
            + " C.DEBIT_CONSTANT, C.CONSUMPTION_PATT, C.CONSUMPTION, (SELECT R.METER_READING FROM ARENDEADM.WMS_CASE_METER_READING_INFO R"
            + " WHERE R.CASE_COUNTER_INFO_ID = C.CASE_COUNTER_INFO_ID) FROM ARENDEADM.WMS_CASE_COUNTER_INFO C WHERE C.CASE_ID = ? AND C.METER_NO = ?")) {
          pst.setInt(1, Integer.parseInt(newMeter[0]));
          pst.setInt(2, Integer.parseInt(newMeter[1]));
          pst.setString(3, newMeter[2]);
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          assertEquals("Ny mätare and Avslutat are set", 2, rs.getInt(1));
          assertEquals("the constant", "40", rs.getString(2));
          assertEquals("the consumption pattern", "71002", rs.getString(3));
          assertEquals("the annual consumption", "2500", rs.getString(4));
          assertEquals("the start reading", "5", rs.getString(5));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Follows the same refused-then-reported pattern as the other tag tests, on work orders 71401
   * and 71501 of change cases 71400 and 71500.
   */
  @Test
  public void addressesAndTransformersAreReportedThroughTheirTags() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=71401").body();
    assertTrue("the addresses", page.contains("name=\"street235\"") && page.contains("name=\"apartmentNo235\"") && page.contains("name=\"street236\""));
    assertTrue("the transformers", page.contains("name=\"newVoltageTrafo_0_212\"") && page.contains("name=\"newCurrentTrafo_0_213\""));
    handlerActive("true");
    try {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "saveWorkOrder");
      form.put("taskId", "71401");
      form.put("parentTaskId", "71400");
      form.put("taskDate", "2026-12-11");
      form.put("caseInfo", "Adress ändrad");
      // Only method, ids, date and information are sent, so the address fields are missing and the
      // status stays 1.
      assertTrue("the delivery-site address is required", report(form).contains("Activity Anläggningsadress ändrad is mandatory."));
      assertEquals(1, status("71401"));
      // Each row holds the work order, the change case and a street name. The same street is
      // posted in both street235 and street236.
      String[][] orders = {{"71401", "71400", "Nygatan"}, {"71501", "71500", "Ågatan"}};
      // The form is not cleared, so the second order reuses every address and transformer field
      // and changes only its ids and street.
      for (String[] order : orders) {
        form.put("taskId", order[0]);
        form.put("parentTaskId", order[1]);
        form.put("street235", order[2]);
        form.put("streetNo235", "5");
        form.put("letter235", "B");
        form.put("apartmentNo235", "1101");
        form.put("street236", order[2]);
        form.put("streetNo236", "7");
        form.put("newVoltageTrafo_0_212", "36001");
        form.put("newCurrentTrafo_0_213", "36001");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(order[0]));
        // The first ? (in the timestamp count) gets the work order, and the second (in the outer
        // WHERE) gets the change case. METER_STREET IS NOT NULL skips installation-info rows of
        // the case that have no meter street.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT I.STREET, I.STREETNO, I.LETTER, I.APARTMENTNO, I.METER_STREET, I.METER_STREETNO,"
            + " (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_VOLTAGE_TRANSF_INFO V WHERE V.CASE_ID = I.CASE_ID AND V.VOLTAGE_TRANSF_ID = '36001'),"
            + " (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_CURRENT_TRANSF_INFO C WHERE C.CASE_ID = I.CASE_ID AND C.CURRENT_TRANSF_ID = '36001'),"
            + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID IN (235, 236, 212, 213, 25) AND T.TIMESTAMP_DATE IS NOT NULL)"
            + " FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO I WHERE I.CASE_ID = ? AND I.METER_STREET IS NOT NULL")) {
          pst.setInt(1, Integer.parseInt(order[0]));
          pst.setInt(2, Integer.parseInt(order[1]));
          ResultSet rs = pst.executeQuery();
          assertTrue("the installation change keeps the changed addresses", rs.next());
          assertEquals(order[2], rs.getString(1));
          assertEquals("5", rs.getString(2));
          assertEquals("B", rs.getString(3));
          assertEquals("1101", rs.getString(4));
          assertEquals(order[2], rs.getString(5));
          assertEquals("7", rs.getString(6));
          assertEquals("the new voltage transformer", 1, rs.getInt(7));
          assertEquals("the new current transformer", 1, rs.getInt(8));
          // A count of 5 matches one dated row for each of 235, 236, 212, 213 and 25.
          assertEquals("the reported timestamps are set", 5, rs.getInt(9));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * The timestamp234 select has to show the value the installation already has before any report
   * is made. The report later sends 1 for it.
   */
  @Test
  public void installationDataIsReportedThroughTheTags() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=71601").body();
    assertTrue("meter board", page.contains("name=\"timestamp228\""));
    assertTrue("meter placements", page.contains("<select name=\"timestamp229\"") && page.contains("<option value=\"Källare\">Källare</option>"));
    assertTrue("threads", page.contains("<select name=\"timestamp230\"") && page.contains("<option value=\"TN-S\">TN-S</option>"));
    assertTrue("self reading", page.contains("<select name=\"timestamp234\""));
    // String.matches has to match the whole page, hence the leading and trailing .*, and (?s) lets
    // . cross line breaks. The pattern requires the timestamp234 options to start with an empty
    // one, then value 1 with any text, then value 2 marked selected.
    assertTrue("self reading shows the installation's own (none: No)", page.matches("(?s).*<select name=\"timestamp234\"[^>]*>\\s*"
        + "<option value=\"\"></option>\\s*<option value=\"1\">[^<]*</option>\\s*<option value=\"2\" selected>.*"));
    handlerActive("true");
    try {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "saveWorkOrder");
      form.put("taskId", "71601");
      form.put("parentTaskId", "71600");
      form.put("taskDate", "2026-12-11");
      form.put("caseInfo", "Installationsuppgifter");
      form.put("timestamp228", "Tavla 2");
      // Only the meter board is given, so the server names the meter placement as missing.
      assertTrue("the meter placement is required", report(form).contains("Activity Mätarplacering ändrad is mandatory."));
      assertEquals(1, status("71601"));
      // Both orders reuse the form, timestamp228 included, which is why Tavla 2 is expected for
      // each.
      String[][] orders = {{"71601", "71600", "Källare"}, {"71701", "71700", "Fasad"}};
      for (String[] order : orders) {
        form.put("taskId", order[0]);
        form.put("parentTaskId", order[1]);
        form.put("timestamp229", order[2]);
        form.put("timestamp230", "TN-S");
        form.put("timestamp234", "1");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(order[0]));
        // The parameters bind the work order first, then the change case. The outer WHERE takes
        // the row that has a meter placement on the change case.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT I.METER_BOARD, I.METER_PLACEMENT, I.THREAD, I.SELF_READING,"
            + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID IN (228, 229, 230, 234, 25) AND T.TIMESTAMP_DATE IS NOT NULL)"
            + " FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO I WHERE I.CASE_ID = ? AND I.METER_PLACEMENT IS NOT NULL")) {
          pst.setInt(1, Integer.parseInt(order[0]));
          pst.setInt(2, Integer.parseInt(order[1]));
          ResultSet rs = pst.executeQuery();
          assertTrue("the installation change keeps the changed installation data", rs.next());
          assertEquals("Tavla 2", rs.getString(1));
          assertEquals(order[2], rs.getString(2));
          assertEquals("TN-S", rs.getString(3));
          // The form sent timestamp234=1, and the change case stores it as Y.
          assertEquals("Y", rs.getString(4));
          assertEquals("the reported timestamps are set", 5, rs.getInt(5));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * The refused report has no newClock210. After that, both orders send clock 36001.
   */
  @Test
  public void aNewClockIsReportedThroughItsTag() throws Exception {
    assertTrue(browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=71801").body().contains("name=\"newClock210\""));
    handlerActive("true");
    try {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "saveWorkOrder");
      form.put("taskId", "71801");
      form.put("parentTaskId", "71800");
      form.put("taskDate", "2026-12-11");
      form.put("caseInfo", "Nytt ur");
      assertTrue("the clock is required", report(form).contains("Activity Ur bytt is mandatory."));
      assertEquals(1, status("71801"));
      String[][] orders = {{"71801", "71800"}, {"71901", "71900"}};
      for (String[] order : orders) {
        form.put("taskId", order[0]);
        form.put("parentTaskId", order[1]);
        form.put("newClock210", "36001");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(order[0]));
        // The binding differs from the other tests: the first two ? get the change case (for the
        // clock row and timestamp 209), and the third gets the work order (for 210 and 25). For
        // {71801, 71800}, clock 36001 and timestamp 209 are looked for on 71800, and timestamps
        // 210 and 25 on 71801.
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_CLOCK_INFO C WHERE C.CASE_ID = ? AND C.CLOCK_ID = '36001'),"
            + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID = 209 AND T.TIMESTAMP_DATE IS NOT NULL),"
            + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = ? AND T.TIMESTAMP_ID IN (210, 25) AND T.TIMESTAMP_DATE IS NOT NULL) FROM DUAL")) {
          pst.setInt(1, Integer.parseInt(order[1]));
          pst.setInt(2, Integer.parseInt(order[1]));
          pst.setInt(3, Integer.parseInt(order[0]));
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          assertEquals("the installation change keeps the new clock", 1, rs.getInt(1));
          assertEquals("and sets Nytt ur", 1, rs.getInt(2));
          assertEquals("Ur bytt and Avslutat are set", 2, rs.getInt(3));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Reads the XML of two work orders of batch 86300. The display page check runs before the
   * handler is turned on.
   */
  @Test
  public void aWorkOrderOfTheAmmDeliveryHandlerIsShownAsXml() throws Exception {
    // The link is HTML-escaped in the page, so its ampersand appears as &amp;.
    assertTrue(browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=86301").body()
        .contains("installationChanges?method=getAmmWorkorderXML&amp;workorderCaseId=86301"));
    handlerActive("true");
    try {
      // Each string is a task id and its expected task type joined by |. split takes a regex, so
      // the bar is escaped: for 86302|72002, the XML must hold TaskId 86302, TaskTypeId 72002 and
      // BatchId 86300.
      for (String wo : new String[] {"86301|192", "86302|72002"}) {
        String xml = browser.get("/KSS/installationChanges?method=getAmmWorkorderXML&workorderCaseId=" + wo.split("\\|")[0]).body();
        // The XML body is the assertion message, so a failure prints what the server returned.
        assertTrue(xml, xml.contains("<TaskId>" + wo.split("\\|")[0] + "</TaskId>") && xml.contains("<TaskTypeId>" + wo.split("\\|")[1] + "</TaskTypeId>")
            && xml.contains("<BatchId>86300</BatchId>"));
      }
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Builds a new connection case in the database, lets the server create its work order, then
   * reads the XML of that work order.
   */
  @Test
  public void theWorkOrderOfAConnectionCaseIsShownAsAmmXml() throws Exception {
    // A connection case like the try-out 88100 (type 159, district 6001, installation 88001); 101 creates its work order.
    String caseId;
    try (Connection conn = FocusHost.database()) {
      // Picks the next id in 36451–36499 so reruns do not collide. With no case in the range, NVL
      // gives 36450 and the result is 36451; with 36451 and 36452 taken, it gives 36453. Once
      // 36499 is taken, the result is 36500, which is outside the range.
      ResultSet rs = conn.createStatement().executeQuery("SELECT NVL(MAX(CASE_ID), 36450) + 1 FROM ARENDEADM.CASE_INFO WHERE CASE_ID BETWEEN 36451 AND 36499");
      rs.next();
      caseId = rs.getString(1);
      // The case is its own parent, which makes it a main case. caseId is the number read from the
      // database above and is concatenated straight into the SQL.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CASE_NAME, STATUS_ID,"
          + " DISTRICT_ID, CASE_DATE, CASE_INFO, INSTALLATION_ID, NETWORK) VALUES (" + caseId + ", " + caseId + ", 159, 159, 'Nyanslutning', 2, 6001,"
          + " DATE '2026-12-01', 'Nytt hus', '88001', 'E')");
      // Gives the case timestamps 1, 2, 25 and 101 in that order. The ids are built by text
      // concatenation, so case 36451 gets CASE_TIMESTAMP_IDs 364510 plus 0 to 3, that is 364510 to
      // 364513.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, SEQUENCE, ENABLED_BUSINESS_LOGIC,"
          + " ENABLED_GUI, TIMESTAMP_ORDER, TIMESTAMP_HIDDEN) SELECT " + caseId + "0 + T.ORD, " + caseId + ", T.ID, 1, 1, 1, T.ORD, 0 FROM (SELECT 1 ID,"
          + " 0 ORD FROM DUAL UNION ALL SELECT 2, 1 FROM DUAL UNION ALL SELECT 25, 2 FROM DUAL UNION ALL SELECT 101, 3 FROM DUAL) T");
    }
    Map<String, String> form = new LinkedHashMap<String, String>();
    // Flat name/value pairs: even positions are names and odd positions are values, copied into
    // the form in order below. The length must stay even, or f[i + 1] runs past the end.
    String[] f = {"method", "createAndSendWorkorders", "caseId", caseId, "caseTypeId", "159", "setTimestampId", "101",
        "setCaseTimestampDate", "2026-12-13 11:00:00", "setCaseTimestampSign", "kss"};
    for (int i = 0; i < f.length; i += 2) {
      form.put(f[i], f[i + 1]);
    }
    // The response is not checked. Success is judged only by finding the work order in the next
    // query.
    browser.post("/KSS/concase", form);
    String wo;
    try (Connection conn = FocusHost.database()) {
      // Looks for a child of type 192 under the new case. If more than one exists, the first row
      // returned is used.
      ResultSet rs = conn.createStatement().executeQuery("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 192 AND PARENT_CASE_ID = " + caseId);
      assertTrue("the work order is made", rs.next());
      wo = rs.getString(1);
    }
    handlerActive("true");
    try {
      String xml = browser.get("/KSS/installationChanges?method=getAmmWorkorderXML&workorderCaseId=" + wo).body();
      // DeliverySiteId is matched only by its start, so any value beginning with 88001 passes.
      assertTrue(xml, xml.contains("<TaskId>" + wo + "</TaskId>") && xml.contains("<TaskTypeId>192</TaskTypeId>") && xml.contains("<DeliverySiteId>88001"));
    } finally {
      handlerActive("false");
    }
  }

  /** Turns the server's work-order handler on or off as the property administration does (DWR). */
  @Test
  public void aCh5WorkOrderIsReportedThroughTheManualCh5Handler() throws Exception {
    // The handler stays on for both CH5 work orders and for the 43103 case below, and the finally
    // turns it off.
    handlerActive("true");
    try {
      for (String taskId : new String[] {"43101", "43102"}) {
        // Skicka arbetsorder (511) on the CH5 case view sends it through the handler, which logs it
        String caseView = browser.get("/KSS/focuscase?method=getWOCaseDH&caseId=" + taskId).body();
        // Takes the fields of the form with id dh_form from the case view, starting at that id. If
        // the page lacks the id, indexOf gives -1 and substring throws, which fails the test.
        Map<String, String> send = FocusHost.formFields(caseView.substring(caseView.indexOf("id=\"dh_form\"")));
        // The field names join a fixed prefix, the task id and 2, so for 43101 they are
        // timestampDate431012 and timestampSignature431012.
        send.put("timestampDate" + taskId + "2", "2026-12-13 08:00:00");
        send.put("timestampSignature" + taskId + "2", "kss");
        browser.post("/KSS/focuscase", send);
        // CASE_ID is compared as a quoted text literal. Only a count above zero is required, so
        // several log rows also pass.
        try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
            "SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = 'MANUAL_CH5_WORKORDER' AND CASE_ID = '" + taskId + "'")) {
          assertTrue(rs.next() && rs.getInt(1) > 0);
        }
        assertTrue(browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=" + taskId).body()
            .contains("name=\"timestamp25\""));
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("method", "saveWorkOrder");
        form.put("taskId", taskId);
        form.put("parentTaskId", "43100");
        form.put("taskDate", "2026-12-13");
        // Here the date fault is in timestamp25 while taskDate is valid, so the refusal comes from
        // the timestamp's own date check.
        form.put("timestamp25", "igår");
        form.put("caseInfo", "Mätaren kontrollerad " + taskId);
        assertTrue(report(form).contains("Date format is incorrect"));
        // The same map is corrected in place: the date is replaced and a comment added before the
        // second report.
        form.put("timestamp25", "2026-12-13");
        form.put("timestampComment25", "Klart " + taskId);
        // Only the task id is checked on the page. The stored values are checked in the database
        // below.
        assertTrue(report(form).contains("<span class=\"taskId\">" + taskId + "</span>"));
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT I.CASE_INFO, T.TIMESTAMP_SIGN, T.TIMESTAMP_COMMENT FROM ARENDEADM.CASE_INFO I JOIN ARENDEADM.CASE_TIMESTAMP T"
            + " ON T.CASE_ID = I.CASE_ID AND T.TIMESTAMP_ID = 25 AND T.TIMESTAMP_DATE IS NOT NULL WHERE I.CASE_ID = ?")) {
          pst.setInt(1, Integer.parseInt(taskId));
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          // Joins the three values with spaces into one string. For 43101 it must read "Mätaren
          // kontrollerad 43101 kss Klart 43101", where kss is the signature of the multipart user.
          assertEquals("Mätaren kontrollerad " + taskId + " kss Klart " + taskId, rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
        }
        String xml = browser.get("/KSS/installationChanges?method=getAmmWorkorderXML&workorderCaseId=" + taskId).body();
        assertTrue(xml, xml.contains("<TaskId>" + taskId + "</TaskId>") && xml.contains("<TimestampComment>Klart " + taskId + "</TimestampComment>"));
      }
      // a work order taken off its main errand (no parent id) is its own main errand
      try (Connection conn = FocusHost.database()) {
        // INSERT ... SELECT FROM DUAL WHERE NOT EXISTS adds 43103 only on the first run, so reruns
        // do not fail on an existing id. PARENT_CASE_ID is left out of the column list.
        conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CASE_NAME, STATUS_ID,"
            + " DISTRICT_ID, PERFORMER_UNIT_ID, CASE_DATE, CASE_INFO, INSTALLATION_ID, NETWORK) SELECT 43103, 13001, 13000, 'Arbetsorder fjärrvärme', 2,"
            + " 6001, 43100, DATE '2026-12-08', 'Arbetsorder 3', '1000', 'E' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 43103)");
      }
      String xml = browser.get("/KSS/installationChanges?method=getAmmWorkorderXML&workorderCaseId=43103").body();
      // With no parent, the XML must give the case itself as MainTaskId.
      assertTrue(xml, xml.contains("<TaskId>43103</TaskId>") && xml.contains("<MainTaskId>43103</MainTaskId>"));
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Sends a DWR plain-text call to PropertyAdminAjaxUtil.savePropertyValues through multipart,
   * whose session comes from signIn. The four params are SERVER, workOrderHandlerActive,
   * localhost, and an array holding the single string element c0-e1, which carries the value.
   */
  private static void handlerActive(String value) throws Exception {
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + value + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    String answer = multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    // The reply has to echo the saved values: it must contain s0.valuesAsString=s and the value in
    // quotes followed by a semicolon, such as ="true"; when turning the handler on. The whole
    // reply is the assertion message.
    assertTrue(answer, answer.contains("s0.valuesAsString=s") && answer.contains("=\"" + value + "\";"));
  }

  /** Posts the report form as the page does (multipart). */
  private static String report(Map<String, String> fields) throws Exception {
    // nanoTime makes the boundary differ on each call. A field value must not contain a CRLF
    // followed by -- and the boundary, or its part would end early.
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    // Writes one part per map entry in iteration order, and a LinkedHashMap keeps the order in
    // which fields were put. Values are written raw with no per-part content type, so each is a
    // plain text field.
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    // The closing delimiter is the boundary with two trailing dashes. Without it, the body is not
    // a complete multipart message.
    body.append("--").append(boundary).append("--\r\n");
    // The body is sent as UTF-8, so values such as Säkring reach the server as UTF-8 bytes. Only
    // the body string is returned; the status code is not checked.
    return multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/reportManualWorkorder"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Reads STATUS_ID for one case on a new connection. The tests read 3 as closed.
   */
  private static int status(String caseId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?")) {
      // caseId must be a decimal integer string, otherwise parseInt throws NumberFormatException.
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      // A missing case fails here instead of returning a default value.
      assertTrue(rs.next());
      return rs.getInt(1);
    }
  }
}
