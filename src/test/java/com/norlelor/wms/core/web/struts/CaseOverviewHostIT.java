/*
 * Exercises the case overview pop-ups and overview tabs over HTTP with one shared client, which
 * signs in straight onto the reassign-performer pop-up for work orders 8501 and 8502. The tests
 * work on fixed try-out cases and build their forms with AdministrationHostIT.fields. Each stored
 * effect is read back with query, which returns the first column of the first row of a
 * one-parameter SQL query. The tab test collects every tab whose grid fails to parse and asserts
 * once at the end, so one run reports all failing tabs.
 */
package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import se.melritix.testsupport.FocusHost;
import uk.ltd.getahead.dwr.util.JavascriptUtil;

/**
 * The case overview and pop-ups of part W3 through the running host, signed in as kss, on the
 * try-out WMS case 8500 (case type 6001) with work orders 8501 and 8502 and reclamation case 8503:
 * the performer of both work orders reassigned (and the signature of timestamp 2 of 8501), the
 * missing value stored as a timestamp comment, and a work order ordered again from the reclamation
 * (timestamp 101 names the work order; the case text stays), and the invoice address of case 8500;
 * and the tabs of the overview (CaseOverviewAjaxUtil.getCaseOverview over DWR, work order 8502 on the
 * performer's tab) answer a grid that parses.
 */
