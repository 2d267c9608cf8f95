package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, group B, hourly measurements through the started host (FocusHost), signed in as the KSS
 * try-out user: the hourly measured series of an installation; a new series is connected (refused
 * without its start date), gets a new version, is stopped and removed; all versions are searched;
 * the import log of hourly values at file and series level, with reimports; a Pomax id searched and chosen for a
 * new series, and the series of installation 2002 marked for export to Pomax again (refused without a date), then the
 * calculated series of installation 2001 (refused on 2002, which has none);
 * the status report of hourly values for net area E (refused without a net area), its rows and its Excel file.
 */
public class ConnectHourlyMeasurementsHostIT {

  /**
   * One client and its session are shared by all tests, so the installation opened last stays
   * chosen. Each test therefore opens the installation it needs itself rather than relying on
   * another test's run.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/connect_hm_series?method=displayConnectHM", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("displayConnectHM"));
  }

  /** The fields of the page's form that posts the given method (and, if given, typeOfSave). */
  private static Map<String, String> form(String html, String marker) {
    // The form is the one around the first occurrence of the marker: the nearest "<form" before it
    // up to the next "</form>". A missing marker gives -1 and the substring throws, so the test
    // fails there.
    int at = html.indexOf(marker);
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  /**
   * Binds every value as a string and returns only the first column of the first row, or null when
   * no row matches.
   */
  private static String query(String sql, String... values) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        pst.setString(i + 1, values[i]);
      }
      try (ResultSet rs = pst.executeQuery()) {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }

