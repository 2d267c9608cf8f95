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
 * readings is refused, a full one sets the reported timestamps and closes the work order.
 */
public class WorkOrderHostIT {

  private static FocusHost.Client browser;
  private static HttpClient multipart;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    multipart = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    multipart.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    multipart.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void aWorkOrderIsShownWithItsTagsAndAMalformedDateIsRefused() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27001").body();
    assertTrue(page.contains("<span class=\"taskId\">27001</span>"));
    assertTrue("the fuse change tag lists the fuses", page.contains("<select name=\"timestamp501\"") && page.contains("<option value=\"20\">20 A</option>"));

    String mainCase = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=parentTaskId&parentTaskId=27000").body();
    assertTrue("the main case lists its work orders", mainCase.contains("<span class=\"taskId\">27001</span>") && mainCase.contains("<span class=\"taskId\">27002</span>"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveWorkOrder");
    form.put("taskId", "27001");
    form.put("parentTaskId", "27000");
    form.put("taskDate", "igår");
    form.put("caseInfo", "Säkringen bytt");
    form.put("timestamp501", "20");
    assertTrue("a malformed performing date is refused", report(form).contains("Date format is incorrect"));
    assertEquals(2, status("27001"));
  }

  @Test
  public void aReportedWorkOrderLeadsToItsMainCaseAndAMeterReadingOneToTheMeterReadings() throws Exception {
    HttpResponse<String> reported = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27002&redirect=Y");
    assertEquals(302, reported.statusCode());
    assertTrue(reported.headers().firstValue("Location").get().endsWith("/KSS/focuscase?method=routeToCase&caseId=27000"));

    HttpResponse<String> reading = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27003");
    assertEquals(302, reading.statusCode());
    assertTrue(reading.headers().firstValue("Location").get()
        .endsWith("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002"));
  }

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
        String page = report(form);
        assertTrue(page.contains("<span class=\"taskId\">" + taskId + "</span>") && page.contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(taskId));
        try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
            "SELECT I.CASE_INFO, TO_CHAR(I.CASE_DATE, 'YYYY-MM-DD'), (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = I.CASE_ID"
            + " AND T.TIMESTAMP_ID IN (501, 25) AND T.TIMESTAMP_DATE IS NOT NULL AND T.TIMESTAMP_SIGN = 'kss') FROM ARENDEADM.CASE_INFO I WHERE I.CASE_ID = ?")) {
          pst.setInt(1, Integer.parseInt(taskId));
          ResultSet rs = pst.executeQuery();
          assertTrue(rs.next());
          assertEquals("Säkring bytt " + taskId, rs.getString(1));
          assertEquals("the performing date is the case date", "2026-12-10", rs.getString(2));
          assertEquals("Säkringsbyte and Avslutat are set", 2, rs.getInt(3));
        }
      }
    } finally {
      handlerActive("false");
    }
  }

  @Test
  public void aNewPerformerTakesTheWorkOrder() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=27007").body();
    assertTrue("the performer unit's users are offered", page.contains("<option value=\"5\">Test WMS (wms)</option>"));
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveNewPerformer");
    form.put("taskId", "27007");
    form.put("newPerformer", "5");
    assertTrue(browser.post("/KSS/reportManualWorkorder", form).body().contains("<span class=\"performer\">wms</span>"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT PERFORMER_USER, (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = I.CASE_ID AND T.TIMESTAMP_ID = 303"
        + " AND T.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO I WHERE I.CASE_ID = 27007")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("wms", rs.getString(1));
      assertTrue("Vidarebefordrad till utförare is set", rs.getInt(2) > 0);
    }
  }

  @Test
  public void theOtherTagsAreReportedWithTheHandlerOn() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=65001").body();
    assertTrue("number of phases", page.contains("<select name=\"timestamp240\"") && page.contains("<option value=\"3\">3-fas</option>"));
    assertTrue("antenna", page.contains("<select name=\"timestamp249\"") && page.contains("<option value=\"Intern\">Intern</option>"));
    assertTrue("load control", page.contains("<select name=\"timestamp250\""));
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
      assertTrue("the meter reading is required", report(form).contains("Activity Mätaravläsning is mandatory."));
      assertEquals(1, status("65001"));
      for (String taskId : new String[] {"65001", "65002"}) {
        form.put("taskId", taskId);
        form.put("meaterReading1500NN1", "1200");
        form.put("endMeterReading1", "1250");
        assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
        assertEquals("the work order is closed", 3, status(taskId));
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

  /** Turns the server's work-order handler on or off as the property administration does (DWR). */
  private static void handlerActive(String value) throws Exception {
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + value + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    String answer = multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    assertTrue(answer, answer.contains("s0.valuesAsString=s") && answer.contains("=\"" + value + "\";"));
  }

  /** Posts the report form as the page does (multipart). */
  private static String report(Map<String, String> fields) throws Exception {
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    body.append("--").append(boundary).append("--\r\n");
    return multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/reportManualWorkorder"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static int status(String caseId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getInt(1);
    }
  }
}
