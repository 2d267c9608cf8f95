package com.lannezo.wms.casehandling.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * WMS case handling through the running host (focuscase): a case of the general WMS case type 6001
 * is registered, its timestamps are set on the case page (date, signature, comment and an attached
 * document, which is fetched again and removed), it is opened through routeToCase, closed by its closing
 * timestamp and another case is cancelled by the cancel timestamp; a customer contact case is
 * registered, answered and closed by its close rules (DWR); the servis lists keep their entries; the
 * case builder adds a timestamp and an operation to a case type, connects a template to it, reloads
 * the lists and lists and fetches the saved configurations; a case is shown changed without saving and
 * its timestamps get documents one by one; a customer contact case goes to another handling group and
 * back, loses its installation data and is cancelled, and two are mass registered; one over several
 * installations gets sub cases by installation number and by address and loses one; a command runs from
 * the command page and the template helper finds users and handlers; after the case builder's reload (Ladda om alla
 * listor) the CH5 engine runs an operation stored for its errand type 13000 when the timestamp is set on the CH5 case
 * view (85501). What the jobs stored is read in H2.
 */
public class CaseHandlingHostIT {

  /**
   * One signed-in client shared by all tests; it keeps the session cookies.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // signed in to KSS, the WMS pages take the same user (single sign-on)
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // Reaching cases.jsp with routeToCase shows that the KSS sign-in carried over to WMS.
    assertTrue("the case entry page is shown", browser.get("/WMS/jsp/wms/w1/cases.jsp").body().contains("routeToCase"));
  }

  @Test
  public void aCaseGetsItsTimestampsWithCommentAndDocumentAndIsClosed() throws Exception {
    String caseId = registerCase("Kunden vill byta säkring");
    // The row id of timestamp 2 on this case; the case page names every timestamp field with this
    // id as a suffix.
    String received = caseTimestampId(caseId, 2);

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "updateOrCreateCase");
    form.put("forwardTo", "w1Case");
    form.put("caseId", caseId);
    form.put("caseTypeId", "6001");
    form.put("caseInfo", "Säkringen byts på plats");
    // The caseTimestampId field names the row whose suffixed date, signature and comment fields
    // are read.
    form.put("caseTimestampId" + received, received);
    form.put("timestampDate" + received, "2026-03-02 08:30:00");
    form.put("timestampSignature" + received, "kss");
    form.put("comment" + received, "Kunden ringde");
    // Sent as multipart through the second client, because the form carries a file.
    String page = postMultipart(form, "addTimestampFile" + received, "protokoll.txt", "Mätarställning 4711");
    assertTrue(page.contains("Kunden ringde"));

    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT T.TIMESTAMP_DATE, T.TIMESTAMP_SIGN, T.TIMESTAMP_COMMENT, C.STATUS_ID, C.CASE_INFO FROM ARENDEADM.CASE_TIMESTAMP T"
        + " JOIN ARENDEADM.CASE_INFO C ON C.CASE_ID = T.CASE_ID WHERE T.CASE_TIMESTAMP_ID = ?")) {
      pst.setInt(1, Integer.parseInt(received));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(java.sql.Timestamp.valueOf("2026-03-02 08:30:00"), rs.getTimestamp(1));
      assertEquals("kss", rs.getString(2));
      assertEquals("Kunden ringde", rs.getString(3));
      assertEquals("the received timestamp makes the case ongoing", 2, rs.getInt(4));
      assertEquals("Säkringen byts på plats", rs.getString(5));
    }
    // The link is HTML-escaped in the page, hence &amp;.
    Matcher doc = Pattern.compile("method=getDocument&amp;documentId=(\\d+)\">protokoll.txt<").matcher(page);
    assertTrue("the document is listed once on its timestamp", doc.find());
    // A second match would mean the document is listed twice.
    assertTrue(!doc.find());
    // Fetched through the second client's session.
    HttpResponse<byte[]> file = http().send(HttpRequest.newBuilder(URI.create(FocusHost.base()
        + "/KSS/focuscase?method=getDocument&documentId=" + pageDocumentId(page))).build(), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals("Mätarställning 4711", new String(file.body(), StandardCharsets.UTF_8));

    Map<String, String> remove = new LinkedHashMap<String, String>();
    remove.put("method", "handleDocuments");
    remove.put("forwardTo", "w1Case");
    remove.put("caseId", caseId);
    remove.put("caseTypeId", "6001");
    // handleCaseTimestampId names the timestamp whose documents are handled, and
    // removeDocument<id> names the document to drop.
    remove.put("handleCaseTimestampId" + received, "true");
    remove.put("removeDocument" + pageDocumentId(page), "true");
    assertTrue("the removed document is no longer listed", !postMultipart(remove, null, null, null).contains("protokoll.txt"));

    HttpResponse<String> route = browser.get("/KSS/focuscase?method=routeToCase&caseId=" + caseId);
    // The 302 is checked itself, not followed, so the target can be read from Location.
    assertEquals(302, route.statusCode());
    assertTrue(route.headers().firstValue("Location").get().endsWith("/KSS/focuscase?method=getCase&forwardTo=w1Case&caseId=" + caseId));

    // Timestamp 25 of type 6001 is the one that closes the case.
    setTimestamp(caseId, caseTimestampId(caseId, 25), "2026-03-02 09:00:00");
    assertEquals("the closing timestamp closes the case", 3, status(caseId));
  }

  @Test
  public void theCancelTimestampCancelsACaseAndAWrongDateIsRefused() throws Exception {
    String caseId = registerCase("Felregistrerat");
    Map<String, String> form = new LinkedHashMap<String, String>();
    String received = caseTimestampId(caseId, 2);
    form.put("method", "updateOrCreateCase");
    form.put("forwardTo", "w1Case");
    form.put("caseId", caseId);
    form.put("caseTypeId", "6001");
    form.put("caseTimestampId" + received, received);
    // "igår" cannot be parsed as a date, so the page shows the format error and the status stays
    // 1.
    form.put("timestampDate" + received, "igår");
    assertTrue(browser.post("/KSS/focuscase", form).body().contains("Cannot format"));
    assertEquals(1, status(caseId));

    // Timestamp 456 is the one that cancels.
    setTimestamp(caseId, caseTimestampId(caseId, 456), "2026-03-03 10:00:00");
    assertEquals("the cancel timestamp cancels the case", 4, status(caseId));
  }

  @Test
  public void aCustomerContactCaseIsAnsweredAndClosedByItsCloseRules() throws Exception {
    // The page holds a mass-registration form as well; only the part before its heading is taken,
    // so its fields stay out of the post.
    Map<String, String> form = FocusHost.formFields(browser.get("/KSS/customercontactcase?method=prepareCustomerContactCase").body().split("<h2>Massregistrering</h2>")[0]);
    form.put("caseInfo", "Kunden frågar om fakturan");
    String page = browser.post("/KSS/customercontactcase", form).body();
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(page);
    assertTrue("the customer contact case is registered", id.find());
    String caseId = id.group(1);
    String received = caseTimestampId(caseId, 2);
    // The registered case's page supplies the ids that the timestamp fields need.
    form = FocusHost.formFields(page);
    form.put("timestampDate" + received, "2026-03-04 14:00:00");
    form.put("timestampSignature" + received, "kss");
    form.put("comment" + received, "Besvarat per telefon");
    browser.post("/KSS/customercontactcase", form);
    assertEquals(2, status(caseId));

    // A case of type 6001 is outside the customer contact group, so closing it is refused.
    String refusal = dwr("CaseCloseRulesUtil", "closeCase", registerCase("Inte kundkontakt"));
    assertTrue("a case outside the customer contact group may not be closed there", refusal.contains("is not closable"));
    // An answer of null means the close went through without a message.
    assertTrue(dwr("CaseCloseRulesUtil", "closeCase", caseId).contains("s0=null"));
    assertEquals("the close rules let the customer contact case be closed", 3, status(caseId));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?")) {
      pst.setInt(1, Integer.parseInt(received));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("Besvarat per telefon", rs.getString(1));
    }
  }

  @Test
  public void theServisListsKeepCableTypesAndAreas() throws Exception {
    // The number suffix keeps repeated runs apart, though only 1000 values are possible. The name
    // is also used inside a regex and holds no metacharacters.
    String type = "EKKJ 4x" + System.nanoTime() % 1000;
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveCableType");
    // An empty name is refused with the required-field message.
    form.put("cableTypeName", "");
    assertTrue(browser.post("/KSS/servisListManagement", form).body().contains("Fältet Kabeltyp är obligatoriskt."));
    form.put("cableTypeName", type);
    Matcher typeId = Pattern.compile("cableTypeId=(\\d+)\">" + type + "<").matcher(browser.post("/KSS/servisListManagement", form).body());
    assertTrue("the cable type is listed", typeId.find());

    form = new LinkedHashMap<String, String>();
    form.put("method", "saveCableArea");
    form.put("cableArea", "95");
    form.put("cableTypeId", typeId.group(1));
    assertTrue(browser.post("/KSS/servisListManagement", form).body().contains(">95<"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT A.CABLE_AREA_NAME FROM ANLADM.CABLE_TYPE_AREA TA JOIN ANLADM.CABLE_AREA A ON A.CABLE_AREA_ID = TA.CABLE_AREA_ID"
        + " WHERE TA.CABLE_TYPE_ID = ?")) {
      pst.setInt(1, Integer.parseInt(typeId.group(1)));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("95", rs.getString(1));
    }
    // Deleting the type both checks the delete and leaves the list as it was.
    assertTrue(!browser.get("/KSS/servisListManagement?method=deleteCableType&cableTypeId=" + typeId.group(1)).body().contains(type));
  }

  @Test
  public void theCaseBuilderAddsATimestampWithAnOperationToACaseTypeAndSavesTheConfiguration() throws Exception {
    // Case type 6003 ("Byggtest") must exist on the host.
    assertTrue(browser.get("/KSS/casebuild?method=getCaseType&caseTypeId=6003").body().contains("Byggtest"));
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "updateOrCreateCaseType");
    form.put("action_type", "addTimestamp");
    form.put("caseTypeId", "6003");
    form.put("timestampId", "25");
    form.put("timestampSortOrder", "5");
    form.put("timestampEnableGUI", "1");
    form.put("timestampEnableBusinessLogic", "1");
    // The createOperation post reuses this form, keeping timestamp 25, so the operation is placed
    // on that timestamp.
    assertTrue(browser.post("/KSS/casebuild", form).body().contains("<td class=\"timestamp\">25</td>"));
    form.put("action_type", "createOperation");
    form.put("operationId", "6001");
    form.put("operationSortOrder", "1");
    form.put("operationFailOnError", "1");
    form.put("operationParameters", "");
    // Shown as the event name, then the operation and its sort order.
    assertTrue(browser.post("/KSS/casebuild", form).body().contains("<span class=\"operation\">TSS:25: 6001, 1</span>"));

    form = new LinkedHashMap<String, String>();
    form.put("method", "saveMarkedConfig");
    form.put("exportConfigComment", "Byggtest 25");
    assertEquals(200, browser.post("/KSS/casebuild", form).statusCode());
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT (SELECT COUNT(*) FROM ARENDEADM.CASE_BUILD_LOG WHERE CASE_TYPE_ID = 6003 AND CHANGE_USER = 'kss'"
        + " AND LOG_INFO LIKE '%operation: 6001 on timestamp: 25'), (SELECT MAX(STATUS) FROM ARENDEADM.XML_CONFIGURATION WHERE XML_COMMENT = 'Byggtest 25')"
        + " FROM DUAL")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertTrue("the builder logs the change", rs.getInt(1) > 0);
      assertEquals("the saved configuration is handled, so the next start takes it", "OK", rs.getString(2));
    }
  }

  @Test
  public void theCaseBuilderConnectsATemplateAndKeepsTheSavedConfigurations() throws Exception {
    // nanoTime keeps the name unique across runs; it goes into the regex below unquoted.
    String name = "Mall W1a " + System.nanoTime();
    browser.post("/KSS/templateAdministration", fields("method", "saveProperties", "templateId", "", "name", name, "description", "Provmall"));
    // The template id is read from the case configuration file that saveProperties writes, decoded
    // as ISO-8859-1.
    Matcher id = Pattern.compile("<Template id=\"(\\d+)\" name=\"" + name + "\"").matcher(new String(java.nio.file.Files.readAllBytes(
        new java.io.File(FocusHost.BASEDIR, "target/wms/config/WMSCaseConfiguration.xml").toPath()), StandardCharsets.ISO_8859_1));
    assertTrue("the template is in the case configuration", id.find());
    String template = id.group(1);
    browser.post("/KSS/templateAdministration", fields("method", "saveTimestamp", "templateId", template, "templateTimestampConnectionId", "1",
        "timestampId", "2", "timestampSortOrder", "3", "timestampEnableGUI", "1"));

    // An empty templateId is refused with "Select a template".
    assertTrue(browser.post("/KSS/casebuild", fields("method", "addTimestampTemplateToCase", "caseTypeId", "6003", "templateId", "")).body()
        .contains("<p id=\"exceptionMessage\" style=\"color:red\">Select a template</p>"));
    assertTrue(browser.post("/KSS/casebuild", fields("method", "addTimestampTemplateToCase", "caseTypeId", "6003", "templateId", template)).body()
        .contains("<td class=\"template\">" + template + "</td>"));
    String shown = browser.get("/KSS/casebuild?method=getTimestampTemplate&caseTypeId=6003&templateId=" + template).body();
    assertTrue(shown.contains("<span id=\"templateId\">" + template + "</span>") && shown.contains("<td class=\"templateTimestamp\">2</td>"));
    // Each reload must answer the builder page.
    for (String reload : new String[] {"reloadCaseTypeCacheLists", "reloadAllCacheLists", "getCaseType2"}) {
      assertTrue(reload, browser.get("/KSS/casebuild?method=" + reload + "&caseTypeId=6003").body().contains("<h1>Ärendebyggare</h1>"));
    }

    String comment = "Mall W1a " + template + " " + System.nanoTime();
    browser.post("/KSS/casebuild", fields("method", "saveMarkedConfig", "exportConfigComment", comment));
    String xmlId;
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT ID, VERSION FROM ARENDEADM.XML_CONFIGURATION WHERE XML_COMMENT = ? AND STATUS = 'OK'")) {
      pst.setString(1, comment);
      ResultSet rs = pst.executeQuery();
      assertTrue("the configuration with the template is saved", rs.next());
      xmlId = rs.getString(1);
      assertTrue(browser.get("/KSS/casebuild?method=getXmlConfigurations").body().contains("<td class=\"version\">" + rs.getString(2) + "</td>"));
    }
    String xml = browser.get("/KSS/casebuild?method=getXmlConfigurationFile&xmlId=" + xmlId).body();
    // (?s) lets "." cross lines, and (?!</CaseType>) keeps the match inside the 6003 element, so a
    // template under another case type does not count.
    assertTrue("the saved file connects the template to the case type", Pattern.compile("(?s)<CaseType id=\"6003\">(?:(?!</CaseType>).)*<Template id=\""
        + template + "\"").matcher(xml).find());

    assertTrue(!browser.get("/KSS/casebuild?method=deleteTimestampTemplateFromCase&caseTypeId=6003&deleteTemplateId=" + template).body()
        .contains("<td class=\"template\">" + template + "</td>"));
    // released again, so the next start takes the configuration
    browser.post("/KSS/casebuild", fields("method", "saveMarkedConfig", "exportConfigComment", comment + " borttagen"));
  }

  @Test
  public void theCaseBuildersReloadGivesTheCh5EngineAnOperationAddedToItsType() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Clears timestamps 13010 and 25 and the misc info, so the case can be set again on every
      // run.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_ID = 85501"
          + " AND TIMESTAMP_ID IN (13010, 25)");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID = 85501");
    }
    // the engine reads the operations of 13000: 13010 runs them
    assertTrue(setOnCh5Case("855012", "2026-12-13 10:00:00").contains("<span id=\"statusReason\">13001</span>"));
    try (Connection conn = FocusHost.database()) {
      // Inserted straight into the database, so only the reload below can bring it to the engine.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_EVENT_OPERATION (CASE_EVENT_OPERATION_ID, CASE_TYPE_ID, EVENT_NAME,"
          + " CASE_OPERATION_ID, EXECUTION_ORDER, FAIL_ON_ERROR, PARAMETERS) VALUES (85501, 13000, 'TSS:25', 13001, 1, '1', 'STATUS_REASON_ID=85025')");
    }
    // The finally block removes the row and reloads, so other tests and later runs see type 13000
    // as before.
    try {
      assertTrue(browser.get("/KSS/casebuild?method=reloadAllCacheLists&caseTypeId=13000").body().contains("<h1>Ärendebyggare</h1>"));
      // Status reason 85025 comes from the PARAMETERS of the inserted operation.
      assertTrue(setOnCh5Case("855013", "2026-12-13 11:00:00").contains("<span id=\"statusReason\">85025</span>"));
      // The status reason is also stored as misc info 54 on the case.
      try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
          "SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID = 85501 AND CASE_MISC_INFO_TYPE = '54'")) {
        assertTrue(rs.next());
        assertEquals("85025", rs.getString(1));
      }
    } finally {
      try (Connection conn = FocusHost.database()) {
        conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_EVENT_OPERATION WHERE CASE_EVENT_OPERATION_ID = 85501");
      }
      browser.get("/KSS/casebuild?method=reloadCaseTypeCacheLists&caseTypeId=13000");
    }
  }

  /** Sets the timestamp of the CH5 errand 85501 on its case view (getWOCaseDH), signed kss; gives the page. */
  private static String setOnCh5Case(String caseTimestampId, String date) throws Exception {
    // Taken from dh_form onward, so fields of the forms before it stay out of the post.
    String page = browser.get("/KSS/focuscase?method=getWOCaseDH&caseId=85501").body();
    Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("id=\"dh_form\"")));
    form.put("timestampDate" + caseTimestampId, date);
    form.put("timestampSignature" + caseTimestampId, "kss");
    return browser.post("/KSS/focuscase", form).body();
  }

  @Test
  public void aCaseIsShownWithoutSavingAndItsTimestampsGetDocumentsByThemselves() throws Exception {
    String caseId = registerCase("Dokument W1a");
    // The changed caseInfo travels in the query only; the database check below shows it is not
    // saved.
    String changed = browser.get("/KSS/focuscase?method=populateCase&forwardTo=w1Case&caseTypeId=6001&caseId=" + caseId + "&caseInfo=Inte+sparat").body();
    assertTrue(changed.contains("Inte sparat"));
    assertTrue(browser.get("/KSS/focuscase?method=getWOCase&forwardTo=w1Case&caseTypeId=6001&caseId=" + caseId).body()
        .contains("<span id=\"caseId\">" + caseId + "</span>"));
    // Each timestamp gets its own post and its own document.
    for (int timestamp : new int[] {2, 25}) {
      String caseTimestampId = caseTimestampId(caseId, timestamp);
      Map<String, String> form = fields("method", "createDocument", "forwardTo", "w1Case", "caseId", caseId, "caseTypeId", "6001",
          "caseTimestampId" + caseTimestampId, caseTimestampId);
      assertTrue(postMultipart(form, "addTimestampFile" + caseTimestampId, "bilaga" + timestamp + ".txt", "Bilaga " + timestamp)
          .contains("bilaga" + timestamp + ".txt"));
    }
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT C.CASE_INFO, (SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_TIMESTAMP_DOC D JOIN ARENDEADM.CASE_TIMESTAMP T"
        + " ON T.CASE_TIMESTAMP_ID = D.CASE_TIMESTAMP_ID WHERE T.CASE_ID = C.CASE_ID AND T.TIMESTAMP_ID IN (2, 25))"
        + " FROM ARENDEADM.CASE_INFO C WHERE C.CASE_ID = ?")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("populateCase shows the change only", "Dokument W1a", rs.getString(1));
      assertEquals("each timestamp keeps its document", 2, rs.getInt(2));
    }
  }

  @Test
  public void aCustomerContactCaseGoesToAnotherHandlingGroupAndBackAndIsCancelled() throws Exception {
    Map<String, String> form = FocusHost.formFields(browser.get("/KSS/customercontactcase?method=prepareCustomerContactCase").body().split("<h2>Massregistrering</h2>")[0]);
    form.put("caseInfo", "Skickas vidare");
    form.put("installationId", "1000");
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(browser.post("/KSS/customercontactcase", form).body());
    assertTrue(id.find());
    String caseId = id.group(1);

    String groups = browser.get("/KSS/customercontactcase?method=getAdministrationGroups&caseTypeId=6002&districtId=6001&caseId=" + caseId
        + "&caseHandlingGroupId=6001").body();
    assertTrue(groups.contains("<span class=\"group\">85001</span>"));
    assertTrue(browser.post("/KSS/customercontactcase", fields("method", "saveAdministrationGroupToCase", "caseId", caseId, "caseTypeId", "6002",
        "caseHandlingGroupId", "6001", "administrationGroup", "85001")).body().contains("Ärendet är skickat."));
    // After sending, the handling group is 85001 and misc info 50 holds the sender group 6001.
    assertEquals("85001 6001", groupAndSender(caseId));
    assertTrue(browser.get("/KSS/customercontactcase?method=returnCaseToSender&caseTypeId=6002&caseId=" + caseId).body()
        .contains("<span id=\"handlingGroupId\">6001</span>"));
    // The sender misc info is gone after the return; a null column prints as "null".
    assertEquals("6001 null", groupAndSender(caseId));

    form = fields("method", "clearInstallationData", "caseId", caseId, "caseTypeId", "6002", "districtId", "6001", "installationId", "1000",
        "caseInfo", "Skickas vidare");
    // The cleared installation field is shown empty.
    assertTrue(browser.post("/KSS/customercontactcase", form).body().contains("name=\"installationId\" type=\"text\" value=\"\""));
    browser.get("/KSS/customercontactcase?method=destroyCustomerContactCase&caseTypeId=6002&caseId=" + caseId);
    assertEquals("Makulerat cancels the case", 4, status(caseId));
    assertTrue(browser.get("/KSS/customercontactcase?method=openSearchCase").body().contains("<h1>Sök kundkontaktärende</h1>"));

    String info = "Massregistrerat " + System.nanoTime();
    // massRegisterVecSize gives the count of indexed rows, 0 and 1 here.
    assertTrue(browser.post("/KSS/customercontactcase", fields("method", "massRegisterCustomerContactCase", "caseTypeId", "6002",
        "massRegisterVecSize", "2", "districtId", "6001", "caseInfo", info, "installationId0", "1000", "network0", "", "customerId0", "",
        "installationId1", "2002", "network1", "", "customerId1", "")).body().contains("<span id=\"createdCases\">2</span>"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT INSTALLATION_ID FROM ARENDEADM.CASE_INFO WHERE CASE_INFO = ? AND CASE_TYPE_ID = 6002 ORDER BY INSTALLATION_ID")) {
      pst.setString(1, info);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("1000", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("2002", rs.getString(1));
    }
  }

  @Test
  public void aCustomerContactCaseOverSeveralInstallationsGetsAndLosesSubCases() throws Exception {
    Map<String, String> form = FocusHost.formFields(browser.get("/KSS/customercontactcase?method=prepareCustomerContactCase").body().split("<h2>Massregistrering</h2>")[0]);
    form.put("caseTypeId", "311");
    form.put("caseInfo", "Flera anläggningar");
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(browser.post("/KSS/customercontactcase", form).body());
    assertTrue(id.find());
    String caseId = id.group(1);
    Map<String, String> search = fields("method", "custConCallback", "caseId", caseId, "caseTypeId", "311", "districtId", "6001",
        "caseInfo", "Flera anläggningar", "search", "instcustomer", "IInstallationId", "1000");
    assertTrue(browser.post("/KSS/customercontactcase", search).body().contains("<td class=\"subInstallation\">1000</td>"));
    search.put("search", "address");
    search.put("IInstallationId", "");
    search.put("IStreet", "Provgatan");
    assertTrue(browser.post("/KSS/customercontactcase", search).body().contains("value=\"85001@E@1000\""));
    String page = browser.post("/KSS/customercontactcase", fields("method", "createSubCase", "caseId", caseId, "caseTypeId", "311",
        "installation", "85001@E@1000")).body();
    assertTrue(page.contains("<td class=\"subInstallation\">85001</td>"));
    // Sub cases are type 147: 1000 from the installation search and 85001 from createSubCase,
    // ordered by installation.
    assertEquals("1000 85001", subCaseInstallations(caseId));

    // Searching after the 85001 cell finds that row's remove link and not the one for 1000.
    Matcher sub = Pattern.compile("subCaseId=(\\d+)\">Ta bort</a></td></tr>").matcher(page.substring(page.indexOf(">85001<")));
    assertTrue(sub.find());
    assertTrue(!browser.get("/KSS/customercontactcase?method=removeInstallation&caseTypeId=311&caseId=" + caseId + "&subCaseId=" + sub.group(1))
        .body().contains("<td class=\"subInstallation\">85001</td>"));
    assertEquals("1000", subCaseInstallations(caseId));
  }

  @Test
  public void aMeterReadingCorrectionCaseShowsItsReadingsAndIsRegisteredAndChanged() throws Exception {
    HttpResponse<String> route = browser.get("/KSS/focuscase?method=routeToCase&caseId=95501");
    // Case 95501 routes to the incorrect reading page of type 339.
    assertTrue(route.headers().firstValue("Location").get().endsWith("method=getIncorrectReadingCase&caseTypeId=339&forwardTo=w1IncorrectReadingCase&caseId=95501"));
    String page = browser.get("/KSS/focuscase?method=getIncorrectReadingCase&caseTypeId=339&forwardTo=w1IncorrectReadingCase&caseId=95501").body();
    assertTrue("the annual consumption of counter NN", page.contains("räkneverk NN") && page.contains("<span id=\"annualConsumption\">3600</span>"));
    assertTrue("the consumption since the reading before", page.contains("<td>2000.0</td>"));

    Map<String, String> form = FocusHost.formFields(browser.get("/KSS/focuscase?method=getIncorrectReadingCase&caseTypeId=339"
        + "&forwardTo=w1IncorrectReadingCase&installationId=95501&customerId=2001").body());
    form.put("caseInfo", "Kunden anmäler fel ställning");
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(browser.post("/KSS/focuscase", form).body());
    assertTrue("the correction case is registered", id.find());
    assertEquals("339 95501 2001 Kunden anmäler fel ställning", caseRow("SELECT CASE_TYPE_ID || ' ' || INSTALLATION_ID || ' ' || CUSTOMER_ID || ' ' || CASE_INFO"
        + " FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + id.group(1)));

    // meterReading[95612] is keyed by the reading row id, and its type field follows the same key.
    form = fields("method", "updateOrCreateIncorrectReadingCase", "forwardTo", "w1IncorrectReadingCase", "caseId", "95502", "caseTypeId", "339",
        "caseInfo", "Ny ställning", "meterReading[95612]", "1950", "meterReading[95612]type", "A");
    assertTrue(browser.post("/KSS/focuscase", form).body().contains("value=\"1950\""));
    // Ordered by BEFORE_CHANGE descending: the stored 1900 (1, E) comes first, then the new 1950
    // (0, A).
    assertEquals("the changed reading is kept beside the stored one", "1900 1 E, 1950 0 A", caseRow("SELECT LISTAGG(METER_READING || ' ' || BEFORE_CHANGE"
        + " || ' ' || READING_TYPE, ', ') WITHIN GROUP (ORDER BY BEFORE_CHANGE DESC) FROM ARENDEADM.WMS_COMPACT_CASE_METER_READING WHERE CASE_ID = 95502"
        + " AND READING_DATE_TIME = DATE '2026-11-30'"));
  }

  /**
   * Gives the first column of the first row and fails when there is no row.
   */
  private static String caseRow(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }

  /**
   * Installation ids separated by spaces in ascending order; an empty string when there are no sub
   * cases.
   */
  private static String subCaseInstallations(String caseId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT INSTALLATION_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 147 ORDER BY INSTALLATION_ID")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      StringBuilder installations = new StringBuilder();
      while (rs.next()) {
        installations.append(installations.length() == 0 ? "" : " ").append(rs.getString(1));
      }
      return installations.toString();
    }
  }

  /** The case's handling group and the group it was sent from (misc info 50). */
  private static String groupAndSender(String caseId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT C.HANDLING_GROUP_ID, (SELECT MAX(M.\"VALUE\") FROM ARENDEADM.WMS_CASE_MISC_INFO M WHERE M.CASE_ID = C.CASE_ID"
        + " AND M.CASE_MISC_INFO_TYPE = 50) FROM ARENDEADM.CASE_INFO C WHERE C.CASE_ID = ?")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1) + " " + rs.getString(2);
    }
  }

  /**
   * Takes name and value pairs in order; an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, String> fields(String... nameValues) {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      fields.put(nameValues[i], nameValues[i + 1]);
    }
    return fields;
  }

  @Test
  public void aCommandRunsAndTheTemplateHelperFindsUsersAndHandlers() throws Exception {
    String info = browser.get("/KSS/command?method=getCommandInfo&commandId=6001").body();
    // Command 6001 takes the key to act on through setter_Key.
    assertTrue(info.contains("Ladda om listcache") && info.contains("name=\"setter_Key\""));
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "executeCommand");
    form.put("commandId", "6001");
    form.put("setter_Key", "DISTRICT_LIST");
    assertTrue(browser.post("/KSS/command", form).body().contains("Kommando 6001 är kört."));

    assertTrue(browser.get("/KSS/templateHelper?method=searchAcsUsers&dispatchPage=acsUserSearch&acsUsername=kss").body()
        .contains("<td class=\"user\">kss</td>"));
    assertTrue(browser.get("/KSS/templateHelper?method=getTableModel&tableSource=HANDLERS&handlingGroupId=6001").body()
        .contains("<td>kss</td><td>Test</td><td>KSS</td>"));
  }

  /** Calls a DWR utility as the pages' engine.js does and returns the script it answers. */
  private static String dwr(String script, String method, String param) throws Exception {
    // Called for its side effect of setting the static field, which is read directly below.
    http();
    // One call with one string parameter, in the line format engine.js posts.
    String body = "callCount=1\nc0-scriptName=" + script + "\nc0-methodName=" + method + "\nc0-id=1_1\nc0-param0=string:" + param + "\nxml=true\n";
    return http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/" + script + "." + method + ".dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String registerCase(String info) throws Exception {
    Map<String, String> form = FocusHost.formFields(browser.get("/WMS/jsp/wms/w1/cases.jsp").body().split("<h2>Nytt ärende</h2>")[1]);
    form.put("caseInfo", info);
    form.put("caseDate", "2026-03-01");
    String page = browser.post("/KSS/focuscase", form).body();
    Matcher id = Pattern.compile("<span id=\"caseId\">(\\d+)</span>").matcher(page);
    assertTrue("the new case is shown with its number", id.find());
    assertTrue(page.contains(info));
    assertTrue("the new case shows its type and date", page.contains("6001 Allmänt WMS-ärende") && page.contains("2026-03-01"));
    return id.group(1);
  }

  private static void setTimestamp(String caseId, String caseTimestampId, String date) throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "setTimestamp");
    form.put("forwardTo", "w1Case");
    form.put("caseId", caseId);
    form.put("caseTypeId", "6001");
    form.put("setCaseTimestampId", caseTimestampId);
    form.put("setCaseTimestampDate", date);
    form.put("setCaseTimestampSign", "kss");
    assertEquals(200, browser.post("/KSS/focuscase", form).statusCode());
  }

  /**
   * Fails the test when the case has no row for that timestamp.
   */
  private static String caseTimestampId(String caseId, int timestampId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = ?")) {
      pst.setInt(1, Integer.parseInt(caseId));
      pst.setInt(2, timestampId);
      ResultSet rs = pst.executeQuery();
      assertTrue("the case has timestamp " + timestampId, rs.next());
      return rs.getString(1);
    }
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

  /**
   * Takes the first protokoll.txt link on the page.
   */
  private static String pageDocumentId(String page) {
    Matcher doc = Pattern.compile("documentId=(\\d+)\">protokoll.txt<").matcher(page);
    assertTrue(doc.find());
    return doc.group(1);
  }

  private static HttpClient http;

  /** A second browser, signed in as kss, for the multipart post of the case page and the document. */
  private static synchronized HttpClient http() throws Exception {
    // Built once; later calls reuse its signed-in session.
    if (http == null) {
      http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
      // signed in to KSS as the first browser: the WMS sign-in (LoginFilter) takes WMS users only, kss reaches WMS by single sign-on
      String path = FocusHost.base() + "/KSS/index";
      // The first GET opens the session that the form sign-in below is posted in.
      http.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
      HttpResponse<String> in = http.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
          HttpResponse.BodyHandlers.ofString());
      assertNotNull(in.body());
    }
    return http;
  }

  /** Posts a case form as the page does (multipart), with one attached file when a file field is given. */
  private static String postMultipart(Map<String, String> fields, String fileField, String fileName, String content) throws Exception {
    // The boundary changes on each call; a field value holding the boundary text would break the
    // body.
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    if (fileField != null) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"")
          .append(fileName).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n");
    }
    // The closing delimiter ends with "--".
    body.append("--").append(boundary).append("--\r\n");
    // Sent as UTF-8 so the Swedish characters arrive as the asserts expect them.
    return http().send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/focuscase"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }
}
