/*
 * Drives the KSS web host over HTTP and checks both the returned HTML and the database rows the
 * host wrote. Two sessions are opened once for the whole class: a FocusHost client for GETs and
 * url-encoded posts, and a plain java.net.http client that sends only the multipart connection
 * case form through post(). Each test posts the fields a screen would send, then reads the stored
 * values back through row() with a fresh database connection. The tests rely on seeded cases by
 * fixed id, and several of them change the same cases (72500, 88100, 88200, 92100), so their
 * expectations rest on the rows those cases start with.
 */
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
 * its sub case, not to the closed 72502; a timestamp of it is set (saveSingleTimestamp), as one of the installation
 * sub case 88201; all timestamps of connection case 88100 are saved at once (saveTimestamp); its installer's firm is
 * found by the company search (74010) or created (the company screens). The opened connection cases 88100 and 88200 lose an installation sub case (removeInstallation) and
 * create their work orders on 101 (createAndSendWorkorders); the connection inquiries 88300 and 88400 (163) become new
 * connections (transformToConCase); the installations found by address (ticked, createSubCase) or by id (a single
 * hit) become sub cases (223) of the change cases 88500 and 88600. The orderer of 92100 and 92200 is found by its
 * organisation number (quickSearchOrderer); the installations on servises S92001 and S92002 become sub cases (223) of 92500 and
 * 92600, and one ticked on 92900 brings its servis to the case's dated servis info (CON_SERVISINFO); an installation
 * chosen from the customer-and-installation search becomes a sub case (160) of 92100 and 92200;
 * the new installation form (installationCustomerCallback) saves installations 92011 and 92012 and takes the found installations
 * 92001/92002 with their customers to the case (createCustomerInstallationCase); the search with an empty installation id answers.
 * The first case information of connection case 72520 (it had none) goes to its new work order 72521.
 */
public class ConnectionCaseHostIT {

  /**
   * Signed in as kss and shared by every test, so all GET and url-encoded requests run in one
   * server session.
   */
  private static FocusHost.Client browser;
  /**
   * Carries its own CookieManager, so it holds a second session cookie apart from browser's; only
   * post() uses it.
   */
  private static HttpClient multipart;

