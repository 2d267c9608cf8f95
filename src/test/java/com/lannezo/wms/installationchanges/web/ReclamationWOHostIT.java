package com.lannezo.wms.installationchanges.web;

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
 * Reclamation work orders through the running host (reclamationWO): the finished work order 27102 of connection case
 * 27100 is listed and reclaimed; the reclamation case (type 428) made from 27100 names it on its timestamp 446.
 * What it stored is read in H2.
 */
public class ReclamationWOHostIT {

  /**
   * The finished work order 27102 must be listed for connection case 27100. Reclaiming it must
   * make a type 428 case whose timestamp 446 comment is the work order id.
   */
  @Test
  public void aFinishedWorkOrderOfAConnectionCaseIsReclaimed() throws Exception {
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    assertTrue(browser.get("/KSS/reclamationWO?method=loadWO&caseID=27100").body().contains("<td class=\"wo\">27102</td>"));

    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "createReclamation");
    form.put("mainCaseId", "27100");
    // The suffix 0 pairs the reclaimed work order with its reclamation text.
    form.put("caseId0", "27102");
    form.put("reclamationInfo0", "Säkringen lossnar");
    assertTrue(browser.post("/KSS/reclamationWO", form).body().contains("class=\"message\""));

    // The page does not return the new case id, so the reclamation case is found by its type and
    // CREATED_BY_CASE_ID.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT T.TIMESTAMP_COMMENT FROM ARENDEADM.CASE_INFO C JOIN ARENDEADM.CASE_TIMESTAMP T ON T.CASE_ID = C.CASE_ID"
        + " WHERE C.CASE_TYPE_ID = 428 AND C.CREATED_BY_CASE_ID = 27100 AND T.TIMESTAMP_ID = 446")) {
      ResultSet rs = pst.executeQuery();
      assertTrue("a reclamation case is made from the connection case", rs.next());
      assertEquals("27102", rs.getString(1));
    }
  }
}
