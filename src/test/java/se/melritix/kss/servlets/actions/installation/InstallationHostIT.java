package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2 through the started host (FocusHost), signed in as the KSS try-out user: search an
 * installation and open it, change it on the installation page, show its meter readings (as WMS
 * links to them), register and remove a reading, and show its services; store and change its type;
 * move installations to another servis; the page's lookups (concession areas, municipalities, parishes,
 * tariffs); an installation shown for a case, copied and saved under a new id; the AMM meter status.
 */
public class InstallationHostIT {

  /**
   * One client and its session are shared by all tests. Tests that change stored data put it back
   * or clear it first, so reruns start the same.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/installation?method=dispatch&dispatchPage=installation", "kss", "kss");
    assertEquals(200, kss.lastPage.statusCode());
    assertTrue("the installation page is shown after the login", kss.lastPage.body().contains("saveInstallation"));
  }

  /** The fields of the page's form that posts the given method. */
  private static Map<String, String> form(String html, String method) {
    // The form around the first element whose value is the method. A missing method gives -1 and
    // the substring throws.
    int at = html.indexOf("value=\"" + method + "\"");
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  private static String open(String installationId) throws Exception {
    // The id is appended unescaped, so a caller can add more parameters after it, as
    // "2002&INetwork=E" does.
    return kss.get("/KSS/installation?method=installationCallback&getInstallation=1&newSession=1&IInstallationId="
        + installationId).body();
  }

  /** The try-out installations are found by their id (2002 also by its EAN code) and shown; an unknown id is refused. */
  @Test
  public void searchesAndOpensAnInstallation() throws Exception {
    // Only checks that a street exists, since changesAnInstallation changes 2001's street while it
    // runs.
    assertTrue(form(open("2001"), "saveInstallation").get("IStreet").length() > 0);
    Map<String, String> second = form(open("2002&INetwork=E"), "saveInstallation");
    assertEquals("2002", second.get("IInstallationId"));
    assertEquals("Lillgatan", second.get("IStreet"));
    assertTrue(open("2999").contains("Anläggningen med detta anläggningsid finns inte."));
    // The "+" is a space in the query string, so the EAN code is sent with a space after its first
    // three digits.
    String byEan = kss.get("/KSS/installation?method=installationCallback&getInstallationByEanCode=1&IEanCode=735+9990002002").body();
    assertEquals("2002", form(byEan, "saveInstallation").get("IInstallationId"));
  }

  /** The installation page stores a changed address; without a customer the change is refused. */
  @Test
  public void changesAnInstallation() throws Exception {
    Map<String, String> fields = form(open("2001"), "saveInstallation");
    fields.put("IStreet", "Nygatan");
    fields.put("IStreetNo", "12");
    // An empty customer provokes the refusal. The database check after it shows nothing was
    // stored.
    fields.put("CCustomerId", "");
    assertTrue(kss.post("/KSS/installation", fields).body().contains("Du måste ange vilken kund"));
    assertEquals("the refused change is not stored", "Storgatan", street("2001"));

    fields.put("CCustomerId", "1000");
    String page = kss.post("/KSS/installation", fields).body();
    assertEquals("Nygatan", form(page, "saveInstallation").get("IStreet"));
    assertEquals("Nygatan", street("2001"));
    // The street is put back so other tests and reruns find "Storgatan".
    fields.put("IStreet", "Storgatan");
    kss.post("/KSS/installation", fields);
    assertEquals("Storgatan", street("2001"));
  }

  /**
   * The meter readings of an installation, as WMS links to them (by installation id) or found by
   * the meter: the active meter, its customer and its readings; without an id or meter the search is refused.
   */
  @Test
  public void showsTheMeterReadingsOfAnInstallation() throws Exception {
    String page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002").body();
    assertTrue(page.contains("K2-0001"));
    assertTrue(page.contains("Karin Mätare"));
    assertTrue(page.contains("<td>2100</td>"));
    assertTrue(page.contains("<td>2000</td>"));
    assertTrue(kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&MMeterNo=K2-0001").body().contains("Lillgatan 2"));
    assertTrue(kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=").body()
        .contains("Du måste ange ett anläggningsid, mätarnummer eller ett ärendenummer!"));
    String removed = kss.get("/KSS/removedMeterReading?method=meterReadingHistory&installationId=2002").body();
    assertTrue("the removed reading is listed", removed.contains("<td>1000</td>") && removed.contains("<td>900</td>"));
  }

  /**
   * A reading registered on the meter reading page is stored with its consumption since the
   * reading before (without a reading it is refused), corrected, and as the latest reading removed
   * again and kept among the removed readings.
   */
  @Test
  public void registersCorrectsAndRemovesAMeterReading() throws Exception {
    String page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002").body();
    Map<String, String> reading = form(page, "saveNewMeterReading");
    reading.put("readDate", "2024-12-01 10:00");
    reading.put("readingType", "A");
    assertTrue(kss.post("/KSS/meterreading", reading).body().contains("Du har inte angivit någon mätarställning för 1 räkneverk."));
    reading.put("fc1MeterReading", "2600");
    assertTrue(kss.post("/KSS/meterreading", reading).body().contains("<td>2600</td>"));
    // Consumption since the previous reading: 2600 - 2100 = 500. The correction to 2700 below
    // gives 2700 - 2100 = 600.
    assertEquals("500", readingOn("2024-12-01"));

    // Built by hand rather than from a page form. The readings of installation 2002 are stored
    // under measurand 2001, as readingOn shows.
    Map<String, String> correction = new java.util.LinkedHashMap<String, String>();
    correction.put("method", "correctMeterReading");
    correction.put("measurandId", "2001");
    correction.put("readDt", "2024-12-01");
    correction.put("readingType", "A");
    correction.put("meterReason", "1");
    correction.put("meterReading", "2700");
    assertTrue(kss.post("/KSS/meterreading", correction).body().contains("<td>2700</td>"));
    assertEquals("600", readingOn("2024-12-01"));

    // The form comes from the page loaded before the new reading was added. It removes the latest
    // reading, which by now is the one of 2024-12-01.
    Map<String, String> remove = form(page, "deleteLatestReading");
    assertTrue(!kss.post("/KSS/meterreading", remove).body().contains("<td>2700</td>"));
    assertEquals(null, readingOn("2024-12-01"));
    assertTrue(kss.get("/KSS/removedMeterReading?method=meterReadingHistory&installationId=2002").body().contains("<td>2700</td>"));
  }

  /** The consumption of the reading of measurand 2001 on the day, or null when there is none. */
  private static String readingOn(String day) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT CONSUMPTION FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '2001' AND TRUNC(READ_DT) = DATE '" + day + "'")) {
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** The AMM services available on an installation, active or not; a customer's installations with services, also as Excel. */
  @Test
  public void showsTheServicesOfAnInstallation() throws Exception {
    String page = kss.get("/KSS/installation?method=installationServices&IInstallationId=2002&INetwork=E").body();
    assertTrue(page.contains("<td>2001</td><td>Timvärden</td>"));
    assertTrue(page.contains("<td>2002</td><td>Brytning</td>"));

    String customer = kss.get("/KSS/showServices?method=searchInstallations&customerId=2001").body();
    Map<String, String> rows = form(customer, "exportInstallationsIntoXls");
    assertEquals("2002", rows.get("installationId0"));
    // installationId0 and invoiceFee0 are the first row's fields. The whole row set is posted back
    // unchanged to get the Excel file.
    assertEquals("240", rows.get("invoiceFee0"));
    java.net.http.HttpResponse<String> excel = kss.post("/KSS/showServices", rows);
    assertEquals("application/vnd.ms-excel", excel.headers().firstValue("Content-Type").orElse(""));
  }

  private static String street(String installationId) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STREET FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?")) {
      pst.setString(1, installationId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      return rs.getString(1);
    }
  }

  /** An installation's type is stored (refused without a type) and changed. */
  @Test
  public void storesAnInstallationType() throws Exception {
    String page = kss.get("/KSS/installation?method=changeInstallationType&IInstallationId=2503&INetwork=E").body();
    Map<String, String> fields = form(page, "saveInstallationType");
    fields.put("installationType", "");
    assertTrue(kss.post("/KSS/installation", fields).body().contains("installationType: Tvingande fält"));
    fields.put("installationType", "P");
    fields.put("installationSubType", "P1");
    fields.put("invoiceNet", "true");
    fields.put("invoiceNetFromDate", "2026-12-01");
    // The next change is posted from the form of the returned page, so it works on the stored
    // type.
    fields = form(kss.post("/KSS/installation", fields).body(), "saveInstallationType");
    assertEquals("2503", fields.get("installationId"));
    // Type, sub type, invoiceNet and its date are joined by spaces; the posted "true" is stored as
    // 1.
    assertEquals("P P1 1 2026-12-01", installationType());
    fields.put("installationSubType", "P2");
    fields.put("invoiceNet", "true");
    kss.post("/KSS/installation", fields);
    assertEquals("P P2 1 2026-12-01", installationType());
  }

  /** The installations on servis S68001 are listed, and the ticked one moves to servis S68002. */
  @Test
  public void movesAnInstallationToAnotherServis() throws Exception {
    // Both installations are put back on S68001 first, because the test moves 68002 away and a
    // rerun would otherwise find it gone.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "UPDATE ANLADM.INFO_INSTALLATION SET SERVISNO = 'S68001' WHERE INSTALLATION_ID IN ('68001', '68002')")) {
      pst.executeUpdate();
    }
    String page = kss.get("/KSS/installation?method=searchServisInstallation&iServisNo=S68001").body();
    assertTrue(page, page.contains("value=\"68001:E\"") && page.contains("value=\"68002:E\""));
    Map<String, String> fields = form(page, "changeServis");
    // A ticked installation is sent as id:network.
    fields.put("installations", "68002:E");
    fields.put("iServisNo", "S68002");
    kss.post("/KSS/installation", fields);
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT LISTAGG(INSTALLATION_ID || ' ' || SERVISNO, ', ') WITHIN GROUP (ORDER BY INSTALLATION_ID)"
        + " FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID IN ('68001', '68002')"); ResultSet rs = pst.executeQuery()) {
      assertTrue(rs.next());
      // LISTAGG ordered by id gives one string for both rows, so a single comparison checks that
      // only 68002 moved.
      assertEquals("68001 S68001, 68002 S68002", rs.getString(1));
    }
  }

  /** The installation page's lookups in its frame: concession areas of a network, municipalities, parishes, tariffs. */
  @Test
  public void looksUpConcessionAreasMunicipalitiesParishesAndTariffs() throws Exception {
    assertTrue(open("2002").contains("<iframe name=\"hiddenFrame\""));
    String areas = kss.get("/KSS/installation?method=getConcArea&INetwork=E&targetPage=installation").body();
    assertTrue(areas, areas.contains("<td>80001</td><td>Provområde Norr</td>") && areas.contains("<td>80002</td><td>Provområde Söder</td>"));
    String municipalities = kss.get("/KSS/installation?method=getMunicipality&ICounty=80").body();
    assertTrue(municipalities.contains("<td>8001</td><td>Åsby kommun</td>") && municipalities.contains("<td>8002</td><td>Bergby kommun</td>"));
    String parishes = kss.get("/KSS/installation?method=getParish&ICounty=80&IMunicipality=8001").body();
    assertTrue(parishes.contains("<td>80001</td><td>Åsby församling</td>") && parishes.contains("<td>80002</td><td>Åsby norra församling</td>"));
    // Parish 80003 must not appear, since it is not among 8001's parishes.
    assertTrue("only the municipality's parishes", !parishes.contains("80003"));
    String all = kss.get("/KSS/installation?method=getMunicipalityParish&INetwork=E&ICounty=80&IMunicipality=8002&IConcessionArea=80001&fuse=20").body();
    assertTrue(all.contains("Bergby församling") && all.contains("Provområde Söder") && all.contains("<td>23001</td><td>E20</td>"));
    String tariffs = kss.get("/KSS/installation?method=getTariffList&fuse=20&caseDate=2026-12-01&targetPage=installation&targetField=itTariffId").body();
    assertTrue(tariffs.contains("<td>23001</td><td>E20</td>") && tariffs.contains("form.elements['itTariffId']"));
    HttpResponse<String> fuseClasses = kss.get("/KSS/installation?method=getFuseClassList");
    // The fuse class list is only checked to answer without the error text.
    assertEquals(200, fuseClasses.statusCode());
    assertTrue(!fuseClasses.body().contains("Ett oväntat fel"));
  }

  /**
   * An installation shown for a case (refused without a case), copied for the connection case 27101 (type 160):
   * the copy has no id, and saved under a new id it is a new installation with the copied address.
   */
  @Test
  public void copiesAnInstallationForACase() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Rows of 80010 are removed from every table the save writes, so the copy can be saved under
      // that id again on a rerun.
      for (String table : new String[] {"INFO_INSTALLATION", "INFO_INST_CONTRACT", "INFO_INST_CUSTOMER", "INFO_INST_TARIFF",
          "INSTALLATION_MISC_PARAM"}) {
        conn.createStatement().executeUpdate("DELETE FROM ANLADM." + table + " WHERE INSTALLATION_ID = '80010'");
      }
    }
    assertTrue(kss.get("/KSS/installation?method=viewInstallationForCase&installationId=2002&network=E").body()
        .contains("Inget ärendummer har angivits"));
    String forCase = kss.get("/KSS/installation?method=viewInstallationForCase&caseId=27101&installationId=2002&network=E").body();
    Map<String, String> search = form(forCase, "installationCallback");
    assertEquals("2002 E 27101", search.get("IInstallationId") + " " + search.get("INetwork") + " " + search.get("caseId"));
    search.put("newSession", "1");
    Map<String, String> fields = form(kss.post("/KSS/installation", search).body(), "saveInstallation");
    assertEquals("Lillgatan", fields.get("IStreet"));
    fields.put("caseTypeId", "160");
    String copy = kss.post("/KSS/installation?method=copyPasteInstallation", fields).body();
    assertTrue(copy.contains("Kopia av anläggningen (ärendetyp 160)"));
    Map<String, String> copied = form(copy, "saveInstallation");
    // The copy comes without an id, so the save below needs a new one together with the servis,
    // meter board, tariff, customer and address fields.
    assertEquals("", copied.get("IInstallationId"));
    assertEquals("Lillgatan", copied.get("IStreet"));
    assertTrue("saving the copy is outside the case", !copied.containsKey("caseTypeId"));
    copied.put("IInstallationId", "80010");
    copied.put("IServisNo", "S80010");
    copied.put("IMeterboard", "K1");
    copied.put("itTariffId", "23001");
    copied.put("CCustomerId", "23001");
    copied.put("icAddressSeq", "1");
    copied.put("icAddressType", "MAIN");
    kss.post("/KSS/installation", copied);
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STREET || ' ' || FUSE || ' ' || SERVISNO FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = '80010'");
        ResultSet rs = pst.executeQuery()) {
      assertTrue(rs.next());
      // Street, fuse and servis joined by spaces. Fuse 20 and the street came from installation
      // 2002 through the copy.
      assertEquals("Lillgatan 20 S80010", rs.getString(1));
    }
  }

  /**
   * The AMM status of an installation's meter: the request goes out as the message handler's event (logged);
   * no AMM answers here, so the page shows the command's timeout text. Without an installation it is refused.
   */
  @Test
  public void requestsTheMeterStatusFromAmm() throws Exception {
    assertTrue(kss.get("/KSS/equipment?method=requestMeterStatus&installationId=&doSearch=true").body().contains("InstallationId is not set!"));
    String page = kss.get("/KSS/equipment?method=requestMeterStatus&installationId=2002&doSearch=true").body();
    assertTrue(page, page.contains("<td>2002</td><td></td><td>Timeout! Service not available"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = 'SEND_INSTALLATION_STATUS_REQUEST_TO_AMM' AND DIRECTION = 'OUT'");
        ResultSet rs = pst.executeQuery()) {
      assertTrue(rs.next());
      // The message log keeps entries from earlier runs, so only "at least one" is checked.
      assertTrue(rs.getInt(1) > 0);
    }
  }

  /**
   * The annual consumption of installation 2002's register: refused without date and value, stored from a date,
   * changed, calculated from the readings (stored from the calculation date), and the latest removed again.
   */
  @Test
  public void storesChangesCalculatesAndRemovesAnAnnualConsumption() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Entries from 2026 on are removed first, so the entries this test stores do not already
      // exist on a rerun.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2001' AND FROM_DT >= DATE '2026-01-01'");
    }
    String page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002").body();
    Map<String, String> fields = form(page, "updateAnnualConsumption");
    // The form is posted unchanged, without date and value, to be refused.
    String refused = kss.post("/KSS/meterreading", fields).body();
    assertTrue(refused.contains("You did not specify annual consumption for counter 1."));
    fields.put("annualFromDate", "2026-10-01");
    fields.put("fc1AnnualConsumption", "3700");
    page = kss.post("/KSS/meterreading", fields).body();
    assertTrue(page.contains("<td>1</td><td>2026-10-01</td><td>3700</td>"));
    assertEquals("3700", annualConsumption("2026-10-01"));

    Map<String, String> entry = form(page, "updateAnnualConsumptionEntry");
    // fc1acFromDateOld names the entry being changed. The change keeps its date and replaces only
    // the value.
    assertEquals("2026-10-01", entry.get("fc1acFromDateOld"));
    entry.put("fc1AnnualConsumption", "3800");
    kss.post("/KSS/meterreading", entry);
    assertEquals("3800", annualConsumption("2026-10-01"));

    String calc = kss.get("/KSS/meterreading?method=displayCalculateAnnualConsumption").body();
    assertTrue(calc.contains("<td>2024-06-30</td><td>2100</td>"));
    Map<String, String> calculation = form(calc, "calculateAnnualConsumption");
    assertEquals("2001", calculation.get("measurandId1"));
    calculation.put("calcDate", "2026-11-01");
    calculation.put("consumption1", "3900");
    assertTrue(kss.post("/KSS/meterreading", calculation).body().contains("<h2>Resultat</h2>"));
    assertEquals("3900", annualConsumption("2026-11-01"));

    page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002").body();
    Map<String, String> remove = form(page, "deleteAnnualConsumptionEntry");
    // The delete form on the page targets the latest entry, the calculated one of 2026-11-01. The
    // 2026-10-01 entry must stay.
    assertEquals("2026-11-01", remove.get("fc1acFromDateOld"));
    kss.post("/KSS/meterreading", remove);
    assertEquals(null, annualConsumption("2026-11-01"));
    assertEquals("3800", annualConsumption("2026-10-01"));
  }

  private static String annualConsumption(String day) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT CONSUMPTION FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '2001' AND FROM_DT = DATE '" + day + "'")) {
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** A reading's transfer status to Elegans is set, and the reading is sent to Elegans again (to its stand-in). */
  @Test
  public void setsTheElegansStatusAndRetransfersAReading() throws Exception {
    String page = kss.get("/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=2002").body();
    Map<String, String> status = readingForm(page, "changeElegansReadingStatus", "2024-06-30");
    status.put("elegansTransferStatus", "Y");
    page = kss.post("/KSS/meterreading", status).body();
    assertTrue(page.contains("<td>Y"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("SELECT ELEGANS_STATUS FROM MATVADM.METER_READING_VW"
        + " WHERE ID_MEASURAND = '2001' AND READ_DT = DATE '2024-06-30'"); ResultSet rs = pst.executeQuery()) {
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
    }
    // The form is taken from the page returned after the status change.
    page = kss.post("/KSS/meterreading", readingForm(page, "retransferReadingToElegans", "2024-06-30")).body();
    assertTrue(page.contains("<td>2100</td>"));
  }

  /** The fields of the reading row's form posting the method. */
  private static Map<String, String> readingForm(String html, String method, String readDate) {
    // Each part after a split holds one form's text, so the method and the read date must both be
    // in the same form. "<form" is put back before parsing.
    for (String part : html.split("<form")) {
      if (part.contains("value=\"" + method + "\"") && part.contains("name=\"readDt\" value=\"" + readDate + "\"")) {
        return FocusHost.formFields("<form" + part.substring(0, part.indexOf("</form>")));
      }
    }
    // Fails the test with the method and date when no reading row has that form.
    throw new AssertionError("no form " + method + " for " + readDate);
  }

  private static String installationType() throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("SELECT INSTALLATIONTYPE || ' '"
        + " || INSTALLATIONSUBTYPE || ' ' || INVOICENET || ' ' || TO_CHAR(INVOICENETFROMDATE, 'YYYY-MM-DD')"
        + " FROM ANLADM.INFO_INSTALLATION_INVOICEINFO WHERE INSTALLATION_ID = '2503'"); ResultSet rs = pst.executeQuery()) {
      // Null when the installation has no invoice information row.
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
