package com.lannezo.wms.planrollout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Plan roll-out of part W2 through the started host, signed in as kss: the installations of a
 * roll-out network (one made for the test) are sorted into the planned and excluded lists (one is
 * already in another AMM area); a network is required. An AMM area's batch is created (a main case of
 * type 156 with a sub case of type 157 per installation), shown in the overview and the follow-up and planned by hand
 * (an installation moved to the exception list needs a motivation).
 * The inspection basis (Excel) of a batch lists its planned sub cases of a roll-out status and dates their inspection.
 * Search criteria are specified (a target list is required), taken off and put back on the list of criteria to run,
 * and run on all batches in the background; a saved one is shown, and moved from a searched batch's sorter onto the list.
 * A batch is found by its network (a street alone is refused) and its overview shows its lists and timestamps and saves
 * its SAT date (not in the past; a key order needs a delivery date); its sub cases' follow-up is listed (also as Excel),
 * marked as followed up (timestamp 319) and counted per region and area. An AMM area without batch is removed. A
 * reading area's sub cases move to another AMM area's batch (the from-area is required).
 * A key order of a batch orders the NORA keys of its planned installations' properties (a borrower is required): the order
 * and its keys are stored, the sub cases get 494 and the batch 493. Manual planning lists the excluded sites for another
 * performer (hourly, not Pomax, fuse at most 63 A, ongoing) only once the SAT date is passed, and prepares the marked ones.
 * The search criteria on the list sort a delivered batch whose 469 is not set: its installation moves to the exception list.
 * Fuse downsizing: an Excel list of installations sets timestamp 544 on the open remote meter-change
 * sub case of each (try-out installation 56601 in a new batch); an unknown installation has none.
 */
public class PlanRollOutHostIT {

