/*
 * Drives the KSS web application's clock modification, reading, verification and mass meter change
 * cases end to end through a running host, signed in once as user kss. Most tests fetch a page,
 * take one of its forms with form or lastForm, read its fields with FocusHost.formFields, change a
 * few, post them back, then check the returned page text and database rows through value. Several
 * tests first put their fixed cases back into a known state with direct SQL or reopen, so a rerun
 * starts the same way. All tests share one static client, so server session state, such as the
 * case last saved, carries from one request to the next.
 */
package se.melritix.kss.servlets.actions.readingcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * KSS part K1, income and reading cases, through the started host as the KSS user kss: a clock
 * modification case of installation 22001 (refused without a performer unit, created with the
 * clock's new function, voided; one of installation 22000 saved again with a new start date, which
 * is kept); a control reading case of installation 22000 (created, the reading
 * received, ended); a yearly reading case of installation 22001 (refused without a reason, created
 * under a reading case, voided); an unreasonable reading case (51000, opened from the case search, ended with a comment);
 * the unreasonable AMR readings (refused without criteria, found by installation 1001, one voided); a verification case
 * (59001: refused without status, saved, then saved and ended; 59000: found by installation, voided); a verification with
 * readings (67001, whose meter was mounted on the verification date): its timestamp screen, then ended with a new reading; a
 * verification saved on 91000 copied to 91001; a mass meter change of installations 91000 and 91001 (search refused without its
 * to-value, Excel, save refused without a name, then one main case with a meter change case per chosen row, whose work
 * orders are printed as a PDF by the report generator); the same installations found by their meters' make code.
 */
public class IncomeReadingCasesHostIT {

