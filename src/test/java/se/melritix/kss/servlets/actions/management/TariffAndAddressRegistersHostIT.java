/*
 * Drives the management servlet as a browser would: one shared signed-in client posts name and
 * value pairs and reads back the returned page, and single() then checks each stored row in the
 * database. Tests that create rows build codes and names with stamp(), so reruns against the same
 * database do not meet earlier rows. join() puts each request's own method and key fields in front
 * of an array of fields shared across one test. Most tests follow the same sequence: create, look
 * up the new id by its code, change the row by posting that id, post a refused case and check its
 * message, and delete. The counts taken before and after confirm that exactly the intended rows
 * remain.
 */
package se.melritix.kss.servlets.actions.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.fields;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.single;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The tariff and address registers of ManagementAction (part K3), through the started host
 * as the user kss: countries, fuse class alternatives, categories and suffixes, a tariff's price
 * lists and alternative tariffs, price periods, product price lists, a price list's concession
 * areas, product validation and special addresses; what each stores is read back from H2.
 */
public class TariffAndAddressRegistersHostIT {

  /**
   * Signed in once for the class; every test posts through this session.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/management?method=dispatch&dispatchPage=registers", "kss", "kss");
  }

  /**
   * The last six digits of System.nanoTime(), zero-padded; nanoTime 12345678901 gives "678901" and
   * 1234 gives "001234". A negative nanoTime gives a minus sign instead.
   */
  private static String stamp() {
    return String.format("%06d", System.nanoTime() % 1000000);
  }

  /**
   * Arguments alternate name and value, and each post goes to /KSS/management.
   */
  private static String post(String... namesAndValues) throws Exception {
    return browser.post("/KSS/management", fields(namesAndValues)).body();
  }

  /** Countries: the customer database's view lists them (and the list box); the name searches by its start. */
  @Test
  public void countriesAreListedAndSearched() throws Exception {
    // The country view without a search shows both the table rows and the country list box.
    String page = browser.get("/KSS/management?method=viewCountryCode").body();
    assertTrue(page.contains("<td>SE</td><td>Sverige</td>") && page.contains("<td>NO</td><td>Norge</td>"));
    assertTrue(page.contains("<option value=\"FI\">Finland</option>"));
    // Searching by the name start "no" keeps Norge and drops Sverige.
    page = post("method", "viewCountryCode", "accCountryCode", "", "accCountryName", "no");
    assertTrue(page.contains("Norge") && !page.contains("<td>Sverige</td>"));
  }