  /**
   * Shared by the tests that do not sign in on their own. Session state such as the last search
   * carries over between those tests.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    // The landing page must be Planera utrullning, or no test using this session can work.
    assertTrue(browser.lastPage.body().contains("Planera utrullning"));
  }

  @Test
  public void sortsTheInstallationsOfANetwork() throws Exception {
    // network() makes a network of its own, so the planned and excluded counts of 1 hold on every
    // run.
    String[] site = network();
    // Without a network the search is refused.
    assertTrue(browser.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "ammArea", "Omr 7501"))
        .body().contains("Du måste ange minst ett nätområde."));
    String page = browser.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "ammArea", "Omr 7501",
        "regionInp", "Syd", "netWorks", site[0])).body();
    // The planned heading must come before the excluded heading. Each installation's position
    // shows which list holds it.
    int planned = page.indexOf("Planerade (1)");
    int excluded = page.indexOf("Undantagna (1)");
    assertTrue(planned > 0 && excluded > planned);
    // site[1] (AMM status 1) has to fall between the two headings, that is in the planned list.
    assertTrue(page.indexOf("<td>" + site[1] + "</td>") > planned && page.indexOf("<td>" + site[1] + "</td>") < excluded);
    // site[2] (AMM status 2) is already in an AMM area, so it has to come after the excluded
    // heading.
    assertTrue(page.indexOf("<td>" + site[2] + "</td>") > excluded);
    assertTrue(page.contains("Anläggningen finns redan i ett annat AMM-område."));
  }

  @Test
  public void aLoadedAreaKeepsItsPeriodForTheBooking() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    // dropEmpty on submit posts only filled fields, so an empty field cannot clear criteria held
    // in the session.
    assertTrue("the search posts only the filled fields", planner.lastPage.body().contains("<form method=\"post\" action=\"planRollOut\""
        + " onsubmit=\"dropEmpty(this)\">\n  <input type=\"hidden\" name=\"method\" value=\"searchSitesForRollOut\"/>"));
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Takes the next free id in 36421..36449, starting at 36421 when none is used. For example,
      // a highest 36425 gives 36426.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 36420) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 36421 AND 36449");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Period " + area + "', 'Syd', '0', DATE '2027-04-01', DATE '2027-04-30')");
      // A fresh network for the area, so the batch has installations of its own.
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", '" + network()[0] + "')");
    }
    // Loading the area puts its period in the session. createRollOutBatch and the booking read it
    // from there.
    planner.post("/KSS/planRollOut", form("method", "loadSearchCriteria", "searchCriteriaId", "" + area, "rolledOutSearchCriteriaId", ""));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID = ?", "" + area);
    // The booking title carries the loaded area's period, 2027-04-01 to 2027-04-30.
    assertTrue(planner.get("/KSS/ammBatchOverview?method=createBooking&caseId=" + batch).body()
        .contains("Boking av Amm område - Period " + area + ". 2027-04-01-2027-04-30"));
  }

  @Test
  public void createsABatchAndPlansItByHand() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] site = network();
    String area = "Område " + System.currentTimeMillis();
    // The saved area shows with its region in brackets.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", "Syd",
        "netWorks", site[0])).body().contains(area + " (Syd)"));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", site[0]));
    // A SAT date in the past is refused, and no batch is created.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2020-01-01"))
        .body().contains("SAT-datum ej giltigt!"));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));

    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area);
    assertEquals("156", value("SELECT CASE_TYPE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", batch));
    // Case reason 72 is the planned list, 74 the excluded list and 73 the exception list. The same
    // ids are used as selectedListId and targetListId.
    assertEquals("72", value("SELECT CASE_REASON_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 157"
        + " AND INSTALLATION_ID = '" + site[1] + "'", batch));
    assertEquals("74", value("SELECT CASE_REASON_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND CASE_TYPE_ID = 157"
        + " AND INSTALLATION_ID = '" + site[2] + "'", batch));
    // These are the counts of the batch's lists after creation.
    assertTrue(planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch).body().contains("1 / 0 / 1"));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "searchRollOutFollowUp", "caseAmmInfoId",
        value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area), "rollOutStatus", "")).body()
        .contains("caseId=" + batch + "\">"));

    // Opening manual planning puts the batch in the session. viewSelectedList and the moves act on
    // it.
    planner.get("/KSS/planRollOut?method=planRollOutManually&caseId=" + batch);
    assertTrue(planner.post("/KSS/planRollOut", form("method", "viewSelectedList", "selectedListId", "72")).body()
        .contains("<td>" + site[1] + "</td>"));
    // selectedSites is an index into the shown list, not an installation id. A move without a
    // motivation is refused.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "moveInstallationsManually", "selectedListId", "72",
        "targetListId", "73", "motivationToMove", "", "selectedSites", "0")).body().contains("Motivering av flytt måste anges"));
    planner.post("/KSS/planRollOut", form("method", "moveInstallationsManually", "selectedListId", "72",
        "targetListId", "73", "motivationToMove", "Hund på tomten", "selectedSites", "0"));
    // After the move, the sub case's reason is the exception list 73.
    assertEquals("73", value("SELECT CASE_REASON_ID FROM ARENDEADM.CASE_INFO WHERE PARENT_CASE_ID = ? AND INSTALLATION_ID = '"
        + site[1] + "'", batch));
  }

  @Test
  public void ordersTheKeysOfABatch() throws Exception {
    // Two installations on the try-out properties P93001 and P93002, whose NORA keys are V931 and V932.
    String net = "N" + System.nanoTime() % 100000000L;
    String[] inst = {"93" + net.substring(1) + "1", "93" + net.substring(1) + "2"};
    for (int i = 0; i < 2; i++) {
      // PROPERTYNO P93001 and P93002 tie the installations to the try-out properties that hold the
      // NORA keys.
      update("INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID,"
          + " AMM_STATUS, READING_AREA, SELF_READING, DISTRICT, PROPERTYNO) VALUES (?, '" + net + "', 'Aktiv', 'Nyckelvägen', '" + (i + 1)
          + "', '123 48', 'Storby', '16', '1', '1', 'RA93001', 'N', '7001', 'P9300" + (i + 1) + "')", inst[i]);
    }
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    // batchOf needs a network name that is unique, which the nanoTime part gives.
    String batch = batchOf(planner, net);
    planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch);
    // An empty borrower is refused before any order is stored.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "saveKeyOrder", "caseId", batch, "keysDeliveryDate", "2099-05-01", "borId", ""))
        .body().contains("Låntagare saknas"));
    String ordered = planner.post("/KSS/planRollOut", form("method", "saveKeyOrder", "caseId", batch, "keysDeliveryDate", "2099-05-01",
        "borId", "93001")).body();
    // The overview comes back with no red error text.
    assertTrue(ordered, ordered.contains("<h1>Utrullningsöversikt</h1>") && !ordered.contains("color:red"));

    // Misc info type 4 on the batch holds the NORA order id.
    String order = value("SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_MISC_INFO_TYPE = 4 AND CASE_ID = ?", batch);
    assertEquals("93001 2099-05-01 WMS", value("SELECT BOR_ID || ' ' || TO_CHAR(ORD_DELIVERY_DATE, 'YYYY-MM-DD') || ' ' || ORD_CREATEDAPPLICATIONID"
        + " FROM NORA.NORA_ORDER WHERE ORD_ID = ?", order));
    // The two keys of the two properties, sorted, are stored under the order.
    assertEquals("93001,93002", value("SELECT LISTAGG(CKE_ID, ',') WITHIN GROUP (ORDER BY CKE_ID) FROM NORA.NORA_ORDER_KEYS WHERE ORD_ID = ?", order));
    assertEquals("2 nycklar är beställda hos nyckelservice. Skall hämtas 2099-05-01.", value("SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP"
        + " WHERE TIMESTAMP_ID = 493 AND TIMESTAMP_SIGN = 'kss' AND CASE_ID = ?", batch));
    // Both sub cases get 494, counted through their parent batch.
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP T JOIN ARENDEADM.CASE_INFO C ON C.CASE_ID = T.CASE_ID"
        + " WHERE T.TIMESTAMP_ID = 494 AND T.TIMESTAMP_DATE IS NOT NULL AND C.PARENT_CASE_ID = ?", batch));
  }

  @Test
  public void preparesTheExcludedSitesForAnotherPerformer() throws Exception {
    // Three installations already in another AMM area (so excluded), hourly, with customer 1000's contract (product 1500, not
    // Pomax); the third has a 80 A fuse, which the command leaves out.
    String net = "U" + System.nanoTime() % 100000000L;
    String[] inst = {"93" + net.substring(1) + "1", "93" + net.substring(1) + "2", "93" + net.substring(1) + "3"};
    // 25 A and 63 A are within the 63 A limit. 80 A is above it.
    String[] fuse = {"25", "63", "80"};
    for (int i = 0; i < 3; i++) {
      // AMM status 2 puts these installations in the excluded list.
      update("INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID,"
          + " AMM_STATUS, READING_AREA, SELF_READING, DISTRICT, MEASURE_METHOD, READING_METHOD) VALUES (?, '" + net + "', 'Aktiv', 'Timvägen', '"
          + (i + 1) + "', '123 49', 'Storby', '" + fuse[i] + "', '1', '2', 'RA93101', 'N', '7001', 'Z02', '2')", inst[i]);
      update("INSERT INTO ANLADM.INFO_INST_CONTRACT (INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, CUSTOMER_ID, STATUS, PRODUCT_ID,"
          + " ADDRESS_TYPE, ADDRESS_SEQ) VALUES (?, ?, '" + net + "', DATE '2020-01-01', '1000', '1', '1500', 'HA', '1')", inst[i], inst[i]);
    }
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String batch = batchOf(planner, net);
    planner.get("/KSS/planRollOut?method=planRollOutManually&caseId=" + batch);
    // Before the SAT date the search is refused.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "searchNonAmmSPDeliverySites", "selectedListId", "74")).body()
        .contains("Dagens datum måste vara efter SAT-datum för området."));
    // The SAT date is passed and the excluded sub cases are received (Mottaget makes them ongoing).
    update("UPDATE ARENDEADM.WMS_CASE_MISC_INFO SET \"VALUE\" = '2020-01-01' WHERE CASE_MISC_INFO_TYPE = 19 AND CASE_ID = ?", batch);
    // Each excluded sub case gets its timestamp 2 (Mottaget) set, which makes it ongoing.
    for (String i : inst) {
      String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = ?", i);
      planner.post("/KSS/focuscase", form("method", "setTimestamp", "forwardTo", "w1Case", "caseId", subCase, "caseTypeId", "157",
          "setCaseTimestampId", value("SELECT CASE_TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 2 AND CASE_ID = ?", subCase),
          "setCaseTimestampDate", "2026-12-01 08:00:00", "setCaseTimestampSign", "kss"));
    }
    // The labels carry the list index as value. The 80 A installation must be missing.
    String page = planner.post("/KSS/planRollOut", form("method", "searchNonAmmSPDeliverySites", "selectedListId", "74")).body();
    assertTrue(page, page.contains("value=\"0\"/> " + inst[0] + "</label>") && page.contains("value=\"1\"/> " + inst[1] + "</label>")
        && !page.contains("> " + inst[2] + "</label>"));
    // Both marked: one index in the query string, the other in the form.
    planner.post("/KSS/planRollOut?selectedSites=0", form("method", "prepareMeterChgRemoteNotAmmSPSites", "selectedListId", "74", "selectedSites", "1"));
    // Both marked sub cases must read reason 73, unit 13, AMM status 3 and a 443 signed kss.
    for (int i = 0; i < 2; i++) {
      assertEquals("73 13 3 kss", value("SELECT C.CASE_REASON_ID || ' ' || C.PERFORMER_UNIT_ID || ' ' || I.AMM_STATUS || ' ' || T.TIMESTAMP_SIGN"
          + " FROM ARENDEADM.CASE_INFO C JOIN ANLADM.INFO_INSTALLATION I ON I.INSTALLATION_ID = C.INSTALLATION_ID JOIN ARENDEADM.CASE_TIMESTAMP T"
          + " ON T.CASE_ID = C.CASE_ID AND T.TIMESTAMP_ID = 443 WHERE C.CASE_TYPE_ID = 157 AND C.INSTALLATION_ID = ?", inst[i]));
    }
  }

  @Test
  public void sortsADeliveredBatchByTheSearchCriteria() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    // One planned installation of customer 1000 (contract with product 1500).
    String n = String.valueOf(System.nanoTime() % 100000000L);
    // site[0] is the network and site[1] the installation. Both get the same nanoTime digits.
    String[] site = {"S" + n, "93" + n};
    update("INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID,"
        + " AMM_STATUS, READING_AREA, SELF_READING, DISTRICT) VALUES (?, ?, 'Aktiv', 'Sorteringsvägen', '1', '123 49', 'Storby', '16', '1', '1',"
        + " 'RA93101', 'N', '7001')", site[1], site[0]);
    update("INSERT INTO ANLADM.INFO_INST_CONTRACT (INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, CUSTOMER_ID, STATUS, PRODUCT_ID,"
        + " ADDRESS_TYPE, ADDRESS_SEQ) VALUES (?, ?, ?, DATE '2020-01-01', '1000', '1', '1500', 'HA', '1')", site[1], site[1], site[0]);
    String batch = batchOf(planner, site[0]);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = ?", site[1]);
    planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch);
    // Delivery without the work-order handler still sets 471, which is what the wait below looks
    // for.
    planner.post("/KSS/planRollOut", form("method", "deliverBatch", "runInBackground", "true", "caseId", batch, "performerUnitId", "3000",
        "rolloutDate", "2099-05-15", "infoLetterScheduleDate", ""));
    planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    // 471 marks the batch as delivered.
    await("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 471 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", batch, "1");

    // A criterion to the exception list for the open sub cases of batches (parent case type 156); the delivered batch's
    // 469 is not set yet, so its planned installation moves (AMM status 3).
    String name = "Sortering " + System.nanoTime();
    // The criterion targets list 73 for open sub cases under type 156 parents.
    planner.post("/KSS/planRollOut", form("method", "saveSpecifiedSearchCriteria", "criteriaName", name, "targetListId", "73",
        "searchFirstName", "", "searchLastNameOrCompany", "", "caseTypeId", "156", "caseStatusId", "1"));
    try {
      // This runs every criterion on the list, not only the one saved here.
      planner.post("/KSS/planRollOut", form("method", "runSearchCriteriasOnAllBatches", "runInBackground", "true"));
      planner.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
      await("SELECT CASE_REASON_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", subCase, "73");
    } finally {
      // Taking the criterion off the list keeps later runs from applying it. Names are stored in
      // upper case.
      update("UPDATE ARENDEADM.WMS_SEARCH_CRITERIAS SET ADDED_TO_LIST = 'N' WHERE SEARCH_CRITERIA_NAME = ?", name.toUpperCase());
    }
    // The move to the exception list also sets the installation's AMM status to 3.
    assertEquals("3", value("SELECT AMM_STATUS FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?", site[1]));
  }

  /**
   * Polls once a second, about 60 times, until the query gives the expected text. value fails at
   * once when the query has no row.
   */
  private static void await(String sql, String parameter, String expected) throws Exception {
    String actual = null;
    for (int i = 0; i < 60 && !expected.equals(actual); i++) {
      Thread.sleep(1000);
      actual = value(sql, parameter);
    }
    assertEquals(sql, expected, actual);
  }

