/*
 * Drives the statistics report screens of a running host over HTTP and checks the returned HTML
 * against fixed try-out data and against rows read straight from the database. Each test gets a
 * client from FocusHost.signIn and sends all of its later requests through that one client,
 * posting forms that form builds as ordered name-value maps. The import test instead builds its
 * own HttpClient with a cookie manager, signs in by hand and uploads a multipart body through
 * send, then reads the report tables with SQL and checks the imported counts again through the
 * week report. Many responses have all whitespace removed before matching, so the expected
 * fragments are written without spaces. The monthly checks take the month parameter from today's
 * date, so they depend on reports stored for the current month.
 */
package com.lannezo.wms.amm.web.action;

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

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The AMM work-order statistics report of part W2 through the started host, signed in as kss: the
 * follow-up statistics of the try-out AMM area 39001 (batch 39000, two sub cases of type 157 whose
 * AMM work orders of type 151 await an answer), its list of awaiting installations with their work
 * orders as H2 holds them, also through the plan roll-out's statistics view; the work-order type is
 * required. A statistics file (XML, roll-out progress reports of report type 2 for a day and for the
 * current month) is imported into the report tables with its totals and fixed-comment counts. The
 * material statistics (try-out area 66001) sum the materials of the reported work orders per material
 * and list the work orders of one material; a material is required (refused on the error page).
 * The operation follow-up (type 2) of the try-out area 73101 lists its installations' operation cases and work orders.
 * The week, monthly and quality reports of the try-out area 73001 (reports of two systems, WMS and AMS) are shown and
 * exported to Excel; a date or week and a work-order type are required.
 */
public class WorkorderStatisticsHostIT {

