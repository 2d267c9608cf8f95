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
 */
public class AmmAreaHostIT {

  @Test
  public void createsTheBatchOfAnAreaAndShowsItsOverview() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=").body().contains("showAmmArea: id saknas"));
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=28001").body().contains("Provområde W2"));
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "28001")).body()
        .contains("Planerade: 1"));

    String batch;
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
    assertTrue(browser.get("/KSS/ammAreaInfo?method=showAmmArea&ammId=28001").body().contains("Excel: planerade anläggningar"));
    assertTrue(browser.get("/KSS/ammAreaInfo?method=createExcelReport&reportType=plannList").body().contains("<td>7501</td>"));

    assertTrue(browser.get("/KSS/ammBatchOverview?method=showBatchOverview&caseId=" + batch).body().contains("Provområde W2"));
    browser.get("/KSS/ammBatchOverview?method=testWS&caseId=" + batch);
    assertTrue(browser.post("/KSS/ammBatchOverview", form("method", "testWSupdateWO", "caseId", batch,
        "updateWOinstallationId", "7501", "updateWOStatus", "1", "updateWOComment", "Prov")).body().contains("Svar: 2"));
  }

  @Test
  public void createsTheBatchOfAnAreaInTheBackground() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 61000) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 61001 AND 61499");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Bakgrundsområde " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2R')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '7501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    String name = "Skapar en ny batch för AMM område: Bakgrundsområde " + area;
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "showAmmArea", "ammId", "" + area, "createInBackground", "true",
        "satDate", "2099-06-01")).body().contains(name));
    browser.post("/KSS/createBatch", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));

    String job = null;
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      job = value("SELECT JOB_ID FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE STATUS = 'Klart' AND NAME = ?", name);
    }
    assertTrue("the job has run", job != null);
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", "" + area);
    assertEquals("the sub case is in the installation's district", "7001",
        value("SELECT DISTRICT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = '7501' AND PARENT_CASE_ID = ?", batch));
    assertTrue(browser.get("/KSS/createBatch?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body()
        .contains("Batch <a href=\"planRollOut?method=loadRollOutOveview&amp;caseId=" + batch + "\">"));
  }

  @Test
  public void previewsAndSavesAnArea() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/ammAreaInfo?method=blankAmmArea", "kss", "kss");
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "previewAmmArea", "ammAreaName", "", "region", "-1",
        "regionNew", "Region Väst W2", "networkId", "W2R", "startDate", "2027-01-01", "endDate", "2027-06-30")).body()
        .contains("Amm område måste anges."));
    String name = "Sparat område " + System.nanoTime();
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "previewAmmArea", "ammAreaName", name, "region", "-1",
        "regionNew", "Region Väst W2", "networkId", "W2R", "startDate", "2027-01-01", "endDate", "2027-06-30")).body()
        .contains("2027-01-01 - 2027-06-30"));
    assertTrue(browser.post("/KSS/ammAreaInfo", form("method", "saveAmmArea")).body().contains("Skapa batch"));
    String area = value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", name);
    assertEquals("Region Väst W2", value("SELECT REGION FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", area));
    assertEquals("2027-06-30", value("SELECT TO_CHAR(PERIOD_TO, 'YYYY-MM-DD') FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", area));
    assertEquals("W2R", value("SELECT NETWORK FROM ARENDEADM.WMS_CASE_AMM_NETWORK_ASS WHERE CASE_AMM_INFO_ID = ?", area));
  }

  private static String value(String sql, String parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, parameter);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