  /** A batch (SAT date 2099-06-01) of a new AMM area over the given network, made through Planera utrullning. */
  private static String batchOf(FocusHost.Client planner, String net) throws Exception {
    String area = "Område " + net;
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", "Syd", "netWorks", net));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", net));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    return value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area);
  }

  @Test
  public void searchesSavesAndFollowsUpABatch() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] site = network();
    String area = "Uppföljning " + System.nanoTime();
    // A region of its own per network means the follow-up by region shows only this area.
    String region = "Region " + site[0];
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", area, "regionInp", region, "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String batch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", area);
    String planned = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = ?", site[1]);

    // A street alone is refused.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "planRollOutSearch", "street", "Utrullningsvägen", "network", "",
        "readingArea", "", "postCode", "", "installationId", "", "caseId", "")).body().contains("Du måste söka på mer än bara gatunamn."));
    assertTrue(planner.post("/KSS/planRollOut", form("method", "planRollOutSearch", "street", "", "network", site[0], "readingArea", "",
        "postCode", "", "installationId", "", "caseId", "")).body().contains("caseId=" + batch + "\">"));
    // The last search is kept in the session and rerun here.
    assertTrue(planner.get("/KSS/planRollOut?method=planRollOutSearchLoad").body().contains("caseId=" + batch + "\">"));

    planner.get("/KSS/planRollOut?method=loadRollOutOveview&caseId=" + batch);
    assertTrue(planner.get("/KSS/planRollOut?method=viewSelectedListRollOutOverview&selectedListId=74&caseId=" + batch).body()
        .contains("<td>" + site[2] + "</td>"));
    assertTrue(planner.get("/KSS/planRollOut?method=viewTimestampRollOutOveview&caseId=" + batch).body().contains("<h2>Tidslägen</h2>"));
    // A SAT date in the past is refused on the overview as well.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "savePlanRollOutOverview", "caseId", batch, "satDate", "2020-01-01",
        "infoLetterScheduleDate", "", "statusId", "1")).body().contains("SAT-datum ej giltigt!"));
    planner.post("/KSS/planRollOut", form("method", "savePlanRollOutOverview", "caseId", batch, "satDate", "2099-07-01",
        "infoLetterScheduleDate", "", "statusId", "1"));
    // Misc info type 19 holds the batch's SAT date.
    assertEquals("2099-07-01", value("SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_MISC_INFO_TYPE = 19 AND CASE_ID = ?", batch));
    // A key order needs a delivery date.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "saveKeyOrder", "caseId", batch, "keysDeliveryDate", "", "borId", ""))
        .body().contains("Leveransdatum saknas"));

    // The roll-out follow-up status (misc info 35) and roll-out state (24) of the planned sub case come from its work order's answers.
    update("INSERT INTO ARENDEADM.WMS_CASE_MISC_INFO (CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE, \"VALUE\") SELECT NVL(MAX(CASE_MISC_INFO_ID), 0) + 1,"
        + " ?, 35, '1' FROM ARENDEADM.WMS_CASE_MISC_INFO", planned);
    // The id is MAX+1 over the whole table, taken at insert.
    update("INSERT INTO ARENDEADM.WMS_CASE_MISC_INFO (CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE, \"VALUE\") SELECT NVL(MAX(CASE_MISC_INFO_ID), 0) + 1,"
        + " ?, 24, '2' FROM ARENDEADM.WMS_CASE_MISC_INFO", planned);
    assertTrue(planner.post("/KSS/planRollOut", form("method", "searchRollOutFollowUpDetailed", "caseId", batch, "rollOutFollowUpStatus", "1"))
        .body().contains("name=\"selectedCases\" value=\"" + planned + "\""));
    // The Excel export answers with an HTML table of case and installation.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "searchRollOutFollowUpDetailed", "caseId", batch, "rollOutFollowUpStatus", "1",
        "exportToExcel", "true")).body().contains("<tr><td>" + planned + "</td><td>" + site[1] + "</td>"));
    // resultListSize and selectedCases tell which of the listed cases are marked as followed up.
    planner.post("/KSS/planRollOut", form("method", "savePlanRollOutFollowUp", "caseId", batch, "rollOutFollowUpStatus", "1",
        "resultListSize", "1", "selectedCases", planned));
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 319 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", planned));
    String status = planner.post("/KSS/planRollOut", form("method", "followUpRollOutStatus", "ammRegion", region, "ammAreas", "")).body();
    // The row shows region, area and two counts, both 1.
    assertTrue(status, status.contains("<tr><td>" + region + "</td><td>" + area + "</td><td>1</td>\n      <td>1</td>"));
    // clearSearch empties the follow-up, so the area is gone from it.
    assertTrue(!planner.get("/KSS/planRollOut?method=followUpRollOutStatus&clearSearch=true").body().contains("<td>" + area + "</td>"));

    assertTrue(planner.get("/KSS/planRollOut?method=newSearchCriteria").body().contains("<h1>Planera utrullning</h1>"));
    String other = "Borttag " + System.nanoTime();
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", other, "regionInp", region, "netWorks", site[0]));
    String otherId = value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", other);
    // This area has no batch, so it can be removed.
    planner.post("/KSS/planRollOut", form("method", "removeCaseAmmInfo", "caseAmmInfoId", otherId));
    assertEquals("0", value("SELECT COUNT(*) FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", other));
    // cleanUpSearchCriteria must no longer list the removed area.
    assertTrue(!planner.get("/KSS/planRollOut?method=cleanUpSearchCriteria").body().contains("AMM-område " + otherId));
  }

  @Test
  public void movesAReadingAreaToAnotherArea() throws Exception {
    FocusHost.Client planner = FocusHost.signIn("/KSS/planRollOut?method=dispatch&dispatchPage=planRollOut", "kss", "kss");
    String[] site = network();
    String target = "Mål " + site[0];
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", target, "regionInp", "Syd", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", site[0]));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String targetId = value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", target);
    String targetBatch = value("SELECT CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", target);

    // An AMM area of two reading areas; the installations of one (RA + the network) move with their sub cases.
    String net = "M" + site[0].substring(1), readingArea = "RA" + site[0].substring(1), inst = "27" + site[0].substring(1);
    // The installation sits in reading area "RA<digits>" of network "M<digits>". Both come from
    // site[0]'s digits.
    update("INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID,"
        + " AMM_STATUS, READING_AREA, SELF_READING, DISTRICT) VALUES (?, '" + net + "', 'Aktiv', 'Flyttvägen', '1', '123 45', 'Storby', '16', '1', '1', '"
        + readingArea + "', 'N', '7001')", inst);
    // This links the reading area to its network so that the area search finds it.
    update("INSERT INTO ANLADM.LIST_NETWORK_READING_AREA (NETWORK, READING_AREA) VALUES (?, '" + readingArea + "')", net);
    String from = "Från " + site[0];
    planner.post("/KSS/planRollOut", form("method", "saveSearchCriteria", "ammArea", from, "regionInp", "Syd", "netWorks", net,
        "readingAreas", readingArea));
    planner.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", net, "readingAreas", readingArea));
    planner.post("/KSS/planRollOut", form("method", "createRollOutBatch", "satDate", "2099-06-01"));
    String fromId = value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE AMM_AREA = ?", from);
    // A second reading area keeps the from-area in existence when only readingArea moves.
    update("INSERT INTO ARENDEADM.WMS_CASE_AMM_READING_AREA_ASS (CASE_AMM_INFO_ID, READING_AREA) VALUES (?, 'RA-annat')", fromId);
    // The installation is tied to the from-area. The move must retie it to the target.
    update("INSERT INTO ARENDEADM.WMS_MSA_INSTALLATION (CASE_AMM_INFO_ID, INSTALLATION_ID) VALUES (?, '" + inst + "')", fromId);
    String subCase = value("SELECT CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND INSTALLATION_ID = ?", inst);

    // Without a from-area the move is refused.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "changeMSAIdForReadingArea", "readingAreaId", readingArea, "MSAIdFromId", "",
        "MSAIdToId", targetId)).body().contains("Du måste välja msaIdFrom"));
    // validateOnly lists the affected sub case and installation and changes nothing.
    assertTrue(planner.post("/KSS/planRollOut", form("method", "changeMSAIdForReadingArea", "readingAreaId", readingArea, "MSAIdFromId", fromId,
        "MSAIdToId", targetId, "validateOnly", "true")).body().contains("<td>" + subCase + "</td><td>" + inst + "</td>"));
    planner.post("/KSS/planRollOut", form("method", "changeMSAIdForReadingArea", "readingAreaId", readingArea, "MSAIdFromId", fromId,
        "MSAIdToId", targetId, "validateOnly", "false"));
    // The sub case moves under the target area's batch.
    assertEquals(targetBatch, value("SELECT PARENT_CASE_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?", subCase));
    assertEquals(targetId, value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_MSA_INSTALLATION WHERE INSTALLATION_ID = ?", inst));
    assertEquals(targetId, value("SELECT CASE_AMM_INFO_ID FROM ARENDEADM.WMS_CASE_AMM_READING_AREA_ASS WHERE READING_AREA = ?", readingArea));
  }

  /**
   * A roll-out network of its own in the try-out district 7001 (an installation planned in a batch is
   * not planned again): its name, an installation in no AMM area and one already in an AMM area.
   */
  public static String[] network() throws Exception {
    // Up to 8 digits from nanoTime. The prefixes R, 28 and 29 keep the network and installation
    // ids apart, for example R12345678, 2812345678 and 2912345678.
    String n = String.valueOf(System.nanoTime() % 100000000L);
    String[] site = {"R" + n, "28" + n, "29" + n};
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE,"
        + " GIS_SERVER_ID, AMM_STATUS, READING_AREA, SELF_READING, DISTRICT) VALUES (?, ?, 'Aktiv', 'Utrullningsvägen', '3', '123 45',"
        + " 'Storby', '16', '1', ?, 'RA7501', 'N', '7001')")) {
      // AMM_STATUS is set to i, so site[1] gets 1 (planned) and site[2] gets 2 (already in an
      // area).
      for (int i = 1; i <= 2; i++) {
        pst.setString(1, site[i]);
        pst.setString(2, site[0]);
        pst.setString(3, String.valueOf(i));
        pst.executeUpdate();
      }
    }
    return site;
  }

  @Test
  public void downsizesTheFusesOfAListOfInstallations() throws Exception {
    int area;
    try (Connection conn = FocusHost.database(); Statement st = conn.createStatement()) {
      // Takes the next free id in 56501..56999, starting at 56501 when none is used.
      ResultSet rs = st.executeQuery("SELECT NVL(MAX(CASE_AMM_INFO_ID), 56500) + 1 FROM ARENDEADM.WMS_CASE_AMM_INFO WHERE CASE_AMM_INFO_ID BETWEEN 56501 AND 56999");
      rs.next();
      area = rs.getInt(1);
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_INFO (CASE_AMM_INFO_ID, AMM_AREA, REGION, MANUALLY_EDITED, PERIOD_FROM, PERIOD_TO)"
          + " VALUES (" + area + ", 'Nedsäkring " + area + "', 'Region Syd (prov)', '0', DATE '2027-03-01', DATE '2027-03-31')");
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_NETWORK_ASS (CASE_AMM_INFO_ID, NETWORK) VALUES (" + area + ", 'W2F')");
      // Installation 56601 is tied to the area, so createBatch makes its remote meter-change sub
      // case.
      st.executeUpdate("INSERT INTO ARENDEADM.WMS_CASE_AMM_PD_INST_ASS (CASE_AMM_INFO_ID, INSTALLATION_NO) VALUES (" + area + ", '56601')");
    }
    // The upload is a raw multipart body, so it goes through a plain HttpClient with a sign-in of
    // its own.
    HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    // The GET opens the session before the form login.
    http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET().build(), HttpResponse.BodyHandlers.ofString());
    send(http, "/KSS/index", "application/x-www-form-urlencoded", "j_username=kss&j_password=kss&j_security_check_action=j_security_check_action".getBytes(StandardCharsets.UTF_8));
    send(http, "/KSS/ammAreaInfo", "application/x-www-form-urlencoded", ("method=createBatch&caseAmmInfoId=" + area).getBytes(StandardCharsets.UTF_8));
    String subCase = value("SELECT S.CASE_ID FROM ARENDEADM.WMS_CASE_AMM_INFO A JOIN ARENDEADM.CASE_INFO S ON S.PARENT_CASE_ID = A.CASE_ID"
        + " AND S.CASE_TYPE_ID = 157 WHERE A.CASE_AMM_INFO_ID = ?", "" + area);

    HSSFWorkbook workbook = new HSSFWorkbook();
    HSSFSheet sheet = workbook.createSheet("Anläggningar");
    // Row 0 is a header. 56601 has a sub case and 56699 does not.
    sheet.createRow(0).createCell(0).setCellValue("installationId");
    sheet.createRow(1).createCell(0).setCellValue("56601");
    sheet.createRow(2).createCell(0).setCellValue("56699");
    ByteArrayOutputStream xls = new ByteArrayOutputStream();
    workbook.write(xls);
    String boundary = "----w2fuse" + System.nanoTime();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // The part must be named fileName and carry the .xls content type.
    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"nedsakring.xls\"\r\n"
        + "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    body.write(xls.toByteArray());
    body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
    String page = send(http, "/KSS/downsizeFuseOnPlannedInstallations?method=importFile", "multipart/form-data; boundary=" + boundary, body.toByteArray());
    // The known installation is reported OK with its sub case.
    assertTrue(page.contains("<td>56601</td><td>" + subCase + "</td><td>OK</td>"));
    // The unknown installation is reported as an error with no sub case.
    assertTrue(page.contains("<td>56699</td><td></td><td>Fel</td><td>Mätarbyte fjärr-ärende saknas</td>"));
    assertEquals("kss", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 544 AND TIMESTAMP_DATE IS NOT NULL AND CASE_ID = ?", subCase));
  }

  @Test
  public void exportsTheInspectionBasisOfABatch() throws Exception {
    // The planned sub cases of roll-out status 3 of the try-out batch 73200 (area 73201); the export dates their inspection.
    String excel = browser.post("/KSS/planRollOut", form("method", "createRollOutInspectionExcelReport", "caseAmmInfoId", "73201",
        "rollOutStatus", "3")).body();
    assertTrue(excel, excel.contains("Inspektionsunderlag. Batchnummer: 73200") && excel.contains("<tr><td>73201</td><td>73511</td>")
        && excel.contains("<tr><td>73202</td><td>73512</td>"));
    // Misc info type 29 on case 73201 holds the inspection date. Only its yyyy-mm-dd form is
    // checked.
    String inspected = value("SELECT M.\"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO M WHERE M.CASE_MISC_INFO_TYPE = 29 AND M.CASE_ID = ?", "73201");
    assertTrue(inspected, inspected.matches("\\d{4}-\\d{2}-\\d{2}"));
  }

  @Test
  public void specifiesSearchCriteriaAndRunsThemOnAllBatches() throws Exception {
    assertTrue(browser.get("/KSS/planRollOut?method=specifyRollOutSelection").body().contains("Sökkriterier att köra"));
    // A criterion with no target list is refused.
    assertTrue(browser.post("/KSS/planRollOut", form("method", "saveSpecifiedSearchCriteria", "criteriaName", "Prov", "targetListId", ""))
        .body().contains("Val av mållista är obligatoriskt."));
    String name = "Kriterie " + System.nanoTime();
    browser.post("/KSS/planRollOut", form("method", "saveSpecifiedSearchCriteria", "criteriaName", name, "targetListId", "73",
        "searchFirstName", "", "searchLastNameOrCompany", "Andersson", "caseTypeId", "157", "caseStatusId", "2"));
    // Criteria names are stored in upper case, so the lookup uppercases the name.
    String id = value("SELECT SEARCH_CRITERIA_ID FROM ARENDEADM.WMS_SEARCH_CRITERIAS WHERE SEARCH_CRITERIA_NAME = ?", name.toUpperCase());
    String page = browser.get("/KSS/planRollOut?method=specifyRollOutSelection").body();
    // Group 1 is the row's checkbox value, which the removal below posts.
    java.util.regex.Matcher row = java.util.regex.Pattern.compile("value=\"(\\d+)\"/></td><td>" + id + "</td><td>" + name.toUpperCase()
        + "</td>\\s*<td>73</td><td></td><td>Andersson</td>\\s*<td>157</td><td>2</td>").matcher(page);
    assertTrue(page, row.find());
    assertTrue(browser.get("/KSS/planRollOut?method=viewSearchCriteria&viewSearchCriteriaId=" + id).body().contains("<h2>Sökkriterie " + id + "</h2>"));
    assertTrue(browser.get("/KSS/planRollOut?method=loadSpecifiedSearchCriteria&predefinedSearchCriteria=" + id).body()
        .contains("<tr><th>Kund</th><td> Andersson</td></tr>"));
    assertTrue(!browser.get("/KSS/planRollOut?method=clearCreateNewSearchCriteriaForm").body().contains("<h2>Sökkriterie "));
    browser.post("/KSS/planRollOut", form("method", "removeSearchCriteriaFromList", "selectedSearchCriterias", row.group(1)));
    assertEquals("N", value("SELECT ADDED_TO_LIST FROM ARENDEADM.WMS_SEARCH_CRITERIAS WHERE SEARCH_CRITERIA_ID = ?", id));
    // A searched batch in the session: a criterion is moved from its sorter onto the list to run (and all of them).
    browser.post("/KSS/planRollOut", form("method", "searchSitesForRollOut", "netWorks", network()[0]));
    assertTrue(browser.get("/KSS/planRollOut?method=movePredefinedSearchToList&movePredefinedSearch=" + id).body()
        .contains("viewSearchCriteriaId=" + id + "\">"));
    assertTrue(browser.get("/KSS/planRollOut?method=moveAllPredefinedSearchToList").body().contains("viewSearchCriteriaId=" + id + "\">"));
    // An empty choice is refused.
    assertTrue(browser.post("/KSS/planRollOut", form("method", "addPredefinedSearchToList", "predefinedSearchCriteria", "")).body()
        .contains("Inget sökkriterie är valt."));
    browser.post("/KSS/planRollOut", form("method", "addPredefinedSearchToList", "predefinedSearchCriteria", id));
    assertEquals("Y", value("SELECT ADDED_TO_LIST FROM ARENDEADM.WMS_SEARCH_CRITERIAS WHERE SEARCH_CRITERIA_ID = ?", id));
    assertTrue(browser.post("/KSS/planRollOut", form("method", "runSearchCriteriasOnAllBatches", "runInBackground", "true")).body()
        .contains("Testar sökkriterier"));
    browser.post("/KSS/planRollOut", form("method", "executeJob", "sendJobToQueue", "true", "email", "", "sign", "kss"));
    String executed = null;
    // Polls for up to about 60 seconds until the criterion is marked as executed.
    for (int i = 0; i < 60 && !"Y".equals(executed); i++) {
      Thread.sleep(1000);
      executed = value("SELECT EXECUTED FROM ARENDEADM.WMS_SEARCH_CRITERIAS WHERE SEARCH_CRITERIA_ID = ?", id);
    }
    assertEquals("the criteria on the list are marked as run", "Y", executed);
  }

  /**
   * Posts raw bytes with the given content type and returns the body, whatever the HTTP status.
   */
  private static String send(HttpClient http, String path, String type, byte[] body) throws Exception {
    return http.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).header("Content-Type", type)
        .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Binds every parameter as a string, in order from index 1.
   */
  private static void update(String sql, String... parameters) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      for (int i = 0; i < parameters.length; i++) {
        pst.setString(i + 1, parameters[i]);
      }
      pst.executeUpdate();
    }
  }

  /**
   * Fails when there is no row, unlike the null-returning value in DeliverBatchHostIT. Only the
   * first row is read.
   */
  private static String value(String sql, String parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue(sql, rs.next());
      return rs.getString(1);
    }
  }

  /**
   * A repeated name keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, String> form(String... nameValues) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      form.put(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }
}
