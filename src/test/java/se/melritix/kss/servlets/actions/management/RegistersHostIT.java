/*
 * Drives the management registers end to end through one signed-in client shared by all tests:
 * each test posts forms to /KSS/management, then reads the stored rows back with single and
 * compares them with what it posted. A null from single is taken to mean that no row matched. The
 * tables REGISTERS and NUMBERED describe each register as a row of parameter, table and column
 * names. form turns such a row, a method prefix, a key and a name into the posted fields. Keys and
 * names carry a time-based stamp, so each run writes fresh rows rather than reusing keys from an
 * earlier run.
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
 * The key-and-name registers of ManagementAction, through the started host as the user
 * kss: each (its own action methods, entity bean and DAO) gets two entries, one changed and one
 * deleted, read back from H2, and refuses to blank its name; a changed manufacturer code
 * shows in the list box after the action's cache reload.
 */
public class RegistersHostIT {

  /**
   * Shared by every test in the class and holds the signed-in session, so signIn must run before
   * any test posts through it.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // Signs in once for the whole class as kss, starting from the registers dispatch page.
    browser = FocusHost.signIn("/KSS/management?method=dispatch&dispatchPage=registers", "kss", "kss");
  }

  /** register, key parameter, name parameter, table, key column, name column, extra parameters. */
  private static final String[][] REGISTERS = {
    {"MeterManufCode", "mmcManufCode", "mmcManufName", "ANLADM.INFO_METER_MANUF_CODE", "MANUF_CODE", "MANUF_NAME"},
    {"ClockManufCode", "cmcManufCode", "cmcManufName", "ANLADM.INFO_CLOCK_MANUF_CODE", "MANUF_CODE", "MANUF_NAME"},
    {"TerminalManufCode", "tmcManufCode", "tmcManufName", "ANLADM.INFO_TERMINAL_MANUF_CODE", "MANUF_CODE", "MANUF_NAME"},
    {"CurrentTransfManufCode", "ctmcManufCode", "ctmcManufName", "ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE", "MANUF_CODE", "MANUF_NAME"},
    {"VoltageTransfManufCode", "vtmcManufCode", "vtmcManufName", "ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE", "MANUF_CODE", "MANUF_NAME"},
    {"InstallationReadingMethod", "irmReadingMethod", "irmReadingMethodDesc", "ANLADM.INFO_INST_READING_METHOD", "READING_METHOD", "READING_METHOD_DESC"},
    {"MeasurmentCollector", "mcoMeasurmentCollectorId", "mcoMeasurmentCollectorName", "ANLADM.INFO_MEASURMENT_COLLECTOR", "MEASURMENT_COLLECTOR_ID", "MEASURMENT_COLLECTOR_NAME"},
    {"InstallationConcessionArea", "icaConcessionArea", "icaConcessionAreaDesc", "ANLADM.INFO_INST_CONCESSION_AREA", "CONCESSION_AREA", "CONCESSION_AREA_DESC"},
    {"Network", "nwNetwork", "nwNetworkDesc", "ANLADM.INFO_NETWORK", "NETWORK", "NETWORK_DESC"},
    {"TerminalManuf", "tmManufId", "tmTypeName", "ANLADM.INFO_TERMINAL_MANUF", "MANUF_ID", "TYPE_NAME", "tmManufCode", "53001"},
    {"ClockManuf", "cmManufId", "cmTypeName", "ANLADM.INFO_CLOCK_MANUF", "MANUF_ID", "TYPE_NAME", "cmManufCode", "K3"},
    {"CurrentTransfManuf", "ctmManufId", "ctmTypeName", "ANLADM.INFO_CURRENT_TRANSF_MANUF", "MANUF_ID", "TYPE_NAME", "ctmManufCode", "K3"},
    {"VoltageTransfManuf", "vtmManufId", "vtmTypeName", "ANLADM.INFO_VOLTAGE_TRANSF_MANUF", "MANUF_ID", "TYPE_NAME", "vtmManufCode", "K3"},
    {"InstallationMunicipality", "imuMunicipality", "imuMunicipalityName", "ANLADM.INFO_INST_MUNICIPALITY", "MUNICIPALITY", "MUNICIPALITY_NAME", "imuCounty", "25"},
    {"InstallationParish", "ipParish", "ipParishName", "ANLADM.INFO_INSTALLATION_PARISH", "PARISH", "PARISH_NAME", "ipCounty", "25", "ipMunicipality", "2501"},
    {"NetworkConcessionArea", "ncaConcessionArea", "ncaMeasurmentCollectorId", "ANLADM.INFO_NETWORK_CONCESSION_AREA", "CONCESSION_AREA", "MEASURMENT_COLLECTOR_ID",
        "ncaNetwork", "KT", "ncaOperationCentral", "OC"},
    {"Functions", "FFunctionId", "FFunctionDesc", "ANLADM.INFO_FUNCTIONS", "FUNCTION_ID", "FUNCTION_DESC"},
    {"Counters", "couCounterId", "couCounterCode", "ANLADM.INFO_COUNTERS", "COUNTER_ID", "COUNTER_CODE"},
    {"FunctionCounter", "fcCounterNo", "fcCounterNoDesc", "ANLADM.INFO_FUNCTION_COUNTER", "COUNTERNO", "COUNTERNO_DESC", "fcFunctionId", "K3F"},
  };