  /**
   * The one signed-in client used by every request in every test; its session keeps the case the
   * host last worked on, which later requests rely on when they post no case id.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    // Runs once before any test and opens the clock modification page in a new session, so the
    // client holds a valid sign-in before the first test.
    kss = FocusHost.signIn("/KSS/clockModification?method=dispatch&dispatchPage=clockModification&newSession=true", "kss", "kss");
  }

  @Test
  public void createsAClockModificationAndVoidsIt() throws Exception {
    // newSession=true starts the page afresh for installation 22001 on network E; the page must
    // name the clock as "Ur: 22001" before any field is read from it.
    String loaded = kss.get("/KSS/clockModification?method=loadClockModification&newSession=true&installationId=22001&network=E").body();
    assertTrue(loaded, loaded.contains("Ur: 22001"));
    // lastForm keeps the page from its last "<form" onward, so formFields reads only that form's
    // fields.
    Map<String, String> save = FocusHost.formFields(lastForm(loaded));
    save.put("functionId", "2");
    save.put("startDate", "2026-12-12");
    save.put("caseInfo", "Ny klockfunktion");
    // The first post has no performerUnitId and must be refused with the unit message; the same
    // map is then posted again with the unit added.
    assertTrue(kss.post("/KSS/clockModification", save).body().contains("Utförarenhet måste anges!"));
    save.put("performerUnitId", "22000");
    // caseId returns the digits after "Klockändring " in the saved page, the id used by every
    // query below.
    String caseId = caseId("Klockändring", kss.post("/KSS/clockModification", save).body());
    try (Connection conn = FocusHost.database()) {
      assertEquals("2", value(conn, "SELECT FUNCTION_ID FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = ?", caseId));
      assertEquals("2", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
      // The query asks for a case whose parent is the new case but which is not the case itself,
      // so it finds a sub case; value fails the test if there is none.
      assertEquals("60", value(conn, "SELECT CASE_TYPE_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_ID <> PARENT_CASE_ID", caseId));
    }
    // destroyCase is posted with only the method, so the host must void the case its session kept
    // from the save above; the database must then show status 4.
    assertTrue(kss.post("/KSS/clockModification", Map.of("method", "destroyCase")).body().contains("Makulerat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("4", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
    }
  }

  @Test
  public void savesAClockModificationAgainWithANewStartDate() throws Exception {
    // Installation 22000 is loaded in a new session and its last form is read as the first save.
    Map<String, String> save = FocusHost.formFields(lastForm(kss.get("/KSS/clockModification?method=loadClockModification&newSession=true&installationId=22000&network=E").body()));
    save.putAll(Map.of("functionId", "2", "startDate", "2026-12-12", "performerUnitId", "22000"));
    // form picks the form carrying value="saveClockModification" from the saved page, so the
    // second save posts the fields the host returned after the first.
    save = FocusHost.formFields(form(kss.post("/KSS/clockModification", save).body(), "saveClockModification"));
    save.putAll(Map.of("startDate", "2026-12-24", "performerUnitId", "22000"));
    String saved = kss.post("/KSS/clockModification", save).body();
    // The exact input markup is matched, so a change to the field's placeholder or attribute order
    // also fails this assertion.
    assertTrue(saved, saved.contains("name=\"startDate\" placeholder=\"ÅÅÅÅ-MM-DD\" value=\"2026-12-24\""));
  }

  @Test
  public void createsAControlReadingCaseSetsItsTimestampsAndEndsIt() throws Exception {
    // quickSearchInstallation with IInstallationId opens the control reading page straight at
    // installation 22000, and the page must show its address line.
    String found = kss.get("/KSS/control_reading_case?method=controlReadingCaseCallback&quickSearchInstallation=1&IInstallationId=22000").body();
    assertTrue(found, found.contains("Anläggning 22000 E, Klockgatan 1"));
    Map<String, String> save = FocusHost.formFields(lastForm(found));
    save.put("caseInfo", "Kunden ifrågasätter förbrukningen");
    save.put("saveReadingCase", "1");
    String created = kss.post("/KSS/control_reading_case", save).body();
    // The id is read after the heading "Kontrollavläsning " in the page returned by the create
    // post.
    String caseId = caseId("Kontrollavläsning", created);

    // The form is taken again from the created page so the timestamp rows posted next are the ones
    // the host rendered for the new case.
    save = FocusHost.formFields(lastForm(created));
    save.put("saveReadingCase", "1");
    // stamp signs and dates the row whose TimeStampId is 27. After this post the case must still
    // have status 2, while the row is signed kss.
    stamp(save, "27");
    kss.post("/KSS/control_reading_case", save);
    try (Connection conn = FocusHost.database()) {
      assertEquals("kss", value(conn, "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 27", caseId));
      assertEquals("2", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
    }
    // Stamping 25 on the same map keeps row 27 filled in; this post must show "Status: Avslutat"
    // and store status 3, with caseInfo unchanged from creation.
    stamp(save, "25");
    assertTrue(kss.post("/KSS/control_reading_case", save).body().contains("Status: Avslutat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("3", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
      assertEquals("Kunden ifrågasätter förbrukningen", value(conn, "SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
    }
  }

  @Test
  public void createsAYearlyReadingCaseAndVoidsIt() throws Exception {
    String found = kss.get("/KSS/yearReadingInfo?method=yearReadingCaseInfoCallback&quickSearchInstallation=1&IInstallationId=22001").body();
    Map<String, String> save = FocusHost.formFields(lastForm(found));
    // initializedBy is given but caseReasonId is not, so the first save is refused with the reason
    // message.
    save.put("initializedBy", "45");
    save.put("saveReadingCase", "1");
    assertTrue(kss.post("/KSS/yearReadingInfo", save).body().contains("Orsak är en obligatorisk parameter."));
    save.put("caseReasonId", "3");
    String created = kss.post("/KSS/yearReadingInfo", save).body();
    String caseId = caseId("Årsavläsning", created);
    try (Connection conn = FocusHost.database()) {
      // The case is joined to its parent row, and the parent's case type must be 126.
      assertEquals("126", value(conn, "SELECT p.CASE_TYPE_ID FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_INFO p ON p.CASE_ID = c.PARENT_CASE_ID WHERE c.CASE_ID = ?", caseId));
    }
    save = FocusHost.formFields(lastForm(created));
    // The voiding post uses the created page's form with destroyYearReadingCase set, after which
    // the case must have status 4.
    save.put("destroyYearReadingCase", "1");
    kss.post("/KSS/yearReadingInfo", save);
    try (Connection conn = FocusHost.database()) {
      assertEquals("4", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
    }
  }

  @Test
  public void opensAnUnreasonableReadingCaseAndEndsIt() throws Exception {
    // reopen puts case 51000 back to status 1, so the ending steps can run again on every rerun.
    reopen("51000");
    String opened = kss.get("/KSS/viewCase?method=viewCase&caseId=51000").body();
    assertTrue(opened, opened.contains("Orimlig mätarställning 51000"));
    assertTrue(opened.contains("Inläst mätarställning: 99999"));
    // Resending this case must be refused; the assertion matches the host's message text exactly
    // as it is written.
    String resent = kss.post("/KSS/unreasonableReading", Map.of("method", "retransferCaseToElegans", "caseId", "51000")).body();
    assertTrue(resent, resent.contains("inte ett av de som dettillåts att göra omsändning till Elegans"));
    Map<String, String> save = FocusHost.formFields(form(opened, "saveMeterReading"));
    save.put("caseInfo", "Kunden har läst av 12345");
    // row gives the field suffix of the timestamp row with id 25, and its sign, comment and date
    // are put under that suffix.
    String row = row(save, "25");
    save.put("TimeStampSign" + row, "kss");
    save.put("TimeStampComment" + row, "Rätt ställning inrapporterad");
    // dated fills in the date field, posts, and posts once more if the page reports a date or form
    // error.
    String ended = dated(save, "/KSS/unreasonableReading", "TimeStampDate" + row);
    assertTrue(ended, ended.contains("Status: Avslutat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("3", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "51000"));
      assertEquals("Kunden har läst av 12345", value(conn, "SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "51000"));
      assertEquals("Rätt ställning inrapporterad", value(conn, "SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 25 AND CASE_ID = ?", "51000"));
    }
  }

  /** A yearly reading case by number with its sub case's row, saved; a recalculation case's reading of a new date. */
  @Test
  public void opensAYearlyReadingCaseAndRecalculatesAReading() throws Exception {
    // quickSearch with tmpCaseId opens case 82010, whose page must list sub case 82011 as row 0.
    String year = kss.post("/KSS/yearReading", Map.of("method", "yearReadingCaseCallback", "quickSearch", "1", "tmpCaseId", "82010")).body();
    assertTrue(year, year.contains("Årsavläsningsärende 82010") && year.contains("name=\"caseId0\" value=\"82011\""));
    // The fields are built by hand rather than read from the page: readingListSize is 1 and every
    // row field carries the suffix 0, matching a single row.
    Map<String, String> save = Map.of("method", "yearReadingCaseCallback", "saveCase", "1", "caseId", "82010", "readingListSize", "1",
        "caseId0", "82011", "installationId0", "82000", "readDt0", "2026-12-01", "meterReading0", "1234");
    assertTrue(kss.post("/KSS/yearReading", save).body().contains("name=\"meterReading0\" value=\"1234\""));
    // Changing a calculated reading must report the new value 1300 for 2026-12-05 as not saved.
    String changed = kss.post("/KSS/unreasonableCalculatedReading", Map.of("method", "changeMeterReading", "IInstallationId", "1001",
        "calcReadDt", "2026-12-05", "calcMeasurandId", "1501", "calcMeterReading", "1300")).body();
    assertTrue(changed, changed.contains("Ändrad ställning 1300 (2026-12-05) är inte sparad."));
    // Recalculating case 82021 for the same date and measurand 1501 must be confirmed and leave
    // reading type B stored for that start date.
    String recalculated = kss.post("/KSS/unreasonableCalculatedReading", Map.of("method", "recalculateMeterReading", "caseId", "82021",
        "readDate", "2026-12-05", "measurandId", "1501")).body();
    assertTrue(recalculated, recalculated.contains("Ärende 82021: avläsningen 2026-12-05 är omberäknad."));
    try (Connection conn = FocusHost.database()) {
      assertEquals("B", value(conn, "SELECT READING_TYPE FROM ARENDEADM.CASE_METER_READING_INFO WHERE START_DATE = '2026-12-05' AND CASE_ID = ?", "82021"));
    }
  }

