/*
 * Tests the management servlet's product and price registers by posting forms through one
 * signed-in browser. fields and single come from ManagementHostIT: one builds a form map from name
 * and value pairs, the other reads one value back. Codes and names end in a stamp, so each run
 * creates new rows rather than clashing with rows from earlier runs. Most tests save two entries,
 * then change, refuse and delete the first, and check through SQL after each step that the second
 * is untouched. join puts the fields that vary in front of a fixed rest.
 */
package se.melritix.kss.servlets.actions.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.fields;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.single;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The product and price registers of ManagementAction (part K3), through the started
 * host as the user kss, one test per code path: entries added (ids from the procedures' sequences
 * where the code has none), changed, refused with an empty required field as the code does, and
 * deleted, each read back from H2.
 */
public class PricingRegistersHostIT {

  /**
   * Shared by all tests; it holds the session cookie from the sign-in in setup.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/management?method=dispatch&dispatchPage=registers", "kss", "kss");
  }

  /**
   * The last six digits of nanoTime, zero-padded: 123456789012 % 1000000 = 789012, giving
   * "789012", and 42 gives "000042". Clashes with earlier runs become unlikely, but the stamp is
   * not unique.
   */
  private static String stamp() {
    return String.format("%06d", System.nanoTime() % 1000000);
  }

  /**
   * Takes name and value pairs in turn and returns the page body.
   */
  private static String post(String... namesAndValues) throws Exception {
    return browser.post("/KSS/management", fields(namesAndValues)).body();
  }

  /**
   * A full product form with a fixed start date. An empty id makes the save create a new entry; a
   * given id changes that entry.
   */
  private static Map<String, String> product(String method, String id, String code, String name) {
    return fields("method", method, "prProductId", id, "prProductCode", code, "prProductNameInternal", name, "prProductNameExternal", "",
        "prDebitSystemId", "1", "prTimeDivisionId", "", "prGroupId", "", "prStartDate", "2024-01-01", "prEndDate", "",
        "prEndDateNewContract", "", "noMoveLetter", "false");
  }

  /** Tariffs (ProductBean through ANLADM.CREATEPRODUCT...; products take the same path). */
  @Test
  public void aTariffIsNumberedChangedRefusedAndDeleted() throws Exception {
    String code = "T" + stamp();
    browser.post("/KSS/management", product("saveTariff", "", code, "Första"));
    // The second tariff (code with B) must survive the delete of the first, which shows that the
    // delete removes by id only.
    browser.post("/KSS/management", product("saveTariff", "", code + "B", "Andra"));
    String id = single("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_CODE = ?", code);
    // The id comes from the procedure's sequence, which the test expects at 31000 or above.
    assertTrue(Integer.parseInt(id) >= 31000);
    // The page returned after the change shows the new name in its form.
    assertTrue(browser.post("/KSS/management", product("saveTariff", id, code, "Ändrad")).body().contains("value=\"Ändrad\""));
    assertEquals("Ändrad", single("SELECT PRODUCT_NAME_INTERNAL FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = ?", id));
    // With an empty product code, the save is refused with the required-code message.
    assertTrue(browser.post("/KSS/management", product("saveTariff", id, "", "Ändrad")).body().contains("Produktkod måste anges"));
    browser.post("/KSS/management", product("deleteTariff", id, code, "Ändrad"));
    assertNull(single("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = ?", id));
    assertEquals("Andra", single("SELECT PRODUCT_NAME_INTERNAL FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_CODE = ?", code + "B"));
  }

