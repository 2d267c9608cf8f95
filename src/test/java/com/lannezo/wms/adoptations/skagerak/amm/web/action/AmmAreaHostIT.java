/*
 * Exercises the AMM area screens and the batch overview through FocusHost, signing in afresh in
 * each test and reading results back over JDBC. Area 28001 and installation 7501 must already
 * exist. Other tests insert their own area rows directly, each taking the next free id in its own
 * id range, so repeated runs and the other tests do not collide. Batch and sub case ids are looked
 * up after each screen step and fed into the next request, and background work is polled for up to
 * a minute.
 */
package com.lannezo.wms.adoptations.skagerak.amm.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The AMM area info and batch overview of part W2 through the started host, signed in as kss: the
 * batch of the try-out AMM area 28001 (installation 7501 given beforehand) is created, its planned
 * installations listed for Excel, and the batch overview sends a work-order status to the
 * application's own service UpdateAmmWorkOrdersPort (no active meter work order: answer 2); an
 * area id is required. An area's batch is also made in the background (CreateBatchAction), its sub case in the
 * installation's district.
 * A new area is previewed (its name is required) and saved with its region, period (typed in the Swedish
 * locale) and network.
 * The area's booking steps lead to the booking screens; a batch is delivered (timestamp 1148; a case id is required) and,
 * once booked, its customers get information letter 1 (timestamp 1140 on the sub case, through the letter stand-in).
 */
public class AmmAreaHostIT {