  @Test
  public void findsTheUnreasonableAmrReadingsAndVoidsOne() throws Exception {
    // Case 51001 is set back to status 1 so it appears in the search and can be voided again.
    reopen("51001");
    // The search page is opened in a new session before searching, so earlier search criteria are
    // not reused.
    kss.get("/KSS/amrReading?method=dispatch&dispatchPage=search_result_unreasonable&newSession=true");
    // A search with no criteria must be refused.
    assertTrue(kss.post("/KSS/amrReading", Map.of("method", "searchCallback")).body().contains("Sök kriterium saknas!"));
    String found = kss.post("/KSS/amrReading", Map.of("method", "searchCallback", "IInstallationId", "1001")).body();
    assertTrue(found, found.contains("caseId=51001"));
    // The statistic is fetched without parameters, so it depends on the search the session just
    // ran; it expects 2 successful readings and a sum of 4.
    String statistic = kss.get("/KSS/amrReading?method=showStatistic").body();
    assertTrue(statistic, statistic.contains("Lyckade avläsningar</td><td>2</td>") && statistic.contains("Summa</td><td>4</td>"));
    // After voiding, the returned list must no longer link case 51001, and its status must be 4.
    String voided = kss.post("/KSS/amrReading", Map.of("method", "destroyUnreasonableMeterReading", "caseId", "51001")).body();
    assertTrue(voided, !voided.contains("caseId=51001"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("4", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "51001"));
    }
  }