  /** One-time products: the group is forced to 4, and each has its case types. */
  @Test
  public void aOneTimeProductIsInGroupFourWithItsCaseTypes() throws Exception {
    String code = "E" + stamp();
    Map<String, String> form = product("saveProduct", "", code, "Engång");
    // oneTimeProducts=true makes this a one-time product; the group is posted empty and stored as
    // 4.
    form.put("oneTimeProducts", "true");
    browser.post("/KSS/management", form);
    String id = single("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_CODE = ?", code);
    assertEquals("4", single("SELECT GROUP_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = ?", id));
    // Opens the one-time product view in the session before case types are added, as a browser
    // would.
    browser.get("/KSS/management?method=viewProduct&oneTimeProducts=true");
    // Adds case types 36 and 37. After 36 is deleted, exactly one row must remain.
    for (String caseType : new String[] {"36", "37"}) {
      post("method", "saveCaseOneTimeProduct", "oneTimeProducts", "true", "prProductId", id, "pctProductCaseTypeId", "", "pctProductId", id,
          "pctCaseTypeId", caseType, "pctStartDate", "2024-01-01", "pctEndDate", "");
    }
    String pct = single("SELECT PRODUCT_CASE_TYPE_ID FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_ID = ? AND CASE_TYPE_ID = '36'", id);
    // An empty case type is refused; the rolled-back transaction ends on the error page.
    assertTrue(post("method", "saveCaseOneTimeProduct", "oneTimeProducts", "true", "prProductId", id, "pctProductCaseTypeId", pct,
        "pctProductId", id, "pctCaseTypeId", "", "pctStartDate", "", "pctEndDate", "").contains("Ett fel uppstod"));
    // The refused update left the row as it was.
    assertEquals("36", single("SELECT CASE_TYPE_ID FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_CASE_TYPE_ID = ?", pct));
    String page = post("method", "deleteCaseOneTimeProduct", "oneTimeProducts", "true", "prProductId", id, "pctProductCaseTypeId", pct);
    assertTrue(page.contains("Ärendetyper för engångsprodukt " + id));
    assertEquals("1", single("SELECT COUNT(*) FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_ID = ?", id));
  }

  /** Fuse classes: numbered by the procedure; an empty code ends on the error page (the service wraps it). */
  @Test
  public void aFuseClassIsNumberedChangedAndDeleted() throws Exception {
    String code = "S" + stamp();
    // Fields shared by every fuse-class post: three phases, fuses 10 to 16, a start date and open
    // end dates.
    String[] rest = {"fclPhaseNo", "3", "fclMinFuse", "10", "fclMaxFuse", "16", "fclStartDate", "2024-01-01", "fclEndDate", "", "fclEndDateNewContract", ""};
    post(join(rest, "method", "saveFuseClass", "fclFuseClassId", "", "fclFuseClassCode", code, "fclFuseClassName", "Första"));
    String id = single("SELECT FUSE_CLASS_ID FROM ANLADM.INFO_FUSE_CLASS WHERE FUSE_CLASS_CODE = ?", code);
    assertTrue(post(join(rest, "method", "saveFuseClass", "fclFuseClassId", id, "fclFuseClassCode", code, "fclFuseClassName", "Ändrad"))
        .contains("value=\"Ändrad\""));
    assertEquals("Ändrad", single("SELECT FUSE_CLASS_NAME FROM ANLADM.INFO_FUSE_CLASS WHERE FUSE_CLASS_ID = ?", id));
    // An empty code on a new fuse class ends on the general error page rather than a field
    // message.
    assertTrue(post(join(rest, "method", "saveFuseClass", "fclFuseClassId", "", "fclFuseClassCode", "", "fclFuseClassName", "x"))
        .contains("Ett fel uppstod"));
    post("method", "deleteFuseClass", "fclFuseClassId", id);
    assertNull(single("SELECT FUSE_CLASS_ID FROM ANLADM.INFO_FUSE_CLASS WHERE FUSE_CLASS_ID = ?", id));
  }

