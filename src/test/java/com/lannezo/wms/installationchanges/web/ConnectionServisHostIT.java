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
 * fetching the case shows it again. Connection case 55100's servis, saved without a number, gets a new one; a search by
 * address lists servises 55900 and 55901, one is fetched onto a case, the case's number is cleared, 55901's data is
 * cleared (marked destroyed); the separate servis page opens. The stored servis is read in H2.
 */
public class ConnectionServisHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
  }

  @Test
  public void aConnectionCaseGetsItsServis() throws Exception {
    // Case 37100 starts with servis 37000, which the save below changes.
    assertTrue(browser.get("/KSS/conServis?method=prepareConServis&caseTypeId=159&caseId=37100").body()
        .contains("<span id=\"caseServisNo\">37000</span>"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveConServis");
    form.put("caseId", "37100");
    form.put("caseTypeId", "159");
    form.put("SServisNo", "37000");
    form.put("SGisServerId", "1");
    // The address is left empty first to get the refusal. The same form is then saved with it.
    form.put("SStreet", "");
    form.put("SServisType", "JORD");
    form.put("SCableType", "N1XE 4x25");
    form.put("SCableFuse", "35");
    form.put("SFuse", "35");
    // The apostrophes come HTML-escaped as &#039;.
    assertTrue("the address is required", browser.post("/KSS/conServis", form).body()
        .contains("Du måste ange &#039;Adress&#039; för att kunna spara servis"));

    form.put("SStreet", "Björkvägen 9");
    browser.post("/KSS/conServis", form);
    assertEquals("Björkvägen 9|JORD|N1XE 4x25|35", servis());
    // The second save changes the type, cable and fuse of the same servis 37000.
    form.put("SServisType", "LUFT");
    form.put("SCableType", "EKKJ 4x10");
    form.put("SFuse", "20");
    browser.post("/KSS/conServis", form);
    assertEquals("Björkvägen 9|LUFT|EKKJ 4x10|20", servis());
    assertTrue(browser.get("/KSS/conServis?method=prepareConServis&caseTypeId=159&caseId=37100").body()
        .contains("name=\"SCableType\" value=\"EKKJ 4x10\""));
  }

  @Test
  public void aServisWithoutNumberGetsANewOneAndServisesAreSearchedAndCleared() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "saveConServis");
    form.put("caseId", "55100");
    form.put("caseTypeId", "159");
    // With no number the save creates the servis under a new number. The check joins through the
    // case link because that number is not known here.
    form.put("SServisNo", "");
    form.put("SGisServerId", "1");
    form.put("SStreet", "Lindvägen 5");
    form.put("SServisType", "JORD");
    form.put("SCableType", "N1XE 4x25");
    form.put("SCableFuse", "35");
    form.put("SFuse", "25");
    browser.post("/KSS/conServis", form);
    assertEquals("the case has a new servis number with the servis", "Lindvägen 5|JORD", row("SELECT S.STREET || '|' || S.SERVIS_TYPE"
        + " FROM ANLADM.INFO_SERVIS S, ARENDEADM.WMS_CASE_SERVIS_INFO C WHERE C.SERVISNR = S.SERVISNO AND C.CASE_ID = 55100"));

    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchConServis");
    // The search runs on case 37100, not on 55100.
    search.put("caseId", "37100");
    search.put("caseTypeId", "159");
    search.put("SServisNo", "");
    search.put("SStreet", "Lindvägen");
    String found = browser.post("/KSS/conServis", search).body();
    assertTrue(found.contains("<td class=\"servisNo\">55900</td>") && found.contains("<td class=\"servisNo\">55901</td>"));
    assertTrue("a found servis is fetched onto the case", browser.get("/KSS/conServis?method=getConServis&caseTypeId=159&caseId=37100&servisNo=55901")
        .body().contains("<span id=\"caseServisNo\">55901</span>"));

    Map<String, String> clear = new LinkedHashMap<String, String>();
    clear.put("method", "clearServis");
    clear.put("caseId", "37100");
    clear.put("caseTypeId", "159");
    assertTrue(browser.post("/KSS/conServis", clear).body().contains("<span id=\"caseServisNo\"></span>"));
    // The same map is reused. Only the method changes, and the servis to clear is added.
    clear.put("method", "clearServisData");
    clear.put("SServisNo", "55901");
    clear.put("SGisServerId", "1");
    browser.post("/KSS/conServis", clear);
    assertEquals("cleared servis data is marked destroyed", "1", row("SELECT COUNT(*) FROM ANLADM.INFO_SERVIS WHERE SERVISNO = '55901' AND DESTROYED_BY_FOCUS IS NOT NULL"));
    // Fetching 55901 onto the page and clearing it left the stored servis of 37100 at 37000.
    assertEquals("37000", row("SELECT SERVISNR FROM ARENDEADM.WMS_CASE_SERVIS_INFO WHERE CASE_ID = 37100"));

    assertTrue("the separate servis page", browser.get("/KSS/conServis?method=prepareServis&caseId=37100&caseTypeId=159").body()
        .contains("<h1>Servis för ärende <span id=\"caseId\">37100</span></h1>"));
  }

  private static String servis() throws Exception {
    // Reads servis 37000 only, as changed by aConnectionCaseGetsItsServis.
    return row("SELECT STREET || '|' || SERVIS_TYPE || '|' || CABLE_TYPE || '|' || FUSE FROM ANLADM.INFO_SERVIS WHERE SERVISNO = '37000'");
  }

  /**
   * Fails unless a row is returned. Returns only the first column of the first row.
   */
  private static String row(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }
}