  @Test
  public void connectsAnHourlyMeasuredSeries() throws Exception {
    assertTrue(kss.get("/KSS/connect_hm_series?method=displayConnectHM&IInstallationId=2999").body()
        .contains("Det finns ingen anläggning med det angivna anläggningsnumret (2999)"));
    String page = kss.get("/KSS/connect_hm_series?method=displayConnectHM&IInstallationId=2002").body();
    assertTrue(page.contains("24002") && page.contains("Timserie 2002"));

    // The new series belongs to the installation opened last (2002 at 60), as the query at 71
    // checks.
    Map<String, String> fields = form(kss.get("/KSS/connect_hm_series?method=displayNewHMMeasurand").body(),
        "value=\"saveAndConnectNewMeasurand\"");
    fields.put("measurandName", "Timserie 2002 B");
    fields.put("convIdOut", "PX2002");
    assertTrue(kss.post("/KSS/connect_hm_series", fields).body().contains("Startdatumet ej angivet för timmätt mätpunkt!"));
    // The refused post leaves the map intact, so the same fields are posted again with only the
    // start date added.
    fields.put("fromDate", "2026-01-01");
    page = kss.post("/KSS/connect_hm_series", fields).body();
    // The new series' id is known only from the form on the returned page.
    String measurandId = form(page, "value=\"saveAndConnectNewMeasurand\"").get("measurandId");
    assertEquals("2002", query("SELECT ID_FACILITY FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ? AND NAME = 'Timserie 2002 B'", measurandId));
    assertEquals(measurandId, query("SELECT ID_MEASURAND FROM MATVADM.EXPORT_MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId));

    page = kss.get("/KSS/connect_hm_series?method=displayHMMeasurandInfo&measurandId=" + measurandId).body();
    fields = form(page, "value=\"details\"");
    fields.put("fromDate", "2026-06-01");
    fields.put("maxValue", "500");
    page = kss.post("/KSS/connect_hm_series", fields).body();
    assertTrue(page.contains("2026-06-01") && page.contains("2026-01-01"));
    // The change from 2026-06-01 adds a second version rather than replacing the first, so two
    // detail rows exist.
    assertEquals("2", query("SELECT COUNT(*) FROM MATVADM.MEASURAND_DETAIL_VW WHERE ID_MEASURAND = ?", measurandId));

    kss.get("/KSS/connect_hm_series?method=stopHourlyMeasurand&stopDate=2026-12-31&measurandId=" + measurandId);
    // Only the day is compared, so a time part in the returned string does not matter.
    assertTrue(query("SELECT STOP_DT FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId).startsWith("2026-12-31"));
    assertTrue(kss.get("/KSS/connect_hm_series?method=searchHourlyMeasurands&convIdOut=PX2002").body().contains("Timserie 2002 B"));
    kss.get("/KSS/connect_hm_series?method=deleteHourlyMeasurand&measurandId=" + measurandId);
    assertNull(query("SELECT NAME FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId));
  }

  @Test
  public void searchesAPomaxIdAndExportsAgain() throws Exception {
    kss.get("/KSS/connect_hm_series?method=displayConnectHM&IInstallationId=2002");
    Map<String, String> fields = form(kss.get("/KSS/connect_hm_series?method=displayNewHMMeasurand").body(),
        "value=\"saveAndConnectNewMeasurand\"");
    fields.put("measurandName", "Timserie Pomax");
    // The same form is posted with its method replaced. pomaxFromPage tells the search which page
    // to return to, and the name entered at 94 must survive it (103).
    fields.put("method", "searchPomaxIdForMeasurand");
    fields.put("pomaxFromPage", "newHourlyMeasurand");
    assertTrue(kss.post("/KSS/connect_hm_series", fields).body().contains("Sök Pomax-id"));
    String page = kss.get("/KSS/connect_hm_series?method=performPomaxSearch&pomaxFromPage=newHourlyMeasurand&pomaxId=&measureBoxName=Trafogatan").body();
    assertTrue(page, page.contains("PX52001") && !page.contains("PX52002"));
    page = kss.get("/KSS/connect_hm_series?method=displayNewHMMeasurand&selectedPomaxId=PX52001").body();
    fields = form(page, "value=\"saveAndConnectNewMeasurand\"");
    assertEquals("PX52001", fields.get("convIdOut"));
    assertEquals("Timserie Pomax", fields.get("measurandName"));

    page = kss.get("/KSS/connect_hm_series?method=displayConnectHM&IInstallationId=2002").body();
    fields = form(page, "value=\"reExportMeasurandsToPomax\"");
    fields.put("measurandsToExport", "24002");
    fields.put("exportFromDate", "");
    fields.put("exportToDate", "2026-11-02");
    assertTrue(kss.post("/KSS/connect_hm_series", fields).body().contains("är inget giltigt fr.o.m.-datum"));
    fields.put("exportFromDate", "2026-11-01");
    assertTrue(kss.post("/KSS/connect_hm_series", fields).body().contains("Markerade för export till Pomax"));
    // BETWEEN includes both dates, so the count covers the whole range 2026-11-01..2026-11-02.
    assertEquals("2", query("SELECT COUNT(*) FROM MATVADM.EXPORT_VALUE WHERE ID_MEASURAND = ? AND VALUE_DT BETWEEN DATE '2026-11-01' AND DATE '2026-11-02'", "24002"));

    // The form comes from installation 2002's page, which is also still the chosen installation,
    // so the export is refused. After 119 makes 2001 the chosen one, the same fields are accepted.
    fields = form(page, "value=\"reExportCalculatedMeasurandsToPomax\"");
    fields.put("exportFromDate", "2026-11-01");
    fields.put("exportToDate", "2026-11-02");
    assertTrue(kss.post("/KSS/connect_hm_series", fields).body().contains("Anläggningen har inga beräknade mätpunkter."));
    kss.get("/KSS/connect_hm_series?method=displayConnectHM&IInstallationId=2001");
    // The answer is not checked; the effect is checked in the database.
    kss.post("/KSS/connect_hm_series", fields);
    assertEquals("2", query("SELECT COUNT(*) FROM MATVADM.EXPORT_VALUE WHERE ID_MEASURAND = ? AND VALUE_DT BETWEEN DATE '2026-11-01' AND DATE '2026-11-02'", "24003"));
  }

  /** The files of hourly values from sender 24001, one file as text and its log; the failed file is marked for a new import. */
  @Test
  public void reimportsAFileOfHourlyValues() throws Exception {
    String page = kss.get("/KSS/hourlyMeasurementsImport?method=searchForImportFiles&senderId=24001").body();
    assertTrue(page.contains("timvarden_24001.txt") && page.contains("timvarden_24002.txt"));
    assertTrue(kss.get("/KSS/hourlyMeasurementsImport?method=viewIncomingFile&fileId=24001").body().startsWith("PX2001;2026-11-01"));
    assertTrue(kss.get("/KSS/hourlyMeasurementsImport?method=viewLogFile&fileId=24002").body().contains("Serien PX9999 finns inte"));
    assertTrue(kss.get("/KSS/hourlyMeasurementsImport?method=performManualReimportOfFiles&senderId=24001").body()
        .contains("Du måste välja en eller flera filer"));
    kss.get("/KSS/hourlyMeasurementsImport?method=performManualReimportOfFiles&senderId=24001&fileForImportId=24002");
    assertEquals("3", query("SELECT ID_FILE_STATUS FROM MATVADM.FILE_VW WHERE ID_FILE = 24002"));

    assertTrue(kss.get("/KSS/hourlyMeasurementsImport?method=searchForImportSeries&fileId=24002").body().contains("Serien PX9999 finns inte"));
    kss.get("/KSS/hourlyMeasurementsImport?method=reimportSeries&fileId=24002&reimportFileId=24002_PX9999");
    assertEquals("3", query("SELECT ID_FILE_DETAIL_STATUS FROM MATVADM.FILE_DETAIL_VW WHERE ID_FILE = 24002"));
  }

  /** The status report of 2026-11-01..02: 60001 has two bad hours, 60002 misses the second day. */
  @Test
  public void reportsTheStatusOfHourlyValues() throws Exception {
    String page = kss.get("/KSS/hourlyMeasurementsStatus?method=prepareReportForm").body();
    assertTrue(page.contains("Statusrapport för timvärden"));
    Map<String, String> fields = form(page, "value=\"requestReportGeneration\"");
    fields.put("fromDate", "2026-11-01");
    fields.put("toDate", "2026-11-02");
    fields.put("activeSeries", "true");
    fields.put("pomaxSeries", "true");
    assertTrue(kss.post("/KSS/hourlyMeasurementsStatus", fields).body().contains("Du måste ha valt minst ett nätområde att kontrollera!"));
    fields.put("netAreas", "E");
    page = kss.post("/KSS/hourlyMeasurementsStatus", fields).body();
    // The report is built in the background. It is polled every 200 ms, at most 50 times (about 10
    // s), until the page says it is done. If time runs out, 158 fails with the last page as
    // message.
    for (int i = 0; i < 50 && !page.contains("klart"); i++) {
      Thread.sleep(200);
      page = kss.get("/KSS/hourlyMeasurementsStatus?method=pollReportGeneration&jobId=kss").body();
    }
    assertTrue(page, page.contains("method=showReport&amp;jobId=kss"));
    // Three columns joined into one string: 2 bad hours, 0 missing, worst status 2. The rows are
    // told apart by CREATED_BY, which matches the signed-in user and the job id.
    assertEquals("2 0 2", query("SELECT COUNT_BAD || ' ' || COUNT_MISSING || ' ' || WORST_STATUS FROM MATVADM.VALUE_STATUS_REPORT_VW"
        + " WHERE CREATED_BY = 'kss' AND ID_MEASURAND = '60001'"));
    String report = kss.get("/KSS/hourlyMeasurementsStatus?method=showReport&jobId=kss").body();
    // The report is tab separated; empty columns show as adjacent tabs.
    assertTrue(report, report.contains("Karin Mätare\t2002\t2\t0\t2026-11-02\t2026-11-02\t\t\tFelaktigt\tE\t60001\tIN60001"));
    assertTrue(report, report.contains("\t2503\t0\t24\t\t\t2026-11-02\t2026-11-02\tSaknas\tE\t60002\tIN60002"));
  }
}
