/*
 * Walks the case performer screens through a started host and checks the outcome in the database.
 * Every step reads a page, cuts out the form whose hidden method value is known and turns its
 * inputs into a field map. It fills the timestamp row found by its visible name, posts it back and
 * follows the next link found in the response. One cookie-holding client, signed in once, carries
 * the session through all of it. The deactivation screen takes multipart posts; the others take
 * URL-encoded forms.
 */
package se.melritix.kss.servlets.actions.caseperformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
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
 * The case performer screens through the started host as the KSS user kss: the work order (60) of a meter change case sent
 * on as a forwarded work order (61; refused without a performer unit), which its performer ends; the notification (63) of a
 * deactivation (installation 67000; refused without a performer unit), which ended creates the deactivation's work order,
 * then voided (Makulera arbetsordern) before the deactivation is voided; the work order of a main case opened from the menu.
 */
public class CasePerformerHostIT {

  /**
   * Shared by all tests so that the session cookie from signIn authenticates every request.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeClass
  public static void signIn() throws Exception {
    // Fails early if the host does not answer with the login form.
    assertTrue(get("/KSS/index").contains("j_security_check_action"));
    // Insertion order keeps the posted fields in the order they are put.
    Map<String, String> login = new LinkedHashMap<String, String>();
    login.put("j_username", "kss");
    login.put("j_password", "kss");
    login.put("j_security_check_action", "j_security_check_action");
    post("/KSS/index", login);
  }

  /** The menu's Arbetsorder (dispatch) asks for a main case and opens its work order: customer contact case 75000's 75001. */
  @Test
  public void opensTheWorkOrderOfAMainCaseFromTheMenu() throws Exception {
    // Without a case the dispatch page shows only the prompt to fetch a work order.
    String empty = get("/KSS/casePerformer?method=dispatch&dispatchPage=timestamp");
    assertTrue(empty, empty.contains("Hämta arbetsorder"));
    String order = get("/KSS/casePerformer?method=viewPerformerMasterCaseByParentCaseId&parentCaseId=75000");
    assertTrue(order, order.contains("<h1>Arbetsorder 75001</h1>") && order.contains("Huvudärende 75000"));
  }

