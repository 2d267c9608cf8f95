/*
 * Drives the hourly net report and the hourly measurement versions pages, and checks the pages
 * and, over JDBC, the stored templates and hourly rows. Every test signs in its own kss client, so
 * no session state passes between tests. criteria builds the base report form that each test then
 * adjusts, and shown trims a failure message down to the report section.
 */
package se.melritix.kss.servlets.actions.hourly_measurements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, group E, the hourly net report through the started host (FocusHost), signed in as the KSS
 * try-out user: the criteria are saved as the user's search template, loaded back and removed (a
 * template without a name is refused); a report without dates is refused, and a report for the
 * try-out tariff 68001 (no installation carries it) is shown, empty, by the report engine's stand-in.
 * The hourly values of the try-out measurand 62501 (installation 62500): a day typed in by hand is
 * stored (refused with a value that is no number), changed, and shown with its replaced version;
 * the report for its tariff 62501 has a row per day with the energy in low and high load, and shows the newest version of
 * the installation's second measurand 62502; a report over the concession areas 80001 and 80002 shows installation 80002625.
 */
public class HourlyNetReportHostIT {

  /**
   * Leaves the selections and concession areas blank, reports by day and defaults to tariff 68001.
   * Callers replace the method, the tariff or the dates.
   */
  private static Map<String, String> criteria(String method, String dateFrom, String dateTo) {
    Map<String, String> f = new LinkedHashMap<String, String>();
    for (String name : new String[] {"selection1", "selectionFrom1", "selectionTo1", "selection2", "selectionFrom2", "selectionTo2", "concessionAreaArray"}) {
      f.put(name, "");
    }
    f.put("choosenPeriod", "DAY");
    f.put("seriesWithPomaxId", "3");
    f.put("collectedSeries", "3");
    f.put("measurandType", "3");
    f.put("tariffArray", "68001");
    f.put("dateFrom", dateFrom);
    f.put("dateTo", dateTo);
    f.put("method", method);
    return f;
  }

  /**
   * Returns null once the template is removed, which the removal check relies on.
   */
  private static String storedTemplate() throws Exception {
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT SEARCH_XML FROM ARENDEADM.SEARCH_TEMPLATE WHERE SIGN = 'kss' AND TYPE = 'HOURNETREPORT' AND NAME = 'Mall 68000'")) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * Returns the first column of the first row as text, or null when there is none.
   */
  private static String hour(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** The report part of the page (all of it when there is none). */
  private static String shown(String page) {
    // Takes the text from the report heading up to and including the first "</p>" after it, which
    // is where the +4 comes from. The result is only used as an assertion message.
    int from = page.indexOf("<h2>Rapport</h2>");
    return from < 0 ? page : page.substring(from, page.indexOf("</p>", from) + 4);
  }

  @Test
  public void insertsHourlyValuesByHandAndShowsTheirVersions() throws Exception {
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Deletes both the current row and the history row of the day, so that the first save
      // inserts rather than replaces.
      st.executeUpdate("DELETE FROM MATVADM.RAW_VALUE_24 WHERE ID_MEASURAND = '62501' AND FROM_DT = DATE '2026-10-03'");
      st.executeUpdate("DELETE FROM MATVADM.RAW_VALUE_24_H WHERE ID_MEASURAND = '62501' AND FROM_DT = DATE '2026-10-03'");
    }
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurementsVersions?method=prepareManualInsertionView", "kss", "kss");
    assertTrue(kss.get("/KSS/hourlyMeasurementsVersions?method=showMeasurands&IInstallationId=62500&INetwork=").body()
        .contains("62501 Timserie 62501"));
    // Asks for a two-day range and then checks the per-day input field and the save option of the
    // second day.
    String page = kss.get("/KSS/hourlyMeasurementsVersions?method=showManualInsertionsForMeasurand&IInstallationId=62500&INetwork=H62"
        + "&measurandId=62501&fromDate=2026-10-02&toDate=2026-10-03").body();
    assertTrue(page.contains("name=\"day_1\" value=\"2026-10-02\"") && page.contains("<option value=\"2026-10-03\">Spara</option>"));

    Map<String, String> f = new LinkedHashMap<String, String>();
    // Hour fields are named day_hour. "2,5" uses a decimal comma, and "tva" is not a number.
    for (String[] field : new String[][] {{"method", "saveManualInsertions"}, {"IInstallationId", "62500"}, {"INetwork", "H62"},
        {"measurandId", "62501"}, {"fromDate", "2026-10-03"}, {"toDate", "2026-10-03"}, {"day_1", "2026-10-03"}, {"2026-10-03_1", "2,5"},
        {"2026-10-03_2", "tva"}}) {
      f.put(field[0], field[1]);
    }
    // The refusal names the day and hour, and the quotes around the bad value come back
    // HTML-escaped as &#034;.
    assertTrue(kss.post("/KSS/hourlyMeasurementsVersions", f).body()
        .contains("Fel för timme: 2026-10-03 2: Felaktigt angivet värde &#034;tva&#034;"));
    // With hour 2 left blank the save succeeds: the status reads 0, "2,5" is stored as 2.5, and
    // hour 2 stays null.
    f.put("2026-10-03_2", "");
    kss.post("/KSS/hourlyMeasurementsVersions", f);
    assertEquals("0 2.5 null", hour("SELECT STATUS_1 || ' ' || VALUE_1 || ' ' || COALESCE(CAST(VALUE_2 AS VARCHAR), 'null') FROM MATVADM.RAW_VALUE_24"
        + " WHERE ID_MEASURAND = '62501' AND FROM_DT = DATE '2026-10-03'"));
    // Changing hour 1 to 3 must leave the earlier 2.5 as a row in the history table.
    f.put("2026-10-03_1", "3");
    kss.post("/KSS/hourlyMeasurementsVersions", f);
    assertEquals("2.5", hour("SELECT CAST(VALUE_1 AS VARCHAR) FROM MATVADM.RAW_VALUE_24_H WHERE ID_MEASURAND = '62501' AND FROM_DT = DATE '2026-10-03'"));

    page = kss.get("/KSS/hourlyMeasurementsVersions?method=showVersionsForMeasurand&measurandId=62501&fromDate=2026-10-03"
        + "&toDate=2026-10-03&allVersions=true").body();
    // All versions are listed: the active 3,0 and the replaced 2,5.
    assertTrue(page.contains("Aktiv") && page.contains("3,0 (0)") && page.contains("Ersatt") && page.contains("2,5 (0)"));
  }

  @Test
  public void showsTheRowsOfAnHourlySeries() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurandNetReport?method=prepareSearchForm", "kss", "kss");
    Map<String, String> f = criteria("export", "2026-10-01", "2026-10-02");
    f.put("tariffArray", "62501");
    String page = kss.post("/KSS/hourlyMeasurandNetReport", f).body();
    // Two requested days give two rows, each with the series name and the load figures.
    assertTrue(page.contains("Rader: 2") && page.contains("<td>Timserie 62501</td>") && page.contains("<td>16</td>")
        && page.contains("<td>8</td>") && page.contains("<td>7</td>"));
  }

