package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * District-heating connection cases through the CH5 case engine, signed in as kss: on the try-out cases 29101 and 29102
 * (type 10000) a new installation becomes a sub errand (type 170, createNewInstallation; refused without the main
 * case), the errand gets its customer (ordererCallbackDH; refused without the errand) and is removed from the case
 * (removeInstallation: its own main case, timestamp 456; refused without the errand).
 */
public class DistHeatInstallationErrandHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/concasedistheat?method=searchCase&caseId=29101", "kss", "kss");
  }

  @Test
  public void aNewInstallationErrandGetsItsCustomerAndIsRemoved() throws Exception {
    String[][] cases = {{"29101", "1000", "Anna Andersson"}, {"29102", "1001", "Bertil Berg"}};
    for (String[] c : cases) {
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installationCustomerCallback",
          "caseTypeId", "170", "mainCaseId", c[0], "mainCaseTypeId", "10000", "createNewInstallation", "1")).body();
      // The errand id is read from the page because the host assigns it. Every later step in this
      // loop addresses that id.
      Matcher created = Pattern.compile("Nytt delärende <span id=\"errandId\">(\\d+)</span>").matcher(page);
      assertTrue(page, created.find());
      String errand = created.group(1);
      // The errand's parent is the main case, its case type is 170 and its status is 1.
      assertEquals(c[0] + " 170 1", query("SELECT PARENT_CASE_ID || ' ' || CASE_TYPE_ID || ' ' || STATUS_ID FROM ARENDEADM.CASE_INFO"
          + " WHERE CASE_ID = ?", errand));
      assertTrue(browser.get("/KSS/concasedistheat?method=searchCase&caseId=" + c[0]).body().contains("<td>" + errand + "</td>"));

      page = browser.get("/KSS/concasedistheat?method=ordererCallbackDH&dispatch=1&caseId=" + errand
          + "&targetActivity=installationChangesAddCustomer&CCustomerId=" + c[1]).body();
      // The form must carry the save link for this errand, so that the post below saves the
      // customer on the same case.
      assertTrue(page, page.contains("Kund " + c[1] + ":") && page.contains("ordererCallbackDH&amp;saveOrderer=1&amp;caseId=" + errand));
      page = browser.post("/KSS/concasedistheat?method=ordererCallbackDH&saveOrderer=1&caseId=" + errand, AdministrationHostIT.fields(
          "CCustomerId", c[1], "targetActivity", "installationChangesAddCustomer")).body();
      assertTrue(page, page.contains("<span id=\"errandId\">" + errand + "</span>"));
      assertEquals(c[1] + " " + c[2], query("SELECT CUSTOMER_ID || ' ' || FIRST_NAME || ' ' || LAST_NAME FROM ARENDEADM.WMS_CASE_CUSTOMER_INFO"
          + " WHERE CHANGE_KIND = 'ADD' AND ORIGINAL = 0 AND CASE_ID = ?", errand));
      // Saving the customer sets timestamp 1187 with the sign "WMS", not the signed-in user kss.
      assertEquals("WMS", query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 1187 AND TIMESTAMP_DATE IS NOT NULL"
          + " AND CASE_ID = ?", errand));

      page = browser.get("/KSS/concasedistheat?method=removeInstallation&caseId=" + errand + "&mainCaseId=" + c[0]).body();
      assertTrue(page, page.contains("<h1>Anslutningsärende " + c[0] + "</h1>"));
      assertFalse(page.contains("<td>" + errand + "</td>"));
      // After removal the CASE_INFO row stays, but its parent case becomes its own id, so it no
      // longer lists under the main case.
      assertEquals(errand, query("SELECT PARENT_CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", errand));
      assertEquals("WMS", query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 456 AND TIMESTAMP_DATE IS NOT NULL"
          + " AND CASE_ID = ?", errand));
    }
    // The refusals run after the loop. Each sends an empty main case or errand id and expects the
    // host's error text.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installationCustomerCallback", "caseTypeId", "170",
        "mainCaseId", "", "mainCaseTypeId", "10000", "createNewInstallation", "1")).body()
        .contains("Ett oväntat fel uppstod när anläggningen skulle läggas till."));
    assertTrue(browser.post("/KSS/concasedistheat?method=ordererCallbackDH&saveOrderer=1&caseId=", AdministrationHostIT.fields(
        "CCustomerId", "1000")).body().contains("An unexpected error occurred!"));
    assertTrue(browser.get("/KSS/concasedistheat?method=removeInstallation&caseId=&mainCaseId=29101").body()
        .contains("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras."));
  }

  /**
   * Returns the first column of the first row, or null for SQL NULL. The test fails if there is no
   * row. Each call opens and closes its own connection.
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
