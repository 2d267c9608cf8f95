/*
 * Runs the mass update end to end over HTTP against the running host and then checks the rows it
 * wrote. One static client carries the session cookie from signIn through every later upload,
 * post, job call and get, so signIn must come first. The upload's answer page supplies the errand
 * form, which is posted twice. The case id read from the page then keys the job start, the polling
 * of the detail page, the pause, resume and cancel posts, and the SQL checks.
 */
package se.melritix.kss.servlets.actions.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The mass update of tariff and fuse class through the running host (FocusHost): the try-out workbook
 * (examples/k4/massupdate.xls: installation 26001 to tariff E20, 26002 to fuse class S20) is read and
 * refused without a reason; with one, the errand (case type 241) is made with its two rows. Its background
 * job goes through the background queue (BackgroundMDB): each row gets a closed installation change sub case
 * (type 242) with the new tariff or fuse class and the status CHANGES PERFORMED, the errand is closed, the job
 * is finished with its log; pause, resume and cancel of the finished job answer with the errand's page.
 */
public class MassUpdateTariffAndFuseClassHostIT {

  /**
   * Shared by every request. The CookieManager keeps the cookie set at sign-in, so all later calls
   * run in the signed-in session; being static, that session lasts for the whole class.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @Test
  public void aMassUpdateRunsAsABackgroundJob() throws Exception {
    signIn();
    // The workbook is read from FocusHost.BASEDIR, so the test relies on the example file lying
    // under that directory.
    byte[] xls = Files.readAllBytes(Paths.get(FocusHost.BASEDIR.getPath(), "examples/k4/massupdate.xls"));
    String page = upload(xls);
    // The field suffixed 1 holding 26002, the second workbook row, shows that the preview shows
    // both rows.
    assertTrue(page, page.contains("name=\"installationId1\" value=\"26002\""));

    // The slice starts 60 characters before the first createNewErrand so it also covers markup
    // just ahead of that marker, and it ends at the next </form>.
    int start = page.indexOf("createNewErrand") - 60;
    Map<String, String> form = FocusHost.formFields(page.substring(start, page.indexOf("</form>", start)));
    // The same map is posted twice: an empty reason must be refused with the mandatory-field
    // message, then a filled reason creates the errand.
    form.put("reason", "");
    page = post(form);
    assertTrue(page, page.contains("You must fill in mandatory fields."));
    form.put("reason", "Provkörning");
    page = post(form);
    // caseId and requested are read by element id from the answer page; requested 2 matches the
    // two workbook rows.
    String caseId = value(page, "caseId");
    assertEquals("2", value(page, "requested"));

    // The job id is empty because none exists yet; it is read later from the detail page.
    job(caseId, "", "ACTION_START");
    String detail = "/KSS/massUpdateTariffAndFuseClass?method=loadMassUpdateTariffAndFuseClassErrandDetail&parentCaseId=" + caseId;
    // Polls once a second for at most 30 tries. The assignment inside the condition keeps the last
    // page fetched, so if the job never reaches 2 of 2 the asserts below fail with that page as
    // their message.
    for (int i = 0; i < 30 && !(page = get(detail)).contains("2 of 2 processed"); i++) {
      Thread.sleep(1000);
    }
    assertEquals(page, "2", value(page, "performed"));
    assertEquals("Klart", value(page, "batchStatus"));
    String jobId = value(page, "jobId");
    // The finished job is no longer registered: pause, resume and cancel are passed on and leave it as it is.
    for (String action : new String[] {"ACTION_PAUSE", "ACTION_RESUME", "ACTION_CANCEL"}) {
      // Each action is posted with the real job id, and every answer must still be the errand page
      // with both rows processed.
      page = job(caseId, jobId, action);
      assertTrue(action + page, page.contains("2 of 2 processed"));
    }

    try (Connection conn = FocusHost.database()) {
      // Joins each imported row to its sub case; ordering by installation id returns 26001 before
      // 26002, the order of the expected array.
      ResultSet rs = conn.createStatement().executeQuery("SELECT m.INSTALLATION_ID, m.STATUS, m.NEW_TARIFF, m.NEW_FUSE_CLASS, c.CASE_TYPE_ID, c.STATUS_ID"
          + " FROM ARENDEADM.MASS_IMPORT_FUSE_TARIFF m JOIN ARENDEADM.CASE_INFO c ON c.CASE_ID = m.CASE_ID"
          + " WHERE m.MAIN_CASE_ID = " + caseId + " ORDER BY m.INSTALLATION_ID");
      // Each triple is installation id, NEW_TARIFF and NEW_FUSE_CLASS: the first row carries only
      // a tariff value and the second only a fuse class value, the other column being null.
      for (String[] row : new String[][] {{"26001", "26001", null}, {"26002", null, "96020"}}) {
        // next() is asserted once per expected row, so a missing row fails; rows beyond the second
        // are not looked at.
        assertTrue(rs.next());
        assertEquals(row[0], rs.getString(1));
        assertEquals("CHANGES PERFORMED", rs.getString(2));
        assertEquals(row[1], rs.getString(3));
        assertEquals(row[2], rs.getString(4));
        assertEquals("an installation change sub case", 242, rs.getInt(5));
        assertEquals("closed", 3, rs.getInt(6));
      }
      // The comma join pairs the single job row with the single errand row, so one result row
      // carries both statuses.
      rs = conn.createStatement().executeQuery("SELECT j.STATUS, c.STATUS_ID FROM ARENDEADM.WMS_BACKGROUND_JOB j, ARENDEADM.CASE_INFO c"
          + " WHERE j.JOB_ID = " + jobId + " AND c.CASE_ID = " + caseId);
      assertTrue(rs.next());
      assertEquals("Klart", rs.getString(1));
      assertEquals("the errand is closed", 3, rs.getInt(2));
    }
    // The job's log page must end with the finished-job line.
    assertTrue(get("/KSS/background?method=viewBackgroundLog&jobId=" + jobId).contains("Bakgrundsjobbet är nu utfört."));
  }

  /**
   * All three flags are true so the action is queued without a confirmation step. Map.of rejects
   * null values, so a job not yet known is sent as an empty string.
   */
  private static String job(String caseId, String jobId, String action) throws Exception {
    return post(Map.of("method", "handleBackgroundJob", "runInBackground", "true", "skipConfirmation", "true",
        "sendJobToQueue", "true", "sign", "kss", "action", action, "parentCaseId", caseId, "jobId", jobId));
  }