  /** Measurand 62502 has an older version entered after its newer one: the report shows the newer series. */
  @Test
  public void showsTheNewestVersionOfAnHourlySeries() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurandNetReport?method=prepareSearchForm", "kss", "kss");
    Map<String, String> f = criteria("export", "2026-10-05", "2026-10-05");
    f.put("tariffArray", "62501");
    String page = kss.post("/KSS/hourlyMeasurandNetReport", f).body();
    // shown(page) keeps the failure message short. The check is that the newer series IN62502B
    // appears and the older IN62502A does not.
    assertTrue(shown(page), page.contains("Rader: 1") && page.contains("<td>Timserie 62502</td>") && page.contains("<td>IN62502B</td>")
        && !page.contains("IN62502A"));
  }

  /** Two concession areas chosen: the report covers either area, here installation 80002625 of area 80002. */
  @Test
  public void reportsOverTwoConcessionAreas() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurandNetReport?method=prepareSearchForm", "kss", "kss");
    Map<String, String> f = criteria("export", "2026-10-07", "2026-10-07");
    f.put("tariffArray", "62501");
    // The map holds one value per name, so the blank field is dropped and both areas are sent as
    // repeated query parameters.
    f.remove("concessionAreaArray");
    String page = kss.post("/KSS/hourlyMeasurandNetReport?concessionAreaArray=80001&concessionAreaArray=80002", f).body();
    assertTrue(shown(page), page.contains("Rader: 1") && page.contains("<td>80002625</td>") && page.contains("<td>Timserie 62503</td>"));
  }

  @Test
  public void savesLoadsAndRemovesTemplatesAndShowsTheReport() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurandNetReport?method=prepareSearchForm", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("<option value=\"68001\" >N68</option>"));

    Map<String, String> f = criteria("saveTemplate", "2026-11-01", "2026-11-30");
    f.put("searchTemplateName", "");
    // A template without a name is refused before anything is stored.
    assertTrue(kss.post("/KSS/hourlyMeasurandNetReport", f).body().contains("Namn på sökmall är obligatoriskt"));
    f.put("searchTemplateName", "Mall 68000");
    kss.post("/KSS/hourlyMeasurandNetReport", f);
    // The stored search XML must carry the posted end date.
    assertTrue(storedTemplate().contains("2026-11-30"));

    // Dates and tariff are posted blank, so the filled-in values on the page can only come from
    // the loaded template.
    f = criteria("loadTemplate", "", "");
    f.put("tariffArray", "");
    f.put("templateList", "Mall 68000");
    String page = kss.post("/KSS/hourlyMeasurandNetReport", f).body();
    assertTrue(page.contains("value=\"2026-11-01\"") && page.contains("<option value=\"68001\" selected>N68</option>"));

    // Reuses the load form with only the method changed. Removing a second time reports the
    // template as missing.
    f.put("method", "removeTemplate");
    kss.post("/KSS/hourlyMeasurandNetReport", f);
    assertEquals(null, storedTemplate());
    assertTrue(kss.post("/KSS/hourlyMeasurandNetReport", f).body().contains("Sökmall saknas och kan ej tas bort"));

    // With both dates blank, both mandatory messages must appear together.
    page = kss.post("/KSS/hourlyMeasurandNetReport", criteria("export", "", "")).body();
    assertTrue(page.contains("Fr.o.m. datum är obligatoriskt") && page.contains("T.o.m. datum är obligatoriskt"));
    page = kss.post("/KSS/hourlyMeasurandNetReport", criteria("export", "2026-11-01", "2026-11-30")).body();
    // No installation carries tariff 68001, so the report is shown with zero rows.
    assertTrue(page.contains("<h2>Rapport</h2>") && page.contains("Rader: 0"));
  }
}
