/*
 * Drives the key-service web screens over HTTP as a signed-in user, then reads the database
 * directly to check what each screen stored. Each test posts forms built by form(), scrapes hidden
 * fields such as new ids out of the returned pages with FocusHost.formFields, and feeds them into
 * later requests. Many steps depend on server-side session state that earlier requests set, such
 * as the current borrower, the chosen property or the keys put in session. The helpers seed data:
 * stockKey inserts a free key row straight into the database, lendableKey and registeredKey take
 * such a key into use with bunch A, and borrower saves a fresh borrower; query and printed read
 * results back. signIn must run first, since every test and helper goes through the shared browser
 * client.
 */
package se.melritix.kss.servlets.actions.nora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K5 through the running host, signed in as the KSS try-out user: the NORA registers, the
 * registration of property keys and the lending and return of a key; what the screens store is
 * read back from NoraDB (schema NORA).
 */
public class NoraHostIT {

  /**
   * Session of the main user, set once in signIn and shared by every test and helper; the server
   * keeps session state for this client between tests, and it is reset only where a request passes
   * newSession=Y.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // Signs in and lands on the production key-type list; lastPage holds the page reached after
    // sign-in.
    browser = FocusHost.signIn("/KSS/administration?method=searchProductionKeyType", "kss", "kss");
    // If the key-type heading is missing, sign-in did not reach the administration screen and the
    // whole class fails here.
    assertTrue(browser.lastPage.body().contains("Nyckeltyper"));
  }

  @Test
  public void registersKeyTypesAndRefusesOneWithoutName() throws Exception {
    // A time-stamped name makes each run's row unique, which the SELECT by PKT_NAME below relies
    // on to find exactly this type.
    String name = "Typ " + System.currentTimeMillis();
    // An empty pktId means a new type; availableKeyCount is left empty, and the database check
    // below expects it to come back as 5, the same as keyCount.
    HttpResponse<String> page = browser.post("/KSS/administration", form("method", "saveProductionKeyType", "pktId", "",
        "pktName", name, "pktActive", "Y", "keyCount", "5", "availableKeyCount", "", "information", "Sats"));
    assertTrue(page.body().contains(name));
    // A second save with an empty name must come back with the validation message rather than a
    // stored row.
    page = browser.post("/KSS/administration", form("method", "saveProductionKeyType", "pktId", "", "pktName", "", "keyCount", "1"));
    assertTrue(page.body().contains("Name is required"));
    // Reads back the type by its unique name: the active flag Y, a key count of 5 and an available
    // count filled in from the key count.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT PKT_ACTIVE, KEY_COUNT, AVAILABLE_KEY_COUNT FROM NORA.NORA_PRODUCTION_KEY_TYPE WHERE PKT_NAME = ?")) {
      pst.setString(1, name);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals(5, rs.getInt(2));
      assertEquals(5, rs.getInt(3));
    }
  }

  @Test
  public void registersAKeyAndLinksItToAProperty() throws Exception {
    // A fresh key inserted directly as not in use, so this test starts from a key no property
    // holds yet.
    String key = stockKey();
    // Opening property 5002 first puts it in the session, so the key screen reached next works for
    // that property.
    browser.get("/KSS/propertykey?method=getProperty&proId=5002");
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    // The key number is sent in lower case; the page check at 64 and the database lookup at 71
    // both use the upper-case number, so the save must store it upper-cased.
    HttpResponse<String> page = browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "",
        "selectedCkbId", "A", "ckeKeyNumber", key.toLowerCase(), "ckeInformation", ""));
    // The saved key's id comes back in the form's hidden ckeId field; an empty value would mean
    // nothing was stored.
    String ckeId = FocusHost.formFields(page.body()).get("ckeId");
    assertFalse(ckeId.isEmpty());
    // Reopening the key by its id shows the stored number in an input value, upper-cased.
    page = browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey&ckeId=" + ckeId);
    assertTrue(page.body().contains("value=\"" + key + "\""));
    // Saving the property with one key number links the key to it, and the returned page then
    // links to that key by its id.
    page = browser.post("/KSS/propertykey", form("method", "saveProperty", "PPropertyNo", "5002", "PElectricity", "Y",
        "noOfKeys", "1", "keyNumber1", key));
    // The expected link has its ampersand written as &amp; because it is matched against the HTML
    // source.
    assertTrue(page.body().contains("getKey&amp;ckeId=" + ckeId));
    // Joins the key to its link with property 5002: the key must now be marked in use (N) and the
    // link must have no end date.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT K.CKE_NOT_IN_USE, P.PK_END_DATE FROM NORA.NORA_CUSTOMER_KEY K JOIN NORA.NORA_PROPERTY_KEY P ON P.CKE_ID = K.CKE_ID "
            + "WHERE K.CKE_KEYNUMBER = ? AND P.PROPERTYNO = '5002'")) {
      pst.setString(1, key);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("N", rs.getString(1));
      assertEquals(null, rs.getString(2));
    }
    // An empty key number must be refused with the mandatory-key message.
    page = browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", ""));
    assertTrue(page.body().contains("Key is mandatory"));
  }

  /** Properties searched with a key number and a bunch identity show only that key of theirs. */
  @Test
  public void searchesPropertiesByTheirKey() throws Exception {
    // lendableKey gives a key whose bunch A has the identity Röd; the search below sends röd and
    // the block in lower case, so both are expected to match regardless of case.
    String key = lendableKey();
    browser.get("/KSS/propertykey?method=getProperty&proId=5002");
    // Linking the key to property 5002 is what lets the key search below find that property.
    browser.post("/KSS/propertykey", form("method", "saveProperty", "PPropertyNo", "5002", "PElectricity", "Y", "noOfKeys", "1", "keyNumber1", key));
    HttpResponse<String> page = browser.post("/KSS/propertykey", form("method", "searchPropertyKey", "block", "ekoxen", "plot", "2",
        "ckeKeyNumber", key, "ckbKeyIdentity", "röd"));
    // Passing the body as the assertion message prints the whole page when the property link is
    // missing.
    assertTrue(page.body(), page.body().contains("proId=5002"));
    // The space before </td> is part of the expected markup of the key cell.
    assertTrue(page.body().contains("<td>" + key + " </td>"));
  }

