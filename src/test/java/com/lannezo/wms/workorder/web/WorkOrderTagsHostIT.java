/*
 * Drives the manual work-order report page through one signed-in HttpClient whose cookies carry
 * the session, then checks the database after each post. Class setup signs in as kss and turns the
 * work-order handler on through a DWR property call; class teardown turns it off again, so every
 * test relies on that shared client and handler state. A typical test loads the page with page to
 * see the tag's field, builds a base form with form, adds the tag's fields, and posts it with
 * report. It then reads status, set timestamps or comments back over JDBC. Refused reports come
 * first, showing the work order stays at status 1; then both work orders of a pair are reported.
 * The meter and transformer tests call the page's script methods directly through dwr.
 */
package com.lannezo.wms.workorder.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * More work-order tags through the running host (reportManualWorkorder, the server's work-order handler on): the terminal
 * (597, work orders 77101/77151), meter-reading info (991, 77201/77251), resident type (563, 77301/77351), local
 * interface (760/761, 77401/77451), rolbas (251, 77501/77551), inspection (481/506, 77601/77651), checkbox (444, 592, 812,
 * 538, 539: 77701/77751), document (596, 77801/77851) and date-time (1014/910, 77901/77951) tags. Each report is refused
 * without the tag's required field and, given it, sets the timestamps, closes the work order and stores what the report
 * handling keeps. The meter and transformer searches of the page's script (DWR WorkOrderAjaxUtil): a typed meter is taken
 * onto installation change 77020/77060 with its counters, and reported (77021/77061); transformer 36001 gives its
 * throughput and constant, which the reports of 77041/77081 keep. The images that the tags name are served.
 */
public class WorkOrderTagsHostIT {

  /**
   * Holds the session for all tests. It is static because the JUnit class setup and teardown are
   * static, and every helper sends through it.
   */
  private static HttpClient client;

  @BeforeClass
  public static void signInAndTurnTheHandlerOn() throws Exception {
    client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String path = FocusHost.base() + "/KSS/index";
    // This first GET opens the session that the form login then posts into. Neither answer is
    // checked; a failed sign-in only shows later, when the page content or the handler call does
    // not match.
    client.send(HttpRequest.newBuilder(URI.create(path)).build(), HttpResponse.BodyHandlers.ofString());
    client.send(HttpRequest.newBuilder(URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        HttpResponse.BodyHandlers.ofString());
    // handlerActive asserts that the server echoes the value back, so the tests never start with
    // the handler in an unknown state.
    handlerActive("true");
  }

  @AfterClass
  public static void turnTheHandlerOff() throws Exception {
    handlerActive("false");
  }

  @Test
  public void theTerminalTagSetsTerminalBytt() throws Exception {
    assertTrue(page("77101").contains("name=\"terminalId_597\""));
    Map<String, String> form = form("77101", "77100");
    // Without terminalId_597 the report is refused, and the status check shows the work order was
    // not closed.
    assertTrue("the terminal is required", report(form).contains("Activity Terminal bytt is mandatory."));
    assertEquals(1, status("77101"));
    // Each pair is a work order and its main case; the second pair repeats the check on a separate
    // work order.
    for (String[] wo : new String[][] {{"77101", "77100"}, {"77151", "77150"}}) {
      form = form(wo[0], wo[1]);
      form.put("terminalId_597", "T-" + wo[0]);
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      assertEquals("the work order is closed", 3, status(wo[0]));
      // Two means both 597 and 25 were set with a date and signed kss.
      assertEquals("Terminal bytt and Avslutat are set", 2, setTimestamps(wo[0], "597, 25"));
    }
  }

  @Test
  public void theMeterReadingInfoTagSetsItsDate() throws Exception {
    assertTrue(page("77201").contains("name=\"meterReadingInfo991\""));
    Map<String, String> form = form("77201", "77200");
    // The info text alone does not satisfy the tag; the refusal comes because timestamp991, the
    // date, is missing.
    form.put("meterReadingInfo991", "Nyckel hos grannen");
    assertTrue("the date is required", report(form).contains("Activity Avläsningsinformation is mandatory."));
    assertEquals(1, status("77201"));
    for (String[] wo : new String[][] {{"77201", "77200", "2026-12-10"}, {"77251", "77250", "2026-12-09"}}) {
      form = form(wo[0], wo[1]);
      form.put("timestamp991", wo[2]);
      form.put("meterReadingInfo991", "Nyckel hos grannen");
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      assertEquals(3, status(wo[0]));
      // TO_CHAR gives the stored date as text so that it can be compared with the typed string,
      // and the sign must be the signed-in user kss.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD'), TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 991")) {
        pst.setInt(1, Integer.parseInt(wo[0]));
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("the typed date", wo[2], rs.getString(1));
        assertEquals("kss", rs.getString(2));
      }
    }
  }

  @Test
  public void theResidentTypeTagChangesTheInstallationsHouseType() throws Exception {
    assertTrue("the installation's type is chosen", page("77301").contains("<option value=\"1\" selected>Villa</option>"));
    Map<String, String> form = form("77301", "77300");
    // Posting type 1, the type the installation already has, counts as no change, which is why the
    // mandatory message appears.
    form.put("timestamp563", "1");
    assertTrue("an unchanged type sets nothing", report(form).contains("Activity Boendeform ändrad is mandatory."));
    assertEquals(1, status("77301"));
    for (String[] wo : new String[][] {{"77301", "77300", "2", "Villa to Lägenhet"}, {"77351", "77350", "3", "Lägenhet to Fritidshus"}}) {
      form = form(wo[0], wo[1]);
      form.put("timestamp563", wo[2]);
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      assertEquals(2, setTimestamps(wo[0], "563, 25"));
      // The house type is read from installation 1000 on network E, and the text from the main
      // case wo[1], not from the work order.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT I.HOUSE_TYPE, C.CASE_INFO FROM ANLADM.INFO_INSTALLATION I, ARENDEADM.CASE_INFO C"
          + " WHERE I.INSTALLATION_ID = '1000' AND I.NETWORK = 'E' AND C.CASE_ID = ?")) {
        pst.setInt(1, Integer.parseInt(wo[1]));
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("the installation's house type", wo[2], rs.getString(1));
        // The pairs depend on their order: the first report leaves the type at 2, so the second
        // expects the text "Lägenhet to Fritidshus" and a house type of 3.
        assertEquals("the main case tells of the change", "Premises type changed from - " + wo[3], rs.getString(2));
      }
    }
  }

  @Test
  public void theLocalInterfaceTagSetsActivatedOrDeactivated() throws Exception {
    assertTrue(page("77401").contains("<select name=\"timestamp760\""));
    Map<String, String> form = form("77401", "77400");
    // The select decides which of the two timestamps is set: Y sets 760 only, and N sets 761 only,
    // as the paired zero counts check.
    form.put("timestamp760", "Y");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    assertEquals("Lokalt gränssnitt aktiverat", 1, setTimestamps("77401", "760"));
    assertEquals(0, setTimestamps("77401", "761"));
    form = form("77451", "77450");
    form.put("timestamp760", "N");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    assertEquals("Lokalt gränssnitt avaktiverat", 1, setTimestamps("77451", "761"));
    assertEquals(0, setTimestamps("77451", "760"));
  }

  @Test
  public void theRolbasTagUpdatesTheMeter() throws Exception {
    assertTrue(page("77501").contains("name=\"timestamp251\""));
    // The base form without timestamp251 is refused.
    assertTrue("the rolbas is required", report(form("77501", "77500")).contains("Activity Rolbas is mandatory."));
    assertEquals(1, status("77501"));
    for (String[] wo : new String[][] {{"77501", "77500", "R12"}, {"77551", "77550", "R13"}}) {
      Map<String, String> form = form(wo[0], wo[1]);
      form.put("timestamp251", wo[2]);
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      assertEquals(2, setTimestamps(wo[0], "251, 25"));
      // Both pairs change the same meter K1-1500, so after the second report its rolbas is R13,
      // overwriting the R12 left by the first.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT M.ROLBAS, C.CASE_INFO FROM ANLADM.INFO_METER M, ARENDEADM.CASE_INFO C WHERE M.METERNO = 'K1-1500' AND C.CASE_ID = ?")) {
        pst.setInt(1, Integer.parseInt(wo[1]));
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("the meter's rolbas", wo[2], rs.getString(1));
        assertTrue(rs.getString(2), rs.getString(2).startsWith("Rolbas changed from"));
      }
    }
  }

  @Test
  public void theInspectionTagSetsGodkandOrEjGodkandWithItsComment() throws Exception {
    // The page is fetched twice here, once for each check.
    assertTrue(page("77601").contains("<select name=\"timestamp481\"") && page("77601").contains("id=\"checkbox506\""));
    Map<String, String> form = form("77601", "77600");
    form.put("timestamp481", "Y");
    // The expected message is matched exactly as the page prints it.
    assertTrue("the comment is required", report(form).contains("<div style=\"color:red\" class=\"constraint\">Comment is madatory.</div>"));
    assertEquals(1, status("77601"));
    // The refused form is reused with only the comment added, so Y stays selected.
    form.put("inspectionComment", "Godkänd");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    assertEquals("Besiktning godkänd", "Godkänd", comment("77601", "481"));
    // With Y the comment is stored on 481, and 506 stays unset.
    assertEquals(0, setTimestamps("77601", "506"));
    form = form("77651", "77650");
    form.put("timestamp481", "N");
    form.put("inspectionComment", "Jordfel");
    // With N and the 506 checkbox ticked, the comment is expected on timestamp 506.
    form.put("timestamp506", "checked");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    assertEquals("Besiktning ej godkänd", "Jordfel", comment("77651", "506"));
  }

  @Test
  public void theCheckboxTagsSetTheirTimestampsAndEjUtfordClosesTheWorkOrder() throws Exception {
    String page = page("77701");
    for (String id : new String[] {"444", "592", "812", "538", "539"}) {
      // The markup contains two spaces after the type attribute, and the match depends on that
      // exact text.
      assertTrue(id, page.contains("<input type=\"checkbox\"  name=\"timestamp" + id + "\""));
    }
    Map<String, String> form = form("77701", "77700");
    form.put("timestamp538", "checked");
    form.put("comment538", "Kontrollerad");
    // Ticking 538 alone is refused because Fel på mätare, 812, is still required.
    assertTrue("Fel på mätare is required", report(form).contains("Activity Fel på mätare is mandatory."));
    assertEquals(1, status("77701"));
    form.put("timestamp812", "checked");
    form.put("comment812", "Display trasig");
    form.put("timestamp539", "checked");
    // An empty comment on 539 does not stop the report.
    form.put("comment539", "");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    // Four counts 812, 538, 539 and Avslutat 25, all signed kss.
    assertEquals(4, setTimestamps("77701", "812, 538, 539, 25"));
    assertEquals("Display trasig", comment("77701", "812"));
    form = form("77751", "77750");
    // Ticking only 444 closes the work order with status 3, yet timestamp 25 is never set, as the
    // last check shows.
    form.put("timestamp444", "checked");
    form.put("comment444", "Kunden ej hemma");
    assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
    assertEquals("a work order not performed is closed through Ej utförd", 3, status("77751"));
    assertEquals("Kunden ej hemma", comment("77751", "444"));
    assertEquals("without Avslutat", 0, setTimestamps("77751", "25"));
  }

  @Test
  public void theDocumentTagsFileGoesToTheMainCase() throws Exception {
    assertTrue(page("77801").contains("<input type='file' name='attachment_0'"));
    for (String[] wo : new String[][] {{"77801", "77800"}, {"77851", "77850"}}) {
      // The file name includes the work order id, so the query below finds exactly this report's
      // file.
      String answer = report(form(wo[0], wo[1]), "attachment_0", "protokoll" + wo[0] + ".txt", "Protokoll " + wo[0]);
      assertTrue(answer.contains("<span class=\"status\">Avslutat</span>"));
      // The link table WMS_CASE_TIMESTAMP_DOC ties the document to a timestamp row. The condition
      // T.CASE_ID = wo[1] requires that row to belong to the main case.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT T.TIMESTAMP_ID, T.TIMESTAMP_DATE FROM ARENDEADM.CASE_DOCUMENT D, ARENDEADM.WMS_CASE_TIMESTAMP_DOC W, ARENDEADM.CASE_TIMESTAMP T"
          + " WHERE D.LINK_NAME = ? AND W.DOC_ID = D.DOC_ID AND T.CASE_TIMESTAMP_ID = W.CASE_TIMESTAMP_ID AND T.CASE_ID = ?")) {
        pst.setString(1, "protokoll" + wo[0] + ".txt");
        pst.setInt(2, Integer.parseInt(wo[1]));
        ResultSet rs = pst.executeQuery();
        assertTrue("the file is a document of the main case", rs.next());
        assertEquals(108, rs.getInt(1));
        assertTrue(rs.getTimestamp(2) != null);
      }
    }
  }

  /** The date-time tag's picker: the page loads jQuery 1.9.1, jQuery UI 1.10.2 and the timepicker add-on before the tag's script. */
  @Test
  public void theDateTimePickerScriptsAreServed() throws Exception {
    String page = page("77901");
    // This only checks order. If the add-on were absent, indexOf would return -1 and this check
    // would still pass; the loop below separately requires each script to be referenced and
    // served.
    assertTrue(page.indexOf("timepicker-addon.min.js") < page.indexOf("jq191 = jQuery.noConflict(true);"));
    for (String[] js : new String[][] {{"jquery.min.js", "jQuery v1.9.1"}, {"dateTimePicker/jquery-ui.min.js", "jQuery UI - v1.10.2"},
        {"dateTimePicker/jquery-ui-timepicker-addon.min.js", "Timepicker Addon - v1.6.3"}}) {
      // The page refers to the scripts under /FOCUS/WMS, and the fetch adds /WMS to the base. That
      // works when the base URL itself ends in /FOCUS, which the image test also relies on.
      assertTrue(page.contains("/FOCUS/WMS/javascript/jquery_1.9.1/" + js[0] + "\""));
      assertTrue(client.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/WMS/javascript/jquery_1.9.1/" + js[0])).build(),
          HttpResponse.BodyHandlers.ofString()).body().contains(js[1]));
    }
  }

  /** Each image that the tags of the report and case pages name (sign control, picker button, search and list icons) is served. */
  @Test
  public void theImagesThatTheTagsNameAreServed() throws Exception {
    // Three pages are joined into one string: the report pages of 77901 and 77021 and the case
    // page of 77900. The regex captures every quoted .gif path that starts with /FOCUS/ or /WMS/.
    Matcher image = Pattern.compile("\"(/(FOCUS|WMS)/[\\w./]+\\.gif)\"").matcher(page("77901") + page("77021")
        + client.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/focuscase?method=getCase&forwardTo=w1Case&caseId=77900")).build(),
            HttpResponse.BodyHandlers.ofString()).body());
    int images = 0;
    // Each find counts one occurrence, so an image named twice is fetched and counted twice.
    for (; image.find(); images++) {
      // A /WMS/ path is given the /FOCUS prefix, and the base loses its /FOCUS part, so both kinds
      // resolve from the server root. For example, /WMS/x.gif becomes the server root plus
      // /FOCUS/WMS/x.gif.
      String path = image.group(1).startsWith("/WMS/") ? "/FOCUS" + image.group(1) : image.group(1);
      assertEquals(path, 200, client.send(HttpRequest.newBuilder(URI.create(FocusHost.base().replace("/FOCUS", "") + path)).build(),
          HttpResponse.BodyHandlers.discarding()).statusCode());
    }
    // At least ten matches guards against the regex silently finding nothing.
    assertTrue(images >= 10);
  }

  @Test
  public void theDateTimeTagsKeepDateAndTime() throws Exception {
    // The page is fetched twice, once for each field name.
    assertTrue(page("77901").contains("name=\"timestampTime910\"") && page("77901").contains("name=\"timestampTime1014\""));
    Map<String, String> form = form("77901", "77900");
    form.put("timestamp1014", "2026-12-11");
    form.put("timestampTime1014", "08:00:00");
    // A start date and time (1014) without the end (910) is refused.
    assertTrue("Arbete avslutat is required", report(form).contains("Activity Arbete avslutat is mandatory."));
    assertEquals(1, status("77901"));
    for (String[] wo : new String[][] {{"77901", "77900", "16:30:00"}, {"77951", "77950", "17:45:00"}}) {
      form = form(wo[0], wo[1]);
      form.put("timestamp1014", "2026-12-11");
      form.put("timestampTime1014", "08:00:00");
      form.put("timestamp910", "2026-12-11");
      form.put("timestampTime910", wo[2]);
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      // ORDER BY puts 1014 first because 08:00 is earlier than both end times, 16:30 and 17:45;
      // the two rows are then checked in that order.
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI:SS') FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID IN (1014, 910) ORDER BY TIMESTAMP_DATE")) {
        pst.setInt(1, Integer.parseInt(wo[0]));
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("Arbete påbörjat", "2026-12-11 08:00:00", rs.getString(1));
        assertTrue(rs.next());
        assertEquals("Arbete avslutat", "2026-12-11 " + wo[2], rs.getString(1));
      }
    }
  }

  @Test
  public void aTypedMeterIsSearchedWithItsCountersAndReported() throws Exception {
    String page = page("77021");
    assertTrue("the page has the search and the counter row template", page.contains("/dwr/interface/WorkOrderAjaxUtil.js")
        && page.contains("onclick=\"loadNewCaseMeter(false)\"") && page.contains("id =\"counterRowTMPNUM\""));
    for (String[] wo : new String[][] {{"77021", "77020", "K2-2502"}, {"77061", "77060", "K2-36001"}}) {
      // The parameters are the meter number, the main case and then empty or false values, each
      // with DWR's type prefix. The answer is script text, so the checks look for assigned values
      // such as ="Energi".
      String answer = dwr("loadNewMeterOnCase", "string:" + wo[2], "string:" + wo[1], "string:", "boolean:false", "string:", "string:", "string:");
      assertTrue(answer, answer.contains("=\"" + wo[2] + "\"") && answer.contains(".counternoDesc=") && answer.contains("=\"Energi\"")
          && answer.contains(".counterCode=") && answer.contains("=\"NN\""));
      // The search alone already writes the new meter row, after the change, onto the installation
      // change before any report is posted.
      assertEquals("the installation change has the new meter", 1, count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_INFO WHERE CASE_ID = "
          + wo[1] + " AND METERNO = '" + wo[2] + "' AND BEFORE_CHANGE = '0'"));
      // the report as the search leaves the form
      Map<String, String> form = form(wo[0], wo[1]);
      form.put("newMeterId202", wo[2]);
      form.put("meterIsChanged", "1");
      form.put("newCapacity202", "6\u00a40");
      form.put("newFunction202", "2001");
      form.put("svkCode1", "NN");
      form.put("newConstant1", "40");
      form.put("annualcons1", "4000");
      form.put("newConsPattern1", "71002");
      form.put("startReading1", "0");
      form.put("endMeterReading1", "1300");
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      // The counter row must carry the typed constant 40 and consumption pattern 71002 for the new
      // meter.
      assertEquals("the new meter's counter", 1, count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_COUNTER_INFO WHERE CASE_ID = " + wo[1]
          + " AND METER_NO = '" + wo[2] + "' AND DEBIT_CONSTANT = '40' AND CONSUMPTION_PATT = '71002'"));
      // After the report, the old meter K1-1500 has END_METER '1' and points to the new meter
      // number.
      assertEquals("the old meter is ended", 1, count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_METER_INFO WHERE CASE_ID = " + wo[1]
          + " AND METERNO = 'K1-1500' AND END_METER = '1' AND NEW_METERNO = '" + wo[2] + "'"));
    }
  }

  @Test
  public void theTransformerSearchesGiveThroughputAndConstant() throws Exception {
    String page = page("77041");
    assertTrue(page.contains("onclick= \"loadCurrentTrafo(0)\"") && page.contains("onclick= \"loadVoltageTrafo(0)\""));
    // The current transformer answer must include its primary current 100 and constant 20, and the
    // voltage answer its primary voltage 10000.
    String current = dwr("findCurrentTrafo", "string:36001");
    assertTrue(current, current.contains(".ctPrimaryCurrent=") && current.contains("=\"100\"") && current.contains("=\"20\""));
    String voltage = dwr("findVoltageTrafo", "string:36001");
    assertTrue(voltage, voltage.contains(".vtPrimaryVoltage=") && voltage.contains("=\"10000\""));
    // the search fills the row's hidden secondary throughput; a report refused for too long a text shows the work order as read
    Pattern hidden = Pattern.compile("<input type=\"hidden\" name=\"(newVoltSecThrough[^\"]*)\" value=\"([^\"]*)\"");
    Matcher secondary = hidden.matcher(page);
    assertTrue(secondary.find());
    Map<String, String> refused = form("77041", "77040");
    // "Transformatorer bytta. " is 23 characters, so repeating it 100 times gives 2300, past the
    // 2000 limit.
    refused.put("caseInfo", "Transformatorer bytta. ".repeat(100));
    refused.put("newVoltageTrafo_0_212", "36001");
    refused.put("newVoltPrimThrough_0_212", "10000");
    // The hidden secondary throughput is set to 100, as the search would set it.
    refused.put(secondary.group(1), "100");
    String answer = report(refused);
    assertTrue("the text is too long", answer.contains("must not be longer than 2000 characters."));
    assertEquals(1, status("77041"));
    // The refused answer shows the form again, and the hidden field keeps the posted 100, so the
    // value survives a refusal.
    secondary = hidden.matcher(answer);
    assertTrue(secondary.find());
    assertEquals("the voltage transformer's secondary throughput", "100", secondary.group(2));
    for (String[] wo : new String[][] {{"77041", "77040"}, {"77081", "77080"}}) {
      Map<String, String> form = form(wo[0], wo[1]);
      // Both the 235 and 236 street fields are filled on every report, beside the transformer
      // fields.
      form.put("street235", "Nygatan");
      form.put("streetNo235", "5");
      form.put("street236", "Nygatan");
      form.put("streetNo236", "5");
      form.put("newCurrentTrafo_0_213", "36001");
      form.put("newCurPrimThrough_0_213", "100");
      form.put("newCurConstant_0_213", "20");
      form.put("newVoltageTrafo_0_212", "36001");
      form.put("newVoltPrimThrough_0_212", "10000");
      assertTrue(report(form).contains("<span class=\"status\">Avslutat</span>"));
      assertEquals("the current transformer's throughput and constant", 1, count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_CURRENT_TRANSF_INFO"
          + " WHERE CASE_ID = " + wo[1] + " AND CURRENT_TRANSF_ID = '36001' AND PRIMARY_CURRENT = '100' AND MEASURE_CONSTANT = '20'"));
      assertEquals("the voltage transformer's throughput", 1, count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_VOLTAGE_TRANSF_INFO"
          + " WHERE CASE_ID = " + wo[1] + " AND VOLTAGE_TRANSF_ID = '36001' AND PRIMARY_VOLTAGE = '10000'"));
    }
  }

  /**
   * LinkedHashMap keeps insertion order, so method and the ids come first in the multipart body. A
   * put by a test on an existing key, such as caseInfo, replaces the value in place. taskId is the
   * work order and parentTaskId the main case that several checks read.
   */
  private static Map<String, String> form(String taskId, String parentTaskId) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveWorkOrder");
    form.put("taskId", taskId);
    form.put("parentTaskId", parentTaskId);
    form.put("taskDate", "2026-12-11");
    form.put("caseInfo", "Rapporterad " + taskId);
    return form;
  }

  /**
   * searchWorkOrder with searchTarget=taskId returns the report page for that work order as HTML.
   */
  private static String page(String taskId) throws Exception {
    return client.send(HttpRequest.newBuilder(URI.create(FocusHost.base()
        + "/KSS/reportManualWorkorder?method=searchWorkOrder&searchTarget=taskId&taskId=" + taskId)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Calls a WorkOrderAjaxUtil method as the page's script does (DWR) and returns the answer. */
  private static String dwr(String method, String... params) throws Exception {
    // The body uses DWR's plain-text call format: one call, c0, with the script, method and id,
    // then parameters numbered from 0 and xml=true. For example, dwr("findCurrentTrafo",
    // "string:36001") sends c0-param0=string:36001.
    StringBuilder body = new StringBuilder("callCount=1\nc0-scriptName=WorkOrderAjaxUtil\nc0-methodName=" + method + "\nc0-id=1_1\n");
    for (int i = 0; i < params.length; i++) {
      body.append("c0-param").append(i).append('=').append(params[i]).append('\n');
    }
    body.append("xml=true\n");
    return client.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/WorkOrderAjaxUtil." + method + ".dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Runs the SQL as given and returns the first column of the first row as an int; it asserts that
   * a row exists.
   */
  private static int count(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getInt(1);
    }
  }

  /** Turns the server's work-order handler on or off as the property administration does (DWR). */
  private static void handlerActive(String value) throws Exception {
    // The value travels as element c0-e1, and param3 is an array that references it. The first
    // three parameters name the scope SERVER, the property and the host localhost.
    String body = "callCount=1\nc0-scriptName=PropertyAdminAjaxUtil\nc0-methodName=savePropertyValues\nc0-id=1_1\n"
        + "c0-param0=string:SERVER\nc0-param1=string:workOrderHandlerActive\nc0-param2=string:localhost\n"
        + "c0-e1=string:" + value + "\nc0-param3=Array:[reference:c0-e1]\nxml=true\n";
    String answer = client.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/dwr/exec/PropertyAdminAjaxUtil.savePropertyValues.dwr"))
        .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    // The answer must contain a valuesAsString assignment and the value in quotes, or the class
    // setup or teardown fails.
    assertTrue(answer, answer.contains("s0.valuesAsString=s") && answer.contains("=\"" + value + "\";"));
  }

  /** Posts the report form as the page does (multipart). */
  private static String report(Map<String, String> fields) throws Exception {
    // Null file arguments mean that no file part is written.
    return report(fields, null, null, null);
  }

  /** Posts the report form with a file in the given file field. */
  private static String report(Map<String, String> fields, String fileField, String fileName, String content) throws Exception {
    // nanoTime makes the boundary unlikely to occur inside any field value.
    String boundary = "----w1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append("\"\r\n\r\n")
          .append(f.getValue()).append("\r\n");
    }
    if (fileField != null) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"")
          .append(fileName).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n");
    }
    // The closing boundary ends in -- and so ends the multipart body.
    body.append("--").append(boundary).append("--\r\n");
    // The body is encoded as UTF-8 so that values such as Lägenhet reach the server as UTF-8
    // bytes; the header names only the boundary.
    return client.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/reportManualWorkorder"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Returns STATUS_ID of the case; the tests expect 1 while a work order is open after a refusal,
   * and 3 once it is closed.
   */
  private static int status(String caseId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getInt(1);
    }
  }

  /**
   * Only a timestamp that has a date counts, and the assertion names the case and timestamp when
   * none is set.
   */
  private static String comment(String caseId, String timestampId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = ? AND TIMESTAMP_DATE IS NOT NULL")) {
      pst.setInt(1, Integer.parseInt(caseId));
      pst.setInt(2, Integer.parseInt(timestampId));
      ResultSet rs = pst.executeQuery();
      assertTrue(caseId + "/" + timestampId + " is set", rs.next());
      return rs.getString(1);
    }
  }

  /** The number of the given timestamps (a list of ids) set on the case by kss. */
  private static int setTimestamps(String caseId, String timestampIds) throws Exception {
    // The ids are placed into the IN list as text, so "597, 25" becomes IN (597, 25). Each set,
    // kss-signed row adds one, so two set ids give 2.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID IN (" + timestampIds + ")"
        + " AND TIMESTAMP_DATE IS NOT NULL AND TIMESTAMP_SIGN = 'kss'")) {
      pst.setInt(1, Integer.parseInt(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getInt(1);
    }
  }
}
