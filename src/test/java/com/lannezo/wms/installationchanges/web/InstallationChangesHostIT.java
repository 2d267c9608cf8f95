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
 * timestamp 25 closes it. Another case takes the register's meters K2-2502 and K2-36001 on as new meters. What it
 * stored is read in H2.
 */
public class InstallationChangesHostIT {

  @Test
  public void anInstallationChangeIsRegisteredChangedAndClosed() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "createCase");
    form.put("caseTypeId", "178");
    form.put("checkCaseDate", "true");
    form.put("districtId", "6001");
    form.put("installationId", "2002");
    form.put("caseDate", "");
    assertTrue(browser.post("/KSS/installationChanges", form).body().contains("Errand date is missing"));

    form.put("caseDate", "12/12/26");
    form.put("caseInfo", "Byte av säkring");
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(browser.post("/KSS/installationChanges", form).body());
    assertTrue("the case is registered", m.find());
    String caseId = m.group(1);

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
      PreparedStatement pst = conn.prepareStatement("SELECT FUSE, TARIFF, PHASENO FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO"
          + " WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'");
      pst.setLong(1, Long.parseLong(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue("the changed installation data is stored", rs.next());
      assertEquals("25", rs.getString(1));
      assertEquals("T25", rs.getString(2));
      assertEquals("3", rs.getString(3));

      pst = conn.prepareStatement("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 25");
      pst.setLong(1, Long.parseLong(caseId));
      rs = pst.executeQuery();
      assertTrue(rs.next());
      form.clear();
      form.put("method", "activateAndEndCase");
      form.put("caseId", caseId);
      form.put("caseTypeId", "178");
      form.put("setCaseTimestampId", rs.getString(1));
      form.put("setCaseTimestampDate", "2026-12-12 11:00:00");
      form.put("setCaseTimestampSign", "kss");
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
    form.put("caseDate", "12/12/26");
    form.put("caseInfo", "Mätarbyte");
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(browser.post("/KSS/installationChanges", form).body());
    assertTrue("the case is registered", m.find());
    String caseId = m.group(1);

    for (String meter : new String[] {"K2-2502", "K2-36001"}) {
      form.clear();
      form.put("method", "loadNewCaseMeter");
      form.put("caseId", caseId);
      form.put("meterNoN", meter);
      assertTrue(browser.post("/KSS/installationChanges", form).body().contains("<td class=\"newMeter\">" + meter + "</td>"));
    }
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT LISTAGG(METERNO, ',') WITHIN GROUP (ORDER BY METERNO) FROM ARENDEADM.WMS_CASE_METER_INFO WHERE CASE_ID = ? AND BEFORE_CHANGE = '0'")) {
      pst.setLong(1, Long.parseLong(caseId));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("the new meters are stored on the case", "K2-2502,K2-36001", rs.getString(1));
    }
  }
}
