/*
 * Drives the delivery-handler administration screen and the case timestamp form over HTTP as a
 * signed-in user, then checks the outcome in the database and in files under the host's base
 * directory. The first test saves performer units and work-order groups of a case type and reads
 * them back through joined rows. The other two turn the server's work-order handler on with a DWR
 * call and set case timestamps so that a work order is made and sent. They then look for the
 * written XML in the batch's temporary folder, or for the combined file in the out folder. The
 * handler is always switched off again in a finally block.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The delivery handlers of part W2 through the started host, signed in as kss: the performer units and
 * work-order groups of the try-out case type 35001 are shown, a unit's user (found by user name) and a
 * new work-order group come from the action's templates, a unit without users is refused, and saving
 * stores the unit's user per district and the group with its work-order type. StreamServe: performer unit 99500 gets
 * delivery method 99501 (StreamServeWorkOrderDeliveryHandler) in the screen; with the work-order handler on, the work
 * orders it gets are written as StreamServe XML in the batch's temporary work-order folder (control reading 99601 and
 * meter change 99651), and the batch's 99501 combines the folder's files into one outgoing file.
 */
public class DeliveryHandlerHostIT {

  @Test
  public void savesTheDeliveryHandlersOfACaseType() throws Exception {
    // The client keeps the signed-in session, so every later get and post in this test runs as
    // kss.
    FocusHost.Client browser = FocusHost.signIn("/KSS/deliveryHandlerAdministration?method=dispatch&dispatchPage=deliveryHandlerAdministration", "kss", "kss");
    // Before anything is saved, the view of case type 35001 must already list the group whose
    // legend carries id 35002.
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=viewDeliveryHandlersForCaseType&caseTypeId=35001").body()
        .contains("<legend>Arbetsorder leveransprov W2 (35002)</legend>"));
    // The unit's fields are prefixed with its id. The value 2 is the user id looked up from the
    // user name kss, the same id that the save below sends and that the join query filters on.
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=getPerformerUserVO&performerUnitId=8001&performerUsername=kss").body()
        .contains("name=\"8001.performerUserIds\" value=\"2\""));
    // The template keeps the group id it is given as its hidden workOrderGroupIds value.
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=getWorkOrderGroup&workOrderGroupId=7001&workOrderGroupName=Ny").body()
        .contains("name=\"workOrderGroupIds\" value=\"7001\""));

    // Unit 8002 is sent without any performerUserIds field, so the save is refused with this
    // message instead of storing a unit that has no users.
    assertTrue(browser.post("/KSS/deliveryHandlerAdministration", form("method", "saveDeliveryHandlersForCaseType", "caseTypeId", "35001",
        "performerUnitIds", "8002", "8002.name", "Norr", "8002.performerDeliveryMethodId", "1")).body()
        .contains("Every performer unit must have at least one performer connected to it"));

    // Each id listed in performerUnitIds or workOrderGroupIds needs its own fields, named with
    // that id and a dot. The user's fields add the user id as a second prefix, as in
    // 8001.2.username. Listing 8001 under performerUnit.directlyToPerformer is what the query
    // below reads back as Y.
    String page = browser.post("/KSS/deliveryHandlerAdministration", form("method", "saveDeliveryHandlersForCaseType", "caseTypeId", "35001",
        "caseTypeGroupId", "", "performerUnitIds", "8001", "8001.name", "Montörerna Syd", "8001.performerDeliveryMethodId", "2",
        "performerUnit.directlyToPerformer", "8001", "8001.performerUserIds", "2", "8001.2.username", "kss", "8001.2.performerUserDistrictIds", "1000",
        "workOrderGroupIds", "35002", "35002.Id", "35001", "35002.workOrderCaseTypeId", "35001", "35002.workOrderGroupInternalUnitId", "W2",
        "35002.workOrderGroupInternalUnitName", "Provenhet W2", "35002.workOrderTypeIds", "7001")).body();
    assertTrue(page.contains("<legend>Montörerna Syd (8001)</legend>"));
    assertTrue(page.contains("Nyanslutning (prov) (7001)"));
    // rows joins every row with commas, so the single value 8001:1000:Y:2 shows exactly one group
    // row for the case type. Its join on USER_ID 2 shows the user was stored for that unit and
    // district 1000. A second row would add a comma and fail the comparison.
    assertEquals("8001:1000:Y:2", rows("SELECT G.PERFORMER_UNIT_ID || ':' || G.DISTRICT_ID || ':' || G.DIRECTLY_TO_PERFORMER || ':' || G.PERFORMER_DELIVERY_METHOD_ID"
        + " FROM ARENDEADM.PERFORMER_GROUP G JOIN ARENDEADM.PERFORMER_GROUP_USER U ON U.CASE_TYPE_ID = G.CASE_TYPE_ID AND U.PERFORMER_UNIT_ID = G.PERFORMER_UNIT_ID"
        + " AND U.DISTRICT_ID = G.DISTRICT_ID AND U.USER_ID = 2 WHERE G.CASE_TYPE_ID = 35001"));
    // The group sent under prefix 35002 carries Id 35001, which is the group id stored here. Its
    // one work-order type, 7001, lands in CASE_TYPE_ID.
    assertEquals("7001", rows("SELECT T.CASE_TYPE_ID FROM ARENDEADM.PERFORMER_WORK_ORDER_TYPE T WHERE T.PERFORMER_WORK_ORDER_GROUP_ID = 35001"));
  }

  @Test
  public void aWorkOrderToAStreamServePerformerIsWrittenAsXml() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/deliveryHandlerAdministration?method=dispatch&dispatchPage=deliveryHandlerAdministration", "kss", "kss");
    // Unit 99500 with delivery method 99501 and user 2 in district 6001. sendWorkOrder later finds
    // the sent work orders by this unit id.
    String page = browser.post("/KSS/deliveryHandlerAdministration", form("method", "saveDeliveryHandlersForCaseType", "caseTypeId", "99501",
        "caseTypeGroupId", "", "performerUnitIds", "99500", "99500.name", "StreamServe avläsning", "99500.performerDeliveryMethodId", "99501",
        "99500.performerUserIds", "2", "99500.2.username", "kss", "99500.2.performerUserDistrictIds", "6001")).body();
    // The page is the failure message, so a failed check prints the whole response.
    assertTrue(page, page.contains("<legend>StreamServe avläsning (99500)</legend>"));
    assertEquals("99500:6001:99501", rows("SELECT PERFORMER_UNIT_ID || ':' || DISTRICT_ID || ':' || PERFORMER_DELIVERY_METHOD_ID"
        + " FROM ARENDEADM.PERFORMER_GROUP WHERE CASE_TYPE_ID = 99501"));
    // The setting is stored on the server. It must be on before the timestamps below are set, and
    // the finally block turns it off so that a failed assertion does not leave it on.
    handlerActive(true);
    try {
      String wo = sendWorkOrder(browser, "99601", "99501", "99712");
      // The file is found by its taskId in the folder named after batch 99600, not by a file name.
      String xml = workOrderFile("99600", wo);
      assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>") && xml.contains("<batchId>99600</batchId>")
          && xml.contains("<areaName>KA99600</areaName>") && xml.contains("<meterNumber>K1-1500</meterNumber>")
          && xml.contains("<customerPostalAddress>21111  Malmö</customerPostalAddress>") && xml.contains("<readingCause>RT_CTRL</readingCause>"));
      // The meter-change case has a case type other than the control reading, and its file lies in
      // batch 99650's folder with its own area name.
      String meterChange = sendWorkOrder(browser, "99651", "157", "99765");
      assertTrue(workOrderFile("99650", meterChange).contains("<areaName>Mätarbyte StreamServe</areaName>"));
    } finally {
      handlerActive(false);
    }
  }

  @Test
  public void aBatchCombinesItsStreamServeWorkOrdersInOneFile() throws Exception {
    // as on a fresh install, there is no history folder yet
    File history = new File(FocusHost.BASEDIR, "target/wms/amm/tmp/history");
    if (history.exists()) {
      try (Stream<Path> files = Files.walk(history.toPath())) {
        // Paths are sorted deepest first, because File.delete fails on a directory that still has
        // entries. The history folder itself goes last.
        files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
      }
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    handlerActive(true);
    try {
      String wo = sendWorkOrder(browser, "99602", "99501", "99722");
      // Setting timestamp 99702 on case 99600 produces the combined file. It must come after
      // sendWorkOrder, so that the batch folder already holds the work order's file.
      setTimestamp(browser, "99600", "99500", "99702");
      // Only the name's ending is known. Exactly one match is required, so the out folder must not
      // hold such a file from an earlier run.
      File[] out = new File(FocusHost.BASEDIR, "target/wms/amm/out").listFiles((dir, name) -> name.endsWith("99600_KA99600.xml"));
      assertEquals(1, out.length);
      String xml = new String(Files.readAllBytes(out[0].toPath()), StandardCharsets.ISO_8859_1);
      assertTrue(xml, xml.contains("<taskId>" + wo + "</taskId>") && xml.contains("<customerName>Andersson Anna</customerName>")
          && xml.contains("<debitGroup1>Kontrollavläsning anläggning</debitGroup1>") && xml.contains("<customerPostalAddress>21111  Malmö</customerPostalAddress>"));
      // The move is checked right after the history folder was removed above, so it must create
      // that folder itself.
      assertTrue("the batch's folder is moved to the history", !new File(FocusHost.BASEDIR, "target/wms/amm/tmp/99600").exists()
          && new File(FocusHost.BASEDIR, "target/wms/amm/tmp/history/99600").isDirectory());
    } finally {
      handlerActive(false);
    }
  }

  /** Sets the create-work-order timestamp of a case, then the Skicka arbetsorder (511) made under it; gives the work order. */
  private static String sendWorkOrder(FocusHost.Client browser, String caseId, String caseTypeId, String createTimestampId) throws Exception {
    // The first call makes the work order under its create timestamp. The query then picks the 511
    // row whose parent is that create timestamp, and setting that row sends the work order.
    setTimestamp(browser, caseId, caseTypeId, createTimestampId);
    setTimestamp(browser, caseId, caseTypeId, rows("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + caseId
        + " AND TIMESTAMP_ID = 511 AND PARENT_CASE_TIMESTAMP_ID = " + createTimestampId));
    // If no child has unit 99500, rows gives an empty string. If several have it, the ids come
    // back comma-joined and workOrderFile finds no match.
    return rows("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + caseId + " AND PERFORMER_UNIT_ID = 99500");
  }

  private static void setTimestamp(FocusHost.Client browser, String caseId, String caseTypeId, String caseTimestampId) throws Exception {
    // The date and sign are fixed, so every call in these tests stamps the same moment.
    String page = browser.post("/KSS/focuscase", form("method", "setTimestamp", "forwardTo", "w1Case", "caseId", caseId, "caseTypeId", caseTypeId,
        "setCaseTimestampId", caseTimestampId, "setCaseTimestampDate", "2026-12-13 09:00:00", "setCaseTimestampSign", "kss")).body();
    assertTrue(page, !page.contains("Ett fel uppstod"));
  }

  /** The StreamServe file of a work order in the batch's temporary work-order folder (one file per message id). */
  private static String workOrderFile(String batchId, String workOrderId) throws Exception {
    // The files are read in no fixed order and the first with a matching taskId is returned, so
    // each work order id must occur in only one file.
    for (File f : new File(FocusHost.BASEDIR, "target/wms/amm/tmp/" + batchId).listFiles()) {
      String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
      if (xml.contains("<taskId>" + workOrderId + "</taskId>")) {
        return xml;
      }
    }
    throw new AssertionError("no file of work order " + workOrderId + " in target/wms/amm/tmp/" + batchId);
  }

  /** Turns the server's work-order handler on or off as the property administration does (DWR), signed in as kss. */
  private static void handlerActive(boolean on) throws Exception {
    // A separate client with its own cookie store signs in on its own session. The first GET to
    // index gets a session cookie, and the form POST signs that session in.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    URI index = URI.create(FocusHost.base() + "/KSS/index");
    http.send(HttpRequest.newBuilder(index).build(), HttpResponse.BodyHandlers.ofString());
    http.send(HttpRequest.newBuilder(index).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
    // The DWR body calls savePropertyValues for scope SERVER, property workOrderHandlerActive and
    // host localhost, with one array element holding true or false.
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + on + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    String answer = http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    // The DWR reply assigns the saved value as a quoted string, so finding it confirms the new
    // setting.
    assertTrue(answer, answer.contains("=\"" + on + "\";"));
  }

  /**
   * Joins the first column of all rows with commas; no rows gives an empty string.
   */
  private static String rows(String sql) throws Exception {
    StringBuilder out = new StringBuilder();
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        // A null column value is appended as the text null.
        out.append(out.length() > 0 ? "," : "").append(rs.getString(1));
      }
    }
    return out.toString();
  }

  /**
   * Names sit at even indexes and values at the odd ones. LinkedHashMap keeps the posted order,
   * and a repeated name keeps its last value. An odd number of arguments throws
   * ArrayIndexOutOfBoundsException.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