  /** A fuse class's alternatives (numbered, changed, refused without grid price area, deleted), its category and the suffixes. */
  @Test
  public void fuseClassAlternativesCategoriesAndSuffixesAreKept() throws Exception {
    // Fields every alternative post of fuse class 53001 shares; the varying ones are put in front
    // by join.
    String[] rest = {"fcaFuseClassId", "53001", "fcaStartDate", "2024-01-01", "fcaEndDate", "", "fcaConsumptionOperator", ">"};
    // Two alternatives are created and one is deleted below, so the count at the end must be one
    // more than this.
    int before = Integer.parseInt(single("SELECT COUNT(*) FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ID = ?", "53001"));
    post(join(rest, "method", "updateOrCreateFuseClassAlternative", "fcaFuseClassAlternativeId", "", "fcaGridPriceAreaId", "53001",
        "fcaAlternativeFuseClassId", "96020", "fcaConsumptionBreakpoint", "20000"));
    post(join(rest, "method", "updateOrCreateFuseClassAlternative", "fcaFuseClassAlternativeId", "", "fcaGridPriceAreaId", "53001",
        "fcaAlternativeFuseClassId", "96025", "fcaConsumptionBreakpoint", "40000"));
    // The highest id for 53001 is taken to be the second alternative just created; it is the one
    // changed and later deleted.
    String id = single("SELECT MAX(FUSE_CLASS_ALTERNATIVE_ID) FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ID = ?", "53001");
    // Posting that id changes the row instead of adding one, and the returned form shows the new
    // breakpoint.
    assertTrue(post(join(rest, "method", "updateOrCreateFuseClassAlternative", "fcaFuseClassAlternativeId", id, "fcaGridPriceAreaId", "53001",
        "fcaAlternativeFuseClassId", "96020", "fcaConsumptionBreakpoint", "25000")).contains("value=\"25000\""));
    assertEquals("25000", single("SELECT CONSUMPTION_BREAKPOINT FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ALTERNATIVE_ID = ?", id));
    // An empty grid price area gives the error message; the final count shows no row was added.
    assertTrue(post(join(rest, "method", "updateOrCreateFuseClassAlternative", "fcaFuseClassAlternativeId", "", "fcaGridPriceAreaId", "",
        "fcaAlternativeFuseClassId", "96020", "fcaConsumptionBreakpoint", "1")).contains("Fel när alternativ säkringsklass skulle uppdateras"));
    // The second alternative is deleted; the first one stays, which gives the count of before + 1.
    post("method", "deleteFuseClassAlternative", "fcaFuseClassAlternativeId", id, "fcaFuseClassId", "53001");
    assertNull(single("SELECT FUSE_CLASS_ID FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ALTERNATIVE_ID = ?", id));
    assertEquals(String.valueOf(before + 1), single("SELECT COUNT(*) FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ID = ?", "53001"));

    // A name unique to this run; id "0" creates a new suffix.
    String name = "Suffix " + stamp();
    post("method", "saveFuseClassSuffix", "id", "0", "name", name);
    post("method", "saveFuseClassSuffix", "id", "0", "name", name + " B");
    // Looked up before the rename below, since the name it is found by changes with it.
    String suffix = single("SELECT SUFFIX_ID FROM ANLADM.INFO_FUSE_CLASS_SUFFIX WHERE SUFFIX_DESC = ?", name);
    assertTrue(post("method", "saveFuseClassSuffix", "id", suffix, "name", name + " C").contains("value=\"" + name + " C\""));
    // An empty name is refused with a general error page.
    assertTrue(post("method", "saveFuseClassSuffix", "id", "0", "name", "").contains("Ett fel uppstod"));
    // The fuse class category of 53001 now points to the renamed suffix.
    post("method", "updateOrCreateFuseClassCathegory", "fcaFuseClassId", "53001", "cathegorySuffixId", suffix);
    assertEquals(suffix, single("SELECT SUFFIX_ID FROM ANLADM.INFO_FUSE_CLASS_CATEGORY WHERE FUSE_CLASS_ID = ?", "53001"));
    // Only suffix "B" is deleted; the renamed suffix stays, in use by the category.
    post("method", "deleteFuseClassSuffix", "id", single("SELECT SUFFIX_ID FROM ANLADM.INFO_FUSE_CLASS_SUFFIX WHERE SUFFIX_DESC = ?", name + " B"));
    assertNull(single("SELECT SUFFIX_ID FROM ANLADM.INFO_FUSE_CLASS_SUFFIX WHERE SUFFIX_DESC = ?", name + " B"));
  }

