package com.lannezo.wms.planrollout;

import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Plan roll-out of part W2 through the started host, signed in as kss: the installations of a
 * roll-out network are sorted into the planned and excluded lists (try-out installation 7502 is
 * already in another AMM area); a network is required.
 */
public class PlanRollOutHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Planera utrullning"));
  }

  @Test
  public void sortsTheInstallationsOfANetwork() throws Exception {
    assertTrue(browser.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "ammArea", "Omr 7501"))
        .body().contains("Du måste ange minst ett nätområde."));
    String page = browser.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "ammArea", "Omr 7501",
        "regionInp", "Syd", "netWorks", "W2R")).body();
    int planned = page.indexOf("Planerade (1)");
    int excluded = page.indexOf("Undantagna (1)");
    assertTrue(planned > 0 && excluded > planned);
    assertTrue(page.indexOf("<td>7501</td>") > planned && page.indexOf("<td>7501</td>") < excluded);
    assertTrue(page.indexOf("<td>7502</td>") > excluded);
    assertTrue(page.contains("Anläggningen finns redan i ett annat AMM-område."));
  }

  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
