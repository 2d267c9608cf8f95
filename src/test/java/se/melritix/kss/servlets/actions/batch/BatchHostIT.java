package se.melritix.kss.servlets.actions.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Batch program administration through the running host (FocusHost): the KSS user opens a
 * defined batch program, gives it a schedule, starts it now and reads its run and log; an empty
 * start date is refused.
 */
public class BatchHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // the batch pages are public in the KSS authentication filter: sign in on the start page
    browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    assertTrue("every job class is a program to choose",
        browser.get("/KSS/batch?method=registerBatchCallback").body().contains("NetDocumentationBatchJob"));
  }

  /** Program 4037 (TestJobImpl) gets a schedule, is started now and its run is stored and shown. */
  @Test
  public void aProgramIsScheduledAndStartedNow() throws Exception {
    Map<String, String> form = FocusHost.formFields(
        browser.get("/KSS/batch?method=registerBatchCallback&appId=4037&newSchema=1").body());
    String n = newRow(form);
    form.put("startDate" + n, "2026-01-05");
    form.put("dayinterval" + n, "8");
    form.put("hourinterval" + n, "20");
    form.put("startProgram", "1");
    String page = browser.post("/KSS/batch", form).body();
    assertTrue(page.contains("Testjobb"));

    String startDate;
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT P.DAYID, P.HOURID, R.STATUS, TO_CHAR(R.STARTDATE, 'YYYY-MM-DD HH24:MI:SS'), R.TRANSACTIONID"
        + " FROM ARENDEADM.EXECUTIONPATTERN P JOIN ARENDEADM.BATCHRESULTS R ON R.APPID = P.APPID"
        + " WHERE P.APPID = 4037 AND P.STARTDATE = DATE '2026-01-05' ORDER BY R.STARTDATE DESC")) {
      ResultSet rs = pst.executeQuery();
      assertTrue("the schedule and the run are stored", rs.next());
      assertEquals(8, rs.getInt(1));
      assertEquals(20, rs.getInt(2));
      assertEquals("the run ended well", 1, rs.getInt(3));
      startDate = rs.getString(4);
    }
    String log = browser.get("/KSS/batch?method=showBatchResultLog&brAppid=4037&brStartDate="
        + startDate.replace(" ", "+")).body();
    assertTrue(log.contains("<td id=\"status\">1</td>"));

    // the week list shows the run (times in the host's time zone, the code's "ECT") and its Körningar link lists it
    java.time.LocalDate day = java.time.LocalDate.parse(startDate.substring(0, 10));
    String week = browser.get("/KSS/batch?method=showBatchSupervisionPerWeek&brAppid=4037&brYear="
        + day.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR) + "&brWeek=" + day.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)).body();
    Matcher row = Pattern.compile(Pattern.quote(startDate) + " -&gt; [^<]*&#10;</td>\\s*<td><a href=\"([^\"]+)\">Körningar").matcher(week);
    assertTrue(week, row.find() && !week.contains("&amp;#10;"));
    assertTrue(browser.get("/KSS/" + row.group(1).replace("&amp;", "&").replace(' ', '+')).body().contains("<td>" + startDate + "</td>"));
  }

  /**
   * The callback a job calls without signing in (public in the KSS authentication filter; the
   * caller signs with "sign") starts the program: StartMainMethodBatchJob, program 4001. A run whose
   * main method fails (4249: main.class names no class) is not stored as ended well (the error
   * row is rolled back with the run's transaction: BatchServiceBean sets it rollback-only).
   */
  @Test
  public void theCallbackStartsAProgram() throws Exception {
    int before = runs(4001);
    new FocusHost.Client().get("/KSS/batch?method=registerBatchCallback&startProgram=true&&appId=4001&sign=kss");
    assertEquals(before + 1, runs(4001));
    before = runs(4249);
    new FocusHost.Client().get("/KSS/batch?method=registerBatchCallback&startProgram=true&&appId=4249&sign=kss");
    assertEquals("the failed run did not end well", before, runs(4249));
  }

  /** An export to Pomax is made and its file fetched. */
  @Test
  public void aPomaxExportFileIsFetched() throws Exception {
    Map<String, String> form = new java.util.LinkedHashMap<String, String>();
    form.put("method", "pomaxTransactions");
    form.put("programs", "3");
    form.put("IInstallationId", "1001");
    form.put("INetwork", "N1");
    form.put("execute", "1");
    assertTrue(browser.post("/KSS/batch", form).body().contains("<td>Export - Pomax</td>"));
    form.remove("execute");
    form.put("getFile", "1");
    assertTrue(browser.post("/KSS/batch", form).body().contains("<file>"));
  }

  /**
   * Starta nu on programs of other start methods (sql/k4/batchjobs.sql): EDMS, AMM and MDMS jobs
   * run and end well, an EDMS delivery without the meter database's interpolation ends with an
   * error result, and a method without a job class in the code still answers the batch page.
   */
  @Test
  public void programsOfEachKindAreStartedNow() throws Exception {
    int[][] programs = {{4221, 1}, {4203, 1}, {4236, 1}, {4216, 2}};
    for (int[] program : programs) {
      int before = runs(program[0], program[1]);
      assertTrue(startNow(program[0]).contains("Program " + program[0]));
      assertEquals("program " + program[0], before + 1, runs(program[0], program[1]));
    }
    assertTrue(startNow(4240).contains("Program 4240: APERAK-export"));
    // the hour-value import's file dialog (dispatchToFileDialog) carries the program to start
    java.util.regex.Matcher dialog = java.util.regex.Pattern.compile("href=\"(batch\\?method=dispatchToFileDialog[^\"]*)\"")
        .matcher(browser.get("/KSS/batch?method=registerBatchCallback&appId=4021").body());
    assertTrue(dialog.find());
    String page = browser.get("/KSS/" + dialog.group(1).replace("&amp;", "&")).body();
    assertTrue(page, page.contains("Välj fil för batchprogram 4021") && page.contains("value=\"import_timvarden\""));
  }

  /**
   * Starta nu on the AMM, EDMS, case overview, roll-out and StreamServe programs
   * (sql/k4/batchjobs-amm.sql): each run ends well with its effect: the AMM daily report, the four
   * monthly statistic reports and the EDMS company export sent on their events (message log, file
   * endpoints), the export stored as the run's file, an open case's handler in the case overview,
   * the roll-out follow-up mailed (target/wms/mail) and a StreamServe work-order file read and moved.
   */
  @Test
  public void theAmmEdmsOverviewAndStreamServeProgramsEndWell() throws Exception {
    int[] programs = {4200, 4201, 4205, 4210, 4212, 4213};
    int[] events = {messages("SEND_DAILY_PROGRESS_REPORT"), messages("SEND_STATISTICS_TO_AMM"),
        messages("SEND_CHANGED_ACTORS_TO_EDMS")};
    java.io.File in = new java.io.File(FocusHost.BASEDIR, "target/wms/amm/in");
    java.nio.file.Files.copy(new java.io.File(FocusHost.BASEDIR, "examples/k4/streamserve_wo.xml").toPath(),
        new java.io.File(in, "streamserve_wo.xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    new java.io.File(in, "success/streamserve_wo.xml_tmp").delete();
    long started = System.currentTimeMillis() - 2000;
    execute("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, CASE_TYPE_ID, CASE_NAME, STATUS_ID, PARENT_CASE_ID,"
        + " CASE_RESPONSIBLE_ID, HANDLER_USER) VALUES (94001, 6001, 'Översikt K4', 2, 94001, 2, 'kss')");
    try {
      for (int appId : programs) {
        int before = runs(appId);
        assertTrue(startNow(appId).contains("Program " + appId));
        assertEquals("program " + appId, before + 1, runs(appId));
      }
      assertEquals("the case's handler (kss, user 2) is in the overview", 1,
          count("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_OVERVIEW WHERE CASE_ID = 94001 AND USER_ID = 2 AND CASE_RESPONSIBLE_ID = 2"));
    } finally {
      execute("DELETE FROM ARENDEADM.WMS_CASE_OVERVIEW WHERE CASE_ID = 94001");
      execute("DELETE FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 94001");
    }
    assertEquals(events[0] + 1, messages("SEND_DAILY_PROGRESS_REPORT"));
    assertEquals(events[1] + 4, messages("SEND_STATISTICS_TO_AMM"));
    assertEquals(events[2] + 1, messages("SEND_CHANGED_ACTORS_TO_EDMS"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT F.RESULTFILE FROM ARENDEADM.BATCHFILES F JOIN ARENDEADM.BATCHRESULTS R ON R.TRANSACTIONID = F.TRANSACTIONID"
        + " WHERE R.APPID = 4213 ORDER BY R.STARTDATE DESC")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      String export = new String(rs.getBytes(1), java.nio.charset.StandardCharsets.UTF_8);
      assertTrue(export, export.contains("<content>556000-9401</content>") && export.contains("<place>Mätargatan 1</place>"));
    }
    assertTrue("the follow-up report is mailed", java.util.Arrays.stream(
        new java.io.File(FocusHost.BASEDIR, "target/wms/mail").listFiles()).anyMatch(
            f -> f.getName().startsWith("kss@localhost-Uppfoljningrapport") && f.lastModified() >= started));
    assertTrue("the work-order file is read and moved", new java.io.File(in, "success/streamserve_wo.xml_tmp").isFile());
  }

  /**
   * Documents from mail (4211): a mail put in the mail stand-in's mailbox (SMTP localhost:3025, to
   * kss@localhost) whose subject names case 99001 (sql/k4/batchjobs-mail.sql) is read over POP3 and its
   * attachment saved as a document on the case's timestamp 585.
   */
  @Test
  public void aMailedDocumentIsSavedOnItsCase() throws Exception {
    String name = "k4_" + System.currentTimeMillis() + ".txt";
    Properties smtp = new Properties();
    smtp.put("mail.smtp.host", "localhost");
    smtp.put("mail.smtp.port", "3025");
    MimeMessage mail = new MimeMessage(Session.getInstance(smtp));
    mail.setFrom("kund@localhost");
    mail.setRecipients(Message.RecipientType.TO, "kss@localhost");
    mail.setSubject("99001");
    MimeBodyPart text = new MimeBodyPart();
    text.setText("Bifogat dokument", "UTF-8");
    MimeBodyPart attachment = new MimeBodyPart();
    attachment.setText("Mätarställning 4501: 2600", "UTF-8");
    attachment.setFileName(name);
    mail.setContent(new MimeMultipart(text, attachment));
    Transport.send(mail);
    int before = runs(4211);
    assertTrue(startNow(4211).contains("Program 4211"));
    assertEquals(before + 1, runs(4211));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT F.BINFILE FROM ARENDEADM.CASE_DOCUMENT D JOIN ARENDEADM.CASE_FILESTORE F ON F.FILE_ID = D.FILE_ID"
        + " JOIN ARENDEADM.WMS_CASE_TIMESTAMP_DOC W ON W.DOC_ID = D.DOC_ID"
        + " JOIN ARENDEADM.CASE_TIMESTAMP T ON T.CASE_TIMESTAMP_ID = W.CASE_TIMESTAMP_ID"
        + " WHERE D.LINK_NAME = ? AND T.CASE_ID = 99001 AND T.TIMESTAMP_ID = 585")) {
      pst.setString(1, name);
      ResultSet rs = pst.executeQuery();
      assertTrue("the attachment is a document on the case", rs.next());
      assertEquals("Mätarställning 4501: 2600", new String(rs.getBytes(1), java.nio.charset.StandardCharsets.UTF_8));
    }
  }

  private static int messages(String event) throws Exception {
    return count("SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = '" + event + "'");
  }

  private static int count(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  private static void execute(String sql) throws Exception {
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate(sql);
    }
  }

  /**
   * The EDMS and MDMS programs read their folders (sql/k4/batchjobs-edms.sql, installation
   * 735999100000945001, register 94500): EDMS's meter-reading files store (4219, 4220), change
   * (4227) and delete (4215) readings and store an annual consumption (4218); a work-order file
   * becomes a case for the installation of its EAN code (4214); an MDMS annual-consumption file is
   * read and put aside (4233); the removed installations (4223), the requests to delete readings
   * (4224), the updated registers (4228) and the consumption patterns (4229) of the due cases go to
   * EDMS's folder and the cases get their timestamps; the empty MDMS folder (4234) and the
   * alternative fuse classes (4231) end well too.
   */
  @Test
  public void edmsAndMdmsProgramsReadTheirFolders() throws Exception {
    try (Connection conn = FocusHost.database(); java.sql.Statement st = conn.createStatement()) {
      st.executeUpdate("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '94500' AND READ_DT > DATE '2024-01-01'");
      st.executeUpdate("DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '94500' AND FROM_DT > DATE '2024-01-01'");
      st.executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
          + " WHERE (CASE_ID = 94520 AND TIMESTAMP_ID IN (476, 483)) OR (CASE_ID = 94530 AND TIMESTAMP_ID = 478)"
          + " OR (CASE_ID = 94531 AND TIMESTAMP_ID = 477)");
    }
    File[] old = new File(FocusHost.BASEDIR, "target/edms/out").listFiles();
    for (File file : old == null ? new File[0] : old) {
      file.delete();
    }
    reading("DELIVERMETERREADING", "2026-12-01", "1500", "", 4219);
    assertEquals("1500", reading("2026-12-01"));
    reading("UPDATEMETERREADING", "2026-12-01", "1550", "", 4227);
    assertEquals("1550", reading("2026-12-01"));
    reading("DELIVERMETERREADING", "2026-12-02", "1600", "", 4220);
    assertEquals("1600", reading("2026-12-02"));
    reading("DELETEMETERREADING", "2026-12-02", "1600", "", 4215);
    assertEquals(null, reading("2026-12-02"));
    reading("DELIVERANNUALCONSUMPTION", "2026-12-01", "1550", "<v:AnnualConsumption>4500</v:AnnualConsumption>", 4218);
    assertEquals("4500", value("SELECT CONSUMPTION FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '94500' AND FROM_DT = DATE '2026-12-01'"));
    // A row with two values: each value finds the register and is stored, so the last one is kept.
    reading("DELIVERANNUALCONSUMPTION", "2026-12-01", "1550", "<v:AnnualConsumption>4600</v:AnnualConsumption></Value><Value>"
        + "<v:Position>2</v:Position><v:Reading>1550</v:Reading><v:Status>A</v:Status><v:AnnualConsumption>4700</v:AnnualConsumption>", 4218);
    assertEquals("4700", value("SELECT CONSUMPTION FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = '94500' AND FROM_DT = DATE '2026-12-01'"));

    int cases = Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE INSTALLATION_ID = '735999100000945001'"
        + " AND CASE_TYPE_ID = 37 AND CASE_INFO = 'Skapad från EDMS. Kontrollavläsning'"));
    write("target/edms/in/WORKORDER_94500.xml", "<create-work-order><header><requesting-user>edms</requesting-user></header>"
        + "<data-rows><data><task-type-id>37</task-type-id><task-name>Kontrollavläsning</task-name>"
        + "<delivery-site-eANCode>735999100000945001</delivery-site-eANCode><grid-area>STH</grid-area></data></data-rows></create-work-order>");
    File annual = new File(FocusHost.BASEDIR, "target/wms/meterreading/annual/read/annual_94500.xml.old");
    annual.delete();
    write("target/wms/meterreading/annual/annual_94500.xml", "<MeterReading xmlns=\"http://schemas.utility.example/wms/MeterReading\">"
        + "<Header><MessageId>94500</MessageId></Header><DataRows><Data><DeliverySiteEANCode>735999100000945001</DeliverySiteEANCode>"
        + "<GridArea>STH</GridArea></Data></DataRows></MeterReading>");
    for (int program : new int[] {4214, 4233, 4234, 4223, 4224, 4228, 4229, 4231}) {
      startNowEndsWell(program);
    }
    assertEquals(cases + 1, Integer.parseInt(value("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE INSTALLATION_ID = '735999100000945001'"
        + " AND CASE_TYPE_ID = 37 AND CASE_INFO = 'Skapad från EDMS. Kontrollavläsning'")));
    assertTrue("the annual-consumption file is read", annual.isFile());
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 94520 AND TIMESTAMP_ID IN (476, 483)"
        + " AND TIMESTAMP_SIGN = 'EDMSINTEGRATION' AND TIMESTAMP_DATE IS NOT NULL"));
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE ((CASE_ID = 94530 AND TIMESTAMP_ID = 478)"
        + " OR (CASE_ID = 94531 AND TIMESTAMP_ID = 477)) AND TIMESTAMP_SIGN = 'EDMSINTEGRATION' AND TIMESTAMP_DATE IS NOT NULL"));
    String sent = String.join(" ", new File(FocusHost.BASEDIR, "target/edms/out").list());
    assertTrue(sent, sent.contains("REQUESTDELETEMETER") && sent.contains("CISEDM03") && sent.contains("CISMDW02")
        && sent.matches(".*CISEDM02\\d+1\\.xml.*") && sent.matches(".*CISEDM02\\d+\\.xml1.*"));
  }

  /**
   * An EDMS meter-reading file whose row has two values of register 94500: the command import
   * (4220) finds the register for each value and stores the row's last value on it.
   */
  @Test
  public void eachValueOfAnImportedRowFindsItsRegister() throws Exception {
    try {
      reading("DELIVERMETERREADING", "2026-12-05", "1700", secondValue("1710"), 4220);
      assertEquals("1710", reading("2026-12-05"));
    } finally {
      execute("DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '94500' AND READ_DT = DATE '2026-12-05'");
    }
  }

  /** Ends the first value of a reading(...) file and starts a second one with the given reading. */
  private static String secondValue(String reading) {
    return "</Value><Value><v:Position>2</v:Position><v:Reading>" + reading + "</v:Reading><v:Status>A</v:Status>";
  }

  /** Puts an EDMS meter-reading file of register 94500 in EDMS's folder and starts the program. */
  private static void reading(String prefix, String date, String reading, String more, int program) throws Exception {
    write("target/edms/in/" + prefix + "_94500.xml", "<MeterReading xmlns=\"http://schemas.utility.example/wms/MeterReading\""
        + " xmlns:v=\"http://schemas.fortum.com/wms/MeterReading\"><Header><MessageId>94500</MessageId>"
        + "<RequestingSystem>EDMS</RequestingSystem><RequestingUser>edms</RequestingUser></Header><DataRows><Data>"
        + "<DeliverySiteId>735999100000945001</DeliverySiteId><GridArea>STH</GridArea><SvkCode>NN</SvkCode><MeterId>K4-94500</MeterId>"
        + "<ReadingStartDate>" + date + "T00:00:00</ReadingStartDate><Values><Value><v:Position>1</v:Position><v:Reading>" + reading
        + "</v:Reading><v:Status>A</v:Status>" + more + "</Value></Values></Data></DataRows></MeterReading>");
    startNowEndsWell(program);
  }

  private static String reading(String date) throws Exception {
    return value("SELECT METER_READING FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '94500' AND READ_DT = DATE '" + date + "'");
  }

  private static void startNowEndsWell(int program) throws Exception {
    int before = runs(program);
    startNow(program);
    assertEquals("program " + program, before + 1, runs(program));
  }

  /**
   * Stäng årsavläsningar (4237) closes the annual reading whose S-card went out 14 days ago or more;
   * the weekly AMM progress report (4202) rebuilds MSA_INSTALLATION: each AMM area's installations.
   */
  @Test
  public void aWeeklyReportIsMadeAndOverdueYearReadingsClosed() throws Exception {
    try (Connection conn = FocusHost.database(); java.sql.Statement st = conn.createStatement()) {
      st.executeUpdate("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 94510");
      st.executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL, TIMESTAMP_COMMENT = NULL"
          + " WHERE CASE_ID = 94510 AND TIMESTAMP_ID IN (25, 312)");
    }
    startNowEndsWell(4237);
    assertEquals("3 Batch", value("SELECT C.STATUS_ID || ' ' || T.TIMESTAMP_SIGN FROM ARENDEADM.CASE_INFO C JOIN ARENDEADM.CASE_TIMESTAMP T"
        + " ON T.CASE_ID = C.CASE_ID AND T.TIMESTAMP_ID = 312 WHERE C.CASE_ID = 94510"));
    startNowEndsWell(4202);
    assertEquals("735999100000945001", value("SELECT INSTALLATION_ID FROM ANLADM.MSA_INSTALLATION WHERE MSA_ID = 'Veckoområde K4'"));
  }

  /**
   * The weekly AMM progress report (4202) also ends well when an area's batch has no dated
   * timestamp 1, 471 or 514 (the area is sent without status date).
   */
  @Test
  public void aWeeklyReportEndsWellForAnAreaWithoutStatusDate() throws Exception {
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL WHERE CASE_TIMESTAMP_ID = 94500001");
    try {
      startNowEndsWell(4202);
      assertEquals("735999100000945001", value("SELECT INSTALLATION_ID FROM ANLADM.MSA_INSTALLATION WHERE MSA_ID = 'Veckoområde K4'"));
    } finally {
      execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = DATE '2026-12-01' WHERE CASE_TIMESTAMP_ID = 94500001");
    }
  }

  /** MDMS avläsningsärenden (4235) sets timestamp 25 on the open type-232 case 94540 (sql/k4/batchjobs-edms.sql). */
  @Test
  public void openMdmsReadingCasesGetTheirEndStamp() throws Exception {
    execute("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 94540");
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL WHERE CASE_TIMESTAMP_ID = 94540025");
    startNowEndsWell(4235);
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 94540 AND TIMESTAMP_ID = 25 AND TIMESTAMP_DATE IS NOT NULL"));
  }

  private static void write(String path, String text) throws Exception {
    File file = new File(FocusHost.BASEDIR, path);
    file.getParentFile().mkdirs();
    java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  private static String value(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static String startNow(int appId) throws Exception {
    Map<String, String> form = FocusHost.formFields(
        browser.get("/KSS/batch?method=registerBatchCallback&appId=" + appId).body());
    form.put("startProgram", "1");
    return browser.post("/KSS/batch", form).body();
  }

  private static int runs(int appId) throws Exception {
    return runs(appId, 1);
  }

  private static int runs(int appId, int status) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT COUNT(*) FROM ARENDEADM.BATCHRESULTS WHERE APPID = ? AND STATUS = ?")) {
      pst.setInt(1, appId);
      pst.setInt(2, status);
      ResultSet rs = pst.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
  }

  /** The number of the empty schedule row the page adds (newSchema=1). */
  private static String newRow(Map<String, String> form) {
    for (Map.Entry<String, String> field : form.entrySet()) {
      if (field.getKey().startsWith("oldStartDate") && "new".equals(field.getValue())) {
        return field.getKey().substring("oldStartDate".length());
      }
    }
    throw new AssertionError("no new schedule row");
  }

  @Test
  public void anEmptyStartDateIsRefused() throws Exception {
    Map<String, String> form = FocusHost.formFields(
        browser.get("/KSS/batch?method=registerBatchCallback&appId=4036&newSchema=1").body());
    form.put("saveProgram", "1");
    assertTrue(browser.post("/KSS/batch", form).body().contains("Startdatum är ett obligatoriskt fält."));
  }
}