  /** A tariff's price list and alternative tariff: saved, then each ended by a new one; an alternative without tariff is refused. */
  @Test
  public void aTariffGetsPriceListsAndAlternativeTariffs() throws Exception {
    // An empty product id makes saveTariff create the tariff; its id is then found by the stamped
    // code.
    String code = "T" + stamp();
    post("method", "saveTariff", "prProductId", "", "prProductCode", code, "prProductNameInternal", "Tariff", "prProductNameExternal", "",
        "prDebitSystemId", "1", "prTimeDivisionId", "", "prGroupId", "", "prStartDate", "2024-01-01", "prEndDate", "",
        "prEndDateNewContract", "", "noMoveLetter", "false");
    String tariff = single("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_CODE = ?", code);
    assertTrue(browser.get("/KSS/management?method=getActivePriceList&tfTariffId=" + tariff).body().contains("för tariff " + tariff));
    // The tariff id goes under three field names, one for each part of the page, and all of them
    // travel with each price list post.
    String[] price = {"tfTariffId", tariff, "prProductId", tariff, "tplTariffId", tariff, "tplPriceListId", "31000", "tplStartDate", "2024-01-01",
        "tplMinFuseThreePhase", "10", "tplMaxFuseThreePhase", "25", "tplMaxFuseSinglePhase", "16", "tplShowOnExtranet", "Y"};
    // An empty price list row id creates the tariff's first price list.
    post(join(price, "method", "saveTariffPriceList", "tplTariffPriceListId", "", "tplEndDate", ""));
    // Read while the tariff still has just this one price list row.
    String first = single("SELECT TARIFF_PRICE_LIST_ID FROM ANLADM.INFO_TARIFF_PRICE_LIST WHERE TARIFF_ID = ?", tariff);
    // newTariffPriceList only shows the form for a following price list; nothing is stored until
    // the save below.
    assertTrue(post(join(price, "method", "newTariffPriceList", "tplTariffPriceListId", first, "tplEndDate", "")).contains("Ny prislista för tariff"));
    // With newTariffPriceList Y, one post ends the first list on 2024-12-31 and adds list 31001
    // from 2025-01-01, with its own *New fuse limits.
    post(join(price, "method", "saveTariffPriceList", "newTariffPriceList", "Y", "tplTariffPriceListId", first, "tplEndDate", "2024-12-31",
        "tplPriceListIdNew", "31001", "tplStartDateNew", "2025-01-01", "tplEndDateNew", "", "tplMinFuseThreePhaseNew", "10",
        "tplMaxFuseThreePhaseNew", "35", "tplMaxFuseSinglePhaseNew", "16", "tplShowOnExtranetNew", "N"));
    assertEquals("2024-12-31", single("SELECT TO_CHAR(END_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_TARIFF_PRICE_LIST WHERE TARIFF_PRICE_LIST_ID = ?", first));
    // The active price list page now shows 31001.
    assertTrue(browser.get("/KSS/management?method=getActivePriceList&tfTariffId=" + tariff).body().contains("name=\"tplPriceListId\" value=\"31001\""));

    // Fields shared by every alternative tariff post for this tariff, all with start date
    // 2024-01-01.
    String[] alt = {"tfTariffId", tariff, "prProductId", tariff, "taTariffId", tariff, "taStartDate", "2024-01-01", "taConsumptionOperator", ">"};
    // Together with the count of 2 below, these two saves with the same start date are expected to
    // leave one row, holding 31006.
    post(join(alt, "method", "saveAlternativeTariff", "taEndDate", "", "taAlternativeTariffId", "31005", "taConsumptionBreakPoint", "8000"));
    post(join(alt, "method", "saveAlternativeTariff", "taEndDate", "", "taAlternativeTariffId", "31006", "taConsumptionBreakPoint", "9000"));
    assertEquals("31006", single("SELECT ALTERNATIVE_TARIFF_ID FROM ANLADM.INFO_TARIFF_ALTERNATIVE WHERE TARIFF_ID = ?", tariff));
    // An empty alternative tariff is refused with its message.
    assertTrue(post("method", "saveAlternativeTariff", "tfTariffId", tariff, "taTariffId", tariff, "taStartDate", "2024-02-01",
        "taAlternativeTariffId", "", "taConsumptionBreakPoint", "1", "taConsumptionOperator", "<").contains("Alternativ tariff måste anges"));
    // Ends 31006 on 2024-12-31 and adds 31007 from 2025-01-01 in one post; that makes the two rows
    // counted next.
    post(join(alt, "method", "saveAlternativeTariff", "newAlternativeTariff", "Y", "taEndDate", "2024-12-31", "taAlternativeTariffId", "31006",
        "taConsumptionBreakPoint", "9000", "taAlternativeTariffIdNew", "31007", "taStartDateNew", "2025-01-01", "taEndDateNew", "",
        "taConsumptionBreakPointNew", "12000", "taConsumptionOperatorNew", "<"));
    assertEquals("2", single("SELECT COUNT(*) FROM ANLADM.INFO_TARIFF_ALTERNATIVE WHERE TARIFF_ID = ?", tariff));
    // The active page now offers 31007.
    assertTrue(browser.get("/KSS/management?method=getActivePriceList&tfTariffId=" + tariff).body().contains("name=\"taAlternativeTariffId\" value=\"31007\""));
  }