  /** Price lists (in the list box after the reload) and the elements of one. */
  @Test
  public void aPriceListAndItsElementsAreNumberedChangedAndDeleted() throws Exception {
    String code = "P" + stamp();
    String[] rest = {"plPriceListNameId", "", "plStartDate", "2024-01-01", "plEndDate", "", "plParentPriceListId", "", "plParentTypeId", "",
        "plFixedChargeTypeId", "", "plNoOfCounters", "1", "plMaxFuseNewConnect", "", "plMaxFuseExistingConnect", "", "plMaxFusePermanentConnect", "",
        "plShowOnExtranet", "N"};
    String page = post(join(rest, "method", "savePriceList", "plPriceListId", "", "plPriceListCode", code, "plPriceListNameInternal", "Lista"));
    String id = single("SELECT PRICE_LIST_ID FROM ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_CODE = ?", code);
    // After the reload, the list box offers the new list, with its id as the value and its code as
    // the text.
    assertTrue(page.contains("<option value=\"" + id + "\">" + code + "</option>"));
    post(join(rest, "method", "savePriceList", "plPriceListId", id, "plPriceListCode", code, "plPriceListNameInternal", "Ändrad"));
    assertEquals("Ändrad", single("SELECT PRICE_LIST_NAME_INTERNAL FROM ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_ID = ?", id));
    assertTrue(post(join(rest, "method", "savePriceList", "plPriceListId", "", "plPriceListCode", "", "plPriceListNameInternal", "x"))
        .contains("Prislistekod måste anges"));

    // Both ids are posted: plPriceListId keeps the list on the page, and plePriceListId links the
    // element to the list.
    String[] element = {"plPriceListId", id, "plePriceListId", id, "pleStartDate", "2024-01-01", "pleEndDate", "", "pleFuse", "16",
        "pleUnitId", "1", "plePeriodId", "1"};
    post(join(element, "method", "savePriceListElement", "plePriceListElementId", "", "pleElementTypeId", "1", "plePrice", "12.5"));
    // Elements of types 1 and 2. After type 1 is deleted, one element must remain.
    post(join(element, "method", "savePriceListElement", "plePriceListElementId", "", "pleElementTypeId", "2", "plePrice", "3"));
    String elementId = single("SELECT PRICE_LIST_ELEMENT_ID FROM ANLADM.INFO_PRICE_LIST_ELEMENT WHERE PRICE_LIST_ID = ? AND ELEMENT_TYPE_ID = '1'", id);
    post(join(element, "method", "savePriceListElement", "plePriceListElementId", elementId, "pleElementTypeId", "1", "plePrice", "14"));
    // CAST AS INT makes the comparison with "14" independent of the column's decimal places.
    assertEquals("14", single("SELECT CAST(PRICE AS INT) FROM ANLADM.INFO_PRICE_LIST_ELEMENT WHERE PRICE_LIST_ELEMENT_ID = ?", elementId));
    assertTrue(post(join(element, "method", "savePriceListElement", "plePriceListElementId", "", "pleElementTypeId", "", "plePrice", "1"))
        .contains("Prisvariabeltyp måste anges"));
    post(join(element, "method", "deletePriceListElement", "plePriceListElementId", elementId));
    assertEquals("1", single("SELECT COUNT(*) FROM ANLADM.INFO_PRICE_LIST_ELEMENT WHERE PRICE_LIST_ID = ?", id));
    // The list is deleted only after its elements.
    post("method", "deletePriceList", "plPriceListId", id);
    assertNull(single("SELECT PRICE_LIST_ID FROM ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_ID = ?", id));
  }

  /** Grid price areas (the user gives the id) and the concession areas of one (an unknown area is created). */
  @Test
  public void aGridPriceAreaIsSavedWithAConcessionAreaAndDeleted() throws Exception {
    // The user gives the id here. It is 31000 plus nanoTime % 900, which normally lies between
    // 31000 and 31899.
    String id = String.valueOf(31000 + System.nanoTime() % 900);
    String[] rest = {"gpaGridPriceAreaName", "Område", "gpaStartDate", "2024-01-01", "gpaEndDate", ""};
    post(join(rest, "method", "saveGridPriceArea", "gpaGridPriceAreaId", id, "gpaGridPriceAreaCode", "N" + id));
    // A second save with the same id changes the code from N to M instead of adding a row.
    post(join(rest, "method", "saveGridPriceArea", "gpaGridPriceAreaId", id, "gpaGridPriceAreaCode", "M" + id));
    assertEquals("M" + id, single("SELECT GRID_PRICE_AREA_CODE FROM ANLADM.INFO_GRID_PRICE_AREA WHERE GRID_PRICE_AREA_ID = ?", id));
    assertTrue(post(join(rest, "method", "saveGridPriceArea", "gpaGridPriceAreaId", id, "gpaGridPriceAreaCode", "")).contains("Area code saknas"));
    // Area "9" + id does not exist, so the save creates it along with the link.
    post("method", "saveConcGridPriceArea", "gpaGridPriceAreaId", id, "conGpaConcArea", "9" + id, "conGpaConcAreaDesc", "Koncession " + id,
        "conGpaStartDate", "2024-01-01", "conGpaEndDate", "");
    assertTrue(post("method", "viewGridPriceArea").contains("Koncession " + id));
    // The link's own id is what the delete takes, and the link goes before its grid price area.
    String link = single("SELECT CONC_AREA_GRID_PRICE_AREA_ID FROM ANLADM.INFO_CONC_AREA_GRID_PRICE_AREA WHERE GRID_PRICE_AREA_ID = ?", id);
    post("method", "deleteConcGridPriceArea", "conGpaConcAreaGridPriceAreaID", link);
    post("method", "deleteGridPriceArea", "gpaGridPriceAreaId", id);
    assertNull(single("SELECT GRID_PRICE_AREA_ID FROM ANLADM.INFO_GRID_PRICE_AREA WHERE GRID_PRICE_AREA_ID = ?", id));
  }

