package se.melritix.kss.servlets.actions.mrp;

import static org.junit.Assert.assertEquals;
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
 * The MRP export wizard through the running host (FocusHost): a new process is given its type,
 * name, selection and a schedule; it is stored with a batch program of the same id that runs
 * MRPExportBatchJob. A process without a name is refused.
 */
public class MrpExportHostIT {

  /**
   * One signed-in client serves every test of the class.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/mrpExport?method=dispatch&dispatchPage=wizard", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("MRP-export steg 1"));
  }

  @Test
  public void aProcessIsDefinedWithItsBatchProgram() throws Exception {
    // The time in the name lets the search below find only this run's process.
    String name = "Årsavläsning norr " + System.currentTimeMillis();
    Map<String, String> step1 = step(1);
    step1.put("mainProcessTypeId", "4001");
    step1.put("processTypeId", "4002");
    step1.put("processName", name);
    step1.put("processDesc", "årsavläsningar i norr");
    // ">>" moves the wizard on to the next step.
    step1.put("direction", ">>");
    assertTrue(browser.post("/KSS/mrpExport", step1).body().contains("steg 2"));

    Map<String, String> step2 = step(2);
    step2.put("network", "N1");
    step2.put("direction", ">>");
    String page3 = browser.post("/KSS/mrpExport", step2).body();
    assertTrue(page3.contains("steg 3"));

    // Step 3's fields are read from its page and then filled in.
    Map<String, String> step3 = FocusHost.formFields(browser.get("/KSS/mrpExport?method=dispatch&dispatchPage=step3&newSchema=1").body());
    // the wizard reads dates in the user's format: the short date of the host's default locale
    step3.put("startDate0", java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
        .format(java.sql.Date.valueOf("2026-01-05")));
    step3.put("dayinterval0", "8");
    step3.put("hourinterval0", "20");
    // The reply is not checked; the query below reads what was stored.
    browser.post("/KSS/mrpExport", step3);

    // All three tables must hold a row under the process id, and the schedule must start on the
    // date posted in step 3.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT P.PROCESS_TYPE_ID, B.CLASSNAME, E.DAYID, E.HOURID FROM ARENDEADM.MRP_PROCESS P"
        + " JOIN ARENDEADM.BATCHPROGRAMS B ON B.APPID = P.PROCESS_ID"
        + " JOIN ARENDEADM.EXECUTIONPATTERN E ON E.APPID = P.PROCESS_ID AND E.STARTDATE = DATE '2026-01-05'"
        + " WHERE P.PROCESS_NAME = ?")) {
      pst.setString(1, name);
      ResultSet rs = pst.executeQuery();
      assertTrue("the process, its batch program and schedule are stored", rs.next());
      assertEquals(4002, rs.getInt(1));
      assertEquals("se.melritix.kss.ejb.service.batchprocess.jobs.mrp.export.MRPExportBatchJob", rs.getString(2));
      assertEquals(8, rs.getInt(3));
      assertEquals(20, rs.getInt(4));
    }
    // the process's runs (showHistory) and back to the last search (dispatchBackAndSearch)
    String list = browser.get("/KSS/mrpExport?method=searchProcess&search=1&processName=" + java.net.URLEncoder.encode(name, "UTF-8")).body();
    // Links in the list are HTML-escaped, so the pattern matches "&amp;".
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("method=showHistory&amp;processId=(\\d+)").matcher(list);
    assertTrue(list, m.find());
    assertTrue(browser.get("/KSS/mrpExport?method=showHistory&processId=" + m.group(1)).body()
        .contains("historik för process " + m.group(1) + " " + name));
    assertTrue(browser.get("/KSS/mrpExport?method=dispatchBackAndSearch").body().contains("<td>" + name + "</td>"));
  }

  @Test
  public void aProcessWithoutNameIsRefused() throws Exception {
    // Reopens the wizard so step 1 is current, whichever test ran before.
    browser.get("/KSS/mrpExport?method=dispatch&dispatchPage=wizard");
    Map<String, String> step1 = step(1);
    step1.put("mainProcessTypeId", "4001");
    step1.put("processTypeId", "4003");
    step1.put("processName", "");
    step1.put("processDesc", "kontrollavläsningar");
    step1.put("direction", ">>");
    assertTrue(browser.post("/KSS/mrpExport", step1).body().contains("Namn måste anges."));
  }

  /**
   * Every wizard post carries the method and the number of the step being sent.
   */
  private static Map<String, String> step(int n) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "wizardCallback");
    form.put("currentStep", String.valueOf(n));
    return form;
  }
}
