package se.melritix.kss.servlets.actions.measurand;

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
 * Part K2, group B, measurands through the started host (FocusHost), signed in as the KSS try-out
 * user: search hourly measurands, define the formula of a calculated measurand, create, stop,
 * restart and remove a calculated measurand, and change an installation's calculation method.
 */
public class MeasurandHostIT {

  /**
   * One signed-in client serves every test of the class, so the host's session carries over from
   * one test to the next.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/measurand?method=dispatch&dispatchPage=measurandSearch", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("searchMeasurand"));
  }

  /** The fields of the page's form that posts the given method. */
  private static Map<String, String> form(String html, String method) {
    // The form is cut from the last "<form" before the input holding the method value to the first
    // "</form>" after it. If the page has no such value, indexOf gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    int at = html.indexOf("value=\"" + method + "\"");
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  /**
   * Returns the first column of the first row, or null when no row matches, so a test can assert
   * that a row is gone.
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

  /** The hourly measurands of an installation are found; a search without criteria is refused. */
  @Test
  public void searchesHourlyMeasurands() throws Exception {
    String page = kss.get("/KSS/measurand?method=searchMeasurand&installationId=2001").body();
    // The result must hold only installation 2001's hourly measurands: 24001 and 24003 are listed
    // and 24002 is not.
    assertTrue(page.contains("24001") && page.contains("24003") && !page.contains("24002"));
    // An empty installationId counts as no criteria at all.
    assertTrue(kss.get("/KSS/measurand?method=searchMeasurand&installationId=").body().contains("Sökkriterierna är för obegränsade"));
  }

  /** The hourly searches show their own criteria after a move screen has kept its meter reading (mvo) in the session. */
  @Test
  public void searchesHourlyMeasurandsAfterAMoveScreen() throws Exception {
    // The move screen, opened with newSession=true, keeps its own state in the session; the steps
    // below check that this state does not take over the measurand search.
    assertTrue(kss.get("/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=1000&network=E").body().contains("K1-1500"));
    assertTrue(kss.get("/KSS/measurand?method=dispatch&dispatchPage=measurandSearch").body().contains("searchMeasurand"));
    String page = kss.get("/KSS/measurand?method=searchMeasurand&installationId=2001").body();
    assertTrue(page, page.contains("name=\"installationId\" value=\"2001\"") && page.contains("24003"));
    // The HM series search page must still load with the move screen's state left in the session.
    assertEquals(200, kss.get("/KSS/connect_hm_series?method=displaySearchHMPage").statusCode());
  }

  /** A part is added to the formula of the calculated measurand 24003, stored, and removed again. */
  @Test
  public void definesTheFormulaOfACalculatedMeasurand() throws Exception {
    // Installation 2002 has no calculated hourly measurand, so the page shows a message instead of
    // the formula form.
    assertTrue(kss.get("/KSS/measurand?method=getMeasurandFormulaMain&newSession=1&installationId=2002").body()
        .contains("Det finns ingen beräknad timmätt mätpunkt"));
    String page = kss.get("/KSS/measurand?method=getMeasurandFormulaMain&newSession=1&installationId=2001").body();
    // Part 0 of 24003's formula already refers to 24001.
    assertEquals("24001", form(page, "saveMeasurandFormula").get("measurandIdPart0"));
    page = kss.get("/KSS/measurand?method=addMeasurandFormula&measurandId=24003&calculated=Y").body();
    Map<String, String> fields = form(page, "saveMeasurandFormula");
    // The new part goes in row 1, after the existing part 0.
    fields.put("formulaPartIndex1", "2");
    fields.put("measurandIdPart1", "24002");
    fields.put("formulaPart1", "P*0.5");
    fields.put("fromDate1", "2024-02-01");
    fields.put("limitationRule", "1");
    fields.put("limitationValue", "100");
    page = kss.post("/KSS/measurand", fields).body();
    assertTrue(page.contains("Timserie 2002"));
    assertEquals("P*0.5", query("SELECT FORMULA_PART FROM MATVADM.FORMULA_PART_VW WHERE ID_MEASURAND = 24003 AND ID_MEASURAND_PART = 24002"));
    assertEquals("100", query("SELECT FORMULA_LIMIT FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = 24003"));

    // Deleting row 1 puts the formula back as it was before the test, so the test can run again.
    kss.get("/KSS/measurand?method=deleteMeasurandFormulaPart&formulaCounter=1&measurandId=24003&calculated=Y&limitationRule=1&limitationValue=100");
    assertNull(query("SELECT FORMULA_PART FROM MATVADM.FORMULA_PART_VW WHERE ID_MEASURAND = 24003 AND ID_MEASURAND_PART = 24002"));
  }

  /** A calculated measurand is created (refused without its installation), stopped, restarted and removed. */
  @Test
  public void createsStopsAndRemovesACalculatedMeasurand() throws Exception {
    // The form is first posted without an installation and must be refused.
    Map<String, String> fields = form(kss.get("/KSS/calculatedMeasurand?method=prepareCalcMeasForm").body(), "saveCalculatedMeasurand");
    fields.put("network", "E");
    fields.put("idUnitInternal", "kWh");
    fields.put("fromDate", "2024-03-01");
    assertTrue(kss.post("/KSS/calculatedMeasurand", fields).body().contains("Ingen mätpunktsbeteckning/anläggningsid angiven."));
    fields.put("installationId", "2002");
    String page = kss.post("/KSS/calculatedMeasurand", fields).body();
    // The host assigns the new measurand's id, so it is read from the confirmation text.
    Matcher id = Pattern.compile("Beräknad mätpunkt (\\d+)").matcher(page);
    assertTrue(id.find());
    String measurandId = id.group(1);
    assertEquals("2002", query("SELECT ID_FACILITY FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ? AND CALCULATED = 'Y'", measurandId));
    assertTrue(kss.get("/KSS/calculatedMeasurand?method=performSearch&installationId=2002").body().contains(measurandId));

    kss.get("/KSS/calculatedMeasurand?method=stopHourlyMeasurand&stopDate=2024-12-31&measurandId=" + measurandId);
    // Only the date is compared, because the text of STOP_DT can carry a time after it.
    assertTrue(query("SELECT STOP_DT FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId).startsWith("2024-12-31"));
    kss.get("/KSS/calculatedMeasurand?method=restartHourlyMeasurand&measurandId=" + measurandId);
    // Restarting clears the stop date.
    assertNull(query("SELECT STOP_DT FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId));
    kss.get("/KSS/calculatedMeasurand?method=deleteMeasurand&measurandId=" + measurandId);
    // After deletion no row is left, so query returns null.
    assertNull(query("SELECT ID_FACILITY FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", measurandId));
  }

  /**
   * The calculation method of installation 2002 is changed on its meter change case 24001; a new
   * case for the installation, which has no performer, is refused.
   */
  @Test
  public void changesTheCalculationMethodOfAnInstallation() throws Exception {
    // No installation has id 2999.
    assertTrue(kss.get("/KSS/calculationMethod?method=loadChangeMeter&newSession=true&installationId=2999").body()
        .contains("Det finns ingen anläggningar med id 2999"));
    String page = kss.get("/KSS/calculationMethod?method=loadChangeMeter&newSession=true&caseId=24001").body();
    assertTrue(page.contains("K2-0001"));
    Map<String, String> fields = form(page, "saveChangeMeter");
    fields.put("calculationMethod", "2");
    fields.put("readingInterval", "12");
    fields.put("caseDate", "2026-12-01");
    page = kss.post("/KSS/calculationMethod", fields).body();
    // The page shown after saving must show the stored method.
    assertEquals("2", form(page, "saveChangeMeter").get("calculationMethod"));
    assertEquals("2", query("SELECT CALCULATION_METHOD FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 24001"));

    // newSession=true drops case 24001 from the session, and a new case for 2002 is loaded.
    // Without a performer, that case is refused.
    fields = form(kss.get("/KSS/calculationMethod?method=loadChangeMeter&newSession=true&installationId=2002").body(), "saveChangeMeter");
    fields.put("calculationMethod", "3");
    assertTrue(kss.post("/KSS/calculationMethod", fields).body().contains("Du måste ange utförare"));
  }
}
