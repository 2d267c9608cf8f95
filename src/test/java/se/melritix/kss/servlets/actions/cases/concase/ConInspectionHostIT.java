package se.melritix.kss.servlets.actions.cases.concase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The inspection of a connection case through the started host as the KSS user kss: the
 * inspections of connection cases 40000 and 40001 are created by their first save, a wrong date is
 * refused (dates are typed in the host's locale, M/d/yy), the seal and protocol watch lists show the inspections that are due; the inspections are
 * read back from H2; protocols of case 40002 get remark rows, typed or from the remark code search; a row moves up, a row
 * and a protocol are removed.
 */
public class ConInspectionHostIT {

  @Test
  public void createsInspectionsAndWatchesThem() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/conInspection?method=prepareConInspection", "kss", "kss");
    for (String caseId : new String[] {"40000", "40001"}) {
      String opened = kss.get("/KSS/conInspection?method=prepareConInspection&caseId=" + caseId).body();
      // Each case is opened before its first save, with no protocols yet.
      assertTrue(opened, opened.contains("Besiktning " + caseId) && opened.contains("Antal protokoll: 0"));
      Map<String, String> form = FocusHost.formFields(opened);
      assertEquals("saveConInspection", form.get("method"));
      form.put("inspected", "3");
      form.put("unApproved", "1");
      form.put("inspectionResp", "kss");
      form.put("inspectionDate", "2026-12-01");
      form.put("lastDeliveryDate", "2026-12-03");
      form.put("sealWatch", "2026-12-02");
      form.put("note", "Besiktad " + caseId);
      String saved = kss.post("/KSS/conInspection", form).body();
      // The saved page must echo the inspected count just posted.
      assertTrue(saved, saved.contains("name=\"inspected\" value=\"3\""));
    }

    Map<String, String> wrong = FocusHost.formFields(kss.get("/KSS/conInspection?method=prepareConInspection&caseId=40001").body());
    wrong.put("inspectionDate", "ingen dag");
    wrong.put("inspected", "5");
    String refused = kss.post("/KSS/conInspection", wrong).body();
    assertTrue(refused, refused.contains("Besiktning 40001") && refused.contains("Date format is incorrect"));

    String seals = kss.get("/KSS/conInspection?method=sealWatch").body();
    // Matching >40000< requires the id to be the whole cell text, so a longer number holding it
    // does not count.
    assertTrue(seals, seals.contains(">40000<") && seals.contains(">40001<") && seals.contains("2026-12-02"));
    String protocols = kss.get("/KSS/conInspection?method=protocolWatch").body();
    assertTrue(protocols, protocols.contains(">40000<") && protocols.contains("2026-12-03"));

    try (Connection db = FocusHost.database(); ResultSet rs = db.createStatement().executeQuery(
        "SELECT CASE_ID, INSPECTED, UNAPPROVED, INSPECTIONRESP, TO_CHAR(INSPECTIONDATE, 'YYYY-MM-DD'), NOTE"
            + " FROM ARENDEADM.CON_INSPECTION WHERE CASE_ID IN (40000, 40001) ORDER BY CASE_ID")) {
      assertTrue(rs.next());
      // The columns are joined with | so a whole row is compared in one assertion.
      assertEquals("40000|3|1|kss|2026-12-01|Besiktad 40000", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3)
          + "|" + rs.getString(4) + "|" + rs.getString(5) + "|" + rs.getString(6));
      assertTrue(rs.next());
      // Inspected is still 3: the refused post with 5 and a wrong date must store nothing.
      assertEquals("40001|3|kss|2026-12-01", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(4) + "|" + rs.getString(5));
    }
  }

  @Test
  public void writesInspectionProtocolsWithRemarks() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/conInspection?method=prepareConInspection", "kss", "kss");
    try (Connection db = FocusHost.database()) { // the protocols of an earlier run on the same database
      db.createStatement().executeUpdate("DELETE FROM ARENDEADM.CON_RECORDROW WHERE CASE_ID = 40002");
      db.createStatement().executeUpdate("DELETE FROM ARENDEADM.CON_RECORD WHERE CASE_ID = 40002");
    }
    Map<String, String> inspection = FocusHost.formFields(kss.get("/KSS/conInspection?method=prepareConInspection&caseId=40002").body());
    inspection.put("inspectionDate", "2026-12-04");
    // The inspection date is saved first; the protocols created below carry it, as the query at
    // the end checks.
    kss.post("/KSS/conInspection", inspection);
    String page = null;
    // Two protocols of two rows each; page keeps the last page returned for the remark code
    // search.
    for (int protocol = 1; protocol <= 2; protocol++) {
      page = kss.get("/KSS/conRecord?method=newConRecord&caseId=40002").body();
      assertTrue(page, page.contains("för ärende 40002"));
      for (String remark : new String[] {"40001|A1|Skylt saknas", "40002|B2|Ingen jordfelsbrytare"}) {
        // Fields are read only from the add-row form onward so that fields of earlier forms on the
        // page are left out.
        Map<String, String> row = FocusHost.formFields(page.substring(page.indexOf("value=\"addConRecordRow\"")));
        assertTrue(page, page.contains("name=\"method\" value=\"addConRecordRow\""));
        row.put("method", "addConRecordRow");
        // Without searchRemarkCode the post adds the row instead of searching.
        row.remove("searchRemarkCode");
        String[] r = remark.split("\\|");
        row.put("remarknr", r[0]);
        row.put("remarkcode", r[1]);
        // The protocol number is appended to each note so rows of the two protocols can be told
        // apart.
        row.put("note", r[2] + " " + protocol);
        page = kss.post("/KSS/conRecord", row).body();
        assertTrue(page, page.contains(r[2] + " " + protocol) && page.contains("Besiktningsprotokoll " + protocol + " "));
      }
    }
    Map<String, String> search = FocusHost.formFields(page.substring(page.indexOf("value=\"addConRecordRow\"")));
    search.put("method", "recordCallBack");
    search.put("searchRemarkCode", "1");
    // The search for "a" must list the remark text of code A1 and not the other remark.
    search.put("remarkcode", "a");
    String codes = kss.post("/KSS/conRecord", search).body();
    assertTrue(codes, codes.contains("Mätarskåp saknar märkning") && !codes.contains("Jordfelsbrytare saknas"));
    // Posting the form of the code list adds the chosen remark as row 3 of protocol 2, the
    // protocol the page was last on.
    page = kss.post("/KSS/conRecord", FocusHost.formFields(codes)).body();
    assertTrue(page, page.contains("<td>3</td><td>40001</td><td>A1</td><td>Mätarskåp saknar märkning</td>"));

    String list = kss.get("/KSS/conRecord?method=searchConRecordsForCase&caseId=40002").body();
    assertTrue(list, list.contains("recordNr=1\">1<") && list.contains("recordNr=2\">2<") && list.contains("2026-12-04"));
    String second = kss.get("/KSS/conRecord?method=getConRecord&caseId=40002&recordNr=2").body();
    assertTrue(second, second.contains("Skylt saknas 2") && second.contains("Ingen jordfelsbrytare 2"));
    assertTrue(kss.get("/KSS/conInspection?method=prepareConInspection&caseId=40002").body().contains("Antal protokoll: 2"));

    try (Connection db = FocusHost.database(); ResultSet rs = db.createStatement().executeQuery(
        "SELECT R.RECORDNR, TO_CHAR(R.INSPECTIONDATE, 'YYYY-MM-DD'), R.REPORTTITLE, W.RECORDROWNR, W.REMARKNR, W.REMARKCODE, W.NOTE"
            + " FROM ARENDEADM.CON_RECORD R JOIN ARENDEADM.CON_RECORDROW W ON W.CASE_ID = R.CASE_ID AND W.RECORDNR = R.RECORDNR"
            + " WHERE R.CASE_ID = 40002 ORDER BY R.RECORDNR, W.ORDER_ID")) {
      StringBuilder rows = new StringBuilder();
      while (rs.next()) {
        rows.append(rs.getString(1)).append('|').append(rs.getString(2)).append('|').append(rs.getString(3)).append('|')
            .append(rs.getString(4)).append('|').append(rs.getString(5)).append('|').append(rs.getString(6)).append('|')
            .append(rs.getString(7)).append(';');
      }
      assertEquals("1|2026-12-04|Besiktning|1|40001|A1|Skylt saknas 1;1|2026-12-04|Besiktning|2|40002|B2|Ingen jordfelsbrytare 1;"
          + "2|2026-12-04|Besiktning|1|40001|A1|Skylt saknas 2;2|2026-12-04|Besiktning|2|40002|B2|Ingen jordfelsbrytare 2;"
          + "2|2026-12-04|Besiktning|3|40001|A1|Mätarskåp saknar märkning;", rows.toString());
    }

    // protocol 2: its third row moves up, its first row is removed; then protocol 1 is removed
    second = kss.get("/KSS/conRecord?method=getConRecord&caseId=40002&recordNr=2").body();
    // The Upp link of row 3 is picked by the recordrowNr in its address.
    kss.get("/KSS/" + link(second, "recordrowNr=3", "Upp"));
    second = kss.get("/KSS/conRecord?method=getConRecord&caseId=40002&recordNr=2").body();
    String removed = kss.get("/KSS/" + link(second, "recordrowNr=1", "Ta bort")).body();
    assertTrue(removed, !removed.contains("Skylt saknas 2") && removed.contains("Ingen jordfelsbrytare 2"));
    String saved = kss.post("/KSS/conRecord", Map.of("method", "updateConRecordRow", "caseId", "40002", "recordNr", "2",
        "reportTitle", "Efterbesiktning", "inspectionDate", "2026-12-04", "meterDesc", "", "recordrowNr", "2", "remarknr", "40002")).body();
    assertTrue(saved, saved.contains("Protokoll 2") && saved.contains("är sparat"));
    String first = kss.get("/KSS/conRecord?method=getConRecord&caseId=40002&recordNr=1").body();
    kss.get("/KSS/" + link(first, "method=removeConRecord&", "Ta bort protokollet"));
    try (Connection db = FocusHost.database(); ResultSet rs = db.createStatement().executeQuery(
        "SELECT RECORDNR, RECORDROWNR, ORDER_ID FROM ARENDEADM.CON_RECORDROW WHERE CASE_ID = 40002 ORDER BY RECORDNR, ORDER_ID")) {
      StringBuilder rows = new StringBuilder();
      while (rs.next()) {
        rows.append(rs.getString(1)).append('|').append(rs.getString(2)).append(';');
      }
      // Protocol 2 keeps row numbers 3 and 2 in that order: moving changes ORDER_ID, not the
      // numbers, and removing protocol 1 took its rows too.
      assertEquals("2|3;2|2;", rows.toString());
      ResultSet title = db.createStatement().executeQuery("SELECT REPORTTITLE FROM ARENDEADM.CON_RECORD WHERE CASE_ID = 40002 AND RECORDNR = 2");
      assertTrue(title.next());
      assertEquals("Efterbesiktning", title.getString(1));
    }
  }

  /** The path of the link with the given text whose address holds the given parameter. */
  private static String link(String html, String parameter, String text) {
    // Matches only relative conRecord links whose text is exactly the given text.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a href=\"(conRecord\\?[^\"]*)\">" + text + "</a>").matcher(html);
    while (m.find()) {
      // The first such link whose address holds the parameter is used.
      if (m.group(1).contains(parameter)) {
        return m.group(1).replace("&amp;", "&");
      }
    }
    throw new AssertionError(html);
  }
}
