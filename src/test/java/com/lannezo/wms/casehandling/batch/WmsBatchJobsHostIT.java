package com.lannezo.wms.casehandling.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.melritix.testsupport.BatchRuns.execute;
import static se.melritix.testsupport.BatchRuns.startNow;
import static se.melritix.testsupport.BatchRuns.value;

import java.io.File;

import org.junit.Test;

/**
 * The WMS programs of sql/k4/batchjobs-core.sql started from the K4 batch page: the due scheduled
 * timestamps 336 (4262) and 101 (4263, which makes a work order) are set, then nothing is due for either;
 * tomorrow's booked work orders go to the unit's Excel file (4264) and the coming bookings are
 * read for the letters (4265).
 */
public class WmsBatchJobsHostIT {

  @Test
  public void dueScheduledTimestampsAreSet() throws Exception {
    // Clears 336 on two cases and 101 on two others, so both jobs find them due and the test can
    // run again on the same database.
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
        + " WHERE (CASE_ID IN (42601, 42602) AND TIMESTAMP_ID = 336) OR (CASE_ID IN (42611, 42612) AND TIMESTAMP_ID = 101)");
    String workOrders = "SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 192 AND PARENT_CASE_ID IN (42611, 42612)";
    // Counted first because earlier runs may have left work orders; 4263 must add one per case,
    // two in all.
    int before = Integer.parseInt(value(workOrders));
    assertTrue(startNow(4262).startsWith("1|"));
    assertTrue(startNow(4263).startsWith("1|"));
    // 4 means both timestamps are set on both pairs of cases.
    assertEquals("4", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_DATE IS NOT NULL"
        + " AND ((CASE_ID IN (42601, 42602) AND TIMESTAMP_ID = 336) OR (CASE_ID IN (42611, 42612) AND TIMESTAMP_ID = 101))"));
    assertEquals(before + 2, Integer.parseInt(value(workOrders)));
    // The second runs find nothing due, which shows the first runs set everything they found.
    String run = startNow(4263);
    assertTrue(run, run.startsWith("1|") && run.contains("Inga schedulerade tidslägen att sätta."));
    run = startNow(4262);
    assertTrue(run, run.startsWith("1|") && run.contains("Found 0 entries to handle"));
  }

  @Test
  public void bookingsAreExportedAndRead() throws Exception {
    // Adds (FIXED_SLOT_ID - 42663) / 24 days: 42671 gives 8/24, tomorrow 08:00, and 42672 gives
    // 09:00.
    execute("UPDATE ARENDEADM.WMS_BOOKING_SLOT_FIXED SET START_TIME = TRUNC(SYSDATE) + 1 + (FIXED_SLOT_ID - 42663) / 24.0"
        + " WHERE FIXED_SLOT_ID IN (42671, 42672)");
    execute("UPDATE ARENDEADM.WMS_BOOKING_INFO SET START_DATE = TRUNC(SYSDATE) + 1 WHERE BOOKING_ID = 42670");
    File excel = new File(value("SELECT \"VALUE\" FROM P_PROPERTY_VALUE WHERE PROPERTY_NODE_ID = 'SERVER'"
        + " AND PROPERTY_ID = 'batchJobResultDirectory'") + "/bookingorders/"
        + value("SELECT TO_CHAR(SYSDATE + 1, 'YYYY-MM-DD') FROM DUAL") + "/export_Bokning K4.xls");
    // Deleting first means a non-zero length proves this run wrote the file; File.length gives 0
    // for a missing file.
    excel.delete();
    assertTrue(startNow(4264).startsWith("1|"));
    assertTrue("the unit's work orders are exported: " + excel, excel.length() > 0);
    String run = startNow(4265);
    assertTrue(run, run.startsWith("1|") && run.contains("Starting with info letter 1...") && run.contains("Batchjob finished OK!"));
  }
}