  /** Price periods: numbered, changed, an empty one refused (it matches every period), deleted. */
  @Test
  public void pricePeriodsAreNumberedChangedAndDeleted() throws Exception {
    // Two periods in time division 1: this code and the same code with "L" appended.
    String code = "P" + stamp();
    post("method", "savePriceListPricePeriod", "ppPeriodId", "", "ppPeriodCode", code, "ppPeriodDesc", "Höglast", "ppTimeDivID", "1", "ppComments", "");
    post("method", "savePriceListPricePeriod", "ppPeriodId", "", "ppPeriodCode", code + "L", "ppPeriodDesc", "Låglast", "ppTimeDivID", "1", "ppComments", "");
    String id = single("SELECT PERIOD_ID FROM ANLADM.PRODUCT_PRICE_VARIABLE_PERIOD WHERE PERIOD_CODE = ?", code);
    // Posting the found id changes the description, and the returned form shows it.
    assertTrue(post("method", "savePriceListPricePeriod", "ppPeriodId", id, "ppPeriodCode", code, "ppPeriodDesc", "Höglast vinter", "ppTimeDivID", "1",
        "ppComments", "").contains("value=\"Höglast vinter\""));
    // A period with every field empty is refused with the duplicate message, not a missing-field
    // one.
    assertTrue(post("method", "savePriceListPricePeriod", "ppPeriodId", "", "ppPeriodCode", "", "ppPeriodDesc", "", "ppTimeDivID", "", "ppComments", "")
        .contains("Det finns redan en Product Price"));
    // Only the first period is deleted; the "L" period is still there, as checked next.
    post("method", "deletePriceListPricePeriod", "ppPeriodId", id);
    assertNull(single("SELECT PERIOD_CODE FROM ANLADM.PRODUCT_PRICE_VARIABLE_PERIOD WHERE PERIOD_ID = ?", id));
    assertEquals("Låglast", single("SELECT PERIOD_DESC FROM ANLADM.PRODUCT_PRICE_VARIABLE_PERIOD WHERE PERIOD_CODE = ?", code + "L"));
  }