  /** A concession area given without number is created (numbered from the sequence) and the link points to it. */
  @Test
  public void aConcessionAreaWithoutNumberIsCreatedForTheLink() throws Exception {
    String desc = "Ny koncession " + stamp();
    // An empty concession area number makes the save create a numbered area. The query finds it
    // again by its stamped description.
    post("method", "saveConcGridPriceArea", "gpaGridPriceAreaId", "53001", "conGpaConcArea", "", "conGpaConcAreaDesc", desc,
        "conGpaStartDate", "2024-01-01", "conGpaEndDate", "");
    assertEquals("53001", single("SELECT L.GRID_PRICE_AREA_ID FROM ANLADM.INFO_CONC_AREA_GRID_PRICE_AREA L"
        + " JOIN ANLADM.INFO_INST_CONCESSION_AREA A ON A.CONCESSION_AREA = L.CONCESSION_AREA WHERE A.CONCESSION_AREA_DESC = ?", desc));
  }

  /** Product groups: a second new group is accepted (the DAO's duplicate check goes by description). */
  @Test
  public void productGroupsAreAddedRenamedAndDeleted() throws Exception {
    String name = "Grupp " + stamp();
    post("method", "savePriceListProductGroup", "pgProductGroupID", "", "pgProductGroupDesc", name);
    post("method", "savePriceListProductGroup", "pgProductGroupID", "", "pgProductGroupDesc", name + " B");
    String id = single("SELECT GROUP_ID FROM ANLADM.INFO_PRODUCT_GROUP WHERE GROUP_DESC = ?", name);
    // A repeated description is refused with the duplicate message.
    assertTrue(post("method", "savePriceListProductGroup", "pgProductGroupID", "", "pgProductGroupDesc", name).contains("Det finns redan en Product Group"));
    // An empty description also ends on the duplicate message.
    assertTrue(post("method", "savePriceListProductGroup", "pgProductGroupID", "", "pgProductGroupDesc", "").contains("Det finns redan en Product Group"));
    post("method", "savePriceListProductGroup", "pgProductGroupID", id, "pgProductGroupDesc", name + " C");
    assertEquals(name + " C", single("SELECT GROUP_DESC FROM ANLADM.INFO_PRODUCT_GROUP WHERE GROUP_ID = ?", id));
    post("method", "deletePriceListProductGroup", "pgProductGroupID", id);
    assertNull(single("SELECT GROUP_DESC FROM ANLADM.INFO_PRODUCT_GROUP WHERE GROUP_ID = ?", id));
  }

  /** Time divisions and their meter functions (the list joins ANLADM.INFO_FUNCTIONS as "if"). */
  @Test
  public void aTimeDivisionGetsAFunctionAndIsDeleted() throws Exception {
    String code = "D" + stamp();
    String[] rest = {"ptdTimeDivisionName", "Tid", "ptdNoOfPeriods", "2", "ptdCounterCodeNN_HL", "HL", "ptdCounterCodeNN_LL", "LL"};
    post(join(rest, "method", "saveProductTimeDivision", "ptdTimeDivisionId", "", "ptdTimeDivisionCode", code));
    post(join(rest, "method", "saveProductTimeDivision", "ptdTimeDivisionId", "", "ptdTimeDivisionCode", "X" + code));
    String id = single("SELECT TIME_DIVISION_ID FROM ANLADM.INFO_PRODUCT_TIME_DIVISION WHERE TIME_DIVISION_CODE = ?", code);
    // A new time division with a code that is already used gets the duplicate-code message.
    assertTrue(post(join(rest, "method", "saveProductTimeDivision", "ptdTimeDivisionId", "", "ptdTimeDivisionCode", code))
        .contains("Det finns redan en Tidsindelningstyp med koden: " + code));
    post(join(rest, "method", "saveProductTimeDivision", "ptdTimeDivisionId", id, "ptdTimeDivisionCode", code + "Y"));
    assertEquals(code + "Y", single("SELECT TIME_DIVISION_CODE FROM ANLADM.INFO_PRODUCT_TIME_DIVISION WHERE TIME_DIVISION_ID = ?", id));
    // A function is created with the stamped code as its id, then linked to the time division.
    post("method", "saveFunctions", "FFunctionId", code, "FFunctionDesc", "Funktion " + code);
    assertTrue(post("method", "saveProductTimeDivisionFunc", "ptdTimeDivisionId", id, "ptdFunctionID", code).contains("Funktion " + code));
    post("method", "deleteProductTimeDivisionFunc", "ptdTimeDivisionId", id, "ptdFunctionID", code);
    assertNull(single("SELECT FUNCTION_ID FROM ANLADM.PRODUCT_TIME_DIVISION_FUNC WHERE TIME_DIVISION_ID = ?", id));
    post("method", "deleteProductTimeDivision", "ptdTimeDivisionId", id);
    assertNull(single("SELECT TIME_DIVISION_ID FROM ANLADM.INFO_PRODUCT_TIME_DIVISION WHERE TIME_DIVISION_ID = ?", id));
  }

