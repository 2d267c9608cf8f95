/*
 * Integration tests that drive the KSS installation and volume-reading actions over HTTP and check
 * both the returned pages and the database rows. One client signs in once before all tests, and
 * its session carries state from call to call. Within each test, a GET that selects a case,
 * installation or meter must come before the posts that act on it. Forms are taken from the latest
 * page by finding the hidden method value, then changed and posted back. A separate helper reads
 * one value straight from the database. The equipment tests first reset their rows with SQL, so
 * every run starts from the same meters, transformers, registers and clock.
 */
package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * Part K2, meters and volumes through the started host (FocusHost), signed in as the KSS try-out
 * user: the meters of an installation (by case or installation), a meter in stock taken into and
 * dropped from its configuration; the volume readings of a volume meter; the equipment steps of the
 * connected meters (transformer, clock function, debit constant, meter and function change).
 */
public class MeterEquipmentHostIT {

  /**
   * Static and shared by all tests. Its session decides which case or meter a later request acts
   * on, so each test reselects its case before working.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    // newSession=true starts a fresh server session at sign-in. The status check at 33 stops the
    // class early if sign-in did not land on a page.
    kss = FocusHost.signIn("/KSS/equipinstallation?method=viewEquipInstallation&newSession=true", "kss", "kss");
    assertEquals(200, kss.lastPage.statusCode());
  }

  /**
   * Case 2501 opens installation 2001; the meters in stock are listed and one is taken into the
   * configuration with its register, then dropped again; installation 2002 shows its meter, and a
   * search without installation is refused.
   */
  @Test
  public void showsAndConfiguresTheMetersOfAnInstallation() throws Exception {
    // Selecting case 2501 puts installation 2001 in the session, and the stock search and
    // addMeterToConf that follow act on it.
    String page = kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=2501").body();
    assertTrue(page.contains("2001 (E) Storgatan"));
    String stock = kss.get("/KSS/equipinstallation?method=searchMeter&MMeterNo=").body();
    // Links in the page are HTML-escaped, so the query separator appears as &amp;.
    assertTrue(stock.contains("method=addMeterToConf&amp;MMeterNo=K2-2502"));
    page = kss.get("/KSS/equipinstallation?method=addMeterToConf&MMeterNo=K2-2502").body();
    assertTrue(page.contains("<td>1 Energi</td>"));
    // A LinkedHashMap keeps the posted fields in the order they are put.
    Map<String, String> remove = new LinkedHashMap<String, String>();
    remove.put("method", "removeMeter");
    remove.put("MMeterNo", "K2-2502");
    remove.put("endInstallation", "");
    // After removeMeter, the returned page must no longer name the meter at all.
    assertFalse(kss.post("/KSS/equipinstallation", remove).body().contains("K2-2502"));

    // newSession=true drops the case context from above, so the installation is found by id and
    // network instead.
    page = kss.get("/KSS/equipinstallation?method=searchEquipInstallation&newSession=true&IInstallationId=2002&INetwork=E").body();
    assertTrue(page.contains("K2-0001") && page.contains("2024-01-01"));
    // An empty installation id is answered with the validation message rather than an empty list.
    assertTrue(kss.get("/KSS/equipinstallation?method=searchEquipInstallation&IInstallationId=").body()
        .contains("Anläggningsid eller Mätp.bet. måste anges vid sökning!"));
  }