  /** Product price lists of the price variables of product 53001 and their prices; a price needs its list. */
  @Test
  public void productPriceListsKeepTheirPrices() throws Exception {
    // Price fields shared by the price posts: fuse class 53001, price function FAST and price
    // incl. VAT 125.
    String code = "L" + stamp();
    String[] price = {"ppFuseClassID", "53001", "ppStartDate", "2024-01-01", "ppEndDate", "", "ppPriceFunction", "FAST", "ppPriceInclVAT", "125"};
    // Two lists in grid price area 53001, one for price variable 53001 and one for 53002.
    post("method", "saveProductPriceList", "pplPriceListID", "", "pplPriceVariableID", "53001", "pplGridPriceAreaID", "53001",
        "pplPriceListCode", code, "pplPriceListDesc", "Fast");
    post("method", "saveProductPriceList", "pplPriceListID", "", "pplPriceVariableID", "53002", "pplGridPriceAreaID", "53001",
        "pplPriceListCode", code + "E", "pplPriceListDesc", "Energi");
    String id = single("SELECT PRICE_LIST_ID FROM ANLADM.PRODUCT_PRICE_LIST WHERE PRICE_LIST_CODE = ?", code);
    // The same code again with no id is refused, and the message names the code.
    assertTrue(post("method", "saveProductPriceList", "pplPriceListID", "", "pplPriceVariableID", "53001", "pplGridPriceAreaID", "53001",
        "pplPriceListCode", code, "pplPriceListDesc", "Fast").contains("Det finns redan en Prislista med koden: " + code));
    // With its id the list is changed, so the description becomes "Fast avgift".
    post("method", "saveProductPriceList", "pplPriceListID", id, "pplPriceVariableID", "53001", "pplGridPriceAreaID", "53001",
        "pplPriceListCode", code, "pplPriceListDesc", "Fast avgift");
    assertEquals("Fast avgift", single("SELECT PRICE_LIST_DESC FROM ANLADM.PRODUCT_PRICE_LIST WHERE PRICE_LIST_ID = ?", id));
    // An empty price id creates a price on the list; the returned page contains N53001.
    assertTrue(post(join(price, "method", "saveProductPrice", "pplPriceListID", id, "ppPriceID", "", "ppPrice", "100")).contains("N53001"));
    // The list has one price at this point, so this lookup is unambiguous.
    String priceId = single("SELECT PRICE_ID FROM ANLADM.PRODUCT_PRICE WHERE PRICE_LIST_ID = ?", id);
    post(join(price, "method", "saveProductPrice", "pplPriceListID", id, "ppPriceID", priceId, "ppPrice", "110"));
    // Cast to INT so that the stored 110 compares as "110", without decimals.
    assertEquals("110", single("SELECT CAST(PRICE AS INT) FROM ANLADM.PRODUCT_PRICE WHERE PRICE_ID = ?", priceId));
    // A price without a list is refused with its message.
    assertTrue(post(join(price, "method", "saveProductPrice", "pplPriceListID", "", "ppPriceID", "", "ppPrice", "1"))
        .contains("Produkt priset måste tillhöra en Prislista"));
    // The price is deleted before its list, and each deletion is checked separately.
    post("method", "deleteProductPrice", "ppPriceID", priceId);
    assertNull(single("SELECT PRICE FROM ANLADM.PRODUCT_PRICE WHERE PRICE_ID = ?", priceId));
    post("method", "deleteProductPriceList", "pplPriceListID", id);
    assertNull(single("SELECT PRICE_LIST_CODE FROM ANLADM.PRODUCT_PRICE_LIST WHERE PRICE_LIST_ID = ?", id));
  }

