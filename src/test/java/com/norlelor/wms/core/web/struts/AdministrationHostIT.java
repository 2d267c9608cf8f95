/*
 * Drives the administration screens over HTTP with one signed-in client that all tests share. Each
 * test then checks the effect by querying the database through FocusHost.database(), or, for
 * templates, by reading the case configuration file. The class-level sign-in has to run first,
 * because get and post only delegate to the static browser field. fields builds ordered form maps,
 * and CaseOverviewHostIT reuses it. queryString and queryLong bind one parameter, assert that a
 * row exists and read the first column of the first row, so a missing row fails with the SQL in
 * the message.
 */
package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The WMS administration registers of part W3 through the running host, signed in as kss:
 * components, case status reasons, restrictions, case-type parameters, templates and the cache
 * overview; each checks what the screen stored in H2 (templates: in the case configuration file).
 */
public class AdministrationHostIT {

  /** The case configuration file the template register writes (SERVER configFilePath/configFileName). */
  private static final File CASE_CONFIG = new File(FocusHost.BASEDIR, "target/wms/config/WMSCaseConfiguration.xml");

  /**
   * Assigned once before the tests and then used by get and post, so every request in this class
   * goes out as the same signed-in client, and a test can see page state left by another.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // Landing on the component register doubles as a check that the sign-in reached a KSS screen.
    // The body must show the new-component text, otherwise every test would run against a login
    // page.
    browser = FocusHost.signIn("/KSS/componentAdministration?method=dispatch", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Ny komponent"));
  }

  /**
   * A template change leaves the configuration "under development", which stops the next start
   * until it is released; the deployed configuration is taken again when the file is missing.
   */
  @AfterClass
  public static void dropChangedCaseConfiguration() {
    // Runs after all tests. The boolean from delete is ignored, so a file that was never written
    // leaves the class passing.
    CASE_CONFIG.delete();
  }

  @Test
  public void componentsAreAddedChangedPricedAndGrouped() throws Exception {
    // The clock modulo 100000000 keeps at most eight digits after the K. For example,
    // 1700000012345 gives K12345. This keeps the code distinct between runs, so the lookup by CODE
    // finds this run's row.
    String code = "K" + System.currentTimeMillis() % 100000000;
    Map<String, String> component = fields("method", "save", "code", code, "name", "Mätarskåp", "entity", "st",
        "validFrom", "2026-01-01");
    assertTrue(post("/KSS/componentAdministration", component).body().contains(code));
    // The id comes from the database, not the page, so the edits below address the row just
    // created. If the save stored nothing, queryString fails here with its no-row message.
    long id = queryLong("SELECT ID FROM ARENDEADM.COMPONENT WHERE CODE = ?", code);

    // The same form is posted again with the id added, and the assertions below expect the stored
    // name of that row to change.
    component.put("id", String.valueOf(id));
    component.put("name", "Mätarskåp stort");
    post("/KSS/componentAdministration", component);
    assertEquals("Mätarskåp stort", queryString("SELECT NAME FROM ARENDEADM.COMPONENT WHERE ID = ?", id));
    // Two log rows by kss are expected for this id, one for the save that created it and one for
    // the rename.
    assertEquals(2, queryLong("SELECT COUNT(*) FROM ARENDEADM.LOG_COMPONENT WHERE ID = ? AND USER_NAME = 'kss'", id));

    // The price is posted with a decimal comma, 125,50. The page must show 125.5, and the stored
    // column must parse to 125.5 within 0.001.
    String detail = post("/KSS/componentAdministration", fields("method", "savePrice", "id", String.valueOf(id),
        "priceperformerId", "8001", "pricedistrictId", "8001", "priceprice", "125,50", "pricevalidFrom", "2026-01-01")).body();
    assertTrue(detail.contains("125.5"));
    assertEquals(125.5, Double.parseDouble(queryString("SELECT PRICE FROM ARENDEADM.COMPONENT_PRICE WHERE COMPONENT_ID = ?", id)), 0.001);

    // Only the content type of the export is checked. orElse gives an empty string when the header
    // is absent, so the comparison fails instead of throwing.
    assertEquals("application/vnd.ms-excel", get("/KSS/componentAdministration?method=toExcel").headers()
        .firstValue("Content-Type").orElse(""));

    // Work-order group 8001 is linked and then removed with a GET, and the link rows are counted
    // after each step: 1, then 0.
    post("/KSS/componentAdministration", fields("method", "saveWOGroup", "id", String.valueOf(id), "workorderGroupId", "8001"));
    assertEquals(1, queryLong("SELECT COUNT(*) FROM ARENDEADM.COMPONENT_WORKORDERGROUP WHERE COMPONENT_ID = ?", id));
    get("/KSS/componentAdministration?method=removeWOGroup&id=" + id + "&workorderGroupIdRemove=8001");
    assertEquals(0, queryLong("SELECT COUNT(*) FROM ARENDEADM.COMPONENT_WORKORDERGROUP WHERE COMPONENT_ID = ?", id));

    // An empty code must be refused with the validation message. The absence check goes by name
    // because there is no code to search for.
    String refused = post("/KSS/componentAdministration", fields("method", "save", "code", "", "name", "Utan kod",
        "entity", "st", "validFrom", "2026-01-01")).body();
    assertTrue(refused.contains("code: Value is required."));
    assertEquals(0, queryLong("SELECT COUNT(*) FROM ARENDEADM.COMPONENT WHERE NAME = ?", "Utan kod"));
  }