  /**
   * Installation 2503 shows its volume meter, its register and its volume from 2024-06-01; a new
   * volume without a value is refused.
   */
  @Test
  public void showsTheVolumeReadingsOfAnInstallation() throws Exception {
    // The volume page for 2503 shows the meter with its start date, a person's name from the data,
    // and the reading row dated 2024-06-01 with value 120.
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    assertTrue(page.contains("K2-2503 från 2024-01-01"));
    assertTrue(page.contains("Karin Mätare"));
    assertTrue(page.contains("<td>2024-06-01</td>") && page.contains("<td>120</td>"));
    Map<String, String> volume = new LinkedHashMap<String, String>();
    volume.put("method", "saveNewVolumeReading");
    volume.put("fromDate", "2024-09-01");
    volume.put("fc1CounterNo", "1");
    // The empty reading for counter 1 is what triggers the refusal message, which names that
    // counter.
    volume.put("fc1MeterReading", "");
    assertTrue(kss.post("/KSS/volumereadingaction", volume).body()
        .contains("Du har inte angivit någon mätarställning för 1 räkneverk."));
    // With no installation id, the page asks for one of installation, meter or case number.
    assertTrue(kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=").body()
        .contains("Du måste ange ett anläggningsid, mätarnummer eller ett ärendenummer!"));
  }
  /** The form of the page that posts the given method. */
  private static Map<String, String> form(String html, String method) {
    // Finds the first value="method" attribute, then cuts from the nearest earlier "<form" to the
    // next "</form>". The assert passes the whole page as its message, so a missing form shows
    // what came back.
    int at = html.indexOf("value=\"" + method + "\"");
    assertTrue(html, at > 0);
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  /**
   * Opens a new connection per call and returns the first column of the first row as a string, or
   * null when the query returns no row.
   */
  private static String value(String sql) throws Exception {
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * Cases 83001 and 83002 (installations 83001 and 83002, two-register meters K2-83000 and K2-83010): K2-83000 is
   * changed to the stock meter K2-83001 (refused without end readings) and its current and voltage transformers 83000
   * move to K2-83001; they are taken off K2-83001 (their connections end on the case date, back to Lager); clock 83010
   * gets function 9612 (refused without one); K2-83010's register 1 gets debit constant 2; K2-83010's function is
   * changed to 2001.
   */
  @Test
  public void changesTheEquipmentOfConnectedMeters() throws Exception {
    // Resets the data this test changes. K2-83001 goes back to Stock with function 2001, while
    // K2-83000 and K2-83010 get status 1 and function 9612. Only the four base measurands stay,
    // open and with debit constant 1. Transformers 83000 are reconnected only to K2-83000, since
    // AND binds tighter than OR in the deletes. The clock goes back to 2001, and case timestamps
    // above 25 are cleared.
    try (Connection db = FocusHost.database()) {
      for (String sql : new String[] {
          "DELETE FROM ANLADM.INFO_INST_METER WHERE METERNO = 'K2-83001'",
          "UPDATE ANLADM.INFO_INST_METER SET END_DATE = NULL WHERE METERNO = 'K2-83000'",
          "UPDATE ANLADM.INFO_METER SET STATUS = CASE WHEN METERNO = 'K2-83001' THEN 'Stock' ELSE '1' END,"
              + " FUNCTION_ID = CASE WHEN METERNO = 'K2-83001' THEN '2001' ELSE '9612' END WHERE METERNO IN ('K2-83000', 'K2-83001', 'K2-83010')",
          "DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID IN ('83001', '83002') AND MEASURAND_ID NOT IN ('83001', '83002', '83011', '83012')",
          "UPDATE ANLADM.INFO_INST_MEASURAND SET END_DATE = NULL, DEBIT_CONSTANT = '1' WHERE INSTALLATION_ID IN ('83001', '83002')",
          "DELETE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = 'K2-83001' OR METERNO = 'K2-83000' AND CURRENT_TRANSF_ID <> '83000'",
          "UPDATE ANLADM.INFO_METER_CURRENT_TRANSF SET END_DATE = NULL WHERE CURRENT_TRANSF_ID = '83000'",
          "UPDATE ANLADM.INFO_CURRENT_TRANSF SET STATUS = 'Aktiv' WHERE CURRENT_TRANSF_ID = '83000'",
          "DELETE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = 'K2-83001' OR METERNO = 'K2-83000' AND VOLTAGE_TRANSF_ID <> '83000'",
          "UPDATE ANLADM.INFO_METER_VOLTAGE_TRANSF SET END_DATE = NULL WHERE VOLTAGE_TRANSF_ID = '83000'",
          "UPDATE ANLADM.INFO_VOLTAGE_TRANSF SET STATUS = 'Aktiv' WHERE VOLTAGE_TRANSF_ID = '83000'",
          "UPDATE ANLADM.INFO_CLOCK SET FUNCTION_ID = '2001' WHERE CLOCK_ID = '83010'",
          "UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_COMMENT = NULL WHERE CASE_ID IN (83001, 83002) AND TIMESTAMP_ID > 25"}) {
        db.createStatement().executeUpdate(sql);
      }
    }
    // Selecting case 83001 first gives prepareEquipmentChange its installation. createDate
    // 2026-12-01 becomes the change date asserted below.
    kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=83001");
    String page = kss.get("/KSS/equipinstallation?method=prepareEquipmentChange&MMeterNo=K2-83000&createDate=2026-12-01").body();
    page = kss.get("/KSS/equipinstallation?method=addNewMeterToConf&MMeterNo=K2-83001").body();
    // The form arrives filled by the server with the new meter's fields. Only the start reading,
    // consumption and pattern for register 1 are added here.
    Map<String, String> change = form(page, "saveEquipmentChange");
    change.put("method", "saveEquipmentChange");
    change.put("startReading1", "10");
    change.put("consumption1", "5000");
    change.put("consmptPatt1", "H1");
    // With no end readings for the old meter, the save is refused; the check matches only the
    // start of that message.
    assertTrue(kss.post("/KSS/equipinstallation", change).body().contains("inga avslutst"));
    // End readings for both registers of the two-register meter let the same form save.
    change.put("endReading1", "1500");
    change.put("endReading2", "700");
    assertTrue(kss.post("/KSS/equipinstallation", change).body().contains("Mätarbytet är sparat."));
    assertEquals("Active", value("SELECT STATUS FROM ANLADM.INFO_METER WHERE METERNO = 'K2-83001'"));
    // The old meter's installation row ends on the change date 2026-12-01.
    assertEquals("2026-12-01", value("SELECT TO_CHAR(END_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_INST_METER WHERE METERNO = 'K2-83000'"));
    // The transformers still connected move with the change: ended on K2-83000, connected to K2-83001.
    assertEquals("K2-83001 2026-12-01", value("SELECT METERNO || ' ' || TO_CHAR(START_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_METER_CURRENT_TRANSF"
        + " WHERE CURRENT_TRANSF_ID = '83000' AND END_DATE IS NULL"));
    // The voltage transformer moves the same way as the current one: one open row on the new
    // meter, starting on the change date.
    assertEquals("K2-83001 2026-12-01", value("SELECT METERNO || ' ' || TO_CHAR(START_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_METER_VOLTAGE_TRANSF"
        + " WHERE VOLTAGE_TRANSF_ID = '83000' AND END_DATE IS NULL"));

    // The case is selected again before showEquipment, so the page shows K2-83001 as it now stands
    // in case 83001.
    kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=83001");
    page = kss.get("/KSS/equipinstallation?method=showEquipment&searchMeterNo=K2-83001").body();
    // The row for transformer 83000 must be on the page, because both remove forms are read from
    // it.
    assertTrue(page.contains("<td>83000</td><td>20</td>"));
    // The current-transformer removal returns a page, and the voltage-transformer remove form is
    // taken from that newer page.
    page = kss.post("/KSS/equipinstallation", form(page, "removeCTransfFromConf")).body();
    kss.post("/KSS/equipinstallation", form(page, "removeVTransfFromConf"));
    assertEquals("Lager", value("SELECT STATUS FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = '83000'"));
    // Removing the transformer ends its connection on the case's change date, 2026-12-01, not on
    // today's date.
    assertEquals("2026-12-01", value("SELECT TO_CHAR(END_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = '83000'"
        + " AND METERNO = 'K2-83001'"));
    assertEquals("Lager", value("SELECT STATUS FROM ANLADM.INFO_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = '83000'"));

    // Case 83002 and meter K2-83010 are selected in order, which gives prepareClockFunctionChange
    // its clock, 83010.
    kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=83002");
    kss.get("/KSS/equipinstallation?method=showEquipment&searchMeterNo=K2-83010");
    page = kss.get("/KSS/equipinstallation?method=prepareClockFunctionChange").body();
    Map<String, String> clock = form(page, "saveClockFunctionChange");
    // An empty function is refused first. The same form is then posted with 9612.
    clock.put("clFunctionId", "");
    assertTrue(kss.post("/KSS/equipinstallation", clock).body().contains("En ny funktion måste anges!"));
    clock.put("clFunctionId", "9612");
    assertTrue(kss.post("/KSS/equipinstallation", clock).body().contains("Urets funktion är bytt."));
    assertEquals("9612", value("SELECT FUNCTION_ID FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = '83010'"));

    // The change date 2026-12-01 is passed to the debit-constant change the same way as to the
    // meter change.
    page = kss.get("/KSS/equipinstallation?method=prepareDebitConstantChange&MMeterNo=K2-83010&createDate=2026-12-01").body();
    Map<String, String> constant = form(page, "saveDebitConstantChange");
    // Picks the field by the counter shown first, so register 1 gets constant 2 whatever the
    // order. If counterId1 is "1", ImdDebitConstant1 is set; otherwise ImdDebitConstant2 is.
    // Measurand 83011 is then expected to hold 2.
    constant.put("ImdDebitConstant" + (constant.get("counterId1").equals("1") ? "1" : "2"), "2");
    constant.put("endReading1", "900");
    constant.put("endReading2", "400");
    assertTrue(kss.post("/KSS/equipinstallation", constant).body().contains("Ändringen är sparad."));
    assertEquals("2", value("SELECT DEBIT_CONSTANT FROM ANLADM.INFO_INST_MEASURAND WHERE MEASURAND_ID = '83011'"));

    // Date 2026-12-03 is the one later expected as the end date of measurand 83012.
    kss.get("/KSS/equipinstallation?method=prepareFunctionChange&MMeterNo=K2-83010&createDate=2026-12-03");
    Map<String, String> function = new LinkedHashMap<String, String>();
    function.put("method", "getNewFunction");
    function.put("mFunctionId", "2001");
    // Posting getNewFunction returns the page that holds the saveFunctionChange form, and the
    // readings are filled into it.
    function = form(kss.post("/KSS/equipinstallation", function).body(), "saveFunctionChange");
    function.put("method", "saveFunctionChange");
    function.put("endReading1", "1000");
    function.put("endReading2", "500");
    function.put("startReading1", "0");
    function.put("consumption1", "4000");
    function.put("consmptPatt1", "H1");
    assertTrue(kss.post("/KSS/equipinstallation", function).body().contains("Funktionsbytet är sparat."));
    assertEquals("2001", value("SELECT FUNCTION_ID FROM ANLADM.INFO_METER WHERE METERNO = 'K2-83010'"));
    // The function change ends the old register's measurand on the change date.
    assertEquals("2026-12-03", value("SELECT TO_CHAR(END_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_INST_MEASURAND WHERE MEASURAND_ID = '83012'"));
  }

  /**
   * Case 83004 (installation 83004, two-register meter K2-83030 with function 9612 since 2024-01-01): the function is
   * changed to 2001 on the meter's own start date, so the old and the new registers start on the same day; choosing
   * function 9612 again on the meter's page shows register 1 with its own measurand 83031.
   */
  @Test
  public void showsTheOldFunctionsMeasurandAfterAFunctionChangeOnTheMeterStartDate() throws Exception {
    // Reset: only the 9612 measurands of installation 83004 remain, all open, and the meter's
    // function is 9612 again.
    try (Connection db = FocusHost.database()) {
      db.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = '83004' AND FUNCTION_ID <> '9612'");
      db.createStatement().executeUpdate("UPDATE ANLADM.INFO_INST_MEASURAND SET END_DATE = NULL WHERE INSTALLATION_ID = '83004'");
      db.createStatement().executeUpdate("UPDATE ANLADM.INFO_METER SET FUNCTION_ID = '9612' WHERE METERNO = 'K2-83030'");
    }
    kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=83004");
    // The change date equals the meter's start date, 2024-01-01, so old and new registers start on
    // the same day.
    kss.get("/KSS/equipinstallation?method=prepareFunctionChange&MMeterNo=K2-83030&createDate=2024-01-01");
    Map<String, String> function = new LinkedHashMap<String, String>();
    function.put("method", "getNewFunction");
    function.put("mFunctionId", "2001");
    function = form(kss.post("/KSS/equipinstallation", function).body(), "saveFunctionChange");
    function.put("method", "saveFunctionChange");
    function.put("endReading1", "1000");
    function.put("endReading2", "500");
    function.put("startReading1", "0");
    function.put("consumption1", "4000");
    function.put("consmptPatt1", "H1");
    assertTrue(kss.post("/KSS/equipinstallation", function).body().contains("Funktionsbytet är sparat."));

    kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=83004");
    kss.get("/KSS/equipinstallation?method=showEquipment&searchMeterNo=K2-83030");
    // Choosing 9612 again with changeFunction renders the registers of the old function. The test
    // checks that register 1 there still shows measurand 83031.
    Map<String, String> change = new LinkedHashMap<String, String>();
    change.put("method", "changeFunction");
    change.put("MMeterNo", "K2-83030");
    change.put("mFunctionId", "9612");
    // The register table of the meter's page: register, unit, measurand, debit constant.
    Matcher register1 = Pattern.compile("<tr><td>1 [^<]*</td>\\s*<td>[^<]*</td>\\s*<td>([^<]*)</td>")
        .matcher(kss.post("/KSS/equipinstallation", change).body());
    // find() takes the first table row whose first cell starts with "1 ".
    assertTrue(register1.find());
    assertEquals("83031", register1.group(1));
  }
}
