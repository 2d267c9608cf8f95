package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The PSL message log and the CAB view of the invoice address through the running host, signed in
 * as kss: the CAB view of installations 1000 and 1001 asks the PSL platform (its stand-in on the
 * host's broker, which knows no address), the message log finds those requests and their answers,
 * shows one and sends it again.
 */
public class PslMessageLogHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/pslMessageLog?method=init", "kss", "kss");
  }

  @Test
  public void theCabViewIsAskedAndLogged() throws Exception {
    assertTrue(browser.lastPage.body().contains("<h1>PSL-meddelandelogg</h1>"));
    for (String id : new String[] {"1000", "1001"}) {
      String page = browser.get("/KSS/invoiceAddress?method=showInvoicePopup&installationId=" + id + "&customerId=" + id).body();
      assertTrue(page.contains("Fakturaadressen i CAB för anläggning " + id + ", kund " + id + " (endast läsning): ingen adress"));
    }
    String page = search("searchInstallationId", "1001");
    // Two hits are the request and the answer for 1001. The counts are absolute, so they hold only
    // when 1001 has no earlier entries in the host's log.
    assertTrue(page.contains("Träffar: 2</p>"));
    assertTrue(page.contains("<td>IN</td><td>INVOICE_ADDRESS</td>"));
    assertTrue(page.contains("<td>OUT</td><td>INVOICE_ADDRESS</td>"));
    page = search("searchMessageType", "INVOICE_ADDRESS", "searchDirection", "IN");
    assertTrue(page.contains("<td>1000</td>"));
    assertTrue(page.contains("<td>1001</td>"));

    // An IN entry is picked so its binary starts with "IN INVOICE_ADDRESS".
    page = search("searchInstallationId", "1001", "searchDirection", "IN");
    Matcher logId = Pattern.compile("logId=(\\d+)").matcher(page);
    assertTrue(logId.find());
    assertTrue(browser.get("/KSS/pslMessageLog?method=getBinary&logId=" + logId.group(1)).body().startsWith("IN INVOICE_ADDRESS"));
    assertTrue(browser.post("/KSS/pslMessageLog", AdministrationHostIT.fields("method", "resendMessage", "searchLogId", logId.group(1)))
        .body().contains("A message has been resent!!!"));
    // The resend logs one more message for 1001, so the hits go from 2 to 3.
    assertTrue(search("searchInstallationId", "1001").contains("Träffar: 3</p>"));
  }

  /**
   * The criteria are name/value pairs placed after method=searchMessages.
   */
  private static String search(String... criteria) throws Exception {
    String[] fields = new String[criteria.length + 2];
    fields[0] = "method";
    fields[1] = "searchMessages";
    System.arraycopy(criteria, 0, fields, 2, criteria.length);
    return browser.post("/KSS/pslMessageLog", AdministrationHostIT.fields(fields)).body();
  }
}