  @Test
  public void caseStatusReasonsAreAddedAndRemoved() throws Exception {
    String name = "Kund ej hemma " + System.currentTimeMillis();
    assertTrue(post("/KSS/caseStatusReasonAdministration", fields("method", "save", "name", name, "handlingGroupId", "8001"))
        .body().contains(name));
    // The lookup also requires group 8001 and USER_DEFINED = 1, so the test fails if the save
    // stored the reason with other values.
    long id = queryLong("SELECT ID FROM ARENDEADM.CASE_STATUS_REASON WHERE NAME = ? AND HANDLING_GROUP_ID = 8001 AND USER_DEFINED = 1", name);

    assertTrue(post("/KSS/caseStatusReasonAdministration", fields("method", "save", "name", "", "handlingGroupId", "8001"))
        .body().contains("name: Value is required."));

    // The remove is a GET, and the page it answers must no longer list the name. The count then
    // confirms the row itself is gone.
    assertFalse(get("/KSS/caseStatusReasonAdministration?method=remove&id=" + id).body().contains(name));
    assertEquals(0, queryLong("SELECT COUNT(*) FROM ARENDEADM.CASE_STATUS_REASON WHERE ID = ?", id));
  }

  @Test
  public void restrictionsAreSavedWithFilterAndCalendarAndDeleted() throws Exception {
    String name = "Mätarbyten " + System.currentTimeMillis();
    get("/KSS/restriction?method=dispatch");
    // The save request below carries no filter, so the filter it stores must come from the
    // dispatch, the filter-dialog post and the callback before it. Keep this order of requests.
    post("/KSS/restriction?selectedRestrictionId=", fields("method", "dispatchRestrictionFilter", "restrictionSelectBox", "",
        "restrictionNameInputBox", name, "maxNumberInputBox", "20"));
    // The filter is one pipe-separated string. accessThroughCustomer=true is expected to be stored
    // as SELF_READING = 'Y', alongside service 8002.
    post("/KSS/restriction", fields("method", "callbackRestrictionFilter", "newRestrictionFilterCounter", "1",
        "newRestrictionFilter_1", "serviceTypeId=8002|concessionArea=|accessThroughCustomer=true"));
    String page = post("/KSS/restriction", fields("method", "saveUpdateRestriction", "restrictionSelectBox", "",
        "restrictionNameInputBox", name, "maxNumberInputBox", "20", "calendarCheckBox_8001", "true",
        "deleteRestrictionFilterIds", "")).body();
    assertTrue(page.contains("Ändra begränsning"));
    // Looking the row up by name, maximum 20 and the signer kss ties it to this test's save.
    long id = queryLong("SELECT ID FROM ARENDEADM.WMS_RESTRICTION WHERE NAME = ? AND MAX_NUMBER = 20 AND SIGN = 'kss'", name);
    assertEquals(1, queryLong("SELECT COUNT(*) FROM ARENDEADM.WMS_RESTRICTION_FILTER WHERE ID_RESTRICTION = ? AND SERVICE = 8002 AND SELF_READING = 'Y'", id));
    assertEquals(1, queryLong("SELECT COUNT(*) FROM ARENDEADM.WMS_RESTRICTION_CALENDAR WHERE ID_RESTRICTION = ? AND ID_CALENDAR = 8001", id));
    assertTrue(get("/KSS/restriction?method=dispatchRestrictionPreview").body().contains(name));

    // With restrictionSelectBox empty, the same name is posted as a new restriction again and must
    // be refused with the duplicate-name text.
    String refused = post("/KSS/restriction", fields("method", "saveUpdateRestriction", "restrictionSelectBox", "",
        "restrictionNameInputBox", name, "maxNumberInputBox", "20")).body();
    assertTrue(refused.contains("different restriction name"));

    post("/KSS/restriction", fields("method", "deleteRestriction", "restrictionSelectBox", String.valueOf(id)));
    assertEquals(0, queryLong("SELECT COUNT(*) FROM ARENDEADM.WMS_RESTRICTION WHERE ID = ?", id));
  }

