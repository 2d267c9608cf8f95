package com.lannezo.wms.integration.performer.deliveryhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The delivery handlers of part W2 through the started host, signed in as kss: the performer units and
 * work-order groups of the try-out case type 35001 are shown, a unit's user (found by user name) and a
 * new work-order group come from the action's templates, a unit without users is refused, and saving
 * stores the unit's user per district and the group with its work-order type.
 */
public class DeliveryHandlerHostIT {

  @Test
  public void savesTheDeliveryHandlersOfACaseType() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/deliveryHandlerAdministration?method=dispatch&dispatchPage=deliveryHandlerAdministration", "kss", "kss");
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=viewDeliveryHandlersForCaseType&caseTypeId=35001").body()
        .contains("<legend>Arbetsorder leveransprov W2 (35002)</legend>"));
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=getPerformerUserVO&performerUnitId=8001&performerUsername=kss").body()
        .contains("name=\"8001.performerUserIds\" value=\"2\""));
    assertTrue(browser.get("/KSS/deliveryHandlerAdministration?method=getWorkOrderGroup&workOrderGroupId=7001&workOrderGroupName=Ny").body()
        .contains("name=\"workOrderGroupIds\" value=\"7001\""));

    assertTrue(browser.post("/KSS/deliveryHandlerAdministration", form("method", "saveDeliveryHandlersForCaseType", "caseTypeId", "35001",
        "performerUnitIds", "8002", "8002.name", "Norr", "8002.performerDeliveryMethodId", "1")).body()
        .contains("Every performer unit must have at least one performer connected to it"));

    String page = browser.post("/KSS/deliveryHandlerAdministration", form("method", "saveDeliveryHandlersForCaseType", "caseTypeId", "35001",
        "caseTypeGroupId", "", "performerUnitIds", "8001", "8001.name", "Montörerna Syd", "8001.performerDeliveryMethodId", "2",
        "performerUnit.directlyToPerformer", "8001", "8001.performerUserIds", "2", "8001.2.username", "kss", "8001.2.performerUserDistrictIds", "1000",
        "workOrderGroupIds", "35002", "35002.Id", "35001", "35002.workOrderCaseTypeId", "35001", "35002.workOrderGroupInternalUnitId", "W2",
        "35002.workOrderGroupInternalUnitName", "Provenhet W2", "35002.workOrderTypeIds", "7001")).body();
    assertTrue(page.contains("<legend>Montörerna Syd (8001)</legend>"));
    assertTrue(page.contains("Nyanslutning (prov) (7001)"));
    assertEquals("8001:1000:Y:2", rows("SELECT G.PERFORMER_UNIT_ID || ':' || G.DISTRICT_ID || ':' || G.DIRECTLY_TO_PERFORMER || ':' || G.PERFORMER_DELIVERY_METHOD_ID"
        + " FROM ARENDEADM.PERFORMER_GROUP G JOIN ARENDEADM.PERFORMER_GROUP_USER U ON U.CASE_TYPE_ID = G.CASE_TYPE_ID AND U.PERFORMER_UNIT_ID = G.PERFORMER_UNIT_ID"
        + " AND U.DISTRICT_ID = G.DISTRICT_ID AND U.USER_ID = 2 WHERE G.CASE_TYPE_ID = 35001"));
    assertEquals("7001", rows("SELECT T.CASE_TYPE_ID FROM ARENDEADM.PERFORMER_WORK_ORDER_TYPE T WHERE T.PERFORMER_WORK_ORDER_GROUP_ID = 35001"));
  }

  private static String rows(String sql) throws Exception {
    StringBuilder out = new StringBuilder();
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        out.append(out.length() > 0 ? "," : "").append(rs.getString(1));
      }
    }
    return out.toString();
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
