/*
 * Drives the case web application over HTTP as one signed-in user, then checks both the returned
 * pages and the rows the server wrote to the database. One static client with a cookie store
 * carries the session made in signIn into every test, so that login must run before any other
 * request. Requests go through get, post and multipart, which all return the response body as
 * text. Pages are judged by searching that text, and forms are read back with
 * FocusHost.formFields, narrowed by form where a page holds several. Tests that change fixed rows
 * reset them first through FocusHost.database(), and tests that create rows tag them with
 * clock-based values, so a run can be repeated.
 */
package se.melritix.kss.servlets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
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

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * KSS part K1 through the started host, as the KSS user kss works: search cases and open one;
 * create a customer contact case, set its timestamps (with a comment and a document) and end it;
 * find the installation, customer and district of a new case by the installation, and preview a case;
 * look a customer up (search, customer service view, history) and add a note; mark letter 25 on a
 * find-customer case and run that search again; a CAB user's entry to a case and its notes; a
 * connection offer of a case, downloaded as RTF; a customer questionnaire of a case; a meter change case, its timestamps
 * (through the case timestamp screen) and its end; the damaged property of a damage claim (added, a row without claimed
 * amount not stored, removed); a mass registration of one case on each of two installations; the servis of a case looked up
 * from it (servis info) with the way back; a new customer created from a new case (a known person number refused) and the
 * case saved with it; a customer contact case cancelled (Makulera ärendet); the histories of an installation, its customer
 * and equipment, and its actor periods added, changed and removed; installers saved, found and opened; a company's connections
 * removed; a customer's fields from customer service with the ways back; customer service saving an installation's address;
 * a customer's stop-letter choices stored and shown again; a customer's name and main address changed from customer service;
 * a reading forced from customer service on a meter without annual consumption.
 */
public class CasesHostIT {

  /**
   * The CookieManager keeps the session cookie set at sign-in and sends it on every later request,
   * so without it later calls would carry no session. Server-side session state, such as a case
   * kept temporarily or the last search, also rides on this one cookie, so the requests within a
   * test depend on each other.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  /** Signs in as kss on the login page the case search shows first. */
  @BeforeClass
  public static void signIn() throws Exception {
    // The first request to a protected page returns the login form instead of the case search,
    // which its j_security_check_action field proves. The same URL is then posted with the
    // credentials.
    assertTrue(get("/KSS/case?method=prepareSearchCase").contains("j_security_check_action"));
    Map<String, String> login = new LinkedHashMap<String, String>();
    login.put("j_username", "kss");
    login.put("j_password", "kss");
    login.put("j_security_check_action", "j_security_check_action");
    // After the login post the server answers with the page first asked for, the case search. From
    // here on the cookie held by HTTP makes every test run as kss.
    assertTrue(post("/KSS/case?method=prepareSearchCase", login).contains("Sök ärende"));
  }

  @Test
  public void searchesCasesAndOpensOne() throws Exception {
    Map<String, String> criteria = new LinkedHashMap<String, String>();
    // An empty caseId alone is too little to search on, and the first post must be answered with
    // the server's message asking for more criteria.
    criteria.put("method", "searchCase");
    criteria.put("caseId", "");
    assertTrue(post("/KSS/case", criteria).contains("Du måste fylla i mer sökkriterier"));
    criteria.put("regionId", "1000");
    criteria.put("caseTypeGroupId", "3");
    String found = post("/KSS/case", criteria);
    // Each link is matched together with its closing quote. Otherwise caseId=1000 would also be
    // satisfied by a link to case 10001.
    assertTrue(found, found.contains("viewCase?method=viewCase&amp;caseId=1000\""));
    assertTrue(found.contains("viewCase?method=viewCase&amp;caseId=1001\""));
    // The Excel report takes no criteria in its URL. It lists the result of the search just posted
    // in this session, so it must follow that post.
    assertTrue(get("/KSS/case?method=createExcelReport").contains("Anna"));
    String opened = get("/KSS/viewCase?method=viewCase&caseId=1000");
    assertTrue(opened, opened.contains("Kundkontaktsärende 1000"));
    assertTrue(opened.contains("Kunden ringer om elmätaren"));
  }