  /** The price-list registers, whose new entries get their id from the procedure: register, id, name parameter, table, id, name column, extra. */
  private static final String[][] NUMBERED = {
    {"PriceListNames", "plnPriceListNameId", "plnPriceListName", "ANLADM.INFO_PRICE_LIST_NAMES", "PRICE_LIST_NAME_ID", "PRICE_LIST_NAME"},
    {"PriceListElementUnit", "pleuUnitId", "pleuUnitDesc", "ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT", "UNIT_ID", "UNIT_DESC", "pleuDecimals", "2"},
    {"PriceListElementPeriod", "plepPeriodId", "plepPeriodCode", "ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD", "PERIOD_ID", "PERIOD_CODE", "plepPeriodDesc", "Vinter"},
    {"PriceListElementType", "pletElementTypeId", "pletElementTypeCode", "ANLADM.PRODUCT_PRICE_VARIABLE_TYPE", "TYPE_ID", "TYPE_CODE", "pletElementTypeName", "Fast"},
  };

  @Test
  public void eachPriceListRegisterNumbersChangesAndDeletesItsEntries() throws Exception {
    // The millisecond clock modulo 100000 gives a stamp from 0 to 99999, and the names N<stamp>
    // and M<stamp> let the new row be found again by its name.
    String stamp = String.valueOf(System.currentTimeMillis() % 100000);
    for (String[] r : NUMBERED) {
      // An empty key leaves the id to the action, so the next query finds the new row by its name.
      save(r, "", "N" + stamp);
      String id = single("SELECT " + r[4] + " FROM " + r[3] + " WHERE " + r[5] + " = ?", "N" + stamp);
      // The generated id must parse as an integer of at least 25000; an id that is not numeric
      // fails here with NumberFormatException.
      assertTrue(r[0], Integer.parseInt(id) >= 25000);
      // Saving again under the generated id renames the row, and the response must echo the new
      // name in an input's value attribute.
      assertTrue(r[0], save(r, id, "M" + stamp).contains("value=\"M" + stamp + "\""));
      String name = "SELECT " + r[5] + " FROM " + r[3] + " WHERE " + r[4] + " = ?";
      assertEquals(r[0], "M" + stamp, single(name, id));
      // A save with both the key and the name empty must come back with the red error block.
      assertTrue(r[0], save(r, "", "").contains("<div style=\"color:red\">"));
      // The delete form carries the id and the current name; afterwards the name query must find
      // nothing.
      browser.post("/KSS/management", form(r, "delete", id, "M" + stamp));
      assertNull(r[0], single(name, id));
    }
  }

