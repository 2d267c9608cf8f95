/*
 * Drives the booking screens of a running host over HTTP on top of data inserted straight into the
 * database, and checks the results both in the returned pages and in the booking tables. Each test
 * first inserts a fresh AMM area, picking its id as one above the highest id already in a range of
 * its own, so repeated runs do not collide. The area's batch and sub case ids are then read back
 * from the tables the createBatch request fills. Later steps depend on order: createBooking before
 * resources, showEditSlots before approveSlots, release before calendar booking. The value helper
 * reads single database cells as strings, which the tests compare with literals or feed into later
 * queries and URLs.
 */
package com.lannezo.wms.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The booking of part W2 through the started host, signed in as kss: a new AMM area of network W2B
 * (installation 35501) gets its batch, the batch overview creates its booking (a reservation per sub
 * case), the booking screen shows and saves it (a case id is required), its times are approved and the
 * booking released (timestamps 1102, 1104), the booking result and the booking contact of the sub case
 * show, and clearing its reservation sets the cancel timestamp 1142.
 * The second job: a booking of a March area (network W2K, installation 56501) gets user kss of
 * performer unit 3000 as its resource (his slots over the period), one of his days is taken away, the
 * performer's calendar books the sub case on a time, the quick search finds the performer, his
 * booking, the batch and the customer, and the sub case's booking history shows the reservation.
 */
public class BookingHostIT {