public class CaseOverviewHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    // The landing path is the pop-up itself, so after sign-in lastPage holds that pop-up for the
    // first test to inspect.
    browser = FocusHost.signIn("/KSS/caseOverview?method=showPopupReassignPerformer&caseIds=8501,8502", "kss", "kss");
  }

  @Test
  public void thePerformerOfTheWorkOrdersIsReassigned() throws Exception {
    // This reads the page left by signIn, not a request of its own.
    String page = browser.lastPage.body();
    assertTrue(page.contains("<option value=\"Test Helpdesk\">"));
    assertTrue(page.contains("<input type=\"hidden\" name=\"caseIds\" value=\"8501,8502\"/>"));
    // An empty caseIds must be refused with the validation message instead of opening the pop-up.
    assertTrue(browser.post("/KSS/caseOverview", AdministrationHostIT.fields("method", "showPopupReassignPerformer",
        "caseIds", "")).body().contains("caseIds: No selected WorkOrders"));

    // Two names are saved in turn, so the second save must overwrite the first. With one name, a
    // rerun could pass on a value left by an earlier run. Both work orders and the sign of
    // timestamp row 8501 must follow each save.
    for (String name : new String[] {"Test Helpdesk", "Test KSS"}) {
      assertTrue(browser.post("/KSS/caseOverview", AdministrationHostIT.fields("method", "updateWorkorderPerformerName",
          "caseIds", "8501,8502", "performerName", name)).body().contains("Utföraren är sparad."));
      assertEquals(name, query("SELECT WO_PERFORMER_NAME FROM ARENDEADM.WMS_ERRAND_OVERVIEW WHERE WORKORDER_ID = ?", 8501));
      assertEquals(name, query("SELECT WO_PERFORMER_NAME FROM ARENDEADM.WMS_ERRAND_OVERVIEW WHERE WORKORDER_ID = ?", 8502));
      assertEquals(name, query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?", 8501));
    }
  }

  @Test
  public void theMissingValueIsStoredOnTheTimestamp() throws Exception {
    assertTrue(browser.post("/KSS/missingField", AdministrationHostIT.fields("method", "showPopup", "caseId", "8501",
        "timestampId", "2", "errorMessage", "Mätarnummer saknas")).body().contains("<p>Mätarnummer saknas</p>"));
    // The clock makes the value unique per run, so finding it in TIMESTAMP_COMMENT proves this
    // save stored it.
    String value = "M-" + System.currentTimeMillis();
    assertTrue(browser.post("/KSS/missingField", AdministrationHostIT.fields("method", "save", "caseId", "8501",
        "timestampId", "2", "missingValue", value)).body().contains("Sparat."));
    assertEquals(value, query("SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_TIMESTAMP_ID = ?", 8501));
  }

  @Test
  public void aWorkOrderIsOrderedFromTheReclamation() throws Exception {
    // Ordering from 8502 first and then 8501 changes the comment of timestamp 101 on each pass, so
    // the check cannot pass on a leftover value.
    for (String woCaseId : new String[] {"8502", "8501"}) {
      assertTrue(browser.post("/KSS/reclamationWorkOrder", AdministrationHostIT.fields("method", "showPopup", "caseId", "8503"))
          .body().contains("Arbetsorder W3</option>"));
      assertTrue(browser.post("/KSS/reclamationWorkOrder", AdministrationHostIT.fields("method", "save",
          "reclamationCaseId", "8503", "woCaseId", woCaseId, "comment", "Montaget görs om")).body()
          .contains("Arbetsordern är beställd."));
      assertEquals(woCaseId, query("SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 101", 8503));
      assertEquals("8500", query("SELECT PERFORMER_UNIT_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 101", 8503));
      // The reclamation's case text must stay unchanged after each order.
      assertEquals("Kunden reklamerar montaget", query("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", 8503));
    }
    assertTrue(browser.post("/KSS/reclamationWorkOrder", AdministrationHostIT.fields("method", "showPopup", "caseId", "8503"))
        .body().contains("<option value=\"8501\">8501 Arbetsorder W3</option>"));
  }

  @Test
  public void theInvoiceAddressOfTheCaseIsSaved() throws Exception {
    String attention = "Anna " + System.currentTimeMillis();
    assertTrue(browser.post("/KSS/invoiceAddress", AdministrationHostIT.fields("method", "save", "caseId", "8500",
        "attention", attention, "streeName", "Storgatan", "streeNo", "1", "city", "Uppsala")).body()
        .contains("Invoice address was not updated for case:"));
    // The address row is read back by case. The attention value, unique per run, is checked on the
    // reopened pop-up instead.
    assertEquals("Storgatan", query("SELECT STREET_NAME FROM ARENDEADM.WMS_CASE_ADDRESS WHERE CASE_ID = ?", 8500));
    assertEquals("IA", query("SELECT ADDRESS_TYPE FROM ARENDEADM.WMS_CASE_ADDRESS WHERE CASE_ID = ?", 8500));
    assertTrue(browser.post("/KSS/invoiceAddress", AdministrationHostIT.fields("method", "showCasePopup", "caseId", "8500"))
        .body().contains("<input name=\"attention\" value=\"" + attention + "\"/>"));
  }

  @Test
  public void theTabsOfTheOverviewAnswerWellFormedGrids() throws Exception {
    StringBuilder notParsing = new StringBuilder();
    for (String tab : new String[] {"CONN_ERRAND_ADMINISTRATOR", "CONN_ERRAND_WO", "SALES_ERRAND", "BLOCKED_ERRANDS",
        "REVENUE_ERRAND", "CUSTOMER_CONTACT_ERRAND", "WO_OVERVIEW_PERFORMER"}) {
      String answer = browser.get("/dwr/exec/CaseOverviewAjaxUtil.getCaseOverview.dwr?callCount=1&c0-scriptName=CaseOverviewAjaxUtil"
          + "&c0-methodName=getCaseOverview&c0-id=1_1&c0-param0=string:" + tab + "&c0-param1=string:&c0-param2=boolean:false"
          + "&c0-param3=number:1&xml=true").body();
      // Captures the double-quoted JavaScript string starting with <Grid>. Its body is any run of
      // backslash escapes or characters other than a quote or backslash, so an escaped quote does
      // not end it. The possessive quantifier stops backtracking on long answers.
      Matcher grid = Pattern.compile("\"(<Grid>(?:\\\\.|[^\"\\\\])*+)\"").matcher(answer);
      assertTrue(tab + " answers a grid: " + answer, grid.find());
      // Undoes the JavaScript escapes so the XML parser sees the grid markup itself.
      String xml = new JavascriptUtil().unescapeJavaScript(grid.group(1));
      try {
        // Only SAXParseException is collected. Any other parser or configuration error ends the
        // test at once.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
      } catch (SAXParseException e) {
        notParsing.append(tab).append(": ").append(e.getMessage()).append('\n');
      }
    }
    // An empty string means every listed tab parsed. Otherwise the message lists each failing tab
    // with its parser error.
    assertEquals("the tabs whose grid does not parse", "", notParsing.toString());
  }

  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