  /**
   * Checks the follow-up counts of area 39001 first, then the awaiting list against the database,
   * then the plan roll-out view of the same area.
   */
  @Test
  public void showsTheFollowUpStatisticsOfAnAreaAndItsAwaitingList() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // An empty workorderType must be refused with the required-type message, before any statistics
    // are computed.
    assertTrue(browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "39001",
        "serviceTypeId", "1", "workorderType", "", "caseType", "157", "periodFrom", "", "periodTo", "")).body()
        .contains("Du måste välja Arbetsordertyp."));

    // The same request with work-order type 151 must succeed, and its awaiting counter must show
    // the two sub cases of the area.
    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "39001",
        "serviceTypeId", "1", "workorderType", "151", "caseType", "157", "periodFrom", "", "periodTo", "")).body();
    assertTrue(page, page.contains("<span id=\"awaiting\">2</span>"));

    // The awaiting list is requested from the same action; only categoryType picks which rows it
    // lists.
    page = browser.post("/KSS/workorderStatisticsReport", form("method", "viewRollOutStatistics", "ammArea", "39001",
        "periodFrom", "", "periodTo", "", "categoryType", "awaiting")).body();
    // The query walks area to batch case (A.CASE_ID), then to its sub cases of type 157, then to
    // their work orders of type 151, giving one row per sub case and work order pair in sub case
    // order.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT S.CASE_ID, S.INSTALLATION_ID, W.CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO A"
        + " JOIN ARENDEADM.CASE_INFO S ON S.PARENT_CASE_ID = A.CASE_ID AND S.CASE_TYPE_ID = 157"
        + " JOIN ARENDEADM.CASE_INFO W ON W.PARENT_CASE_ID = S.CASE_ID AND W.CASE_TYPE_ID = 151"
        + " WHERE A.CASE_AMM_INFO_ID = 39001 ORDER BY S.CASE_ID")) {
      ResultSet rs = pst.executeQuery();
      int rows = 0;
      while (rs.next()) {
        rows++;
        // Each sub case must start a table row with its case id and installation id as the first
        // two cells; the work order id only has to appear somewhere on the page. Passing the page
        // as the message prints it when the check fails.
        assertTrue(page, page.contains("<tr><td>" + rs.getString(1) + "</td><td>" + rs.getString(2) + "</td>"));
        assertTrue(page, page.contains("<td>" + rs.getString(3) + "</td>"));
      }
      // Exactly two pairs must come back, so an empty result cannot let the loop pass without
      // checking anything.
      assertTrue(rows == 2);
    }
    // The plan roll-out's own view of the same statistics (PlanRollOutAction): awaiting and reported together.
    page = browser.post("/KSS/planRollOut", form("method", "viewRollOutStatistics", "ammArea", "39001",
        "periodFrom", "", "periodTo", "", "categoryType", "total")).body();
    // With categoryType total, both the row starting with 39001 and the row starting with 39002
    // must be listed on one page.
    assertTrue(page, page.contains("<tr><td>39001</td>") && page.contains("<tr><td>39002</td>"));
  }

  @Test
  public void showsTheOperationFollowUpOfAnArea() throws Exception {
    // Follow-up type 2: the operation cases (type 157) on the installations of area 73101 and their work orders (type 73002).
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // Service type 2 selects the operation follow-up; the work-order type here is 73002, not 151.
    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "73101",
        "serviceTypeId", "2", "workorderType", "73002", "caseType", "157", "periodFrom", "", "periodTo", "")).body();
    // The area must have one awaiting and one reported installation.
    assertTrue(page, page.contains("<span id=\"awaiting\">1</span>") && page.contains("<span id=\"reported\">1</span>"));
    page = browser.post("/KSS/workorderStatisticsReport", form("method", "viewRollOutStatistics", "ammArea", "73101",
        "periodFrom", "", "periodTo", "", "categoryType", "alreadyReported")).body();
    // The already-reported list must pair 73112 with 73502 and hold 73122, while 73111 must be
    // missing from it.
    assertTrue(page, page.contains("<tr><td>73112</td><td>73502</td>") && page.contains("<td>73122</td>") && !page.contains("<td>73111</td>"));
  }

  @Test
  public void showsTheMaterialStatisticsOfAnArea() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // Area 66001 is requested the same way as the follow-up; the material table comes back on the
    // same page.
    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDefaultStatistics", "caseAmmInfoId", "66001",
        "serviceTypeId", "1", "workorderType", "151", "caseType", "157", "periodFrom", "", "periodTo", "")).body();
    // Each material row holds its name and then two counts; the expected cells are matched exactly
    // as the page renders them.
    assertTrue(page, page.contains("<tr><td>AMM-mätare</td><td>1</td><td>1</td></tr>"));
    assertTrue(page, page.contains("<tr><td>Kabelände</td><td>2</td><td>1</td></tr>"));
    // categoryType carries the material name here, and the list must show both work orders of that
    // material.
    page = browser.post("/KSS/planRollOut", form("method", "viewRollOutMaterialStatistics", "categoryType", "Kabelände")).body();
    assertTrue(page, page.contains("<tr><td>66011</td>") && page.contains("<td>66012</td>"));
    // An empty material must end on the error page text instead of an empty list.
    assertTrue(browser.post("/KSS/planRollOut", form("method", "viewRollOutMaterialStatistics", "categoryType", "")).body()
        .contains("Ett oväntat feluppstod vid skapandet av execel statistik"));
  }

  @Test
  public void importsAStatisticsFile() throws Exception {
    // Today's date sets the second report's period, so that report always falls in the month the
    // test runs in.
    java.time.LocalDate month = java.time.LocalDate.now();
    // Two reports of type 2: one for a single fixed day with fixed comment 56001 counted 3 and 12
    // work orders, and one spanning the current month with comment 56002 counted 5 and 7 work
    // orders. LocalDate prints as yyyy-MM-dd, so appending T23:59:59 gives an ISO date-time; in a
    // 30-day month withDayOfMonth(lengthOfMonth()) yields day 30.
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><StatisticReportBook><ReportList><Report>"
        + "<CreatedBy>WMS</CreatedBy><MSAId>Statistikområde W2</MSAId><PeriodEnd>2027-01-05T23:59:59</PeriodEnd>"
        + "<PeriodStart>2027-01-05T00:00:00</PeriodStart><ReportTypeChoice><RollOutProgressStatistics><FixedCommentStatisticsList>"
        + "<FixedCommentStatistics><FixedCommentId>56001</FixedCommentId><Statistics>3</Statistics></FixedCommentStatistics>"
        + "</FixedCommentStatisticsList><TotaDeliverySitesInMSA>40</TotaDeliverySitesInMSA><TotalPlannedWorkOrders>30</TotalPlannedWorkOrders>"
        + "<TotalWorkOrders>12</TotalWorkOrders></RollOutProgressStatistics></ReportTypeChoice><ReportTypeId>2</ReportTypeId></Report>"
        + "<Report><CreatedBy>WMS</CreatedBy><MSAId>Statistikområde W2</MSAId><PeriodEnd>" + month.withDayOfMonth(month.lengthOfMonth())
        + "T23:59:59</PeriodEnd><PeriodStart>" + month.withDayOfMonth(1) + "T00:00:00</PeriodStart><ReportTypeChoice><RollOutProgressStatistics>"
        + "<FixedCommentStatisticsList><FixedCommentStatistics><FixedCommentId>56002</FixedCommentId><Statistics>5</Statistics></FixedCommentStatistics>"
        + "</FixedCommentStatisticsList><TotaDeliverySitesInMSA>40</TotaDeliverySitesInMSA><TotalPlannedWorkOrders>30</TotalPlannedWorkOrders>"
        + "<TotalWorkOrders>7</TotalWorkOrders></RollOutProgressStatistics></ReportTypeChoice><ReportTypeId>2</ReportTypeId></Report>"
        + "</ReportList></StatisticReportBook>";
    // A separate client is needed because the upload body is a hand-built multipart string; the
    // CookieManager carries the session cookie between the three requests below.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    // The GET opens a session, so the following credentials post and the upload run in that same
    // session.
    http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET().build(), HttpResponse.BodyHandlers.ofString());
    send(http, "/KSS/index", "application/x-www-form-urlencoded", "j_username=kss&j_password=kss&j_security_check_action=j_security_check_action");
    // Adding nanoTime to the boundary makes it very unlikely that the boundary text occurs inside
    // the XML.
    String boundary = "----w2stat" + System.nanoTime();
    // The body holds one file part named fileName, closed by the boundary followed by two dashes;
    // lines are separated with CRLF as multipart requires. The response must be the import page
    // again.
    assertTrue(send(http, "/KSS/workorderStatisticsReport?method=importStatisticsFile", "multipart/form-data; boundary=" + boundary,
        "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"statistik.xml\"\r\nContent-Type: text/xml\r\n\r\n"
        + xml + "\r\n--" + boundary + "--\r\n").contains("Importera statistikfil"));
    // The join goes from report to mapping to statistics row, restricted to this test's statistics
    // area and fixed comment 56001, so it finds the single-day report.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT R.TOTAL_WORKORDERS, S.COUNT FROM ARENDEADM.WORKORDER_REPORTS R JOIN ARENDEADM.WORKORDER_REPORT_STAT_MAPPING M ON M.REPORT_ID = R.REPORT_ID"
        + " JOIN ARENDEADM.WORKORDER_STATISTICS S ON S.STATISTICS_ID = M.STATISTICS_ID WHERE R.MSA_ID = 'Statistikområde W2' AND S.COMMENT_ID = 56001")) {
      ResultSet rs = pst.executeQuery();
      // Only the first matching row is read; it must carry the report total 12 and the comment
      // count 3 from the XML.
      assertTrue(rs.next());
      assertTrue(rs.getInt(1) == 12 && rs.getInt(2) == 3);
    }
    // The week report finds the imported day report (area 39001 is 'Statistikområde W2').
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // The imported day is asked for by selectedDate, with week left empty; stripping all
    // whitespace lets the spaced label and cells be matched as one compact string.
    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDayWeekStatistics", "viewPage", "dayWeek",
        "caseAmmInfoId", "39001", "selectedDate", "2027-01-05", "week", "", "systemId", "AMS")).body().replaceAll("\\s+", "");
    // The day is headed by its weekday name, and the fixed comment's row shows the imported count
    // 3 in both columns.
    assertTrue(page, page.contains("<th>TUESDAY</th>") && page.contains("<tr><td>Kundejanträffad</td><td>3</td><td>3</td></tr>"));
  }

  @Test
  public void showsTheWeekMonthAndQualityReportsOfAnAreaWithTheirExcel() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // Try-out area 73001: day reports of Monday 2026-11-02 (WMS) and Tuesday 2026-11-03 (WMS and AMS), week 45.
    assertTrue(browser.post("/KSS/workorderStatisticsReport", form("method", "getDayWeekStatistics", "viewPage", "dayWeek",
        "caseAmmInfoId", "73001", "selectedDate", "", "week", "", "systemId", "AMS")).body().contains("Ingen vecka eller datum är valt."));
    // With a date given, the week report of area 73001 must render instead of the missing date or
    // week message.
    String page = browser.post("/KSS/workorderStatisticsReport", form("method", "getDayWeekStatistics", "viewPage", "dayWeek",
        "caseAmmInfoId", "73001", "selectedDate", "2026-11-03", "week", "", "systemId", "AMS")).body().replaceAll("\\s+", "");
    // In each expected row the last cell is the sum of the two before it: 4 plus 2 gives 6, and 0
    // plus 3 gives 3.
    assertTrue(page, page.contains("vecka45") && page.contains("<tr><td>Kundejanträffad</td><td>4</td><td>2</td><td>6</td></tr>"));
    assertTrue(page, page.contains("<tr><td>Mätarebytt</td><td>0</td><td>3</td><td>3</td></tr>"));
    // The same week is exported with dayOrWeek set to day, so only the selected date should
    // appear.
    String excel = browser.post("/KSS/workorderStatisticsReport", form("method", "createDayWeekStatisticsExcel", "caseAmmInfoId", "73001",
        "selectedDate", "2026-11-02", "week", "45", "systemId", "AMS", "dayOrWeek", "day")).body().replaceAll("\\s+", "");
    assertTrue(excel, excel.contains("<th>MONDAY</th></tr>") && !excel.contains("TUESDAY") && excel.contains("<td>Kundejanträffad</td><td>4</td>"));
    excel = browser.post("/KSS/workorderStatisticsReport", form("method", "createDayWeekStatisticsExcel", "caseAmmInfoId", "73001",
        "selectedDate", "2026-11-02", "week", "45", "systemId", "AMS", "dayOrWeek", "week")).body().replaceAll("\\s+", "");
    // With dayOrWeek set to week, the export is HTML markup carrying the week label and the other
    // day of the week as well.
    assertTrue(excel, excel.startsWith("<html>") && excel.contains("<p>vecka45</p>") && excel.contains("<th>TUESDAY</th>"));

    // The monthly reports (type 2, WMS and AMS) and the quality report (type 4, per quality type) of the current month.
    String month = "" + (java.time.LocalDate.now().getMonthValue() - 1);
    // The month sent is zero-based, one less than getMonthValue: in March that is 3 minus 1,
    // giving "2".
    page = browser.post("/KSS/workorderStatisticsReport", form("method", "getMonthlyStatistics", "viewPage", "month",
        "caseAmmInfoId", "73001", "months", month, "systemId", "AMS")).body().replaceAll("\\s+", "");
    // The monthly table of area 73001 must hold the fixed comment row with 6, 0 and 6.
    assertTrue(page, page.contains("<tr><td>Kundejanträffad</td><td>6</td><td>0</td><td>6</td></tr>"));
    excel = browser.post("/KSS/workorderStatisticsReport", form("method", "createMonthlyStatisticsExcel", "caseAmmInfoId", "73001",
        "months", month, "systemId", "AMS")).body().replaceAll("\\s+", "");
    // The export heading joins the area name and the month value exactly as they were sent.
    assertTrue(excel, excel.contains("<p>MSA:RapportområdeW2Månad:" + month + "</p>") && excel.contains("<td>Mätarebytt</td><td>2</td><td>2</td><td>0</td>"));
    // An empty serviceTypeId must give the missing work-order type message rather than a quality
    // table.
    assertTrue(browser.post("/KSS/workorderStatisticsReport", form("method", "getQualityReportStatistics", "viewPage", "quality",
        "caseAmmInfoId", "73001", "month", month, "serviceTypeId", "")).body().contains("Ingen arbetsordertyp är vald."));
    page = browser.post("/KSS/workorderStatisticsReport", form("method", "getQualityReportStatistics", "viewPage", "quality",
        "caseAmmInfoId", "73001", "month", month, "serviceTypeId", "1")).body().replaceAll("\\s+", "");
    // The quality table has one column per quality type plus a total, and here 3 plus 1 gives 4.
    assertTrue(page, page.contains("<th>A</th><th>B</th><th>TOTAL</th>") && page.contains("<tr><td>Kundejanträffad</td><td>3</td><td>1</td><td>4</td></tr>"));
    excel = browser.post("/KSS/workorderStatisticsReport", form("method", "createQualityStatisticsExcel", "caseAmmInfoId", "73001",
        "month", month, "serviceTypeId", "1")).body().replaceAll("\\s+", "");
    // The export repeats the chosen type in its heading, and its row shows 2 plus 0 giving 2.
    assertTrue(excel, excel.contains("Arbetsordertyp:1</p>") && excel.contains("<td>Mätarebytt</td><td>2</td><td>0</td><td>2</td>"));
  }

  @Test
  public void theMonthlyReportKeepsEveryChosenMonth() throws Exception {
    // Area 73001 has monthly reports of the current month only; the second month chosen has none.
    FocusHost.Client browser = FocusHost.signIn("/KSS/workorderStatisticsReport?method=searchRollOutStatistics", "kss", "kss");
    // Zero-based month index, as in the monthly test above.
    int month = java.time.LocalDate.now().getMonthValue() - 1;
    // GET is used because the months parameter appears twice, and the LinkedHashMap in form would
    // keep only the last value. (month + 6) % 12 picks the month half a year away and keeps it in
    // 0 to 11, for example 9 gives 3; that month has no reports, yet the current month's row must
    // still show.
    String page = browser.get("/KSS/workorderStatisticsReport?method=getMonthlyStatistics&viewPage=month&caseAmmInfoId=73001"
        + "&months=" + month + "&months=" + ((month + 6) % 12) + "&systemId=AMS").body().replaceAll("\\s+", "");
    assertTrue(page, page.contains("<tr><td>Kundejanträffad</td><td>6</td><td>0</td><td>6</td></tr>"));
  }

  /**
   * Posts a raw string body with the given content type through the caller's client and returns
   * the response body; any failure is thrown to the test.
   */
  private static String send(HttpClient http, String path, String type, String body) throws Exception {
    return http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).header("Content-Type", type)
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Pairs the arguments as name, value, name, value. An odd count throws at nameValues[i + 1], and
   * a repeated name keeps its first position but takes the last value.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