  /** Fuses: the list's ORDER BY on alias products (driver rewrite); a ticked box is stored as Y. */
  @Test
  public void fusesAreListedSavedAndDeleted() throws Exception {
    String fuse = stamp();
    // A ticked box posts "on" and is stored as Y. The second fuse sends no fuActive at all and is
    // stored as N.
    post("method", "saveFuse", "fuFuse", fuse, "fuFuseDesc", "Säkring " + fuse, "fuActive", "on");
    post("method", "saveFuse", "fuFuse", fuse + "A", "fuFuseDesc", "Säkring " + fuse + "A");
    assertEquals("Y", single("SELECT ACTIVE FROM ANLADM.INFO_FUSE WHERE FUSE = ?", fuse));
    assertEquals("N", single("SELECT ACTIVE FROM ANLADM.INFO_FUSE WHERE FUSE = ?", fuse + "A"));
    String page = post("method", "viewFuse");
    // On the list, the fuse must come before the same value with A appended.
    assertTrue(page.indexOf("value=\"" + fuse + "\"") < page.indexOf("value=\"" + fuse + "A\""));
    assertTrue(post("method", "saveFuse", "fuFuse", fuse, "fuFuseDesc", "").contains("Beskrivning måste anges"));
    post("method", "deleteFuse", "fuFuse", fuse + "A");
    assertNull(single("SELECT FUSE FROM ANLADM.INFO_FUSE WHERE FUSE = ?", fuse + "A"));
  }

  /**
   * Post codes: saved through the installations' post codes and listed from the customers'
   * register; with the WMS internal customer database (this host's setting) the code does not
   * delete them.
   */
  @Test
  public void postCodesAreSavedAndSearched() throws Exception {
    // A post code from 80000 up to 99998.
    String code = String.valueOf(80000 + System.nanoTime() % 19999);
    post("method", "savePostCode", "apcPostCode", code, "apcPostAddress", "Provby");
    post("method", "savePostCode", "apcPostCode", code + "1", "apcPostAddress", "Provby");
    // The third save changes the address of the first code, and both the customer and the
    // installation post-code tables must show it.
    post("method", "savePostCode", "apcPostCode", code, "apcPostAddress", "Provstad");
    assertEquals("Provstad", single("SELECT POSTADDRESS FROM KUNDADM.INFO_ADDRESS_POSTCODE WHERE POSTCODE = ?", code));
    assertEquals("Provstad", single("SELECT POSTADDRESS FROM ANLADM.INFO_INSTALLATION_POSTCODE WHERE POSTCODE = ?", code));
    assertTrue(post("method", "searchPostCode", "apcPostCode", code, "apcPostAddress", "").contains("Provstad"));
    // With an empty address, the form comes back, containing saveInstPostCode, instead of a save.
    assertTrue(post("method", "savePostCode", "apcPostCode", code, "apcPostAddress", "").contains("saveInstPostCode"));
    // The delete ends on the error page, and the row is still there afterwards.
    assertTrue(post("method", "deletePostCode", "apcPostCode", code, "apcPostAddress", "Provstad").contains("Ett fel uppstod"));
    assertEquals("Provstad", single("SELECT POSTADDRESS FROM KUNDADM.INFO_ADDRESS_POSTCODE WHERE POSTCODE = ?", code));
  }

