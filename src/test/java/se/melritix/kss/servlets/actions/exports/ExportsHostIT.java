package se.melritix.kss.servlets.actions.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Meter-reading exports through the running host (FocusHost): the Semko verification export
 * (type 6) selects the annual-reading cases 33001 and 33002 (sql/k4/exports.sql), writes them to an
 * XML file stored in the export history and sets their verification timestamp 317; "Sök exporter"
 * finds the exported cases; an export without performer is refused.
 */
public class ExportsHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/exports?method=dispatch&dispatchPage=exportavlasningar", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Export av avläsningar"));
  }

  private static Map<String, String> exportForm(String performer) {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "exportMeterReading");
    f.put("caseType", "6");
    f.put("readingType", "1");
    f.put("performerUnitId", performer);
    for (String blank : new String[] {"networkArray", "concessionArea", "caseTypeDateFrom", "caseTypeDateTo",
        "selection1", "selectionFrom1", "selectionTo1", "regDate"}) {
      f.put(blank, "");
    }
    f.put("readingBatch", "10");
    f.put("search", "Sök");
    return f;
  }

  @Test
  public void theVerificationFileIsWrittenAndStored() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // the cases are verified by an earlier run on the same database: make them unverified again
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL"
          + " WHERE CASE_ID IN (33001, 33002) AND TIMESTAMP_ID = 317");
    }
    String page = browser.post("/KSS/exports", exportForm("1")).body();
    assertTrue(page, page.contains("Totalt: 2"));

    Map<String, String> export = new LinkedHashMap<>();
    export.put("method", "exportMeterReading");
    export.put("export", "Exportera");
    page = browser.post("/KSS/exports", export).body();
    Matcher m = Pattern.compile("Exportfil (\\d+) skapad: ([^<(]+)").matcher(page);
    assertTrue(page, m.find());
    String xml = new String(Files.readAllBytes(new File(m.group(2).trim()).toPath()), StandardCharsets.UTF_8);
    assertTrue(xml, xml.contains("33001") && xml.contains("33002"));

    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery(
          "SELECT SIGN, AVL_FILE FROM ARENDEADM.AVL_FILE_HISTORY WHERE FILE_ID = " + m.group(1));
      assertTrue(rs.next());
      assertEquals("kss", rs.getString(1));
      assertEquals("the stored copy is the file", xml, new String(rs.getBytes(2), StandardCharsets.UTF_8));
      rs = conn.createStatement().executeQuery(
          "SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (33001, 33002)"
          + " AND TIMESTAMP_ID = 317 AND TIMESTAMP_DATE IS NOT NULL");
      rs.next();
      assertEquals("both cases are marked verified", 2, rs.getInt(1));
    }
    assertTrue(browser.get("/KSS/exports?method=dispatch&dispatchPage=history").body().contains(">" + m.group(1) + "<"));
    assertTrue(browser.get("/KSS/exports?method=exportXMLFile&file_id=" + m.group(1)).body().contains("33002"));
  }

  @Test
  public void anExportWithoutPerformerIsRefused() throws Exception {
    String page = browser.post("/KSS/exports", exportForm("")).body();
    assertTrue(page, page.contains("Utförare är ett obligatoriskt fält."));
  }

  @Test
  public void exportedCasesAreFound() throws Exception {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "searchExports");
    f.put("caseTypeId", "4");
    // the date in the user's format: the short date of the host's default locale
    f.put("timestampDate", java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
        .format(java.sql.Date.valueOf("2026-12-01")));
    f.put("network", "STH");
    String page = browser.post("/KSS/exports", f).body();
    assertTrue(page, page.contains("<td>33001</td>") && page.contains("<td>33002</td>"));
    f.put("timestampDate", "");
    assertTrue("a search without date is refused",
        browser.post("/KSS/exports", f).body().contains("Datum är ett obligatoriskt fält."));
  }
}
