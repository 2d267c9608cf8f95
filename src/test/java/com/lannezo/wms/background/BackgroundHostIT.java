/*
 * Integration tests drive a running host over HTTP with one client that signs in once, and check
 * both the returned pages and rows in the ARENDEADM tables over direct JDBC connections. Tests
 * that need their own job insert rows whose ids are a fixed base plus the current time modulo
 * 100000. Jobs that run asynchronously are awaited by polling the database once a second up to a
 * limit. Helpers build ordered form maps, post mass-update actions, follow a job's link in the
 * background list by its label, and read one value from a query.
 */
package com.lannezo.wms.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lannezo.wms.planrollout.PlanRollOutHostIT;

import se.melritix.testsupport.FocusHost;

/**
 * The background job screens of part W2 through the started host, signed in as kss: the jobs of
 * the user with their log, and removing a job with its log; a plan roll-out batch is created by a job
 * started in the background (through the queue to BackgroundMDB) and its result shown; a long mass update of
 * tariffs (400 rows, installations 61001-61400) is started from its page, and paused, resumed and cancelled while it runs
 * through the links of the background list.
 */
public class BackgroundHostIT {

  /**
   * Shared by all tests and signed in once in signIn, so every request runs in that one session.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // The sign-in lands on the user's job list, which must already contain the text for batch 7001
    // that the next test opens.
    browser = FocusHost.signIn("/KSS/background?method=myBackgroundJobs&sign=kss", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Leverera batch 7001"));
  }

  @Test
  public void showsTheLogOfAJob() throws Exception {
    assertTrue(browser.get("/KSS/background?method=viewBackgroundLog&jobId=7001").body().contains("Batch 7001 levererad: 10 anläggningar"));
    // DWR hands out a page of the background folder as text, and no page outside it (the application's own web.xml)
    String page = "/dwr/exec/BackgroundAjaxUtil.getPageAsString.dwr?callCount=1&c0-scriptName=BackgroundAjaxUtil"
        + "&c0-methodName=getPageAsString&c0-id=1_1&xml=true&c0-param0=string:";
    assertTrue(browser.get(page + "/WMS/jsp/wms/w2/background/backgroundLog.jsp").body().contains("<h1>Logg f"));
    assertFalse(browser.get(page + "/WEB-INF/web.xml").body().contains("<web-app"));
  }

  @Test
  public void showsTheResultOfATryOutJob() throws Exception {
    // A copy of try-out job 7002 (showing a result removes the job); its stored object is the delivered batch 39000.
    long id = 7800000 + System.currentTimeMillis() % 100000;
    try (Connection conn = FocusHost.database()) {
      // INSERT ... SELECT copies every listed column of job 7002, stored job data included, under
      // the new id.
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.WMS_BACKGROUND_JOB (JOB_ID, CREATE_DATE, SIGN, JOB_DATA, JOB_DATA_SIZE, STATUS,"
          + " STATUS_DATE, CURRENT_STATUS, MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI, RESUMABLE) SELECT " + id + ", CREATE_DATE, SIGN,"
          + " JOB_DATA, JOB_DATA_SIZE, STATUS, STATUS_DATE, CURRENT_STATUS, MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI, RESUMABLE"
          + " FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE JOB_ID = 7002");
    }
    String page = browser.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + id + "&sign=kss").body();
    // The page itself is the failure message, so a mismatch shows what came back.
    assertTrue(page, page.contains("<h1>Utrullningsöversikt</h1>") && page.contains("<td>39000</td>") && page.contains("39001 Statistikområde W2"));
  }

  @Test
  public void removesAJobAndItsLog() throws Exception {
    // The 79xxxxx range keeps these ids apart from the 78xxxxx ids of the result test.
    long id = 7900000 + System.currentTimeMillis() % 100000;
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.WMS_BACKGROUND_JOB (JOB_ID, CREATE_DATE, SIGN, STATUS, STATUS_DATE, NAME, RESUMABLE)"
          + " VALUES (" + id + ", SYSDATE, 'kss', 'Klar', SYSDATE, 'Avsluta batch', 'N')");
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.WMS_BACKGROUND_LOG (JOBID, IDX, DESCRIPTION, INSERTTIME) VALUES (" + id + ", 1, 'Klar', SYSDATE)");
    }
    // The job must be listed before removal, and the page returned by the removal must no longer
    // list it.
    assertTrue(browser.get("/KSS/background?method=myBackgroundJobs&sign=kss").body().contains("<td>" + id + "</td>"));
    assertFalse(browser.get("/KSS/background?method=removeBackgroundJob&jobId=" + id + "&sign=kss").body().contains("<td>" + id + "</td>"));
    // One query adds both counts, so a result of 0 means neither the job row nor any of its log
    // rows remains.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT (SELECT COUNT(*) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE JOB_ID = ?) + (SELECT COUNT(*) FROM ARENDEADM.WMS_BACKGROUND_LOG WHERE JOBID = ?) FROM DUAL")) {
      pst.setLong(1, id);
      pst.setLong(2, id);
      ResultSet rs = pst.executeQuery();
      rs.next();
      assertTrue(rs.getInt(1) == 0);
    }
  }

  @Test
  public void startsAJobInTheBackgroundAndShowsItsResult() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String network = PlanRollOutHostIT.network()[0];
    // The time in the area name makes it unique for each run, so the AMM_AREA query below finds
    // only this run's batch.
    String area = "Bakgrund " + System.currentTimeMillis();
    // The order matters: save the criteria, search the sites, create the batch to run in the
    // background, then executeJob sends the job to the queue.
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", "Syd", "netWorks", network));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", network));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01", "runInBackground", "true"))
        .body().contains("Skapar en ny batch för AMM område: " + area));
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));

    String job = null;
    // Polls once a second for up to 60 tries for a finished job with that name; job stays null if
    // none appears.
    for (int i = 0; i < 60 && job == null; i++) {
      Thread.sleep(1000);
      try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
          "SELECT JOB_ID FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ? AND STATUS = 'Klart'")) {
        pst.setString(1, "Skapar en ny batch för AMM område: " + area);
        ResultSet rs = pst.executeQuery();
        job = rs.next() ? rs.getString(1) : null;
      }
    }
    assertTrue("the job has run", job != null);
    assertTrue(planner.get("/KSS/background?method=viewBackgroundLog&jobId=" + job).body().contains("Batch skapad för området: " + area));
    String batch;
    // The AMM info row for the area holds the case id of the created batch, which the result page
    // must link to.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?")) {
      pst.setString(1, area);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      batch = rs.getString(1);
    }
    assertTrue(planner.get("/KSS/planRollOut?method=dispatchToPresentationPage&jobId=" + job + "&sign=kss").body()
        .contains("Batch <a href=\"planRollOut?method=loadRollOutOveview&amp;caseId=" + batch + "\">"));
  }

  @Test
  public void pausesResumesAndCancelsARunningJob() throws Exception {
    Map<String, String> errand = form("method", "createNewErrand", "size", "400", "emailAddress", "kss@localhost",
        "reason", "Paus och avbrott", "validateFuseClass", "N");
    // Adds fields 0 to 399, with installation ids running from 61001 (i=0) to 61400 (i=399).
    for (int i = 0; i < 400; i++) {
      errand.putAll(form("installationId" + i, String.valueOf(61001 + i), "newTariff" + i, "E20", "newFuseClass" + i, "", "caseDate" + i, "2026-12-01"));
    }
    String page = browser.post("/KSS/massUpdateTariffAndFuseClass", errand).body();
    // The case id of the new errand is read from the page's caseId element.
    Matcher m = Pattern.compile("id=\"caseId\">(\\d+)<").matcher(page);
    assertTrue(page, m.find());
    String caseId = m.group(1);
    // An empty job id and ACTION_START start the job; the 3-second wait lets it begin before its
    // row is looked up by name.
    massUpdate(caseId, "", "ACTION_START");
    Thread.sleep(3000);
    String job = value("SELECT JOB_ID FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE NAME = ?", "Mass update tariff and fuse class for errand " + caseId);

    fromTheList(job, "Pausa");
    assertTrue("paused", waitForStatus(job, "Paused"));
    int performed = Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.MASS_IMPORT_FUSE_TARIFF WHERE STATUS = 'CHANGES PERFORMED' AND MAIN_CASE_ID = ?", caseId));
    // After the pause, some rows but not all 400 must be performed.
    assertTrue("stopped part way: " + performed, performed > 0 && performed < 400);

    // Resume, let it run for 3 seconds, then cancel.
    fromTheList(job, "Återuppta");
    Thread.sleep(3000);
    fromTheList(job, "Avbryt");
    assertTrue("cancelled", waitForStatus(job, "Makulerat"));
    assertEquals("0", value("SELECT COUNT(*) FROM ARENDEADM.MASS_IMPORT_FUSE_TARIFF WHERE STATUS IS NULL AND MAIN_CASE_ID = ?", caseId));
    int cancelled = Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.MASS_IMPORT_FUSE_TARIFF WHERE STATUS = 'CHANGES NOT PERFORMED DUE TO CANCELATION' AND MAIN_CASE_ID = ?", caseId));
    // No row stays unprocessed, and fewer than 400 - performed rows are cancelled, so some rows
    // must have been performed after the resume.
    assertTrue("the rest is cancelled: " + cancelled, cancelled > 0 && cancelled < 400 - performed);
    assertEquals("the errand is closed", "3", value("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", caseId));
  }

  private static void massUpdate(String caseId, String job, String action) throws Exception {
    // Posts handleBackgroundJob with the given action for the errand, queued and with confirmation
    // skipped; job may be empty.
    browser.post("/KSS/massUpdateTariffAndFuseClass", form("method", "handleBackgroundJob", "runInBackground", "true", "skipConfirmation", "true",
        "sendJobToQueue", "true", "sign", "kss", "action", action, "parentCaseId", caseId, "jobId", job));
  }

  /** Follows the job's link in the background list (its action's handleBackgroundJob, triggered from the overview). */
  private static void fromTheList(String job, String label) throws Exception {
    String list = browser.get("/KSS/background?method=myBackgroundJobs&sign=kss").body();
    // The href ends with jobId=<job>&amp;sign=kss and the link text is the label; the captured
    // href is HTML-escaped, so &amp; is turned back into & before the request.
    Matcher link = Pattern.compile("href=\"([^\"]*jobId=" + job + "&amp;sign=kss)\">" + label + "<").matcher(list);
    assertTrue(list, link.find());
    browser.get("/KSS/" + link.group(1).replace("&amp;", "&"));
  }

  private static boolean waitForStatus(String job, String status) throws Exception {
    // Up to 120 checks one second apart; returns false if the status never matches.
    for (int i = 0; i < 120; i++) {
      if (status.equals(value("SELECT STATUS FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE JOB_ID = ?", job))) {
        return true;
      }
      Thread.sleep(1000);
    }
    return false;
  }

  /**
   * Returns the first column of the first row, or null when there is no row; the single parameter
   * is always bound as a string.
   */
  private static String value(String sql, String parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, parameter);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    // Even positions are names and the following odd positions are values; an odd count throws
    // ArrayIndexOutOfBoundsException. The LinkedHashMap keeps the given order, and a repeated name
    // replaces the earlier value.
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
