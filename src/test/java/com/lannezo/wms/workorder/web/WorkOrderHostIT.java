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
 * (focuscase?method=routeToCase) and the meter-reading work order 27003 to the meter readings of its installation.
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
