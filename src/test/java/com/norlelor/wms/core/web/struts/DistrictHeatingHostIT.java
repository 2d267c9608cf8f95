package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * District-heating connection cases through the running host, signed in as kss: the orderer of the
 * try-out cases 29101 and 29102 (case type 10000) is chosen among the customers (1000, 1001) and
 * stored on the case; an empty customer number removes it.
 */
public class DistrictHeatingHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/concasedistheat?method=ordererCallback&dispatch=1&caseId=29101&ordererId=1000", "kss", "kss");
  }

  @Test
  public void theOrdererOfTheCaseIsChosen() throws Exception {
    assertTrue(browser.lastPage.body().contains("Kund 1000: Anna Andersson"));
    for (String caseId : new String[] {"29101", "29102"}) {
      for (String customerId : new String[] {"1001", "1000"}) {
        assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "ordererCallback",
            "saveOrderer", "1", "caseId", caseId, "CCustomerId", customerId)).body().contains("<h1>Anslutningsärende " + caseId + "</h1>"));
        assertEquals(customerId, query("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
      }
    }
    assertTrue(browser.get("/KSS/concasedistheat?method=ordererCallback&dispatch=1&caseId=29102&ordererId=1000").body()
        .contains("<input type=\"hidden\" name=\"caseId\" value=\"29102\"/>"));
    browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "ordererCallback", "saveOrderer", "1",
        "caseId", "29102", "CCustomerId", ""));
    assertNull(query("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "29102"));
  }

  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