  @Test
  public void savesAVerificationAndEndsIt() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // case 59001 is open and without verification at the start of each run
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 59001");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 59001");
      // Clearing timestamps 214 and 25 lets the test check that a save signs 214 as kss and that
      // closing signs 25.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_ID = 59001 AND TIMESTAMP_ID IN (214, 25)");
    }
    // caseTypeId 128 is passed with the case id, and the page must show case 59001 and
    // installation 51000.
    String opened = kss.get("/KSS/verification?method=loadVerification&caseId=59001&caseTypeId=128").body();
    assertTrue(opened, opened.contains("Verifiering 59001") && opened.contains("Anläggning 51000 E"));
    Map<String, String> save = FocusHost.formFields(form(opened, "saveVerification"));
    save.put("saveParam", "save");
    save.put("verContactIdContractor", "51000");
    save.put("conFirstname", "Vera");
    save.put("conLastname", "Verifierare");
    save.put("verNotes", "Mätaren godkänd");
    // verificationStatus is still missing, so the save must be refused with the status message.
    assertTrue(verificationDated(save).contains("Verifieringsstatus saknas!"));
    save.put("verificationStatus", "G");
    String saved = verificationDated(save);
    String verification;
    try (Connection conn = FocusHost.database()) {
      // The new verification's id is read from the case's installation link, then used to check
      // the verification's own row.
      verification = value(conn, "SELECT VERIFICATION_ID FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = ?", "59001");
      assertEquals("G", value(conn, "SELECT STATUS FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", verification));
      // With verNextVerificationDate posted empty, the next date must be 2032-12-12, six years
      // after the verification date 2026-12-12 set by verificationDated.
      assertEquals("2032-12-12", value(conn, "SELECT TO_CHAR(NEXT_VERIFICATION_DATE, 'YYYY-MM-DD') FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", verification));
      assertEquals("kss", value(conn, "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 214 AND CASE_ID = ?", "59001"));
      assertEquals("2", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "59001"));
    }
    save = FocusHost.formFields(form(saved, "saveVerification"));
    // The reloaded form must carry the same verificationId, so the closing save posts the
    // verification saved above.
    assertEquals(verification, save.get("verificationId"));
    save.put("saveParam", "saveClose");
    save.put("verNotes", "Mätaren godkänd, plomberad");
    assertTrue(verificationDated(save).contains("Avslutat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("3", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "59001"));
      assertEquals("Mätaren godkänd, plomberad", value(conn, "SELECT NOTES FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", verification));
      // After saveClose, timestamp 25 must be signed "Focus" rather than by the user.
      assertEquals("Focus", value(conn, "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 25 AND CASE_ID = ?", "59001"));
    }
  }

  @Test
  public void changesTheMetersOfManyInstallations() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // the meter changes of an earlier run are open on the try-out installations: start again without them
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_ID IN (SELECT PARENT_CASE_ID FROM ARENDEADM.CASE_INFO"
          + " WHERE INSTALLATION_ID IN ('91000', '91001') AND CASE_TYPE_ID = 41)");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID IN (SELECT CASE_ID FROM ARENDEADM.CASE_INFO"
          + " WHERE INSTALLATION_ID IN ('91000', '91001') AND CASE_TYPE_ID = 41) AND CASE_TYPE_ID = 60");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INFO WHERE INSTALLATION_ID IN ('91000', '91001') AND CASE_TYPE_ID IN (41, 60)");
    }
    // The meter change page must link to the mass change page, with its ampersands escaped as in
    // the HTML.
    assertTrue(kss.get("/KSS/changeMeter?method=dispatch&dispatchPage=changeMeter&newSession=true").body()
        .contains("changeMeter?method=dispatch&amp;dispatchPage=changeMeterMass&amp;newSession=true"));
    assertTrue(kss.get("/KSS/changeMeter?method=dispatch&dispatchPage=changeMeterMass&newSession=true").body().contains("<h1>Massbyte av mätare</h1>"));
    // Map.of is copied into a LinkedHashMap because the search map is changed below and Map.of
    // maps cannot be.
    Map<String, String> search = new java.util.LinkedHashMap<>(Map.of("method", "searchChangeMeterMass", "newSession", "true",
        "searchParameter1", "i.installation_id", "searchValueFrom1", "91000", "searchValueTo1", ""));
    // With searchValueTo1 empty, the search must be refused for selection 1.
    assertTrue(kss.post("/KSS/changeMeter", search).body().contains("Fr.o.m och T.o.m måste anges för Urval 1"));
    search.put("searchValueTo1", "91001");
    String found = kss.post("/KSS/changeMeter", search).body();
    // Both try-out meters and the moved installation's address must be in the result.
    assertTrue(found, found.contains("K1-91000") && found.contains("K1-91001") && found.contains("K1c-gatan 2, 91100 FLYTTBY"));
    // The print call must answer with the spreadsheet content type; get() throws if the header is
    // missing, which fails the test.
    assertTrue(kss.get("/KSS/changeMeter?method=printSearchResult&caseTypeName=Mätarbyte").headers().firstValue("Content-Type").get()
        .startsWith("application/vnd.ms-excel"));
    Map<String, String> save = FocusHost.formFields(form(found, "saveChangeMeterMass"));
    save.put("caseTypeId", "41");
    save.put("performerUnitId", "51000");
    save.put("caseInfo", "Mätarna byts");
    assertTrue(kss.post("/KSS/changeMeter", save).body().contains("Benämning saknas!"));
    save.put("caseNameId", "Massbyte K1c");
    // both rows chosen (the check boxes meterChangeCounter 0 and 1), their work orders printed (the report generator's PDF)
    save.put("printWorkorders", "true");
    // Both meterChangeCounter values go in the query string because the field map can hold only
    // one value per key.
    String saved = kss.post("/KSS/changeMeter?meterChangeCounter=0&meterChangeCounter=1", save).body();
    String mainCase = caseId("Huvudärende", saved);
    // The regex captures the href of the link whose text starts with "Arbetsordrar"; find() must
    // succeed before group(1) is used.
    Matcher pdf = Pattern.compile("href=\"(index\\?doViewFileOnDisk=[^\"]+)\">Arbetsordrar").matcher(saved);
    assertTrue(saved, pdf.find());
    java.net.http.HttpResponse<String> print = kss.get("/KSS/" + pdf.group(1));
    // The file must be served as PDF, and its body must start with the PDF signature.
    assertTrue(print.headers().firstValue("Content-Type").get().startsWith("application/pdf") && print.body().startsWith("%PDF"));
    // only the report folder's files are handed out, not one beside it such as the application's own web.xml
    assertFalse(kss.get("/KSS/" + pdf.group(1).replaceAll("crystal%2Fwork%2F.*", "web.xml")).body().contains("<web-app"));
    // The query lists the type 41 cases under the main case with their meter numbers, ordered by
    // installation, so 91000 comes before 91001.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("SELECT c.INSTALLATION_ID, c.CUSTOMER_ID, c.CASE_NAME,"
        + " m.METERNO FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_METER_INFO m ON m.CASE_ID = c.CASE_ID WHERE c.PARENT_CASE_ID = ? AND c.CASE_TYPE_ID = 41"
        + " ORDER BY c.INSTALLATION_ID")) {
      // The main case is looked up with type 137 and must carry the name posted as caseNameId.
      assertEquals("Massbyte K1c", value(conn, "SELECT CASE_NAME FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 137 AND CASE_ID = ?", mainCase));
      pst.setString(1, mainCase);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("91000", rs.getString(1));
      assertEquals("1000", rs.getString(2));
      assertEquals("Massbyte K1c", rs.getString(3));
      assertEquals("K1-91000", rs.getString(4));
      assertTrue(rs.next());
      assertEquals("91001", rs.getString(1));
      assertEquals("K1-91001", rs.getString(4));
    }
  }

  @Test
  public void findsTheMetersOfAManufacturerCode() throws Exception {
    // the make code of the try-out meters K1-91000 and K1-91001 (make 2001, code K2)
    kss.get("/KSS/changeMeter?method=dispatch&dispatchPage=changeMeterMass&newSession=true");
    // The same range is searched with manufCode K2 added, and both meters must still be found.
    String found = kss.post("/KSS/changeMeter", Map.of("method", "searchChangeMeterMass", "newSession", "true",
        "searchParameter1", "i.installation_id", "searchValueFrom1", "91000", "searchValueTo1", "91001", "manufCode", "K2")).body();
    assertTrue(found, found.contains("K1-91000") && found.contains("K1-91001"));
  }

  @Test
  public void copiesTheLastSavedVerificationToAnotherCase() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Both cases are put back to status 2 without a linked verification, so saving and copying
      // start from nothing.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID IN (91000, 91001)");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID IN (91000, 91001)");
    }
    Map<String, String> save = FocusHost.formFields(form(kss.get("/KSS/verification?method=loadVerification&caseId=91000&caseTypeId=128").body(), "saveVerification"));
    save.put("saveParam", "save");
    save.put("verificationStatus", "G");
    save.put("verContactIdContractor", "51000");
    save.put("conFirstname", "Karin");
    save.put("conLastname", "Kopiera");
    save.put("verNotes", "Verifierad med 91001");
    // The id of the verification saved on 91000 is read from the saveVerification form of the
    // returned page.
    String verification = FocusHost.formFields(form(verificationDated(save), "saveVerification")).get("verificationId");
    String other = kss.get("/KSS/verification?method=loadVerification&caseId=91001&caseTypeId=128").body();
    // The 91001 page must offer copying from 91000, the case saved just before.
    assertTrue(other, other.contains("verification?method=copyFromLastCase&amp;caseId=91001\">Kopiera från senaste ärendet (91000)"));
    String copied = kss.get("/KSS/verification?method=copyFromLastCase&caseId=91001").body();
    // The copied page must hold 91000's contact first name and notes in case 91001.
    assertTrue(copied, copied.contains("Verifiering 91001") && copied.contains("value=\"Karin\"") && copied.contains("Verifierad med 91001</textarea>"));
    save = FocusHost.formFields(form(copied, "saveVerification"));
    save.put("saveParam", "save");
    // The copied form is saved; 91001 must then link the same verification id, keep its notes and
    // sign timestamp 214 as kss.
    verificationDated(save);
    try (Connection conn = FocusHost.database()) {
      assertEquals(verification, value(conn, "SELECT VERIFICATION_ID FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = ?", "91001"));
      assertEquals("Verifierad med 91001", value(conn, "SELECT NOTES FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", verification));
      assertEquals("kss", value(conn, "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 214 AND CASE_ID = ?", "91001"));
    }
  }

  @Test
  public void findsAVerificationAndVoidsItsCase() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Case 59000 is reopened without a verification so it can be saved and voided again on each
      // run.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 59000");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 59000");
    }
    Map<String, String> save = FocusHost.formFields(form(kss.get("/KSS/verification?method=loadVerification&caseId=59000&caseTypeId=128").body(), "saveVerification"));
    save.put("saveParam", "save");
    save.put("verificationStatus", "G");
    save.put("verContactIdContractor", "51000");
    save.put("conFirstname", "Vera");
    save.put("conLastname", "Verifierare");
    // The verification id comes from the form of the page returned by the save.
    String verification = FocusHost.formFields(form(verificationDated(save), "saveVerification")).get("verificationId");
    // A search with only the case type must be refused for missing conditions.
    assertTrue(kss.post("/KSS/verification", Map.of("method", "searchVerification", "caseTypeId", "128")).body().contains("Sökvillkor saknas!"));
    String found = kss.post("/KSS/verification", Map.of("method", "searchVerification", "caseTypeId", "128", "installationId", "51000")).body();
    assertTrue(found, found.contains("caseId=59000\">59000</a>") && found.contains("51000 Energi"));
    // destroyCase is posted with the case and verification ids, and the page must show
    // "Makulerat".
    assertTrue(kss.post("/KSS/verification", Map.of("method", "destroyCase", "caseId", "59000", "verificationId", verification)).body().contains("Makulerat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("4", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "59000"));
      // COUNT(*) always returns one row, so value's row check passes and the count must be 0.
      assertEquals("0", value(conn, "SELECT COUNT(*) FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", verification));
    }
  }

  @Test
  public void setsAVerificationsTimestampAndEndsItWithAReading() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // case 67001 is open, without verification and its meter has only its start reading at the start of each run
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 67001");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 67001");
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL, TIMESTAMP_COMMENT = NULL WHERE CASE_ID = 67001 AND TIMESTAMP_ID IN (214, 25)");
      conn.createStatement().executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '67001' AND ID_READING_TYPE = 'A'");
    }
    String opened = kss.get("/KSS/verification?method=loadVerification&caseId=67001&caseTypeId=128").body();
    // The timestamp link is cut from the text between "verification?method=viewTimeStamp" and the
    // closing quote before "Tidslägen", and &amp; is turned back into &; if either text is
    // missing, substring throws.
    String stamps = kss.get("/KSS/" + opened.substring(opened.indexOf("verification?method=viewTimeStamp"), opened.indexOf("\">Tidslägen")).replace("&amp;", "&")).body();
    Map<String, String> times = FocusHost.formFields(form(stamps, "saveTimestamp"));
    // The row suffix is found by the timestampId field whose value is 214, in the same way as row
    // but with lower-case field names.
    String saved = times.entrySet().stream().filter(e -> e.getKey().startsWith("timestampId") && e.getValue().equals("214")).findFirst().get().getKey().substring("timestampId".length());
    // This screen takes a date with time of day, unlike the date-only fields elsewhere.
    times.put("timestampDate" + saved, "2026-12-01 10:00:00");
    times.put("timestampSignature" + saved, "kss");
    times.put("comment" + saved, "Protokoll mottaget");
    // The returned page must show the comment, and the database row for timestamp 214 must hold
    // it.
    assertTrue(kss.post("/KSS/verification", times).body().contains("Protokoll mottaget"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("Protokoll mottaget", value(conn, "SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 214 AND CASE_ID = ?", "67001"));
    }
    Map<String, String> save = FocusHost.formFields(form(opened, "saveVerification"));
    save.put("saveParam", "save");
    save.put("verificationStatus", "G");
    save.put("verContactIdContractor", "51000");
    save.put("conFirstname", "Vera");
    save.put("conLastname", "Verifierare");
    save.put("verVerificationDate", "2026-12-01");
    String read = kss.post("/KSS/verification", save).body(); // the verification date finds the meter mounted that day
    // The page must list meter K1-67001 with its start reading 700.
    assertTrue(read, read.contains("K1-67001") && read.contains("<td>700</td>"));
    save = FocusHost.formFields(form(read, "saveVerification"));
    save.put("saveParam", "saveClose");
    // meterReading1 is set to 750 before closing; the case must end with status 3 and reading type
    // A stored as 750.
    save.put("meterReading1", "750");
    assertTrue(kss.post("/KSS/verification", save).body().contains("Avslutat"));
    try (Connection conn = FocusHost.database()) {
      assertEquals("3", value(conn, "SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", "67001"));
      assertEquals("750", value(conn, "SELECT METER_READING FROM MATVADM.METER_READING_VW WHERE ID_READING_TYPE = 'A' AND ID_MEASURAND = ?", "67001"));
    }
  }

  /** Saves the verification with its date in the user's date format, or in yyyy-MM-dd where the host reads that. */
  private static String verificationDated(Map<String, String> fields) throws Exception {
    // The verification date is always 2026-12-12, the base of the six-year next date checked
    // elsewhere.
    fields.put("verVerificationDate", "2026-12-12");
    fields.put("verNextVerificationDate", ""); // shown saved as yyyy-MM-dd; empty, it is six years after the verification
    String page = kss.post("/KSS/verification", fields).body();
    // If the page reports a badly formatted date or unreadable form data, the fields are posted a
    // second time and that page is returned; otherwise the first page is returned.
    if (page.contains("Verifieringsdatum är felaktigt formaterat") || page.contains("formulärdatan skulle läsas in")) {
      fields.put("verVerificationDate", "2026-12-12");
      page = kss.post("/KSS/verification", fields).body();
    }
    return page;
  }

  /** The try-out unreasonable reading cases are new (status 1) at the start of each run, as the reading import leaves them. */
  private static void reopen(String caseId) throws Exception {
    // One update per call, bound by case id; the try closes the statement and the connection.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 1 WHERE CASE_ID = ?")) {
      pst.setString(1, caseId);
      pst.executeUpdate();
    }
  }

  /** Posts the fields with the date field in the user's date format, or in yyyy-MM-dd where the host reads that (after a meter
   *  reading has been saved, the host's default locale is Swedish, and a date in the other format fails). */
  private static String dated(Map<String, String> fields, String path, String dateName) throws Exception {
    fields.put(dateName, "2026-12-12");
    String page = kss.post(path, fields).body();
    // Any of the three error texts triggers one more post, and the second page is returned without
    // checking it.
    if (page.contains("Date format is incorrect") || page.contains("formulärdatan skulle läsas in") || page.contains("<h1>Ett fel uppstod</h1>")) {
      fields.put(dateName, "2026-12-12");
      page = kss.post(path, fields).body();
    }
    return page;
  }

  private static String row(Map<String, String> form, String timestampId) {
    // Returns the text after "TimeStampId" in the first field whose value matches; for example key
    // TimeStampId3 with value 25 gives "3". get() throws if no row has that id.
    return form.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampId") && e.getValue().equals(timestampId))
        .findFirst().get().getKey().substring("TimeStampId".length());
  }

  /** The form of a page that posts the given method. */
  private static String form(String html, String method) {
    // Splitting on "<form" gives the text before the first form and then one piece per form tag;
    // the first piece containing value="method" is returned.
    for (String form : html.split("<form")) {
      if (form.contains("value=\"" + method + "\"")) {
        return form;
      }
    }
    // No matching form fails the test, with the whole page as the message.
    throw new AssertionError(html);
  }

  /** Signs and dates the timestamp with the given id in the posted rows. */
  private static void stamp(Map<String, String> form, String timestampId) {
    // Same row lookup as row; only the sign and date are filled, so the comment stays as posted.
    String row = form.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampId") && e.getValue().equals(timestampId))
        .findFirst().get().getKey().substring("TimeStampId".length());
    form.put("TimeStampSign" + row, "kss");
    form.put("TimeStampDate" + row, "2026-12-12");
  }

  private static String lastForm(String html) {
    // Everything from the last form tag to the end of the page; a page with no form makes
    // substring throw.
    return html.substring(html.lastIndexOf("<form"));
  }

  private static String caseId(String heading, String html) {
    // The heading goes into the regex unquoted and the first match wins; "Kontrollavläsning 12345"
    // gives "12345".
    Matcher id = Pattern.compile(heading + " (\\d+)").matcher(html);
    assertTrue(html, id.find());
    return id.group(1);
  }

  private static String value(Connection conn, String sql, String caseId) throws Exception {
    // The one parameter is always bound as a string, even for numeric ids, and closing the
    // statement also closes its result set.
    try (PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      // A query with no row fails with the SQL as message; otherwise the first column of the first
      // row is returned as text.
      assertTrue(sql, rs.next());
      return rs.getString(1);
    }
  }
}
