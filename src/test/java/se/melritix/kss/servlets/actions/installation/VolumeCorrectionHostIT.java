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
 * a date and value).
 */
public class VolumeCorrectionHostIT {

  @Test
  public void correctsAVolume() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/volumereadingaction?method=emptyVolumeReadingView", "kss", "kss");
    int value;
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT \"VALUE\" FROM MATVADM.RAW_VALUE_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2024-09-01'");
      assertTrue(rs.next());
      value = rs.getBigDecimal(1).intValue() + 5;
    }
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    String form = page.substring(page.lastIndexOf("<form", page.indexOf("value=\"2024-09-01\"")));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("meterReading", String.valueOf(value));
    page = kss.post("/KSS/volumereadingaction", fields).body();
    assertTrue(page, page.contains("<td>" + value + "</td>"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT \"VALUE\" FROM MATVADM.RAW_VALUE_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2024-09-01'");
      assertTrue(rs.next());
      assertEquals(0, new BigDecimal(value).compareTo(rs.getBigDecimal(1)));
    }
  }

  @Test
  public void storesAnAnnualConsumption() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/volumereadingaction?method=emptyVolumeReadingView", "kss", "kss");
    try (Connection db = FocusHost.database()) {
      db.createStatement().executeUpdate("DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2026-12-01'");
    }
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    int at = page.indexOf("value=\"updateAnnualConsumption\"");
    Map<String, String> fields = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    assertTrue(kss.post("/KSS/volumereadingaction", fields).body().contains("Du har inte angivit något fr.o.m-datum för årsförbrukningen!"));
    fields.put("annualFromDate", "2026-12-01");
    fields.put("fc1AnnualConsumption", "1200");
    assertTrue(kss.post("/KSS/volumereadingaction", fields).body().contains("Räkneverk 1: 1200"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT CONSUMPTION FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2026-12-01'");
      assertTrue(rs.next());
      assertEquals("1200", rs.getString(1));
    }
  }
}