  /** Makulera ärendet on customer contact case 75030 sets its timestamp 456, which cancels it. */
  @Test
  public void cancelsACustomerContactCase() throws Exception {
    // Case 75030 is put back to status 2, with timestamp 456 unsigned and undated, before each
    // run. This makes the cancel link appear and lets the final check see this run's change rather
    // than an earlier one.
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 75030");
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_SIGN = NULL, TIMESTAMP_DATE = NULL WHERE CASE_ID = 75030 AND TIMESTAMP_ID = 456");
    }
    String opened = get("/KSS/supervisecase?method=prepareSuperviseCase&caseId=75030");
    // The cancel link's href is read from the page; [^\"]* stops the match at the closing quote.
    Matcher link = Pattern.compile("href=\"(supervisecase\\?method=destroySuperviseCase[^\"]*)\"").matcher(opened);
    assertTrue(opened, link.find());
    // The href is HTML-escaped, so &amp; is turned back into & before the link is requested;
    // otherwise the parameter names would reach the server with amp; in front.
    String cancelled = get("/KSS/" + link.group(1).replace("&amp;", "&"));
    assertTrue(cancelled, cancelled.contains("Kundkontaktsärende 75030"));
    // The join reads the case status and the sign of timestamp 456 in one row. The test expects
    // status 4 and the signed-in user kss.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT c.STATUS_ID, t.TIMESTAMP_SIGN"
        + " FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 456 WHERE c.CASE_ID = 75030")) {
      assertTrue(rs.next());
      assertEquals(4, rs.getInt(1));
      assertEquals("kss", rs.getString(2));
    }
  }

  @Test
  public void createsACaseSetsItsTimestampsAndEndsIt() throws Exception {
    // The empty case form is read as the starting field map, so every field the page carries is
    // posted back along with the values set below.
    Map<String, String> fields = FocusHost.formFields(get("/KSS/supervisecase?method=prepareSuperviseCase"));
    fields.put("caseTypeId", "1000");
    fields.put("IInstallationId", "1001");
    fields.put("INetwork", "E");
    fields.put("CCustomerId", "1001");
    fields.put("caseInfo", "Kunden vill ha ny mätare");
    // The first post lacks districtId and must be refused with the district message. No case id
    // exists yet at that point.
    assertTrue(multipart("/KSS/supervisecase", fields, null).contains("Du måste fylla i distrikt"));
    fields.put("districtId", "1001");
    fields.put("caseDate", "2026-12-02");
    // The form goes out as multipart because the page has file inputs. With document null, every
    // TimeStampFile part is sent empty.
    String created = multipart("/KSS/supervisecase", fields, null);
    // The new id is taken from the page title: Kundkontaktsärende 1234 gives caseId "1234", which
    // every later lookup uses.
    Matcher id = Pattern.compile("Kundkontaktsärende (\\d+)").matcher(created);
    assertTrue(created, id.find());
    String caseId = id.group(1);

    // The saved case page is read again so that its timestamp rows, which exist only once the case
    // is stored, become part of the fields.
    Map<String, String> saved = FocusHost.formFields(created);
    // The row suffix is found from a field's value. A field TimeStampName2 holding Mottaget yields
    // "2", and the sign, date, comment and file fields of that row share that suffix.
    // findFirst().get() throws when no field holds Mottaget, which fails the test.
    int received = Integer.parseInt(saved.entrySet().stream().filter(e -> e.getValue().equals("Mottaget"))
        .findFirst().get().getKey().substring("TimeStampName".length()));
    saved.put("TimeStampSign" + received, "kss");
    saved.put("TimeStampDate" + received, "2026-12-03");
    saved.put("TimeStampComment" + received, "Mottaget i telefon");
    saved.put("statusId", "3");
    // Naming TimeStampFile plus the row makes multipart attach brev.txt to that row alone. The
    // response is not checked, because the case is reopened next.
    multipart("/KSS/supervisecase", saved, "TimeStampFile" + received);
    // The group keeps only the /KSS/... part of the href, whatever comes before it, and the link
    // text must be non-empty.
    Matcher doc = Pattern.compile("href=\"[^\"]*(/KSS/supervisecase\\?method=getFile&amp;documentId=\\d+)\">[^<]+</a>")
        .matcher(get("/KSS/supervisecase?method=prepareSuperviseCase&caseId=" + caseId));
    assertTrue("the stored document is linked on its timestamp", doc.find());
    // Downloading the stored document must return exactly the body that multipart sent.
    assertEquals("Brev till kunden", get(doc.group(1).replace("&amp;", "&")));

    try (Connection conn = FocusHost.database()) {
      // CASE_DATE is read as text and cut to its first ten characters, so any time part the
      // database adds does not affect the date check.
      PreparedStatement pst = conn.prepareStatement("SELECT STATUS_ID, CASE_INFO, DISTRICT_ID, CASE_DATE FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?");
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
      assertEquals("the case date given on the page", "2026-12-02", rs.getString(4).substring(0, 10));
      assertEquals("Kunden vill ha ny mätare", rs.getString(2));
      assertEquals(1001, rs.getInt(3));
      // The chain from timestamp through CASE_TIMESTAMP_DOC to CASE_DOCUMENT proves two things:
      // the file is tied to timestamp 2 of this case, and its stored name is the one multipart
      // gave it.
      pst = conn.prepareStatement("SELECT t.TIMESTAMP_SIGN, t.TIMESTAMP_COMMENT, d.LINK_NAME FROM ARENDEADM.CASE_TIMESTAMP t"
          + " JOIN ARENDEADM.CASE_TIMESTAMP_DOC x ON x.CASE_ID = t.CASE_ID AND x.TIMESTAMP_ID = t.TIMESTAMP_ID"
          + " JOIN ARENDEADM.CASE_DOCUMENT d ON d.DOC_ID = x.DOC_ID WHERE t.CASE_ID = ? AND t.TIMESTAMP_ID = 2");
      pst.setString(1, caseId);
      rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("kss", rs.getString(1));
      assertEquals("Mottaget i telefon", rs.getString(2));
      assertEquals("brev.txt", rs.getString(3));
    }
  }

  /** A meter change case (18) of installation 1001's meter: refused without a performer unit, created with its work-order
   *  sub case (60), which its performer ends first (case performer screen); then the case's own timestamps (with a document)
   *  end it. */
  @Test
  public void createsAMeterChangeCaseSetsItsTimestampsAndEndsIt() throws Exception {
    // With newSession=true, installation 1001 on network E opens the meter change page, which must
    // list meter K1-1501 before its form is used.
    String loaded = get("/KSS/changeMeter?method=loadChangeMeter&newSession=true&installationId=1001&network=E");
    assertTrue(loaded, loaded.contains("K1-1501"));
    // Only the saveChangeMeter form is read, so fields of other forms on the same page are not
    // posted with it.
    Map<String, String> fields = FocusHost.formFields(form(loaded, "saveChangeMeter"));
    fields.put("caseTypeId", "18");
    fields.put("meter", "1");
    fields.put("fuse", "25");
    fields.put("caseInfo", "Mätaren visar fel");
    // Without performerUnitId the case is refused with the performer unit message. The same map
    // then gets the unit and is posted again.
    assertTrue(post("/KSS/changeMeter", fields).contains("Utförarenhet måste anges!"));
    fields.put("performerUnitId", "51000");
    String created = post("/KSS/changeMeter", fields);
    Matcher id = Pattern.compile("Mätarbyte (\\d+)").matcher(created);
    assertTrue(created, id.find());
    String caseId = id.group(1);
    String workOrder;
    try (Connection conn = FocusHost.database()) {
      // One row joins the case's meter info, its installation info and the work-order sub case of
      // type 60 whose parent is the new case; no row means one of the three is missing. The sub
      // case id is kept so it can be found on the performer page.
      PreparedStatement pst = conn.prepareStatement("SELECT m.METERNO, i.FUSE, w.CASE_ID FROM ARENDEADM.CASE_METER_INFO m"
          + " JOIN ARENDEADM.CASE_INSTALLATION_INFO i ON i.CASE_ID = m.CASE_ID JOIN ARENDEADM.CASE_INFO w ON w.PARENT_CASE_ID = m.CASE_ID"
          + " AND w.CASE_TYPE_ID = 60 WHERE m.CASE_ID = ?");
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("K1-1501", rs.getString(1));
      assertEquals("25", rs.getString(2));
      workOrder = rs.getString(3);
    }
    // The performer screen is reached through the link on the created page, and the match runs up
    // to the next quote.
    Matcher workOrderLink = Pattern.compile("casePerformer\\?method=viewPerformerMasterCaseByParentCaseId[^\"]*").matcher(created);
    assertTrue(created, workOrderLink.find());
    String performer = get("/KSS/" + workOrderLink.group().replace("&amp;", "&"));
    assertTrue(performer, performer.contains("Arbetsorder " + workOrder));
    Map<String, String> order = FocusHost.formFields(performer);
    // The Mottaget and Avslutad rows of the work order are both signed and dated in one post. Each
    // row suffix comes from the TimeStampName field that holds the name.
    for (String name : new String[] {"Mottaget", "Avslutad"}) {
      String row = order.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampName") && e.getValue().equals(name))
          .findFirst().get().getKey().substring("TimeStampName".length());
      order.put("TimeStampSign" + row, "kss");
      order.put("TimeStampDate" + row, "2026-12-12");
    }
    String performed = post("/KSS/casePerformer", order);
    // The work order must show as ended before the main case's own timestamps are set.
    assertTrue(performed, performed.contains("Status Avslutat"));
    // The timestamp link is cut from its start up to the quote before its Tidslägen text, then
    // unescaped. If either marker is absent, indexOf returns -1 and substring throws.
    String link = created.substring(created.indexOf("case?method=viewTimeStamp"), created.indexOf("\">Tidslägen")).replace("&amp;", "&");
    // The timestamp page is fetched anew for each stamp, so the second post starts from what the
    // first one stored. Mottaget gets a comment and brev.txt; Avslutad gets neither.
    stamp(get("/KSS/" + link), "Mottaget", "Mätaren hämtad");
    stamp(get("/KSS/" + link), "Avslutad", null);
    try (Connection conn = FocusHost.database()) {
      // Status 3 on the case, and timestamp 2 with its comment and a linked document, are all
      // checked in one joined row.
      PreparedStatement pst = conn.prepareStatement("SELECT c.STATUS_ID, t.TIMESTAMP_COMMENT, d.LINK_NAME FROM ARENDEADM.CASE_INFO c"
          + " JOIN ARENDEADM.CASE_TIMESTAMP t ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 2"
          + " JOIN ARENDEADM.CASE_TIMESTAMP_DOC x ON x.CASE_ID = t.CASE_ID AND x.TIMESTAMP_ID = t.TIMESTAMP_ID"
          + " JOIN ARENDEADM.CASE_DOCUMENT d ON d.DOC_ID = x.DOC_ID WHERE c.CASE_ID = ?");
      pst.setString(1, caseId);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
      assertEquals("Mätaren hämtad", rs.getString(2));
      assertEquals("brev.txt", rs.getString(3));
    }
  }

  /** Signs and dates (in the user's date format, else yyyy-MM-dd) the named timestamp of a timestamp page and saves it,
   *  with a comment and a document where a comment is given. */
  private static String stamp(String page, String name, String comment) throws Exception {
    Map<String, String> fields = FocusHost.formFields(page);
    // The row lookup works as in the tests: a TimeStampName<n> field holding name gives suffix n,
    // and get() throws when no such row exists.
    String row = fields.entrySet().stream().filter(e -> e.getKey().startsWith("TimeStampName") && e.getValue().equals(name))
        .findFirst().get().getKey().substring("TimeStampName".length());
    fields.put("TimeStampSign" + row, "kss");
    fields.put("TimeStampDate" + row, "2026-12-12");
    if (comment != null) {
      fields.put("TimeStampComment" + row, comment);
    }
    // The form is posted to /KSS/case. The file part for this row carries brev.txt only when a
    // comment was given.
    String saved = multipart("/KSS/case", fields, comment == null ? null : "TimeStampFile" + row);
    // When the response holds either form-error text, the fields are posted a second time with the
    // date set again. Whatever comes back then is returned unchecked.
    if (saved.contains("Date format is incorrect") || saved.contains("formulärdatan skulle läsas in")) {
      fields.put("TimeStampDate" + row, "2026-12-12");
      saved = multipart("/KSS/case", fields, comment == null ? null : "TimeStampFile" + row);
    }
    return saved;
  }

  /** The form of a page that posts the given method. */
  private static String form(String html, String method) {
    // Splitting on "<form" gives pieces that each run from one form start to the next, with the
    // last running to the end of the page. The first piece is the text before any form. The first
    // piece that holds value="method" is returned.
    for (String form : html.split("<form")) {
      if (form.contains("value=\"" + method + "\"")) {
        return form;
      }
    }
    // When no form matches, the whole page becomes the assertion message, so a failing test shows
    // what the server sent.
    throw new AssertionError(html);
  }

  @Test
  public void findsTheInstallationOfANewCaseAndPreviewsTheCase() throws Exception {
    // The quick search by installation 1001 fills the new case form from that installation,
    // including district 1001 and its customer.
    String found = get("/KSS/supervisecase?method=quickSearchInstCust&caseTypeId=1000&quickSearch=installation&quickSearchInstallationId=1001");
    assertTrue(found, found.contains("name=\"districtId\" value=\"1001\""));
    assertTrue(found.contains("Bertil Berg"));
    Map<String, String> fields = FocusHost.formFields(found);
    // The method field is set to saveSuperviseCase, so the multipart post saves the case the
    // search filled in.
    fields.put("method", "saveSuperviseCase");
    fields.put("caseInfo", "Kunden vill flytta mätartavlan");
    String created = multipart("/KSS/supervisecase", fields, null);
    Matcher id = Pattern.compile("Kundkontaktsärende (\\d+)").matcher(created);
    assertTrue(created, id.find());
    try (Connection conn = FocusHost.database()) {
      PreparedStatement pst = conn.prepareStatement("SELECT DISTRICT_ID, INSTALLATION_ID, CUSTOMER_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?");
      pst.setString(1, id.group(1));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(1001, rs.getInt(1));
      assertEquals("1001", rs.getString(2));
      assertEquals("1001", rs.getString(3));
    }
    // The preview takes the case, its type and its district in the URL. It must show the entered
    // text and the Registrerat timestamp.
    String preview = get("/KSS/supervisecase?method=previewSuperviseCase&caseId=" + id.group(1) + "&caseTypeId=1000&districtId=1001");
    assertTrue(preview, preview.contains("Kunden vill flytta mätartavlan"));
    assertTrue(preview.contains("Registrerat"));
  }

  @Test
  public void keepsANewCaseClearsItsInstallationAndShowsTheSavedCasesTimestamps() throws Exception {
    String found = get("/KSS/supervisecase?method=quickSearchInstCust&caseTypeId=1000&quickSearch=installation&quickSearchInstallationId=1001");
    Map<String, String> fields = FocusHost.formFields(form(found, "saveSuperviseCase"));
    fields.put("caseInfo", "Kunden ringer tillbaka");
    // saveCaseTemporary keeps the case in the session. It returns the form with the entered text
    // and installation 1001 still filled in.
    String kept = post("/KSS/supervisecase?method=saveCaseTemporary", fields);
    assertTrue(kept, kept.contains("Kunden ringer tillbaka</textarea>") && kept.contains("name=\"IInstallationId\" value=\"1001\""));
    // clearInstallationData empties the installation and district fields but keeps the customer
    // and the case text, as the next two assertions require.
    String cleared = post("/KSS/supervisecase?method=clearInstallationData", FocusHost.formFields(form(kept, "saveSuperviseCase")));
    assertTrue(cleared, cleared.contains("name=\"IInstallationId\" value=\"\"") && cleared.contains("name=\"districtId\" value=\"\""));
    assertTrue(cleared, cleared.contains("Bertil Berg") && cleared.contains("Kunden ringer tillbaka</textarea>"));
    fields = FocusHost.formFields(form(cleared, "saveSuperviseCase"));
    fields.put("IInstallationId", "1000");
    fields.put("INetwork", "E");
    fields.put("districtId", "1000");
    String created = multipart("/KSS/supervisecase", fields, null);
    Matcher id = Pattern.compile("Kundkontaktsärende (\\d+)").matcher(created);
    assertTrue(created, id.find());
    try (Connection conn = FocusHost.database()) {
      PreparedStatement pst = conn.prepareStatement("SELECT DISTRICT_ID, INSTALLATION_ID, CUSTOMER_ID, CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?");
      pst.setString(1, id.group(1));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      // the case kept by Spara tillfälligt is saved: its district and information, with the posted installation and customer
      assertEquals(1001, rs.getInt(1));
      assertEquals("1000", rs.getString(2));
      assertEquals("1001", rs.getString(3));
      assertEquals("Kunden ringer tillbaka", rs.getString(4));
    }
    // The timestamp list of the saved case is opened by its id, type and type group, and it must
    // hold the Registrerat timestamp.
    String timestamps = get("/KSS/supervisecase?method=prepareTimeStamp&caseId=" + id.group(1) + "&caseTypeId=1000&caseTypeGroupId=3");
    assertTrue(timestamps, timestamps.contains("Tidslägen för ärende " + id.group(1)) && timestamps.contains("Registrerat"));
  }

  @Test
  public void looksUpACustomerAndAddsANote() throws Exception {
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchCustomer");
    search.put("CLastName", "Andersson");
    assertTrue(post("/KSS/customer", search).contains("CCustomerIdSearch=1000"));
    assertTrue(get("/KSS/history?method=customerHistoryCallback&CCustomerId=1000").contains("Storgatan 1"));
    String customer = get("/KSS/callcenter?method=quickSearchCustomer&CCustomerIdSearch=1000");
    assertTrue(customer, customer.contains("Anna Andersson"));
    assertTrue(customer.contains("Anläggning 1000"));
    // The note form is read with installation 1000, network E and customer 1000 in its URL, so
    // those values come back in its fields.
    Map<String, String> note = FocusHost.formFields(get("/KSS/notes?method=dispatch&dispatchPage=createNotes&nInstallationId=1000&nNetwork=E&nCustomerId=1000"));
    // The clock makes the subject unique per run, so the query on SUBJECT below finds only this
    // note.
    String subject = "Fakturafråga " + System.currentTimeMillis();
    note.put("nSubject", subject);
    note.put("nNote", "Kunden undrar över fakturan");
    assertTrue(post("/KSS/notes", note).contains("Noteringen är sparad"));
    assertTrue(get("/KSS/notes?method=getNotes&nInstallationId=1000&nNetwork=E&nCustomerId=1000").contains(subject));
    try (Connection conn = FocusHost.database();
        PreparedStatement pst = conn.prepareStatement("SELECT NOTE, USER_ID, CHANNEL FROM ANLADM.INFO_NOTES WHERE SUBJECT = ?")) {
      pst.setString(1, subject);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("Kunden undrar över fakturan", rs.getString(1));
      assertEquals("T", rs.getString(3));
    }
  }

  /** A last name with an apostrophe (customer 51090, O'Hara) is searched as typed. */
  @Test
  public void findsACustomerWhoseLastNameHasAnApostrophe() throws Exception {
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchCustomer");
    search.put("CLastName", "O'Hara");
    String found = post("/KSS/customer", search);
    assertTrue(found, found.contains("CCustomerIdSearch=51090"));
  }

  /** The histories of installation 1000 (customers, changes, actors, measure methods, meters and tariffs), its customer and equipment. */
  @Test
  public void showsTheHistoriesOfAnInstallationItsCustomerAndEquipment() throws Exception {
    String callcenter = get("/KSS/callcenter?method=quickSearchCustomer&CCustomerIdSearch=1000");
    // The link is matched in its HTML-escaped form, with &amp; between the parameters, as it
    // stands in the page.
    assertTrue(callcenter.contains("history?method=installationHistoryCallback&amp;IInstallationId=1000&amp;INetwork=E&amp;CCustomerId=1000"));
    String installation = get("/KSS/history?method=installationHistoryCallback&IInstallationId=1000&INetwork=E&CCustomerId=1000");
    assertTrue(installation, installation.contains("Anna Andersson") && installation.contains("19700101-1234"));
    // Each row holds a history method with its parameters, followed by two texts its page must
    // contain. The loop below requests every row in turn.
    String[][] pages = {
        {"installationChangesHistoryCallback&IInstallationId=1000&INetwork=E", "Säkring", "Storg. 1"},
        {"actorChangesHistoryCallback&IInstallationId=1000&INetwork=E", "Elleverantör", "81004"},
        {"customerChangesHistoryCallback&CCustomerId=1000", "Lillgatan 2", "anna.a@exempel.se"},
        {"meterChangesHistoryCallback&MMeterNo=K1-1500", "Plomb", "Uppsatt"},
        {"currentTransfChangesHistoryCallback&ctCurrentTransfId=81000", "200/5", "Lager"},
        {"voltageTransfChangesHistoryCallback&vtVoltageTransfId=81000", "20000/100", "Lager"},
        {"clockChangesHistoryCallback&clClockId=81000", "Enkeltariff", "Dag/natt"},
        {"terminalChangesHistoryCallback&TTerminalId=81000", "070-2222222", "070-1111111"},
        {"meterHistoryCallback&MMeterNo=K1-1500", "Storgatan 1", "2020-01-01"},
        {"instMeterHistoryCallback&imInstallationId=1000&imNetwork=E", "K1-1500", "Tariffer"},
        {"currentTransfHistoryCallback&ctCurrentTransfId=81000", "K1-1500", "K1-1501"},
        {"voltageTransfHistoryCallback&vtVoltageTransfId=81000", "K1-1500", "K1-1501"},
        {"getMeasuremethodCalcMethodHistory&installationId=1000&network=E", "Storgatan 1", "Anna Andersson"}};
    for (String[] page : pages) {
      String html = get("/KSS/history?method=" + page[0]);
      // The failure message names the method and carries the page, so a failing row can be told
      // apart from the others.
      assertTrue(page[0] + ": " + html, html.contains(page[1]) && html.contains(page[2]));
    }
  }

  /** Two actor periods of installation 1001 added, one changed, both removed; an empty start date is refused. */
  @Test
  public void addsChangesAndRemovesActorPeriodsOfAnInstallation() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // All actor periods of installation 1001 on network E are deleted first. The two periods
      // added below are then the only rows, and the ordered query can read them by position.
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_ACTOR WHERE INSTALLATION_ID = '1001' AND NETWORK = 'E'");
    }
    // One map serves every post. Flags and dates change between posts, while the installation and
    // actor fields carry over.
    Map<String, String> period = new LinkedHashMap<String, String>();
    period.put("method", "actorHistoryCallback");
    period.put("createNew", "true");
    period.put("save", "true");
    period.put("IInstallationId", "1001");
    period.put("INetwork", "E");
    period.put("IaStartDate", "2026-01-01");
    period.put("IaEndDate", "");
    period.put("IaBalResponsID", "81003");
    period.put("IaElSuppID", "81001");
    assertTrue(post("/KSS/history", period).contains("Elhandel Syd AB"));
    period.put("IaStartDate", "2026-06-01");
    period.put("IaBalResponsID", "81004");
    period.put("IaElSuppID", "81002");
    assertTrue(post("/KSS/history", period).contains("Balansansvar Nord AB"));
    // An empty start date is refused, and the page names the Startdatum field.
    period.put("IaStartDate", "");
    assertTrue(post("/KSS/history", period).contains("Startdatum"));
    // With createNew false, the post changes the period whose start date is posted, here the first
    // one, giving it an end date and other actors. The response is not checked; the database is.
    period.put("createNew", "false");
    period.put("IaStartDate", "2026-01-01");
    period.put("IaEndDate", "2026-05-31");
    period.put("IaBalResponsID", "81004");
    period.put("IaElSuppID", "81001");
    post("/KSS/history", period);
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT TO_CHAR(START_DATE, 'YYYY-MM-DD'),"
        + " TO_CHAR(END_DATE, 'YYYY-MM-DD'), ACTOR_ID_BAL, ACTOR_ID_DEL FROM ANLADM.INFO_INST_ACTOR WHERE INSTALLATION_ID = '1001' ORDER BY START_DATE")) {
      assertTrue(rs.next());
      // The four columns are joined into one string, so a single assertion shows the whole row
      // when it fails.
      assertEquals("2026-01-01 2026-05-31 81004 81001", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
      assertTrue(rs.next());
      // The second period has no end date. getString returns null, and string concatenation writes
      // it as "null".
      assertEquals("2026-06-01 null 81004 81002", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
    }
    assertTrue(get("/KSS/history?method=actorChangesHistoryCallback&IInstallationId=1001&INetwork=E").contains("2026-05-31"));
    // Dropping save and setting remove turns the same map into a remove request for the period
    // with the posted start date. The earlier period goes first, then the later one.
    period.remove("save");
    period.put("remove", "true");
    post("/KSS/history", period);
    period.put("IaStartDate", "2026-06-01");
    String removed = post("/KSS/history", period);
    // With both periods gone, the page offers Ny period and shows no supplier name.
    assertTrue(removed, removed.contains("Ny period") && !removed.contains("Elhandel"));
    try (Connection conn = FocusHost.database();
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ANLADM.INFO_INST_ACTOR WHERE INSTALLATION_ID = '1001'")) {
      rs.next();
      assertEquals(0, rs.getInt(1));
    }
  }

  /** Two new installers of one new firm saved (firm, address, phones), found by authority id and opened; a known authority id is shown, not saved. */
  @Test
  public void savesSearchesAndOpensInstallers() throws Exception {
    // A five-digit run tag is made from the clock. A millisecond remainder of 4207 gives 104207,
    // and cutting the leading 1 gives "04207". The tag makes the authority ids, phones and firm
    // number unique per run.
    String run = String.valueOf(System.currentTimeMillis() % 100000 + 100000).substring(1);
    // Both installers get the same firm number, so both must end up under one firm contact.
    String firmOrgNo = "55681" + run;
    String[] ids = new String[2];
    for (int i = 0; i < 2; i++) {
      // Empty inContactId and conContactId ask for new contacts. The authority id goes in the
      // field inAutohorityId, spelled as the server reads it.
      String saved = post("/KSS/customer", fields("method", "saveInstaller", "inContactId", "", "conContactId", "", "inFirstName", "Olle" + i,
          "inLastName", "Kabel", "inAutohorityId", "B" + run + i, "inRegisterNo", "81" + i, "conLastName", "Installation Syd AB", "conOrgNo", firmOrgNo,
          "caStreet", "Kabelgatan " + i, "caPostCode", "21100", "caPostAddress", "Malmö", "instTele1", "040-8100" + run + i));
      Matcher id = Pattern.compile("Installatör (\\d+)").matcher(saved);
      assertTrue(saved, id.find());
      ids[i] = id.group(1);
    }
    // One statement is reused for both installers. The joins go from the installer to its firm
    // through the contact relation, and to its communication row.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("SELECT i.AUTOHORITY_ID, r.CONTACT_ID_MAIN, m.COMMUNICATION, f.ORGNO"
        + " FROM ANLADM.INFO_INSTALLER i JOIN ANLADM.INFO_CONTACT_RELATION r ON r.CONTACT_ID_RELATED = i.CONTACT_ID JOIN ANLADM.INFO_CONTACT f ON f.CONTACT_ID = r.CONTACT_ID_MAIN"
        + " JOIN ANLADM.INFO_COMMUNICATION m ON m.CONTACT_ID = i.CONTACT_ID WHERE i.CONTACT_ID = ?")) {
      String firm = null;
      for (int i = 0; i < 2; i++) {
        pst.setString(1, ids[i]);
        ResultSet rs = pst.executeQuery();
        assertTrue(rs.next());
        assertEquals("B" + run + i, rs.getString(1));
        assertEquals("040-8100" + run + i, rs.getString(3));
        assertEquals(firmOrgNo, rs.getString(4));
        // The firm contact id of the first installer is kept, and the second installer's must
        // equal it, proving both hang under one firm.
        assertTrue(firm == null || firm.equals(rs.getString(2)));
        firm = rs.getString(2);
      }
    }
    // Reusing the first installer's authority id must be answered with the finns redan message and
    // the existing installer, not a new save.
    String known = post("/KSS/customer", fields("method", "saveInstaller", "inFirstName", "Nils", "inLastName", "Ny", "inAutohorityId", "B" + run + "0"));
    assertTrue(known, known.contains("finns redan") && known.contains("Installatör " + ids[0]));
    // Searching on the second installer's authority id must link to that installer's getInstaller
    // page.
    String found = post("/KSS/customer", fields("method", "searchInstaller", "inAutohorityId", "B" + run + "1"));
    assertTrue(found, found.contains("getInstaller&amp;inContactId=" + ids[1]));
    assertTrue(get("/KSS/customer?method=getInstaller&inContactId=" + ids[1]).contains("Installation Syd AB"));
  }

  /** Both connections of company 22001 removed from the company page. */
  @Test
  public void removesTheConnectionsOfACompany() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // The K1A- rows of company 22001 are deleted and two are inserted, so the page starts with
      // exactly these connections on every run.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CONTACT_CONNECTION WHERE CONTACT_ID = 22001 AND CONCESSION_AREA LIKE 'K1A-%'");
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.CONTACT_CONNECTION (CONTACT_ID, CASE_TYPE_ID, CONCESSION_AREA) VALUES (22001, 181, 'K1A-1'), (22001, 182, 'K1A-2')");
    }
    String company = get("/KSS/company?method=getCompany&conContactId=22001");
    assertTrue(company, company.contains("K1A-1") && company.contains("K1A-2"));
    // A connection is picked out by contact, case type and concession area. After the first delete
    // the page shows only the other one.
    String left = post("/KSS/company", fields("method", "deleteContactConnection", "conContactId", "22001", "contactId", "22001", "caseTypeId", "181", "concessionArea", "K1A-1"));
    assertTrue(left, !left.contains("K1A-1") && left.contains("K1A-2"));
    // The page from the second delete is not checked; the count below must reach zero instead.
    post("/KSS/company", fields("method", "deleteContactConnection", "conContactId", "22001", "contactId", "22001", "caseTypeId", "182", "concessionArea", "K1A-2"));
    try (Connection conn = FocusHost.database();
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CONTACT_CONNECTION WHERE CONTACT_ID = 22001 AND CONCESSION_AREA LIKE 'K1A-%'")) {
      rs.next();
      assertEquals(0, rs.getInt(1));
    }
  }

  /** From customer service: the customer's fields (abroad address fields), the way back, an organisation number search with its way back, an offer reopened. */
  @Test
  public void opensACustomersFieldsFromCustomerServiceAndComesBack() throws Exception {
    // The customer page must link back to customer service for the same installation, network and
    // customer.
    String info = get("/KSS/callcenter?method=getCustomer&CCustomerId=1000&IInstallationId=1000&INetwork=E");
    assertTrue(info, info.contains("Kunduppgifter 1000") && info.contains("callcenter?method=callcenterCallback&amp;IInstallationId=1000&amp;INetwork=E&amp;CCustomerId=1000"));
    // Setting abroad to U along with the A fields switches the page to the abroad address fields
    // and shows their values.
    String abroad = post("/KSS/customer", fields("method", "changeAddressFields", "CCustomerId", "1000", "abroad", "U", "ACo", "Box 1", "AStreet", "Rue 1",
        "APostCode", "75001", "APostAddress", "Paris"));
    assertTrue(abroad, abroad.contains("Utlandsadress: Box 1") && abroad.contains("Paris"));
    assertTrue(get("/KSS/callcenter?method=callcenterCallback&IInstallationId=1000&INetwork=E&CCustomerId=1000").contains("Anläggning 1000 E"));
    String list = post("/KSS/callcenter", fields("method", "quickSearchCustomerByOrgNo", "COrgNo", "7203031234"));
    assertTrue(list, list.contains("Karin Klocksson") && list.contains("callcenter?method=searchByOrgNoBack"));
    String back = get("/KSS/callcenter?method=searchByOrgNoBack");
    // The way back must show the customer service heading and no error text.
    assertTrue(back, back.contains("<h1>Kundtjänst</h1>") && !back.contains("Ett fel uppstod"));
    assertTrue(get("/KSS/timestamp?method=updateOffer&offerId=1").contains("Skapa offert"));
  }

  /** Customer service with installation 1000 shown: the organisation number 6502021234 opens its only customer 1001, with one of its installations (21000, 21001) and that installation's district and region. */
  @Test
  public void opensTheCustomerOfAnOrganisationNumberFromAnInstallation() throws Exception {
    // The customer service page carries a quickSearchCustomerByOrgNo field set to 1, which is
    // posted back below.
    assertTrue(get("/KSS/callcenter?method=callcenterCallback&IInstallationId=1000&INetwork=E&CCustomerId=1000").contains("name=\"quickSearchCustomerByOrgNo\" value=\"1\""));
    String found = post("/KSS/callcenter", fields("method", "callcenterCallback", "quickSearchCustomerByOrgNo", "1", "IInstallationId", "1000", "INetwork", "E",
        "COrgNo", "6502021234"));
    // The result must replace installation 1000 with customer 1001. "Anläggning 2100" leaves off
    // the last digit, so either 21000 or 21001 passes, and the district and region line must
    // follow.
    assertTrue(found, found.contains("<h2>Kund 1001</h2>") && !found.contains("<h2>Anläggning 1000 E</h2>") && found.contains("<h2>Anläggning 2100") && found.contains("| Distrikt 1000 | Region 1000</p>"));
  }

  /** Customer service saves installation 1001's address and the customer's home phone, twice. */
  @Test
  public void savesAnInstallationAddressAndPhoneFromCustomerService() throws Exception {
    // Two different street numbers and phones are saved in turn. Each check therefore sees a value
    // this pass wrote, not one left over from an earlier run.
    for (String no : new String[] {"4", "2"}) {
      String saved = post("/KSS/callcenter", fields("method", "saveCallcenter", "CCustomerId", "1001", "IInstallationId", "1001", "INetwork", "E",
          "CFirstName", "Bertil", "CLastName", "Berg", "COrgNo", "6502021234", "AAddressType", "MAIN", "AAddressSeq", "1", "AStreet", "Lillgatan", "AStreetNo", "2",
          "APostCode", "22222", "ACountry", "SE",
          "APostAddress", "Lund", "coHomePhone", "040-81000" + no, "IStreet", "Lillgatan", "IStreetNo", no, "IPostCode", "22222"));
      assertTrue(saved, saved.contains("Anläggning 1001 E"));
      // The installation table and the communication view are queried without a join key. Each
      // side is filtered on its own, and the first row must pair the two expected values.
      try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT i.STREETNO, c.COMMUNICATIONS"
          + " FROM ANLADM.INFO_INSTALLATION i, CABVIEW.VIEW_INFO_COMMUNICATION c WHERE i.INSTALLATION_ID = '1001' AND c.CUSTOMER_CODE = '1001' AND c.COMMUNICATION_TYPE = '1'")) {
        assertTrue(rs.next());
        assertEquals(no + " 040-81000" + no, rs.getString(1) + " " + rs.getString(2));
      }
    }
  }

  /** Customer service saves customer 98010's name and main address from the page's form (twice) and shows them; CABVIEW holds them. */
  @Test
  public void savesACustomersNameAndMainAddressFromCustomerService() throws Exception {
    for (String no : new String[] {"3", "1"}) {
      // The page is fetched again on each pass, so its form holds the values saved by the pass
      // before.
      String page = get("/KSS/callcenter?method=callcenterCallback&IInstallationId=98010&INetwork=E&CCustomerId=98010");
      // The page is cut 40 characters before the saveCallcenter method value. The fields are then
      // read from near the tag holding that value, and earlier forms are left out. If the value is
      // missing, indexOf gives -1 and substring throws.
      Map<String, String> fields = FocusHost.formFields(page.substring(page.indexOf("value=\"saveCallcenter\"") - 40));
      fields.put("CFirstName", "Kalle" + no);
      fields.put("AStreet", "Tjänstevägen");
      fields.put("AStreetNo", no);
      fields.put("APostCode", "2222" + no);
      String saved = post("/KSS/callcenter", fields);
      assertTrue(saved, saved.contains("<p>Kalle" + no + " Kundtjänst 6001019810") && saved.contains("| Tjänstevägen " + no + ", 2222" + no + " Lund</p>"));
      try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT c.NAME, a.STREETNO, a.POSTCODE, a.COUNTRY_CODE"
          + " FROM CABVIEW.VIEW_SEARCH_CUSTOMER c JOIN CABVIEW.VIEW_SEARCH_ADDRESS a ON a.CUSTOMER_CODE = c.CUSTOMER_CODE WHERE c.CUSTOMER_CODE = '98010'")) {
        assertTrue(rs.next());
        assertEquals("Kalle" + no + " Kundtjänst " + no + " 2222" + no + " SE", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
        // The join of customer and address may give only one row, so the customer must have
        // exactly one address after the save.
        assertFalse(rs.next());
      }
    }
  }

  /** Customer service forces a reading on installation 98030, whose meter has no annual consumption: saved, the installation shown. */
  @Test
  public void forcesAReadingOnAMeterWithoutAnnualConsumption() throws Exception {
    // The reading is forced through callcenterCallback with forceMeterReading set, reading type A
    // and a reading of 1500.
    String page = post("/KSS/callcenter", fields("method", "callcenterCallback", "forceMeterReading", "Orimlig", "IInstallationId", "98030",
        "INetwork", "E", "meterReading", "1500", "idReadingType", "A", "readDt", "2026-12-01"));
    assertTrue(page, page.contains("<h2>Anläggning 98030 E</h2>"));
    // The view is read by measurand 98030 and reading type A, and the first row must hold the
    // forced reading.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT METER_READING FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '98030' AND ID_READING_TYPE = 'A'")) {
      assertTrue(rs.next());
      assertEquals("1500", rs.getString(1));
    }
  }

  /**
   * Builds an ordered map from name and value pairs: fields("a", "1", "b", "2") gives a=1, then
   * b=2. An odd count makes the last key read past the array, which throws. A repeated name keeps
   * its first position but takes the later value.
   */
  private static Map<String, String> fields(String... nameValues) {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      fields.put(nameValues[i], nameValues[i + 1]);
    }
    return fields;
  }

  @Test
  public void marksLetter25OnAFindCustomerCaseAndSearchesAgain() throws Exception {
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchFindCustomerCaseCallback");
    search.put("IInstallationId", "1001");
    search.put("type", "Sök");
    // The Sök result must offer case 1002 for marking letter 25.
    assertTrue(post("/KSS/case", search).contains("name=\"markLetter25ForCase\" value=\"1002\""));
    search.put("type", "Spara");
    search.put("markLetter25ForCase", "1002");
    post("/KSS/case", search);
    // Timestamp 125 of case 1002 holds the mark, signed by the user who posted Spara.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 1002 AND TIMESTAMP_ID = 125")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("kss", rs.getString(1));
    }
    // The last search is held in the session. Jumping back to it must show the form filled with
    // installation 1001 again.
    String last = get("/KSS/lastSearchParameters?method=JumpToLastSearchResult");
    assertTrue(last, last.contains("name=\"IInstallationId\" value=\"1001\""));
  }

  @Test
  public void aCabUserOpensACaseAndItsNotes() throws Exception {
    assertTrue(get("/KSS/cabViewCaseEntry?method=viewErrand&caseId=1001&caseTypeId=1001").contains("Kundkontaktsärende 1001"));
    // The notes of installation 1000 are listed read-only, and note 1000 is then opened on its
    // own.
    String notes = get("/KSS/cabViewNotes?method=showNotesReadOnly&installationId=1000");
    assertTrue(notes, notes.contains("Kunden ringde om flytt"));
    assertTrue(get("/KSS/cabViewNotes?method=showNote&nNotesId=1000").contains("Notering 1000"));
  }

  @Test
  public void makesAConnectionOfferAndDownloadsIt() throws Exception {
    // The offer form is read for case 1000 of type 1000, and three fields are filled in before it
    // is posted.
    Map<String, String> offer = FocusHost.formFields(get("/KSS/timestamp?method=dispatchToOfferForm&caseId=1000&caseTypeId=1000"));
    offer.put("propertyName", "MALMÖ 1:1");
    offer.put("installationAdress", "Storgatan 1");
    offer.put("fuseType", "16A");
    String made = post("/KSS/timestamp", offer);
    // The offer id is taken from the confirmation text: a fixed prefix, a dash, then a number.
    Matcher id = Pattern.compile("Offert (10001000-\\d+) är skapad").matcher(made);
    assertTrue(made, id.find());
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 1000 AND TIMESTAMP_ID = 5")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("xdin", rs.getString(1));
    }
    // The RTF is built from query parameters. The property name is percent-encoded in UTF-8, so
    // MALMÖ 1:1 travels as MALM%C3%96%201:1.
    String rtf = get("/KSS/timestamp?method=streamDocument&offerId=" + id.group(1) + "&propertyName=MALM%C3%96%201:1&installationAdress=Storgatan%201&fuseType=16A");
    // The body must be a whole RTF document. It starts with the RTF header, ends with the closing
    // brace and a newline, and holds the offer number and the property name.
    assertTrue(rtf, rtf.startsWith("{\\rtf1") && rtf.contains("Offertnr: " + id.group(1)) && rtf.contains("MALMÖ 1:1") && rtf.endsWith("}\n"));
  }

  @Test
  public void answersAQuestionnaireOfACase() throws Exception {
    Map<String, String> form = FocusHost.formFields(get("/KSS/questionnaire?method=getQuestionnaire&quaQuestionnaireTypeId=1000"));
    form.put("quaCaseId", "1001");
    form.put("quaSign", "12");
    // Case 1001 and a sign are set but no answers, so the post must be refused for the missing
    // answer to question 1.
    assertTrue(post("/KSS/questionnaire", form).contains("Svar på fråga 1 saknas"));
    // A fresh form is read instead of reusing the refused one, and the answers to questions 1 and
    // 2 are added to it.
    form = FocusHost.formFields(get("/KSS/questionnaire?method=getQuestionnaire&quaQuestionnaireTypeId=1000"));
    form.put("quaCaseId", "1001");
    form.put("quaSign", "12");
    form.put("qaaAnswerAlternativeId1", "1001");
    form.put("qaaAnswerAlternativeId2", "1002");
    post("/KSS/questionnaire", form);
    // Answers are read in question order, so the first row must be alternative 1001 and the second
    // 1002.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT a.ANSWER_ALTERNATIVE_ID FROM ARENDEADM.Q_QUESTIONNAIRE q JOIN ARENDEADM.Q_ANSWER a ON a.QUESTIONNAIRE_ID = q.QUESTIONNAIRE_ID"
        + " WHERE q.CASE_ID = 1001 ORDER BY a.QUESTION_ID")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(1001, rs.getInt(1));
      assertTrue(rs.next());
      assertEquals(1002, rs.getInt(1));
    }
  }

  @Test
  public void recordsTheDamagedPropertyOfADamageClaim() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // The damaged items and the reparation row of case 59002 are deleted first. The later count
      // and single-row query then see only this run's item.
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_DAMAGED_ITEM WHERE CASE_ID = 59002");
      conn.createStatement().executeUpdate("DELETE FROM ARENDEADM.CASE_REPARATION WHERE CASE_ID = 59002");
    }
    assertTrue(get("/KSS/supervisecase?method=prepareSuperviseCase&caseId=59002").contains("Skadad egendom"));
    String opened = get("/KSS/supervisecase?method=viewDamageItem&caseId=59002");
    assertTrue(opened, opened.contains("Skadad egendom, ärende 59002"));
    // The same map is posted twice. The second post changes only the item and clears its claimed
    // amount.
    Map<String, String> fields = new LinkedHashMap<>();
    fields.put("method", "saveDamageItem");
    fields.put("caseId", "59002");
    fields.put("insuranceCompany", "Trygga Hem");
    fields.put("damageDescription", "Strömavbrott");
    fields.put("itemDescription", "Frys");
    fields.put("noOfItems", "1");
    fields.put("purchaseYear", "2020");
    fields.put("purchasePrice", "6000");
    fields.put("damageExtent", "Trasig");
    fields.put("claimedAmount", "4000");
    assertTrue(post("/KSS/supervisecase", fields).contains("Frys"));
    fields.put("itemDescription", "Kyl");
    fields.put("claimedAmount", "");
    assertTrue(!post("/KSS/supervisecase", fields).contains("Kyl")); // a row without claimed amount is not stored
    String item;
    // The join with CASE_REPARATION also shows that the insurance company was stored with the
    // item. Exactly one row must come back.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT d.DAMAGED_ITEM_ID, d.CLAIMEDAMOUNT, r.INSURANCECOMPANY FROM ARENDEADM.CASE_DAMAGED_ITEM d JOIN ARENDEADM.CASE_REPARATION r ON r.CASE_ID = d.CASE_ID WHERE d.CASE_ID = 59002")) {
      assertTrue(rs.next());
      item = rs.getString(1);
      assertEquals("4000", rs.getString(2));
      assertEquals("Trygga Hem", rs.getString(3));
      assertTrue(!rs.next());
    }
    // The item is removed by a GET with its id, and the returned page must no longer list it.
    assertTrue(!get("/KSS/supervisecase?method=deleteDamageItem&caseId=59002&damagedItemId=" + item).contains("Frys"));
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(
        "SELECT COUNT(*) FROM ARENDEADM.CASE_DAMAGED_ITEM WHERE CASE_ID = 59002")) {
      assertTrue(rs.next());
      assertEquals(0, rs.getInt(1));
    }
  }

  @Test
  public void registersOneCaseOnEachOfManyInstallations() throws Exception {
    // The clock makes the case text unique, and it is URL-encoded once for the query strings. The
    // query below decodes it again, so it finds only these cases.
    String info = URLEncoder.encode("Planerat avbrott " + System.currentTimeMillis(), StandardCharsets.UTF_8);
    assertTrue(get("/KSS/supervisecase?method=massRegister&caseTypeId=1000&districtId=1000").contains("Hämta anläggningar"));
    // Three installation parameters are sent, the last one empty. The result must list the two
    // real installations with their customers and offer Skapa ärenden.
    String found = get("/KSS/supervisecase?method=getMassRegisterInformation&caseTypeId=1000&districtId=1000&caseName=Avbrott&caseInfo=" + info
        + "&IInstallationId=1000&IInstallationId=1001&IInstallationId=");
    assertTrue(found, found.contains("1000 Anna Andersson") && found.contains("1001 Bertil Berg") && found.contains("Skapa ärenden"));
    // Each installation is sent with its network and customer as repeated parameters, and the page
    // must report two cases made.
    String created = get("/KSS/supervisecase?method=massRegisterSuperviseCase&caseTypeId=1000&districtId=1000&caseName=Avbrott&caseInfo=" + info
        + "&IInstallationId=1000&network=E&customerId=1000&IInstallationId=1001&network=E&customerId=1001");
    assertTrue(created, created.contains("Skapade ärenden: 2"));
    // Rows are ordered by installation id, so installation 1000's case comes first and 1001's
    // second. A third row fails the test.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT INSTALLATION_ID, CUSTOMER_ID, CASE_TYPE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_INFO = ? ORDER BY INSTALLATION_ID")) {
      pst.setString(1, java.net.URLDecoder.decode(info, StandardCharsets.UTF_8));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("1000", rs.getString(2));
      assertTrue(rs.next());
      assertEquals("1001", rs.getString(1));
      assertEquals("1001", rs.getString(2));
      assertEquals(1000, rs.getInt(3));
      assertTrue(!rs.next());
    }
  }

  @Test
  public void looksUpTheServisOfACaseAndComesBack() throws Exception {
    String opened = get("/KSS/supervisecase?method=servisInfo&caseId=1000&caseTypeId=1000&districtId=1000");
    assertTrue(opened, opened.contains("Kundkontaktsärende 1000") && opened.contains("Sök servis"));
    Map<String, String> fields = new LinkedHashMap<>();
    fields.put("method", "searchServis");
    fields.put("caseId", "1000");
    fields.put("SStreet", "Servisgatan");
    String found = post("/KSS/servis", fields);
    // The hit for the searched street must be servis 34000, and the page must link back to case
    // 1000. Here the href is expected with a plain & rather than &amp;.
    assertTrue(found, found.contains("SServisNo=34000") && found.contains("supervisecase?method=prepareSuperviseCase&caseId=1000\">Tillbaka till ärendet"));
  }

  @Test
  public void createsACustomerFromANewCaseAndSavesTheCaseWithIt() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Customer 62001 is removed from the three CABVIEW views, communication and address rows
      // before the customer row, so it can be created again on every run.
      for (String table : new String[] {"VIEW_INFO_COMMUNICATION", "VIEW_SEARCH_ADDRESS", "VIEW_SEARCH_CUSTOMER"}) {
        conn.createStatement().executeUpdate("DELETE FROM CABVIEW." + table + " WHERE CUSTOMER_CODE = '62001'");
      }
    }
    Map<String, String> kase = new LinkedHashMap<>();
    kase.put("method", "createCustomer");
    kase.put("caseTypeId", "1000");
    kase.put("districtId", "1001");
    kase.put("IInstallationId", "1001");
    kase.put("INetwork", "E");
    kase.put("caseInfo", "Ny kund flyttar in");
    // createCustomer carries the case fields over to the customer form, which must offer Spara
    // kund.
    assertTrue(post("/KSS/supervisecase", kase).contains("Spara kund"));
    Map<String, String> customer = new LinkedHashMap<>();
    customer.put("method", "saveCustomer");
    customer.put("CCustomerId", "");
    customer.put("CCustomerType", "P");
    // 6502021234 is customer 1001's number in the organisation number test, so this first save
    // must be refused as a known number.
    customer.put("COrgNo", "6502021234");
    customer.put("CFirstName", "Greta");
    customer.put("CLastName", "Gran");
    customer.put("AStreet", "Nygatan");
    customer.put("AStreetNo", "5");
    customer.put("APostCode", "11122");
    customer.put("APostAddress", "Staden");
    customer.put("coMobilePhone", "0701234567");
    assertTrue(post("/KSS/customer", customer).contains("Det finns redan en kund med person-/organisationsnummer 6502021234"));
    // The retry gives its own customer id and another number. It must report customer 62001 as
    // created and link back to the case.
    customer.put("CCustomerId", "62001");
    customer.put("COrgNo", "6303031234");
    String saved = post("/KSS/customer", customer);
    assertTrue(saved, saved.contains("Kund 62001 skapad") && saved.contains("supervisecase?method=createCustomerCallback&amp;CCustomerId=62001"));
    // The callback returns the kept case form with customer 62001 filled in, so its fields can be
    // saved as the case.
    String back = get("/KSS/supervisecase?method=createCustomerCallback&CCustomerId=62001");
    assertTrue(back, back.contains("name=\"CCustomerId\" value=\"62001\"") && back.contains("Greta Gran"));
    Map<String, String> fields = FocusHost.formFields(back);
    fields.put("method", "saveSuperviseCase");
    Matcher id = Pattern.compile("Kundkontaktsärende (\\d+)").matcher(multipart("/KSS/supervisecase", fields, null));
    assertTrue(id.find());
    try (Connection conn = FocusHost.database()) {
      // The joins go from the case to its customer, the customer's MAIN address and its
      // communication row. One row proves all three were written under the case's customer id.
      PreparedStatement pst = conn.prepareStatement("SELECT c.CUSTOMER_ID, k.LASTNAME, a.STREETNAME, m.COMMUNICATIONS FROM ARENDEADM.CASE_INFO c"
          + " JOIN CABVIEW.VIEW_SEARCH_CUSTOMER k ON k.CUSTOMER_CODE = c.CUSTOMER_ID JOIN CABVIEW.VIEW_SEARCH_ADDRESS a ON a.CUSTOMER_CODE = k.CUSTOMER_CODE"
          + " AND a.ADDRESS_TYPE = 'MAIN' JOIN CABVIEW.VIEW_INFO_COMMUNICATION m ON m.CUSTOMER_CODE = k.CUSTOMER_CODE WHERE c.CASE_ID = ?");
      pst.setString(1, id.group(1));
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals("62001", rs.getString(1));
      assertEquals("Gran", rs.getString(2));
      assertEquals("Nygatan", rs.getString(3));
      assertEquals("0701234567", rs.getString(4));
    }
  }

  /** A customer's stop-letter choices stored (e-mail for move out, letter for move in) and shown again. */
  @Test
  public void storesACustomersLetterChoices() throws Exception {
    Map<String, String> customer = new LinkedHashMap<>();
    customer.put("method", "saveCustomer");
    customer.put("CCustomerId", "98001");
    customer.put("CCustomerType", "P");
    customer.put("COrgNo", "7001019801");
    customer.put("CFirstName", "Bodil");
    customer.put("CLastName", "Brevsson");
    customer.put("AStreet", "Brevgatan");
    customer.put("AStreetNo", "1");
    customer.put("APostCode", "11133");
    customer.put("APostAddress", "Staden");
    // The customer is saved with fixed data first, so the name checked on the letter page is known
    // whatever an earlier run left.
    post("/KSS/customer", customer);
    String info = get("/KSS/customer?method=newCustomerCallback&viewCustomer=1&CCustomerId=98001");
    assertTrue(info, info.contains("customerLetter=1&amp;CCustomerId=98001\">Kundbrev"));
    String page = get("/KSS/customer?method=newCustomerCallback&customerLetter=1&CCustomerId=98001");
    assertTrue(page, page.contains("Kundbrev 98001") && page.contains("Brevsson"));
    // The letter page's own fields are posted back, with e-mail chosen for move out and letter for
    // move in.
    Map<String, String> fields = FocusHost.formFields(page);
    fields.put("moveOutCommunication", "email");
    fields.put("moveOutEmailAddress", "bodil@brev.se");
    fields.put("moveInCommunication", "letter");
    String saved = post("/KSS/customer", fields);
    assertTrue(saved, saved.contains("E-POST bodil@brev.se") && saved.contains("BREV"));
    try (Connection conn = FocusHost.database()) {
      // Rows are ordered by information type. Type 1 must hold the move-out e-mail and type 2 the
      // move-in letter, both active, with no third row.
      ResultSet rs = conn.createStatement().executeQuery("SELECT INFORMATION_TYPE, INFORMATION_TYPE_ACTIVE, COMMUNICATION_TYPE, COMMUNICATION"
          + " FROM ANLADM.CUSTOMER_CONTACT WHERE CUSTOMER_ID = '98001' ORDER BY INFORMATION_TYPE");
      assertTrue(rs.next());
      assertEquals("1 Y E-POST bodil@brev.se", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
      assertTrue(rs.next());
      assertEquals("2 Y BREV", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
      assertFalse(rs.next());
    }
  }

  /** Installations and customers by street, their Excel sheet and a new case from a hit; the case forms' list boxes; ending a case. */
  @Test
  public void findsInstallationsListsCaseChoicesAndEndsACase() throws Exception {
    String found = get("/KSS/case?method=searchCustomerInstallationCallback&searchInstallationCustomer=1&IStreet=K1b-gatan");
    assertTrue(found, found.contains("Karin Kabelsson") && found.contains("Kalle Kabelsson"));
    // fetchAllData asks the sheet for every row of the last search, which must include both
    // installations.
    String sheet = get("/KSS/case?method=createExcelReportCustomerInstallation&fetchAllData=true");
    assertTrue(sheet, sheet.contains("<td>82000</td>") && sheet.contains("<td>82001</td>"));
    // A new case is opened straight from a hit, with its type, installation, customer and
    // district.
    String newCase = get("/KSS/case?method=newCaseCallback&caseTypeGroupId=3&caseTypeId=82000&IInstallationId=82001&INetwork=E&CCustomerId=82001&districtId=1000");
    assertTrue(newCase, newCase.contains("anläggning 82001") && newCase.contains("kund 82001"));
    String types = get("/KSS/case?method=selectCaseTypeByCaseGroup&caseTypeGroupId=3");
    assertTrue(types, types.contains("82000 K1b Kundfråga") && types.contains("82001 K1b Bevakning"));
    assertTrue(get("/KSS/case?method=getCallcenterCaseTypeList").contains("82003 K1b Återkoppling"));
    String handlers = get("/KSS/case?method=getHandlingGroupList&districtId=1000&caseTypeId=82000");
    assertTrue(handlers, handlers.contains("kss Test KSS") && handlers.contains("wms Test WMS"));
    // Each of these list pages is requested. The three region and district lists must name
    // Distrikt Malmö; for the case type list, only the request itself is made.
    for (String m : new String[] {"getRegionDistrictByWorkGroup", "selectRegionDistricts&regionId=1000", "getCaseTypeListActive&districtId=1000&caseTypeGroupId=3",
        "getRegionDistrictCaseHandlingGroup&regionId=1000&districtId=1000&caseTypeGroupId=3&caseTypeId=82000&caseId=82001&getPerformer=true"}) {
      assertTrue(m, get("/KSS/case?method=" + m).contains("Distrikt Malmö") || m.startsWith("getCaseType"));
    }
    Map<String, String> end = new LinkedHashMap<String, String>();
    end.put("method", "endCaseCallback");
    end.put("caseId", "82001");
    // endCaseCallback must report case 82001 as ended. The query then expects status 3 and a date
    // on timestamp 25.
    assertTrue(post("/KSS/case", end).contains("Ärende 82001 är avslutat."));
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT c.STATUS_ID, t.TIMESTAMP_DATE FROM ARENDEADM.CASE_INFO c JOIN ARENDEADM.CASE_TIMESTAMP t"
          + " ON t.CASE_ID = c.CASE_ID AND t.TIMESTAMP_ID = 25 WHERE c.CASE_ID = 82001");
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
      assertTrue(rs.getDate(2) != null);
    }
  }

  private static String get(String path) throws Exception {
    // Sends a GET to the host's base address plus the path and returns the body as text. The
    // status code is never read, so tests judge each response by its contents.
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String post(String path, Map<String, String> fields) throws Exception {
    // Each key and value is URL-encoded as UTF-8, in map order, and the pairs are joined with &;
    // the first pair gets no leading &. For example, method=searchCustomer and CLastName=O'Hara
    // become method=searchCustomer&CLastName=O%27Hara.
    StringBuilder form = new StringBuilder();
    for (Map.Entry<String, String> field : fields.entrySet()) {
      form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
          .append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
    }
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts the fields as a browser posts a form with file inputs: each TimeStampFile<i> empty, the named one with a letter. */
  private static String multipart(String path, Map<String, String> fields, String document) throws Exception {
    // The boundary appends nanoTime to a fixed prefix, so it differs between calls.
    String boundary = "----k1" + System.nanoTime();
    StringBuilder body = new StringBuilder();
    // Each field becomes one form-data part, in map order, with headers and body separated by CRLF
    // as multipart requires.
    for (Map.Entry<String, String> field : fields.entrySet()) {
      body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey())
          .append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
      // Right after each TimeStampName<n> field, a file part TimeStampFile<n> is added, one per
      // timestamp row as the browser form has. TimeStampName2 adds TimeStampFile2, and a map
      // without such fields gets no file parts.
      if (field.getKey().startsWith("TimeStampName")) {
        String file = "TimeStampFile" + field.getKey().substring("TimeStampName".length());
        // Only the part named by document gets filename brev.txt, type text/plain and the body
        // Brev till kunden. The others get an empty filename and body, as an unused file input
        // sends. With document null, no part matches.
        boolean letter = file.equals(document);
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(file)
            .append("\"; filename=\"").append(letter ? "brev.txt" : "").append("\"\r\nContent-Type: ")
            .append(letter ? "text/plain" : "application/octet-stream").append("\r\n\r\n")
            .append(letter ? "Brev till kunden" : "").append("\r\n");
      }
    }
    body.append("--").append(boundary).append("--\r\n");
    // The body is sent as UTF-8, so the Swedish text in the fields arrives unchanged. The content
    // type names the boundary used above.
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }
}
