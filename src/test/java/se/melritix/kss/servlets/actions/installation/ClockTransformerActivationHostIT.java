package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, activating a connected-measuring-instruments case that changes the clock, the transformer set and the
 * calculation method, through the started host (FocusHost) as the KSS try-out user: case 63001 (installation 63001,
 * meter K2-63000, clock 63000, calculation method Z30 / E01 since 2024-01-01) gets the calculation method Z31 / Z01
 * (Beräkningsmetod), the clock 63001 for 63000 (Byt ur) and the current transformer 63001 (Strömtrafosats), and is
 * carried out on 2026-12-01 (Aktivera och avsluta, the service's questions answered Ja).
 */
public class ClockTransformerActivationHostIT {

  /** The form of the page that posts the given method. */
  private static Map<String, String> form(String html, String method) {
    // Finds the element that carries the method name as its value. It must exist, and at > 0
    // asserts that.
    int at = html.indexOf("value=\"" + method + "\"");
    assertTrue(html, at > 0);
    // Takes the text from the nearest "<form" before that point to the next "</form>", so only
    // that form's fields are returned.
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  private static String value(String sql) throws Exception {
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(sql);
      // Returns the first column of the first row, or null when the query finds nothing.
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void activatesTheClockTransformerAndCalculationMethodChangesOfACase() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/conMeasInstr?method=searchCase&caseId=63001", "kss", "kss");
    try (Connection db = FocusHost.database()) {
      // Puts the seed data back before each run. It removes the case's clock and transformer
      // changes and the links made by a previous activation, sets clock 63000 to status 1 and
      // 63001 to 0, returns transformer 63001 to Lager, and restores Z30 / E01 as the only
      // calculation method since 2024-01-01.
      for (String sql : new String[] {"DELETE FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 63001",
          "DELETE FROM ARENDEADM.CASE_CURRENT_TRANSF_INFO WHERE CASE_ID = 63001",
          "DELETE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = 'K2-63000'",
          "DELETE FROM ANLADM.INFO_INST_CLOCK WHERE INSTALLATION_ID = '63001' AND CLOCK_ID = '63001'",
          "UPDATE ANLADM.INFO_INST_CLOCK SET END_DATE = NULL WHERE INSTALLATION_ID = '63001'",
          "UPDATE ANLADM.INFO_CLOCK SET STATUS = CASE CLOCK_ID WHEN '63000' THEN '1' ELSE '0' END WHERE CLOCK_ID IN ('63000', '63001')",
          "UPDATE ANLADM.INFO_CURRENT_TRANSF SET STATUS = 'Lager' WHERE CURRENT_TRANSF_ID = '63001'",
          "DELETE FROM ANLADM.INFO_INST_CALC_METHOD WHERE INSTALLATION_ID = '63001' AND START_DATE > DATE '2024-01-01'",
          "UPDATE ANLADM.INFO_INST_CALC_METHOD SET END_DATE = NULL WHERE INSTALLATION_ID = '63001'",
          "UPDATE ANLADM.INFO_INSTALLATION SET CALCULATION_METHOD = 'Z30', MEASURE_METHOD = 'E01' WHERE INSTALLATION_ID = '63001'",
          "UPDATE ARENDEADM.CASE_INSTALLATION_INFO SET CALCULATION_METHOD = NULL, MEASURE_METHOD = NULL WHERE CASE_ID = 63001"}) {
        db.createStatement().executeUpdate(sql);
      }
    }
    Map<String, String> fields = form(kss.get("/KSS/calculationMethod?method=loadChangeMeter&newSession=true&caseId=63001").body(),
        "saveChangeMeter");
    fields.put("calculationMethod", "Z31");
    fields.put("measureMethod", "Z01");
    kss.post("/KSS/calculationMethod", fields);

    kss.get("/KSS/conMeasInstr?method=searchCase&caseId=63001");
    fields = form(kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=210&caseId=63001&executionDate=").body(), "saveCaseClockChange");
    fields.put("clClockId", "63001");
    assertTrue(kss.post("/KSS/conMeasInstr", fields).body().contains("Bytt till ur 63001"));
    fields = form(kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=213&caseId=63001&executionDate=").body(), "loadNewCaseCurrentTransf");
    fields.put("currentTransfId1", "63001");
    // The transformer is loaded first, and the save form of the page that comes back is posted.
    String page = kss.post("/KSS/conMeasInstr", form(kss.post("/KSS/conMeasInstr", fields).body(), "saveCaseCurrentTransf")).body();

    // Aktivera och avsluta on 2026-12-01: the clock's function and the transformer's constant are asked about (Ja).
    Pattern question = Pattern.compile("<button type=\"submit\" name=\"([^\"]*)\" value=\"([^\"]*)\"");
    fields = form(page, "activateAndEnd");
    fields.put("executionDate", "2026-12-01");
    // At most three rounds. A page that asks "Vill du" is answered through its first submit button
    // and posted again. The loop stops as soon as no question or no button is found.
    for (int i = 0; i < 3; i++) {
      page = kss.post("/KSS/conMeasInstr", fields).body();
      assertTrue(page, page.contains("Ärende 63001") && !page.contains("Ett fel uppstod"));
      Matcher m = question.matcher(page);
      if (!page.contains("Vill du") || !m.find()) {
        break;
      }
      // Adds the button's name and value to the fields, as clicking it would.
      fields.put(m.group(1), m.group(2));
    }
    // The old clock ends on the execution date and goes back to Lager.
    assertEquals("2026-12-01 Lager", value("SELECT FORMATDATETIME(i.END_DATE, 'yyyy-MM-dd') || ' ' || c.STATUS FROM ANLADM.INFO_INST_CLOCK i,"
        + " ANLADM.INFO_CLOCK c WHERE i.CLOCK_ID = '63000' AND c.CLOCK_ID = i.CLOCK_ID"));
    assertEquals("2026-12-01 Aktiv", value("SELECT FORMATDATETIME(i.START_DATE, 'yyyy-MM-dd') || ' ' || c.STATUS FROM ANLADM.INFO_INST_CLOCK i,"
        + " ANLADM.INFO_CLOCK c WHERE i.CLOCK_ID = '63001' AND i.END_DATE IS NULL AND c.CLOCK_ID = i.CLOCK_ID"));
    assertEquals("2026-12-01 Aktiv", value("SELECT FORMATDATETIME(m.START_DATE, 'yyyy-MM-dd') || ' ' || t.STATUS FROM ANLADM.INFO_METER_CURRENT_TRANSF m,"
        + " ANLADM.INFO_CURRENT_TRANSF t WHERE m.METERNO = 'K2-63000' AND t.CURRENT_TRANSF_ID = m.CURRENT_TRANSF_ID"));
    // The old method ends the day before the execution date, 2026-11-30. The new one opens on
    // 2026-12-01 with no end date ('-').
    assertEquals("2024-01-01 2026-11-30 Z30 E01; 2026-12-01 - Z31 Z01", value("SELECT LISTAGG(FORMATDATETIME(START_DATE, 'yyyy-MM-dd') || ' '"
        + " || COALESCE(FORMATDATETIME(END_DATE, 'yyyy-MM-dd'), '-') || ' ' || CALCULATION_METHOD || ' ' || MEASURE_METHOD, '; ')"
        + " WITHIN GROUP (ORDER BY START_DATE) FROM ANLADM.INFO_INST_CALC_METHOD WHERE INSTALLATION_ID = '63001'"));
    page = kss.get("/KSS/calculationMethod?method=loadChangeMeter&newSession=true&installationId=63001&network=E").body();
    assertTrue(page, page.contains("mätmetod Z01, beräkningsmetod Z31"));
  }
}