  @Test
  public void caseTypeParametersAreSavedAndDeleted() throws Exception {
    // The keys after the pipes carry the pair 8003 and 8002. delayFor 5 is expected as the
    // WORK_DELAYED_DAYS row related to 8003, and subDelay 3 as the row of 8002 related to itself.
    Map<String, String> form = fields("method", "saveConfiguration", "caseTypeId", "8002", "hasMainCase", "N",
        "mainCaseTypeId", "", "subDelay", "3", "subDelayParamId", "",
        "connectedToCaseParam|8003|8002", "8002", "delayFor|8003|8002", "5", "delayParamId|8003|8002", "",
        "deviationFor|8003|8002", "2", "deviationParamId|8003|8002", "");
    assertTrue(post("/KSS/caseTypeMiscParameter", form).body().contains("delayFor|8003|8002"));
    assertEquals("5", queryString("SELECT \"VALUE\" FROM ARENDEADM.CASE_TYPE_MISC_PARAMETER WHERE CASE_TYPE_ID = 8002"
        + " AND RELATED_CASE_TYPE_ID = ? AND PARAMETER_TYPE = 'WORK_DELAYED_DAYS'", 8003L));
    assertEquals("3", queryString("SELECT \"VALUE\" FROM ARENDEADM.CASE_TYPE_MISC_PARAMETER WHERE CASE_TYPE_ID = 8002"
        + " AND RELATED_CASE_TYPE_ID = ? AND PARAMETER_TYPE = 'WORK_DELAYED_DAYS'", 8002L));

    // The checkbox delete|8003|8002 set to on picks the pair that deleteService removes.
    // Afterwards no row of 8002 related to 8003 is left.
    post("/KSS/caseTypeMiscParameter", fields("method", "deleteService", "caseTypeId", "8002", "hasMainCase", "N",
        "delete|8003|8002", "on"));
    assertEquals(0, queryLong("SELECT COUNT(*) FROM ARENDEADM.CASE_TYPE_MISC_PARAMETER WHERE CASE_TYPE_ID = 8002 AND RELATED_CASE_TYPE_ID = ?", 8003L));
  }

  @Test
  public void templatesGetPropertiesAndTimestamps() throws Exception {
    String name = "Mall " + System.currentTimeMillis();
    post("/KSS/templateAdministration", fields("method", "saveProperties", "templateId", "", "name", name, "description", "Mall"));
    // The new template's id is only in the configuration file, so it is taken from the first
    // Template element with this name. The file is decoded as ISO-8859-1. The name goes into the
    // pattern unquoted and holds only letters, a space and digits.
    Matcher id = Pattern.compile("<Template id=\"(\\d+)\" name=\"" + name + "\"")
        .matcher(new String(Files.readAllBytes(CASE_CONFIG.toPath()), StandardCharsets.ISO_8859_1));
    assertTrue("the new template is in the case configuration", id.find());

    // The timestamp is linked to the captured id. The page must then offer its delete link, with
    // the ampersands written as &amp;.
    String page = post("/KSS/templateAdministration", fields("method", "saveTimestamp", "templateId", id.group(1),
        "templateTimestampConnectionId", "1", "timestampId", "1", "timestampSortOrder", "1", "timestampEnableGUI", "1")).body();
    assertTrue(page.contains("method=deleteTimestamp&amp;templateId=" + id.group(1) + "&amp;timestampId=1"));
  }

  @Test
  public void theCacheOverviewShowsAndReloadsCaches() throws Exception {
    assertTrue(post("/KSS/cacheOverview", fields("method", "reloadCache", "cacheName", "METERING_UNIT")).body()
        .contains("<td>kWh</td>"));
    // Reloading every cache still answers with the METERING_UNIT table. The page must also name
    // the caches that were not reloaded.
    String page = post("/KSS/cacheOverview", fields("method", "reloadAllCaches", "cacheName", "METERING_UNIT")).body();
    assertTrue(page.contains("<td>MWh</td>"));
    assertTrue("the caches this host cannot load are named", page.contains("Following caches were not reloaded"));
    assertTrue("the preferred-contact list holds the ways of contact", post("/KSS/cacheOverview",
        fields("method", "selectCache", "cacheName", "ACS_PREFEREDCONTACT_LIST")).body().contains("<td>E-post</td>"));
    // DAY_INTERVALLS is selected in the overview before the batch page is read. There, monday >= 0
    // guards the order check, because a missing option gives indexOf -1, which would otherwise
    // pass as less than friday's index.
    post("/KSS/cacheOverview", fields("method", "selectCache", "cacheName", "DAY_INTERVALLS"));
    String batch = get("/KSS/batch?method=registerBatchCallback&appId=4037&newSchema=1").body();
    int monday = batch.indexOf(">monday</option>");
    assertTrue("a cache shown sorted keeps its own order", monday >= 0 && monday < batch.indexOf(">friday</option>"));
  }

  /**
   * Pairs the arguments in order as name, value. An odd count throws
   * ArrayIndexOutOfBoundsException on the last name. A repeated name keeps its first position but
   * takes the last value.
   */
  static Map<String, String> fields(String... nameValues) {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      fields.put(nameValues[i], nameValues[i + 1]);
    }
    return fields;
  }

  private static long queryLong(String sql, Object parameter) throws Exception {
    // Suits COUNT(*) and ID queries. A NULL or non-numeric first column throws
    // NumberFormatException.
    return Long.parseLong(queryString(sql, parameter));
  }

  private static String queryString(String sql, Object parameter) throws Exception {
    // Each call opens its own connection, and closing the statement also closes the ResultSet.
    // Only the first row is read, so a query matching several rows passes with whichever comes
    // first.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }

  private static HttpResponse<String> get(String path) throws Exception {
    return browser.get(path);
  }

  private static HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
    return browser.post(path, fields);
  }
}