  @BeforeClass
  public static void signIn() throws Exception {
    // Signs the shared client in through the index page with the kss account.
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // Without the cookie handler, the session cookie from the first GET would not go back with the
    // login post or with any later multipart post.
    multipart = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    // The protected index page is requested first, so the container's form login (the j_ fields
    // below) has a session to attach the sign-in to.
    multipart.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    // The login response is ignored; all that matters is the authenticated session now held in the
    // cookie manager.
    multipart.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void aConnectionCaseGetsItsOrdererAndInstaller() throws Exception {
    // A LinkedHashMap keeps the insertion order, so the multipart parts go out in the same order
    // as the fields on the page.
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveConCase");
    // An empty caseId registers a new case. The first post also leaves caseTypeId empty, so the
    // required-field message comes back instead of a case.
    form.put("caseId", "");
    form.put("caseTypeId", "");
    form.put("districtId", "6001");
    form.put("caseInfo", "Nytt hus Ängsvägen 5");
    assertTrue("the case type is required", post(form).contains("Ärendetyp är obligatoriskt"));
    form.put("caseTypeId", "159");
    // The generated case id is read from the caseId span of the saved page, so the later steps use
    // the id the host created.
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(post(form));
    assertTrue("the connection case is registered", id.find());
    String caseId = id.group(1);

    // An empty ordererId with dispatch=1 opens the orderer chooser. Its save link must carry the
    // new caseId, with & escaped as &amp; in the HTML.
    String chooser = browser.get("/KSS/concase?method=ordererCallback&dispatch=1&caseId=" + caseId + "&ordererId=").body();
    assertTrue(chooser.contains("concase?method=ordererCallback&amp;saveOrderer=1&amp;caseId=" + caseId));
    Map<String, String> orderer = new LinkedHashMap<String, String>();
    // The chosen customer goes in CCustomerId, and the page must then show it as the orderer.
    orderer.put("CCustomerId", "2001");
    assertTrue(browser.post("/KSS/concase?method=ordererCallback&saveOrderer=1&caseId=" + caseId, orderer).body()
        .contains("<span id=\"ordererId\">2001</span>"));

    Map<String, String> installer = new LinkedHashMap<String, String>();
    installer.put("method", "installerCallback");
    installer.put("caseId", caseId);
    installer.put("caseTypeId", "159");
    // connect=1 connects the installer: inContactId and conContactId are the two contacts that are
    // stored.
    installer.put("connect", "1");
    installer.put("inContactId", "27001");
    installer.put("conContactId", "27002");
    browser.post("/KSS/concase", installer);

    // The five columns are joined with '|', so one assertion checks them all. The text, type 159
    // and orderer 2001 come from the earlier posts, INSTALLER_NR takes 27001 from inContactId, and
    // FIRM_CONTACT_ID takes 27002 from conContactId.
    assertEquals("Nytt hus Ängsvägen 5|159|2001|27001|27002", row("SELECT CASE_INFO || '|' || CASE_TYPE_ID || '|' || ORDERER_ID || '|' || INSTALLER_NR"
        + " || '|' || FIRM_CONTACT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + caseId));
  }

  @Test
  public void theNewCustomerOfAnInstallationSubCaseIsStoredAndReadBack() throws Exception {
    // dispatch=1 opens the customer chooser for sub case 27101 under connection case 27100.
    String chooser = browser.get("/KSS/concase?method=newCustomerCallback&dispatch=1&caseId=27101&parentCaseId=27100").body();
    assertTrue(chooser.contains("concase?method=newCustomerCallback&amp;saveNewCustomer=1&amp;caseId=27101"));
    Map<String, String> customer = new LinkedHashMap<String, String>();
    customer.put("CCustomerId", "2001");
    browser.post("/KSS/concase?method=newCustomerCallback&saveNewCustomer=1&caseId=27101", customer);

    // The customer must be stored twice: in CASE_INFO.NEW_CUSTOMER_ID and in the misc info row of
    // type 2 for the same case.
    assertEquals("2001|2001", row("SELECT C.NEW_CUSTOMER_ID || '|' || M.\"VALUE\" FROM ARENDEADM.CASE_INFO C, ARENDEADM.WMS_CASE_MISC_INFO M"
        + " WHERE C.CASE_ID = 27101 AND M.CASE_ID = C.CASE_ID AND M.CASE_MISC_INFO_TYPE = 2"));
    String shown = browser.get("/KSS/concase?method=getParentCaseByCaseId&caseId=27101").body();
    // Whitespace is collapsed, so line breaks in the cell don't matter. The space after 2001 keeps
    // a longer id such as 20011 from matching.
    assertTrue(shown, shown.replaceAll("\\s+", " ").contains("<td class=\"newCustomer\">2001 "));
  }

  @Test
  public void theAddedCaseInformationGoesToTheNewWorkOrders() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveCaseInfo");
    form.put("caseId", "72500");
    form.put("caseTypeId", "159");
    form.put("districtId", "6001");
    // The stored text "Nytt hus Ekvägen 7" is extended by ". Grävning klar.", and only that added
    // part is expected to reach the work order.
    form.put("caseInfo", "Nytt hus Ekvägen 7. Grävning klar.");
    String page = post(form);
    assertTrue(page.contains("<span id=\"caseId\">72500</span>") && page.contains("Grävning klar."));
    assertEquals("Nytt hus Ekvägen 7. Grävning klar.", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72500"));
    // Work order 72501 keeps its old text and gets CRLF plus the added part: "Nytt hus Ekvägen 7"
    // + "\r\n" + ". Grävning klar.".
    assertEquals("the new work order gets the added text", "Nytt hus Ekvägen 7\r\n. Grävning klar.",
        row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72501"));
    assertEquals("the closed one keeps its text", "Nytt hus Ekvägen 7", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72502"));
  }

  /** Connection case 72520 had no case information (NULL): the first text is saved and goes to its new work order 72521 right under it. */
  @Test
  public void theFirstCaseInformationGoesToTheNewWorkOrderUnderTheCase() throws Exception {
    // Posts the case form as multipart, with fields() building the ordered name/value map.
    String page = post(fields("method", "saveCaseInfo", "caseId", "72520", "caseTypeId", "159", "districtId", "6001", "caseInfo", "Grävning klar."));
    assertTrue(page, page.contains("<span id=\"caseId\">72520</span>") && page.contains("Grävning klar."));
    assertEquals("Grävning klar.", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72520"));
    // With no earlier text, the work order still gets the CRLF, followed by the whole new text.
    assertEquals("the new work order gets the text", "\r\nGrävning klar.", row("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 72521"));
  }

  @Test
  public void aTimestampOfTheConnectionCaseIsSet() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveSingleTimestamp");
    form.put("caseId", "72500");
    form.put("caseTypeId", "159");
    // setCaseTimestampId names the CASE_TIMESTAMP row to set, not a timestamp type.
    form.put("setCaseTimestampId", "72601");
    form.put("setCaseTimestampDate", "2026-12-13 10:00:00");
    form.put("setCaseTimestampSign", "kss");
    // The page shows the time to the minute, so only "2026-12-13 10:00" is looked for, without the
    // seconds that were posted.
    assertTrue(browser.post("/KSS/concase", form).body().contains("2026-12-13 10:00"));
    // TO_CHAR cuts the stored date to minutes, so the posted seconds don't affect the comparison.
    assertEquals("kss 2026-12-13 10:00", row("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI')"
        + " FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 72601"));
  }

  @Test
  public void anInstallationIsRemovedFromTheOpenedConnectionCase() throws Exception {
    // Each triple is {connection case, sub case that is removed, sub case that stays}.
    for (String[] c : new String[][] {{"88100", "88102", "88101"}, {"88200", "88202", "88201"}}) {
      String link = "concase?method=removeInstallation&amp;caseId=" + c[1] + "&amp;mainCaseId=" + c[0];
      // The case page must offer the remove link before anything is removed; otherwise the later
      // check that the link is gone proves nothing.
      assertTrue(browser.get("/KSS/concase?method=searchCase&caseId=" + c[0]).body().contains(link));
      String page = browser.get("/KSS/concase?method=removeInstallation&caseId=" + c[1] + "&mainCaseId=" + c[0]).body();
      // After removal the page shows the connection case, no longer links the removed sub case,
      // and still links the remaining one.
      assertTrue(page.contains("<span id=\"caseId\">" + c[0] + "</span>") && !page.contains(link)
          && page.contains("removeInstallation&amp;caseId=" + c[2]));
      // Exactly one installation sub case (type 160) is left under the connection case.
      assertEquals("1", row("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + c[0] + " AND CASE_TYPE_ID = 160"));
    }
  }

  @Test
  public void workOrdersAreCreatedFromTheConnectionCase() throws Exception {
    for (String caseId : new String[] {"88100", "88200"}) {
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "createAndSendWorkorders");
      form.put("caseId", caseId);
      form.put("caseTypeId", "159");
      // setTimestampId is a timestamp type (101), unlike setCaseTimestampId elsewhere, which is a
      // row id. The case's type-101 row gets the posted date and sign.
      form.put("setTimestampId", "101");
      form.put("setCaseTimestampDate", "2026-12-13 11:00:00");
      form.put("setCaseTimestampSign", "kss");
      assertTrue(browser.post("/KSS/concase", form).body().contains("<span id=\"caseId\">" + caseId + "</span>"));
      // Only the work order of type 192 is read, and it must carry performer unit 72001.
      assertEquals("192 72001", row("SELECT CASE_TYPE_ID || ' ' || PERFORMER_UNIT_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + caseId
          + " AND CASE_TYPE_ID = 192"));
      assertEquals("kss 2026-12-13 11:00", row("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI')"
          + " FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + caseId + " AND TIMESTAMP_ID = 101"));
    }
  }

  @Test
  public void theWorkOrdersOfAConnectionCaseAreSentAndRecalled() throws Exception {
    String page = browser.get("/KSS/concase?method=searchCase&caseId=95801").body();
    // The case page must offer the send button and the date field of case timestamp 95814 before
    // sending.
    assertTrue(page.contains("value=\"sendWorkordersTrafoInstallation\"") && page.contains("name=\"timestampDate95814\""));
    browser.post("/KSS/concase", fields("method", "sendWorkordersTrafoInstallation", "caseId", "95801", "caseTypeId", "159"));
    // No signature is posted, yet row 95813 must be dated and signed kss, the signed-in user.
    assertEquals("kss", row("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 95813 AND TIMESTAMP_DATE IS NOT NULL"));
    // The recall fields are suffixed with the case timestamp id (95824), in the same way as the
    // bulk timestamp form.
    browser.post("/KSS/concase", fields("method", "recallWorkorders", "caseId", "95802", "caseTypeId", "159", "caseTimestampId95824", "95824",
        "timestampDate95824", "2026-12-13 10:00:00", "timestampSignature95824", "kss", "comment95824", "Fel transformator"));
    assertEquals("kss 2026-12-13 10:00 Fel transformator", row("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI') || ' '"
        + " || TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 95824"));
    assertTrue("a case without Skicka arbetsordrar is refused", browser.post("/KSS/concase", fields("method", "sendWorkordersTrafoInstallation",
        "caseId", "88200", "caseTypeId", "159")).body().contains("Wrong configuration of errand"));
  }

  @Test
  public void anInstallationSubCaseMakesItsMeterWorkOrder() throws Exception {
    // Each pair is {installation sub case, the case timestamp row whose setting makes the meter
    // work order}.
    for (String[] sub : new String[][] {{"95804", "95843"}, {"95805", "95853"}}) {
      browser.post("/KSS/concase", fields("method", "saveSingleTimestamp", "caseId", sub[0], "caseTypeId", "160", "setCaseTimestampId", sub[1],
          "setCaseTimestampDate", "2026-12-13 10:30:00", "setCaseTimestampSign", "kss"));
      // MAX folds the matching work orders into one value, so a single "175 unit case" string is
      // compared however many rows match.
      assertEquals("the meter work order for the rule's unit", "175 72001 " + sub[0], row("SELECT MAX(CASE_TYPE_ID || ' ' || PERFORMER_UNIT_ID || ' '"
          + " || CREATED_BY_CASE_ID) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 175 AND CREATED_BY_CASE_ID = " + sub[0]));
    }
  }

  @Test
  public void aConnectionInquiryBecomesANewConnection() throws Exception {
    for (String caseId : new String[] {"88300", "88400"}) {
      // The inquiry's page must offer the conversion button before the conversion is posted.
      assertTrue(browser.get("/KSS/concase?method=searchCase&caseId=" + caseId).body().contains("Gör om till nyanslutning"));
      Map<String, String> form = new LinkedHashMap<String, String>();
      form.put("method", "transformToConCase");
      form.put("caseId", caseId);
      assertTrue(browser.post("/KSS/concase", form).body().contains("<td>159 "));
      // COALESCE prints "-" for a NULL CASE_REASON_ID, so "159 -" means the type became 159 and
      // the reason was cleared.
      assertEquals("159 -", row("SELECT CASE_TYPE_ID || ' ' || COALESCE(TO_CHAR(CASE_REASON_ID), '-') FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + caseId));
    }
  }

  @Test
  public void searchedInstallationsBecomeSubCases() throws Exception {
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "conCaseCallback");
    search.put("caseId", "88500");
    // 222 is the change case type under which installations become type-223 sub cases.
    search.put("caseTypeId", "222");
    search.put("searchInstallation", "1");
    search.put("search", "address");
    search.put("IStreet", "Anslutningsgränd");
    String hits = browser.post("/KSS/concase", search).body();
    // Each hit is a checkbox whose value is installation@network@customer, for example
    // 88002@E@1001.
    assertTrue(hits.contains("value=\"88001@E@1000\"") && hits.contains("value=\"88002@E@1001\""));
    Map<String, String> tick = new LinkedHashMap<String, String>();
    tick.put("method", "createSubCase");
    // No caseId is posted. The sub case lands under 88500, the case of the search just before in
    // this session, so the search must come first.
    tick.put("installation", "88002@E@1001");
    browser.post("/KSS/concase", tick);
    // CASE_ID <> 88500 keeps the parent itself out of the result, so only the sub case is read:
    // "223 88002 1001".
    assertEquals("223 88002 1001", row("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CUSTOMER_ID FROM ARENDEADM.CASE_INFO"
        + " WHERE PARENT_CASE_ID = 88500 AND CASE_ID <> 88500"));
    search.put("caseId", "88600");
    search.remove("IStreet");
    // The search switches from street to installation id. A single hit makes the sub case at once
    // and returns the case page, with no ticking step.
    search.put("IInstallationId", "88001");
    assertTrue(browser.post("/KSS/concase", search).body().contains("<span id=\"caseId\">88600</span>"));
    assertEquals("223 88001 1000", row("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CUSTOMER_ID FROM ARENDEADM.CASE_INFO"
        + " WHERE PARENT_CASE_ID = 88600 AND CASE_ID <> 88600"));
  }

  @Test
  public void aTimestampOfAnInstallationSubCaseIsSet() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveSingleTimestamp");
    // The same single-timestamp call as for the connection case, here on an installation sub case
    // (type 160) and its row 88741.
    form.put("caseId", "88201");
    form.put("caseTypeId", "160");
    form.put("setCaseTimestampId", "88741");
    form.put("setCaseTimestampDate", "2026-12-13 09:30:00");
    form.put("setCaseTimestampSign", "kss");
    assertTrue(browser.post("/KSS/concase", form).body().contains("2026-12-13 09:30"));
    assertEquals("kss 2026-12-13 09:30", row("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI')"
        + " FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 88741"));
  }

  @Test
  public void theTimestampsOfTheConnectionCaseAreSavedAtOnce() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    // Each row's fields end with its case timestamp id (88701); the parent fields repeat the
    // connection case itself.
    for (String[] f : new String[][] {{"method", "saveTimestamp"}, {"caseId", "88100"}, {"caseTypeId", "159"}, {"parentCaseId", "88100"},
        {"parentCaseTypeId", "159"}, {"parentDistrictId", "6001"}, {"caseTimestampId88701", "88701"},
        {"timestampDate88701", "2026-12-14 08:15:00"}, {"timestampSignature88701", "kss"}, {"comment88701", "Mottaget 88100"}}) {
      form.put(f[0], f[1]);
    }
    String page = browser.post("/KSS/concase", form).body();
    // The answer must be the case page again, with the save-timestamps button still there.
    assertTrue(page.contains("<span id=\"caseId\">88100</span>") && page.contains("value=\"Spara tidslägen\""));
    assertEquals("2026-12-14 08:15 kss Mottaget 88100", row("SELECT TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI') || ' ' || TIMESTAMP_SIGN"
        + " || ' ' || TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 88701"));
  }

  @Test
  public void theInstallersFirmIsSearchedOrCreated() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "installerCallback");
    form.put("caseId", "88100");
    form.put("caseTypeId", "159");
    // searchCompany=1 sends the installer callback to the company search page.
    form.put("searchCompany", "1");
    assertTrue(browser.post("/KSS/concase", form).body().contains("Sök installatörens företag"));
    Map<String, String> company = new LinkedHashMap<String, String>();
    company.put("method", "searchCompany");
    company.put("conLastName", "Fjärrvärmemontage");
    // The company search returns a link back into the installer callback that carries the found
    // contactId 74010.
    assertTrue(browser.post("/KSS/company", company).body().contains("<a href=\"concase?method=installerCallback&searchCompanyCallback=1&contactId=74010\">"));
    assertTrue(browser.get("/KSS/concase?method=installerCallback&searchCompanyCallback=1&contactId=74010").body()
        .contains("Företag 74010: Fjärrvärmemontage AB"));

    // The same form map is reused: the search flag is swapped for createCompany, which opens the
    // new-company page.
    form.remove("searchCompany");
    form.put("createCompany", "1");
    assertTrue(browser.post("/KSS/concase", form).body().contains("<h1>Nytt företag</h1>"));
    company.clear();
    // An empty conContactId saves a new contact, and the two address counts of 0 post no visit or
    // invoice address lists.
    for (String[] f : new String[][] {{"method", "saveCompany"}, {"conContactId", ""}, {"caCountry", "SE"}, {"caForeigner", "false"},
        {"noOfVisitAdr", "0"}, {"noOfInvoiceAdr", "0"}, {"conLastName", "Anslutningsbolaget AB"}, {"conOrgNo", "556074-0021"},
        {"caStreet", "Anslutningsgränd 9"}, {"caPostCode", "88100"}, {"caPostAddress", "Anslutby"}}) {
      company.put(f[0], f[1]);
    }
    // Group 1 captures the whole relative link back and group 2 the id of the contact just
    // created.
    Matcher back = Pattern.compile("href=\"(concase\\?method=installerCallback&createCompanyCallback=1&contactId=(\\d+))\"")
        .matcher(browser.post("/KSS/company", company).body());
    assertTrue(back.find());
    assertEquals("Anslutningsbolaget AB", row("SELECT LASTNAME FROM ANLADM.INFO_CONTACT WHERE CONTACT_ID = " + back.group(2)));
    // Following the link back must show the new firm under its new id.
    assertTrue(browser.get("/KSS/" + back.group(1)).body().contains("Företag " + back.group(2) + ": Anslutningsbolaget AB"));
  }

  @Test
  public void theOrdererIsFoundByItsOrganisationNumber() throws Exception {
    assertTrue(browser.get("/KSS/concase?method=searchCase&caseId=92100").body().contains("value=\"quickSearchOrdererByOrgNo\""));
    // Each triple is {case, organisation number, customer expected as orderer}.
    String[][] cases = {{"92100", "7001011234", "1000"}, {"92200", "6502021234", "1001"}};
    for (String[] c : cases) {
      assertTrue(browser.post("/KSS/concase", fields("method", "quickSearchOrderer", "caseId", c[0], "action", "quickSearchOrdererByOrgNo",
          "quickOrgNo", c[1], "workplaceNo", "")).body().contains("<span id=\"ordererId\">" + c[2] + "</span>"));
      assertEquals(c[2], row("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + c[0]));
    }
    // An empty organisation number finds no customer: the case keeps its orderer.
    assertTrue(browser.post("/KSS/concase", fields("method", "quickSearchOrderer", "caseId", "92100", "action", "quickSearchOrdererByOrgNo",
        "quickOrgNo", "", "workplaceNo", "")).body().contains("<span id=\"ordererId\">1000</span>"));
    assertEquals("1000", row("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 92100"));
  }

  @Test
  public void installationsOnAServisNumberBecomeSubCases() throws Exception {
    // Each triple is {change case, servis number, expected hit value
    // installation@network@customer}.
    String[][] servises = {{"92500", "S92001", "92001@E@1000"}, {"92600", "S92002", "92002@E@1001"}};
    for (String[] s : servises) {
      assertTrue(browser.get("/KSS/concase?method=searchCustomerInstallation&caseId=" + s[0] + "&caseTypeId=222").body()
          .contains("name=\"searchServisNo\""));
      String hits = browser.post("/KSS/concase", fields("method", "conCaseCallback", "caseId", s[0], "caseTypeId", "222",
          "searchInstallation", "1", "search", "searchServisNo", "searchServisNo", s[1])).body();
      assertTrue(hits.contains("value=\"" + s[2] + "\""));
      // The Välj link starts with the /FOCUS context; only the part from /KSS is kept, because
      // browser paths start there.
      Matcher choose = Pattern.compile("href=\"/FOCUS(/KSS/concase\\?method=conCaseCallback[^\"]*)\">Välj").matcher(hits);
      assertTrue(choose.find());
      // The link is taken from HTML, so &amp; is turned back into & before the request.
      browser.get(choose.group(1).replace("&amp;", "&"));
      // Replacing "@E@" turns the hit value into the expected columns, for example "92001@E@1000"
      // into "223 92001 1000".
      assertEquals("223 " + s[2].replace("@E@", " "), row("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CUSTOMER_ID"
          + " FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + s[0] + " AND CASE_ID <> " + s[0]));
    }
    // An empty servis number must give the message that a search term is required.
    assertTrue(browser.post("/KSS/concase", fields("method", "conCaseCallback", "caseId", "92500", "caseTypeId", "222", "searchInstallation", "1",
        "search", "searchServisNo", "searchServisNo", "")).body().contains("Du måste ange ett sökvillkor för att kunna söka upp en servis."));
  }

  @Test
  public void aTickedInstallationBringsItsServisToTheCaseServisInfoKeepingItsDates() throws Exception {
    assertTrue(browser.post("/KSS/concase", fields("method", "conCaseCallback", "caseId", "92900", "caseTypeId", "222", "searchInstallation", "1",
        "search", "address", "IStreet", "Servisvägen")).body().contains("value=\"92003@E@1000\""));
    // As in the address search above, no caseId is posted; the tick goes to 92900, the case of the
    // preceding search.
    browser.post("/KSS/concase", fields("method", "createSubCase", "installation", "92003@E@1000"));
    // The servis number and three dates must land in the case's CON_SERVISINFO row, each compared
    // to the day.
    assertEquals("S92003 2026-11-02 2026-11-03 2026-11-04", row("SELECT SERVISNR || ' ' || TO_CHAR(INSTALLATIONSTARTED, 'YYYY-MM-DD') || ' '"
        + " || TO_CHAR(NEW_MAXSCCDATE, 'YYYY-MM-DD') || ' ' || TO_CHAR(NEW_SCIMPDATE, 'YYYY-MM-DD') FROM ARENDEADM.CON_SERVISINFO WHERE CASE_ID = 92900"));
  }

  @Test
  public void aChosenInstallationAndCustomerBecomeASubCase() throws Exception {
    String[][] installations = {{"92100", "92001", "1000"}, {"92200", "92002", "1001"}};
    for (String[] i : installations) {
      // The instcustomer search by installation id lists the hit with a Välj link instead of
      // making the sub case at once.
      String hits = browser.post("/KSS/concase", fields("method", "conCaseCallback", "caseId", i[0], "caseTypeId", "159", "searchInstallation", "1",
          "search", "instcustomer", "IInstallationId", i[1])).body();
      Matcher choose = Pattern.compile("href=\"/FOCUS(/KSS/concase\\?method=conCaseCallback[^\"]*)\">Välj").matcher(hits);
      assertTrue(choose.find());
      assertTrue(browser.get(choose.group(1).replace("&amp;", "&")).body().contains("<span id=\"caseId\">" + i[0] + "</span>"));
      // Under a connection case (159) the chosen installation becomes a type-160 sub case, not
      // 223.
      assertEquals("160 " + i[1] + " " + i[2], row("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CUSTOMER_ID"
          + " FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + i[0] + " AND CASE_ID <> " + i[0]));
    }
    // An installation change (222) takes only an active or disconnected installation: without a status it is refused.
    assertTrue(browser.get("/KSS/concase?method=conCaseCallback&urlParam=searchCustomerInstallationCallback&caseId=92500&caseTypeId=222"
        + "&IInstallationId=92001&INetwork=E&IStatus=&CCustomerId=1000").body()
        .contains("You can not create Delivery site changes errand on the delivery site 92001 with status ."));
  }

  @Test
  public void aNewInstallationIsSavedFromTheCustomerAndInstallationForm() throws Exception {
    // Shared path of the new customer-and-installation form for main case 92100; each step adds
    // its own flag.
    String form = "/KSS/concase?method=installationCustomerCallback&caseTypeId=160&mainCaseId=92100";
    assertTrue(browser.get(form + "&dispatchToForm=1&district=6001").body().contains("Ny kund och anläggning för ärende 92100"));
    // A quick search by installation id fills the form's installation span with id and network.
    assertTrue(browser.get(form + "&quickSeachInstallation=1&IInstallationIdSearch=92001").body().contains("<span id=\"installation\">92001 E"));
    assertTrue(browser.get(form + "&quickSeachCustomer=1&CCustomerId=1000").body().contains("<span id=\"customer\">1000 Anna Andersson</span>"));
    String[][] installations = {{"92011", "Nyvägen", "1"}, {"92012", "Nyvägen", "2"}};
    for (String[] inst : installations) {
      // Each save must come back showing the new installation as "id network, street number".
      assertTrue(browser.post("/KSS/concase", fields("method", "installationCustomerCallback", "caseTypeId", "160", "mainCaseId", "92100",
          "CCustomerId", "1000", "saveInstallation", "1", "IStatus", "Connecting", "IInstallationId", inst[0], "INetwork", "E",
          "IStreet", inst[1], "IStreetNo", inst[2], "IPostCode", "92100", "IDistrict", "6001", "IServisNo", "S92001", "IMeterboard", "MT1",
          "IFuse", "16")).body().contains("<span id=\"installation\">" + inst[0] + " E, " + inst[1] + " " + inst[2]));
      // INSTALLATION_ID is compared as a quoted string, so that column is read as text.
      assertEquals(inst[1] + " " + inst[2] + " 6001 S92001", row("SELECT STREET || ' ' || STREETNO || ' ' || DISTRICT || ' ' || SERVISNO"
          + " FROM ANLADM.INFO_INSTALLATION WHERE NETWORK = 'E' AND INSTALLATION_ID = '" + inst[0] + "'"));
    }
    // An empty installation id is refused with the required-field message.
    assertTrue(browser.post("/KSS/concase", fields("method", "installationCustomerCallback", "caseTypeId", "160", "mainCaseId", "92100",
        "saveInstallation", "1", "IStatus", "Connecting", "IInstallationId", "", "INetwork", "E", "IStreet", "Tomgatan")).body()
        .contains("Anläggnings-id måste anges"));
  }

  @Test
  public void theFoundInstallationAndCustomerAreTakenToTheCaseAndTheEmptySearchAnswers() throws Exception {
    String[][] pairs = {{"92001", "1000"}, {"92002", "1001"}};
    for (String[] p : pairs) {
      String found = browser.get("/KSS/concase?method=installationCustomerCallback&caseTypeId=160&mainCaseId=92100&CCustomerId=" + p[1]
          + "&quickSeachInstallation=1&IInstallationIdSearch=" + p[0]).body();
      // (?s) lets . cross line breaks. The tempered part (?:(?!</form>).)* stops the match from
      // running into the next form, so only the form holding createCustomerInstallationCase is
      // captured.
      Matcher step = Pattern.compile("(?s)<form[^>]*>((?:(?!</form>).)*name=\"createCustomerInstallationCase\".*?)</form>").matcher(found);
      assertTrue(step.find());
      // Posts what FocusHost.formFields reads from that form's markup, as if the step's button had
      // been pressed.
      String shown = browser.post("/KSS/concase", FocusHost.formFields(step.group(1))).body();
      // The expected street comes from the installation row itself, so the check doesn't hard-code
      // address data.
      assertTrue(shown, shown.contains("<span id=\"installation\">" + p[0] + " E, " + row("SELECT STREET || ' ' || STREETNO FROM ANLADM.INFO_INSTALLATION"
          + " WHERE NETWORK = 'E' AND INSTALLATION_ID = '" + p[0] + "'")) && shown.contains("<span id=\"customer\">" + p[1] + " "));
    }
    // With no installation id every installation is searched; each installed meter is in the meter register.
    assertTrue(browser.post("/KSS/concase", fields("method", "conCaseCallback", "caseId", "92100", "caseTypeId", "159", "searchInstallation", "1",
        "search", "instcustomer", "IInstallationId", "")).body().contains("Sökresultat anläggningar"));
  }

  /**
   * Turns alternating names and values into an ordered map. An odd count throws
   * ArrayIndexOutOfBoundsException at i + 1, and a repeated name keeps its first position but
   * takes the last value.
   */
  private static Map<String, String> fields(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }

  /**
   * Opens a new connection for each query and closes it with the statement. Asserts that there is
   * at least one row and returns the first column of the first row, which is null for an SQL NULL.
   */
  private static String row(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }

  /** Posts the connection case form as the page does (multipart). */
  private static String post(Map<String, String> fields) throws Exception {
    // nanoTime makes a boundary that differs from call to call. The values are written unescaped,
    // so no value may contain the boundary.
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    // The closing delimiter is the boundary followed by "--", which ends the multipart body.
    body.append("--").append(boundary).append("--\r\n");
    // The body is encoded as UTF-8 so Swedish letters arrive intact, and it is sent through the
    // multipart client's own signed-in session.
    return multipart.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/concase"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }
}