  private static String value(String page, String id) {
    // Takes the text of the first element whose id is exactly the given one, up to the next tag;
    // empty text gives an empty string, and no match fails with the whole page as message.
    Matcher m = Pattern.compile("id=\"" + id + "\">([^<]*)<").matcher(page);
    assertTrue(id + " in " + page, m.find());
    return m.group(1);
  }

  /**
   * The index page is fetched first so a session exists before the form-login fields are posted to
   * it. The login answer is not checked; a failed sign-in only shows in later pages.
   */
  private static void signIn() throws Exception {
    get("/KSS/index");
    HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action"))
        .build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String get(String path) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String post(Map<String, String> fields) throws Exception {
    // Builds a URL-encoded body from the map, with & only between pairs; encoding as UTF-8 carries
    // non-ASCII letters such as those in the reason.
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8)).append('=')
          .append(URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8));
    }
    // Every form post goes to the mass update path; the map's method field picks the action.
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/massUpdateTariffAndFuseClass"))
        .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts the upload form as a browser does: the workbook, an e-mail address and a reason. */
  private static String upload(byte[] xls) throws Exception {
    // The nano-time suffix gives a boundary unlikely to occur inside the workbook bytes.
    String boundary = "----massupdate" + System.nanoTime();
    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\nimportFile\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"emailAddress\"\r\n\r\nkss@localhost\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"validateFuseClass\"\r\n\r\nN\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"massupdate.xls\"\r\n"
        + "Content-Type: application/vnd.ms-excel\r\n\r\n";
    // ISO-8859-1 maps each char of the text parts to one byte, and the workbook bytes are copied
    // between head and tail unchanged, so the binary file is never re-encoded as text.
    byte[] h = head.getBytes(StandardCharsets.ISO_8859_1);
    byte[] t = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1);
    // Layout: head at offset 0, workbook at h.length, tail at h.length + xls.length; a 400-byte
    // head and a 6000-byte workbook put the tail at 6400.
    byte[] body = new byte[h.length + xls.length + t.length];
    System.arraycopy(h, 0, body, 0, h.length);
    System.arraycopy(xls, 0, body, h.length, xls.length);
    System.arraycopy(t, 0, body, h.length + xls.length, t.length);
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/massUpdateTariffAndFuseClass"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }
}
