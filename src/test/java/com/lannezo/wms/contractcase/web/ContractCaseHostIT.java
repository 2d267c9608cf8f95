package com.lannezo.wms.contractcase.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Contract cases through the running host (contractCase): without an installation none is loaded; the open
 * disconnection case (type 183) of installation 2001 is try-out case 32002; its timestamp Mottaget (2) is set, which
 * makes it ongoing, and activateAndEndCase sets the disconnection timestamp 111 posted with it. Read back in H2.
 */
public class ContractCaseHostIT {

  @Test
  public void theOpenContractCaseOfAnInstallationIsDisconnected() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // The id is appended below; left empty, it yields the missing-installation message.
    String page = "/KSS/contractCase?method=loadContractCase&forwardTo=contractCase&caseTypeId=183&installationId=";
    assertTrue(browser.get(page).body().contains("Du måste ange vilken anläggning du vill arbeta med."));
    assertTrue(browser.get(page + "2001").body().contains("id=\"caseId\">32002<"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "setTimestamp");
    form.put("forwardTo", "contractCase");
    form.put("caseId", "32002");
    form.put("caseTypeId", "183");
    form.put("setCaseTimestampId", "32021");
    form.put("setCaseTimestampDate", "2026-12-11 09:00:00");
    form.put("setCaseTimestampSign", "kss");
    assertTrue(browser.post("/KSS/contractCase", form).body().contains("id=\"statusId\">2<"));

    // Clearing keeps the setTimestamp fields out of the second post.
    form.clear();
    form.put("method", "activateAndEndCase");
    form.put("forwardTo", "contractCase");
    form.put("caseId", "32002");
    form.put("caseTypeId", "183");
    // Field names carry the case timestamp id as suffix; 32022 is the row whose timestamp 111 is
    // read back below.
    form.put("caseTimestampId32022", "32022");
    form.put("timestampDate32022", "2026-12-12 08:00:00");
    form.put("timestampSignature32022", "kss");
    // The response is not checked; the result is read from the database.
    browser.post("/KSS/contractCase", form);

    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TIMESTAMP_SIGN, TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD') FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 32002 AND TIMESTAMP_ID = 111")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("kss", rs.getString(1));
      // TO_CHAR keeps only the date, so the 08:00 time is not compared.
      assertEquals("2026-12-12", rs.getString(2));
    }
  }
}
