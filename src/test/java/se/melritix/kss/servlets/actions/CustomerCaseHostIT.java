/*
 * Drives the customer case screens end to end over HTTP and checks what they store in the
 * database. Each test signs in as kss with its own cookie-keeping HttpClient, resets the rows an
 * earlier run may have left, loads a screen, edits the parsed form fields and posts them back.
 * Afterwards it reads the case, timestamp, address, contract and reading tables over JDBC. The
 * helpers at the bottom are the only path to the host. send posts URL-encoded forms, or does a GET
 * when given no fields. multipart adds a file part after every timestamp row. dated tries the US
 * date format first and falls back to ISO. index finds a timestamp's row number by its displayed
 * name.
 */
package se.melritix.kss.servlets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * KSS part K1, customer cases through the started host, as the KSS user kss works: the move out and
 * move in of a try-out installation (CustomerCaseAction): load it by installation, shown with its
 * contract party and meter; save a move, which creates the move-out and the move-in case, then cancel it; the case screen
 * saves a move-out case with a timestamp of its move-in case. The
 * customer cases on one installation: a suspension for breach of contract (which disconnects the
 * installation when it ends), a free suspension and a deactivation are created, get their
 * timestamps (with a comment and a document) and are ended; an
 * activation is created and gets its timestamps, and is not ended without a meter reading, but is ended by the reading on its date; the new customer of a
 * search-customer case gets a move-in case; the activation's new customer is removed from its screen; the temporary addresses
 * of two customers of a move are saved (a Swedish one, checked against the post codes, and one abroad) and one removed.
 */
public class CustomerCaseHostIT {

