package se.melritix.kss.servlets.actions.proofofconcept;

import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The proof-of-concept page through the running host (FocusHost): a query against the meter
 * database shows its rows, and the read test reads the stored meter reading.
 */
public class ProofOfConceptHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/proofofconcept?method=dispatch&dispatchPage=proofofconcept", "kss", "kss");
    // Stops the class early when sign-in does not end on the page.
    assertTrue(browser.lastPage.body().contains("Proof of concept</h1>"));
  }

  @Test
  public void aQueryShowsItsRows() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "runSql");
    form.put("sqlStatement", "SELECT APPID, NAME FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4030");
    String page = browser.post("/KSS/proofofconcept", form).body();
    // The header row lists the columns in the order the SELECT names them.
    assertTrue(page.contains("<th>APPID</th><th>NAME</th>"));
    assertTrue(page.contains("<td>4030</td><td>Nätdokumentation</td>"));
  }

  @Test
  public void theReadTestReadsTheMeterReading() throws Exception {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("method", "performanceTest");
    // A single call is enough to show the stored reading 12345.
    form.put("numOfCalls", "1");
    assertTrue(browser.post("/KSS/proofofconcept", form).body().contains("<li>METERREADING = 12345</li>"));
  }
}
