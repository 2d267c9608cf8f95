package com.lannezo.wms.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The booking of part W2 through the started host, signed in as kss: a new AMM area of network W2B
 * (installation 35501) gets its batch, the batch overview creates its booking (a reservation per sub
 * case), the booking screen shows and saves it (a case id is required), its times are approved and the
 * booking released (timestamps 1102, 1104), the booking result and the booking contact of the sub case
 * show, and clearing its reservation sets the cancel timestamp 1142.
 */
public class BookingHostIT {

  @Test
  public void booksABatchAndClearsAReservation() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 35001) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 35001 AND 35999");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Bokning " + area + "', 'Region Syd (prov)', '0', DATE '2027-01-01', DATE '2027-12-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2B')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '35501')");
    }
    FocusHost.Client browser = FocusHost.signIn("/KSS/bookingInfo?method=blankBooking", "kss", "kss");
    assertTrue(browser.get("/KSS/bookingInfo?method=showBooking&caseId=").body().contains("CaseId är obligatoriskt"));
    browser.post("/KSS/ammAreaInfo", form("method", "createBatch", "caseAmmInfoId", "" + area));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = " + area);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = " + batch + " AND INSTALLATION_ID = '35501'");

    String page = browser.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch).body();
    assertTrue(page.contains("Boking av Amm område - Bokning " + area));
    assertTrue(page.contains("Obokade reservationer</th><td>1</td>"));
    String booking = value("SELECT BOOKING_ID FROM ARENDEADM.WMS_BOOKING_INFO WHERE CASE_ID = " + batch);
    assertEquals(booking, value("SELECT BOOKING_INFO_ID FROM ARENDEADM.WMS_BOOKING_RESERVATION WHERE SUB_CASE_ID = " + subCase));

    assertTrue(browser.post("/KSS/bookingInfo", form("method", "saveBooking", "caseId", batch, "name", "Bokning prov",
        "sendLetter1DaysBefore", "14", "sendLetter2DaysBefore", "7", "sendReminderDaysBefore", "2")).body().contains("value=\"Bokning prov\""));
    assertEquals("Bokning prov 14 7 2", value("SELECT NAME || ' ' || DAYS_BEFORE_L1 || ' ' || DAYS_BEFORE_L2 || ' ' || DAYS_BEFORE_REMINDER"
        + " FROM ARENDEADM.WMS_BOOKING_INFO WHERE BOOKING_ID = " + booking));
    assertTrue(browser.get("/KSS/bookingInfo?method=showEditSlots&caseId=" + batch).body().contains("Godkänn tider"));
    assertTrue(browser.post("/KSS/bookingSlotsManagement", form("method", "approveSlots")).body().contains("Resurstider godkända. Ej frisläppt."));
    assertTrue(browser.get("/KSS/bookingInfo?method=releaseCase&caseId=" + batch).body().contains("Boking frisläppt"));
    assertEquals("3", value("SELECT STATE FROM ARENDEADM.WMS_BOOKING_INFO WHERE BOOKING_ID = " + booking));
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + batch + " AND TIMESTAMP_ID IN (1102, 1104) AND TIMESTAMP_DATE IS NOT NULL"));
    assertTrue(browser.get("/KSS/bookingInfo?method=showBookingResult&caseId=" + batch).body().contains("Inga bokade anläggningar"));

    assertTrue(browser.get("/KSS/bookingContact?method=showCaseOverview&caseId=" + subCase).body().contains("35501 W2B"));
    assertTrue(browser.post("/KSS/bookingContact", form("method", "clearReservation", "caseId", subCase, "cancelCommentId", ""))
        .body().contains("Bokningen är avbokad"));
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = " + subCase + " AND TIMESTAMP_ID = 1142"));
  }

  private static String value(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(sql, rs.next());
      return rs.getString(1);
    }
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
