package se.melritix.kss.servlets.actions.acsadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Access rights and handler groups (part K3) through the started host, as the user kss: ACS
 * services, groups and users, the look-up in the sign-in directory, a right taking effect, and
 * the members of a handler group.
 */
public class AcsAdminHostIT {

  private static final String SUPPORT_SAVE = "Generell - Support (Spara)";

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/acsadmin?method=viewAcsUser", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("storeOrCreateAcsUser"));
  }

  /** A user found in the sign-in directory is shown with the names the directory has. */
  @Test
  public void findsAUserInTheDirectory() throws Exception {
    String found = post("/KSS/acsadmin", fields("method", "getLdapUser", "userName", "helpdesk")).body();
    assertTrue(found.contains("value=\"Helpdesk\"") && found.contains("value=\"helpdesk@localhost\""));
    assertTrue(post("/KSS/acsadmin", fields("method", "getLdapUser", "userName", "ingen")).body().contains("The user was not found"));
  }

  /**
   * A group gets the read right on the service the helpdesk checks (the signed-in user without it
   * is shown the helpdesk contact on the support menu); once kss is in the group, the menu no
   * longer shows it. A group without a name is refused.
   */
  @Test
  public void aRightGivenToAGroupTakesEffectForItsUser() throws Exception {
    String service = single("SELECT SERVICEID FROM ARENDEADM.ACS_SERVICE WHERE SERVICENAME = ?", SUPPORT_SAVE);
    if (service == null) {
      post("/KSS/acsadmin", fields("method", "storeOrCreateAcsService", "serviceId", "", "serviceName", SUPPORT_SAVE, "description", "Spara felanmälan",
          "accessRead", "Y", "accessCreate", "Y", "accessModify", "Y", "accessDelete", "Y", "applicationId", "", "active", "Y"));
      service = single("SELECT SERVICEID FROM ARENDEADM.ACS_SERVICE WHERE SERVICENAME = ?", SUPPORT_SAVE);
    }
    update("DELETE FROM ARENDEADM.ACS_USERGROUP WHERE USERID = 2 AND GROUPID IN (SELECT GROUPID FROM ARENDEADM.ACS_GROUPRIGHT WHERE SERVICEID = ?)", service);
    update("MERGE INTO ARENDEADM.Z_SUPPORT_SUPERUSER (USERNAME, SUPERUSERNAME) KEY (USERNAME, SUPERUSERNAME) VALUES ('kss', ?)", "helpdesk");

    String name = "K3 Support " + System.currentTimeMillis();
    Map<String, String> group = fields("method", "storeOrCreateAcsGroup", "groupId", "", "groupName", name, "description", "Sparar felanmälningar", "active", "Y");
    int row = 1;
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT SERVICEID FROM ARENDEADM.ACS_SERVICE ORDER BY SERVICEID")) {
      while (rs.next()) {
        group.put("serviceId" + row, rs.getString(1));
        if (rs.getString(1).equals(service)) {
          group.put("accessRead" + row, "Y");
        }
        row++;
      }
    }
    post("/KSS/acsadmin", group);
    String groupId = single("SELECT GROUPID FROM ARENDEADM.ACS_GROUP WHERE GROUPNAME = ?", name);
    assertEquals("Y", single("SELECT ACCESSREAD FROM ARENDEADM.ACS_GROUPRIGHT WHERE GROUPID = " + groupId + " AND SERVICEID = ?", service));
    assertTrue(post("/KSS/acsadmin", fields("method", "storeOrCreateAcsGroup", "groupId", "", "groupName", "")).body().contains("The group name is missing!"));

    assertTrue("without the right the helpdesk contact is shown", get("/Support/support?method=supportMenu").body().contains("Supportansvarig"));
    post("/KSS/acsadmin", fields("method", "storeAcsUsersInGroup", "groupId", groupId, "seluserid", "2"));
    assertEquals(groupId, single("SELECT GROUPID FROM ARENDEADM.ACS_USERGROUP WHERE USERID = 2 AND GROUPID = ?", groupId));
    assertFalse("with the right it is not", get("/Support/support?method=supportMenu").body().contains("Supportansvarig"));
  }

  /** A user is registered with a group; one without a company is refused. */
  @Test
  public void aUserIsRegisteredInAGroup() throws Exception {
    String userName = "k3u" + (System.currentTimeMillis() % 100000000);
    String page = post("/KSS/acsadmin", fields("method", "storeOrCreateAcsUser", "userId", "", "personalPage", "", "userName", userName,
        "firstName", "Karin", "lastName", "Prov", "email", "karin@localhost", "company", "KSS", "external", "N", "active", "Y",
        "districtId", "3000", "preferredUtilityType", "ELECTRICITY", "selgroupid", "80")).body();
    assertTrue(page.contains("Användare " + userName));
    String userId = single("SELECT USERID FROM ARENDEADM.ACS_USER WHERE USERNAME = ?", userName);
    assertEquals("80", single("SELECT GROUPID FROM ARENDEADM.ACS_USERGROUP WHERE USERID = ?", userId));
    assertTrue(post("/KSS/acsadmin", fields("method", "storeOrCreateAcsUser", "userId", "", "personalPage", "", "userName", userName + "x",
        "firstName", "Karin", "lastName", "Prov", "company", "", "preferredUtilityType", "ELECTRICITY")).body()
        .contains("Username, first and last name and company must be filled!"));
    assertEquals(null, single("SELECT USERID FROM ARENDEADM.ACS_USER WHERE USERNAME = ?", userName + "x"));
  }

  /** Two handlers join the handler group of case type 3000 in district 3001, are put in order, and one leaves. */
  @Test
  public void aHandlerGroupGetsItsMembers() throws Exception {
    update("DELETE FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER WHERE CASE_TYPE_ID = 3000 AND DISTRICT_ID = ?", "3001");
    String page = post("/KSS/handlerAdmin", fields("method", "handlerGroupAdminCallback", "caseTypeId", "3000", "districtId", "3001", "searchHandlerGroup", "1")).body();
    String group = single("SELECT HANDLING_GROUP_ID FROM ARENDEADM.HANDLING_GROUP WHERE CASE_TYPE_ID = 3000 AND DISTRICT_ID = ?", "3001");
    String key = "3000_3001_" + group;
    assertTrue(page.contains("Grupp " + key));
    for (String user : new String[] {"2", "3"}) {
      post("/KSS/handlerAdmin", fields("method", "handlerGroupAdminCallback", "caseTypeId", "3000", "districtId", "3001", "handlingGroupId", key,
          "addUserToGroup", "1", "addUserId", user, "userName", "k"));
    }
    post("/KSS/handlerAdmin", fields("method", "handlerGroupAdminCallback", "caseTypeId", "3000", "districtId", "3001", "handlingGroupId", key,
        "saveHandlingGroup", "1", "userId", "3", "sortOrder", "1"));
    assertEquals("1", single("SELECT SORT_ORDER FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER WHERE DISTRICT_ID = 3001 AND USER_ID = ?", "3"));
    page = get("/KSS/handlerAdmin?method=handlerGroupAdminCallback&removeUserFromGroup=1&removeUserId=2&caseTypeId=3000&districtId=3001&handlingGroupId=" + key).body();
    assertEquals(null, single("SELECT SORT_ORDER FROM ARENDEADM.WMS_CASE_DISTRICT_HANDLER WHERE DISTRICT_ID = 3001 AND USER_ID = ?", "2"));
    assertTrue(page.contains("kioskadmin"));
  }

  /** A performer group (unit 3000, case type 3000, district 3001) is saved, gets a member and loses it. */
  @Test
  public void aPerformerGroupGetsItsMembers() throws Exception {
    update("DELETE FROM ARENDEADM.PERFORMER_GROUP_USER WHERE PERFORMER_UNIT_ID = 3000 AND DISTRICT_ID = ?", "3001");
    Map<String, String> group = fields("method", "performerGroupAdminCallback", "caseTypeId", "3000", "districtId", "3001", "performerUnitId", "3000");
    Map<String, String> save = new LinkedHashMap<String, String>(group);
    save.put("savePerformerGroup", "1");
    save.put("performerDeliveryMethodId", "1");
    save.put("resendOnUpdate", "N");
    post("/KSS/performerAdmin", save);
    assertEquals("3000", single("SELECT PERFORMER_UNIT_ID FROM ARENDEADM.PERFORMER_GROUP WHERE CASE_TYPE_ID = 3000 AND DISTRICT_ID = ?", "3001"));
    Map<String, String> add = new LinkedHashMap<String, String>(group);
    add.put("addSelectedUsers", "1");
    add.put("userName", "kiosk");
    add.put("userId", "4");
    assertTrue(post("/KSS/performerAdmin", add).body().contains("kioskvisitor"));
    assertEquals("1", single("SELECT SORT_ORDER FROM ARENDEADM.PERFORMER_GROUP_USER WHERE DISTRICT_ID = 3001 AND USER_ID = ?", "4"));
    get("/KSS/performerAdmin?method=performerGroupAdminCallback&removeUserFromGroup=1&removeUserId=4&caseTypeId=3000&districtId=3001&performerUnitId=3000");
    assertEquals(null, single("SELECT SORT_ORDER FROM ARENDEADM.PERFORMER_GROUP_USER WHERE DISTRICT_ID = 3001 AND USER_ID = ?", "4"));
  }

  private static void update(String sql, String value) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, value);
      pst.executeUpdate();
    }
  }

  private static String single(String sql, String value) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, value);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static Map<String, String> fields(String... namesAndValues) {
    Map<String, String> map = new LinkedHashMap<String, String>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      map.put(namesAndValues[i], namesAndValues[i + 1]);
    }
    return map;
  }

  private static HttpResponse<String> get(String path) throws Exception {
    return browser.get(path);
  }

  private static HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
    return browser.post(path, fields);
  }
}
