package com.norlelor.wms.core.web.struts;

import static com.norlelor.wms.core.web.struts.AdministrationHostIT.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * District-heating connection cases (case type 10000) through the running host, without the case search: on 88830 and
 * 88840, 101 Skapa arbetsorder creates a work order of type 192 for performer unit 72001 (createAndSendWorkorders); on
 * 88810 and 88820, an installation id searched inside the address search that finds one installation becomes a sub case (10001) at
 * once; installations found by address and ticked become sub cases (createSubCase).
 */
public class DistrictHeatingConnectionCaseHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/concasedistheat?method=ordererCallback&dispatch=1&caseId=88810&ordererId=", "kss", "kss");
  }

  @Test
  public void workOrdersAreCreatedFromTheCase() throws Exception {
    for (String caseId : new String[] {"88830", "88840"}) {
      assertTrue(browser.post("/KSS/concasedistheat", fields("method", "createAndSendWorkorders", "caseId", caseId, "caseTypeId", "10000",
          "setTimestampId", "101", "setCaseTimestampDate", "2026-12-13 11:00:00", "setCaseTimestampSign", "kss")).body()
          .contains("<h1>Anslutningsärende " + caseId + "</h1>"));
      // If several type-192 work orders exist under the case, only the first row returned is
      // compared.
      assertEquals("72001", query("SELECT PERFORMER_UNIT_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 192", caseId));
      // The date is posted with seconds but compared only to the minute.
      assertEquals("kss 2026-12-13 11:00", query("SELECT TIMESTAMP_SIGN || ' ' || TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI')"
          + " FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 101", caseId));
    }
  }

  @Test
  public void searchedInstallationsBecomeSubCases() throws Exception {
    // A search by installation id that finds one installation creates the sub case at once, with
    // no choice page.
    assertTrue(browser.post("/KSS/concasedistheat", fields("method", "conCaseCallback", "caseId", "88810", "caseTypeId", "10000",
        "searchInstallation", "1", "search", "address", "IInstallationId", "88001")).body().contains("<h1>Anslutningsärende 88810</h1>"));
    assertEquals("88001 1000", query("SELECT INSTALLATION_ID || ' ' || CUSTOMER_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ?"
        + " AND CASE_TYPE_ID = 10001", "88810"));

    String hits = browser.post("/KSS/concasedistheat", fields("method", "conCaseCallback", "caseId", "88820", "caseTypeId", "10000",
        "searchInstallation", "1", "search", "address", "IStreet", "Anslutningsgränd")).body();
    // Each hit is offered as installation@network@customer, e.g. 88002@E@1001 is installation
    // 88002 on network E for customer 1001.
    assertTrue(hits.contains("value=\"88001@E@1000\"") && hits.contains("value=\"88002@E@1001\""));
    // The post has no caseId, yet the answer is case 88820, so the target case comes from the
    // preceding search.
    assertTrue(browser.post("/KSS/concasedistheat", fields("method", "createSubCase", "installation", "88002@E@1001")).body()
        .contains("<h1>Anslutningsärende 88820</h1>"));
    assertEquals("88002 1001", query("SELECT INSTALLATION_ID || ' ' || CUSTOMER_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ?"
        + " AND CASE_TYPE_ID = 10001", "88820"));
  }

  /**
   * Returns the first column of the first row, or null for SQL NULL. The test fails if there is no
   * row.
   */
  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
