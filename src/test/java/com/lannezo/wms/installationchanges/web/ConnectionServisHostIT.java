package com.lannezo.wms.installationchanges.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The servis of a connection case through the running host (conServis): fetching connection case 37100 shows its
 * servis 37000, saving refuses a servis without its address, two saves change the servis (ANLADM.SAVESERVIS) and
 * fetching the case shows it again. The stored servis is read in H2.
 */
public class ConnectionServisHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
  }

  @Test
  public void aConnectionCaseGetsItsServis() throws Exception {
    assertTrue(browser.get("/KSS/conServis?method=prepareConServis&caseTypeId=159&caseId=37100").body()
        .contains("<span id=\"caseServisNo\">37000</span>"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveConServis");
    form.put("caseId", "37100");
    form.put("caseTypeId", "159");
    form.put("SServisNo", "37000");
    form.put("SGisServerId", "1");
    form.put("SStreet", "");
    form.put("SServisType", "JORD");
    form.put("SCableType", "N1XE 4x25");
    form.put("SCableFuse", "35");
    form.put("SFuse", "35");
    assertTrue("the address is required", browser.post("/KSS/conServis", form).body()
        .contains("Du måste ange &#039;Adress&#039; för att kunna spara servis"));

    form.put("SStreet", "Björkvägen 9");
    browser.post("/KSS/conServis", form);
    assertEquals("Björkvägen 9|JORD|N1XE 4x25|35", servis());
    form.put("SServisType", "LUFT");
    form.put("SCableType", "EKKJ 4x10");
    form.put("SFuse", "20");
    browser.post("/KSS/conServis", form);
    assertEquals("Björkvägen 9|LUFT|EKKJ 4x10|20", servis());
    assertTrue(browser.get("/KSS/conServis?method=prepareConServis&caseTypeId=159&caseId=37100").body()
        .contains("name=\"SCableType\" value=\"EKKJ 4x10\""));
  }

  private static String servis() throws Exception {
    return row("SELECT STREET || '|' || SERVIS_TYPE || '|' || CABLE_TYPE || '|' || FUSE FROM ANLADM.INFO_SERVIS WHERE SERVISNO = '37000'");
  }

  private static String row(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }
}
