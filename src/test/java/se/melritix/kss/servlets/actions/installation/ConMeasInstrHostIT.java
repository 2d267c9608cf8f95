/*
 * Drives the connected-measuring-instrument pages end to end over HTTP through one client signed
 * in once for the class, then checks the case and installation tables directly. A test usually
 * resets the rows it will touch with plain SQL first, so it can run again on the same database;
 * case 52001 is the exception, cleared once in signIn for both tests that use it. Each step then
 * opens a dispatch page by timestamp id and cuts one form out of the page with form. It changes
 * some fields, posts the form back, and reads the stored result with value or a ResultSet.
 */
package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, connected measuring instruments through the started host (FocusHost), signed in as the
 * KSS try-out user: the meter change of case 36001 (installation 36001, meter K2-36000), with the new
 * meter K2-36001 and its register, a changed meter board and the clock 36000 changed for 36001; the
 * changes are stored on the case. On case 52001 (installation 52001, meter K2-52000, clock 52000): the meter
 * ended, the stock meter K2-52001 connected, the clock ended and the clock 52001 connected, and a current and a
 * voltage transformer set for the meter. The meter change of case 60001 (installation 60001, meter K2-60000 for K2-60001)
 * carried out by Aktivera och avsluta (refused without an execution date). On case 83003 (installation 83003, meter
 * K2-83020) the changes of the meter in place: its present meter, a new function with its registers, a debit
 * constant, a new reading undone again, the case saved (refused without a date; an open case is not undone), the
 * closed case undone, carried out and undone again. Installations searched without a case; the tariff of case 95002.
 */
public class ConMeasInstrHostIT {