  @Test
  public void eachRegisterAddsChangesAndDeletesItsEntries() throws Exception {
    // Uses the same 0 to 99999 range; the second key is stamp + 1, so the two rows of a register
    // never share a key.
    long stamp = System.currentTimeMillis() % 100000;
    for (String[] r : REGISTERS) {
      // Network codes are letters only, the others numbers (the DAOs' checks).
      String first = r[0].equals("Network") ? letters(stamp) : String.valueOf(stamp);
      // Example: stamp 4207 gives the keys ECAH and ECAI for Network, and 4207 and 4208 for every
      // other register.
      String second = r[0].equals("Network") ? letters(stamp + 1) : String.valueOf(stamp + 1);
      save(r, first, "Första");
      save(r, second, "Andra");
      // Saving the first key again is an update rather than a third row, so the page and the table
      // must both show the new name while the second row keeps its own.
      String page = save(r, first, "Första ändrad");
      assertTrue(r[0], page.contains("Första ändrad"));
      String name = "SELECT " + r[5] + " FROM " + r[3] + " WHERE " + r[4] + " = ?";
      assertEquals(r[0], "Första ändrad", single(name, first));
      assertEquals(r[0], "Andra", single(name, second));
      // A blank name is refused with the red error block, and the following assertion checks that
      // the stored name did not change.
      assertTrue(r[0], save(r, first, "").contains("<div style=\"color:red\">"));
      assertEquals(r[0], "Första ändrad", single(name, first));
      // Only the second row is deleted; the first row is left in the table.
      Map<String, String> delete = form(r, "delete", second, "Andra");
      browser.post("/KSS/management", delete);
      assertNull(r[0], single(name, second));
    }
  }

  @Test
  public void aSavedManufacturerCodeShowsInTheListBox() throws Exception {
    // The L prefix keeps this code apart from the purely numeric keys that the register test
    // writes to the same table.
    String code = "L" + System.currentTimeMillis() % 100000;
    String page = browser.post("/KSS/management", fields("method", "saveMeterManufCode", "mmcManufCode", code, "mmcManufName", "Listfabrikat")).body();
    // The option must appear in the response to the save itself, with the code as its value and
    // the name as its text.
    assertTrue(page.contains("<option value=\"" + code + "\">Listfabrikat</option>"));
  }

  @Test
  public void aMeterCapacityIsKeptWithItsDecimals() throws Exception {
    // Capacities are keyed by a 0 to 99999 stamp, and the decimals are stored separately.
    String capacity = String.valueOf(System.currentTimeMillis() % 100000);
    browser.post("/KSS/management", fields("method", "saveMeterCapacity", "mcCapacity", capacity, "mcCapacityDecimal", "2"));
    assertEquals("2", single("SELECT CAPACITY_DECIMAL FROM ANLADM.INFO_METER_CAPACITY WHERE CAPACITY = ?", capacity));
    // Appending "1" gives a different key (for example 1234 becomes 12341), so this refused save
    // with empty decimals cannot touch the saved row.
    assertTrue(browser.post("/KSS/management", fields("method", "saveMeterCapacity", "mcCapacity", capacity + "1", "mcCapacityDecimal", "")).body()
        .contains("Decimaler måste anges"));
    browser.post("/KSS/management", fields("method", "deleteMeterCapacity", "mcCapacity", capacity, "mcCapacityDecimal", "2"));
    assertNull(single("SELECT CAPACITY_DECIMAL FROM ANLADM.INFO_METER_CAPACITY WHERE CAPACITY = ?", capacity));
  }

