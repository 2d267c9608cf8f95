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
 * customer. A new installation is saved from the form (ANLADM.CREATEINSTALLATION); installers are searched, their
 * firm found or created (the company screens) and installers related to it. The whole case is saved (case info, date,
 * installer by authority number; refused without case type), the timestamps of a case and its sub cases are saved
 * (refused with a date that cannot be read), an installation found in the search becomes a new sub case, the changes
 * of the sub cases are activated (336), and the work orders are sent (575) and recalled (590).
 */
public class DistrictHeatingHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/concasedistheat?method=ordererCallback&dispatch=1&caseId=29101&ordererId=1000", "kss", "kss");
  }

  @Test
  public void theOrdererOfTheCaseIsChosen() throws Exception {
    // lastPage is the page of the latest request on the shared client. This assertion relies on it
    // still being the sign-in page above.
    assertTrue(browser.lastPage.body().contains("Kund 1000: Anna Andersson"));
    for (String caseId : new String[] {"29101", "29102"}) {
      // Every write is checked, so both a change and a change back are covered. Each case ends
      // with customer 1000 as orderer.
      for (String customerId : new String[] {"1001", "1000"}) {
        assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "ordererCallback",
            "saveOrderer", "1", "caseId", caseId, "CCustomerId", customerId)).body().contains("<h1>Anslutningsärende " + caseId + "</h1>"));
        assertEquals(customerId, query("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
      }
    }
    assertTrue(browser.get("/KSS/concasedistheat?method=ordererCallback&dispatch=1&caseId=29102&ordererId=1000").body()
        .contains("<input type=\"hidden\" name=\"caseId\" value=\"29102\"/>"));
    // The response is not checked. Only the cleared column proves that an empty customer number
    // removes the orderer.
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
      // Installer and firm are written to the main case and to its installation sub case alike.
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
      // The new customer is not a column of CASE_INFO. It is stored on the sub case as misc info
      // of type 2.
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

  @Test
  public void aNewInstallationIsSavedFromTheForm() throws Exception {
    String[][] installations = {{"74001", "Fjärrgatan", "1"}, {"74002", "Värmevägen", "2"}};
    for (String[] inst : installations) {
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installationCustomerCallback",
          "caseTypeId", "10001", "mainCaseId", "29101", "mainCaseTypeId", "10000", "CCustomerId", "1000", "saveInstallation", "1",
          "IStatus", "Connecting", "IInstallationId", inst[0], "INetwork", "E", "IStreet", inst[1], "IStreetNo", inst[2],
          "IPostCode", "74100", "IDistrict", "6001", "IServisNo", "S" + inst[0], "IMeterboard", "MT1", "IFuse", "16")).body();
      // Post address Fjärrby is never posted. The host fills it in from postcode 74100, and the
      // row below holds it too.
      assertTrue(page.contains("Anläggning: " + inst[0] + " E, " + inst[1] + " " + inst[2] + ", 74100 Fjärrby"));
      assertEquals(inst[1] + " " + inst[2] + " 74100 Fjärrby 6001 S" + inst[0] + " Connecting", query("SELECT STREET || ' ' || STREETNO"
          + " || ' ' || POSTCODE || ' ' || POSTADDRESS || ' ' || DISTRICT || ' ' || SERVISNO || ' ' || STATUS FROM ANLADM.INFO_INSTALLATION"
          + " WHERE INSTALLATION_ID = ? AND NETWORK = 'E'", inst[0]));
    }
    // An empty installation id is refused with a message before anything is saved.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installationCustomerCallback",
        "caseTypeId", "10001", "mainCaseId", "29101", "mainCaseTypeId", "10000", "saveInstallation", "1", "IStatus", "Connecting",
        "IInstallationId", "", "INetwork", "E", "IStreet", "Tomgatan")).body().contains("Anläggnings-id måste anges"));
  }

  @Test
  public void theInstallerIsSearchedAndRelatedToItsFirm() throws Exception {
    String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", "29101",
        "searchAll", "1", "croleActive", "Y", "conLastNameInstaller", "Rör")).body();
    assertTrue(page.contains("<td>Karl Rörman</td>") && page.contains("<td>Lisa Rörström</td>"));
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", "29101",
        "searchCompany", "1")).body().contains("Sök installatörens företag"));
    page = browser.post("/KSS/company", AdministrationHostIT.fields("method", "searchCompany", "conLastName", "Fjärrvärmemontage")).body();
    // The company search links back to installerCallback with the firm's contactId. The next
    // request follows that link.
    assertTrue(page.contains("<a href=\"concasedistheat?method=installerCallback&searchCompanyCallback=1&contactId=74010\">Välj</a>"));
    page = browser.get("/KSS/concasedistheat?method=installerCallback&searchCompanyCallback=1&contactId=74010").body();
    assertTrue(page.contains("Företag 74010: Fjärrvärmemontage AB") && page.contains("<td>B74011</td>"));
    page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", "29101",
        "connectInstallerToFirm", "1", "conContactId", "74010", "inContactId", "74012")).body();
    // Both the existing installer B74011 and the newly related B74012 are listed for the firm.
    assertTrue(page.contains("<td>B74011</td>") && page.contains("<td>B74012</td>"));
    // The count must be exactly 1, so a second relation row for the same pair fails the test.
    assertEquals("1", query("SELECT COUNT(*) FROM ANLADM.INFO_CONTACT_RELATION WHERE CONTACT_ID_MAIN = 74010 AND ROLE_ID_MAIN = 5"
        + " AND ROLE_ID_RELATED = 3 AND CONTACT_ID_RELATED = ?", "74012"));
    // An empty installer with a firm is refused.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", "29101",
        "connectInstallerToFirm", "1", "conContactId", "74010", "inContactId", "")).body().contains("Både företag och installatör måste anges."));
  }

  @Test
  public void aFirmIsCreatedForTheInstaller() throws Exception {
    for (String name : new String[] {"Värmerör AB", "Kulvertbolaget AB"}) {
      assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "installerCallback", "caseId", "29102",
          "createCompany", "1")).body().contains("<h1>Nytt företag</h1>"));
      // An empty conContactId creates a new company. Both passes send the same organisation
      // number, so the host must accept it twice.
      String page = browser.post("/KSS/company", AdministrationHostIT.fields("method", "saveCompany", "conContactId", "", "caCountry", "SE",
          "caForeigner", "false", "noOfVisitAdr", "0", "noOfInvoiceAdr", "0", "conLastName", name, "conOrgNo", "556074-0020",
          "caStreet", "Rörgatan 1", "caPostCode", "74100", "caPostAddress", "Fjärrby")).body();
      // Group 1 is the relative back link reused below after "/KSS/". Group 2 is the new contact
      // id, which only the host knows.
      java.util.regex.Matcher back = java.util.regex.Pattern.compile("href=\"(concasedistheat\\?method=installerCallback&createCompanyCallback=1&contactId=(\\d+))\"").matcher(page);
      assertTrue(back.find());
      assertEquals(name, query("SELECT LASTNAME FROM ANLADM.INFO_CONTACT WHERE CONTACT_ID = ?", back.group(2)));
      // The street is stored as an address of type HA on the new contact.
      assertEquals("Rörgatan 1", query("SELECT STREET FROM ANLADM.INFO_ADDRESS WHERE ADDRESS_TYPE = 'HA' AND CONTACT_ID = ?", back.group(2)));
      page = browser.get("/KSS/" + back.group(1)).body();
      assertTrue(page.contains("Installatör för ärende 29102") && page.contains("Företag " + back.group(2) + ": " + name));
    }
  }

  @Test
  public void theCaseInfoOrdererAndInstallerAreSavedFromTheCasePage() throws Exception {
    // B74011: installer 74011 of the try-out firm 74010 (the authority-number search finds installers related to a firm)
    String[][] cases = {{"29101", "1000", "B74011", "74011"}, {"29102", "1001", "B74011", "74011"}};
    for (String[] c : cases) {
      String info = "Grävning klar för " + c[0];
      assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "saveCaseInfo", "caseTypeId", "10000",
          "caseId", c[0], "caseInfo", info)).body().contains(">" + info + "</textarea>"));
      assertEquals(info, query("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c[0]));
      assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "quickSearchOrderer", "caseId", c[0],
          "action", "quickSearchOrdererByCustomerId", "quickCustomerId", c[1])).body().contains("<p>Beställare: " + c[1] + " "));
      assertEquals(c[1], query("SELECT ORDERER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c[0]));
      // The authority number B74011 finds installer 74011, whose id is then stored as the case's
      // installer.
      assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "getInstallerByOrgNo", "caseId", c[0],
          "inAutohorityId", c[2])).body().contains("<p>Installatör: " + c[3] + ","));
      assertEquals(c[3], query("SELECT INSTALLER_NR FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c[0]));
    }
    // An empty authority number is refused with a message.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "getInstallerByOrgNo", "caseId", "29101",
        "inAutohorityId", "")).body().contains("Du måste ange ett behörighetsnr. för att kunna söka."));
    for (String[] sub : new String[][] {{"57101", "29101"}, {"57102", "29102"}}) {
      // Given a sub case id, the host answers with the page of its parent case, which lists the
      // sub case.
      String page = browser.get("/KSS/concasedistheat?method=getParentCaseByCaseId&caseId=" + sub[0]).body();
      assertTrue(page.contains("<h1>Anslutningsärende " + sub[1] + "</h1>") && page.contains("<td>" + sub[0] + "</td>"));
    }
    // These two answers are XML fragments whose names are wrapped in CDATA, not HTML pages.
    assertTrue(browser.get("/KSS/concasedistheat?method=getCaseTypeList&districtId=6001&caseTypeGroupId=1&caseTypeId=10000").body()
        .contains("<name><![CDATA[caseTypeId]]></name>"));
    assertTrue(browser.get("/KSS/concasedistheat?method=getDistrictCaseTypePerformerUnitList&caseId=29101&districtId=6001").body()
        .contains("<name><![CDATA[performerServis]]></name>"));
  }

  @Test
  public void theWholeCaseIsSaved() throws Exception {
    String[][] cases = {{"29101", "2026-12-21", "B74011", "74011"}, {"29102", "2026-12-22", "B74011", "74011"}};
    for (String[] c : cases) {
      String info = "Hela ärendet sparat " + c[0];
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "saveConCase", "caseTypeId", "10000",
          "caseId", c[0], "districtId", "6001", "caseInfo", info, "caseDate", c[1], "inAutohorityId", c[2])).body();
      // The saved date is echoed back into the caseDate input.
      assertTrue(page.contains("<h1>Anslutningsärende " + c[0] + "</h1>") && page.contains("name=\"caseDate\" size=\"10\" value=\"" + c[1] + "\""));
      assertEquals(info + "|" + c[1] + "|" + c[3], query("SELECT CASE_INFO || '|' || TO_CHAR(CASE_DATE, 'YYYY-MM-DD') || '|' || INSTALLER_NR"
          + " FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", c[0]));
    }
    // An empty caseTypeId is refused.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "saveConCase", "caseTypeId", "",
        "caseId", "29101", "caseInfo", "Utan ärendetyp")).body().contains("Ärendetyp är obligatoriskt"));
  }

  @Test
  public void theTimestampsOfTheCaseAndItsSubCasesAreSaved() throws Exception {
    // With subCaseOrder=0 and parent 29102, the page shows sub case 57102, not case 29102 itself.
    String page = browser.get("/KSS/concasedistheat?method=saveTimestamp&caseId=29102&caseTypeId=10000&parentCaseId=29102"
        + "&parentCaseTypeId=10000&parentDistrictId=6001&subCaseOrder=0").body();
    assertTrue(page.contains("<h1>Tidslägen för ärende 57102</h1>") && page.contains("name=\"caseTimestampId57141\""));
    // {case, case type, case timestamp (timestamp 2, Mottaget), date}
    String[][] stamps = {{"29101", "10000", "57111", "2026-12-14 08:15:00"}, {"57102", "10001", "57141", "2026-12-15 13:30:00"}};
    for (String[] ts : stamps) {
      // Field names carry the case timestamp id as suffix, e.g. timestampDate57141. The main case
      // is posted as its own parent with an empty subCaseOrder. The sub case is posted under 29102
      // with order 0.
      page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "saveTimestamp", "caseId", ts[0], "caseTypeId", ts[1],
          "parentCaseId", ts[0].equals("29101") ? "29101" : "29102", "parentCaseTypeId", "10000", "parentDistrictId", "6001",
          "subCaseOrder", ts[0].equals("29101") ? "" : "0", "caseTimestampId" + ts[2], ts[2], "timestampDate" + ts[2], ts[3],
          "timestampSignature" + ts[2], "kss", "comment" + ts[2], "Mottaget " + ts[0])).body();
      assertTrue(page.contains("<h1>Tidslägen för ärende " + ts[0] + "</h1>"));
      assertEquals(ts[3] + " kss Mottaget " + ts[0], query("SELECT TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI:SS') || ' ' || TIMESTAMP_SIGN"
          + " || ' ' || TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?", ts[2]));
    }
    // "igår" cannot be read as a date. The host answers "Cannot format" and saves nothing.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "saveTimestamp", "caseId", "29101", "caseTypeId", "10000",
        "parentCaseId", "29101", "caseTimestampId57112", "57112", "timestampDate57112", "igår", "timestampSignature57112", "kss")).body()
        .contains("Cannot format"));
    // This holds only if timestamp 57112 had no date before this request.
    assertNull(query("SELECT TIMESTAMP_DATE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?", "57112"));
  }

  @Test
  public void anInstallationFoundInTheSearchBecomesASubCase() throws Exception {
    assertTrue(browser.get("/KSS/concasedistheat?method=searchCustomerInstallation&caseId=29102&caseTypeId=10000").body()
        .contains("<h1>Sök anläggning och kund för ärende 29102</h1>"));
    // {case, search, criterion, value, installation found}
    String[][] searches = {{"29102", "address", "IStreet", "Storgatan", "1000"}, {"29101", "instcustomer", "IInstallationId", "1001", "1001"}};
    for (String[] s : searches) {
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "conCaseCallback", "caseId", s[0],
          "caseTypeId", "10000", "searchInstallation", "1", "search", s[1], s[2], s[3])).body();
      // Links carry a /FOCUS prefix that the client's paths lack, so only group 1 is followed. In
      // this data the installation found and its customer share the id s[4].
      java.util.regex.Matcher choose = java.util.regex.Pattern.compile("href=\"/FOCUS(/KSS/concasedistheat\\?method=conCaseCallback"
          + "&urlParam=searchCustomerInstallationCallback&caseId=" + s[0] + "&caseTypeId=10000&IInstallationId=" + s[4] + "&[^\"]*)\"").matcher(page);
      assertTrue(page, choose.find());
      // Counting before and after makes the check hold whatever sub cases earlier runs left for
      // the same installation.
      long before = Long.parseLong(query("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 10001"
          + " AND INSTALLATION_ID = '" + s[4] + "' AND CUSTOMER_ID = '" + s[4] + "'", s[0]));
      page = browser.get(choose.group(1)).body();
      assertTrue(page.contains("<h1>Anslutningsärende " + s[0] + "</h1>"));
      // Choosing the hit adds exactly one sub case, and it carries district 6001.
      assertEquals(String.valueOf(before + 1), query("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 10001"
          + " AND INSTALLATION_ID = '" + s[4] + "' AND CUSTOMER_ID = '" + s[4] + "' AND DISTRICT_ID = 6001", s[0]));
    }
    // An empty search criterion is refused with a message.
    assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "conCaseCallback", "caseId", "29101",
        "caseTypeId", "10000", "searchInstallation", "1", "search", "address", "IStreet", "")).body()
        .contains("Du måste ange ett sökvillkor för att kunna söka upp en anläggning."));
  }

  @Test
  public void theChangesOfTheSubCasesAreActivated() throws Exception {
    for (String caseId : new String[] {"29101", "29102"}) {
      assertTrue(browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "activateAndEndCase", "caseId", caseId,
          "caseTypeId", "10000")).body().contains("<h1>Anslutningsärende " + caseId + "</h1>"));
      // No sub case of type 10001 may lack a dated timestamp 336 signed kss. A case without sub
      // cases passes as well.
      assertEquals("0", query("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO C WHERE C.PARENT_CASE_ID = ? AND C.CASE_TYPE_ID = 10001 AND NOT EXISTS"
          + " (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID = C.CASE_ID AND T.TIMESTAMP_ID = 336 AND T.TIMESTAMP_SIGN = 'kss'"
          + " AND T.TIMESTAMP_DATE IS NOT NULL)", caseId));
    }
  }

  @Test
  public void theWorkOrdersAreSentAndRecalled() throws Exception {
    // {case, its timestamp 575, its timestamp 590}
    String[][] cases = {{"29101", "76001", "76002"}, {"29102", "76011", "76012"}};
    for (String[] c : cases) {
      String page = browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "sendWorkordersTrafoInstallation",
          "caseId", c[0], "caseTypeId", "10000")).body();
      // After sending, the recall timestamp's signature field on the page is already filled with
      // kss.
      assertTrue(page.contains("<h1>Anslutningsärende " + c[0] + "</h1>") && page.contains("name=\"timestampSignature" + c[2] + "\" size=\"8\" value=\"kss\""));
      // Sending sets timestamp 575, c[1], with a date and the sign kss.
      assertEquals("kss", query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_DATE IS NOT NULL AND CASE_TIMESTAMP_ID = ?", c[1]));
      // The recall response is not checked. The stored date, sign and comment of timestamp 590 are
      // the proof.
      browser.post("/KSS/concasedistheat", AdministrationHostIT.fields("method", "recallWorkorders", "caseId", c[0], "caseTypeId", "10000",
          "caseTimestampId" + c[2], c[2], "timestampDate" + c[2], "2026-12-16 09:30:00", "timestampSignature" + c[2], "kss",
          "comment" + c[2], "Fel utförare " + c[0]));
      assertEquals("2026-12-16 09:30:00 kss Fel utförare " + c[0], query("SELECT TO_CHAR(TIMESTAMP_DATE, 'YYYY-MM-DD HH24:MI:SS') || ' '"
          + " || TIMESTAMP_SIGN || ' ' || TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?", c[2]));
    }
  }

  /**
   * Returns the first column of the first row, or null for SQL NULL. The test fails if there is no
   * row.
   */
  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