  /** A price list's concession areas: added, ended (the list shows the open ones), refused without area, deleted. */
  @Test
  public void aPriceListGetsConcessionAreas() throws Exception {
    // An empty list id makes savePriceList create the list; its id is then found by the stamped
    // code.
    String code = "C" + stamp();
    post("method", "savePriceList", "plPriceListId", "", "plPriceListCode", code, "plPriceListNameInternal", "Lista", "plPriceListNameId", "",
        "plStartDate", "2024-01-01", "plEndDate", "", "plParentPriceListId", "", "plParentTypeId", "", "plFixedChargeTypeId", "", "plNoOfCounters", "1",
        "plMaxFuseNewConnect", "", "plMaxFuseExistingConnect", "", "plMaxFusePermanentConnect", "", "plShowOnExtranet", "N");
    String list = single("SELECT PRICE_LIST_ID FROM ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_CODE = ?", code);
    // The list id goes under both field names, and the start date is shared by every area post.
    String[] keys = {"plcaPriceListId", list, "plPriceListId", list, "plcaStartDate", "2024-01-01"};
    post(join(keys, "method", "savePriceListConcessionArea", "plcaConcessionArea", "K1", "plcaEndDate", ""));
    // After K1 and K2 are added, the page lists both open areas and the list's code.
    String page = post(join(keys, "method", "savePriceListConcessionArea", "plcaConcessionArea", "K2", "plcaEndDate", ""));
    assertTrue(page.contains("<td>K1") && page.contains("<td>K2") && page.contains(code));
    // Posting K2 again with an end date stores that date, as read back below, and K2 leaves the
    // list of open areas. The count of 1 after K1 is deleted shows no second K2 row was added.
    page = post(join(keys, "method", "savePriceListConcessionArea", "plcaConcessionArea", "K2", "plcaEndDate", "2024-06-30"));
    assertFalse(page.contains("<td>K2"));
    assertEquals("2024-06-30", single("SELECT TO_CHAR(END_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_PRICE_LIST_CONC_AREA WHERE CONCESSION_AREA = 'K2' AND PRICE_LIST_ID = ?", list));
    // An empty concession area is refused with its message.
    assertTrue(post(join(keys, "method", "savePriceListConcessionArea", "plcaConcessionArea", "", "plcaEndDate", "")).contains("Koncessionsområde måste anges"));
    // Deletes K1, leaving only K2's ended row.
    post(join(keys, "method", "deletePriceListConcessionArea", "plcaConcessionArea", "K1"));
    assertEquals("1", single("SELECT COUNT(*) FROM ANLADM.INFO_PRICE_LIST_CONC_AREA WHERE PRICE_LIST_ID = ?", list));
  }

  /** Product validation of product 53001: numbered, changed, refused without grid price area, deleted. */
  @Test
  public void aProductsValidationsAreKept() throws Exception {
    // The product view is requested first; its page is not checked.
    browser.get("/KSS/management?method=viewProduct");
    // Index 5 holds the grid price area value 53001; rest[5] is blanked below for the refused
    // case.
    String[] rest = {"prProductId", "53001", "pvProductId", "53001", "pvGridPriceAreaId", "53001", "pvSniCode", "", "pvFuseClassId", "53001",
        "pvEndDate", "", "pvEndDateNewContract", "", "pvTemporary", "N", "pvApartment", "N", "pvApartmentFuseExemption", "N"};
    // Two validations are created and one is deleted, so the count at the end must be one more
    // than this.
    String before = single("SELECT COUNT(*) FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_ID = ?", "53001");
    post(join(rest, "method", "saveProductValidation", "pvProductValidationId", "", "pvStartDate", "2024-01-01", "pvPermanent", "Y"));
    String page = post(join(rest, "method", "saveProductValidation", "pvProductValidationId", "", "pvStartDate", "2025-01-01", "pvPermanent", "Y"));
    assertTrue(page.contains("Validering av produkt 53001"));
    // The highest id is the 2025 validation, which is then changed to not permanent.
    String id = single("SELECT MAX(PRODUCT_VALIDATION_ID) FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_ID = ?", "53001");
    post(join(rest, "method", "saveProductValidation", "pvProductValidationId", id, "pvStartDate", "2025-01-01", "pvPermanent", "N"));
    assertEquals("N", single("SELECT PERMANENT FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_VALIDATION_ID = ?", id));
    // From here the grid price area is empty; the save is refused with the general error message.
    rest[5] = "";
    assertTrue(post(join(rest, "method", "saveProductValidation", "pvProductValidationId", "", "pvStartDate", "2026-01-01", "pvPermanent", "N"))
        .contains("Ett oväntat fel uppstod"));
    // The delete goes by validation id, even though rest still has the grid price area blanked.
    post(join(rest, "method", "deleteProductValidation", "pvProductValidationId", id));
    assertNull(single("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_VALIDATION_ID = ?", id));
    assertEquals(String.valueOf(Integer.parseInt(before) + 1), single("SELECT COUNT(*) FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_ID = ?", "53001"));
  }