  /** Senders (OracleSenderDAO): two added, one renamed (shown in the list box), one deleted; an empty id is refused. */
  @Test
  public void sendersAreAddedChangedAndDeleted() throws Exception {
    // Example: a clock remainder of 37 gives first = 69137 and second = 69637. first always lies
    // in 69100 to 69499 and second in 69600 to 69999, so the two can never be equal.
    String first = String.valueOf(69100 + System.currentTimeMillis() % 400);
    String second = String.valueOf(Integer.parseInt(first) + 500);
    browser.post("/KSS/management", fields("method", "saveSender", "idSender", first, "name", "Första aktören"));
    browser.post("/KSS/management", fields("method", "saveSender", "idSender", second, "name", "Andra aktören"));
    // Saving first again renames it, and the list box in the response must already show the new
    // name.
    String page = browser.post("/KSS/management", fields("method", "saveSender", "idSender", first, "name", "Ändrad aktör")).body();
    assertTrue(page.contains("<option value=\"" + first + "\">Ändrad aktör</option>"));
    String name = "SELECT NAME FROM MATVADM.SENDER_VW WHERE ID_SENDER = ?";
    assertEquals("Ändrad aktör", single(name, first));
    assertEquals("Andra aktören", single(name, second));
    // An empty id is refused with the numeric-id message and stores nothing.
    assertTrue(browser.post("/KSS/management", fields("method", "saveSender", "idSender", "", "name", "Utan id")).body()
        .contains("Timaktörns id måste vara ett numeriskt värde."));
    browser.post("/KSS/management", fields("method", "deleteSender", "idSender", second, "name", "Andra aktören"));
    assertNull(single(name, second));
  }

  /** A district gets its id from the sequence and can be renamed. */
  @Test
  public void aDistrictIsCreatedAndRenamed() throws Exception {
    // The full millisecond clock goes into the name so that the new row can be found by it.
    String name = "Provdistrikt " + System.currentTimeMillis();
    browser.post("/KSS/management", fields("method", "saveDistrict", "districtId", "", "district", name, "regionId", "1000", "countyCode", "12"));
    // The id that the sequence gave is read back by name from ARENDEADM.DISTRICT.
    String id = single("SELECT DISTRICT_ID FROM ARENDEADM.DISTRICT WHERE DISTRICT = ?", name);
    // The same save also writes ANLADM.INSTALLATION_DISTRICT, keyed by that id and with the name
    // as its description.
    assertEquals(name, single("SELECT DISTRICT_DESC FROM ANLADM.INSTALLATION_DISTRICT WHERE DISTRICT = ?", id));
    // Posting with the id filled in renames the row instead of creating another one.
    browser.post("/KSS/management", fields("method", "saveDistrict", "districtId", id, "district", name + " B", "regionId", "1000", "countyCode", "12"));
    assertEquals(name + " B", single("SELECT DISTRICT FROM ARENDEADM.DISTRICT WHERE DISTRICT_ID = ?", id));
  }

  /**
   * Posts the save form of one register row and returns the page, so callers can check echoed
   * values or the error block.
   */
  private static String save(String[] r, String key, String name) throws Exception {
    return browser.post("/KSS/management", form(r, "save", key, name)).body();
  }

  /**
   * Example: for the InstallationParish row and method "save", it posts
   * method=saveInstallationParish, ipParish=key, ipParishName=name, ipCounty=25 and
   * ipMunicipality=2501.
   */
  private static Map<String, String> form(String[] r, String method, String key, String name) {
    Map<String, String> form = fields("method", method + r[0], r[1], key, r[2], name);
    // Entries from index 6 onward are extra name-value pairs, so a row must have an even length;
    // an odd one would throw ArrayIndexOutOfBoundsException. The put relies on fields returning a
    // mutable map.
    for (int i = 6; i < r.length; i += 2) {
      form.put(r[i], r[i + 1]);
    }
    return form;
  }

  /**
   * Maps each decimal digit to a letter, from 0 as A to 9 as J, so 4207 becomes ECAH and distinct
   * numbers give distinct codes.
   */
  private static String letters(long n) {
    StringBuilder b = new StringBuilder();
    for (char c : String.valueOf(n).toCharArray()) {
      b.append((char) ('A' + (c - '0')));
    }
    return b.toString();
  }
}