  /** Consumption patterns (the meter data schema's Consmpt_Patt_Pkg functions). */
  @Test
  public void aConsumptionPatternIsNumberedChangedAndDeleted() throws Exception {
    String name = "Profil " + stamp();
    // Twelve monthly shares that add up to 1.0: 8 × 0.1 + 4 × 0.05.
    String[] months = {"month1", "0.1", "month2", "0.1", "month3", "0.1", "month4", "0.1", "month5", "0.05", "month6", "0.05",
        "month7", "0.05", "month8", "0.05", "month9", "0.1", "month10", "0.1", "month11", "0.1", "month12", "0.1"};
    post(join(months, "method", "saveConsmptPatt", "idConsmptPatt", "", "name", name));
    post(join(months, "method", "saveConsmptPatt", "idConsmptPatt", "", "name", name + " B"));
    String id = single("SELECT ID_CONSMPT_PATT FROM MATVADM.CONSMPT_PATT_VW WHERE NAME = ?", name);
    assertTrue(Integer.parseInt(id) >= 31000);
    assertTrue(post(join(months, "method", "saveConsmptPatt", "idConsmptPatt", id, "name", name + " C")).contains("value=\"" + name + " C\""));
    assertEquals(name + " C", single("SELECT NAME FROM MATVADM.CONSMPT_PATT_VW WHERE ID_CONSMPT_PATT = ?", id));
    // months[1] is the value of month1. Emptying it makes the save fail, and no pattern D is
    // stored.
    months[1] = "";
    assertTrue(post(join(months, "method", "saveConsmptPatt", "idConsmptPatt", "", "name", name + " D")).contains(CONSMPT_REFUSAL));
    assertNull(single("SELECT ID_CONSMPT_PATT FROM MATVADM.CONSMPT_PATT_VW WHERE NAME = ?", name + " D"));
    post("method", "deleteConsmptPatt", "idConsmptPatt", id);
    assertNull(single("SELECT NAME FROM MATVADM.CONSMPT_PATT_VW WHERE ID_CONSMPT_PATT = ?", id));
  }

  /**
   * Consumption patterns are refused through the general error page, not through a field message.
   */
  private static final String CONSMPT_REFUSAL = "Ett fel uppstod";

  /** The help document: checked in (a multipart post), then a new version, and opened. */
  @Test
  public void theHelpDocumentIsCheckedInAndOpened() throws Exception {
    // A separate client with its own cookies, signed in below, because the upload needs a
    // multipart body built by hand.
    java.net.http.HttpClient http = java.net.http.HttpClient.newBuilder().cookieHandler(new java.net.CookieManager()).build();
    String base = FocusHost.base();
    String path = base + "/KSS/management?method=viewHelpDocumentForm";
    // The GET opens a session, and the credentials post then signs it in for this client only.
    http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(path)).GET().build(), java.net.http.HttpResponse.BodyHandlers.ofString());
    http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(java.net.http.HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action")).build(),
        java.net.http.HttpResponse.BodyHandlers.ofString());
    // The highest existing document id, or null when there is none. Null is posted as an empty
    // documentId, while a found id is sent with the upload.
    String documentId = single("SELECT MAX(DOCUMENT_ID) FROM ARENDEADM.FOCUS_HELP_DOCUMENT WHERE DOCUMENT_ID <> ?", "x");
    String text = "Hjälp " + stamp();
    String boundary = "helpdocument" + stamp();
    // Three parts: the method, the document id, and the file part with its file name and
    // text/plain content.
    String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\nsaveHelpDocument\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"documentId\"\r\n\r\n" + (documentId == null ? "" : documentId) + "\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"hjalp.txt\"\r\nContent-Type: text/plain\r\n\r\n"
        + text + "\r\n--" + boundary + "--\r\n";
    String page = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(base + "/KSS/helpDocument"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(java.net.http.HttpRequest.BodyPublishers.ofString(body, java.nio.charset.StandardCharsets.UTF_8)).build(),
        java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    // After the save, the highest id must be the one the reply page names.
    String id = single("SELECT MAX(DOCUMENT_ID) FROM ARENDEADM.FOCUS_HELP_DOCUMENT WHERE DOCUMENT_ID <> ?", "x");
    assertTrue(page.contains("Dokument " + id));
    // getFile must return exactly the uploaded text, read as UTF-8.
    String file = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(base + "/KSS/management?method=getFile")).GET().build(),
        java.net.http.HttpResponse.BodyHandlers.ofString(java.nio.charset.StandardCharsets.UTF_8)).body();
    assertEquals(text, file);
  }

  /**
   * Returns first followed by rest; for example, join({"a", "1"}, "method", "m") gives {"method",
   * "m", "a", "1"}.
   */
  private static String[] join(String[] rest, String... first) {
    String[] all = new String[first.length + rest.length];
    System.arraycopy(first, 0, all, 0, first.length);
    System.arraycopy(rest, 0, all, first.length, rest.length);
    return all;
  }
}