  /**
   * Special addresses: one with a property designation is saved at once (and listed, in upper
   * case); one without block and plot is refused by the check until the user saves it anyway;
   * changed; a street is required.
   */
  @Test
  public void specialAddressesAreCheckedSavedAndChanged() throws Exception {
    // A stamped street; the register stores it in upper case, so lookups use toUpperCase.
    String street = "Provgatan" + stamp();
    // Address fields shared by every special address post, all in network N1.
    String[] rest = {"installationId", "", "network", "", "customerId", "", "pageId", "", "pdsNetwork", "N1", "pdsStreetNo", "1", "pdsLetter", "",
        "pdsStairs", "", "pdsPostCode", "22100", "pdsPostAddress", "Lund", "pdsCounty", "12", "pdsMunicipality", "1281", "pdsParish", "",
        "pdsXPosition", "", "pdsYPosition", ""};
    // With block and plot given, the address is saved at once, and the form shows street and block
    // in upper case.
    String page = post(join(rest, "method", "saveSpecialAddresses", "pdsPropertySpecialId", "", "pdsStreet", street, "pdsBlock", "stora", "pdsPlot", "1:2"));
    String id = single("SELECT PROPERTY_SPECIAL_ID FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE STREET = ?", street.toUpperCase());
    assertTrue(page.contains("value=\"" + street.toUpperCase() + "\"") && page.contains("value=\"STORA\""));
    // Without block and plot, the check page offers "Spara ändå" and stores nothing, as the null
    // lookup confirms.
    assertTrue(post(join(rest, "method", "saveSpecialAddresses", "pdsPropertySpecialId", "", "pdsStreet", street + "B", "pdsBlock", "", "pdsPlot", ""))
        .contains("Spara ändå"));
    assertNull(single("SELECT PROPERTY_SPECIAL_ID FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE STREET = ?", (street + "B").toUpperCase()));
    // This post carries none of the address fields, so the row it saves can only come from the
    // refused request before it.
    post("method", "saveSpecialAddresses", "addSpecialAddress", "addSpecialAddress");
    assertTrue(single("SELECT PROPERTY_SPECIAL_ID FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE STREET = ?", (street + "B").toUpperCase()) != null);
    // Posting the first address's id changes its street and plot.
    post(join(rest, "method", "saveSpecialAddresses", "pdsPropertySpecialId", id, "pdsStreet", street + "C", "pdsBlock", "STORA", "pdsPlot", "1:3"));
    assertEquals("1:3", single("SELECT PLOT FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE PROPERTY_SPECIAL_ID = ?", id));
    // An empty street is refused even when block and plot are given.
    assertTrue(post(join(rest, "method", "saveSpecialAddresses", "pdsPropertySpecialId", id, "pdsStreet", "", "pdsBlock", "STORA", "pdsPlot", "1:3"))
        .contains("Gata måste anges"));
    // The list view shows the changed street in upper case.
    assertTrue(browser.get("/KSS/management?method=viewSpecialAddresses").body().contains(street.toUpperCase() + "C"));
  }

  /** Meter makes: this setup's meter make DAO only reads, so the register lists and searches. */
  @Test
  public void meterMakesAreListedAndSearched() throws Exception {
    // The unfiltered list shows the make described "Trefas direktmätare".
    assertTrue(browser.get("/KSS/management?method=viewMeterManuf").body().contains("<td>Trefas direktmätare</td>"));
    // Searching by make code K3 keeps the 53001 row and leaves out 24001.
    String page = post("method", "viewMeterManuf", "mmManufCode", "K3");
    assertTrue(page.contains("<td>53001</td>") && !page.contains("<td>24001</td>"));
  }

  /**
   * Puts first ahead of rest in one new array; join({"a","1"}, "method", "x") gives
   * {"method","x","a","1"}.
   */
  static String[] join(String[] rest, String... first) {
    String[] all = new String[first.length + rest.length];
    System.arraycopy(first, 0, all, 0, first.length);
    System.arraycopy(rest, 0, all, first.length, rest.length);
    return all;
  }
}