  /**
   * The single signed-in client shared by all tests; its session carries through every get and
   * post, and lastPage exposes the answer to the sign-in.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    // Signs in while asking for the conmeasinstr page, which must answer 200.
    kss = FocusHost.signIn("/KSS/conMeasInstr?method=dispatch&dispatchPage=conmeasinstr", "kss", "kss");
    assertEquals(200, kss.lastPage.statusCode());
    try (Connection db = FocusHost.database()) {
      // Clears case 52001 from the five case detail tables before any test, so the meter and the
      // clock and transformer tests start from an empty case whatever an earlier run left.
      for (String table : new String[] {"CASE_METER_INFO", "CASE_COUNTER_INFO", "CASE_CLOCK_INFO", "CASE_CURRENT_TRANSF_INFO",
          "CASE_VOLTAGE_TRANSF_INFO"}) {
        db.createStatement().executeUpdate("DELETE FROM ARENDEADM." + table + " WHERE CASE_ID = 52001");
      }
    }
  }

  /** The form of the page that posts the given method. */
  private static Map<String, String> form(String html, String method) {
    // Finds the given method as a value, then slices from the nearest preceding <form to the next
    // </form>, so only that form's fields come back even when the page holds several. Asserting at
    // > 0 also rejects a hit at position 0, where no form tag could come before it.
    int at = html.indexOf("value=\"" + method + "\"");
    assertTrue(html, at > 0);
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  private static String step(String timestampId) throws Exception {
    // Opens one step page of case 52001 with an empty execution date; the case is fixed, so only
    // the 52001 tests use this helper.
    return kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=" + timestampId + "&caseId=52001&executionDate=").body();
  }

  /**
   * Returns the first column of the first row, or null when nothing matches; each call opens and
   * closes its own connection.
   */
  private static String value(String sql) throws Exception {
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** Ends the meter (refused without an end reading) and connects a new one. */
  @Test
  public void endsTheMeterAndConnectsANewOne() throws Exception {
    String page = step("201");
    assertTrue(page, page.contains("Koppla bort mätare K2-52000"));
    Map<String, String> fields = form(page, "saveCaseMeterEnd");
    // The end reading is left empty first so the save must be refused with the register-1 message;
    // the same map is then posted again with 5000.
    fields.put("endReading1", "");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Avslutställning för räkneverk 1"));
    fields.put("endReading1", "5000");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Mätare K2-52000 markerad för avslutning"));
    // Concatenating END_METER and END_READING checks both tables in one query: 'Y 5000' is the end
    // flag on K2-52000 and the reading on its register.
    assertEquals("Y 5000", value("SELECT m.END_METER || ' ' || c.END_READING FROM ARENDEADM.CASE_METER_INFO m, ARENDEADM.CASE_COUNTER_INFO c"
        + " WHERE m.CASE_ID = 52001 AND m.METERNO = 'K2-52000' AND c.CASE_ID = m.CASE_ID AND c.METERNO = m.METERNO"));

    // The stock meter is loaded by number; its answer page then carries the save form for the new
    // meter.
    fields = form(step("20"), "loadNewCaseMeter");
    fields.put("meterNo", "K2-52001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Ny mätare K2-52001"));
    fields = form(page, "saveCaseMeterNew");
    // The suffix 1 in each field name ties these values to the first register of the new meter.
    fields.put("debitConstant1", "1");
    fields.put("startReading1", "0");
    fields.put("readingType1", "1");
    fields.put("consumption1", "3000");
    fields.put("consmptPatt1", "1");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    // Success is judged by the heading being present and the error text being absent.
    assertTrue(page, page.contains("Koppla mätare") && !page.contains("Ett fel uppstod"));
    // '6 0 3000' is capacity, start reading and consumption joined by spaces; the capacity is not
    // set by this test, only the posted start reading and consumption are.
    assertEquals("6 0 3000", value("SELECT m.CAPACITY || ' ' || c.START_READING || ' ' || c.CONSUMPTION FROM ARENDEADM.CASE_METER_INFO m,"
        + " ARENDEADM.CASE_COUNTER_INFO c WHERE m.CASE_ID = 52001 AND m.METERNO = 'K2-52001' AND c.CASE_ID = m.CASE_ID AND c.METERNO = m.METERNO"));
  }

  /** Ends the clock, connects another, and gives the meter a current and a voltage transformer. */
  @Test
  public void changesTheClockAndTheTransformerSetsOfACase() throws Exception {
    Map<String, String> fields = form(step("221"), "saveCaseClockEnd");
    // The clock's end form only needs its end flag set to Y.
    fields.put("clEndClock", "Y");
    String page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Ur 52000 markerat för avslutning"));
    fields = form(step("209"), "loadNewCaseClock");
    fields.put("clClockId", "52001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Ur 52001 funktion"));
    // The save form for the new clock is posted exactly as the page gives it.
    page = kss.post("/KSS/conMeasInstr", form(page, "saveCaseClock")).body();
    // The old clock row carries the end flag, and exactly one row exists for the new clock.
    assertEquals("Y", value("SELECT END_CLOCK FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 52001 AND CLOCK_ID = '52000'"));
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 52001 AND CLOCK_ID = '52001'"));

    // Each row drives one transformer kind: step id, capitalised name used in method names,
    // lower-case field prefix, upper-case table and column part, expected primary value. The first
    // row thus posts loadNewCaseCurrentTransf with currentTransfId1 52001 and expects
    // PRIMARY_CURRENT 100 in CASE_CURRENT_TRANSF_INFO.
    for (String[] kind : new String[][] {{"213", "Current", "current", "CURRENT", "100"}, {"212", "Voltage", "voltage", "VOLTAGE", "10000"}}) {
      fields = form(step(kind[0]), "loadNewCase" + kind[1] + "Transf");
      fields.put(kind[2] + "TransfId1", "52001");
      page = kss.post("/KSS/conMeasInstr", fields).body();
      fields = form(page, "saveCase" + kind[1] + "Transf");
      // The save form must carry forward the transformer id chosen in the load step.
      assertEquals("52001", fields.get(kind[2] + "TransfId1"));
      page = kss.post("/KSS/conMeasInstr", fields).body();
      // Both sets are tied to the case's present meter K2-52000 and must save without error text.
      assertTrue(page, page.contains("för mätare K2-52000") && !page.contains("Ett fel uppstod"));
      assertEquals("K2-52000 " + kind[4], value("SELECT METERNO || ' ' || PRIMARY_" + kind[3] + " FROM ARENDEADM.CASE_" + kind[3]
          + "_TRANSF_INFO WHERE CASE_ID = 52001 AND " + kind[3] + "_TRANSF_ID = '52001'"));
    }
  }

