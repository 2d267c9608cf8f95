/*
 * An integration test that drives the started host over HTTP and checks the outcome with JDBC
 * queries on the ARENDEADM tables. A single client signs in once before any test, and every get
 * and post goes through it, so every test acts as the signed-in helpdesk user. Each errand test
 * reports its own errand with a description that carries the current time, so it finds its own row
 * by number and does not depend on rows that other tests create. The tests add rows and never
 * remove them.
 */
package se.melritix.support.servlets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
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
 * Drives the started host (FocusHost) and reports an error through the helpdesk as a person would: sign in on the login page, post the
 * error form to support?method=supportCallback, and find the errand in the database; update an
 * errand on the helpdesk form, run the errand report and keep a mailing list the same way. Also checks
 * what the host starts by itself: the WMS start-up and the batch scheduler.
 */
public class SupportActionHostIT {

  private static FocusHost.Client browser;

  /** Signs in on the login page the helpdesk shows first; the tests share the signed-in client. */
  @BeforeClass
  public static void signIn() throws Exception {
    // The helpdesk page is requested first and the login is answered with user and password
    // "helpdesk"; lastPage holds the response reached after signing in.
    browser = FocusHost.signIn("/Support/support?method=supportErrorForm", "helpdesk", "helpdesk");
    assertEquals(200, browser.lastPage.statusCode());
    assertTrue("the error form is shown after the login", browser.lastPage.body().contains("supportCallback"));
  }

  /**
   * The WMS start-up (a CDI extension of the war) has read its settings from the database and
   * started the parts it starts while the host deployed the application.
   */
  @Test
  public void wmsStartsWithTheHost() throws Exception {
    // The whole host log is searched, so the check passes only if the start-up line was written
    // while the application deployed; the text must match the logged line exactly.
    String log = FocusHost.log();
    assertTrue("see target/host-it.log", log.contains("WMS WAS SUCCESFULLY INITIALIZED"));
  }

  /**
   * The batch scheduler started with the host sends the due test program (TestJobImpl) to its
   * queue, and the message-driven bean runs it and stores its result.
   */
  @Test
  public void theBatchSchedulerRunsTheDueProgram() throws Exception {
    // The scheduler runs on its own, so the result is polled. The query runs every 2 seconds for
    // at most 120 seconds, which is about 60 attempts.
    long deadline = System.currentTimeMillis() + 120000;
    try (Connection conn = database();
        PreparedStatement pst = conn.prepareStatement("SELECT STATUS FROM ARENDEADM.BATCHRESULTS WHERE APPID = 1")) {
      while (true) {
        // The same prepared statement runs again on each round. The first row found ends the test,
        // and its status must be 1.
        ResultSet rs = pst.executeQuery();
        if (rs.next()) {
          assertEquals(1, rs.getInt(1));
          return;
        }
        // Once the deadline has passed, this assertion fails instead of letting the loop run
        // forever.
        assertTrue("no result of batch program 1 within two minutes", System.currentTimeMillis() < deadline);
        Thread.sleep(2000);
      }
    }
  }

  /**
   * Reads the reported errand back by the number shown on the confirmation page. The description
   * must be stored as typed, the sign must be the signed-in user, and the status must be the 1
   * that reportErrand sends.
   */
  @Test
  public void reportsAnErrorThatIsStoredInTheDatabase() throws Exception {
    String description = "Fakturan skrivs inte ut " + System.currentTimeMillis();
    int id = reportErrand(description);
    try (Connection conn = database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT DESCRIPTION, SIGN, STATUS_ID FROM ARENDEADM.Z_SUPPORT WHERE SUPPORT_ID = ?")) {
      pst.setInt(1, id);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(description, rs.getString(1));
      assertEquals("helpdesk", rs.getString(2));
      assertEquals(1, rs.getInt(3));
    }
  }

  /**
   * The helpdesk opens an errand, gives it a status, an answer and an error area longer than its
   * column (cut to 249 characters, as when the errand is reported) and saves it (Spara).
   */
  @Test
  public void theHelpdeskUpdatesAnErrand() throws Exception {
    int id = reportErrand("Sidfoten saknas på utskriften " + System.currentTimeMillis());
    // Every field of the helpdesk form is taken as shown, so the post sends back all unchanged
    // values and overwrites only four of them.
    Map<String, String> form = formFields(get("/Support/support?method=supportHelpdeskForm&supportId=" + id).body());
    assertEquals(String.valueOf(id), form.get("supportId"));
    // The phrase is 21 characters long, and 15 repeats give 315 characters, so the check below
    // sees the text cut from 315 to 249.
    String area = "Utskrift av fakturor ".repeat(15);
    form.put("statusId", "3");
    form.put("respond", "Rättat, sidfoten skrivs ut igen");
    form.put("errorArea", area);
    form.put("method", "supportCallbackUpdate");
    assertEquals(200, post("/Support/support", form).statusCode());

    try (Connection conn = database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STATUS_ID, RESPOND, CHANGE_DATE, CHANGE_SIGN, ERROR_AREA FROM ARENDEADM.Z_SUPPORT WHERE SUPPORT_ID = ?")) {
      pst.setInt(1, id);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
      assertEquals("Rättat, sidfoten skrivs ut igen", rs.getString(2));
      // Only checks that a change date is set, not its value.
      assertTrue("the status change is dated", rs.getDate(3) != null);
      assertEquals("the change is signed by the signed-in user", "helpdesk", rs.getString(4));
      assertEquals(area.substring(0, 249), rs.getString(5));
    }
  }

