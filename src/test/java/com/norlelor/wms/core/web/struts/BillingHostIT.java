package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The invoice basis of part W3 through the running host, signed in as kss (performer unit 8001):
 * the two try-out work orders summed per internal unit and municipality, the required from date,
 * the account strings of the work orders, and the Excel export.
 */
public class BillingHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/billing?method=dispatch", "kss", "kss");
    // After sign-in the search form offers performer unit 8001.
    assertTrue(browser.lastPage.body().contains("<option value=\"8001\""));
  }

  @Test
  public void theInvoiceBasisIsSummedAndExported() throws Exception {
    Map<String, String> search = AdministrationHostIT.fields("method", "search", "fromDate", "2026-11-01",
        "toDate", "2026-12-31", "performerUnitId", "8001");
    String page = browser.post("/KSS/billing", search).body();
    // The municipality sums are 2400.0 for Uppsala and 800.0 for Enköping, which add up to the
    // Fjärrvärme total of 3200.0.
    assertTrue(page.contains("<td colspan=\"7\">Uppsala summa</td><td>2400.0</td>"));
    assertTrue(page.contains("<td colspan=\"7\">Enköping summa</td><td>800.0</td>"));
    assertTrue(page.contains("<td colspan=\"7\">Fjärrvärme summa</td><td>3200.0</td>"));

    // A search without a from date is refused with a field message.
    assertTrue(browser.post("/KSS/billing", AdministrationHostIT.fields("method", "search", "fromDate", ""))
        .body().contains("fromDate: Value is required."));

    assertTrue(browser.post("/KSS/billing", AdministrationHostIT.fields("method", "searchAccountString", "fromDate", "2026-11-01"))
        .body().contains("<td>4410-8001-FV</td><td>Montage fjärrvärmecentral</td>"));

    // The same search map is posted again as the export, which must answer 200 with the Excel
    // content type.
    search.put("method", "exportToExcel");
    HttpResponse<String> excel = browser.post("/KSS/billing", search);
    assertEquals(200, excel.statusCode());
    assertEquals("application/vnd.ms-excel", excel.headers().firstValue("Content-Type").orElse(""));
  }
}
