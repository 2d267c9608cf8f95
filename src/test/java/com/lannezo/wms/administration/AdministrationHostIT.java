/*
 * Drives the administration screens over HTTP through one FocusHost client that signs in once for
 * the whole class, posting the form fields each screen expects. Each test then checks the stored
 * rows with plain JDBC on the host's database. Names, ids and codes are built from the clock, so
 * repeated runs do not match rows left by earlier ones. The timestamp setter runs in the
 * background, so its tests poll the log tables until the run's status leaves 1 or a 30-second
 * deadline passes. Most tests end by posting an invalid form and checking the refusal text.
 */
package com.lannezo.wms.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The WMS administration screens of part W2 through the started host, signed in as kss: calendars,
 * handling groups and their use per case type and district, materials, the timestamp setter with its
 * log and the change of handler on cases; each checks what it stored in H2.
 */
public class AdministrationHostIT {

  /**
   * This client is shared by every test and set once in signIn, so all requests reuse one session
   * and depend on that sign-in having succeeded.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // Signing in lands on the calendar callback page, and the heading check confirms the session
    // works before any test posts.
    browser = FocusHost.signIn("/KSS/calendar?method=calendarCallback", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Kalendrar"));
  }

  @Test
  public void savesACalendarWithItsDatesAndRefusesOneWithoutName() throws Exception {
    // The clock suffix makes the name unique, so the lookup by name below finds only this run's
    // calendar.
    String name = "Helgdagar " + System.currentTimeMillis();
    // The selectedDates field holds dates separated by ';', so these two dates must become the two
    // WMS_CALENDAR_DATE rows counted below.
    String page = post("/KSS/calendar", form("method", "createOrUpdateCalendar", "calendarId", "", "name", name,
        "description", "Röda dagar", "selectedDates", "2026-12-24;2026-12-25")).body();
    assertTrue(page.contains(name));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT C.DESCRIPTION, COUNT(D.ID) FROM ARENDEADM.WMS_CALENDAR C JOIN ARENDEADM.WMS_CALENDAR_DATE D ON D.ID_CALENDAR = C.ID"
        + " WHERE C.NAME = ? GROUP BY C.DESCRIPTION")) {
      pst.setString(1, name);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("Röda dagar", rs.getString(1));
      assertEquals(2, rs.getInt(2));
    }
    // A calendar with an empty name is refused with the screen's mandatory-field message.
    assertTrue(post("/KSS/calendar", form("method", "createOrUpdateCalendar", "calendarId", "", "name", "",
        "description", "x", "selectedDates", "")).body().contains("Name of calendar is mandatory field!"));
  }

  @Test
  public void createsAHandlingGroupAndUsesItForACaseTypeAndDistrict() throws Exception {
    // The id is 7000000 plus the clock's milliseconds modulo a million, so it stays between
    // 7000000 and 7999999. For example, a clock ending in 123456 gives 7123456. The same number is
    // reused as the district id below.
    String id = String.valueOf(7000000 + System.currentTimeMillis() % 1000000);
    String template = post("/KSS/handlingGroupAdministration",
        form("method", "createHandlingGroupVO", "handlingGroupId", id, "handlingGroupName", "Nyanslutning")).body();
    // The template prefixes the group's field names with its id and marks the group as new.
    assertTrue(template.contains("name=\"" + id + ".isNew\" value=\"true\""));
    // Field names follow the template. Each id listed in handlingGroupIds has its own isNew,
    // isModified, name and handlerUserIds entries, and handler user 2 is the only member.
    Map<String, String> group = form("method", "saveHandlingGroups", "handlingGroupIds", id, id + ".isNew", "true",
        id + ".isModified", "true", id + ".name", "Nyanslutning", id + ".handlerUserIds", "2");
    assertTrue(post("/KSS/handlingGroupAdministration", group).body().contains("handlingGroupId=" + id));

    // The districtId field reuses the group id, and handlingGroup.defaultHandlingGroup names this
    // group as the default for case type 7001 in that district.
    String saved = post("/KSS/caseDistrictHandlingAdministration", form("method", "saveHandlingGroupsForCaseTypeAndDistrict",
        "caseTypeId", "7001", "districtId", id, "handlingGroupIds", id, id + ".name", "Nyanslutning",
        "handlingGroup.defaultHandlingGroup", id, id + ".handlerUserIds", "2")).body();
    assertTrue(saved.contains("Nyanslutning (" + id + ")"));
    // One join checks group membership, the default flag and the district handler together. It is
    // keyed by group id and district id, which are the same number here.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT U.USER_ID, G.DEFAULT_HANDLING_GROUP, H.USER_ID FROM ARENDEADM.WMS_HANDLING_GROUP_USER U"
        + " JOIN ARENDEADM.WMS_CASE_DISTRICT_HANDLING_GRP G ON G.HANDLING_GROUP_ID = U.HANDLING_GROUP_ID"
        + " JOIN ARENDEADM.WMS_CASE_DISTRICT_HANDLER H ON H.HANDLING_GROUP_ID = G.HANDLING_GROUP_ID"
        + " WHERE U.HANDLING_GROUP_ID = ? AND G.CASE_TYPE_ID = 7001 AND G.DISTRICT_ID = ?")) {
      pst.setLong(1, Long.parseLong(id));
      pst.setLong(2, Long.parseLong(id));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      // The default flag is read back as the string "1".
      assertEquals("1", rs.getString(2));
      assertEquals(2, rs.getInt(3));
    }
    // Without handlingGroupIds the save is refused, and the page asks for at least one handling
    // group.
    assertTrue(post("/KSS/caseDistrictHandlingAdministration", form("method", "saveHandlingGroupsForCaseTypeAndDistrict",
        "caseTypeId", "7001", "districtId", id)).body().contains("Minst en handläggargrupp"));
  }

  @Test
  public void savesAMaterialAndRefusesASecondWithTheSameCode() throws Exception {
    String code = "M" + System.currentTimeMillis();
    // The save's page is not checked; the lookup by the unique code below proves the row was
    // written.
    post("/KSS/material", form("method", "saveMaterial", "materialId", "", "materialCode", code, "materialName", "Kabel",
        "materialDescription", "EKKJ 3x10", "materialComment", ""));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT MATERIAL_NAME FROM ARENDEADM.WMS_MATERIAL_INFO WHERE MATERIAL_CODE = ?")) {
      pst.setString(1, code);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("Kabel", rs.getString(1));
    }
    // A second save with the same code but another name is refused, and the message names the
    // duplicate code.
    assertTrue(post("/KSS/material", form("method", "saveMaterial", "materialId", "", "materialCode", code, "materialName", "Rör"))
        .body().contains("Det finns redan ett material med materialkod: " + code));
  }

  /** The setter logs its run and each case it could not set (the cases 7001, 7002 have no timestamps). */
  @Test
  public void theTimestampSetterLogsItsRun() throws Exception {
    // The ids field holds one case id per line. The same map is reused below with ids emptied.
    Map<String, String> run = form("method", "execute", "idTypes", "1", "ids", "7001\n7002", "timestampId", "101",
        "timestampDate", "2026-12-12", "timestampSign", "kss", "timestampGroup", "", "performerUnit", "", "commentId", "", "comment", "");
    String page = post("/KSS/timestampSetter", run).body();
    // The page shows the run's id in a span with id actionId, and that id keys the log rows read
    // below.
    java.util.regex.Matcher id = java.util.regex.Pattern.compile("<span id=\"actionId\">(\\d+)</span>").matcher(page);
    assertTrue(id.find());
    // Polling happens once per second for at most about 30 seconds.
    long deadline = System.currentTimeMillis() + 30000;
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT O.USER_ID, O.STATUS_ID, COUNT(D.ID) FROM LOGGER.TIMESTAMPSETTER_OVERVIEW O"
        + " LEFT JOIN LOGGER.TIMESTAMPSETTER_DETAIL D ON D.ID_OVERVIEW = O.ID WHERE O.ID = ? GROUP BY O.USER_ID, O.STATUS_ID")) {
      pst.setLong(1, Long.parseLong(id.group(1)));
      while (true) {
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        // Status 1 keeps the loop polling. Any other status ends it, and then the user and one
        // detail row per case are checked.
        if (rs.getInt(2) != 1) {
          assertEquals("kss", rs.getString(1));
          assertEquals(2, rs.getInt(3));
          break;
        }
        assertTrue("the run did not end", System.currentTimeMillis() < deadline);
        Thread.sleep(1000);
      }
    }
    // The log's detail page lists case 7001 in a table cell.
    assertTrue(get("/KSS/timestampSetterLog?method=showDetail&logId=" + id.group(1)).body().contains("<td>7001</td>"));
    // Emptying ids in the same form checks the refusal for a run without ids.
    run.put("ids", "");
    assertTrue(post("/KSS/timestampSetter", run).body().contains("Id måste sättas"));
  }

  /** A mistyped case id is logged as a failure and the run goes on: case 7001 after it is handled too. */
  @Test
  public void theTimestampSetterGoesOnAfterAMistypedId() throws Exception {
    // "x7001" is not a number, yet the run must log it and still handle 7001 on the next line,
    // giving two detail rows.
    Map<String, String> run = form("method", "execute", "idTypes", "1", "ids", "x7001\n7001", "timestampId", "101",
        "timestampDate", "2026-12-12", "timestampSign", "kss", "timestampGroup", "", "performerUnit", "", "commentId", "", "comment", "");
    java.util.regex.Matcher id = java.util.regex.Pattern.compile("<span id=\"actionId\">(\\d+)</span>")
        .matcher(post("/KSS/timestampSetter", run).body());
    assertTrue(id.find());
    long deadline = System.currentTimeMillis() + 30000;
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT O.STATUS_ID, COUNT(D.ID) FROM LOGGER.TIMESTAMPSETTER_OVERVIEW O"
        + " LEFT JOIN LOGGER.TIMESTAMPSETTER_DETAIL D ON D.ID_OVERVIEW = O.ID WHERE O.ID = ? GROUP BY O.STATUS_ID")) {
      pst.setLong(1, Long.parseLong(id.group(1)));
      while (true) {
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        if (rs.getInt(1) != 1) {
          // A finished run must end with status 3.
          assertEquals("the run is done, not interrupted", 3, rs.getInt(1));
          assertEquals(2, rs.getInt(2));
          break;
        }
        assertTrue("the run did not end", System.currentTimeMillis() < deadline);
        Thread.sleep(1000);
      }
    }
  }

  @Test
  public void changesTheHandlerOfTheChosenCase() throws Exception {
    // The search field is spelled "hanlderUser" as the screen expects. District 7001 on its own is
    // enough as a criterion.
    String found = post("/KSS/generalAdministration", form("method", "searchCasesToChangeHandler", "districtId", "7001",
        "regionId", "", "groupId", "", "typeId", "", "hanlderUser", "")).body();
    assertTrue(found.contains("name=\"caseId1\""));
    // Result rows carry numbered fields caseId1, caseId2 and so on. This captures the number of
    // the row that holds case 7002.
    java.util.regex.Matcher row = java.util.regex.Pattern.compile("name=\"caseId(\\d+)\" value=\"7002\"").matcher(found);
    assertTrue(row.find());
    // The listSize field is set to that row number and only that row is selected, so later rows
    // are not sent. For example, case 7002 in row 3 sends caseId1 to caseId3 with selected3.
    Map<String, String> change = form("method", "changeHandler", "districtId", "7001", "newHandlerUser", "helpdesk",
        "listSize", row.group(1), "selected" + row.group(1), "true");
    // Every row up to the chosen one is sent back with the case id read from the search page, the
    // way the form would submit it.
    for (int i = 1; i <= Integer.parseInt(row.group(1)); i++) {
      java.util.regex.Matcher caseId = java.util.regex.Pattern.compile("name=\"caseId" + i + "\" value=\"(\\d+)\"").matcher(found);
      assertTrue(caseId.find());
      change.put("caseId" + i, caseId.group(1));
    }
    post("/KSS/generalAdministration", change);
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT HANDLER_USER FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 7002")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("helpdesk", rs.getString(1));
    }
    // A search with every criterion empty is refused with the screen's message.
    assertTrue(post("/KSS/generalAdministration", form("method", "searchCasesToChangeHandler", "districtId", "",
        "regionId", "", "groupId", "", "typeId", "", "hanlderUser", "")).body().contains("Du måste ange ett sökkriterium."));
  }

  /**
   * Builds an insertion-ordered map from alternating name and value arguments. A name given twice
   * keeps its last value, and an odd argument count throws on the last name.
   */
  static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }

  private static java.net.http.HttpResponse<String> get(String path) throws Exception {
    return browser.get(path);
  }

  private static java.net.http.HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
    return browser.post(path, fields);
  }
}