  /**
   * Runs the whole life of a one-installation booking: creating it, saving it, approving its
   * times, releasing it and cancelling its reservation.
   */
  @Test
  public void booksABatchAndClearsAReservation() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // NVL gives the fallback when the range is still empty, so the first run uses 35002 and each
      // later run uses one more than the highest id in the range.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 35001) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 35001 AND 35999");
      rs.next();
      area = rs.getInt(1);
      // The id is part of the area name, so the title check below can target this run's area.
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Bokning " + area + "', 'Region Syd (prov)', '0', DATE '2027-01-01', DATE '2027-12-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2B')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '35501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/bookingInfo?method=blankBooking", "kss", "kss");
    // An empty caseId must be refused before any booking is looked up.
    assertTrue(browser.get("/KSS/bookingInfo?method=showBooking&caseId=").body().contains("CaseId är obligatoriskt"));
    // createBatch fills CASE_ID of the area row, which the next query reads; value fails the test
    // if no row is found.
    browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "" + area));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = " + area);
    // The area holds a single installation, so this returns the batch's only sub case.
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + batch + " AND INSTALLATION_ID = '35501'");

    String page = browser.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch).body();
    assertTrue(page.contains("Boking av Amm område - Bokning " + area));
    // One sub case gives exactly one unbooked reservation.
    assertTrue(page.contains("Obokade reservationer</th><td>1</td>"));
    String booking = value("SELECT BOOKING_ID FROM ARENDEADM.WMS_BOOKING_INFO WHERE CASE_ID = " + batch);
    // The sub case's reservation must belong to the booking the batch overview just created.
    assertEquals(booking, value("SELECT BOOKING_INFO_ID FROM ARENDEADM.WMS_BOOKING_RESERVATION WHERE SUB_CASE_ID = " + subCase));

    assertTrue(browser.post("/KSS/bookingInfo", form("method", "saveBooking", "caseId", batch, "name", "Bokning prov",
        "sendLetter1DaysBefore", "14", "sendLetter2DaysBefore", "7", "sendReminderDaysBefore", "2")).body().contains("value=\"Bokning prov\""));
    // The four saved columns are joined with spaces, so a single comparison checks name, both
    // letter lead times and the reminder lead time.
    assertEquals("Bokning prov 14 7 2", value("SELECT NAME || ' ' || DAYS_BEFORE_L1 || ' ' || DAYS_BEFORE_L2 || ' ' || DAYS_BEFORE_REMINDER"
        + " FROM ARENDEADM.WMS_BOOKING_INFO WHERE BOOKING_ID = " + booking));
    // approveSlots below is posted without any case id, so it follows showEditSlots for this
    // batch; every test keeps that order.
    assertTrue(browser.get("/KSS/bookingInfo?method=showEditSlots&caseId=" + batch).body().contains("Godkänn tider"));
    assertTrue(browser.post("/KSS/bookingSlotsManagement", form("method", "approveSlots")).body().contains("Resurstider godkända. Ej frisläppt."));
    assertTrue(browser.get("/KSS/bookingInfo?method=releaseCase&caseId=" + batch).body().contains("Boking frisläppt"));
    // After release the booking row must hold state 3, and both release timestamps must be set on
    // the batch.
    assertEquals("3", value("SELECT STATE FROM ARENDEADM.WMS_BOOKING_INFO WHERE BOOKING_ID = " + booking));
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + batch + " AND TIMESTAMP_ID IN (1102, 1104) AND TIMESTAMP_DATE IS NOT NULL"));
    // Nothing has been booked yet, so the result page must report no booked installations.
    assertTrue(browser.get("/KSS/bookingInfo?method=showBookingResult&caseId=" + batch).body().contains("Inga bokade anläggningar"));

    // The overview of the sub case shows its installation followed by its network.
    assertTrue(browser.get("/KSS/bookingContact?method=showCaseOverview&caseId=" + subCase).body().contains("35501 W2B"));
    // The reservation is cleared with an empty cancel comment; the cancel timestamp 1142 must then
    // be signed with the signed-in user name.
    assertTrue(browser.post("/KSS/bookingContact", form("method", "clearReservation", "caseId", subCase, "cancelCommentId", ""))
        .body().contains("Bokningen är avbokad"));
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + subCase + " AND TIMESTAMP_ID = 1142"));
  }

  /**
   * Adds one performer as a resource, removes one of his days, books the sub case through his
   * calendar and finds the booking again through quick search and the booking history.
   */
  @Test
  public void assignsResourcesAndBooksInThePerformersCalendar() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Same id scheme as the first test, in its own range; the fallback 56000 makes the first run
      // use 56001.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 56000) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 56001 AND 56499");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Resurser " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2K')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '56501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/bookingInfo?method=blankBooking", "kss", "kss");
    // Same chain as the first test: the batch, its single sub case and its booking must exist
    // before resources can be added.
    browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "" + area));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = " + area);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + batch + " AND INSTALLATION_ID = '56501'");
    browser.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch);
    String booking = value("SELECT BOOKING_ID FROM ARENDEADM.WMS_BOOKING_INFO WHERE CASE_ID = " + batch);

    assertTrue(browser.get("/KSS/bookingInfo?method=showAddResources&caseId=" + batch).body().contains("Hämta utförare"));
    // Row 0 of the performer list is checked via cb_0 and carries user 2, district 7001 and
    // performer unit 3000. The times 08 to 12 and 13 to 17 with 60-minute slots give 4 plus 4, or
    // 8 times a day, and the response lists the morning span.
    assertTrue(browser.post("/KSS/bookingResourceManagement", form("method", "addPerformers", "caseId", batch, "perfCount", "1", "exResCount", "0",
        "cb_0", "on", "cb_userid_0", "2", "cb_districtid_0", "7001", "cb_ueid_0", "3000", "amStartTime", "08:00", "amEndTime", "12:00",
        "pmStartTime", "13:00", "pmEndTime", "17:00", "slotTime", "60")).body().contains("<td>08:00-12:00</td>"));
    // The resource row ties performer 2 to this booking, and its id selects his generated times.
    String resource = value("SELECT PERFORMER_RESOURCE_ID FROM ARENDEADM.WMS_BOOKING_PERFORMER_RESOURCE WHERE BOOKING_INFO_ID = " + booking + " AND PERFORMER_ID = 2");
    // 23 weekdays in March 2027, 8 one-hour times a day
    assertEquals("184", value("SELECT COUNT(*) FROM ARENDEADM.WMS_BOOKING_SLOT_FIXED WHERE PERFORMER_RESOURCE_ID = " + resource));
    browser.get("/KSS/bookingInfo?method=showEditSlots&caseId=" + batch);
    // An empty slotId with a perfDate takes away that whole day: 184 minus the day's 8 times
    // leaves 176 free, while the total stays 184.
    assertTrue(browser.post("/KSS/bookingSlotsManagement", form("method", "removeResource", "caseId", batch, "performerId", "2",
        "performerRecourceId", resource, "perfDate", "2027-03-02", "slotId", "")).body().contains("Tider totalt: 184, lediga: 176"));
    browser.post("/KSS/bookingSlotsManagement", form("method", "approveSlots"));
    browser.get("/KSS/bookingInfo?method=releaseCase&caseId=" + batch);

    // The calendar of the chosen day must offer this sub case as a case to book.
    String calendar = browser.get("/KSS/bookingContact?method=showPerformerBookingContact&performerId=2&selectedCalDate=2027-03-03").body();
    assertTrue(calendar.contains("name=\"caseId\" value=\"" + subCase + "\""));
    // Captures the slot id of the 09:00-10:00 choice. The search starts at this booking's heading,
    // so a slot of the same time listed under another booking is skipped; if the heading were
    // missing, indexOf would give -1 and find would throw.
    Matcher slot = Pattern.compile("name=\"slots\" value=\"(\\d+)\"/>09:00-10:00").matcher(calendar);
    assertTrue("the performer's free times of the day", slot.find(calendar.indexOf("(bokning " + booking + "):")));
    assertTrue(browser.post("/KSS/bookingContact", form("method", "savePerformerBooking", "performerId", "2", "selectedCalDate", "2027-03-03",
        "caseId", subCase, "slots", slot.group(1), "bookingComment", "Bokad i kalendern")).body().contains("<h1>Utförarens kalender</h1>"));
    // The reservation of the sub case must now point at exactly the slot that was chosen.
    assertEquals(slot.group(1), value("SELECT a.SLOT_ID FROM ARENDEADM.WMS_BOOKING_RESERVATION r, ARENDEADM.WMS_BOOKING_RESERVATION_ASS a"
        + " WHERE a.RESERVATION_ID = r.RESERVATION_ID AND r.SUB_CASE_ID = " + subCase));

    assertTrue(browser.post("/KSS/quickSearch", form("method", "searchPerformer", "form", "performer", "userName", "kss")).body().contains("<td>Provutförare</td>"));
    // Whitespace is not stripped here, so the newline and indentation between the two cells must
    // match the page exactly.
    assertTrue(browser.get("/KSS/quickSearch?method=searchPerformer&form=performer&showPerformerDetails=true&userName=kss").body()
        .contains("caseId=" + subCase + "\">" + subCase + "</a></td>\n      <td>2027-03-03 09:00-10:00</td>"));
    assertTrue(browser.post("/KSS/quickSearch", form("method", "searchBooking", "form", "booking", "batchName", "Resurser " + area)).body()
        .contains("caseId=" + batch + "\">" + batch + "</a>"));
    // the area search lists the batch's booked sub case
    assertTrue(browser.post("/KSS/quickSearch", form("method", "searchBooking", "form", "booking", "batchArea", "Resurser " + area)).body()
        .contains("caseId=" + subCase + "\">" + subCase + "</a>"));
    // The customer search by last name must reach the sub case, here through the customer of the
    // area's installation.
    assertTrue(browser.post("/KSS/quickSearch", form("method", "search", "form", "customer", "customerLastName", "Andersson")).body()
        .contains("caseId=" + subCase + "\">"));

    String history = browser.get("/KSS/bookingContact?method=showCaseOverview&caseId=" + subCase).body();
    // The link appears HTML-escaped, so its separators are matched as &amp;; the captured group is
    // the timestamp id of the booking.
    Matcher booked = Pattern.compile("method=findHistoricalBooking&amp;caseId=" + subCase + "&amp;caseTimestampId=(\\d+)").matcher(history);
    assertTrue("the booked timestamp links to its reservation", booked.find());
    String reservation = browser.get("/KSS/bookingContact?method=findHistoricalBooking&caseId=" + subCase + "&caseTimestampId=" + booked.group(1)).body();
    // The historical reservation shows the booked hour as start and end date-times and the user
    // who booked it.
    assertTrue(reservation, reservation.contains("2027-03-03 09:00 - 2027-03-03 10:00"));
    assertTrue(reservation.contains("<td>kss</td>"));
  }

  /**
   * Books the same sub case twice in a row, cancelling in between, to show that a cleared
   * reservation frees the case and its time.
   */
  @Test
  public void aCancelledBookingFreesTheCaseForANewOne() throws Exception {
    int area;
    String inst;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Own range starting at 36411; the area id also builds the installation id, so area 36411
      // gives installation "36436411".
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 36410) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 36411 AND 36499");
      rs.next();
      area = rs.getInt(1);
      inst = "364" + area;
      // A new installation with a customer is inserted for each run, so the batch gets a sub case
      // that has never been booked.
      st.executeUpdate("INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID,"
          + " AMM_STATUS, READING_AREA, SELF_READING, DISTRICT) VALUES ('" + inst + "', 'W2K', 'Aktiv', 'Avbokningsvägen', '1', '123 46', 'Storby', '16', '1', '1',"
          + " 'RA56501', 'N', '7001')");
      st.executeUpdate("INSERT INTO ANLADM.INFO_INST_CUSTOMER (INSTALLATION_ID, NETWORK, CUSTOMER_ID, STATUS, START_DATE) VALUES ('" + inst
          + "', 'W2K', '1000', '1', DATE '2020-01-01')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Avbokning " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2K')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '" + inst + "')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/bookingInfo?method=blankBooking", "kss", "kss");
    browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "" + area));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = " + area);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + batch + " AND INSTALLATION_ID = '" + inst + "'");
    // The test reads the Location header of the response itself; orElse("") makes a missing header
    // fail the check instead of throwing.
    assertTrue("the sub case's link", browser.get("/KSS/focuscase?method=routeToCase&caseId=" + subCase).headers().firstValue("Location")
        .orElse("").endsWith("/KSS/installationChanges?method=searchCase&caseId=" + subCase));
    browser.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch);
    String booking = value("SELECT BOOKING_ID FROM ARENDEADM.WMS_BOOKING_INFO WHERE CASE_ID = " + batch);
    // Same resource setup as the previous test: one performer, 8 one-hour times a day.
    browser.post("/KSS/bookingResourceManagement", form("method", "addPerformers", "caseId", batch, "perfCount", "1", "exResCount", "0",
        "cb_0", "on", "cb_userid_0", "2", "cb_districtid_0", "7001", "cb_ueid_0", "3000", "amStartTime", "08:00", "amEndTime", "12:00",
        "pmStartTime", "13:00", "pmEndTime", "17:00", "slotTime", "60"));
    browser.get("/KSS/bookingInfo?method=showEditSlots&caseId=" + batch);
    browser.post("/KSS/bookingSlotsManagement", form("method", "approveSlots"));
    browser.get("/KSS/bookingInfo?method=releaseCase&caseId=" + batch);

    // The calendar is loaded again on each pass, so the slot id is read fresh for each hour.
    for (String time : new String[] {"09:00-10:00", "10:00-11:00"}) {
      String calendar = browser.get("/KSS/bookingContact?method=showPerformerBookingContact&performerId=2&selectedCalDate=2027-03-04").body();
      Matcher slot = Pattern.compile("name=\"slots\" value=\"(\\d+)\"/>" + time).matcher(calendar);
      // As above, the search starts at this booking's heading so the slot found belongs to this
      // booking.
      assertTrue(time, slot.find(calendar.indexOf("(bokning " + booking + "):")));
      browser.post("/KSS/bookingContact", form("method", "savePerformerBooking", "performerId", "2", "selectedCalDate", "2027-03-04",
          "caseId", subCase, "slots", slot.group(1), "bookingComment", "Bokad"));
      // Joins the reservation, its slot link and the fixed slot, and returns the reservation state
      // and slot status as one string.
      String reservation = "SELECT r.RESERVATION_STATE || ' ' || s.STATUS FROM ARENDEADM.WMS_BOOKING_RESERVATION r, ARENDEADM.WMS_BOOKING_RESERVATION_ASS a,"
          + " ARENDEADM.WMS_BOOKING_SLOT_FIXED s WHERE a.RESERVATION_ID = r.RESERVATION_ID AND s.FIXED_SLOT_ID = a.SLOT_ID AND r.SUB_CASE_ID = " + subCase
          + " AND a.SLOT_ID = " + slot.group(1);
      // Only the reservation state is checked after booking; the slot status is left open.
      assertTrue("booked at " + time, value(reservation).startsWith("2 "));
      assertTrue(browser.post("/KSS/bookingContact", form("method", "clearReservation", "caseId", subCase, "cancelCommentId", ""))
          .body().contains("Bokningen är avbokad"));
      // After clearing, the state must be 0 and the slot status 3, and the next pass must then be
      // able to book the same sub case again.
      assertEquals("the reservation is cleared and its time released", "0 3", value(reservation));
    }
  }

  /**
   * Returns the first column of the first row as a string, so counts come back as text such as
   * "184". At least one row is required, with the SQL as the failure message; any further rows are
   * ignored.
   */
  private static String value(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(sql, rs.next());
      return rs.getString(1);
    }
  }

  /**
   * Same pairing as in the statistics test: an odd count throws, and a repeated name keeps only
   * its last value.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
