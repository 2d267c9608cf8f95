/*
 * Drives the leased-meter, remote-read move and remote meter change servlets through one signed-in
 * client, and checks the stored rows through JDBC. Tests that change shared rows put them back at
 * their start, so a rerun begins from the same data. query serves both as an update and as a
 * single-value lookup, and leasedMeters posts the owner form with a fixed GSIL year and concession
 * area.
 */
package se.melritix.kss.servlets.actions.leasedMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, group B, leased meters and remote reading through the started host (FocusHost), signed
 * in as the KSS try-out user: the leases of an owner per GSIL year, ending the leases of meters taken
 * down, the Excel report and keeping leases; the move cases of remotely read installations; the
 * remote meter change cases and accepting one.
 */
public class LeasedAndRemoteMeterHostIT {

  /**
   * Shared by all tests; it holds the session cookie from the sign-in in setup.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/leasedMeter?method=dispatch&dispatchPage=leasedMeter", "kss", "kss");
    // The sign-in must land on the leased-meter page, which offers the updateEndedMeter action.
    assertTrue(kss.lastPage.body().contains("updateEndedMeter"));
  }

  /**
   * Binds every value as a string, in order. A statement that does not start with "SELECT"
   * (case-sensitive, with no leading space) runs as an update and returns null. A select returns
   * the first column of the first row, or null when there is none.
   */
  private static String query(String sql, String... values) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        pst.setString(i + 1, values[i]);
      }
      if (!sql.startsWith("SELECT")) {
        pst.executeUpdate();
        return null;
      }
      try (ResultSet rs = pst.executeQuery()) {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }

  /**
   * Posts GSIL year 2026 and concession area 24001 with the given owner. An empty owner gives the
   * required-owner message.
   */
  private static String leasedMeters(String method, String contactId) throws Exception {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    fields.put("method", method);
    fields.put("gsilYear", "2026");
    fields.put("concessionArea", "24001");
    fields.put("contactId", contactId);
    return kss.post("/KSS/leasedMeter", fields).body();
  }

  /** The leases of owner 24001 in GSIL year 2026; the one whose meter was taken down is ended and reported. */
  @Test
  public void endsAndReportsLeasedMeters() throws Exception {
    // Reset: clears the end date and REGULATED for L1 and L2. NEW_INCLUDE becomes Y for L2 only,
    // because the CASE has no ELSE and so gives NULL for L1.
    query("UPDATE ANLADM.INFO_LEASED_METER SET END_DATE = NULL, REGULATED = NULL, NEW_INCLUDE = CASE WHEN METERNO = 'K2B-L2' THEN 'Y' END"
        + " WHERE METERNO IN ('K2B-L1', 'K2B-L2')");
    String page = leasedMeters("listAllLeasedMeter", "24001");
    assertTrue(page.contains("K2B-L1") && page.contains("K2B-L2") && !page.contains("K2B-L3"));
    assertTrue(leasedMeters("listAllLeasedMeter", "").contains("Ägare är obligatoriskt."));

    page = leasedMeters("updateEndedMeter", "24001");
    assertTrue(page.contains("Mätarhyra AB"));
    // startsWith lets the check pass whether or not the column comes back with a time part.
    assertTrue(query("SELECT END_DATE FROM ANLADM.INFO_LEASED_METER WHERE METERNO = 'K2B-L1'").startsWith("2026-06-30"));
    // Only the Content-Type header of the report is checked, and it must contain "excel".
    assertTrue(kss.get("/KSS/leasedMeter?method=createReport&reportType=endedMeter").headers()
        .firstValue("Content-Type").get().contains("excel"));

    assertTrue(leasedMeters("listReplacingMeter", "24001").contains("K2B-L3"));
    // Keeps L2 as a replacing meter: one row, marked Y. Committing it clears its NEW_INCLUDE to
    // null.
    Map<String, String> keep = new LinkedHashMap<String, String>();
    keep.put("method", "commitReplacingMeter");
    keep.put("replMeterVecSize", "1");
    keep.put("meterNo0", "K2B-L2");
    keep.put("startDate0", "2006-04-01");
    keep.put("replMeter0", "Y");
    kss.post("/KSS/leasedMeter", keep);
    assertNull(query("SELECT NEW_INCLUDE FROM ANLADM.INFO_LEASED_METER WHERE METERNO = 'K2B-L2'"));
  }

  /** Replacing the ended meters of an owner who has none gives the message on the leased meter page. */
  @Test
  public void replacesNoEndedMetersOfAnOwnerWithoutAny() throws Exception {
    String page = leasedMeters("replaceEndedMeter", "99999");
    assertTrue(page, page.contains("Det finns inga avslutade mätare enligt dessa kriterier."));
  }

  /** Committing the meters to replace removes the lease of the row left unmarked (K2B-L9 from 2007). */
  @Test
  public void removesTheLeaseOfAnUnmarkedReplacingMeter() throws Exception {
    // Precondition: K2B-L9 has exactly one lease row.
    assertEquals("1", query("SELECT COUNT(*) FROM ANLADM.INFO_LEASED_METER WHERE METERNO = 'K2B-L9'"));
    Map<String, String> fields = new LinkedHashMap<String, String>();
    fields.put("method", "commitReplacingMeter");
    fields.put("replMeterVecSize", "2");
    fields.put("meterNo0", "K2B-L2");
    fields.put("startDate0", "2006-04-01");
    fields.put("replMeter0", "Y");
    // Row 1 has no replMeter1 field, so it is unmarked, and the commit removes its lease.
    fields.put("meterNo1", "K2B-L9");
    fields.put("startDate1", "2007-01-01");
    kss.post("/KSS/leasedMeter", fields);
    assertEquals("0", query("SELECT COUNT(*) FROM ANLADM.INFO_LEASED_METER WHERE METERNO = 'K2B-L9'"));
  }

  /** The move-in cases of November 2026 on remotely read installations; a search without dates is refused. */
  @Test
  public void listsTheMovesOfRemotelyReadInstallations() throws Exception {
    String page = kss.get("/KSS/remoteReadMoves?method=searchCase&debitSystem=2&dateFrom=2026-11-01&dateTo=2026-11-30").body();
    assertTrue(page.contains("24002") && page.contains("2026-11-09") && page.contains("24003") && page.contains("Nytt"));
    assertTrue(kss.get("/KSS/remoteReadMoves?method=searchCase&dateFrom=&dateTo=2026-11-30").body().contains("Du måste ange datum"));
  }

  /** The remote meter change cases of network E with their totals; the performed one is accepted (timestamp 319). */
  @Test
  public void acceptsARemoteMeterChange() throws Exception {
    // Clears the acceptance stamp, so case 24011 shows as not yet accepted on every run.
    query("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_SIGN = NULL, TIMESTAMP_DATE = NULL WHERE CASE_ID = 24011 AND TIMESTAMP_ID = 319");
    // Without search parameters, the result page shows no totals.
    assertFalse(kss.get("/KSS/remoteMeterChange?method=remoteMeterChangeResult").body().contains("Totalt"));
    String page = kss.get("/KSS/remoteMeterChange?method=remoteMeterChangeResult&network=E&installationId=24001&itemsPerPage=20&page=1").body();
    assertTrue(page.contains("Totalt 1") && page.contains("Mätaren bytt, ny mätare K2B-9001"));
    // Searches from "Totalt" onward, so the form found is the one after the totals rather than the
    // search form above them.
    int at = page.indexOf("value=\"remoteMeterChangeResult\"", page.indexOf("Totalt"));
    Map<String, String> fields = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    fields.put("method", "remoteMeterChangeResult");
    // saveItemArray=0 picks the first listed case; after the post, its stamp is signed by kss.
    fields.put("saveItemArray", "0");
    kss.post("/KSS/remoteMeterChange", fields);
    assertEquals("kss", query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 24011 AND TIMESTAMP_ID = 319"));
  }
}
