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
 */
public class HourlyNetReportHostIT {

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

  private static String storedTemplate() throws Exception {
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT SEARCH_XML FROM ARENDEADM.SEARCH_TEMPLATE WHERE SIGN = 'kss' AND TYPE = 'HOURNETREPORT' AND NAME = 'Mall 68000'")) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void savesLoadsAndRemovesTemplatesAndShowsTheReport() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/hourlyMeasurandNetReport?method=prepareSearchForm", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("<option value=\"68001\" >N68</option>"));

    Map<String, String> f = criteria("saveTemplate", "2026-11-01", "2026-11-30");
    f.put("searchTemplateName", "");
    assertTrue(kss.post("/KSS/hourlyMeasurandNetReport", f).body().contains("Namn på sökmall är obligatoriskt"));
    f.put("searchTemplateName", "Mall 68000");
    kss.post("/KSS/hourlyMeasurandNetReport", f);
    assertTrue(storedTemplate().contains("2026-11-30"));

    f = criteria("loadTemplate", "", "");
    f.put("tariffArray", "");
    f.put("templateList", "Mall 68000");
    String page = kss.post("/KSS/hourlyMeasurandNetReport", f).body();
    assertTrue(page.contains("value=\"2026-11-01\"") && page.contains("<option value=\"68001\" selected>N68</option>"));

    f.put("method", "removeTemplate");
    kss.post("/KSS/hourlyMeasurandNetReport", f);
    assertEquals(null, storedTemplate());
    assertTrue(kss.post("/KSS/hourlyMeasurandNetReport", f).body().contains("Sökmall saknas och kan ej tas bort"));

    page = kss.post("/KSS/hourlyMeasurandNetReport", criteria("export", "", "")).body();
    assertTrue(page.contains("Fr.o.m. datum är obligatoriskt") && page.contains("T.o.m. datum är obligatoriskt"));
    page = kss.post("/KSS/hourlyMeasurandNetReport", criteria("export", "2026-11-01", "2026-11-30")).body();
    assertTrue(page.contains("<h2>Rapport</h2>") && page.contains("Rader: 0"));
  }
}
