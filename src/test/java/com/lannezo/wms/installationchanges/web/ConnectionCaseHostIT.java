package com.lannezo.wms.installationchanges.web;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Connection cases through the running host (concase): a new-connection case (type 159) is registered (and refused
 * without its case type), its orderer is chosen through the orderer callback and its installer connected through the
 * installer callback. What the callbacks stored is read in H2. An installation sub case (27101 of connection case 27100)
 * gets its new customer through the new-customer callback, read back by the KSS case (CASE_INFO.NEW_CUSTOMER_ID).
 * The case information saved on connection case 72500 (saveCaseInfo) adds the new text to the new work order 72501 of
 * its sub case, not to the closed 72502; a timestamp of it is set (saveSingleTimestamp).
 */
public class ConnectionCaseHostIT {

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
  public void aConnectionCaseGetsItsOrdererAndInstaller() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveConCase");
    form.put("caseId", "");
    form.put("caseTypeId", "");
    form.put("districtId", "6001");
    form.put("caseInfo", "Nytt hus Ängsvägen 5");
    assertTrue("the case type is required", post(form).contains("Ärendetyp är obligatoriskt"));
    form.put("caseTypeId", "159");
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(post(form));
    assertTrue("the connection case is registered", id.find());
    String caseId = id.group(1);

    String chooser = browser.get("/KSS/concase?method=ordererCallback&dispatch=1&caseId=" + caseId + "&ordererId=").body();
    assertTrue(chooser.contains("concase?method=ordererCallback&amp;saveOrderer=1&amp;caseId=" + caseId));
    Map<String, String> orderer = new LinkedHashMap<String, String>();
    orderer.put("CCustomerId", "2001");
    assertTrue(browser.post("/KSS/concase?method=ordererCallback&saveOrderer=1&caseId=" + caseId, orderer).body()
        .contains("<span id=\"ordererId\">2001</span>"));

    Map<String, String> installer = new LinkedHashMap<String, String>();
    installer.put("method", "installerCallback");
    installer.put("caseId", caseId);
    installer.put("caseTypeId", "159");
    installer.put("connect", "1");
    installer.put("inContactId", "27001");
    installer.put("conContactId", "27002");
    browser.post("/KSS/concase", installer);

    assertEquals("Nytt hus Ängsvägen 5|159|2001|27001|27002", row("SELECT CASE_INFO || '|' || CASE_TYPE_ID || '|' || ORDERER_ID || '|' || INSTALLER_NR"
        + " || '|' || FIRM_CONTACT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + caseId));
  }

  @Test
  public void theNewCustomerOfAnInstallationSubCaseIsStoredAndReadBack() throws Exception {
    String chooser = browser.get("/KSS/concase?method=newCustomerCallback&dispatch=1&caseId=27101&parentCaseId=27100").body();
    assertTrue(chooser.contains("concase?method=newCustomerCallback&amp;saveNewCustomer=1&amp;caseId=27101"));
    Map<String, String> customer = new LinkedHashMap<String, String>();
    customer.put("CCustomerId", "2001");
    browser.post("/KSS/concase?method=newCustomerCallback&saveNewCustomer=1&caseId=27101", customer);

    assertEquals("2001|2001", row("SELECT C.NEW_CUSTOMER_ID || '|' || M.\"VALUE\" FROM ARENDEADM.CASE_INFO C, ARENDEADM.WMS_CASE_MISC_INFO M"
        + " WHERE C.CASE_ID = 27101 AND M.CASE_ID = C.CASE_ID AND M.CASE_MISC_INFO_TYPE = 2"));
    String shown = browser.get("/KSS/concase?method=getParentCaseByCaseId&caseId=27101").body();
    assertTrue(shown, shown.replaceAll("\\s+", " ").contains("<td class=\"newCustomer\">2001 "));
  }

  @Test
  public void theAddedCaseInformationGoesToTheNewWorkOrders() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveCaseInfo");
    form.put("caseId", "72500");
    form.put("caseTypeId", "159");
    form.put("districtId", "6001");
    form.put("caseInfo", "Nytt hus Ekvägen 7. Grävning klar.");
    String page = post(form);
    assertTrue(page.contains("<span id=\"caseId\">72500</span>") && page.contains("Grävning klar."));
    assertEquals("Nytt hus Ekvägen 7. Grävning klar.", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72500"));
    assertEquals("the new work order gets the added text", "Nytt hus Ekvägen 7\r\n. Grävning klar.",
        row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72501"));
    assertEquals("the closed one keeps its text", "Nytt hus Ekvägen 7", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72502"));
  }

  @Test
  public void aTimestampOfTheConnectionCaseIsSet() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveSingleTimestamp");
    form.put("caseId", "72500");
    form.put("caseTypeId", "159");
    form.put("setCaseTimestampId", "72601");
    form.put("setCaseTimestampDate", "2026-12-13 10:00:00");
    form.put("setCaseTimestampSign", "kss");
    assertTrue(browser.post("/KSS/concase", form).body().contains("2026-12-13 10:00"));
    assertEquals("kss 2026-12-13 10:00", row("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI')"
        + " FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 72601"));
  }

  private static String row(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }

  /** Posts the connection case form as the page does (multipart). */
  private static String post(Map<String, String> fields) throws Exception {
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    body.append("--").append(boundary).append("--\r\n");
    return multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/concase"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }
}
