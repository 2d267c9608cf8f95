/*
 * Drives the MRP call center servlet over HTTP with one shared signed-in client, and checks each
 * action both in the returned HTML and directly in the database. The class setup puts case 33011
 * back to status 2 with its 25 and 339 timestamps cleared before signing in, so the
 * take-and-release test starts from an untaken case whatever an earlier run left. Each test builds
 * its form from search() and then overrides only the fields it is about. taken() reads the holder
 * of the case straight from the timestamp table, and the paging test works in a session of its
 * own.
 */
package se.melritix.kss.servlets.actions.mrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The MRP call center through the running host (FocusHost): the list of open reading cases on network STH
 * (the control reading 33011 and the move-in 33012 of sql/k4/mrpcallcenter.sql); the control reading is taken
 * (timestamp 339 signed by the user) and released again, staying open; a search without network is refused.
 * The booking list finds the control reading by its AMM area (its main case) and refuses a search without one.
 * Two cases a page, the last page of both try-out cases shows the final one too.
 */
public class MrpCallcenterHostIT {

  /**
   * Shared by all tests, so its session carries search and list state between them; each test
   * therefore posts a complete search form instead of relying on what an earlier test left behind.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // the try-out control reading open and not taken, as after a fresh start
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 33011");
      // Both the date and the sign are cleared, so taken() returns null until takeCase runs again.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE CASE_ID = 33011 AND TIMESTAMP_ID IN (25, 339)");
    }
    // lastPage is the response the sign-in ended on; checking its title makes the whole class fail
    // early if the screen did not load.
    browser = FocusHost.signIn("/KSS/mrpCallcenter?method=caseView", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("MRP callcenter"));
  }

  /**
   * Base caseView form: control cases on the given network, no date range, ordered by case date,
   * 20 rows a page. A fresh map is built on every call because callers change and remove entries
   * in it.
   */
  private static Map<String, String> search(String network) {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "caseView");
    f.put("oldPageCall", "true");
    f.put("network", network);
    f.put("caseType", "control");
    f.put("caseDateFrom", "");
    f.put("caseDateTo", "");
    f.put("orderBy", "case_date");
    f.put("listSize", "20");
    return f;
  }

  @Test
  public void theBookingListIsShownByAmmArea() throws Exception {
    Map<String, String> f = search("STH");
    // Same search fields, but the booking action; the AMM area 33011 must bring up the control
    // case's row, and dropping the field afterwards must give the refusal text instead.
    f.put("method", "caseViewBooking");
    f.put("ammAreas", "33011");
    f.put("returnToCustFrom", "");
    f.put("returnToCustTo", "");
    String page = browser.post("/KSS/mrpCallcenter", f).body();
    assertTrue(page, page.contains("MRP bokningslista") && page.contains("<td>33011</td>"));
    f.remove("ammAreas");
    assertTrue(browser.post("/KSS/mrpCallcenter", f).body().contains("Du måste välja minst ett AMM-område att söka på!"));
  }

  /**
   * Returns the sign on timestamp 339 of the case, or null when no such row has a date, which is
   * how the tests tell a taken case from a free one.
   */
  private static String taken(String caseId) throws Exception {
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP"
          + " WHERE CASE_ID = " + caseId + " AND TIMESTAMP_ID = 339 AND TIMESTAMP_DATE IS NOT NULL");
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void aCaseIsTakenAndReleased() throws Exception {
    Map<String, String> f = search("STH");
    String page = browser.post("/KSS/mrpCallcenter", f).body();
    assertTrue(page, page.contains("<td>33011</td>"));
    // Switching only the case type to move must list 33012 and no longer 33011, which shows the
    // type filter applies on the same network.
    f.put("caseType", "move");
    page = browser.post("/KSS/mrpCallcenter", f).body();
    assertTrue(page, page.contains("<td>33012</td>") && !page.contains("<td>33011</td>"));

    // The take is a plain GET; its effect is checked in the database, where the sign must be the
    // signed-in user name.
    browser.get("/KSS/mrpCallcenter?method=takeCase&oldPageCall=true&caseToUse=33011&networkToUse=STH");
    assertEquals("kss", taken("33011"));
    // A new search must now offer the release link for the taken case, built from the same case
    // and network parameters.
    page = browser.post("/KSS/mrpCallcenter", search("STH")).body();
    assertTrue(page, page.contains("caseToUse=33011&networkToUse=STH&amp;method=releaseCase"));
    // Releasing must clear the dated timestamp again and leave the case status at 2, the value the
    // setup gave it.
    browser.get("/KSS/mrpCallcenter?method=releaseCase&oldPageCall=true&caseToUse=33011&networkToUse=STH");
    assertNull(taken("33011"));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 33011");
      rs.next();
      assertEquals("taking and releasing leaves the case open", 2, rs.getInt(1));
    }
  }

  @Test
  public void theLastPageShowsTheFinalCase() throws Exception {
    // both try-out cases (33011 on 2026-12-02, 33012 on 2026-12-03), two rows a page; in a session of its own,
    // so that the last page's scroll state stays out of the other cases' lists
    FocusHost.Client own = FocusHost.signIn("/KSS/mrpCallcenter?method=caseView", "kss", "kss");
    Map<String, String> f = search("STH");
    f.put("caseDateFrom", "2026-12-02");
    f.put("caseDateTo", "2026-12-03");
    f.put("listSize", "2");
    // The post fills this session's case list for the two-day range at two rows a page; the GET
    // that follows asks for the last position of that list.
    own.post("/KSS/mrpCallcenter?caseType=move", f);
    String page = own.get("/KSS/mrpCallcenter?method=caseView&oldPageCall=true&scrollView=caseList&lastPosition=true&listSize=2").body();
    assertTrue(page, page.contains("<td>33011</td>") && page.contains("<td>33012</td>"));
  }

  @Test
  public void aSearchWithoutNetworkIsRefused() throws Exception {
    // search("") followed by remove leaves the network field out of the request altogether, rather
    // than sending it empty.
    Map<String, String> f = search("");
    f.remove("network");
    String page = browser.post("/KSS/mrpCallcenter", f).body();
    assertTrue(page, page.contains("Du måste välja minst ett nätområde att söka på!"));
  }
}
