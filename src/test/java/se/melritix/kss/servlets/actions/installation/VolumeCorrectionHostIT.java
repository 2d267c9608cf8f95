package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, correcting a volume through the started host (FocusHost), signed in as the KSS try-out
 * user: the volume of installation 2503 from 2024-09-01 gets a new value, stored as the raw value
 * of measurand 2501 and shown in the list; a new annual consumption of the meter is stored (refused without
 * a date and value); a volume and case 95001 sent to Elegans again.
 */
public class VolumeCorrectionHostIT {

  @Test
  public void correctsAVolume() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/volumereadingaction?method=emptyVolumeReadingView", "kss", "kss");
    int value;
    try (Connection db = FocusHost.database()) {
      // VALUE is quoted as an identifier because it is a keyword in SQL.
      ResultSet rs = db.createStatement().executeQuery("SELECT \"VALUE\" FROM MATVADM.RAW_VALUE_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2024-09-01'");
      assertTrue(rs.next());
      // Adds 5 to the stored value so that the correction always differs from it, also on a rerun.
      // intValue drops any decimals, so 1234.6 becomes 1239.
      value = rs.getBigDecimal(1).intValue() + 5;
    }
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    // The form is the one around the row showing 2024-09-01. It is cut at its first "</form>".
    String form = page.substring(page.lastIndexOf("<form", page.indexOf("value=\"2024-09-01\"")));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("meterReading", String.valueOf(value));
    page = kss.post("/KSS/volumereadingaction", fields).body();
    assertTrue(page, page.contains("<td>" + value + "</td>"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT \"VALUE\" FROM MATVADM.RAW_VALUE_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2024-09-01'");
      assertTrue(rs.next());
      // compareTo ignores scale where equals does not. For example, 1239 and 1239.000 compare as 0
      // but are not equal.
      assertEquals(0, new BigDecimal(value).compareTo(rs.getBigDecimal(1)));
    }
  }

  /**
   * Opened by case 95001 (a meter change on installation 2503), a volume and the case are sent to Elegans again (its
   * stand-in only logs them) and the page answers; a case type Elegans does not take is refused. The meter readings
   * opened by the case send it likewise.
   */
  @Test
  public void sendsAVolumeAndTheCaseToElegansAgain() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/volumereadingaction?method=emptyVolumeReadingView", "kss", "kss");
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&caseId=95001").body();
    assertTrue(page, page.contains("Ärende 95001") && page.contains("Anläggning") && page.contains("2503 (E)"));
    int at = page.indexOf("value=\"retransferVolumeReading\"");
    Map<String, String> volume = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    // The volume form carries the measurand of installation 2503.
    assertEquals("2501", volume.get("measurandId"));
    assertTrue(kss.post("/KSS/volumereadingaction", volume).body().contains("<td>K2-2503</td>"));
    at = page.indexOf("value=\"retransferCaseToElegans\"");
    Map<String, String> sent = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    assertTrue(kss.post("/KSS/volumereadingaction", sent).body().contains("<td>K2-2503</td>"));
    // Changing only the case type to 99 makes the same post refused.
    sent.put("caseTypeId", "99");
    assertTrue(kss.post("/KSS/volumereadingaction", sent).body().contains("Ärendets ärendetyp är inte ett av de som"));
    page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&caseId=95001").body();
    at = page.indexOf("value=\"retransferCaseToElegans\"");
    sent = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    // The meter reading page posts the case with type 18.
    assertEquals("18", sent.get("caseTypeId"));
    page = kss.post("/KSS/meterreading", sent).body();
    assertTrue(page, page.contains("Ärende 95001") && !page.contains("Ett fel uppstod"));
  }

  @Test
  public void storesAnAnnualConsumption() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/volumereadingaction?method=emptyVolumeReadingView", "kss", "kss");
    try (Connection db = FocusHost.database()) {
      // Removes the consumption for 2026-12-01 so that each run stores it anew.
      db.createStatement().executeUpdate("DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2026-12-01'");
    }
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    int at = page.indexOf("value=\"updateAnnualConsumption\"");
    Map<String, String> fields = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    // The form as shown has no from-date and is refused.
    assertTrue(kss.post("/KSS/volumereadingaction", fields).body().contains("Du har inte angivit något fr.o.m-datum för årsförbrukningen!"));
    fields.put("annualFromDate", "2026-12-01");
    fields.put("fc1AnnualConsumption", "1200");
    // The stored consumption is shown as counter 1.
    assertTrue(kss.post("/KSS/volumereadingaction", fields).body().contains("Räkneverk 1: 1200"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT CONSUMPTION FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2026-12-01'");
      assertTrue(rs.next());
      assertEquals("1200", rs.getString(1));
    }
  }
}
