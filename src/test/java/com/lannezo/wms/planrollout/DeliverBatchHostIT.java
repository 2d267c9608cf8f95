/*
 * Drives the roll-out planning controller over HTTP as a signed-in planner and checks each
 * background job's effects in the database. Each test builds its own data.
 * PlanRollOutHostIT.network gives a site array, used here with the network at index 0 and
 * installations at 1 and 2. An area name built from the current time keeps separate runs apart. A
 * background action always takes two requests: the first validates the input and answers with the
 * job's name, then executeJob with sendJobToQueue queues it. The test then polls
 * WMS_BACKGROUND_JOB once a second until that job is done. The work-order handler is on only
 * around jobs that send work orders.
 */
package com.lannezo.wms.planrollout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Delivering a roll-out batch of part W2 through the started host, signed in as kss: from the batch
 * overview (an installation with a customer's contract) a performer unit and a delivery date (both required) are sent as a background job
 * (through the queue to BackgroundMDB); the batch and its planned sub case get the unit and the
 * date, the sub case its timestamp 518 and the batch its timestamp 471, and the result shows the
 * batch as delivered; with the work-order handler on, 518 creates the sub case's AMM meter work order (151) and sends it to
 * the file endpoint (MESSAGE_LOG). On the delivered batch, Sätt tidsläge 469 opens the meter work orders and 549 sends the
 * customer letters (232), and Skapa aktiveringsarbetsordrar (514, a unit required) makes and sends the activation work order
 * (203) of an activated sub case (336). A batch is cancelled in the background (timestamp 456 on the batch cancels it and its sub cases), and
 * the installations of a search (a network is required) are counted in the background, and those of a network that are
 * in no batch listed.
 */
public class DeliverBatchHostIT {

  @Test
  public void deliversABatchInTheBackground() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    // site[0] is used as the network and site[1] as an installation in it.
    String[] site = PlanRollOutHostIT.network();
    // The contract row gives the installation a customer, which the delivered work order and
    // letters need. The row takes the installation id as its own contract id too.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "INSERT INTO ANLADM.INFO_INST_CONTRACT (INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, CUSTOMER_ID, STATUS,"
        + " PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ) VALUES (?, ?, ?, DATE '2020-01-01', '1000', '1', '1500', 'HA', '1')")) {
      pst.setString(1, site[1]);
      pst.setString(2, site[1]);
      pst.setString(3, site[0]);
      pst.executeUpdate();
    }
    // The time in the name lets the AMM_AREA lookup below find only this run's batch.
    String area = "Leverans " + System.currentTimeMillis();
    // The order matters: the criteria are saved, the search runs, and createRollOutBatch builds
    // the batch from that search's result.
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", "Syd", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area);
    // The sub case is found by installation alone, so the installation must have no other case at
    // this point.
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE INSTALLATION_ID = ?", site[1]);
    assertTrue(planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch).body().contains("Leverera batch"));

    // An empty performerUnitId is refused before any job is made.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "deliverBatch", "runInBackground", "true", "caseId", batch,
        "performerUnitId", "", "rolloutDate", "2099-05-15", "infoLetterScheduleDate", "")).body().contains("Utförarenhet är obligatoriskt."));
    String name = "Skickar planeringsdata: Syd-" + area;
    // The job name is the region and the area joined by a dash after the fixed prefix; runJob
    // polls for it.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "deliverBatch", "runInBackground", "true", "caseId", batch,
        "performerUnitId", "3000", "rolloutDate", "2099-05-15", "infoLetterScheduleDate", "")).body().contains(name));
    // The handler must be on while the job runs, because timestamp 518 set inside the job creates
    // and sends the meter work order.
    handlerActive("true");
    String job;
    try {
      job = runJob(planner, name);
    } finally {
      handlerActive("false");
    }
    // The batch and its sub case must both carry the chosen unit and date.
    for (String c : new String[] {batch, subCase}) {
      assertEquals("3000", value("SELECT PERFORMER_UNIT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c));
      assertEquals("2099-05-15", value("SELECT TO_CHAR(CASE_DATE, 'YYYY-MM-DD') FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c));
    }
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 518 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", subCase));
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 471 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", batch));
    // Here letter 232 only has a SCHEDULE_DATE. Its TIMESTAMP_DATE is checked only after 549
    // further down.
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 232 AND SCHEDULE_DATE IS NOT NULL AND CASE_ID = ?", subCase));
    // The job's result page is fetched by the job id that runJob returns.
    assertTrue(planner.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body()
        .contains("Levererad: Planeringsdata skickad"));

    // 518 set the sub case's planned create-work-order timestamp 443: the AMM meter work order (151) for unit 3000, sent
    // by the sub case's Skicka arbetsorder (511) through the AMM delivery handler to the file endpoint.
    String wo = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 151 AND PERFORMER_UNIT_ID = 3000 AND PARENT_CASE_ID = ?", subCase);
    // value gives null when no row matches, so a missing work order fails here rather than in the
    // queries that follow.
    assertTrue("the meter work order is created", wo != null);
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 468 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", wo));
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 511 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", subCase));
    // The message log row ties the work order's case id to the event, the file endpoint and the
    // outgoing direction.
    assertEquals("the message handler logs the sent work order", "1", value("SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = "
        + "'SEND_WORKORDERS_FROM_WMS' AND ENDPOINT_NAME = 'AMM_FILE_W2' AND DIRECTION = 'OUT' AND CASE_ID = ?", wo));

    // Sätt tidsläge on the batch: 469 opens its meter work orders, 549 sends the sub cases' customer letters.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "setTimestamp", "runInBackground", "true", "caseId", batch,
        "setTimestampId", "")).body().contains("ID för tidsläge är obligatoriskt"));
    // Timestamp 469 sends no work orders, so the handler stays off for this job.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "setTimestamp", "runInBackground", "true", "caseId", batch,
        "setTimestampId", "469")).body().contains("Sätter mätarbetsordrar till öppna"));
    // Only completion matters here, so runJob's returned id is not kept.
    runJob(planner, "Sätter mätarbetsordrar till öppna");
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 469 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", wo));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "setTimestamp", "runInBackground", "true", "caseId", batch,
        "setTimestampId", "549")).body().contains("Skicka om kundbrev"));
    runJob(planner, "Skicka om kundbrev");
    // After the resend, 232 now has a TIMESTAMP_DATE as well as its schedule date.
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 232 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", subCase));

    // Skapa aktiveringsarbetsordrar: a sub case whose meter change is activated (336, set here as the meter work order's
    // report would) gets its activation work order (203) for the chosen unit, sent to AMM.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("UPDATE ARENDEADM.CASE_TIMESTAMP"
        + " SET TIMESTAMP_DATE = SYSDATE, TIMESTAMP_SIGN = 'kss' WHERE TIMESTAMP_ID = 336 AND CASE_ID = ?")) {
      // Timestamp 336 is dated directly in the database, and this must happen before the
      // activation job runs.
      pst.setString(1, subCase);
      pst.executeUpdate();
    }
    assertTrue(planner.post("/KSS/planRollOut", form("method", "createActivateServiceWO", "runInBackground", "true", "caseId", batch,
        "performerUnitId", "")).body().contains("Utförarenhet är obligatorisk"));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "createActivateServiceWO", "runInBackground", "true", "caseId", batch,
        "performerUnitId", "3000")).body().contains("Skapar service arbetsordrar"));
    // The handler is on only for this job, because the activation work order is sent while the job
    // runs.
    handlerActive("true");
    try {
      runJob(planner, "Skapar service arbetsordrar");
    } finally {
      handlerActive("false");
    }
    String activation = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 203 AND PERFORMER_UNIT_ID = 3000 AND PARENT_CASE_ID = ?", subCase);
    assertTrue("the activation work order is created", activation != null);
    // Only the event and case id are checked for the activation order, not the endpoint.
    assertEquals("1", value("SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = 'SEND_WORKORDERS_FROM_WMS' AND CASE_ID = ?", activation));
  }

  /** Confirms the background job of the last request and waits until a job of that name has run since; returns its id. */
  private static String runJob(FocusHost.Client planner, String name) throws Exception {
    // NVL turns "no earlier job" into 0. Polling for ids above this value keeps a finished job of
    // the same name from an earlier run from being taken.
    String before = value("SELECT NVL(MAX(JOB_ID), 0) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ?", name);
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    String job = null;
    // There are at most 60 polls one second apart, and the loop stops at the first finished job
    // found.
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      // MAX always returns one row, holding null when nothing matches, so value gives null and the
      // loop goes on.
      job = value("SELECT MAX(JOB_ID) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ? AND STATUS = 'Klart' AND JOB_ID > " + before, name);
    }
    assertTrue("the job has run: " + name, job != null);
    return job;
  }

  /** Turns the server's work-order handler on or off as the property administration does (DWR). */
  private static void handlerActive(String value) throws Exception {
    // The DWR body is the same as the sign-in variant in the other test class, except that the
    // value is passed as a string.
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + value + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    // A fresh cookie store keeps this sign-in apart from the planner's session.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    http.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    http.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
    String answer = http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    // The reply quotes the saved value, so finding it confirms the switch.
    assertTrue(answer, answer.contains("=\"" + value + "\";"));
  }

  @Test
  public void cancelsABatchInTheBackground() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] site = PlanRollOutHostIT.network();
    String area = "Makulering " + System.currentTimeMillis();
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", "Syd", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area);
    // The overview of a new batch offers background cancelling.
    assertTrue(planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch).body().contains("Makulera batch i bakgrunden"));
    // An empty caseId is refused before any job is made.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "deleteRollOutBatch", "runInBackground", "true", "caseId", ""))
        .body().contains("Ingen batch är vald"));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "deleteRollOutBatch", "runInBackground", "true", "caseId", batch))
        .body().contains("Makulerar batch"));
    // No job name is polled here. The test waits on the sub cases' status instead.
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    String status = null;
    // The loop ends once the lowest status among the batch's children is 4, meaning no child has a
    // lower status. MIN over no children gives null, which keeps polling.
    for (int i = 0; i < 60 && !"4".equals(status); i++) {
      Thread.sleep(1000);
      status = value("SELECT MIN(STATUS_ID) FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ?", batch);
    }
    assertEquals("the batch and its sub cases are cancelled", "4", status);
    // The batch's own timestamp 456 is checked separately, since the status query reads only the
    // children.
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 456 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", batch));
  }

  @Test
  public void countsTheSitesOfASearchInTheBackground() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] site = PlanRollOutHostIT.network();
    // An empty area and region are refused with the required-criteria message.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "countSitesInSearch", "runInBackground", "true", "ammArea", "", "regionInp", ""))
        .body().contains("Du måste ange samtliga obligatoriska sökkriterier."));
    // The job name embeds the area, which is built from the network id.
    String name = "Söker anläggningar i Räkning " + site[0] + " AMM området.";
    assertTrue(planner.post("/KSS/planRollOut", form("method", "countSitesInSearch", "runInBackground", "true", "ammArea",
        "Räkning " + site[0], "regionInp", "Syd", "netWorks", site[0])).body().contains(name));
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    String job = null;
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      // Unlike runJob, there is no lower job-id bound, so the newest finished job with this name
      // is taken.
      job = value("SELECT MAX(JOB_ID) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ? AND STATUS = 'Klart'", name);
    }
    assertTrue("the job has run", job != null);
    // The job's page shows the count of installations found in the network.
    assertTrue(planner.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body()
        .contains("<span id=\"numberOfSitesInSearch\">2</span>"));

    // The installations of the network that are in no batch (the search's area is in the session now).
    assertTrue(planner.post("/KSS/planRollOut", form("method", "countInstallationNotIncludedInBatch", "runInBackground", "true"))
        .body().contains("Välj ett nätområde."));
    // The job name lists the networks, here only site[0].
    name = "Söker installationer som ej är med i en batch i området/områdena: " + site[0];
    assertTrue(planner.post("/KSS/planRollOut", form("method", "countInstallationNotIncludedInBatch", "runInBackground", "true",
        "networksNotPlanedFor", site[0])).body().contains(name));
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    job = null;
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      job = value("SELECT MAX(JOB_ID) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ? AND STATUS = 'Klart'", name);
    }
    assertTrue("the job has run", job != null);
    String page = planner.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body();
    // Both installations of the network must be listed, the first with its network in the next
    // cell.
    assertTrue(page, page.contains("<tr><td>" + site[1] + "</td><td>" + site[0] + "</td>") && page.contains("<tr><td>" + site[2] + "</td>"));
  }

  @Test
  public void leavesOutAnInstallationWithAnOpenMeterChangeWhenTwoNetworksAreSearched() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] a = PlanRollOutHostIT.network();
    String[] b = PlanRollOutHostIT.network();
    // An open meter-change case (type 157, status 2) on a's installation is what should keep it
    // out of the result.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("INSERT INTO ARENDEADM.CASE_INFO"
        + " (CASE_ID, CASE_TYPE_ID, CASE_NAME, STATUS_ID, INSTALLATION_ID, NETWORK, CASE_DATE) VALUES (?, 157, 'Mätarbyte fjärr (prov)', 2, ?, ?, DATE '2026-01-01')")) {
      // The id is built from nanoTime so that it differs between runs.
      pst.setLong(1, 900000000L + System.nanoTime() % 100000000L);
      pst.setString(2, a[1]);
      pst.setString(3, a[0]);
      pst.executeUpdate();
    }
    // an area in the session, as a search leaves it; then the installations of both networks that are in no batch
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "ammArea", "Omr 7501", "regionInp", "Syd", "netWorks", b[0]));
    // a's network goes in the query string and b's in the body under the same parameter name, so
    // the request carries both networks.
    planner.post("/KSS/planRollOut?networksNotPlanedFor=" + a[0], form("method", "countInstallationNotIncludedInBatch",
        "runInBackground", "true", "networksNotPlanedFor", b[0]));
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    String job = null;
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      // The job name lists both networks, so it is matched with LIKE on b's network alone.
      job = value("SELECT MAX(JOB_ID) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE STATUS = 'Klart' AND NAME LIKE '%' || ? || '%'", b[0]);
    }
    assertTrue("the job has run", job != null);
    String page = planner.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body();
    // b's installation is listed, and a's is left out because of its open meter change.
    assertTrue(page, page.contains("<tr><td>" + b[1] + "</td>") && !page.contains("<tr><td>" + a[1] + "</td>"));
  }

  /**
   * Binds one string parameter and returns the first column of the first row, or null when there
   * are no rows.
   */
  private static String value(String sql, String arg) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, arg);
      // The result set closes with its statement at the end of the try.
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * Same pairing as in the other test class: names at even indexes, values at the odd ones, in the
   * posted order.
   */
  private static Map<String, String> form(String... pairs) {
    Map<String, String> m = new LinkedHashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      m.put(pairs[i], pairs[i + 1]);
    }
    return m;
  }
}
