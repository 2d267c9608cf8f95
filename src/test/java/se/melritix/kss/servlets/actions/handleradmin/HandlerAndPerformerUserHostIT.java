/*
 * Drives the handler and performer administration pages for one user's group memberships, and
 * checks each step in the membership tables over JDBC, especially their SORT_ORDER. The join tests
 * delete kioskadmin's row first, then add it, reorder it and remove it, so they end without it.
 * The handler move test moves wms and moves it back. The helpers work together: fields builds an
 * ordered form from alternating names and values, value reads a hidden input from a page, and
 * single returns the first column of the first row, or null when no row matches.
 */
package se.melritix.kss.servlets.actions.handleradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The per-user pages of the handler and performer administration, through the started host as
 * the user kss: the user kioskadmin (id 3) joins the group of case type 3000 in district 1000, gets
 * another place in its order and leaves it again; in performer unit 3001, district 3000, kss (2) and wms (5) swap places
 * in the group of case type 3000 and wms leaves it, while the group of case type 82000 keeps its order; wms (5), moved in
 * handler group 82000, swaps places with kss (2); the handler group search without filters lists the groups.
 */
public class HandlerAndPerformerUserHostIT {

  /**
   * One client signed in as kss is shared by all tests.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/handlerAdmin?method=dispatch&dispatchPage=handler", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Handläggare"));
  }

  @Test
  public void aHandlerJoinsAGroupIsReorderedAndLeaves() throws Exception {
    // Removes any membership left by an earlier run, so the join starts from no row.
    update("DELETE FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER WHERE USER_ID = 3 AND CASE_TYPE_ID = 3000 AND DISTRICT_ID = 1000");
    assertTrue(browser.get("/KSS/handlerAdmin?method=viewHandler&userName=kioskadmin").body().contains("kioskadmin (Kiosk Admin)"));
    // The group id is read from this search page through value, so the test does not depend on a
    // hard-coded id.
    String found = browser.get("/KSS/handlerAdmin?method=searchHandlerGroupsForAdditionToUser&userName=kioskadmin&caseTypeId=3000&districtId=1000").body();
    String page = browser.post("/KSS/handlerAdmin", fields("method", "addUserToHandlerGroups", "userName", "kioskadmin", "numberOfAvailableHG", "1",
        "checkAddHandlingGroup_1", "true", "HGId_1", value(found, "HGId_1"), "HGDistrictId_1", "1000", "HGCaseTypeId_1", "3000")).body();
    String sortOrder = "SELECT SORT_ORDER FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER WHERE USER_ID = 3 AND CASE_TYPE_ID = 3000 AND DISTRICT_ID = 1000";
    // A newly joined member gets sort order 1.
    assertEquals("1", single(sortOrder));

    // Reads the membership key offered on the page after joining, in the shape
    // caseType_district_group, for example 3000_1000 followed by the group's digits.
    Matcher membership = Pattern.compile("name=\"HandlingGroupId[0-9]+\" value=\"(3000_1000_[0-9]+)\"").matcher(page);
    assertTrue(membership.find());
    String key = membership.group(1);
    // OldSortOrder1 gives the current place (1) and SortOrder1 the wanted place (2).
    browser.post("/KSS/handlerAdmin", fields("method", "saveUserHandlingGroups", "userName", "kioskadmin", "userId", "3", "numberOfGroupsForUser", "1",
        "HandlingGroupId1", key, "SortOrder1", "2", "OldSortOrder1", "1", "PreferedContactId1", ""));
    assertEquals("2", single(sortOrder));

    browser.post("/KSS/handlerAdmin", fields("method", "removeUserFromHandlerGroups", "userName", "kioskadmin", "checkRemoveHandlingGroup", key));
    // single returns null when no row is left, so this shows the membership row is gone.
    assertNull(single(sortOrder));
  }

  @Test
  public void movingAHandlerInAGroupMovesTheOtherMember() throws Exception {
    // LISTAGG renders the group as user:order pairs sorted by user id. For example, "2:1,5:2"
    // means kss is first and wms second.
    String order = "SELECT LISTAGG(USER_ID || ':' || SORT_ORDER, ',') WITHIN GROUP (ORDER BY USER_ID) FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER"
        + " WHERE HANDLING_GROUP_ID = 82000";
    assertEquals("2:1,5:2", single(order));
    // Each row holds old order, new order and expected listing. Moving wms from 2 to 1 pushes kss
    // to 2, and the second move returns to the starting listing, so a rerun finds it again.
    for (String[] move : new String[][] {{"2", "1", "2:2,5:1"}, {"1", "2", "2:1,5:2"}}) {
      browser.post("/KSS/handlerAdmin", fields("method", "saveUserHandlingGroups", "userName", "wms", "userId", "5", "numberOfGroupsForUser", "1",
          "HandlingGroupId1", "82000_1000_82000", "OldSortOrder1", move[0], "SortOrder1", move[1], "PreferedContactId1", ""));
      assertEquals(move[2], single(order));
    }
  }

  @Test
  public void theHandlerGroupsAreSearchedWithoutFilters() throws Exception {
    String found = browser.get("/KSS/handlerAdmin?method=searchHandlerGroups&regionId=&districtId=&caseTypeGroupId=&caseTypeId=").body();
    // The unfiltered search must list this group row among the results.
    assertTrue(found, found.contains("<td>1000</td><td>1000</td><td>3</td><td>82000</td><td>82000</td>"));
  }

  @Test
  public void aPerformerJoinsAGroupIsReorderedAndLeaves() throws Exception {
    // Saves the performer group for case type 3000, district 1000 and unit 3000 before the user
    // joins it.
    browser.post("/KSS/performerAdmin", fields("method", "performerGroupAdminCallback", "caseTypeId", "3000", "districtId", "1000", "performerUnitId", "3000",
        "savePerformerGroup", "1", "performerDeliveryMethodId", "1", "resendOnUpdate", "N"));
    update("DELETE FROM ARENDEADM.PERFORMER_GROUP_USER WHERE USER_ID = 3 AND CASE_TYPE_ID = 3000 AND DISTRICT_ID = 1000");
    assertTrue(browser.get("/KSS/performerAdmin?method=viewPerformer&userName=kioskadmin").body().contains("kioskadmin (Kiosk Admin)"));
    assertTrue(browser.get("/KSS/performerAdmin?method=searchPerformerGroupsForAdditionToUser&userName=kioskadmin&caseTypeId=3000&districtId=1000&performerUnitId=3000")
        .body().contains("name=\"PerformerUnitId_1\" value=\"3000\""));
    // The group's identity is added with putAll to both the save form and the remove form.
    Map<String, String> group = fields("PerformerUnitId1", "3000", "CaseTypeId1", "3000", "DistrictId1", "1000");
    browser.post("/KSS/performerAdmin", fields("method", "addUserToPerformerGroups", "userName", "kioskadmin", "numberOfAvailablePG", "1",
        "checkAddPerformerGroup_1", "true", "PerformerUnitId_1", "3000", "DistrictId_1", "1000", "CaseTypeId_1", "3000"));
    String sortOrder = "SELECT SORT_ORDER FROM ARENDEADM.PERFORMER_GROUP_USER WHERE USER_ID = 3 AND CASE_TYPE_ID = 3000 AND DISTRICT_ID = 1000";
    assertEquals("1", single(sortOrder));

    Map<String, String> save = fields("method", "saveUserPerformerGroups", "userName", "kioskadmin", "userId", "3", "numberOfGroupsForUser", "1",
        "SortOrder1", "2", "OldSortOrder1", "1", "PreferedContactId1", "");
    save.putAll(group);
    browser.post("/KSS/performerAdmin", save);
    assertEquals("2", single(sortOrder));

    Map<String, String> remove = fields("method", "removeUserFromPerformerGroups", "userName", "kioskadmin", "numberOfGroupsForUser", "1",
        "checkRemovePerformerGroup1", "true", "SortOrder1", "2", "OldSortOrder1", "2");
    remove.putAll(group);
    browser.post("/KSS/performerAdmin", remove);
    assertNull(single(sortOrder));
  }

  @Test
  public void movingAndRemovingAPerformerKeepsTheOrderOfTheUnitsOtherGroup() throws Exception {
    // The query deliberately ends at "CASE_TYPE_ID = ", so callers append the type; order + 3000
    // queries case type 3000.
    String order = "SELECT LISTAGG(USER_ID || ':' || SORT_ORDER, ',') WITHIN GROUP (ORDER BY USER_ID) FROM ARENDEADM.PERFORMER_GROUP_USER"
        + " WHERE PERFORMER_UNIT_ID = 3001 AND DISTRICT_ID = 3000 AND CASE_TYPE_ID = ";
    Map<String, String> group = fields("numberOfGroupsForUser", "1", "PerformerUnitId1", "3001", "CaseTypeId1", "3000", "DistrictId1", "3000");
    Map<String, String> move = fields("method", "saveUserPerformerGroups", "userName", "kss", "userId", "2",
        "SortOrder1", "2", "OldSortOrder1", "1", "PreferedContactId1", "");
    move.putAll(group);
    browser.post("/KSS/performerAdmin", move);
    // Moving kss from 1 to 2 puts wms first. The unit's group of case type 82000 must keep its
    // listing unchanged.
    assertEquals("2:2,5:1", single(order + 3000));
    assertEquals("2:1,3:3,5:2", single(order + 82000));

    Map<String, String> remove = fields("method", "removeUserFromPerformerGroups", "userName", "wms", "checkRemovePerformerGroup1", "true");
    remove.putAll(group);
    // After wms is removed, only kss remains in case type 3000, and group 82000 still keeps its
    // order.
    browser.post("/KSS/performerAdmin", remove);
    assertEquals("2:1", single(order + 3000));
    assertEquals("2:1,3:3,5:2", single(order + 82000));
  }

  /**
   * Expects the value attribute to follow the name attribute directly. The field name is the
   * failure message when it is absent.
   */
  private static String value(String page, String name) {
    Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
    assertTrue(name, m.find());
    return m.group(1);
  }

  private static void update(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.executeUpdate();
    }
  }

  private static String single(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * Even positions are names and odd positions are values. An odd count makes the last name lack a
   * value and throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, String> fields(String... namesAndValues) {
    Map<String, String> map = new LinkedHashMap<String, String>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      map.put(namesAndValues[i], namesAndValues[i + 1]);
    }
    return map;
  }
}
