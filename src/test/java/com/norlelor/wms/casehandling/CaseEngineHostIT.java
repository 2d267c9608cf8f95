package com.norlelor.wms.casehandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The CH5 case engine through the running host (isCH5Enabled): the try-out errand 13100 (case type 13000, version 5)
 * is routed to its case view (getWOCaseDH) with its work orders 13101 and 13102 as sub cases; setting timestamp 13010
 * runs its operations (status reason 13001 as misc info 54, the district's handling group 13000, the errand overview)
 * and stores the errand with its customer,
 * clearing it runs the clear operation (status reason 13002), a date that cannot be read is refused. The components
 * of the CH5 work orders (loadWOComponentsCH5, saveComponentsOnWOCH5) are those of their work-order group; saving
 * them on 13101, whose final report (807) is set, sets 913.
 */
public class CaseEngineHostIT {

  /**
   * One signed-in client is shared by both tests, so they run in the same session as the kss user.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
  }

  @Test
  public void theCaseViewSetsAndClearsTimestampsWithTheirOperations() throws Exception {
    // routeToCase has to answer with a redirect; its Location must point to the getWOCaseDH case
    // view of 13100.
    String location = browser.get("/KSS/focuscase?method=routeToCase&caseId=13100").headers().firstValue("Location").get();
    assertTrue(location, location.endsWith("/KSS/focuscase?method=getWOCaseDH&caseId=13100"));
    // Only the path from "/KSS/" onwards is requested, so an absolute Location works as well as a
    // relative one.
    String page = browser.get(location.substring(location.indexOf("/KSS/"))).body();
    assertTrue(page.contains("<span id=\"caseId\">13100</span>"));
    assertTrue("the sub cases are listed", page.contains("caseId=13101\">13101</a>") && page.contains("caseId=13102\">13102</a>"));

    // Form fields are read from dh_form onwards, so only that form's fields are posted back.
    Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("id=\"dh_form\"")));
    // The field suffix is the CASE_TIMESTAMP_ID of the row (13102), not the timestamp type 13010
    // shown on the page.
    form.put("timestampDate13102", "2026-12-13 10:00:00");
    form.put("timestampSignature13102", "kss");
    page = browser.post("/KSS/focuscase", form).body();
    assertTrue(page.contains("<span id=\"ts13010\">2026-12-13 10:00 kss</span>"));
    assertTrue(page.contains("<span id=\"statusReason\">13001</span>") && page.contains("<span id=\"handlingGroup\">13000</span>"));
    // Expected values in order: date, signer, misc info 54 holding status reason 13001, handling
    // group 13000, and 3 overview rows (the errand and both work orders).
    assertEquals("2026-12-13 10:00:00 kss 13001 13000 3", query("SELECT T.TIMESTAMP_DATE || ' ' || T.TIMESTAMP_SIGN || ' ' || "
        + "(SELECT M.\"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO M WHERE M.CASE_ID = 13100 AND M.CASE_MISC_INFO_TYPE = '54') || ' ' || "
        + "(SELECT C.HANDLING_GROUP_ID FROM ARENDEADM.CASE_INFO C WHERE C.CASE_ID = 13100) || ' ' || "
        + "(SELECT COUNT(*) FROM ARENDEADM.WMS_ERRAND_OVERVIEW O WHERE O.ID IN (13100, 13101, 13102)) "
        + "FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_TIMESTAMP_ID = 13102"));
    // Customer 1000 is stored with ORIGINAL 1 and change kind CHANGE.
    assertEquals("the errand's customer is stored as its change", "1000 1 CHANGE",
        query("SELECT CUSTOMER_ID || ' ' || ORIGINAL || ' ' || CHANGE_KIND FROM ARENDEADM.WMS_CASE_CUSTOMER_INFO WHERE CASE_ID = 13100"));

    // The form is read again from the answer page, so the next post carries the state just saved.
    form = FocusHost.formFields(page.substring(page.indexOf("id=\"dh_form\"")));
    form.put("cleared13102", "1");
    page = browser.post("/KSS/focuscase", form).body();
    assertTrue(page.contains("<span id=\"statusReason\">13002</span>"));
    // query asserts a row, so the timestamp row stays and only its date becomes null.
    assertNull(query("SELECT TIMESTAMP_DATE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 13102"));

    form = FocusHost.formFields(page.substring(page.indexOf("id=\"dh_form\"")));
    // A day-first date is refused, unlike the "yyyy-MM-dd HH:mm:ss" form accepted above.
    form.put("timestampDate13103", "13/12/2026");
    assertTrue(browser.post("/KSS/focuscase", form).body().contains("class=\"error\""));
    // The refused post stores nothing on row 13103.
    assertNull(query("SELECT TIMESTAMP_DATE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 13103"));
  }

  @Test
  public void theComponentsOfACh5WorkOrderAreSaved() throws Exception {
    // Each work order is opened through one of the two entry paths: 13101 through
    // workOrderComponents, 13102 through reportManualWorkorder.
    for (String caseId : new String[] {"13101", "13102"}) {
      // the timestamp tag's Comp. link (workOrderComponents) or the work-order report's path
      String page = browser.get(("13101".equals(caseId) ? "/KSS/workOrderComponents" : "/KSS/reportManualWorkorder")
          + "?method=loadWOComponentsCH5&caseID=" + caseId).body();
      assertTrue(page.contains("<span id=\"componentCase\">" + caseId + "</span>") && page.contains("KS1 Kabelskåp (st)"));
      Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
      form.put("method", "addComponentToWO");
      form.put("componentID", "72001");
      // An empty quantity must be refused before quantity 2 is accepted.
      form.put("quantity", "");
      assertTrue("a component needs a quantity", browser.post("/KSS/reportManualWorkorder", form).body().contains("class=\"error\""));
      form.put("quantity", "2");
      page = browser.post("/KSS/reportManualWorkorder", form).body();
      form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
      // After a component is added, the form posts to saveComponentsOnWOCH5.
      assertEquals("saveComponentsOnWOCH5", form.get("method"));
      form.put("quantity0", "2");
      form.put("componentID", "");
      // The comment is stored as CASE_INFO, as the queries below read it.
      form.put("comment", "Kabelskåp " + caseId);
      assertTrue(browser.post("/KSS/reportManualWorkorder", form).body().contains("<td>KS1</td>"));
    }
    // Only 13101 has its final report set, so only its row 13113 gets a date (count 1); row 13123
    // of 13102 stays empty (count 0).
    assertEquals("KS1 2 Kabelskåp 13101 1", query("SELECT (SELECT LISTAGG(COMPONENT_CODE || ' ' || QUANTITY, ',') FROM "
        + "ARENDEADM.WMS_CASE_COMPONENT_INFO WHERE CASE_ID = 13101) || ' ' || C.CASE_INFO || ' ' || (SELECT COUNT(*) FROM "
        + "ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_TIMESTAMP_ID = 13113 AND T.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO C WHERE C.CASE_ID = 13101"));
    assertEquals("KS1 2 Kabelskåp 13102 0", query("SELECT (SELECT LISTAGG(COMPONENT_CODE || ' ' || QUANTITY, ',') FROM "
        + "ARENDEADM.WMS_CASE_COMPONENT_INFO WHERE CASE_ID = 13102) || ' ' || C.CASE_INFO || ' ' || (SELECT COUNT(*) FROM "
        + "ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_TIMESTAMP_ID = 13123 AND T.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.CASE_INFO C WHERE C.CASE_ID = 13102"));
  }

  /**
   * Returns the first column of the first row. It fails if there is no row and gives null for a
   * null value. Each call opens its own connection.
   */
  private static String query(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }
}
