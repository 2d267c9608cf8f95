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

    Map<String, String> form = FocusHost.formFields(page.substring(page.indexOf("componentCase")));
    form.put("method", "addComponentToWO");
    form.put("componentID", "72002");
    form.put("quantity", "");
    String refused = browser.post("/KSS/reportManualWorkorder", form).body();
    assertTrue("a component needs a quantity", refused.contains("class=\"error\"") && !refused.contains("class=\"component\""));

    form.put("quantity", "3");
    String added = browser.post("/KSS/reportManualWorkorder", form).body();
    assertTrue(added.contains("<td>SCH1</td><td>Schakt</td>") && added.contains("ADDED"));

    Map<String, String> save = FocusHost.formFields(added.substring(added.indexOf("componentCase")));
    save.put("method", "saveComponentsOnWO");
    save.put("quantity0", "3");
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
      assertEquals("Komponenter ändrade av handläggare is set", 1, rs.getInt(6));
    }
  }
}
