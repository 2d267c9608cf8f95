package com.lannezo.edms.integration.web.action;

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
 * The AMM import failures of part W2 through the started host, signed in as kss: the meter readings
 * EDMS could not import are listed and one is corrected, and the meter production data failures are
 * searched (one search criterion is required).
 */
public class AmmImportFailureHostIT {

  /**
   * One session is shared by both tests and signed in once.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/ammMeterReadingFailure?method=viewAmmMeterReadingFailure", "kss", "kss");
    // Failure 7001 must already exist in the host's database, because correctsAFailedMeterReading
    // edits it.
    assertTrue(browser.lastPage.body().contains("failureId=7001"));
  }

  @Test
  public void correctsAFailedMeterReading() throws Exception {
    Map<String, String> failure = new LinkedHashMap<String, String>();
    failure.put("method", "saveAmmMeterReadingFailure");
    // With createNew false the save updates failure 7001 instead of adding a row.
    failure.put("createNew", "false");
    failure.put("failureId", "7001");
    failure.put("installationId", "7000001");
    failure.put("counterCode", "1");
    failure.put("reading", "12500");
    failure.put("reaingType", "1");
    failure.put("readingReason", "1");
    failure.put("message", "Mätarställningen är lägre än föregående");
    assertTrue(browser.post("/KSS/ammMeterReadingFailure", failure).body().contains("Mätarställningen är lägre än föregående"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT READING FROM ARENDEADM.WMS_AMM_METER_READING_FAILURE WHERE FAILURE_ID = 7001")) {
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      // The database holds the posted reading, not only the redisplayed page.
      assertEquals(12500, rs.getInt(1));
    }
  }

  @Test
  public void searchesTheMeterProductionDataFailures() throws Exception {
    // The search by import date has to return both failures of that day.
    String hits = browser.get("/KSS/meterProdDataImportFailure?method=viewMeterProdDataImportFailure&importDate=2026-01-16").body();
    assertTrue(hits.contains("Mätaren finns redan"));
    assertTrue(hits.contains("Okänd mätartyp"));
    // With no search parameter at all, the page answers with the required-criterion message
    // instead of a list.
    assertTrue(browser.get("/KSS/meterProdDataImportFailure?method=viewMeterProdDataImportFailure").body()
        .contains("Minst en sökparameter måste anges"));
  }
}