  /** Saving a property keeps its keeper's link as it is (5003, keeper since 2020-01-01). */
  @Test
  public void savesAPropertyAndKeepsItsKeeperLink() throws Exception {
    // Property 5003 is opened and then saved with an empty key number, so no key link is added.
    browser.get("/KSS/propertykey?method=getProperty&proId=5003");
    browser.post("/KSS/propertykey", form("method", "saveProperty", "PPropertyNo", "5003", "PElectricity", "Y", "noOfKeys", "1", "keyNumber1", ""));
    // Joins the property to its contact of role 8 and concatenates the electricity flag with that
    // contact's start date; the save must set the flag and leave the start date as it was.
    assertEquals("Y 2020-01-01", query("SELECT P.ELECTRICITY || ' ' || TO_CHAR(C.START_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_PROPERTY P "
        + "JOIN ANLADM.INFO_PROPERTY_CONTACT C ON C.PROPERTYNO = P.PROPERTYNO AND C.ROLE_ID = 8 WHERE P.PROPERTYNO = '5003'"));
  }

  @Test
  public void lendsAKeyWithADueDateAndTakesItBack() throws Exception {
    // The loan checked below is found through this borrower's personal number, so saving the
    // borrower must leave it as the one the lending screens lend to.
    String orgNo = borrower();
    HttpResponse<String> page;

    // Registers the key with bunch A, adds the bunch to the session, then saves again with the
    // same ckeId so the bunch gets two keys and the identity Gul.
    String key = stockKey();
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    page = browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", key));
    // The id read here is reused for the update below and for the loan lookups.
    String ckeId = FocusHost.formFields(page.body()).get("ckeId");
    browser.post("/KSS/propertykey", form("method", "addBunchToSession", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key));
    browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key,
        "ckbNoOfKeys", "2", "ckbKeyIdentity", "Gul"));

    // Opening the lending-out screen first starts the lending flow in the session.
    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_out");
    // A key is addressed by its number plus the bunch letter, e.g. "T123456" + "A" gives
    // "T123456A"; with an empty return date the key is refused.
    page = browser.post("/KSS/loan", form("method", "putCustomerKeyToSession", "ckeKeyNumber", key + "A", "cklPlannedEndDate", "",
        "cklComment", ""));
    assertTrue(page.body().contains("The Return date is required"));
    // The same key and bunch in lower case, e.g. "t123456a", must still be found, and this time it
    // has a return date and a comment.
    browser.post("/KSS/loan", form("method", "putCustomerKeyToSession", "ckeKeyNumber", key.toLowerCase() + "a",
        "cklPlannedEndDate", "2027-01-31 16:00", "cklComment", "Service"));
    // Saves every key put in session as a loan to the current borrower; the page must echo the
    // planned return date and time.
    page = browser.post("/KSS/loan", form("method", "saveLendingOut", "dispatchPage", "borrower"));
    assertTrue(page.body().contains("2027-01-31 16:00"));
    // Finds the loan by key id and by the borrower's personal number through the contact; the same
    // SQL is reused after the return.
    String loan = "SELECT L.CKB_ID, TO_CHAR(L.CKL_PLANNED_END_DATE, 'YYYY-MM-DD HH24:MI'), L.CKL_END_DATE, L.CKL_COMMENT "
        + "FROM NORA.NORA_CUSTOMER_KEY_LOAN L JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = L.BOR_ID WHERE L.CKE_ID = ? AND C.ORGNO = ?";
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(loan)) {
      pst.setString(1, ckeId);
      pst.setString(2, orgNo);
      ResultSet rs = pst.executeQuery();
      // The stored loan holds bunch A, the planned end to the minute, no end date yet and the
      // comment.
      assertTrue(rs.next());
      assertEquals("A", rs.getString(1));
      assertEquals("2027-01-31 16:00", rs.getString(2));
      assertEquals(null, rs.getString(3));
      assertEquals("Service", rs.getString(4));
    }

    // Return takes the same three steps as lending: open the lending-in screen, put the key in
    // session, save.
    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_in");
    browser.post("/KSS/loan", form("method", "putCustomerKeyInToSession", "ckeKeyNumber", key + "A"));
    browser.post("/KSS/loan", form("method", "saveLendingIn", "dispatchPage", "borrower"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(loan)) {
      pst.setString(1, ckeId);
      pst.setString(2, orgNo);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      // After the return, the same loan row must now have an end date.
      assertTrue("the loan has ended", rs.getString(3) != null);
    }
  }

  @Test
  public void ordersARegisteredKeyForABorrower() throws Exception {
    String orgNo = borrower();
    String key = stockKey();
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", key));
    browser.get("/KSS/order?method=dispatch&dispatchPage=order&newSession=Y");
    // Saving with no personal number must be refused before any key is added.
    HttpResponse<String> page = browser.post("/KSS/order", form("method", "saveOrder", "orgNo", "", "ordDeliveryDate", ""));
    assertTrue(page.body().contains("Personal number is required"));
    // ckeNumber is the key without its leading letter and arcId is "t" in lower case, e.g.
    // "123456" with "t"; the page must list the full "T123456", matching the ARC_ID and CKE_NUMBER
    // that stockKey inserted.
    page = browser.post("/KSS/order", form("method", "addKeyToOrder", "orgNo", orgNo, "ordDeliveryDate", "2027-01-15",
        "arcId", "t", "ckeNumber", key.substring(1)));
    assertTrue(page.body().contains(key));
    // Saving with empty key fields keeps the key added before, which is still held in the session.
    page = browser.post("/KSS/order", form("method", "saveOrder", "orgNo", orgNo, "ordDeliveryDate", "2027-01-15", "arcId", "", "ckeNumber", ""));
    assertTrue(page.body().contains("är sparad"));
    // Joins the order to its keys and its borrower to check the stored delivery date and the
    // ordered key.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TO_CHAR(O.ORD_DELIVERY_DATE, 'YYYY-MM-DD'), K.CKE_KEYNUMBER FROM NORA.NORA_ORDER O "
            + "JOIN NORA.NORA_ORDER_KEYS OK ON OK.ORD_ID = O.ORD_ID JOIN NORA.NORA_CUSTOMER_KEY K ON K.CKE_ID = OK.CKE_ID "
            + "JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = O.BOR_ID WHERE C.ORGNO = ?")) {
      pst.setString(1, orgNo);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("2027-01-15", rs.getString(1));
      assertEquals(key, rs.getString(2));
    }
  }

  @Test
  public void makesTheEanLabelsOfInstallationsForTheApplet() throws Exception {
    // Repeats installationId once for each installation; the page must name the applet class and
    // pass the same parameters on to the content page, ampersands escaped.
    HttpResponse<String> page = browser.get("/jsp/kss/k5/eanPrint.jsp?installationId=5001&installationId=5002&network=E");
    assertTrue(page.body().contains("se.melritix.kss.applets.eanprint.EANPrintApplet"));
    assertTrue(page.body().contains("eanPrintContent.jsp?network=E&amp;installationId=5001&amp;installationId=5002"));
    // The content page must hold one label field line for each of the two installations.
    page = browser.get("/jsp/kss/k5/eanPrintContent.jsp?network=E&installationId=5001&installationId=5002");
    assertTrue(page.body().contains("^FD735999100000050013^FS"));
    assertTrue(page.body().contains("^FD735999100000050021^FS"));
    // The jar the applet page refers to must be served with status 200.
    assertEquals(200, browser.get("/applets/eanprint.jar").statusCode());
  }

  @Test
  public void changesLoansShowsTheReceiptAndTakesBackManyKeys() throws Exception {
    String orgNo = borrower();
    String first = lendableKey();
    String second = lendableKey();
    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_out");
    // Both keys go into the session with the same planned date but different comments, and one
    // save lends both.
    browser.post("/KSS/loan", form("method", "putCustomerKeyToSession", "ckeKeyNumber", first + "A", "cklPlannedEndDate", "2027-01-31 16:00", "cklComment", "Ett"));
    browser.post("/KSS/loan", form("method", "putCustomerKeyToSession", "ckeKeyNumber", second + "A", "cklPlannedEndDate", "2027-01-31 16:00", "cklComment", "Två"));
    browser.post("/KSS/loan", form("method", "saveLendingOut", "dispatchPage", "borrower"));
    // The keys are fresh, so the first key has exactly one loan row, and its id drives the edits
    // below.
    String cklId = query("SELECT L.CKL_ID FROM NORA.NORA_CUSTOMER_KEY_LOAN L JOIN NORA.NORA_CUSTOMER_KEY K ON K.CKE_ID = L.CKE_ID WHERE K.CKE_KEYNUMBER = ?", first);

    // The modification page must carry the button value that saves the modification.
    HttpResponse<String> page = browser.get("/KSS/loan?method=modifyCustomerLoan&cklId=" + cklId);
    assertTrue(page.body().contains("value=\"saveCustomerLoanModification\""));
    // A planned date without a time is accepted, and the page must show the new comment.
    page = browser.post("/KSS/loan", form("method", "saveCustomerLoanModification", "cklId", cklId, "cklPlannedEndDate", "2027-03-15", "cklComment", "Ändrad"));
    assertTrue(page.body().contains("kommentar Ändrad"));
    // Builds "date comment state", where NVL2 gives återlämnad once an end date is set and utlånad
    // otherwise.
    String loan = "SELECT TO_CHAR(CKL_PLANNED_END_DATE, 'YYYY-MM-DD') || ' ' || CKL_COMMENT || ' ' || NVL2(CKL_END_DATE, 'återlämnad', 'utlånad') FROM NORA.NORA_CUSTOMER_KEY_LOAN WHERE CKL_ID = ?";
    assertEquals("2027-03-15 Ändrad utlånad", query(loan, cklId));

    // The receipt is for the session's borrower and must list the first key and its changed
    // comment.
    page = browser.get("/KSS/loan?method=showReceipt");
    assertTrue(page.body().contains("Kvitto för Eva Ek"));
    assertTrue(page.body().contains("<td>" + first + "</td>"));
    assertTrue(page.body().contains("Ändrad"));

    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_in_multi");
    // Four lines separated by CRLF: the first key in lower case, the second key, the first key
    // again, and X9A; the page must show three result rows, two marked returned, and a not-found
    // message.
    page = browser.post("/KSS/loan", form("method", "giveBackCustomerLoanMulti", "keyNumbers", first.toLowerCase() + "a\r\n" + second + "A\r\n" + first + "A\r\nX9A"));
    // Counts matches by splitting: a body holding "<tr><td>" twice splits into 3 pieces, giving 2;
    // a match at the very end of the body would not count, since split drops trailing empty
    // strings.
    assertEquals(3, page.body().split("<tr><td>").length - 1);
    assertEquals(2, page.body().split("Återlämnad</td>").length - 1);
    assertTrue(page.body().contains("Key could not be found."));
    // The first loan is now ended, with its changed date and comment left as they were.
    assertEquals("2027-03-15 Ändrad återlämnad", query(loan, cklId));
    assertEquals("återlämnad", query("SELECT NVL2(L.CKL_END_DATE, 'återlämnad', 'utlånad') FROM NORA.NORA_CUSTOMER_KEY_LOAN L "
        + "JOIN NORA.NORA_CUSTOMER_KEY K ON K.CKE_ID = L.CKE_ID JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = L.BOR_ID WHERE K.CKE_KEYNUMBER = ? AND C.ORGNO = ?", second, orgNo));

    // Opening the history list first leads to the history edit page below, which must carry its
    // own save button.
    browser.get("/KSS/loan?method=getCustomerLoanHistory");
    page = browser.get("/KSS/loan?method=modifyCustomerLoanHistory&cklId=" + cklId);
    assertTrue(page.body().contains("value=\"saveCustomerLoanModificationHistory\""));
    // An empty planned date in the history edit must leave the stored date unchanged while the
    // comment is replaced.
    browser.post("/KSS/loan", form("method", "saveCustomerLoanModificationHistory", "cklId", cklId, "cklPlannedEndDate", "", "cklComment", "Efteråt"));
    assertEquals("2027-03-15 Efteråt återlämnad", query(loan, cklId));
  }

  @Test
  public void searchesProductionLoansKeepsTheirHistoryAndGivesTheBorrowerACompany() throws Exception {
    // Only the session's current borrower is needed here, so the personal number is not kept.
    borrower();
    browser.post("/KSS/administration", form("method", "saveProductionKeyType", "pktId", "", "pktName", "Drift", "pktActive", "Y", "keyCount", "5",
        "availableKeyCount", "", "information", ""));
    browser.post("/KSS/administration", form("method", "saveAttest", "attId", "", "attFirstName", "Åsa", "attLastName", "Attest", "attMobile", "",
        "attPhone", "", "attDepartment", "", "attAuthGrantDate", "2026-01-01", "attAuthEndDate", "2030-12-31"));
    // MAX of the ids assumes the type and attester just saved are the newest rows.
    String pktId = query("SELECT MAX(PKT_ID) FROM NORA.NORA_PRODUCTION_KEY_TYPE");
    String attId = query("SELECT MAX(ATT_ID) FROM NORA.NORA_ATTEST");
    // A production key number from the clock, e.g. nanoTime ending in 987654321 gives 987654321 %
    // 1000000 = 654321 and "D654321".
    String key = "D" + (System.nanoTime() % 1000000);
    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_out");
    // The key is sent in lower case; the lookup by the upper-case number at 237 must find it, so
    // it is stored upper-cased, and the theft badge is left empty.
    browser.post("/KSS/loan", form("method", "putProductionKeyToSession", "pklKeyNumber", key.toLowerCase(), "pktId", pktId, "pklAttId", attId, "pklAntiTheftBadge", ""));
    browser.post("/KSS/loan", form("method", "saveLendingOut", "dispatchPage", "borrower"));
    String pklId = query("SELECT PKL_ID FROM NORA.NORA_PRODUCTION_KEY_LOAN WHERE PKL_KEYNUMBER = ?", key);

    browser.get("/KSS/loan?method=modifyProductionLoan&pklId=" + pklId);
    // Gives the loan a badge of "B" plus the key number and a date-only planned end.
    browser.post("/KSS/loan", form("method", "saveProductionLoanModification", "pklId", pklId, "pklAntiTheftBadge", "B" + key, "pklPlannedEndDate", "2027-06-30"));
    // The search combines the lower-case key, the key type and a planned-end range around the new
    // date, and must show the badge and the borrower.
    HttpResponse<String> page = browser.post("/KSS/loan", form("method", "searchProductionKeyLoan", "pklKeyNumber", key.toLowerCase(), "pktId", pktId,
        "pklPlannedEndDatefrom", "2027-06-01", "pklPlannedEndDateTom", "2027-07-01"));
    assertTrue(page.body().contains("<td>B" + key + "</td>"));
    assertTrue(page.body().contains("Eva Ek"));

    // Return by GET needs both the loan id and its borrower id, which is looked up from the loan.
    browser.get("/KSS/loan?method=giveBackProductionLoan&pklId=" + pklId + "&borId=" + query("SELECT BOR_ID FROM NORA.NORA_PRODUCTION_KEY_LOAN WHERE PKL_ID = ?", pklId));
    // Concatenates planned end with time, badge, loan type name and state; the expected 00:00
    // shows that a date-only planned end is stored at midnight.
    String loan = "SELECT TO_CHAR(L.PKL_PLANNED_END_DATE, 'YYYY-MM-DD HH24:MI') || ' ' || L.PKL_ANTI_THEFT_BADGE || ' ' || T.PLT_NAME || ' ' || NVL2(L.PKL_END_DATE, 'återlämnad', 'utlånad') "
        + "FROM NORA.NORA_PRODUCTION_KEY_LOAN L JOIN NORA.NORA_PRODUCTION_LOAN_TYPE T ON T.PLT_ID = L.PLT_ID WHERE L.PKL_ID = ?";
    assertEquals("2027-06-30 00:00 B" + key + " Återlämnad återlämnad", query(loan, pklId));
    // With includeHistory set, the ended loan must still be found by its key.
    page = browser.post("/KSS/loan", form("method", "searchProductionKeyLoan", "pklKeyNumber", key, "includeHistory", "Y"));
    assertTrue(page.body().contains("<td>" + key + "</td>"));
    page = browser.get("/KSS/loan?method=getProductionLoanHistory");
    assertTrue(page.body().contains("<td>" + key + "</td>"));
    browser.get("/KSS/loan?method=modifyProductionLoanHistory&pklId=" + pklId);
    // A history edit with a time of day changes the planned end, which the query below shows to
    // the minute.
    browser.post("/KSS/loan", form("method", "saveProductionLoanModificationHistory", "pklId", pklId, "pklPlannedEndDate", "2027-07-01 12:00"));
    assertEquals("2027-07-01 12:00 B" + key + " Återlämnad återlämnad", query(loan, pklId));

    // the borrower's company: refused without its address, then saved, chosen and stored with the borrower
    String company = "Nyckelbolaget " + key;
    // The first save leaves the street empty and must be refused with the street message.
    browser.get("/KSS/loan?method=dispatch&dispatchPage=company");
    page = browser.post("/KSS/loan", form("method", "saveCompany", "conContactId", "", "noOfVisitAdr", "0", "noOfInvoiceAdr", "0",
        "conLastName", company, "conOrgNo", "5560001234", "caStreet", "", "caPostCode", "12345"));
    assertTrue(page.body().contains("Street address is mandatory!"));
    // The complete save returns the new company's id in the hidden conContactId field.
    page = browser.post("/KSS/loan", form("method", "saveCompany", "conContactId", "", "noOfVisitAdr", "0", "noOfInvoiceAdr", "0",
        "conLastName", company, "conOrgNo", "5560001234", "caStreet", "Storgatan 1", "caPostCode", "90325", "caPostAddress", "Umeå"));
    String companyId = FocusHost.formFields(page.body()).get("conContactId");
    // The company is found by its name in lower case, and each hit links to adding it to the
    // borrower.
    page = browser.post("/KSS/loan", form("method", "searchCompany", "conLastName", company.toLowerCase(), "conOrgNo", ""));
    assertTrue(page.body().contains("addCompanyToBorrower&amp;companyId=" + companyId));
    page = browser.get("/KSS/loan?method=addCompanyToBorrower&companyId=" + companyId);
    // Fields are parsed from the first form onward; they make up the borrower form with the chosen
    // companyId, which is posted back whole after its method is set to saveBorrower.
    Map<String, String> borrower = FocusHost.formFields(page.body().substring(page.body().indexOf("<form")));
    assertEquals(companyId, borrower.get("companyId"));
    borrower.put("method", "saveBorrower");
    page = browser.post("/KSS/loan", borrower);
    assertTrue(page.body().contains("Företag " + company));
    // The company's address must be stored with address type HA.
    assertEquals("Storgatan 1 90325", query("SELECT A.STREET || ' ' || A.POSTCODE FROM ANLADM.INFO_ADDRESS A WHERE A.CONTACT_ID = ? AND A.ADDRESS_TYPE = 'HA'", companyId));
    // A relation of role 10 must link the company as the main contact to the borrower of the
    // production loan.
    assertEquals(companyId, query("SELECT R.CONTACT_ID_MAIN FROM ANLADM.INFO_CONTACT_RELATION R WHERE R.ROLE_ID_MAIN = 10 AND R.CONTACT_ID_RELATED = ?",
        query("SELECT BOR_ID FROM NORA.NORA_PRODUCTION_KEY_LOAN WHERE PKL_ID = ?", pklId)));
  }

  @Test
  public void showsTheStatisticsOfMendedErrorReportsAndPrintsReportsAndOrders() throws Exception {
    String orgNo = borrower();
    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report&newSession=Y");
    browser.post("/KSS/errorreport", form("method", "addBorrowerToErrorReport", "errOrgNo", orgNo));
    HttpResponse<String> page = browser.post("/KSS/errorreport", form("method", "addPropertyToErrorReport", "propertyNo", "5001", "addressSeq", "1"));
    // Fields are read from 60 characters before the first "saveErrorReport" onward, so the tag
    // holding that text and all that follows are parsed.
    Map<String, String> report = FocusHost.formFields(page.body().substring(page.body().indexOf("saveErrorReport") - 60));
    report.put("errErtId", "1");
    report.put("errErpId", "1");
    report.put("errArcId", "V");
    report.put("errMessage", "Statistik " + orgNo);
    // errEesId is removed so that field is not posted with the report.
    report.remove("errEesId");
    // registered, sent, then mended: a status history row each
    for (String status : new String[] {"1", "2", "4"}) {
      if (report.get("errId") != null && !report.get("errId").isEmpty()) {
        browser.get("/KSS/errorreport?method=getErrorReport&errId=" + report.get("errId"));
      }
      report.put("errErsId", status);
      page = browser.post("/KSS/errorreport", report);
      // The id is read back from each returned page, so the next pass updates the same report.
      report.put("errId", FocusHost.formFields(page.body().substring(page.body().indexOf("saveErrorReport") - 60)).get("errId"));
    }
    String errId = report.get("errId");
    // Each of the three saves must have left a dated row in the status history.
    assertEquals("3", query("SELECT COUNT(*) FROM NORA.NORA_REPORT_STATUS_HISTORY WHERE ERR_ID = ? AND ERH_CREATED IS NOT NULL AND ERS_ID IN (1, 2, 4)", errId));

    // the borrower's mended reports
    page = browser.post("/KSS/loan", form("method", "searchErrorReports", "ersId", "4"));
    // The loan screen's search for mended reports (status 4) of the current borrower must link to
    // this report.
    assertTrue(page.body().contains("errId=" + errId + "\">" + errId + "</a>"));
    // Sorting with an empty errIdSorted must return links carrying errIdSorted=true, the flag for
    // the next click.
    assertTrue(browser.get("/KSS/loan?method=sortErrorReportList&orderBy=errId&errIdSorted=").body().contains("errIdSorted=true"));

    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report_statistic&newSession=Y");
    page = browser.post("/KSS/errorreport", form("method", "searchErrorReportStatistic", "orgNo", ""));
    // A statistics search with no criteria is refused.
    assertTrue(page.body().contains("At least one search criteria must be entered!"));
    page = browser.post("/KSS/errorreport", form("method", "searchErrorReportStatistic", "orgNo", orgNo, "ersIdFrom", "1", "ersIdTo", "4"));
    assertTrue(page.body(), page.body().contains("errId=" + errId + "\">" + errId + "</a>"));
    // The result row shows the borrower's name followed by the report's creation date as stored.
    assertTrue(page.body().contains("<td>Eva Ek</td><td>" + query("SELECT TO_CHAR(ERR_CREATED, 'YYYY-MM-DD') FROM NORA.NORA_ERROR_REPORT WHERE ERR_ID = ?", errId)));
    // Exactly one report matches this borrower and the status range.
    assertTrue(page.body().contains("Antal 1"));
    // the block is matched whatever its case (the report's block is the property's, Ekoxen)
    page = browser.post("/KSS/errorreport", form("method", "searchErrorReportStatistic", "orgNo", orgNo, "block", "ekox", "ersIdFrom", "1", "ersIdTo", "4"));
    assertTrue(page.body(), page.body().contains("errId=" + errId + "\">" + errId + "</a>"));
    // Sorting by first name with an empty flag must likewise return firstNameSorted=true.
    page = browser.get("/KSS/errorreport?method=sortErrorReportStatisticList&orderBy=firstName&firstNameSorted=");
    assertTrue(page.body().contains("firstNameSorted=true"));

    // printing: the report generator (stand-in) prints on Nyckelservice or gives a PDF
    page = browser.post("/KSS/errorreport", form("method", "getReports", "ertId", "1", "arcId", "V", "ersId", "4"));
    // The report list offers the report with its id as a value to choose for printing.
    assertTrue(page.body().contains("value=\"" + errId + "\""));
    // One print item at index 0 must produce the sent message and one file in the printer folder
    // holding the report's id tag.
    page = browser.post("/KSS/errorreport", form("method", "printErrorReports", "numOfPrintItems", "1", "printId0", errId));
    assertTrue(page.body().contains("1 felanmälningar skickade till skrivaren"));
    assertEquals(1, printed("<errid>" + errId + "</errid>"));
    // Viewing instead of printing returns the document itself, which starts with the PDF header.
    assertTrue(browser.post("/KSS/errorreport", form("method", "viewErrorReports", "numOfPrintItems", "1", "printId0", errId)).body().startsWith("%PDF"));
    // Viewing with no items chosen must give the no-reports message.
    assertTrue(browser.post("/KSS/errorreport", form("method", "viewErrorReports", "numOfPrintItems", "1")).body()
        .contains("No error reports have been reported for preview!"));

    // key requisitions: a saved order is printed and made inactive; it can be viewed and printed again
    String key = stockKey();
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", key));
    browser.get("/KSS/order?method=dispatch&dispatchPage=order&newSession=Y");
    browser.post("/KSS/order", form("method", "addKeyToOrder", "orgNo", orgNo, "ordDeliveryDate", "2027-01-15", "arcId", "t", "ckeNumber", key.substring(1)));
    browser.post("/KSS/order", form("method", "saveOrder", "orgNo", orgNo, "ordDeliveryDate", "2027-01-15", "arcId", "", "ckeNumber", ""));
    // Each borrower is new, so the order found by its personal number is the one just saved.
    String ordId = query("SELECT O.ORD_ID FROM NORA.NORA_ORDER O JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = O.BOR_ID WHERE C.ORGNO = ?", orgNo);
    // Saving the order printed it once, as one file holding the key number.
    assertEquals(1, printed("<ckekeynumber>" + key + "</ckekeynumber>"));
    // Printing on save must leave the order inactive.
    assertEquals("N", query("SELECT ORD_ACTIVE FROM NORA.NORA_ORDER WHERE ORD_ID = ?", ordId));
    page = browser.post("/KSS/order", form("method", "searchOrder", "active", "N"));
    assertTrue(page.body().contains("name=\"ordId\" value=\"" + ordId + "\""));
    // The inactive order can still be viewed as a PDF, and printing it again makes a second file,
    // so the count becomes 2.
    assertTrue(browser.post("/KSS/order", form("method", "viewOrders", "active", "N", "ordId", ordId)).body().startsWith("%PDF"));
    browser.post("/KSS/order", form("method", "printOrders", "active", "N", "ordId", ordId));
    assertEquals(2, printed("<ckekeynumber>" + key + "</ckekeynumber>"));
  }

  /** How many documents sent to the printer Nyckelservice (target/wms/printer) hold the text. */
  static int printed(String text) throws Exception {
    // Counts files, not occurrences: a file holding the text twice adds one.
    int n = 0;
    java.io.File[] files = new java.io.File("target/wms/printer/Nyckelservice").listFiles();
    // listFiles gives null when the folder does not exist, and the loop then returns 0.
    for (int i = 0; files != null && i < files.length; i++) {
      // Each file is read whole as UTF-8 before searching for the text.
      if (new String(java.nio.file.Files.readAllBytes(files[i].toPath()), java.nio.charset.StandardCharsets.UTF_8).contains(text)) {
        n++;
      }
    }
    return n;
  }

  /** A stock key registered with bunch A (one key), ready to be lent; returns its number. */
  static String lendableKey() throws Exception {
    // Same steps as registeredKey: register the stock key, add bunch A to the session, then save
    // again so the bunch holds one key with identity Röd.
    String key = stockKey();
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    HttpResponse<String> page = browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", key));
    // The id of the newly saved key comes from the hidden ckeId field and is needed for the bunch
    // steps.
    String ckeId = FocusHost.formFields(page.body()).get("ckeId");
    browser.post("/KSS/propertykey", form("method", "addBunchToSession", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key));
    browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key,
        "ckbNoOfKeys", "1", "ckbKeyIdentity", "Röd"));
    return key;
  }

  /** The first column of the first row of a query. */
  static String query(String sql, String... args) throws Exception {
    // Binds every argument as a string, in order, to the question marks.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      for (int i = 0; i < args.length; i++) {
        pst.setString(i + 1, args[i]);
      }
      ResultSet rs = pst.executeQuery();
      // Fails with the SQL text as the message when there is no row, so callers can rely on a
      // value.
      assertTrue(sql, rs.next());
      // Numbers come back as text too, e.g. COUNT(*) gives "3".
      return rs.getString(1);
    }
  }

  /** A new borrower (Eva Ek) with an assigner, saved on the borrower screen; returns its personal number. */
  static String borrower() throws Exception {
    // Saves a new assigner each time and takes the largest ASG_ID as its id, assuming no other
    // assigner was saved in between.
    browser.post("/KSS/administration", form("method", "saveAssigner", "asgId", "", "asgName", "Låneavdelningen", "asgActive", "Y"));
    String asgId;
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT MAX(ASG_ID) FROM NORA.NORA_ASSIGNER")) {
      rs.next();
      asgId = rs.getString(1);
    }
    // A personal number from the clock, e.g. nanoTime ending in 123456789 gives 123456789 %
    // 100000000 = 23456789 and "197023456789".
    String orgNo = "1970" + (System.nanoTime() % 100000000L);
    // newSession=Y starts the borrower screen afresh, so the save below creates a new borrower and
    // not an update of an earlier one.
    browser.get("/KSS/loan?method=dispatch&dispatchPage=borrower&newSession=Y");
    HttpResponse<String> page = browser.post("/KSS/loan", form("method", "saveBorrower", "conFirstName", "Eva", "conLastName", "Ek",
        "conOrgNo", orgNo, "ccPhone", "070123", "borAsgId", asgId, "borDepartment", "", "borAuthGrantDate", "2026-01-01",
        "borAuthEndDate", "2030-12-31", "borTypeCustomer", "Y", "borActive", "Y", "customer", "Y"));
    assertTrue(page.body().contains("Låntagare Eva Ek"));
    // saved again (an update of its dates, TO_DATE of a text without the time of day)
    page = browser.post("/KSS/loan", form("method", "saveBorrower", "conFirstName", "Eva", "conLastName", "Ek",
        "conOrgNo", orgNo, "ccPhone", "070123", "borAsgId", asgId, "borDepartment", "", "borAuthGrantDate", "2026-01-01",
        "borAuthEndDate", "2031-12-31", "borTypeCustomer", "Y", "borActive", "Y", "customer", "Y"));
    assertTrue(page.body(), page.body().contains("Låntagare Eva Ek"));
    // Checks that some borrower now holds the new end date as a plain date, i.e. the update stored
    // it with no time of day.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT COUNT(*) FROM NORA.NORA_BORROWER WHERE BOR_AUTH_END_DATE = DATE '2031-12-31'")) {
      rs.next();
      assertTrue(rs.getInt(1) > 0);
    }
    return orgNo;
  }

  @Test
  public void reportsAnErrorWithItsBorrowerAndProperty() throws Exception {
    String orgNo = borrower();
    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report&newSession=Y");
    // Looking up the borrower by personal number puts it on the report, and the page must show its
    // name.
    HttpResponse<String> page = browser.post("/KSS/errorreport", form("method", "addBorrowerToErrorReport", "errOrgNo", orgNo));
    assertTrue(page.body().contains("Eva Ek"));
    page = browser.post("/KSS/errorreport", form("method", "addPropertyToErrorReport", "propertyNo", "5001", "addressSeq", "1"));
    Map<String, String> report = FocusHost.formFields(page.body().substring(page.body().indexOf("saveErrorReport") - 60));
    report.put("errErtId", "1");
    report.put("errErpId", "1");
    report.put("errArcId", "V");
    report.put("errErsId", "1");
    report.put("errKeyNumber", "v101");
    report.put("errMessage", "Nyckeln saknas " + orgNo);
    report.remove("errEesId");
    // A copy of the form with an empty reason is posted first and must be refused, while the
    // complete map is saved afterwards.
    Map<String, String> refused = new LinkedHashMap<String, String>(report);
    refused.put("errErpId", "");
    assertTrue(browser.post("/KSS/errorreport", refused).body().contains("Reason is mandatory"));
    browser.post("/KSS/errorreport", report);
    // Finds the report by borrower and unique message: the property number and street come from
    // property 5001, and the key number is stored upper-cased (v101 as V101), with status 1.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT E.ERR_PROPERTYNO, E.ERR_STREET, E.ERR_KEYNUMBER, E.ERS_ID FROM NORA.NORA_ERROR_REPORT E "
            + "JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = E.BOR_ID WHERE C.ORGNO = ? AND E.ERR_MESSAGE = ?")) {
      pst.setString(1, orgNo);
      pst.setString(2, "Nyckeln saknas " + orgNo);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("5001", rs.getString(1));
      assertEquals("Storgatan", rs.getString(2));
      assertEquals("V101", rs.getString(3));
      assertEquals(1, rs.getInt(4));
    }
  }

  /** Block, plot and street given without a chosen property: the report is saved with them, also again (an apostrophe included). */
  @Test
  public void reportsAnErrorWithABlockAndPlotButNoProperty() throws Exception {
    String orgNo = borrower();
    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report&newSession=Y");
    browser.post("/KSS/errorreport", form("method", "addBorrowerToErrorReport", "errOrgNo", orgNo));
    // Saves the report with no property but with block, plot and a street containing an
    // apostrophe.
    browser.post("/KSS/errorreport", form("method", "saveErrorReport", "errOrgNo", orgNo, "errPropertyNo", "", "errBlock", "Tallen", "errPlot", "7",
        "errAddressSeq", "1", "errErtId", "1", "errErpId", "1", "errArcId", "V", "errErsId", "1", "errMessage", "Utan fastighet " + orgNo,
        "errStreet", "Ekdal's väg"));
    assertEquals("Tallen 7", query("SELECT ERR_BLOCK || ' ' || ERR_PLOT FROM NORA.NORA_ERROR_REPORT WHERE ERR_MESSAGE = ?", "Utan fastighet " + orgNo));
    // The doubled apostrophe inside the SQL literal matches the single apostrophe stored in the
    // street.
    String errId = query("SELECT ERR_ID FROM NORA.NORA_ERROR_REPORT WHERE ERR_MESSAGE = ? AND ERR_STREET = 'Ekdal''s väg'", "Utan fastighet " + orgNo);
    // The report is reopened before the update so the session holds it.
    browser.get("/KSS/errorreport?method=getErrorReport&errId=" + errId);
    // The update posts the errId with status 2 and a new street, again with an apostrophe; the
    // page heading must name the report.
    HttpResponse<String> page = browser.post("/KSS/errorreport", form("method", "saveErrorReport", "errId", errId, "errOrgNo", orgNo, "errPropertyNo", "",
        "errBlock", "Tallen", "errPlot", "7", "errAddressSeq", "1", "errErtId", "1", "errErpId", "1", "errArcId", "V", "errErsId", "2",
        "errMessage", "Utan fastighet " + orgNo, "errStreet", "Ekdal's gränd"));
    assertTrue(page.body().contains("Felanmälan " + errId));
    assertEquals("Ekdal's gränd 2", query("SELECT ERR_STREET || ' ' || ERS_ID FROM NORA.NORA_ERROR_REPORT WHERE ERR_ID = ?", errId));
  }

  /** A report whose borrower was not found (none asked for), saved with a personal number but no reason, shows its messages. */
  @Test
  public void refusesAReportWithoutItsBorrowerOnTheForm() throws Exception {
    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report&newSession=Y");
    // Looking up an empty personal number leaves the form without a borrower.
    browser.post("/KSS/errorreport", form("method", "addBorrowerToErrorReport", "errOrgNo", ""));
    // Posting a personal number but an empty reason must still show the reason message.
    HttpResponse<String> page = browser.post("/KSS/errorreport", form("method", "saveErrorReport", "errOrgNo", "197001011234", "errErtId", "1", "errErpId", ""));
    assertTrue(page.body(), page.body().contains("Reason is mandatory"));
  }

  @Test
  public void theKioskUsersFindPropertyKeysAndReportErrors() throws Exception {
    // The kiosk user signs in as a second client with its own session, separate from browser.
    FocusHost.Client kiosk = FocusHost.signIn("/KSS/index?domethod=focus_index", "kioskvisitor", "kioskvisitor");
    HttpResponse<String> page = kiosk.get("/KSS/index?domethod=focus_index");
    assertTrue(page.body().contains("Nyckelkiosk"));
    // A search by street alone, with every other field empty, must list property 5002.
    page = kiosk.post("/KSS/kiosk", form("method", "searchPropertyKey", "street", "Storgatan", "streetNo", "", "letter", "",
        "block", "", "plot", "", "pageAlias", ""));
    assertTrue(page.body().contains("PPropertyNo=5002"));
    page = kiosk.get("/KSS/kiosk?method=getProperty&PPropertyNo=5002");
    assertTrue(page.body().contains("Storgatan 12B"));

    // borrower() goes through the main client, and the kiosk then finds that borrower by its
    // personal number.
    String orgNo = borrower();
    // The kiosk starts the report from a property by GET, with a new session, before adding the
    // borrower.
    kiosk.get("/KSS/kiosk?method=addPropertyToErrorReport&newSession=Y&propertyNo=5002&addressSeq=1");
    page = kiosk.post("/KSS/kiosk", form("method", "addBorrowerToErrorReport", "errOrgNo", orgNo));
    Map<String, String> report = FocusHost.formFields(page.body().substring(page.body().indexOf("saveErrorReport") - 60));
    report.put("errErtId", "1");
    report.put("errErpId", "2");
    report.put("errArcId", "S");
    report.put("errErsId", "1");
    report.put("errMessage", "Kiosk " + orgNo);
    report.remove("errEesId");
    page = kiosk.post("/KSS/kiosk", report);
    assertTrue(page.body().contains("är sparad"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT ERR_PROPERTYNO, ERR_CREATEDUSERID FROM NORA.NORA_ERROR_REPORT WHERE ERR_MESSAGE = ?")) {
      pst.setString(1, "Kiosk " + orgNo);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("5002", rs.getString(1));
      // The report must record the kiosk user as its creator.
      assertEquals("kioskvisitor", rs.getString(2));
    }
  }

  /**
   * An error report of another type whose borrower is found through the borrower search (sorted) and which names an
   * installation of its property; the reports found are sorted, also in the kiosk, which opens one.
   */
  @Test
  public void reportsAnErrorOnAnInstallationWithASearchedBorrower() throws Exception {
    String orgNo = borrower();
    browser.get("/KSS/errorreport?method=dispatch&dispatchPage=error_report&newSession=Y");
    // Switching the report type must come back with type 4 selected.
    assertTrue(browser.post("/KSS/errorreport", form("method", "changeReportType", "ertId", "4")).body().contains("<option value=\"4\" selected>"));
    assertTrue(browser.get("/KSS/errorreport?method=dispatchAndPopulate&dispatchPage=search_borrower").body().contains("Sök låntagare"));
    // The borrower search runs on the loan screen; the sorted list below must offer a link that
    // adds a found borrower to the report.
    browser.post("/KSS/loan", form("method", "searchBorrower", "personalNo", orgNo, "customerOrProduction", "1"));
    HttpResponse<String> page = browser.get("/KSS/loan?method=sortBorrowerList&orderBy=name&nameSorted=");
    // Captures the relative link with its numeric borId; the &amp; is turned back into & before
    // the link is followed.
    java.util.regex.Matcher choose = java.util.regex.Pattern.compile("href=\"(errorreport\\?method=addBorrowerToErrorReport&amp;borId=\\d+)\"").matcher(page.body());
    assertTrue(page.body(), choose.find());
    assertTrue(browser.get("/KSS/" + choose.group(1).replace("&amp;", "&")).body().contains("Eva Ek"));
    browser.post("/KSS/errorreport", form("method", "addPropertyToErrorReport", "propertyNo", "5001", "addressSeq", "1"));
    // Adding installation 58005 must show its heading with the installation's name.
    page = browser.post("/KSS/errorreport", form("method", "addInstallationToErrorReport", "IInstallationId", "58005"));
    assertTrue(page.body().contains("Anläggning 58005 Nils Nyckelsson"));
    // Searches for the quoted "saveErrorReport", the attribute value, so parsing starts at the
    // save field and not at an earlier mention of the text.
    Map<String, String> report = FocusHost.formFields(page.body().substring(page.body().indexOf("\"saveErrorReport\"") - 60));
    report.put("errErpId", "1");
    report.put("errArcId", "V");
    report.put("errErsId", "1");
    report.put("errKeyNumber", "v101");
    report.put("errMessage", "Anläggning " + orgNo);
    report.remove("errEesId");
    browser.post("/KSS/errorreport", report);
    // The report must carry the installation, type 4 and a meter board value the test never set,
    // which came with the fields scraped after the installation was added.
    String errId = query("SELECT E.ERR_ID FROM NORA.NORA_ERROR_REPORT E JOIN ANLADM.INFO_CONTACT C ON C.CONTACT_ID = E.BOR_ID"
        + " WHERE C.ORGNO = ? AND E.ERR_INSTALLATION_ID = '58005' AND E.ERT_ID = 4 AND E.ERR_METER_BOARD = 'Källaren'", orgNo);

    browser.post("/KSS/errorreport", form("method", "searchErrorReport", "orgNo", orgNo));
    // Sorting the result list by street must still list a link to the report.
    page = browser.get("/KSS/errorreport?method=sortErrorReportList&dispatchPage=error_report_result&orderBy=street&streetSorted=");
    assertTrue(page.body().contains("getErrorReport&amp;errId=" + errId));
    // A malformed creation date is refused with the date-format message.
    assertTrue(browser.post("/KSS/errorreport", form("method", "searchErrorReport", "createdFrom", "x")).body().contains("Date format is incorrect"));

    // The kiosk administrator is a third client; its sorted search of type 4, status 1 reports
    // must link to and open this report.
    FocusHost.Client kiosk = FocusHost.signIn("/KSS/index?domethod=focus_index", "kioskadmin", "kioskadmin");
    kiosk.post("/KSS/kiosk", form("method", "searchErrorReports", "ertId", "4", "ersId", "1"));
    page = kiosk.get("/KSS/kiosk?method=sortErrorReportList&dispatchPage=error_report_result&orderBy=errId&errIdSorted=");
    assertTrue(page.body().contains("kiosk?method=getErrorReport&amp;errId=" + errId));
    assertTrue(kiosk.get("/KSS/kiosk?method=getErrorReport&errId=" + errId).body().contains("Anläggning 58005"));
  }

  /** Many customer keys lent at once (one a line), then the borrower's loans sorted by key. */
  @Test
  public void lendsManyKeysAtOnceAndSortsTheLoans() throws Exception {
    borrower();
    String first = registeredKey();
    String second = registeredKey();
    browser.get("/KSS/loan?method=dispatch&dispatchPage=lending_out");
    // Two key-and-bunch lines separated by a newline, the first in lower case, share one planned
    // date and one comment.
    HttpResponse<String> page = browser.post("/KSS/loan", form("method", "putMultiCustomerKeyToSession", "keyNumbers",
        first.toLowerCase() + "a\n" + second + "A", "cklPlannedEndDateMulti", "2027-01-31 16:00", "cklCommentMulti", "Flera"));
    assertTrue(page.body().contains(first) && page.body().contains(second));
    browser.post("/KSS/loan", form("method", "saveLendingOut", "dispatchPage", "borrower"));
    // Both keys must have a loan with the shared comment on bunch A.
    assertEquals("2", query("SELECT COUNT(*) FROM NORA.NORA_CUSTOMER_KEY_LOAN L JOIN NORA.NORA_CUSTOMER_KEY K ON K.CKE_ID = L.CKE_ID"
        + " WHERE K.CKE_KEYNUMBER IN (?, ?) AND L.CKL_COMMENT = 'Flera' AND L.CKB_ID = 'A'", first, second));
    // Fetches the sorted list twice, first with an empty flag and then with true.
    page = browser.get("/KSS/loan?method=sortCustomerKeyList&orderBy=keyNumber&keyNumberSorted=");
    String ascending = page.body();
    page = browser.get("/KSS/loan?method=sortCustomerKeyList&orderBy=keyNumber&keyNumberSorted=true");
    assertTrue(ascending.indexOf(first) >= 0 && page.body().indexOf(first) >= 0);
    // The two keys' relative order must differ between the two pages, i.e. the second fetch
    // reverses the sort.
    assertTrue((ascending.indexOf(first) < ascending.indexOf(second)) != (page.body().indexOf(first) < page.body().indexOf(second)));
  }

  /** A stock key taken into use with its bunch A. */
  private static String registeredKey() throws Exception {
    // Registers the key, adds bunch A to the session, then saves again with the same ckeId so the
    // bunch holds one key with identity Röd.
    String key = stockKey();
    browser.get("/KSS/propertykey?method=dispatchFromPropertyToKey");
    HttpResponse<String> page = browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", "", "selectedCkbId", "A", "ckeKeyNumber", key));
    String ckeId = FocusHost.formFields(page.body()).get("ckeId");
    browser.post("/KSS/propertykey", form("method", "addBunchToSession", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key));
    browser.post("/KSS/propertykey", form("method", "savePropertyKey", "ckeId", ckeId, "selectedCkbId", "A", "ckeKeyNumber", key,
        "ckbNoOfKeys", "1", "ckbKeyIdentity", "Röd"));
    return key;
  }

  /** A key of the stock (not in use) with its own number, as the key register holds them. */
  static String stockKey() throws Exception {
    // The number is the clock's milliseconds modulo a million, e.g. 1700000123456 gives 123456,
    // the key number "T123456" and CKE_NUMBER 123456.
    long n = System.currentTimeMillis() % 1000000;
    // The id comes from the sequence; archive T, not in use Y and not addressed N make it a free
    // stock key.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "INSERT INTO NORA.NORA_CUSTOMER_KEY (CKE_ID, ARC_ID, CKE_KEYNUMBER, CKE_NUMBER, CKE_NOT_IN_USE, CKE_NOT_ADDRESSED) "
            + "VALUES (NORA.NORA_CKE_ID_SEQ.NEXTVAL, 'T', ?, ?, 'Y', 'N')")) {
      pst.setString(1, "T" + n);
      pst.setLong(2, n);
      pst.executeUpdate();
    }
    return "T" + n;
  }

  /**
   * Builds an insertion-ordered map from alternating names and values, e.g. form("a", "1", "b",
   * "2") gives a=1, b=2; a repeated name keeps its last value, and an odd count throws on the last
   * name.
   */
  static Map<String, String> form(String... pairs) {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (int i = 0; i < pairs.length; i += 2) {
      m.put(pairs[i], pairs[i + 1]);
    }
    return m;
  }
}