  @Test
  public void sendsAWorkOrderOnAndItsPerformerEndsIt() throws Exception {
    // A new session on installation 1001 gives the change-meter form; its own field values are
    // kept and only case type, meter and performer unit are set.
    Map<String, String> fields = FocusHost.formFields(form(get("/KSS/changeMeter?method=loadChangeMeter&newSession=true&installationId=1001&network=E"), "saveChangeMeter"));
    fields.put("caseTypeId", "18");
    fields.put("meter", "1");
    fields.put("performerUnitId", "51000");
    String created = post("/KSS/changeMeter", fields);
    // The save response links to the new work order, which is opened by its parent case id.
    String order = get("/KSS/" + link(created, "casePerformer\\?method=viewPerformerMasterCaseByParentCaseId[^\"]*"));
    String orderId = find(order, "<h1>Arbetsorder (\\d+)");
    // The receipt is saved first, and the next form is read from the saved page, since that page
    // carries the state the forward step needs.
    order = stamp(order, "masterCaseCallback", "Mottaget", null);
    Map<String, String> send = FocusHost.formFields(form(order, "masterCaseCallback"));
    String row = row(send, "Skicka arbetsorder");
    send.put("TimeStampSign" + row, "kss");
    send.put("TimeStampDate" + row, "2026-12-12");
    // Forwarding without a performer unit is refused; the same fields are then posted again with
    // one.
    assertTrue(post("/KSS/casePerformer", send).contains("Du måste ange utförare innan du kan skicka vidare en arbetsorder."));
    // The forward row's performer field is named from the row suffix followed by 303, e.g. row 5
    // gives performerUnitId5303.
    send.put("performerUnitId" + row + "303", "51000");
    String sent = post("/KSS/casePerformer", send);
    String sub = get("/KSS/" + link(sent, "casePerformer\\?method=viewPerformerSubCase[^\"]*"));
    String subId = find(sub, "<h1>Vidareskickad arbetsorder (\\d+)");
    Map<String, String> end = FocusHost.formFields(form(sub, "subCaseCallback"));
    row = row(end, "Avslutad");
    end.put("TimeStampSign" + row, "kss");
    end.put("TimeStampDate" + row, "2026-12-12");
    end.put("TimeStampComment" + row, "Mätaren bytt");
    post("/KSS/casePerformer", end);
    try (Connection conn = FocusHost.database()) {
      // The comment written when ending the forwarded order is expected on the master order's
      // timestamp 108, while type, status and performer come from the forwarded case.
      PreparedStatement pst = conn.prepareStatement("SELECT c.CASE_TYPE_ID, c.STATUS_ID, c.PERFORMER_UNIT_ID, t.TIMESTAMP_COMMENT"
          + " FROM ARENDEADM.CASE_INFO c, ARENDEADM.CASE_TIMESTAMP t WHERE c.CASE_ID = ? AND t.CASE_ID = ? AND t.TIMESTAMP_ID = 108"
          + " AND t.TIMESTAMP_DATE IS NOT NULL");
      pst.setString(1, subId);
      pst.setString(2, orderId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(61, rs.getInt(1));
      assertEquals(3, rs.getInt(2));
      assertEquals("51000", rs.getString(3));
      assertEquals("Mätaren bytt", rs.getString(4));
    }
  }

  @Test
  public void endsTheNotificationOfADeactivationAndVoidsItsWorkOrder() throws Exception {
    // Posting the untouched deactivation form creates the case, whose number the returned page
    // shows.
    String page = multipart(FocusHost.formFields(form(get("/KSS/deactivateInstallation?method=loadDeactivation&newSession=true&installationId=67000&network=E"), "saveDeactivation")));
    String caseId = find(page, "Ärende (\\d+)");
    Map<String, String> fields = FocusHost.formFields(form(page, "saveDeactivation"));
    // Both rows are signed before saving; row() is looked up again for each field and yields the
    // same suffix both times.
    for (String name : new String[] {"Mottaget", "Skapa avisering"}) {
      fields.put("TimeStampSign" + row(fields, name), "kss");
      fields.put("TimeStampDate" + row(fields, name), "2026-12-12");
    }
    // The save without a performer unit is refused with a message about creating the notification.
    assertTrue(multipart(fields).contains("för att kunna skapa avisering"));
    fields.put("performerUnitId", "51000");
    page = multipart(fields);
    String notification = get("/KSS/" + link(page, "casePerformer\\?method=viewCaseNotification[^\"]*"));
    notification = stamp(notification, "notificationCaseCallback", "Avslutad", "Kunden aviserad");
    page = get("/KSS/" + link(notification, "deactivateInstallation[^\"]*"));
    // The '&' right after the method name keeps this pattern from matching the ByParentCaseId
    // link.
    String order = get("/KSS/" + link(page, "casePerformer\\?method=viewPerformerMasterCase&[^\"]*"));
    String orderId = find(order, "<h1>Arbetsorder (\\d+)");
    // Following the void link must return a page that shows Makulerat.
    assertTrue(get("/KSS/" + link(order, "casePerformer\\?method=destroyWorkOrder[^\"]*")).contains("Makulerat"));
    try (Connection conn = FocusHost.database()) {
      // Joins the work order to its parent, which must be the deactivation created above, and to
      // that case's timestamp 129.
      PreparedStatement pst = conn.prepareStatement("SELECT w.STATUS_ID, d.CASE_DATE, n.TIMESTAMP_COMMENT FROM ARENDEADM.CASE_INFO w,"
          + " ARENDEADM.CASE_INFO d, ARENDEADM.CASE_TIMESTAMP n WHERE w.CASE_ID = ? AND w.PARENT_CASE_ID = d.CASE_ID AND d.CASE_ID = ?"
          + " AND n.CASE_ID = d.CASE_ID AND n.TIMESTAMP_ID = 129");
      pst.setString(1, orderId);
      pst.setString(2, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(4, rs.getInt(1));
      assertEquals("2026-12-19", rs.getString(2).substring(0, 10)); // a week after the notification ended
      assertEquals("Kunden aviserad", rs.getString(3));
    }
    get("/KSS/deactivateInstallation?method=destroyDeactivation"); // voids the deactivation, so that the test repeats
  }

  /** Posts the fields to the deactivation screen as its (multipart) form does, with an empty document. */
  private static String multipart(Map<String, String> fields) throws Exception {
    String boundary = "----deactivation" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> field : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey())
          .append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
    }
    // Ends with an empty file part named TimeStampFile0 and then the closing boundary; field
    // values are written without escaping.
    body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"TimeStampFile0\"; filename=\"\"\r\n")
        .append("Content-Type: application/octet-stream\r\n\r\n\r\n--").append(boundary).append("--\r\n");
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/deactivateInstallation"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Signs and dates the named timestamp of a performer page, with the comment if given, and saves it. */
  private static String stamp(String page, String method, String name, String comment) throws Exception {
    // Works only on the form whose method value is given, so other forms on the page are ignored.
    Map<String, String> fields = FocusHost.formFields(form(page, method));
    String row = row(fields, name);
    fields.put("TimeStampSign" + row, "kss");
    fields.put("TimeStampDate" + row, "2026-12-12");
    // Without a comment, the page's own comment value is posted unchanged.
    if (comment != null) {
      fields.put("TimeStampComment" + row, comment);
    }
    return post("/KSS/casePerformer", fields);
  }

  private static String get(String path) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String post(String path, Map<String, String> fields) throws Exception {
    StringBuilder form = new StringBuilder();
    for (Map.Entry<String, String> field : fields.entrySet()) {
      // Keys and values are URL-encoded as UTF-8 and joined with '&', with no '&' before the first
      // pair.
      form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
          .append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
    }
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String row(Map<String, String> fields, String name) {
    // Finds the first field whose key starts with TimeStampName and whose value is the visible row
    // name, and returns the key's suffix. For example, TimeStampName3 = Avslutad gives 3, which is
    // then used for TimeStampSign3 and the rest. If nothing matches, get() throws.
    return fields.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampName") && e.getValue().equals(name))
        .findFirst().get().getKey().substring("TimeStampName".length());
  }

  private static String link(String html, String pattern) {
    // Group 1 is the whole href value; '&amp;' from the HTML attribute is turned back into '&' so
    // the query parameters separate.
    return find(html, "href=\"(" + pattern + ")\"").replace("&amp;", "&");
  }

  private static String find(String html, String pattern) {
    Matcher m = Pattern.compile(pattern).matcher(html);
    // A missing match fails the test with the whole page as the message.
    assertTrue(html, m.find());
    return m.group(1);
  }

  private static String form(String html, String method) {
    // Each chunk runs from one '<form' to the next, so the returned text holds that form's inputs
    // and whatever follows before the next form; if no chunk matches, the page is thrown in an
    // AssertionError.
    for (String form : html.split("<form")) {
      if (form.contains("value=\"" + method + "\"")) {
        return form;
      }
    }
    throw new AssertionError(html);
  }
}
