package com.lannezo.wms.installationchanges.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Installation changes through the running host (installationChanges): a case of type 178 on installation 2002 is
 * refused without its case date, then registered; its changed fuse, tariff and phases are saved and the closing
 * timestamp 25 closes it. Another case takes the register's meters K2-2502 and K2-36001 on as new meters, another a new
 * clock and current and voltage transformers (stored under the timestamps 209, 212 and 213). What it stored is read
 * in H2. The tests page runs the meter-change and activate tests of AMM batch 59500 over its installation change sub
 * cases (type 157, reason 72) and records each meter in ANLADM.TEMP_AMM_METERS.
 */
public class InstallationChangesHostIT {

  /**
   * The first create leaves the case date empty with checkCaseDate set, so it must be refused. The
   * second create sends the same form with a date and registers the case.
   */
  @Test
  public void anInstallationChangeIsRegisteredChangedAndClosed() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "createCase");
    form.put("caseTypeId", "178");
    form.put("checkCaseDate", "true");
    form.put("districtId", "6001");
    form.put("installationId", "2002");
    // The key must be present but empty. A missing caseDate would not exercise the same refusal.
    form.put("caseDate", "");
    assertTrue(browser.post("/KSS/installationChanges", form).body().contains("Errand date is missing"));

    // The form is not cleared, so the second post differs from the refused one only by the date
    // and the case info.
    form.put("caseDate", "2026-12-12");
    form.put("caseInfo", "Byte av säkring");
    // The new case id is taken from the page's caseId element. The pattern needs at least one
    // digit, so an empty id fails the find.
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(browser.post("/KSS/installationChanges", form).body());
    assertTrue("the case is registered", m.find());
    String caseId = m.group(1);

    // Cleared so that createCase fields such as caseDate are not sent with saveCase.
    form.clear();
    form.put("method", "saveCase");
    form.put("caseId", caseId);
    form.put("caseTypeId", "178");
    form.put("fuse", "25");
    form.put("tariff", "T25");
    form.put("phaseno", "3");
    browser.post("/KSS/installationChanges", form);
    assertTrue(browser.get("/KSS/installationChanges?method=searchCase&caseId=" + caseId).body()
        .contains("name=\"fuse\" size=\"6\" value=\"25\""));

    try (Connection conn = FocusHost.database()) {
      // BEFORE_CHANGE = '0' selects the row holding the values after the change, not the
      // installation's earlier values.
      PreparedStatement pst = conn.prepareStatement("SELECT FUSE, TARIFF, PHASENO FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO"
          + " WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'");
      pst.setLong(1, Long.parseLong(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue("the changed installation data is stored", rs.next());
      assertEquals("25", rs.getString(1));
      assertEquals("T25", rs.getString(2));
      assertEquals("3", rs.getString(3));

      // The new case must already carry a timestamp 25 row. Its CASE_TIMESTAMP_ID, not the
      // timestamp type, is what activateAndEndCase is given to set.
      pst = conn.prepareStatement("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 25");
      pst.setLong(1, Long.parseLong(caseId));
      rs = pst.executeQuery();
      assertTrue(rs.next());
      form.clear();
      form.put("method", "activateAndEndCase");
      form.put("caseId", caseId);
      form.put("caseTypeId", "178");
      // Read while rs still points at the timestamp row; rs is replaced further down.
      form.put("setCaseTimestampId", rs.getString(1));
      form.put("setCaseTimestampDate", "2026-12-12 11:00:00");
      form.put("setCaseTimestampSign", "kss");
      // Status 3 is the closed status, as the database check below confirms.
      assertTrue(browser.post("/KSS/installationChanges", form).body().contains("id=\"statusId\">3<"));

      pst = conn.prepareStatement("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?");
      pst.setLong(1, Long.parseLong(caseId));
      rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("the closing timestamp closes the case", 3, rs.getInt(1));
    }
  }

  @Test
  public void newMetersAreTakenOntoAnInstallationChange() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "createCase");
    form.put("caseTypeId", "178");
    form.put("checkCaseDate", "true");
    form.put("districtId", "6001");
    form.put("installationId", "2002");
    form.put("caseDate", "2026-12-12");
    form.put("caseInfo", "Mätarbyte");
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(browser.post("/KSS/installationChanges", form).body());
    assertTrue("the case is registered", m.find());
    String caseId = m.group(1);

    // Each meter is loaded by its own post, and each response must list it as a new meter.
    for (String meter : new String[] {"K2-2502", "K2-36001"}) {
      form.clear();
      form.put("method", "loadNewCaseMeter");
      form.put("caseId", caseId);
      form.put("meterNoN", meter);
      assertTrue(browser.post("/KSS/installationChanges", form).body().contains("<td class=\"newMeter\">" + meter + "</td>"));
    }
    // LISTAGG ordered by METERNO gives a fixed string. For example, "K2-2502" sorts before
    // "K2-36001" because '2' < '3', hence "K2-2502,K2-36001".
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT LISTAGG(METERNO, ',') WITHIN GROUP (ORDER BY METERNO) FROM ARENDEADM.WMS_CASE_METER_INFO WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'")) {
      pst.setLong(1, Long.parseLong(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("the new meters are stored on the case", "K2-2502,K2-36001", rs.getString(1));
    }
  }

  @Test
  public void aNewClockAndTransformersAreLoadedAndStored() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "createCase");
    form.put("caseTypeId", "178");
    form.put("checkCaseDate", "true");
    form.put("districtId", "6001");
    form.put("installationId", "2002");
    form.put("caseDate", "2026-12-12");
    form.put("caseInfo", "Urbyte och mättransformatorer");
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(browser.post("/KSS/installationChanges", form).body());
    assertTrue("the case is registered", m.find());
    String caseId = m.group(1);

    form.clear();
    form.put("method", "loadNewCaseClock");
    form.put("caseId", caseId);
    form.put("clockIdN", "36001");
    // Before saving, the loaded clock is shown as new and unsaved.
    assertTrue(browser.post("/KSS/installationChanges", form).body().contains("<td class=\"newClock\">36001</td><td></td><td>nytt (ej sparat)"));
    // The form is not cleared, so caseId and clockIdN are sent again with the current transformer
    // load.
    form.put("method", "loadNewCurrentTrafo");
    form.put("caseTypeId", "178");
    // Index 0 matches the fields with suffix N0.
    form.put("index", "0");
    form.put("currentTransfIdN0", "36001");
    form.put("currentTransfMeterNoN0", "K2-2502");
    assertTrue(browser.post("/KSS/installationChanges", form).body().contains("<td class=\"newCurrentTransf\">36001</td><td>K2-2502</td><td>100 A</td>"));

    // Each count is 1, matching the single set of fields with suffix 0.
    form.clear();
    form.put("method", "saveCase");
    form.put("caseId", caseId);
    form.put("caseTypeId", "178");
    form.put("clockIdN", "36001");
    form.put("currentTrafoCountN", "1");
    form.put("currentTransfIdN0", "36001");
    form.put("currentTransfMeterNoN0", "K2-2502");
    form.put("currentTransfPrimaryCurrentN0", "100");
    form.put("currentTransfMeasureConstantN0", "20");
    form.put("currentTransfStatus0", "Lager");
    form.put("voltageTrafoCountN", "1");
    form.put("voltageTransfIdN0", "36001");
    form.put("voltageTransfMeterNoN0", "K2-2502");
    form.put("voltageTransfPrimaryVoltageN0", "10000");
    form.put("voltageTransfStatus0", "Lager");
    browser.post("/KSS/installationChanges", form);
    // The expected value joins clock id, current transformer id and primary current, voltage
    // transformer id and primary voltage, and the timestamps 209, 212 and 213. A timestamp is
    // counted only once it has a date.
    assertEquals("36001|36001 100|36001 10000|209,212,213", await("SELECT (SELECT CLOCK_ID FROM ARENDEADM.WMS_CASE_CLOCK_INFO WHERE CASE_ID = " + caseId
        + ") || '|' || (SELECT CURRENT_TRANSF_ID || ' ' || PRIMARY_CURRENT FROM ARENDEADM.WMS_CASE_CURRENT_TRANSF_INFO WHERE CASE_ID = " + caseId
        + ") || '|' || (SELECT VOLTAGE_TRANSF_ID || ' ' || PRIMARY_VOLTAGE FROM ARENDEADM.WMS_CASE_VOLTAGE_TRANSF_INFO WHERE CASE_ID = " + caseId
        + ") || '|' || (SELECT LISTAGG(TIMESTAMP_ID, ',') WITHIN GROUP (ORDER BY TIMESTAMP_ID) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + caseId
        + " AND TIMESTAMP_ID IN (209, 212, 213) AND TIMESTAMP_DATE IS NOT NULL) FROM DUAL"));
  }

  /**
   * The batch, its sub case 59502 and its timestamps 443, 498 and 25 are first reset, so the test
   * can run again on the same database.
   */
  @Test
  public void theTestsPageRunsTheMeterChangeAndActivateTestsOfAnAmmBatch() throws Exception {
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ANLADM.TEMP_AMM_METERS SET STATUS = NULL, ACTIVE = NULL WHERE BATCH_ID = 59500");
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 59502");
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID = 59502 AND TIMESTAMP_ID IN (443, 498, 25)");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "startMeterChangeTest");
    // An empty batchId must be refused before any batch starts.
    form.put("batchId", "");
    form.put("performerUnitId", "27000");
    form.put("rolloutDate", "2026-12-14");
    form.put("numOfThreads", "1");
    assertTrue(browser.post("/KSS/tests", form).body().contains("BatchId saknas!"));
    form.put("batchId", "59500");
    assertTrue(browser.post("/KSS/tests", form).body().contains("id=\"batchStarted\""));
    // 443 now creates the planned meter work order (W2's sub-case operations); the test then reads the new meter from the
    // meter register ANLADM.METER, which the host does not have.
    assertEquals("AMM status > 2: 3|Okänt fel", await("SELECT LISTAGG(STATUS, '|') WITHIN GROUP (ORDER BY CASE_ID)"
        + " FROM ANLADM.TEMP_AMM_METERS WHERE BATCH_ID = 59500 HAVING COUNT(STATUS) = 2"));
    // This update runs only after both statuses are in, so the meter change test is finished
    // before the work order is closed.
    try (Connection conn = FocusHost.database()) {
      // The meter work order is closed as its report would, so the activation may close the sub case.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 3 WHERE PARENT_CASE_ID = 59502 AND CASE_TYPE_ID = 151");
    }

    form.clear();
    form.put("method", "startMeterActivateTest");
    form.put("batchId", "59500");
    form.put("numOfThreads", "1");
    browser.post("/KSS/tests", form);
    // M.ACTIVE IS NOT NULL keeps await polling until the activate test has marked the meter.
    assertEquals("the activated meter's sub case is closed", "YES|3", await("SELECT M.ACTIVE || '|' || C.STATUS_ID FROM ANLADM.TEMP_AMM_METERS M,"
        + " ARENDEADM.CASE_INFO C WHERE M.CASE_ID = 59502 AND C.CASE_ID = M.CASE_ID AND M.ACTIVE IS NOT NULL"));
    assertTrue(browser.get("/KSS/tests?method=viewMeterChangeTestResult").body()
        .contains("<td>com.lannezo.wms.planrollout.ejb.service.PlanRollOutServiceBean.deliverBatch</td><td>1500</td>"));
  }

  /**
   * Timestamp 256 is cleared on both sub cases first, so the reservation below starts from undated
   * rows on every run.
   */
  @Test
  public void theSubCasesOfAMainCaseAreSteppedThroughChangedAndTheirActivitiesShown() throws Exception {
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID IN (86201, 86202) AND TIMESTAMP_ID = 256");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    String list = browser.get("/KSS/installationChanges?method=searchCase&caseId=86200").body();
    assertTrue("the main case lists its installation changes", list.contains("moveDirection=choose&amp;subcaseId=86201")
        && list.contains("moveDirection=choose&amp;subcaseId=86202"));
    // first and next step through the sub cases listed by the searchCase of main case 86200 above.
    // Next from index 0 yields the second of two.
    assertTrue(browser.get("/KSS/installationChanges?method=loadSubcase&moveDirection=first").body().contains("id=\"caseId\">86201<"));
    String second = browser.get("/KSS/installationChanges?method=loadSubcase&moveDirection=next&subcaseIndex=0").body();
    assertTrue(second.contains("id=\"caseId\">86202<") && second.contains("Delärende 2 av 2"));

    // Reserve the metering equipment (256) on both, then regret it on 86202.
    Map<String, String> form = new LinkedHashMap<String, String>();
    // The form is not cleared between the two posts; caseId is simply overwritten.
    for (String caseId : new String[] {"86201", "86202"}) {
      form.put("method", "reserveEquipment");
      form.put("caseId", caseId);
      form.put("caseTypeId", "178");
      assertTrue(browser.post("/KSS/installationChanges", form).body().contains("id=\"caseId\">" + caseId + "<"));
    }
    assertEquals("2", await("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (86201, 86202) AND TIMESTAMP_ID = 256 AND TIMESTAMP_DATE IS NOT NULL"));
    // After the regret, only 86201 may keep a dated 256, so timestamp 86051 must be 86202's row.
    String regretted = browser.get("/KSS/installationChanges?method=regretActivity&caseId=86202&selectedCaseTimestampId=86051").body();
    assertTrue(regretted.contains("id=\"caseId\">86202<"));
    assertEquals("the regretted timestamp is cleared", "86201", await("SELECT LISTAGG(CASE_ID, ',') FROM ARENDEADM.CASE_TIMESTAMP"
        + " WHERE CASE_ID IN (86201, 86202) AND TIMESTAMP_ID = 256 AND TIMESTAMP_DATE IS NOT NULL"));

    form.clear();
    form.put("method", "saveMainChanges");
    form.put("caseId", "86201");
    form.put("caseTypeId", "178");
    form.put("fuse", "35");
    form.put("tariff", "T35");
    form.put("phaseno", "3");
    assertTrue(browser.post("/KSS/installationChanges", form).body().contains("id=\"targetActivity\">installationChangesMainChanges<"));
    assertEquals("35|T35|3", await("SELECT FUSE || '|' || TARIFF || '|' || PHASENO FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO"
        + " WHERE CASE_ID = 86201 AND BEFORE_CHANGE = '0'"));

    assertTrue(browser.get("/KSS/installationChanges?method=getInstallationMeterChangeInfo&caseId=86202&timestampId=202").body()
        .contains("id=\"targetActivity\">installationChangesChangeMeter<"));
    form.clear();
    form.put("method", "saveNewCaseMeter");
    form.put("caseId", "86202");
    form.put("caseTypeId", "178");
    form.put("caseInfo", "Mätarbyte klart");
    form.put("counterSizeN", "1");
    // A reading that is not a number must be refused. The same form is then sent again with 120
    // and saved.
    form.put("startReadingN0", "abc");
    assertTrue("a reading must be a number", browser.post("/KSS/installationChanges", form).body().contains("Fel ställning information:"));
    form.put("startReadingN0", "120");
    browser.post("/KSS/installationChanges", form);
    assertEquals("Mätarbyte klart", await("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 86202"));

    String consumption = browser.get("/KSS/installationChanges?method=loadTemporaryCaseMeter&caseTypeId=178&functionIdN=2001").body();
    assertTrue(consumption.contains("id=\"functionId\">2001<") && consumption.contains("<td>1</td><td>Energi</td><td>kWh</td>"));
    String units = browser.get("/KSS/installationChanges?method=getPerformerUnitList&caseTypeIdSearch=72001&districtIdSearch=6001").body();
    assertTrue("the performer rule's units", units.contains("<id>72001</id>") && units.contains("<id>72002</id>"));
    assertTrue(browser.get("/KSS/installationChanges?method=getTariffListOnConnectionCase&concaseSubCaseId=27101&concasePhaseno=3&setFuse=25")
        .body().contains("<name><![CDATA[setTariff]]></name>"));
  }

  /** The tests run in the background: the first row of the query within 30 seconds. */
  @Test
  public void theEndAndStartReadingActivitiesOpenTheMeterReadingCases() throws Exception {
    // The meter change activities 815 and 816 must open end-reading (312) and start-reading (313)
    // cases. Those cases are found through CREATED_BY_CASE_ID.
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    assertTrue(browser.get("/KSS/installationChanges?method=searchCase&caseId=95701").body()
        .contains("method=getInstallationMeterChangeInfo&amp;caseId=95701&amp;timestampId=815\">Visa aktivitet"));
    String page = browser.get("/KSS/installationChanges?method=getInstallationMeterChangeInfo&caseId=95701&timestampId=815").body();
    assertTrue(page.contains("<span id=\"caseTypeId\">312</span>") && page.contains("value=\"3100\""));
    assertTrue(browser.get("/KSS/installationChanges?method=getInstallationMeterChangeInfo&caseId=95702&timestampId=816").body()
        .contains("<span id=\"caseTypeId\">313</span>"));
    // MAX reduces the joined rows to one value so that await gets a single string.
    assertEquals("the end-reading case keeps the reading of the case date", "3100 1",
        await("SELECT MAX(R.METER_READING || ' ' || R.BEFORE_CHANGE) FROM ARENDEADM.WMS_COMPACT_CASE_METER_READING R JOIN ARENDEADM.CASE_INFO C"
            + " ON C.CASE_ID = R.CASE_ID WHERE C.CREATED_BY_CASE_ID = 95701 AND C.CASE_TYPE_ID = 312 AND R.READING_DATE_TIME = DATE '2026-06-30'"));
    assertEquals("the start-reading case takes the new meter's start reading", "7 5",
        await("SELECT MAX(R.METER_READING || ' ' || R.METER_REASON) FROM ARENDEADM.WMS_COMPACT_CASE_METER_READING R JOIN ARENDEADM.CASE_INFO C"
            + " ON C.CASE_ID = R.CASE_ID WHERE C.CREATED_BY_CASE_ID = 95702 AND C.CASE_TYPE_ID = 313"));
  }

  /**
   * Polls up to 60 times, 500 ms apart, so about 30 seconds. It returns the first column of the
   * first row once that is non-null, and null on timeout, so the calling assertEquals fails. A
   * fresh connection is opened on every try.
   */
  private static String await(String sql) throws Exception {
    for (int i = 0; i < 60; i++) {
      try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
        if (rs.next() && rs.getString(1) != null) {
          return rs.getString(1);
        }
      }
      // Sleeps only after a miss, so a ready result returns at once.
      Thread.sleep(500);
    }
    return null;
  }
}