  /** Opens the case, loads the new meter, is refused without an end reading, then saves the change. */
  @Test
  public void changesTheMeterOfACase() throws Exception {
    String page = kss.get("/KSS/conMeasInstr?method=searchCase&caseId=36001").body();
    // The search answer must name both the case and its present meter.
    assertTrue(page, page.contains("Ärende 36001") && page.contains("K2-36000"));
    page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=202&caseId=36001&executionDate=").body();
    assertTrue(page, page.contains("Nuvarande mätare K2-36000"));
    // Here the form is cut from the method value up to </form> rather than through form, so fields
    // before that marker are not taken and the method field is set explicitly.
    String load = page.substring(page.indexOf("value=\"loadNewCaseMeter\""));
    Map<String, String> fields = FocusHost.formFields(load.substring(0, load.indexOf("</form>")));
    fields.put("method", "loadNewCaseMeter");
    fields.put("meterNo", "K2-36001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    // The load answer must show the new meter with its first function entry.
    assertTrue(page, page.contains("Ny mätare K2-36001") && page.contains("1 Energi"));

    String save = page.substring(page.indexOf("value=\"saveCaseMeterChange\""));
    // The save form of the meter change is cut the same way, so its method is also set by hand.
    fields = FocusHost.formFields(save.substring(0, save.indexOf("</form>")));
    fields.put("method", "saveCaseMeterChange");
    fields.put("debitConstant1", "1");
    fields.put("startReading1", "10");
    fields.put("readingType1", "1");
    fields.put("consumption1", "2000");
    fields.put("consmptPatt1", "1");
    // Left empty first so the change is refused for register 1; the same map is then posted with
    // 2600.
    fields.put("endReading1", "");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Avslutställning räkneverk 1"));

    fields.put("endReading1", "2600");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Bytt till mätare K2-36001"));
    // The old meter row records its end and the new meter number; the new meter's register 1 keeps
    // the posted start reading and consumption.
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT END_METER, NEW_METERNO FROM ARENDEADM.CASE_METER_INFO"
          + " WHERE CASE_ID = 36001 AND METERNO = 'K2-36000'");
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals("K2-36001", rs.getString(2));
      rs = db.createStatement().executeQuery("SELECT START_READING, CONSUMPTION FROM ARENDEADM.CASE_COUNTER_INFO"
          + " WHERE CASE_ID = 36001 AND METERNO = 'K2-36001' AND COUNTERNO = '1'");
      assertTrue(rs.next());
      assertEquals("10", rs.getString(1));
      assertEquals("2000", rs.getString(2));
    }
  }

  /** Changes the meter board of the case's installation, and its clock. */
  @Test
  public void changesTheInstallationAndTheClockOfACase() throws Exception {
    String page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=228&caseId=36001&executionDate=").body();
    // Only the fields from the saveCaseInstallation marker on are taken, and the method is put in
    // again.
    String form = page.substring(page.indexOf("value=\"saveCaseInstallation\""));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("method", "saveCaseInstallation");
    fields.put("meterboard", "Tavla 36");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    // The stored board comes back as the value of its form field.
    assertTrue(page, page.contains("value=\"Tavla 36\""));

    page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=210&caseId=36001&executionDate=").body();
    // This step page must show the clock the case has now before it is changed.
    assertTrue(page, page.contains("Nuvarande ur 36000"));
    form = page.substring(page.indexOf("value=\"saveCaseClockChange\""));
    fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("method", "saveCaseClockChange");
    fields.put("clClockId", "36001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Bytt till ur 36001"));
    // The installation row keeps the board, and the old clock row records its end and the new
    // clock id.
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT METER_BOARD FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 36001");
      assertTrue(rs.next());
      assertEquals("Tavla 36", rs.getString(1));
      rs = db.createStatement().executeQuery("SELECT END_CLOCK, NEW_CLOCK_ID FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 36001 AND CLOCK_ID = '36000'");
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals("36001", rs.getString(2));
    }
  }

  /** Changes the meter of case 60001 and carries the change out on 2026-12-01 (refused without a date). */
  @Test
  public void activatesTheMeterChangeOfACase() throws Exception {
    try (Connection db = FocusHost.database()) {
      // Puts case 60001 and both meters back in place: case rows removed, the new meter's
      // installation links deleted, the old meter's end dates cleared, status 1 for K2-60000 and
      // Stock for K2-60001, and the readings of measurand 60010 deleted, so the activation writes
      // fresh ones.
      for (String sql : new String[] {"DELETE FROM ARENDEADM.CASE_METER_INFO WHERE CASE_ID = 60001",
          "DELETE FROM ARENDEADM.CASE_COUNTER_INFO WHERE CASE_ID = 60001",
          "DELETE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = '60001' AND METERNO = 'K2-60001'",
          "DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = '60001' AND METERNO = 'K2-60001'",
          "UPDATE ANLADM.INFO_INST_METER SET END_DATE = NULL WHERE METERNO = 'K2-60000'",
          "UPDATE ANLADM.INFO_INST_MEASURAND SET END_DATE = NULL WHERE METERNO = 'K2-60000'",
          "UPDATE ANLADM.INFO_METER SET STATUS = CASE METERNO WHEN 'K2-60000' THEN '1' ELSE 'Stock' END WHERE METERNO IN ('K2-60000', 'K2-60001')",
          "DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '60010'"}) {
        db.createStatement().executeUpdate(sql);
      }
    }
    // The search answer is not checked; the call only opens the case ahead of its step page.
    kss.get("/KSS/conMeasInstr?method=searchCase&caseId=60001");
    Map<String, String> fields = form(kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=202&caseId=60001&executionDate=").body(),
        "loadNewCaseMeter");
    fields.put("meterNo", "K2-60001");
    // The save form from the load answer is filled with the new meter's register values and the
    // old meter's end reading in one post.
    fields = form(kss.post("/KSS/conMeasInstr", fields).body(), "saveCaseMeterChange");
    fields.put("debitConstant1", "1");
    fields.put("startReading1", "10");
    fields.put("readingType1", "1");
    fields.put("consumption1", "2000");
    fields.put("consmptPatt1", "1");
    fields.put("endReading1", "2600");
    String page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Bytt till mätare K2-60001"));

    fields = form(page, "activateAndEnd");
    // The activate form is first posted as it stands, with no execution date, and must be refused;
    // the same map is then posted with a date.
    assertTrue(kss.post("/KSS/conMeasInstr", fields).body().contains("Utförtdatum saknas!"));
    fields.put("executionDate", "2026-12-01");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Ärende 60001") && !page.contains("Ett fel uppstod"));
    // After activation the old meter's link ends on the execution date and the meter returns to
    // Stock, while the new meter becomes Active.
    assertEquals("2026-12-01 Stock", value("SELECT FORMATDATETIME(i.END_DATE, 'yyyy-MM-dd') || ' ' || m.STATUS FROM ANLADM.INFO_INST_METER i,"
        + " ANLADM.INFO_METER m WHERE i.METERNO = 'K2-60000' AND m.METERNO = i.METERNO"));
    assertEquals("Active", value("SELECT STATUS FROM ANLADM.INFO_METER WHERE METERNO = 'K2-60001'"));
    // Ordering by IS_START_READING lists the end reading 2600 before the start reading 10, both
    // dated on or after the execution date.
    assertEquals("2600 10", value("SELECT LISTAGG(METER_READING, ' ') WITHIN GROUP (ORDER BY IS_START_READING) FROM MATVADM.METER_READING_VW"
        + " WHERE ID_MEASURAND = '60010' AND READ_DT >= DATE '2026-12-01'"));
  }

  /**
   * Case 83003: K2-83020 becomes the case's meter (Välj mätare); a new reading is stored and undone (Ångra
   * tidsläget); function 9612 with its two registers is kept on the case (Byt mätarfunktion), register 1 gets debit
   * constant 3 (Byt debiteringskonstant); undoing the open case is refused; the case is saved (refused without a date).
   */
  @Test
  public void changesTheMeterInPlaceOnTheCase() throws Exception {
    // Clears the meter, register and reading rows of case 83003.
    try (Connection db = FocusHost.database()) {
      for (String table : new String[] {"CASE_METER_INFO", "CASE_COUNTER_INFO", "CASE_METER_READING_INFO"}) {
        db.createStatement().executeUpdate("DELETE FROM ARENDEADM." + table + " WHERE CASE_ID = 83003");
      }
      // Reopens the case with status 2 and blank step stamps from 20 up. The installation keeps
      // only measurand 83021 open, the meter's function is reset to 2001, and later readings of
      // 83021 are removed, so both the activation and the undo below start from this known state.
      for (String sql : new String[] {"UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 83003",
          "UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL, TIMESTAMP_COMMENT = NULL WHERE CASE_ID = 83003 AND TIMESTAMP_ID >= 20",
          "DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = '83003' AND MEASURAND_ID <> '83021'",
          "UPDATE ANLADM.INFO_INST_MEASURAND SET END_DATE = NULL WHERE MEASURAND_ID = '83021'",
          "UPDATE MATVADM.MEASURAND_VW SET STOP_DT = NULL WHERE ID_MEASURAND = '83021'",
          "UPDATE ANLADM.INFO_METER SET FUNCTION_ID = '2001' WHERE METERNO = 'K2-83020'",
          "DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '83021' AND READ_DT >= DATE '2026-12-01'"}) {
        db.createStatement().executeUpdate(sql);
      }
    }
    kss.get("/KSS/conMeasInstr?method=searchCase&caseId=83003");
    // Every step page of this case is reached by appending a timestamp id to this URL.
    String base = "/KSS/conMeasInstr?method=dispatch&caseId=83003&executionDate=&timestampId=";
    Map<String, String> present = form(kss.get(base + "204").body(), "changePresentMeter");
    present.put("meterNo", "K2-83020");
    // The answer is not checked; the steps that follow depend on this meter being the case's
    // meter.
    kss.post("/KSS/conMeasInstr", present);
    Map<String, String> reading = form(kss.get(base + "225").body(), "saveCaseMeterReading");
    reading.put("meterReading1", "77");
    kss.post("/KSS/conMeasInstr", reading);
    // The reading is first stored on the case, then undone through the rollback form of the same
    // step, which must leave no reading row.
    assertEquals("77", value("SELECT METER_READING FROM ARENDEADM.CASE_METER_READING_INFO WHERE CASE_ID = 83003"));
    Map<String, String> undo = form(kss.get(base + "225").body(), "rollbackCaseAction");
    // form only finds the form holding rollbackCaseAction; the posted method is set to it
    // explicitly.
    undo.put("method", "rollbackCaseAction");
    kss.post("/KSS/conMeasInstr", undo);
    assertEquals("0", value("SELECT COUNT(*) FROM ARENDEADM.CASE_METER_READING_INFO WHERE CASE_ID = 83003"));

    // Loading function 9612 answers with a form for its registers, which the loop fills alike for
    // registers 1 and 2.
    Map<String, String> counters = form(kss.get(base + "204").body(), "loadNewCaseCounter");
    counters.put("functionId", "9612");
    Map<String, String> function = form(kss.post("/KSS/conMeasInstr", counters).body(), "saveCaseMeterModificationPresent");
    function.put("endReading1", "50");
    function.put("capacityAndDecimal", "6\u00a40");
    for (String i : new String[] {"1", "2"}) {
      function.put("debitConstant" + i, "1");
      function.put("startReading" + i, "0");
      function.put("readingType" + i, "A");
      function.put("consumption" + i, "2000");
      function.put("consmptPatt" + i, "H1");
    }
    kss.post("/KSS/conMeasInstr", function);
    // The case meter now has function 9612 and two registers under it.
    assertEquals("9612", value("SELECT FUNCTION_ID FROM ARENDEADM.CASE_METER_INFO WHERE CASE_ID = 83003"));
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_COUNTER_INFO WHERE CASE_ID = 83003 AND FUNCTION_ID = '9612'"));

    Map<String, String> constant = form(kss.get(base + "211").body(), "saveCaseMeterPresent");
    // Registers are listed in page order, so whichever index holds register 1 gets debit constant
    // 3; if counterNo1 were 2, debitConstant2 would be set.
    constant.put("debitConstant" + (constant.get("counterNo1").equals("1") ? "1" : "2"), "3");
    kss.post("/KSS/conMeasInstr", constant);
    assertEquals("3", value("SELECT DEBIT_CONSTANT FROM ARENDEADM.CASE_COUNTER_INFO WHERE CASE_ID = 83003 AND FUNCTION_ID = '9612' AND COUNTERNO = '1'"));

    // The step 999 page carries the rollbackAll, saveAll and activateAndEnd forms; undoing
    // everything is refused while the case is still open.
    undo = form(kss.get(base + "999").body(), "rollbackAll");
    undo.put("method", "rollbackAll");
    assertTrue(kss.post("/KSS/conMeasInstr", undo).body().contains("Ett ej avslutat ärende kan ej ångras."));
    Map<String, String> save = form(kss.get(base + "999").body(), "saveAll");
    // Saving without an execution date is refused; posted again with one, it closes the case,
    // which status 3 confirms.
    assertTrue(kss.post("/KSS/conMeasInstr", save).body().contains("Utförtdatum saknas!"));
    save.put("executionDate", "2026-12-01");
    kss.post("/KSS/conMeasInstr", save);
    assertEquals("3", value("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 83003"));
    // The valid fuse class page must also answer within the same session.
    assertTrue(kss.get("/KSS/conMeasInstr?method=viewValidFuseClassInfo").body().contains("Giltiga säkringsklasser"));

    // The closed case is undone (Ångra alla ändringar) and open again; then carried out on 2026-12-01 (the meter
    // gets function 9612 with two new measurands) and undone: function 2001 and measurand 83021 are back.
    undo = form(kss.get(base + "999").body(), "rollbackAll");
    undo.put("method", "rollbackAll");
    // After undoing all changes the case must be back at status 2.
    String page = kss.post("/KSS/conMeasInstr", undo).body();
    assertTrue(page, page.contains("Ärende 83003") && !page.contains("Ett fel uppstod"));
    assertEquals("2", value("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 83003"));
    Map<String, String> activate = form(kss.get(base + "999").body(), "activateAndEnd");
    activate.put("executionDate", "2026-12-01");
    kss.post("/KSS/conMeasInstr", activate);
    // Activation writes the new function into the installation: two open measurands on a meter of
    // function 9612.
    assertEquals("9612 2", value("SELECT MAX(m.FUNCTION_ID) || ' ' || COUNT(*) FROM ANLADM.INFO_INST_MEASURAND i, ANLADM.INFO_METER m"
        + " WHERE i.INSTALLATION_ID = '83003' AND i.END_DATE IS NULL AND m.METERNO = i.METERNO"));
    undo = form(kss.get(base + "999").body(), "rollbackAll");
    undo.put("method", "rollbackAll");
    page = kss.post("/KSS/conMeasInstr", undo).body();
    assertTrue(page, !page.contains("Ett fel uppstod"));
    // A LISTAGG of just 83021 means exactly one open measurand, with function 2001 and facility
    // 83003 in the measurand view.
    assertEquals("2001 83021 83003", value("SELECT m.FUNCTION_ID || ' ' || LISTAGG(i.MEASURAND_ID, ',') || ' ' || MAX(v.ID_FACILITY)"
        + " FROM ANLADM.INFO_INST_MEASURAND i, ANLADM.INFO_METER m, MATVADM.MEASURAND_VW v WHERE i.INSTALLATION_ID = '83003'"
        + " AND i.END_DATE IS NULL AND m.METERNO = i.METERNO AND v.ID_MEASURAND = i.MEASURAND_ID GROUP BY m.FUNCTION_ID"));
  }

  /**
   * Installations found without a case (Sök anläggning: refused without an id or a measurand name; two found by the
   * measurand name 'K2 Mätplats 95' are chosen from), and the tariff and fuse of case 95002 (installation 36001)
   * changed on the case with the tariffs open to it (getTariffList, an ampersand in a code escaped, in UTF-8).
   */
  @Test
  public void searchesAnInstallationAndChangesTheTariffOfACase() throws Exception {
    try (Connection db = FocusHost.database()) {
      // The case's installation row is deleted so the tariff save starts with no stored tariff or
      // fuse.
      db.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 95002");
    }
    String page = kss.get("/KSS/conMeasInstr?method=searchInstallation&installationIdSearch=&measurandNameSearch=").body();
    // A search with neither an id nor a measurand name must be refused.
    assertTrue(page, page.contains("Anläggningsid eller Mätp.bet. måste anges vid sökning!"));
    page = kss.get("/KSS/conMeasInstr?method=searchInstallation&installationIdSearch=83003&networkSearch=E").body();
    assertTrue(page, page.contains("Anläggning 83003 (E)") && page.contains("<td>K2-83020</td>"));
    // The measurand name is sent URL-encoded as UTF-8; two hits give a list to choose from.
    page = kss.get("/KSS/conMeasInstr?method=searchInstallation&measurandNameSearch=K2+M%C3%A4tplats+95").body();
    assertTrue(page, page.contains("Välj anläggning") && page.contains("36001 (E)") && page.contains("52001 (E)"));
    int at = page.indexOf("52001 (E)");
    // The href just before '52001 (E)' is cut out and &amp; turned back into &, so the query
    // string goes out as separate parameters.
    String link = page.substring(page.lastIndexOf("href=\"", at) + 6, page.lastIndexOf("\">", at)).replace("&amp;", "&");
    page = kss.get("/KSS/" + link).body();
    assertTrue(page, page.contains("Anläggning 52001 (E)"));

    kss.get("/KSS/conMeasInstr?method=searchCase&caseId=95002");
    Map<String, String> tariff = form(kss.get("/KSS/conMeasInstr?method=dispatch&caseId=95002&executionDate=&timestampId=203").body(),
        "saveCaseInstallation");
    // The list for fuse 20 comes back as value/id pairs; a code holding & must arrive escaped as
    // &amp;.
    HttpResponse<String> tariffs = kss.get("/KSS/conMeasInstr?method=getTariffList&caseId=95002&fuse=20&phaseNo=&tariff=&showAllTariffs=N");
    String list = tariffs.body();
    assertTrue(list, list.contains("<value>E20</value><id>23001</id>") && list.contains("<value>E20&amp;N</value><id>95003</id>"));
    // The Content-Type must declare UTF-8; firstValue(...).get() throws when the header is absent,
    // which also fails the test.
    assertTrue(tariffs.headers().toString(), tariffs.headers().firstValue("Content-Type").get().toLowerCase().contains("charset=utf-8"));
    tariff.put("fuse", "20");
    // The tariff is posted by its id, and the answer must offer 23001 as an option.
    tariff.put("tariff", "23001");
    page = kss.post("/KSS/conMeasInstr", tariff).body();
    assertTrue(page, page.contains("<option value=\"23001\">23001</option>"));
    // The case's installation row stores the tariff id and the fuse together.
    assertEquals("23001 20", value("SELECT TARIFF || ' ' || FUSE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 95002"));
  }
}
