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
 * Creating, sending and forwarding work orders through the running host, with the server's work-order handler on: the
 * create-work-order timestamp 101 of service case 72100 makes a work order of type 192 for performer unit 72001 (the
 * performer rule's default); the case's Skicka arbetsorder (511) sends it through the AMM delivery handler of its
 * performer group, which the message handler logs on the file endpoint AMM_FILE_W2. On the work order, the
 * create-work-order tag (801, createWorkOrder) makes a further work order for the chosen unit, and forwardWorkorder to
 * unit 72002 makes one for that unit; a forward without a unit is refused.
 */
public class WorkOrderCreateHostIT {

  /**
   * Plain GETs and url-encoded posts go through browser.
   */
  private static FocusHost.Client browser;
  /**
   * A second session, with its own cookies, for the multipart work-order posts and the DWR
   * property call.
   */
  private static HttpClient multipart;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // Its own CookieManager keeps the session of the sign-in below with this client.
    multipart = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    // The index is fetched first so a session exists when the form login is posted.
    multipart.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    multipart.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  /** Timestamp 101 has one name in every part's script (K2's remote meter change uses it too): the service case shows it. */
  @Test
  public void theCreateTimestampHasOneName() throws Exception {
    // Service case 72200 must show timestamp 101 with the button label Skapa arbetsorder.
    assertTrue(browser.get("/KSS/focuscase?method=getCase&forwardTo=w1Case&caseId=72200").body().contains("value=\"Skapa arbetsorder\""));
  }

  @Test
  public void aWorkOrderIsCreatedSentAndForwarded() throws Exception {
    // The handler is on for this test only. The finally block turns it off even when an assertion
    // fails.
    handlerActive("true");
    try {
      // Dating case timestamp 72102 of service case 72100 must create the work order.
      setTimestamp("72100", "72102", "2026-12-13 09:00:00");
      // single requires exactly one row, so a second work order of this kind under 72100 fails
      // here.
      String wo = single("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 72100 AND CASE_TYPE_ID = 192"
          + " AND PERFORMER_UNIT_ID = 72001 AND CREATED_BY_CASE_ID = 72100");
      // Relation type 2 must tie the service case to the new work order, created on case timestamp
      // 72102.
      assertEquals("the work order is created on the timestamp", "1", single("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP_RELATION"
          + " WHERE CASE_ID1 = 72100 AND CASE_ID2 = " + wo + " AND CREATED_ON_CASE_TIMESTAMP = 72102 AND CASE_RELATION_TYPE_ID = 2"));

      // The 511 row is found as the child of 72102, not by a fixed id.
      String send = single("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 72100 AND TIMESTAMP_ID = 511"
          + " AND PARENT_CASE_TIMESTAMP_ID = 72102");
      setTimestamp("72100", send, "2026-12-13 09:10:00");
      assertEquals("the message handler logs the sent work order", "1", single("SELECT COUNT(*) FROM MESSAGE_LOG WHERE CASE_ID = " + wo
          + " AND EVENT_NAME = 'SEND_WORKORDERS_FROM_WMS' AND ENDPOINT_NAME = 'AMM_FILE_W2' AND DIRECTION = 'OUT'"));

      String page = browser.get("/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=" + wo).body();
      assertTrue("the create-work-order tag offers the rule's units", page.contains("name=\"timestampPerformerUnitId801\"")
          && page.contains("W1 servicelag söder"));
      // A LinkedHashMap keeps the fields in the order they are put, which is the order of the
      // multipart parts.
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "createWorkOrder");
      form.put("taskId", wo);
      form.put("parentTaskId", "72100");
      form.put("timestamptypeId", "801");
      form.put("timestampPerformerUnitId801", "72001");
      post(form);
      assertEquals("801 makes a further work order", "1", single("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 72100"
          + " AND CASE_TYPE_ID = 192 AND CREATED_BY_CASE_ID = " + wo + " AND PERFORMER_UNIT_ID = 72001"));

      // The createWorkOrder fields stay in the form and are posted along with the forward fields.
      form.put("method", "forwardWorkorder");
      form.put("taskDate", "2026-12-14");
      form.put("caseInfo", "Till södra laget");
      // An empty unit must be answered with the Ett fel uppstod page.
      form.put("performerUnitId", "");
      assertTrue("a forward needs a performer unit", post(form).contains("Ett fel uppstod"));
      form.put("performerUnitId", "72002");
      post(form);
      assertEquals("the forward makes a work order for unit 72002", "1", single("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO"
          + " WHERE PARENT_CASE_ID = 72100 AND CASE_TYPE_ID = 192 AND CREATED_BY_CASE_ID = " + wo + " AND PERFORMER_UNIT_ID = 72002"));
    } finally {
      handlerActive("false");
    }
  }

  /**
   * Dates one case timestamp through the w1Case view of focuscase, signed kss. The returned page
   * must not be the error page.
   */
  private static void setTimestamp(String caseId, String caseTimestampId, String date) throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "setTimestamp");
    form.put("forwardTo", "w1Case");
    form.put("caseId", caseId);
    form.put("caseTypeId", "72001");
    form.put("setCaseTimestampId", caseTimestampId);
    form.put("setCaseTimestampDate", date);
    form.put("setCaseTimestampSign", "kss");
    String page = browser.post("/KSS/focuscase", form).body();
    assertTrue(page, !page.contains("Ett fel uppstod"));
  }

  /**
   * Runs a query that must give exactly one row and returns its first column as text. A COUNT
   * answers "1", for example.
   */
  private static String single(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(sql, rs.next());
      String value = rs.getString(1);
      assertTrue("one row: " + sql, !rs.next());
      return value;
    }
  }

  /** Turns the server's work-order handler on or off as the property administration does (DWR). */
  private static void handlerActive(String value) throws Exception {
    // One DWR call of PropertyAdminAjaxUtil.savePropertyValues: SERVER, workOrderHandlerActive,
    // localhost and a one-element array holding value.
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + value + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    String answer = multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    // The answer must echo the saved value as a quoted string.
    assertTrue(answer, answer.contains("s0.valuesAsString=s") && answer.contains("=\"" + value + "\";"));
  }

  /** Posts the work-order form as the page does (multipart). */
  private static String post(Map<String, String> fields) throws Exception {
    // The boundary comes from nanoTime. Values are written unescaped, so none may contain the
    // boundary line.
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    // The closing delimiter ends with two dashes. The body is sent as UTF-8, so å, ä and ö arrive
    // in UTF-8.
    body.append("--").append(boundary).append("--\r\n");
    return multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/reportManualWorkorder"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }
}
