package com.lannezo.dsm.servlets.actions.excludelisthandling;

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
 * The DSM exclude lists of part W2 through the started host, signed in as kss: a reason to exclude
 * installations from the AMM roll-out is added, and an installation is excluded with it and its
 * exclusion changed; an installation id is required.
 */
public class ExcludeListHostIT {

  /**
   * Shared by every test: the one sign-in in signIn keeps its session for all later requests.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/excludeReason?method=viewExcludeReason", "kss", "kss");
    // Shows that the sign-in reached the exclude reason page, which lists an existing reason.
    assertTrue(browser.lastPage.body().contains("Elöverkänslig person"));
  }

  @Test
  public void excludesAnInstallationForAReason() throws Exception {
    // The time suffix keeps the reason unique across runs, so the lookup below finds exactly one
    // row.
    String reason = "Hund på tomten " + System.currentTimeMillis();
    assertTrue(browser.post("/KSS/excludeReason", form("method", "saveExcludeReason", "createNew", "true", "excludeReason", reason))
        .body().contains(reason));
    // The exclusion form takes the reason's id, not its text, so the id is read back from the
    // table.
    String reasonId;
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT REASON_TO_EXCLUDE_ID FROM ARENDEADM.WMS_ROLLOUT_EXCLUSION_REASONS WHERE REASON_TO_EXCLUDE = ?")) {
      pst.setString(1, reason);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      reasonId = rs.getString(1);
    }

    // Ten digits, from 7000000000 to 7999999999, that change between runs. For example, a clock
    // ending in 123456789 gives 7123456789.
    String installation = String.valueOf(7000000000L + System.currentTimeMillis() % 1000000000L);
    browser.get("/KSS/excludedInstallationList?method=searchExcludedInstallationList");
    String list = browser.post("/KSS/excludedInstallationList", form("method", "addToExcludedInstallationList",
        "addOrUpdateInstallationId", installation, "addOrUpdateReason", reasonId, "addOrUpdateCaseInfo", "Ring först",
        "addOrUpdateRolloutList", "74")).body();
    assertTrue(list.contains("<td>" + installation + "</td>"));
    // The update moves the installation from rollout list 74 to 75 and replaces the case info. The
    // query below checks both.
    browser.post("/KSS/excludedInstallationList", form("method", "updateExcludedInstallationList", "listSize", "1",
        "updateIndex", "true", "updateInstallationId", installation, "addOrUpdateReason", reasonId,
        "addOrUpdateRolloutList", "75", "addOrUpdateCaseInfo", "Nyckel hos grannen"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT REASON_TO_EXCLUDE_ID, ROLLOUT_LIST_ID, CASE_INFO FROM ARENDEADM.WMS_ROLLOUT_EXCLUSION_LIST WHERE INSTALLATION_ID = ?")) {
      pst.setString(1, installation);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      assertEquals(reasonId, rs.getString(1));
      assertEquals(75, rs.getInt(2));
      assertEquals("Nyckel hos grannen", rs.getString(3));
    }
    // An empty installation id has to be refused with the required-field message.
    assertTrue(browser.post("/KSS/excludedInstallationList", form("method", "addToExcludedInstallationList",
        "addOrUpdateInstallationId", "", "addOrUpdateReason", reasonId)).body().contains("Anläggnings id är obligatoriskt."));
  }

  /**
   * Takes name, value, name, value... and keeps the posting order. An odd count throws
   * ArrayIndexOutOfBoundsException at the last name.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