  @Test
  public void loadsTheMoveOfAnInstallation() throws Exception {
    // FocusHost.signIn passes through the login page and keeps the page it lands on in lastPage,
    // so the first assertion checks that the move screen opened after sign-in.
    FocusHost.Client kss = FocusHost.signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "kss", "kss");
    assertTrue(kss.lastPage.body(), kss.lastPage.body().contains("<h1>Flytt</h1>"));
    // newSession=true starts the move screen fresh for installation 1000 on network E instead of
    // reusing whatever move the session already holds.
    String move = kss.get("/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=1000&network=E").body();
    assertTrue(move, move.contains("Anläggning 1000 (E)"));
    assertTrue(move, move.contains("status Aktiv, mätare K1-1500"));
    // The move-out customer field must already hold the installation's current customer 1000,
    // which is the contract party the screen loads.
    assertTrue(move, move.contains("name=\"customerIdAv\" value=\"1000\""));
    assertTrue(move, move.contains("Anna Andersson"));
  }

  /** Sök ärende opens a move (4, 5), an activation (7) and a calculated unreasonable reading case (144) in their screens. */
  @Test
  public void opensMoveActivationAndCalculatedReadingCasesFromTheCaseView() throws Exception {
    // Seeds four cases with ids that no fixture uses: a move-out (4), its move-in (5) pointing
    // back at 36101 as parent, an activation (7) on installation 21001, and a type 144 case.
    try (Connection conn = FocusHost.database()) {
      // Timestamps are deleted before their cases, so no timestamp row is ever left pointing at a
      // case id that is gone; both deletes make the seeding repeatable across runs.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID BETWEEN 36101 AND 36104");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_ID BETWEEN 36101 AND 36104");
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CUSTOMER_ID,"
          + " STATUS_ID, DISTRICT_ID, INSTALLATION_ID, NETWORK, CASE_DATE) VALUES (36101, 36101, 4, 4, '1000', 1, 1000, '1000', 'E', DATE '2026-12-10'),"
          + " (36102, 36101, 5, 5, '1001', 1, 1000, '1000', 'E', DATE '2026-12-11'), (36103, 36103, 7, 7, '1001', 1, 1000, '21001', 'E', DATE '2026-12-12'),"
          + " (36104, 36104, 144, 144, '1000', 1, 1000, '1000', 'E', DATE '2026-12-12')");
      // Gives every seeded case one timestamp of type 1, dated on its case date, with the id
      // derived from the case id: case 36101 gets CASE_TIMESTAMP_ID 36101 * 10 + 1 = 361011.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, TIMESTAMP_SIGN, TIMESTAMP_DATE)"
          + " SELECT CASE_ID * 10 + 1, CASE_ID, 1, 'kss', CASE_DATE FROM ARENDEADM.CASE_INFO WHERE CASE_ID BETWEEN 36101 AND 36104");
    }
    // Signing in straight onto the move-out case makes the login land on that case's view, which
    // becomes the first page checked below.
    FocusHost.Client kss = FocusHost.signIn("/KSS/viewCase?method=viewCase&caseId=36101", "kss", "kss");
    // Whether opened through the move-out or the move-in case, the move screen must show both
    // halves of the pair, which proves that the parent link set in the seed is followed both ways.
    for (String page : new String[] {kss.lastPage.body(), kss.get("/KSS/viewCase?method=viewCase&caseId=36102").body()}) {
      assertTrue(page, page.contains("<h2>Avflyttning 36101</h2>") && page.contains("<h2>Inflyttning 36102</h2>"));
    }
    String activation = kss.get("/KSS/viewCase?method=viewCase&caseId=36103").body();
    assertTrue(activation, activation.contains("Anläggning 21001 (E)") && activation.contains("<h2>Ärende 36103"));
    // the calculated reading screen takes only recalculation cases (its cast), so a type 144 case ends on its error page
    assertTrue(kss.get("/KSS/viewCase?method=viewCase&caseId=36104").body().contains("bilden för att registrera orimlig avläsning"));
  }

  /** Sök ärende opens the try-out moves 51002 and 24004 with installation and customer; a move on a disconnected installation is refused. */
  @Test
  public void opensTheTryOutMovesAndRefusesOneOnADisconnectedInstallation() throws Exception {
    // 51002 and 24004 are fixture cases on other installations, so these checks rely on fixture
    // data only and need no setup.
    FocusHost.Client kss = FocusHost.signIn("/KSS/viewCase?method=viewCase&caseId=51002", "kss", "kss");
    String move = kss.lastPage.body();
    assertTrue(move, move.contains("Anläggning 51000 (E)") && move.contains("status Aktiv, mätare K1-51000") && move.contains("<h2>Avflyttning 51002</h2>") && move.contains("Sven Sökare"));
    move = kss.get("/KSS/viewCase?method=viewCase&caseId=24004").body();
    assertTrue(move, move.contains("Anläggning 24001 (E)") && move.contains("status Aktiv, mätare K2B-L3") && move.contains("<h2>Inflyttning 24004</h2>") && move.contains("Karin Mätare"));
    try (Connection conn = FocusHost.database()) {
      // Removes a case 36105 left by an earlier run before seeding it again.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 36105");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 36105");
      // Puts installation 21001 into the status the case view refuses;
      // createsTheCustomerCasesOfAnInstallationAndEndsThem sets the same status again in its own
      // setup, so neither test depends on the order in which they run.
      conn.createStatement().executeUpdate("UPDATE ANLADM.INFO_INSTALLATION SET STATUS = 'Från.avtalslös' WHERE INSTALLATION_ID = '21001'");
      // A move-out case (type 4) on the disconnected installation, with one signed timestamp, so
      // that opening it runs into the refusal.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CUSTOMER_ID, STATUS_ID,"
          + " DISTRICT_ID, INSTALLATION_ID, NETWORK, CASE_DATE) VALUES (36105, 36105, 4, 4, '1001', 1, 1000, '21001', 'E', DATE '2026-12-13')");
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, TIMESTAMP_SIGN, TIMESTAMP_DATE)"
          + " VALUES (361051, 36105, 1, 'kss', DATE '2026-12-13')");
    }
    // The page is only kept here, and the rows are removed before the assertion, so the cleanup
    // also runs when the expected refusal is missing.
    String refused = kss.get("/KSS/viewCase?method=viewCase&caseId=36105").body();
    try (Connection conn = FocusHost.database()) {
      // the activation of installation 21001 (createsTheCustomerCasesOfAnInstallationAndEndsThem) finds no move of this test
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 36105");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 36105");
    }
    assertTrue(refused, refused.contains("En avtalsändring får ej göras på en anläggning med status Från.avtalslös."));
  }

  @Test
  public void savesAMoveOutAndMoveIn() throws Exception {
    // signIn uses a plain HttpClient rather than FocusHost.Client because the save goes through
    // multipart and the dated retry, which only the local helpers provide.
    HttpClient http = signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "<h1>Flytt</h1>");
    try (Connection conn = FocusHost.database()) {
      // a move of an earlier run stays open on the installation: start again without it
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (SELECT CASE_ID FROM ARENDEADM.CASE_INFO"
          + " WHERE CASE_TYPE_ID IN (181, 182) AND INSTALLATION_ID = '1001')");
      // Only the move case types 181 and 182 on installation 1001 are removed; other cases on that
      // installation stay in place.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID IN (181, 182) AND INSTALLATION_ID = '1001'");
    }
    // customerIdIn=1000 preselects the new customer of the move, whose name later appears in the
    // move-out case text.
    Map<String, String> move = FocusHost.formFields(
        send(http, "/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=1001&network=E&customerIdIn=1000", null));
    // Emptying the move-out date makes the first post fail validation, so the required-date check
    // is exercised before the real save.
    move.put("avflyttDate", "");
    // dated writes inflyttDate into the same map, so the next post still carries the move-in date
    // once the move-out date is filled in.
    String refused = dated(http, "/KSS/customercase", move, "inflyttDate", "2026-12-02");
    assertTrue(refused, refused.contains("Avflyttningsdatum är obligatoriskt"));

    String saved = dated(http, "/KSS/customercase", move, "avflyttDate", "2026-12-01");
    // After a successful save the caseIdAv field carries the new case id, so an empty value here
    // would mean nothing was created.
    assertFalse(saved, saved.contains("name=\"caseIdAv\" value=\"\""));
    try (Connection conn = FocusHost.database()) {
      // Ordering by CASE_TYPE_ID returns the move-out (181) row first and the move-in (182) row
      // second, which the positional reads below depend on.
      PreparedStatement pst = conn.prepareStatement("SELECT CASE_TYPE_ID, CUSTOMER_ID, DISTRICT_ID, CASE_INFO, PARENT_CASE_ID, CASE_ID"
          + " FROM ARENDEADM.CASE_INFO WHERE INSTALLATION_ID = '1001' AND CASE_TYPE_ID IN (181, 182) ORDER BY CASE_TYPE_ID");
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(181, rs.getInt(1));
      assertEquals("1001", rs.getString(2));
      assertEquals(1001, rs.getInt(3));
      // The move-out case belongs to the old customer 1001, and its info text starts by naming the
      // new customer.
      assertTrue(rs.getString(4), rs.getString(4).startsWith("Ny kund: Anna Andersson"));
      long moveOut = rs.getLong(6);
      // The id read back from the database must be the one the page shows, which ties the page to
      // the stored row.
      assertTrue(saved, saved.contains("name=\"caseIdAv\" value=\"" + moveOut + "\""));
      assertTrue(rs.next());
      assertEquals(182, rs.getInt(1));
      assertEquals("1000", rs.getString(2));
      // The move-in case's parent is the move-out case, so the pair can be found again from either
      // side.
      assertEquals(moveOut, rs.getLong(5));
      // The move-in case's id is only known from the database, so it is matched against the
      // caseIdIn field of the same page.
      assertTrue(saved, saved.contains("name=\"caseIdIn\" value=\"" + rs.getLong(6) + "\""));
      assertFalse(rs.next());
    }
    // A saved move offers the temporary address screen; the &amp; shows the link as it appears in
    // HTML-escaped markup.
    assertTrue(saved, saved.contains("customercase?method=temporaryCustomerAddressView&amp;firstTime=1&amp;ACaseId="));
    // Makulera flytten cancels both cases
    Matcher cancel = Pattern.compile("href=\"(customercase\\?method=destroyMoveManagement[^\"]*)\"").matcher(saved);
    assertTrue(saved, cancel.find());
    send(http, "/KSS/" + cancel.group(1).replace("&amp;", "&"), null);
    // The ResultSet is opened in the try header, so it is closed together with the connection.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO"
        + " WHERE INSTALLATION_ID = '1001' AND CASE_TYPE_ID IN (181, 182) AND STATUS_ID = 4")) {
      assertTrue(rs.next());
      // Both cases of the move must now have status 4; a count of one would mean only one half was
      // cancelled.
      assertEquals(2, rs.getInt(1));
    }
  }

  @Test
  public void savesChangesAndRemovesTheTemporaryAddressesOfAMove() throws Exception {
    HttpClient http = signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "<h1>Flytt</h1>");
    try (Connection conn = FocusHost.database()) {
      // Removes the addresses an earlier run saved on case 91010, so exactly the two rows written
      // here are found later.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS WHERE CASE_ID = 91010");
    }
    // firstTime=1 opens the address form of customer 1000 on case 91010 empty, and its fields are
    // then parsed for editing.
    String view = send(http, "/KSS/customercase?method=temporaryCustomerAddressView&firstTime=1&ACaseId=91010&ACustomerId=1000&AInstallationId=1001", null);
    assertTrue(view, view.contains("Tillfällig adress för ärende 91010, kund 1000"));
    Map<String, String> address = FocusHost.formFields(view);
    address.put("AStreet", "Sommarvägen 3");
    // A Swedish post code outside the post code register must be refused with a message, and
    // nothing is stored for it.
    address.put("APostCode", "99999");
    assertTrue(send(http, "/KSS/customercase", address).contains("Postnr är ogiltigt!"));
    address.put("APostCode", "91100");
    // With a valid post code the page shows the post town looked up from that code, which is then
    // stored as POSTADDRESS.
    assertTrue(send(http, "/KSS/customercase", address).contains("FLYTTBY"));
    // the other customer's address is abroad: four lines of 36 characters in the street
    Map<String, String> abroad = FocusHost.formFields(send(http,
        "/KSS/customercase?method=temporaryCustomerAddressView&ACaseId=91010&ACustomerId=1001&AInstallationId=1001&abroad=1", null));
    abroad.put("abroadStreet1", "Rue de la Paix 1");
    abroad.put("abroadStreet2", "75002 Paris");
    // An empty third line still takes its 36 characters in the stored street.
    abroad.put("abroadStreet3", "");
    abroad.put("abroadStreet4", "Frankrike");
    // The saved page fills the second line back in, which shows that the four lines are split
    // again on reading.
    assertTrue(send(http, "/KSS/customercase", abroad).contains("value=\"75002 Paris\""));
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT CUSTOMER_ID, INSTALLATION_ID,"
        + " STREET, POSTCODE, POSTADDRESS FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS WHERE CASE_ID = 91010 ORDER BY CUSTOMER_ID")) {
      // Rows are ordered by customer id, so customer 1000's Swedish address comes first and 1001's
      // abroad address second.
      assertTrue(rs.next());
      assertEquals("1000", rs.getString(1));
      assertEquals("1001", rs.getString(2));
      assertEquals("Sommarvägen 3", rs.getString(3));
      assertEquals("FLYTTBY", rs.getString(5));
      assertTrue(rs.next());
      // Four lines of 36 characters give 4 * 36 = 144, so every line is padded to full width and
      // the second line begins at offset 36.
      assertEquals(144, rs.getString(3).length());
      assertTrue(rs.getString(3), rs.getString(3).startsWith("Rue de la Paix 1") && rs.getString(3).substring(36).startsWith("75002 Paris"));
      // The abroad address stores U in place of a post code.
      assertEquals("U", rs.getString(4));
    }
    // Removes only customer 1000's address from the case; the query after it must find customer
    // 1001's row alone.
    send(http, "/KSS/customercase?method=removeTemporaryCustomerAddress&ACaseId=91010&ACustomerId=1000", null);
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT CUSTOMER_ID FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS WHERE CASE_ID = 91010")) {
      assertTrue(rs.next());
      assertEquals("1001", rs.getString(1));
      assertFalse(rs.next());
    }
  }

  @Test
  public void createsTheCustomerCasesOfAnInstallationAndEndsThem() throws Exception {
    // The suspension screen is the sign-in target, and the later cases use other screens in the
    // same session.
    HttpClient http = signIn("/KSS/suspendInstallation?method=dispatch&dispatchPage=suspendInstallation", "<h1>Frånkoppling avtalsbrott</h1>");
    try (Connection conn = FocusHost.database()) {
      // an activation of an earlier run stays open on installation 21001: start again without it
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (SELECT CASE_ID FROM ARENDEADM.CASE_INFO"
          + " WHERE CASE_TYPE_ID = 7 AND INSTALLATION_ID = '21001')");
      // Clears activations on 21001 left by earlier runs, so the activation created below is the
      // only open one.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 7 AND INSTALLATION_ID = '21001'");
      // and its ending has connected installation 21001 with a new contract and the reading on the activation date
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_CONTRACT WHERE INSTALLATION_ID = '21001' AND INST_CONTRACT_ID <> '21001'");
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_CUSTOMER WHERE INSTALLATION_ID = '21001' AND START_DATE > DATE '2025-12-31'");
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_TARIFF WHERE INSTALLATION_ID = '21001' AND START_DATE > DATE '2025-12-31'");
      // Puts 21001 back into the disconnected status it has before any activation.
      conn.createStatement().executeUpdate("UPDATE ANLADM.INFO_INSTALLATION SET STATUS = 'Från.avtalslös', STATUS_DATE = DATE '2026-01-01' WHERE INSTALLATION_ID = '21001'");
      conn.createStatement().executeUpdate("UPDATE ANLADM.INFO_METER SET STATUS = '1' WHERE METERNO = 'K1-21001'");
      // Keeps only start readings, so the activation cannot be ended by a reading left from an
      // earlier run.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '21001' AND IS_START_READING = 'N'");
      // and a suspension of an earlier run has disconnected installation 21002 and sealed its meter
      conn.createStatement().executeUpdate("UPDATE ANLADM.INFO_INSTALLATION SET STATUS = 'Aktiv' WHERE INSTALLATION_ID = '21002'");
      conn.createStatement().executeUpdate("UPDATE ANLADM.INFO_METER SET STATUS = '1' WHERE METERNO = 'K1-21002'");
    }
    // Breach-of-contract suspension (case type 6): its Frånkopplat timestamp is signed with a
    // comment and document, and the case is then ended.
    endsACase(http, "suspendInstallation", "loadSuspention", "21002", "frankoppDate", 6, "Frånkopplat");
    try (Connection conn = FocusHost.database();
        ResultSet rs = conn.createStatement().executeQuery("SELECT STATUS FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = '21002'")) {
      assertTrue(rs.next());
      // Ending the breach-of-contract suspension is what changes the installation's stored status.
      assertEquals("Discon. Contractual breach", rs.getString(1));
    }
    // A free suspension (135) and a deactivation (15) go through the same helper with their own
    // date fields, timestamp Mottaget and case types.
    endsACase(http, "suspendFreeInstallation", "loadFreeSuspention", "1000", "frankoppDate", 135, "Mottaget");
    endsACase(http, "deactivateInstallation", "loadDeactivation", "21000", "urkoppDate", 15, "Mottaget");

    // The activation screen loads installation 21001; the new customer, tariff and case text are
    // filled in before the first save.
    Map<String, String> activation = FocusHost.formFields(send(http, "/KSS/activateInstallation?method=loadActivation&newSession=true&installationId=21001&network=E", null));
    activation.put("customerIdIn", "1001");
    activation.put("tariff", "1500");
    activation.put("caseInfo", "Ny kund på Kyrkogatan 5");
    // Saving with the connection date creates the case, and the fields parsed from the returned
    // page carry the new caseIdIn and the timestamp rows.
    Map<String, String> created = FocusHost.formFields(dated(http, "/KSS/activateInstallation", activation, "inkoppDate", "2026-12-08"));
    String caseId = created.get("caseIdIn");
    // Signs Mottaget on the row that index finds by name; dated then sets the date of that same
    // row and posts it.
    created.put("TimeStampSign" + index(created, "Mottaget"), "kss");
    String received = dated(http, "/KSS/activateInstallation", created, "TimeStampDate" + index(created, "Mottaget"), "2026-12-09");
    Map<String, String> ending = FocusHost.formFields(received);
    // The ending is tried on the page after Mottaget was saved, so it carries the current
    // timestamp rows.
    ending.put("TimeStampSign" + index(ending, "Avslutad"), "kss");
    // Ending without a meter reading must be refused with a message rather than saved.
    assertTrue(dated(http, "/KSS/activateInstallation", ending, "TimeStampDate" + index(ending, "Avslutad"), "2026-12-09")
        .contains("Du kan inte avsluta en återinkopplingsärende utan att först registrera en mätarställning"));
    try (Connection conn = FocusHost.database()) {
      // Joins the Mottaget timestamp (TIMESTAMP_ID 2) to the case, so one row proves both the case
      // fields and the signature.
      PreparedStatement pst = conn.prepareStatement("SELECT c.CASE_TYPE_ID, c.CUSTOMER_ID, c.STATUS_ID, c.CASE_INFO, t.TIMESTAMP_SIGN FROM ARENDEADM.CASE_INFO c"
          + " JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 2 WHERE c.CASE_ID = ?");
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(7, rs.getInt(1));
      assertEquals("1001", rs.getString(2));
      // Status 2 here and status 3 after the reading below are the stored values the test expects
      // before and after the ending.
      assertEquals(2, rs.getInt(3));
      assertEquals("Ny kund på Kyrkogatan 5", rs.getString(4));
      assertEquals("kss", rs.getString(5));
    }
    // Ta bort ny kund saves the case again with the customer emptied on the screen (the stored case keeps its customer
    // until a save with another one); the reading below posts the customer again
    assertTrue(received, received.contains("activateInstallation?method=removeNewCustomer"));
    // A GET on removeNewCustomer works on the case the session holds; the page must show an empty
    // customer field.
    assertTrue(send(http, "/KSS/activateInstallation?method=removeNewCustomer", null).contains("name=\"customerIdIn\" value=\"\""));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT CUSTOMER_ID, STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?")) {
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      // The stored customer is still 1001 after the removal, matching the note above.
      assertEquals("1001", rs.getString(1));
      assertEquals(2, rs.getInt(2));
    }
    // the reading on the activation date ends it: the new customer's contract begins and the installation is connected
    Map<String, String> reading = FocusHost.formFields(received);
    reading.put("customerIdIn", "1001");
    reading.put("tariff", "1500");
    reading.put("reading", "600");
    // A reading on the connection date ends the activation, and the page shows it as ended.
    assertTrue(dated(http, "/KSS/activateInstallation", reading, "readdt", "2026-12-08").contains("Avslutat"));
    try (Connection conn = FocusHost.database()) {
      // Requires a contract for customer 1001 that starts on the connection date, so a row is
      // found only if ending the activation created the new contract.
      PreparedStatement pst = conn.prepareStatement("SELECT c.STATUS_ID, k.STATUS, i.STATUS FROM ARENDEADM.CASE_INFO c JOIN ANLADM.INFO_INST_CONTRACT k"
          + " ON k.INSTALLATION_ID = c.INSTALLATION_ID AND k.START_DATE = DATE '2026-12-08' AND k.CUSTOMER_ID = '1001'"
          + " JOIN ANLADM.INFO_INSTALLATION i ON i.INSTALLATION_ID = c.INSTALLATION_ID WHERE c.CASE_ID = ?");
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
      assertEquals("Aktiv", rs.getString(2));
      // The contract row shows Aktiv while the installation table shows Active; both values are
      // asserted exactly as stored.
      assertEquals("Active", rs.getString(3));
    }
  }

  /** Creates the case of the screen on the installation, sets the named timestamp with a comment and a document, ends the case. */
  private static void endsACase(HttpClient http, String screen, String load, String installation, String dateName, int caseType,
      String timestamp) throws Exception {
    // Loads the screen's form for the installation fresh (newSession=true) and parses its fields.
    Map<String, String> fields = FocusHost.formFields(send(http, "/KSS/" + screen + "?method=" + load + "&newSession=true&installationId="
        + installation + "&network=E", null));
    fields.put("caseInfo", "Ärende från test");
    // Every case is created with the same case date, in whichever date format the host accepts.
    String created = dated(http, "/KSS/" + screen, fields, dateName, "2026-12-05");
    // The created page heads the case with its number; the captured id is used for the database
    // check at the end.
    Matcher id = Pattern.compile("<h2>Ärende (\\d+)").matcher(created);
    assertTrue(created, id.find());
    Map<String, String> saved = FocusHost.formFields(created);
    // index fails with an exception if the page has no timestamp of that name, so a missing
    // timestamp stops the test at this point.
    int row = index(saved, timestamp);
    saved.put("TimeStampSign" + row, "kss");
    // These dates are typed in ISO format and posted without the dated retry, so they rely on the
    // host accepting that format.
    saved.put("TimeStampDate" + row, "2026-12-06");
    saved.put("TimeStampComment" + row, "Gjort på plats");
    // The ending is signed in the same post as the named timestamp, so a single save sets both and
    // ends the case.
    int end = index(saved, "Avslutad");
    saved.put("TimeStampSign" + end, "kss");
    saved.put("TimeStampDate" + end, "2026-12-07");
    // multipart attaches the letter only to the named row's file input and sends an empty file
    // part for every other row.
    multipart(http, "/KSS/" + screen, saved, "TimeStampFile" + row);
    try (Connection conn = FocusHost.database()) {
      // Joins case, timestamp, the link table and the document, so a row exists only if the
      // comment and the uploaded file were stored on that timestamp.
      PreparedStatement pst = conn.prepareStatement("SELECT c.CASE_TYPE_ID, c.STATUS_ID, c.DISTRICT_ID, t.TIMESTAMP_COMMENT, d.LINK_NAME"
          + " FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID"
          + " JOIN ARENDEADM.CASE_TIMESTAMP_DOC x ON x.CASE_ID = t.CASE_ID AND x.TIMESTAMP_ID = t.TIMESTAMP_ID"
          + " JOIN ARENDEADM.CASE_DOCUMENT d ON d.DOC_ID = x.DOC_ID WHERE c.CASE_ID = ? AND t.TIMESTAMP_ID = ?");
      pst.setString(1, id.group(1));
      // The timestamp id is read from the form's hidden TimeStampId field of the same row that
      // index found.
      pst.setString(2, saved.get("TimeStampId" + row));
      ResultSet rs = pst.executeQuery();
      assertTrue(screen, rs.next());
      assertEquals(caseType, rs.getInt(1));
      // Every screen ends its case with status 3 and records district 1000 for these
      // installations.
      assertEquals(3, rs.getInt(2));
      assertEquals(1000, rs.getInt(3));
      assertEquals("Gjort på plats", rs.getString(4));
      // The stored link name is the file name multipart gave the letter.
      assertEquals("brev.txt", rs.getString(5));
    }
  }

  /** The search-customer case 51003 (opened from the case search): the new customer 1001 gets a move-in case from the connection
   *  date, which is required. */
  @Test
  public void findsTheNewCustomerOfASearchCustomerCase() throws Exception {
    // Deleting the type 5 cases under 51002 removes a move-in case an earlier run created, so
    // exactly one is found after the save.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "DELETE FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 51002 AND CASE_TYPE_ID = 5")) {
      pst.executeUpdate(); // the try-out case has no move-in case at the start of each run
    }
    // The case view is the sign-in target, so the login lands on the search-customer case and is
    // checked by its heading.
    HttpClient http = signIn("/KSS/viewCase?method=viewCase&caseId=51003", "Sök kund-ärende 51003");
    String opened = send(http, "/KSS/viewCase?method=viewCase&caseId=51003", null);
    assertTrue(opened, opened.contains("Anläggning 51000 E, tidigare kund 51000"));
    // Finds the hidden saveSearchCustomer value and goes back to the last form tag before it,
    // which is the form containing that button.
    int save = opened.lastIndexOf("<form", opened.indexOf("value=\"saveSearchCustomer\""));
    // Cutting the page at that form's closing tag parses only its fields, not those of other forms
    // on the same page.
    Map<String, String> fields = FocusHost.formFields(opened.substring(save, opened.indexOf("</form>", save)));
    fields.put("customerIdIn", "1001");
    fields.put("inflyttDate", "");
    // Posting with an empty connection date must be refused with the required-date message.
    assertTrue(send(http, "/KSS/searchCustomer", fields).contains("Inkopplingsdatum är obligatoriskt"));
    fields.put("inflyttDate", "2026-12-15"); // the form is not multipart; dates in the host's date format, else yyyy-MM-dd
    String saved = send(http, "/KSS/searchCustomer", fields);
    if (saved.contains("Date format is incorrect") || saved.contains("formulärdatan skulle läsas in")) {
      fields.put("inflyttDate", "2026-12-15");
      saved = send(http, "/KSS/searchCustomer", fields);
    }
    // The saved page names the new customer, and the query below must find the move-in case under
    // 51002 for customer 1001 on installation 51000.
    assertTrue(saved, saved.contains("Bertil Berg"));
    try (Connection conn = FocusHost.database()) {
      PreparedStatement pst = conn.prepareStatement("SELECT CUSTOMER_ID, INSTALLATION_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 51002 AND CASE_TYPE_ID = 5");
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("1001", rs.getString(1));
      assertEquals("51000", rs.getString(2));
    }
  }

  /** Ta bort ny kund: the move-in case of a move on 1001 and that of the search-customer case 51003 are deleted; the move out stays. */
  @Test
  public void removesTheNewCustomerOfAMoveAndOfASearchCustomerCase() throws Exception {
    // The shared FROM clause lets the cleanup, the delete and the final query address the same set
    // of move cases on 1001.
    String moves = " FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID IN (181, 182) AND INSTALLATION_ID = '1001'";
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (SELECT CASE_ID" + moves + ")");
      conn.createStatement().executeUpdate("DELETE" + moves);
      // Also clears the type 5 case a run of findsTheNewCustomerOfASearchCustomerCase may have
      // left under 51002.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 51002 AND CASE_TYPE_ID = 5");
    }
    HttpClient http = signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "<h1>Flytt</h1>");
    Map<String, String> move = FocusHost.formFields(
        send(http, "/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=1001&network=E&customerIdIn=1000", null));
    move.put("avflyttDate", "");
    // The first post, made without a move-out date, leaves the move-in date in the map for the
    // second post.
    dated(http, "/KSS/customercase", move, "inflyttDate", "2026-12-02");
    // The saved move offers the removal of its new customer.
    assertTrue(dated(http, "/KSS/customercase", move, "avflyttDate", "2026-12-01").contains("customercase?method=removeNewCustomer"));
    // After removal the move-in case id is empty on the move screen.
    assertTrue(send(http, "/KSS/customercase?method=removeNewCustomer", null).contains("name=\"caseIdIn\" value=\"\""));

    String opened = send(http, "/KSS/viewCase?method=viewCase&caseId=51003", null);
    // The same form isolation as in findsTheNewCustomerOfASearchCustomerCase, applied to the case
    // view opened in this session.
    int save = opened.lastIndexOf("<form", opened.indexOf("value=\"saveSearchCustomer\""));
    Map<String, String> fields = FocusHost.formFields(opened.substring(save, opened.indexOf("</form>", save)));
    fields.put("customerIdIn", "1001");
    fields.put("inflyttDate", "2026-12-15");
    String saved = send(http, "/KSS/searchCustomer", fields);
    if (saved.contains("Date format is incorrect") || saved.contains("formulärdatan skulle läsas in")) {
      // On a date format complaint the connection date is posted again in US order, month first.
      fields.put("inflyttDate", "12/15/2026");
      saved = send(http, "/KSS/searchCustomer", fields);
    }
    // Only a search-customer case that has a new customer offers the removal, so its presence
    // shows the save worked.
    assertTrue(saved, saved.contains("value=\"removeNewCustomer\""));
    // The removal form carries only the method, since the case is taken from the session.
    Map<String, String> remove = new LinkedHashMap<String, String>();
    remove.put("method", "removeNewCustomer");
    assertTrue(send(http, "/KSS/searchCustomer", remove).contains("Sök kund-ärende 51003"));
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT CASE_TYPE_ID, CASE_INFO" + moves
        + " UNION ALL SELECT CASE_TYPE_ID, CASE_INFO FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = 51002 AND CASE_TYPE_ID = 5")) {
      assertTrue(rs.next());
      assertEquals(181, rs.getInt(1)); // the move-in case 182 and the type 5 case are gone, the move out has no new customer
      // CASE_INFO of the move-out must be null again, since the text about the new customer goes
      // with the removal.
      assertEquals(null, rs.getString(2));
      assertFalse(rs.next());
      // Removes the remaining move-out case so that later tests start on 1001 without a move; its
      // timestamps are not deleted here.
      conn.createStatement().executeUpdate("DELETE" + moves);
    }
  }

  /**
   * Beräkna mätarställning on a saved move of installation 98100 (start reading 500 on 2026-01-01): the reading of the move-out
   * date is calculated and stored (type B, 500) and Mätarställning mottagen (27) signed on the move-out and move-in case.
   */
  @Test
  public void calculatesTheMoveOutReadingOfAMove() throws Exception {
    HttpClient http = signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "<h1>Flytt</h1>");
    String moves = " FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID IN (181, 182) AND INSTALLATION_ID = '98100'";
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (SELECT CASE_ID" + moves + ")");
      conn.createStatement().executeUpdate("DELETE" + moves);
      // Keeps only the start reading of 98100, so the calculation starts from it.
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '98100' AND IS_START_READING = 'N'");
    }
    Map<String, String> move = FocusHost.formFields(
        send(http, "/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=98100&network=E&customerIdIn=1000", null));
    move.put("inflyttDate", "2026-12-02");
    String saved = dated(http, "/KSS/customercase", move, "avflyttDate", "2026-12-01");
    int form = saved.indexOf("value=\"calculateMeterReading\"");
    // The saved page must offer the calculation and show the start reading as the latest one, with
    // type S.
    assertTrue(saved, form > 0 && saved.contains("Senaste ställning 2026-01-01 500 S"));
    // Backs up 40 characters from the method value so that the slice starts before that input tag,
    // and parses everything up to the end of its form.
    String calculated = send(http, "/KSS/customercase", FocusHost.formFields(saved.substring(form - 40, saved.indexOf("</form>", form))));
    // The latest reading now shows the move-out date with the same value and type B, and no red
    // error text appears on the page.
    assertTrue(calculated, calculated.contains("Senaste ställning 2026-12-01 500 B") && !calculated.contains("color:red"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_READING_TYPE, METER_READING, ID_METER_REASON FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '98100' AND READ_DT = TIMESTAMP '2026-12-01 00:00:00'");
      assertTrue(rs.next());
      // Joining the three columns into one string checks type, value and reason in a single
      // assertion.
      assertEquals("B 500 2", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
      // Requires a dated timestamp 27 on each case; the ordering returns the move-out case before
      // the move-in case.
      rs = conn.createStatement().executeQuery("SELECT c.CASE_TYPE_ID, t.TIMESTAMP_SIGN FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP t"
          + " ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 27 AND t.TIMESTAMP_DATE IS NOT NULL WHERE c.CASE_TYPE_ID IN (181, 182)"
          + " AND c.INSTALLATION_ID = '98100' ORDER BY c.CASE_TYPE_ID");
      assertTrue(rs.next());
      assertEquals("181 kss", rs.getInt(1) + " " + rs.getString(2));
      assertTrue(rs.next());
      assertEquals("182 kss", rs.getInt(1) + " " + rs.getString(2));
    }
  }

  /**
   * The case screen saves a move-out case (181) of installation 98100 with a timestamp of its move-in case (182) posted with
   * the prefix moveinCase_: Mottaget (2) of the move-in case is signed.
   */
  @Test
  public void savesAMoveOutCaseWithATimestampOfItsMoveInCase() throws Exception {
    HttpClient http = signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "<h1>Flytt</h1>");
    String moves = " FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID IN (181, 182) AND INSTALLATION_ID = '98100'";
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (SELECT CASE_ID" + moves + ")");
      conn.createStatement().executeUpdate("DELETE" + moves);
    }
    Map<String, String> move = FocusHost.formFields(
        send(http, "/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=98100&network=E&customerIdIn=1000", null));
    move.put("inflyttDate", "2026-12-02");
    String saved = dated(http, "/KSS/customercase", move, "avflyttDate", "2026-12-01");
    // Both case ids are read from the saved page's hidden fields; find must succeed on both before
    // group can be called.
    Matcher moveOut = Pattern.compile("name=\"caseIdAv\" value=\"(\\d+)\"").matcher(saved);
    Matcher moveIn = Pattern.compile("name=\"caseIdIn\" value=\"(\\d+)\"").matcher(saved);
    assertTrue(saved, moveOut.find() && moveIn.find());
    String received;
    // The move-in case's Mottaget row (TIMESTAMP_ID 2) already exists after the save, and its id
    // names the form fields below.
    try (Connection conn = FocusHost.database(); PreparedStatement ps = conn.prepareStatement(
        "SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 2 AND CASE_ID = ?")) {
      ps.setString(1, moveIn.group(1));
      ResultSet rs = ps.executeQuery();
      assertTrue(rs.next());
      received = rs.getString(1);
    }
    // Built by hand in the case screen's own naming: the move-in case's fields carry the
    // moveinCase_ prefix, and its timestamp fields end in the timestamp row id.
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "updateOrCreateCase");
    form.put("forwardTo", "w1Case");
    form.put("caseId", moveOut.group(1));
    form.put("caseTypeId", "181");
    form.put("moveinCase_caseId", moveIn.group(1));
    form.put("moveinCase_caseTypeId", "182");
    form.put("moveinCase_caseTimestampId" + received, received);
    // The timestamp's date is sent with a time of day, posted URL-encoded, not multipart.
    form.put("moveinCase_timestampDate" + received, "2026-12-02 08:00:00");
    form.put("moveinCase_timestampSignature" + received, "kss");
    String page = send(http, "/KSS/focuscase", form);
    // The page must not report a timestamp that could not be set.
    assertFalse(page, page.contains("kunde inte sättas"));
    try (Connection conn = FocusHost.database(); PreparedStatement ps = conn.prepareStatement(
        "SELECT TIMESTAMP_SIGN, TIMESTAMP_DATE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?")) {
      ps.setString(1, received);
      ResultSet rs = ps.executeQuery();
      assertTrue(rs.next());
      // Timestamp.toString prints fractional seconds, which is why the expected text ends in .0.
      assertEquals("kss 2026-12-02 08:00:00.0", rs.getString(1) + " " + rs.getTimestamp(2));
    }
  }

  /**
   * The notification letter of the contract cases 98020 (183, a person's: the day of information is required) and 98021 (237)
   * from the Frånkoppling page: the debt, day and addresses are stored and Skapa avisering (102) dated.
   */
  @Test
  public void preparesTheNotificationLetterOfAContractCase() throws Exception {
    // letter=1 makes the suspension screen land on the notification letter page, recognised by its
    // heading.
    HttpClient http = signIn("/KSS/suspendInstallation?method=dispatch&dispatchPage=suspendInstallation&letter=1", "<h1>Avisering av avtalsärende");
    Map<String, String> letter = new LinkedHashMap<String, String>();
    letter.put("method", "prepareForLetterSending");
    letter.put("caseId", "98020");
    letter.put("caseTypeId", "183");
    letter.put("customerDebt", "980");
    letter.put("deliveryAddresses", "1");
    // Without a day of information the person's case (type 183) is refused in red and named by
    // number and type.
    String refused = send(http, "/KSS/suspendInstallation", letter);
    assertTrue(refused, refused.contains("color:red") && refused.contains("Ärende 98020 (typ 183)"));
    letter.put("dayOfInformation", "2026-12-20");
    String prepared = send(http, "/KSS/suspendInstallation", letter);
    // With the day added the page shows the stored debt and day and no red error text.
    assertTrue(prepared, prepared.contains("skuld 980, informationsdag 2026-12-20") && !prepared.contains("color:red"));
    letter.put("caseId", "98021");
    letter.put("caseTypeId", "237");
    // The second case is of type 237, posted without a day of information, and must still be
    // prepared.
    letter.remove("dayOfInformation");
    assertTrue(send(http, "/KSS/suspendInstallation", letter).contains("Ärende 98021 (typ 237)"));
    try (Connection conn = FocusHost.database()) {
      // VALUE is quoted because it is an SQL keyword; misc info type 7 holds the debt stored for
      // each case.
      ResultSet rs = conn.createStatement().executeQuery("SELECT c.CASE_ID, m.\"VALUE\", t.TIMESTAMP_SIGN FROM ARENDEADM.CASE_INFO c"
          + " JOIN ARENDEADM.WMS_CASE_MISC_INFO m ON m.CASE_ID = c.CASE_ID AND m.CASE_MISC_INFO_TYPE = '7'"
          + " JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 102 AND t.TIMESTAMP_DATE IS NOT NULL"
          + " WHERE c.CASE_ID IN (98020, 98021) ORDER BY c.CASE_ID");
      assertTrue(rs.next());
      assertEquals("98020 980 kss", rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3));
      assertTrue(rs.next());
      // Both cases keep the same debt, since the map still carried 980 for the second post.
      assertEquals("98021 980 kss", rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3));
    }
  }

  /** A browser signed in as kss on the login page the path shows first; the path's page then shows the heading. */
  private static HttpClient signIn(String path, String heading) throws Exception {
    // The CookieManager keeps the session cookie, so every later request on this client uses the
    // signed-in session.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    Map<String, String> login = new LinkedHashMap<String, String>();
    login.put("j_username", "kss");
    login.put("j_password", "kss");
    login.put("j_security_check_action", "j_security_check_action");
    // The first GET on the protected path must return the login form, not the page itself.
    assertTrue(send(http, path, null).contains("j_security_check_action"));
    // Posting the credentials to the same path signs in and then serves the requested page, whose
    // heading is checked.
    String page = send(http, path, login);
    assertTrue(page, page.contains(heading));
    return http;
  }

  /** The row of the named timestamp in a page's fields. */
  private static int index(Map<String, String> fields, String timestamp) {
    // Finds the first field named TimeStampName followed by a number whose value is the
    // timestamp's name and returns that number: a field TimeStampName3 holding Avslutad gives 3.
    // If no row has that name, get throws NoSuchElementException.
    return Integer.parseInt(fields.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampName") && e.getValue().equals(timestamp))
        .findFirst().get().getKey().substring("TimeStampName".length()));
  }

  /**
   * Posts the form with the date field typed in the host's current date format: MM/DD/YYYY in the
   * default (US) format, YYYY-MM-DD once a meter reading has switched the host to Swedish.
   */
  private static String dated(HttpClient http, String path, Map<String, String> fields, String dateName, String isoDate) throws Exception {
    // Reorders yyyy-MM-dd as month, day, year: characters 5 to 6 are the month, from 8 on the day,
    // and 0 to 3 the year, joined with slashes.
    fields.put(dateName, isoDate.substring(5, 7) + "/" + isoDate.substring(8) + "/" + isoDate.substring(0, 4));
    String page = multipart(http, path, fields, null);
    // Either message means the host did not accept the date, so the same form is posted again with
    // the date in ISO format.
    if (page.contains("Date format is incorrect") || page.contains("formulärdatan skulle läsas in")) {
      // The accepted value stays in the caller's map, so later posts of the same map repeat it.
      fields.put(dateName, isoDate);
      page = multipart(http, path, fields, null);
    }
    return page;
  }

  /**
   * Does a GET when fields is null; otherwise posts the fields URL-encoded in the map's order and
   * returns the response body as text.
   */
  private static String send(HttpClient http, String path, Map<String, String> fields) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(FocusHost.base() + path));
    if (fields != null) {
      StringBuilder form = new StringBuilder();
      for (Map.Entry<String, String> field : fields.entrySet()) {
        // Keys and values are encoded as UTF-8 and joined with &, with no leading separator before
        // the first pair.
        form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
            .append('=').append(java.net.URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
      }
      request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString()));
    }
    return http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts the fields as a browser posts a form with file inputs: each TimeStampFile<i> empty, the named one with a letter. */
  private static String multipart(HttpClient http, String path, Map<String, String> fields, String document) throws Exception {
    // A boundary taken from the clock is unlikely to appear inside the field values that are sent
    // without encoding.
    String boundary = "----k1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> field : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey())
          .append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
      // After each TimeStampName field, a file part for the same row follows, as the browser sends
      // file inputs.
      if (field.getKey().startsWith("TimeStampName")) {
        String file = "TimeStampFile" + field.getKey().substring("TimeStampName".length());
        // document names the one file field that gets a letter; the rest are sent as empty parts
        // with no file name.
        boolean letter = file.equals(document);
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(file)
            .append("\"; filename=\"").append(letter ? "brev.txt" : "").append("\"\r\nContent-Type: ")
            .append(letter ? "text/plain" : "application/octet-stream").append("\r\n\r\n")
            .append(letter ? "Brev till kunden" : "").append("\r\n");
      }
    }
    // The closing boundary ends the body; a request without it is not a complete multipart
    // message.
    body.append("--").append(boundary).append("--\r\n");
    return http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }
}
