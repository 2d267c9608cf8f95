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
 * stored on the case; an empty customer number removes it. The installer and its firm are connected
 * to the case and its installation sub cases (57101 under 29101, 57102 under 29102), a sub case gets
 * its new customer, and the installation form of a new installation finds an installation and a
 * customer.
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

  @Test
  public void theInstallerIsConnectedToTheCaseAndItsInstallations() throws Exception {
    assertTrue(browser.get("/KSS/concasedistheat?method=searchCase&caseId=29102").body().contains("method=installerCallback&amp;caseId=29102"));
    assertTrue(browser.get("/KSS/concasedistheat?method=installerCallback&caseId=29102").body().contains("Installatör för ärende 29102"));
    String[][] cases = {{"29101", "57101", "27001", "27002"}, {"29102", "57102", "27001", "27002"}};
    for (String[] c : cases) {
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", c[0],
          "connect", "1", "inContactId", c[2], "conContactId", c[3])).body();
      assertTrue(page.contains("Installatör: " + c[2] + ", företag: " + c[3]));
      for (String caseId : new String[] {c[0], c[1]}) {
        assertEquals(c[2], query("SELECT INSTALLER_NR FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
        assertEquals(c[3], query("SELECT FIRM_CONTACT_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
      }
    }
  }

  @Test
  public void anInstallationGetsItsNewCustomer() throws Exception {
    String[][] subCases = {{"57101", "29101", "1001"}, {"57102", "29102", "1000"}};
    for (String[] sub : subCases) {
      String page = browser.get("/KSS/concasedistheat?method=newCustomerCallback&dispatch=1&caseId=" + sub[0] + "&parentCaseId=" + sub[1]).body();
      assertTrue(page.contains("<h1>Ny kund</h1>"));
      assertTrue(page.contains("saveNewCustomer=1&amp;caseId=" + sub[0]));
      page = browser.post("/KSS/concasedistheat?method=newCustomerCallback&saveNewCustomer=1&caseId=" + sub[0],
          AdministrationHostIT.fields("CCustomerId", sub[2])).body();
      assertTrue(page.contains("<h1>Anslutningsärende " + sub[1] + "</h1>"));
      assertEquals(sub[2], query("SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID = ? AND CASE_MISC_INFO_TYPE = 2", sub[0]));
      assertTrue(browser.get("/KSS/concasedistheat?method=searchCase&caseId=" + sub[1]).body().contains("<td>" + sub[2] + "</td>"));
    }
  }

  @Test
  public void theInstallationFormFindsAnInstallationAndACustomer() throws Exception {
    String form = "/KSS/concasedistheat?method=installationCustomerCallback&caseTypeId=10001&mainCaseId=29101&mainCaseTypeId=10000";
    assertTrue(browser.get(form + "&dispatchToForm=1&district=6001").body().contains("Anläggning och kund för ärende 29101"));
    assertTrue(browser.get(form + "&quickSeachInstallation=1&IInstallationIdSearch=1001").body().contains("Anläggning: 1001 E"));
    assertTrue(browser.get(form + "&quickSeachCustomer=1&CCustomerId=1000").body().contains("Kund: 1000 Anna Andersson"));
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