  @Test
  public void createsTheBatchOfAnAreaAndShowsItsOverview() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    // An empty ammId gives the "id saknas" message on the page.
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=").body().contains("showAmmArea: id saknas"));
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=28001").body().contains("Provområde W2"));
    // Creating the batch for area 28001 reports one planned installation, matching installation
    // 7501 given to the area.
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "28001")).body()
        .contains("Planerade: 1"));

    String batch;
    // Finds the area's batch case and its sub case of type 157. The batch must be of case type
    // 156, and the sub case must be for installation 7501 with case reason 72.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT A.CASE_ID, C.CASE_TYPE_ID, S.INSTALLATION_ID, S.CASE_REASON_ID FROM ARENDEADM.WMS_CASE_AMM_INFO A"
        + " JOIN ARENDEADM.CASE_INFO C ON C.CASE_ID = A.CASE_ID JOIN ARENDEADM.CASE_INFO S ON S.PARENT_CASE_ID = A.CASE_ID"
        + " AND S.CASE_TYPE_ID = 157 WHERE A.CASE_AMM_INFO_ID = 28001")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      batch = rs.getString(1);
      assertEquals(156, rs.getInt(2));
      assertEquals("7501", rs.getString(3));
      assertEquals("72", rs.getString(4));
    }
    // Once the batch exists, the area page offers the Excel list. The report request that follows
    // names no area, so it uses the one shown just before.
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=28001").body().contains("Excel: planerade anläggningar"));
    assertTrue(browser.get("/KSS/ammAreaInfo?method=createExcelReport&reportType=plannList").body().contains("<td>7501</td>"));

    assertTrue(browser.get("/KSS/ammBatchOverview?method=showBatchOverview&caseId=" + batch).body().contains("Provområde W2"));
    // The answer to this request is not checked.
    browser.get("/KSS/ammBatchOverview?method=testWS&caseId=" + batch);
    assertTrue(browser.post("/KSS/ammBatchOverview", form("method", "testWSupdateWO", "caseId", batch,
        "updateWOinstallationId", "7501", "updateWOStatus", "1", "updateWOComment", "Prov")).body().contains("Svar: 2"));
  }

  @Test
  public void createsTheBatchOfAnAreaInTheBackground() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // NVL makes the first run start at 61001, and each later run takes one above the highest id
      // in 61001–61499. For example, if 61007 is the highest, the area becomes 61008.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 61000) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 61001 AND 61499");
      rs.next();
      area = rs.getInt(1);
      // The area row carries its id in its name and is marked not manually edited with '0'. Its
      // network and installation links go into their own tables next.
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Bakgrundsområde " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2R')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '7501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    // The background job is named after the area, and that name identifies the job row polled
    // below.
    String name = "Skapar en ny batch för AMM område: Bakgrundsområde " + area;
    // With createInBackground set, the page must show the job name rather than a created batch.
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "showAmmArea", "ammId", "" + area, "createInBackground", "true",
        "satDate", "2099-06-01")).body().contains(name));
    // The queue response is not checked; the job table is polled instead.
    browser.post("/KSS/createBatch", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));

    String job = null;
    // Waits at most 60 polls of one second each for the job named after the area to reach status
    // 'Klart'.
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      job = value("SELECT JOB_ID FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE STATUS = 'Klart' AND NAME = ?", name);
    }
    assertTrue("the job has run", job != null);
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", "" + area);
    // The sub case of type 157 for installation 7501 under this batch must lie in district 7001.
    assertEquals("the sub case is in the installation's district", "7001",
        value("SELECT DISTRICT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = '7501' AND PARENT_CASE_ID = ?", batch));
    // The job's presentation page links the batch to the roll-out overview, and "&amp;" is the
    // HTML escape of '&' in that link.
    assertTrue(browser.get("/KSS/createBatch?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body()
        .contains("Batch <a href=\"planRollOut?method=loadRollOutOveview&amp;caseId=" + batch + "\">"));
  }

  @Test
  public void deliversABatchAndSendsItsCustomerLetters() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Uses the same next-free-id scheme in 87101–87999, with installation 35501 and network W2B.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 87100) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 87101 AND 87999");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Brevområde " + area + "', 'Region Syd (prov)', '0', DATE '2027-01-01', DATE '2027-12-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2B')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '35501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    // Each pair is a method of the area screen and the heading its page must show.
    String[][] steps = {{"plannBookingBatch", "Planera bokningsbatch"}, {"editBooking", "Ladda bokningar"}, {"showEditResources", "Redigera resurser"},
        {"editWorkingHours", "Arbetstid"}, {"showCreateWorksheet", "Skapa arbetsblad"}, {"telefoni", "Telefoni"}};
    for (String[] step : steps) {
      assertTrue(step[0], browser.get("/KSS/ammAreaInfo?method=" + step[0]).body().contains("<h1>AMM-område: " + step[1] + "</h1>"));
    }
    // Both the batch case and its type-157 sub case are read back, because the delivery and letter
    // checks below are on different cases.
    browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "" + area));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", "" + area);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND PARENT_CASE_ID = ?", batch);

    // An empty case id fails with the generic unexpected-error message.
    assertTrue(browser.post("/KSS/ammBatchOverview", form("method", "doDeliverbatch", "caseId", "")).body().contains("Ett oväntat fel uppstod."));
    assertTrue(browser.post("/KSS/ammBatchOverview", form("method", "doDeliverbatch", "caseId", batch)).body().contains("Brevområde " + area));
    // Delivery must leave timestamp 1148 with a date set, signed by the signed-in user, on the
    // batch case.
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 1148 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", batch));
    // Booking is requested before the letters are sent; its page is not checked.
    browser.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch);
    // Exporting message type 1 returns to the batch overview. The timestamp check that follows is
    // on the sub case, not on the batch.
    assertTrue(browser.post("/KSS/ammBatchOverview", form("method", "manualMessageExport", "caseId", batch, "messageType", "1")).body()
        .contains("<h1>Batchöversikt</h1>"));
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 1140 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", subCase));
  }

  /** The Excel list of the uploaded installations lists the installations given to the area (here without a batch). */
  @Test
  public void listsTheUploadedInstallationsOfAnAreaForExcel() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Uses the same next-free-id scheme in 61501–61999, kept apart from the background test's
      // range.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 61500) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 61501 AND 61999");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Uppladdat område " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2R')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '7501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=" + area).body().contains("Uppladdat område " + area));
    // The prevList report names no area, so it lists the area shown just before. Each row pairs
    // the installation with its network.
    String excel = browser.get("/KSS/ammAreaInfo?method=createExcelReport&reportType=prevList").body();
    assertTrue(excel.contains("Granska uppladdade anläggningar"));
    assertTrue(excel.contains("<td>7501</td><td>W2R</td>"));
  }

  @Test
  public void previewsAndSavesAnArea() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    // A preview without an area name is refused. With region -1, the name in regionNew is what
    // ends up stored, as the check after saving shows.
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "previewAmmArea", "ammAreaName", "", "region", "-1",
        "regionNew", "Region Väst W2", "networkId", "W2R", "startDate", "2027-01-01", "endDate", "2027-06-30")).body()
        .contains("Amm område måste anges."));
    // The nanoTime suffix makes the name unique, so the lookup by AMM_AREA finds one row.
    String name = "Sparat område " + System.nanoTime();
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "previewAmmArea", "ammAreaName", name, "region", "-1",
        "regionNew", "Region Väst W2", "networkId", "W2R", "startDate", "2027-01-01", "endDate", "2027-06-30")).body()
        .contains("2027-01-01 - 2027-06-30"));
    // The save request carries none of the area's fields, so it stores the area previewed just
    // before.
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "saveAmmArea")).body().contains("Skapa batch"));
    String area = value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", name);
    assertEquals("Region Väst W2", value("SELECT REGION FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", area));
    // TO_CHAR formats the date in the database, so the check compares plain text.
    assertEquals("2027-06-30", value("SELECT TO_CHAR(PERIOD_TO, 'YYYY-MM-DD') FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", area));
    assertEquals("W2R", value("SELECT NETWORK FROM ARENDEADM.WMS_CASE_AMM_NETWORK_ASS WHERE CASE_AMM_INFO_ID = ?", area));
  }

  /**
   * Binds the single string parameter and returns the first column of the first row, or null when
   * no row matches. The polling loop relies on that null.
   */
  private static String value(String sql, String parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, parameter);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * Builds an insertion-ordered map from alternating name and value arguments. A repeated name
   * keeps its last value.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
