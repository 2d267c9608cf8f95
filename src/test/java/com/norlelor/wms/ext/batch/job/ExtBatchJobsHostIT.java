package com.norlelor.wms.ext.batch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.melritix.testsupport.BatchRuns.execute;
import static se.melritix.testsupport.BatchRuns.startNow;
import static se.melritix.testsupport.BatchRuns.value;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Förbrukning efter avflytt (4266): the move-outs 42651 and 42652 get the consumption since the move
 * from the PSL stand-in (300 and 50), and only 42651 (over the limit 100) gets 42660; Aktörsändringsärenden
 * (4267): the installations 42621 and 42622 of the pending actor changes each get an errand 398 with 886. With
 * no due move-out or pending change a run finds nothing. CH5 schemalagda tidslägen (4300): the due 13010 of the CH5
 * errands 43001 and 43002 is set through the engine, whose operations give each its status reason (misc info 54);
 * without its scheduled timestamp the run is refused. Hafslund CAB-synk (4280): the CAB changes 42862 and 42863 keep the
 * SCB code (shown on the case, which WMS-ärenden opens), while the entry of sub case 42864, whose installation has no
 * contract, fails in its own transaction: the run is kept with that entry logged as an error and the others done.
 */
public class ExtBatchJobsHostIT {

  @Test
  public void consumptionAfterMoveOutIsChecked() throws Exception {
    // Clearing 42660/42661 and deleting misc info 55 makes both move-outs due again, whatever
    // earlier runs set.
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL, TIMESTAMP_COMMENT = NULL"
        + " WHERE CASE_ID IN (42651, 42652) AND TIMESTAMP_ID IN (42660, 42661)");
    execute("DELETE FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID IN (42651, 42652) AND CASE_MISC_INFO_TYPE = '55'");
    String run = startNow(4266);
    // The run's status leads the string: 1 here, 2 for the refused run and 5 for the run with a
    // failing entry below.
    assertTrue(run, run.startsWith("1|") && run.contains("successful=2 errors=0"));
    // Ordered by case id, so 42651's 300.0 comes before 42652's 50.0.
    assertEquals("300.0 50.0", value("SELECT LISTAGG(\"VALUE\", ' ') WITHIN GROUP (ORDER BY CASE_ID) FROM ARENDEADM.WMS_CASE_MISC_INFO"
        + " WHERE CASE_ID IN (42651, 42652) AND CASE_MISC_INFO_TYPE = '55'"));
    // Only 42651 gets a set timestamp; 42652's 50 is under the limit 100.
    assertEquals("42651 batch", value("SELECT LISTAGG(CASE_ID || ' ' || TIMESTAMP_SIGN, ',') FROM ARENDEADM.CASE_TIMESTAMP"
        + " WHERE CASE_ID IN (42651, 42652) AND TIMESTAMP_ID IN (42660, 42661) AND TIMESTAMP_DATE IS NOT NULL"));
    // With 42651 handled and 42652 marked as well, no move-out is due, so the next run finds
    // nothing.
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = SYSDATE WHERE CASE_ID = 42652 AND TIMESTAMP_ID = 42660");
    run = startNow(4266);
    assertTrue(run, run.startsWith("1|") && run.contains("Found 0 entries to handle"));
  }

  @Test
  public void actorChangesGetErrands() throws Exception {
    String errands = "SELECT COUNT(*) FROM ARENDEADM.CASE_INFO C JOIN ARENDEADM.CASE_TIMESTAMP T ON T.CASE_ID = C.CASE_ID"
        + " WHERE C.CASE_TYPE_ID = 398 AND C.INSTALLATION_ID IN ('42621', '42622') AND C.CUSTOMER_ID = '98010'"
        + " AND T.TIMESTAMP_ID = 886 AND T.TIMESTAMP_DATE IS NOT NULL";
    // Counted before the run, because errands from earlier runs stay in the table.
    int before = Integer.parseInt(value(errands));
    String run = startNow(4267);
    assertTrue(run, run.startsWith("1|") && run.contains("successful=2 errors=0"));
    assertEquals(before + 2, Integer.parseInt(value(errands)));
    // Clearing CHANGED_FROM_GUI takes the changes out of the run. It is set back before the
    // assertion, so a failing check does not leave them cleared for the next test.
    execute("UPDATE ANLADM.INFO_INST_ACTOR_CHANGES SET CHANGED_FROM_GUI = 0 WHERE INSTALLATION_ID IN ('42621', '42622')");
    run = startNow(4267);
    execute("UPDATE ANLADM.INFO_INST_ACTOR_CHANGES SET CHANGED_FROM_GUI = 1 WHERE INSTALLATION_ID IN ('42621', '42622')");
    assertTrue(run, run.startsWith("1|") && run.contains("Found 0 entries to handle"));
  }

  @Test
  public void theCh5JobSetsTheDueTimestampsThroughTheEngine() throws Exception {
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_ID IN (43001, 43002) AND TIMESTAMP_ID = 13010");
    execute("DELETE FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID IN (43001, 43002)");
    // Without timestamp.scheduled the run is refused with status 2, and its message names the
    // parameter. The finally restores 13010 even if that check fails, because the run below needs
    // it.
    execute("UPDATE ARENDEADM.BATCHPARAMS SET \"VALUE\" = NULL WHERE APPID = 4300 AND PNAME = 'timestamp.scheduled'");
    try {
      String refused = startNow(4300);
      assertTrue(refused, refused.startsWith("2|") && refused.contains("timestamp.scheduled"));
    } finally {
      execute("UPDATE ARENDEADM.BATCHPARAMS SET \"VALUE\" = '13010' WHERE APPID = 4300 AND PNAME = 'timestamp.scheduled'");
    }
    String run = startNow(4300);
    assertTrue(run, run.startsWith("1|") && run.contains("successful=2 errors=0"));
    // Each errand is signed by batch and gets status reason 13001 as misc info 54. The LEFT JOIN
    // keeps a case without a reason in the list.
    assertEquals("43001 batch 13001,43002 batch 13001", value("SELECT LISTAGG(T.CASE_ID || ' ' || T.TIMESTAMP_SIGN || ' ' || M.\"VALUE\", ',')"
        + " WITHIN GROUP (ORDER BY T.CASE_ID) FROM ARENDEADM.CASE_TIMESTAMP T LEFT JOIN ARENDEADM.WMS_CASE_MISC_INFO M ON M.CASE_ID = T.CASE_ID"
        + " AND M.CASE_MISC_INFO_TYPE = '54' WHERE T.CASE_ID IN (43001, 43002) AND T.TIMESTAMP_ID = 13010 AND T.TIMESTAMP_DATE IS NOT NULL"));
  }

  @Test
  public void aFailingEntryIsLoggedAndTheCabSyncKeepsTheOthersWithTheirScbCode() throws Exception {
    // This selects 42860 and 42862 only while 42864 does not exist, so the copies below are made
    // once per database. The timestamps must be copied before the cases, because once 42864 exists
    // this selection is empty.
    String copy = " FROM ARENDEADM.CASE_INFO WHERE CASE_ID IN (42860, 42862) AND NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 42864)";
    // The +4 gives the copies the case ids 42864 and 42866. The +40000 keeps their timestamp ids
    // apart from the originals.
    execute("INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, TIMESTAMP_SIGN, TIMESTAMP_DATE, SEQUENCE,"
        + " ENABLED_BUSINESS_LOGIC, ENABLED_GUI, TIMESTAMP_ORDER, TIMESTAMP_HIDDEN) SELECT T.CASE_TIMESTAMP_ID + 40000, T.CASE_ID + 4,"
        + " T.TIMESTAMP_ID, T.TIMESTAMP_SIGN, T.TIMESTAMP_DATE, 1, 1, 1, T.TIMESTAMP_ORDER, 0 FROM ARENDEADM.CASE_TIMESTAMP T WHERE T.CASE_ID IN (SELECT CASE_ID" + copy + ")");
    // Each copy is its own parent and gets installation 735999100000428005.
    execute("INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, CASE_NAME, CUSTOMER_ID, STATUS_ID, DISTRICT_ID,"
        + " INSTALLATION_ID, NETWORK, CASE_DATE, CASE_REASON_ID) SELECT CASE_ID + 4, CASE_ID + 4, CASE_TYPE_ID, CASE_NAME, CUSTOMER_ID,"
        + " STATUS_ID, DISTRICT_ID, '735999100000428005', NETWORK, CASE_DATE, CASE_REASON_ID" + copy);
    // MERGE with KEY adds or replaces the delivery site, so a rerun does not fail on a duplicate.
    execute("MERGE INTO PUBLIC.VIEW_CAB_DELIVERYSITE KEY (ID) VALUES (42805, '735999100000428005', 42801)");
    // These are the timestamps the CAB sync sets: 987 on 42860/42861/42864 and 336 on
    // 42862/42863/42866.
    String synced = " WHERE (CASE_ID IN (42860, 42861, 42864) AND TIMESTAMP_ID = 987 OR CASE_ID IN (42862, 42863, 42866) AND TIMESTAMP_ID = 336)";
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL" + synced);
    // This is set only for this run. The finally clears it even if the start throws.
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = SYSDATE WHERE CASE_ID = 42864 AND TIMESTAMP_ID = 336");
    String run;
    try {
      run = startNow(4280);
    } finally {
      execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL WHERE CASE_ID = 42864 AND TIMESTAMP_ID = 336");
    }
    // Status 5 with two entries done and one failed. The run is kept, and the failure is logged.
    assertTrue(run, run.startsWith("5|") && run.contains("successful=2 errors=1") && run.contains(" Error: "));
    // The copies 42864 and 42866 stay unset while the four originals are set.
    assertEquals("42860,42861,42862,42863", value("SELECT LISTAGG(CASE_ID, ',') WITHIN GROUP (ORDER BY CASE_ID) FROM ARENDEADM.CASE_TIMESTAMP"
        + synced + " AND TIMESTAMP_DATE IS NOT NULL"));
    assertEquals("42862 01110,42863 01110", value("SELECT LISTAGG(CASE_ID || ' ' || SCB_CODE, ',') WITHIN GROUP (ORDER BY CASE_ID)"
        + " FROM ARENDEADM.WMS_CASE_INSTALLATION_INFO WHERE CASE_ID IN (42862, 42863) AND BEFORE_CHANGE = '0'"));
    FocusHost.Client browser = FocusHost.signIn("/KSS/index", "kss", "kss");
    // The case route answers with a redirect. A missing Location header becomes "", so endsWith
    // fails instead of throwing.
    assertTrue(browser.get("/KSS/focuscase?method=routeToCase&caseId=42863").headers().firstValue("Location").orElse("")
        .endsWith("/KSS/installationChanges?method=searchCase&caseId=42863"));
    assertTrue(browser.get("/KSS/installationChanges?method=searchCase&caseId=42863").body().contains("<span id=\"scbCode\">01110</span>"));
  }
}
