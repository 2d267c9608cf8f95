package com.lannezo.wms.amm.web.action;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The AMM work-order statistics report of part W2 through the started host, signed in as kss: the
 * follow-up statistics of the try-out AMM area 39001 (batch 39000, two sub cases of type 157 whose
 * AMM work orders of type 151 await an answer), its list of awaiting installations with their work
 * orders as H2 holds them, also through the plan roll-out's statistics view; the work-order type is
 * required.
 */
public class WorkorderStatisticsHostIT {

  @Test
  public void showsTheFollowUpStatisticsOfAnAreaAndItsAwaitingList() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    assertTrue(browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "39001",
        "serviceTypeId", "1", "workorderType", "", "caseType", "157", "periodFrom", "", "periodTo", "")).body()
        .contains("Du måste välja Arbetsordertyp."));

    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "39001",
        "serviceTypeId", "1", "workorderType", "151", "caseType", "157", "periodFrom", "", "periodTo", "")).body();
    assertTrue(page, page.contains("<span id=\"awaiting\">2</span>"));

    page = browser.post("/KSS/workorderStatisticsReport", form("method", "viewRollOutStatistics", "ammArea", "39001",
        "periodFrom", "", "periodTo", "", "categoryType", "awaiting")).body();
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT S.CASE_ID, S.INSTALLATION_ID, W.CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO A"
        + " JOIN ARENDEADM.CASE_INFO S ON S.PARENT_CASE_ID = A.CASE_ID AND S.CASE_TYPE_ID = 157"
        + " JOIN ARENDEADM.CASE_INFO W ON W.PARENT_CASE_ID = S.CASE_ID AND W.CASE_TYPE_ID = 151"
        + " WHERE A.CASE_AMM_INFO_ID = 39001 ORDER BY S.CASE_ID")) {
      ResultSet rs = pst.executeQuery();
      int rows = 0;
      while (rs.next()) {
        rows++;
        assertTrue(page, page.contains("<tr><td>" + rs.getString(1) + "</td><td>" + rs.getString(2) + "</td>"));
        assertTrue(page, page.contains("<td>" + rs.getString(3) + "</td>"));
      }
      assertTrue(rows == 2);
    }
    // The plan roll-out's own view of the same statistics (PlanRollOutAction): awaiting and reported together.
    page = browser.post("/KSS/planRollOut", form("method", "viewRollOutStatistics", "ammArea", "39001",
        "periodFrom", "", "periodTo", "", "categoryType", "total")).body();
    assertTrue(page, page.contains("<tr><td>39001</td>") && page.contains("<tr><td>39002</td>"));
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