  /**
   * The helpdesk runs the report (Rapport) with only the errand number as column: over all
   * errands, nothing ticked, and over a registration period typed without dashes.
   */
  @Test
  public void theHelpdeskRunsTheErrandReport() throws Exception {
    reportErrand("Rapporten saknar ärenden " + System.currentTimeMillis());
    // Starts from the fields the selection page shows, so any defaults it sends are kept.
    Map<String, String> report = formFields(get("/Support/support?method=supportSelection").body());
    report.put("supportId", "1");
    report.put("regFromDate", "");
    report.put("regToDate", "");
    // With both dates empty, the count on the page is compared with a count of the whole table.
    String all = listed(post("/Support/support", report).body());
    // The dashless dates are expected to cover the same range as the SQL date literals in the
    // expected count.
    report.put("regFromDate", "20200101");
    report.put("regToDate", "20991231");
    String period = listed(post("/Support/support", report).body());
    // Both counts are joined into one string, so a failure shows both pairs at once. For example,
    // "7 7" is expected, and a mismatch may read "7 none".
    assertEquals("errands listed: all, registered 2020-2099", errands("") + " "
        + errands(" WHERE REGDATE BETWEEN DATE '2020-01-01' AND DATE '2099-12-31'"), all + " " + period);
  }

  /**
   * The helpdesk creates a mailing list for a category and an application and adds a recipient;
   * without a category the list is refused with the reason.
   */
  @Test
  public void theHelpdeskCreatesAMailingListWithARecipient() throws Exception {
    // The list view must offer the newMailingList action before anything is posted.
    assertTrue(get("/Support/mailinglist?method=prepareMailingListView").body().contains("newMailingList"));
    String name = "Driftstörningar " + System.currentTimeMillis();
    Map<String, String> list = new LinkedHashMap<String, String>();
    list.put("listName", name);
    list.put("listDescription", "Störningar i faktureringen");
    list.put("selectapplication2", "1");
    list.put("method", "newMailingList");
    // The first post has an application but no group, so the page must show the refusal text.
    String refused = post("/Support/mailinglist", list).body();
    assertTrue(refused, refused.contains("Du måste välja minst en kategori/grupp för mailinglistan!"));
    list.put("selectgroup2", "1");
    // With group 1 added, the stored list is expected to show its number in the hidden listId
    // field, and that number is used for the recipient and the query.
    Matcher id = Pattern.compile("name=\"listId\" value=\"(\\d+)\"").matcher(post("/Support/mailinglist", list).body());
    assertTrue("the stored list is shown with its number", id.find());

    Map<String, String> recipient = new LinkedHashMap<String, String>();
    recipient.put("method", "addRecipientsToList");
    recipient.put("listId", id.group(1));
    recipient.put("selectedRecipients", "helpdesk");
    assertTrue(post("/Support/mailinglist", recipient).body().contains("Mottagarna är tillagda"));

    // The inner joins return a row only if the list has both an application row and a user row.
    try (Connection conn = database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT L.LIST_NAME, A.GROUP_ID, A.APP_ID, U.RECIPIENT_SIGN FROM ARENDEADM.Z_EMAIL_LIST L"
        + " JOIN ARENDEADM.Z_EMAIL_APP A ON A.LIST_ID = L.LIST_ID"
        + " JOIN ARENDEADM.Z_EMAIL_LIST_USER U ON U.LIST_ID = L.LIST_ID WHERE L.LIST_ID = ?")) {
      pst.setInt(1, Integer.parseInt(id.group(1)));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(name, rs.getString(1));
      assertEquals(1, rs.getInt(2));
      assertEquals(1, rs.getInt(3));
      assertEquals("helpdesk", rs.getString(4));
    }
  }

  /** Reports an errand on the error form (support?method=supportCallback) and returns its number. */
  private static int reportErrand(String description) throws Exception {
    // The form fields send source 1, type 1, priority 2 and status 1. The reportErrand test
    // expects the stored status to be this 1.
    Map<String, String> errand = new LinkedHashMap<String, String>();
    errand.put("request_page", "supportErrorForm");
    errand.put("errorSourceId", "1");
    errand.put("typeId", "1");
    errand.put("prioId", "2");
    errand.put("statusId", "1");
    errand.put("errorArea", "Fakturering");
    errand.put("description", description);
    HttpResponse<String> page = post("/Support/support?method=supportCallback", errand);
    // The errand number is read from the confirmation page; if the span is missing, the assertion
    // fails before parseInt runs.
    Matcher id = Pattern.compile("<span id=\"supportId\">(\\d+)</span>").matcher(page.body());
    assertTrue("the confirmation shows the errand number", id.find());
    return Integer.parseInt(id.group(1));
  }

  /** The number of errands the report page says it found, or "none". */
  private static String listed(String page) {
    // Matches text such as "<p>12 ärenden." and returns "12". It returns "none" instead of
    // throwing, so a missing count shows up in the assertEquals message.
    Matcher n = Pattern.compile("<p>(\\d+) ärenden\\.").matcher(page);
    return n.find() ? n.group(1) : "none";
  }

  /**
   * The where argument is appended directly, so it must be empty or start with a space. COUNT(*)
   * always returns one row, so rs.next() is not checked.
   */
  private static int errands(String where) throws Exception {
    try (Connection conn = database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT COUNT(*) FROM ARENDEADM.Z_SUPPORT" + where)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  private static Map<String, String> formFields(String html) {
    return FocusHost.formFields(html);
  }

  /**
   * Each call opens a new connection, and every caller closes it in try-with-resources.
   */
  private static Connection database() throws Exception {
    return FocusHost.database();
  }

  /**
   * Requests go through the shared client, so signIn must have run first.
   */
  private static HttpResponse<String> get(String path) throws Exception {
    return browser.get(path);
  }

  /**
   * The fields are passed in map order; the tests build them in LinkedHashMap or take them from
   * the page.
   */
  private static HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
    return browser.post(path, fields);
  }
}
