package com.lannezo.wms.workorder.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The components of a work order through the running host (reportManualWorkorder): work order 72302 (type 72002 of
 * work-order group 72001, unit 72001, district 6001) offers the group's priced components; adding one without a
 * quantity is refused, with one it is listed as added; Spara stores it in WMS_CASE_COMPONENT_INFO with its price and
 * sets Komponenter ändrade av handläggare (817) on the work order.
 */
public class WorkOrderComponentsHostIT {

  /**
   * One signed-in session, shared by both tests of the class.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
  }

  @Test
  public void aComponentIsAddedAndSaved() throws Exception {
    String page = browser.get("/KSS/reportManualWorkorder?method=loadWOComponents&caseID=72302").body();
    assertTrue(page.contains("<span id=\"componentCase\">72302</span>"));
    assertTrue("the group's priced components are offered", page.contains("KS1 Kabelskåp (st)") && page.contains("SCH1 Schakt (m)"));

    // Fields are read from the page from componentCase on, so the component form's fields are
    // posted and not those of forms earlier on the page.
    Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    form.put("method", "addComponentToWO");
    form.put("componentID", "72002");
    // An empty quantity must give an error and no component row.
    form.put("quantity", "");
    String refused = browser.post("/KSS/reportManualWorkorder", form).body();
    assertTrue("a component needs a quantity", refused.contains("class=\"error\"") && !refused.contains("class=\"component\""));

    // The same form, now with quantity 3. Component 72002 must be listed as SCH1 Schakt with
    // status ADDED.
    form.put("quantity", "3");
    String added = browser.post("/KSS/reportManualWorkorder", form).body();
    assertTrue(added.contains("<td>SCH1</td><td>Schakt</td>") && added.contains("ADDED"));

    // The form is read again from the page after the add, so the listed row's quantity0 is
    // included.
    Map<String, String> save = FocusHost.formFields(added.substring(added.indexOf("componentCase")));
    save.put("method", "saveComponentsOnWO");
    save.put("quantity0", "3");
    // componentID and quantity are emptied so the save adds no further component.
    save.put("componentID", "");
    save.put("quantity", "");
    assertTrue(browser.post("/KSS/reportManualWorkorder", save).body().contains("<td>SCH1</td><td>Schakt</td>"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT COMPONENT_CODE, QUANTITY, COMPONENT_PRICE, STATUS, SIGN, (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = 72302"
        + " AND T.TIMESTAMP_ID = 817 AND T.TIMESTAMP_DATE IS NOT NULL) FROM ARENDEADM.WMS_CASE_COMPONENT_INFO WHERE CASE_ID = 72302")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("SCH1", rs.getString(1));
      assertEquals(3, rs.getInt(2));
      assertEquals(450, rs.getInt(3));
      assertEquals("ADDED", rs.getString(4));
      assertEquals("kss", rs.getString(5));
      // Exactly one dated 817 row on the work order.
      assertEquals("Komponenter ändrade av handläggare is set", 1, rs.getInt(6));
    }
  }

  @Test
  public void componentsAreRemovedSentAndNegotiated() throws Exception {
    // Resets work order 86302 so the test can run again. Its components are deleted and case
    // timestamp 86104 is undated, because the send below asserts that it gets set.
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.WMS_CASE_COMPONENT_INFO WHERE CASE_ID = 86302");
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_TIMESTAMP_ID = 86104");
    }
    String page = browser.get("/KSS/reportManualWorkorder?method=loadWOComponents&caseID=86302").body();
    Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    form.put("method", "addComponentToWO");
    form.put("componentID", "72001");
    form.put("quantity", "2");
    page = browser.post("/KSS/reportManualWorkorder", form).body();
    // The form is read again after each add so the rows added so far are posted with their
    // quantities.
    form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    form.put("method", "addComponentToWO");
    // quantity0 keeps KS1 at 2 while SCH1 is added with 4.
    form.put("quantity0", "2");
    form.put("componentID", "72002");
    form.put("quantity", "4");
    page = browser.post("/KSS/reportManualWorkorder", form).body();
    assertTrue(page.contains("<td>KS1</td>") && page.contains("<td>SCH1</td>"));

    // Ta bort on the SCH1 row: the button's componentID comes before the select's.
    form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    // Removed so that the only componentID in the body is 72002, put first in the new map below.
    form.remove("componentID");
    form.put("method", "removeComponentFromWO");
    form.put("quantity0", "2");
    form.put("quantity1", "4");
    // A LinkedHashMap keeps 72002 ahead of the fields added by putAll.
    java.util.LinkedHashMap<String, String> remove = new java.util.LinkedHashMap<String, String>();
    remove.put("componentID", "72002");
    remove.putAll(form);
    page = browser.post("/KSS/reportManualWorkorder", remove).body();
    assertTrue("SCH1 is taken off the list", page.contains("<td>KS1</td>") && !page.contains("<td>SCH1</td>"));

    // Only KS1 is left, as row 0. componentID is emptied so the send adds nothing, and the comment
    // is stored as the case information.
    form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    form.put("method", "sendWO");
    form.put("quantity0", "2");
    form.put("componentID", "");
    form.put("comment", "Kabelskåp tillagt");
    assertTrue(browser.post("/KSS/reportManualWorkorder", form).body().contains("<td>KS1</td>"));
    // LISTAGG gives exactly "KS1 2" only if SCH1 is gone and KS1 kept quantity 2.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT (SELECT LISTAGG(COMPONENT_CODE || ' ' || QUANTITY, ',') FROM ARENDEADM.WMS_CASE_COMPONENT_INFO WHERE CASE_ID = 86302),"
        + " (SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 86302),"
        + " (SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = 86104 AND TIMESTAMP_DATE IS NOT NULL) FROM DUAL")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("KS1 2", rs.getString(1));
      assertEquals("Kabelskåp tillagt", rs.getString(2));
      assertEquals("Skicka arbetsorder (511) is set on the main case", 1, rs.getInt(3));
    }

    // The send's form is reused with only method and comment changed. The new comment must replace
    // CASE_INFO.
    form.put("method", "negotiateComponents");
    form.put("comment", "Förhandlat med entreprenören");
    assertTrue(browser.post("/KSS/reportManualWorkorder", form).body().contains("<span id=\"componentCase\">86302</span>"));
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 86302")) {
      assertTrue(rs.next());
      assertEquals("Förhandlat med entreprenören", rs.getString(1));
    }
  }
}
