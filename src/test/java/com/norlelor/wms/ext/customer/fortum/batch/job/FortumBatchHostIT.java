package com.norlelor.wms.ext.customer.fortum.batch.job;

import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.clearTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.execute;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.setTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.startNow;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Fortum batch programs (sql/k4/batchjobs-customer.sql) started from the K4 batch page: the
 * move-outs whose contract ends get their disconnection (76) and performer unit, the due house
 * letters (923) a line in the letter file, the due meter error letters (813) their timestamp, and
 * the hourly-metered installations a prognosis request each on Pomax's event; handled cases are not
 * picked again.
 */
public class FortumBatchHostIT {

  @Test
  public void disconnectionsAndLettersAreRegistered() throws Exception {
    // Each pair of cases starts without the timestamps the programs set, since the assertions
    // below expect exactly two cases picked.
    clearTimestamps("42830, 42831", "76, 771");
    clearTimestamps("42840, 42841", "923");
    clearTimestamps("42850, 42851", "813");
    // The performer unit is emptied, so the count of unit 3000 below can only come from this run.
    execute("UPDATE ARENDEADM.CASE_INFO SET PERFORMER_UNIT_ID = NULL WHERE CASE_ID IN (42830, 42831)");
    startNow(4283, 1);
    assertEquals(2, setTimestamps("42830, 42831", "76"));
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE CASE_ID IN (42830, 42831) AND PERFORMER_UNIT_ID = '3000'"));
    // a case whose disconnection notice (771) is sent is not picked again
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = SYSDATE WHERE CASE_ID IN (42830, 42831) AND TIMESTAMP_ID = 771");
    startNow(4283, 1);
    // Only the log of the newest run of program 4283 is counted, so a "Found 0 entries" line from
    // an earlier run does not pass the check.
    assertEquals("1", value("SELECT COUNT(*) FROM ARENDEADM.BATCHLOGS WHERE DESCRIPTION LIKE '%Found 0 entries%' AND TRANSACTIONID ="
        + " (SELECT MAX(TRANSACTIONID) FROM ARENDEADM.BATCHRESULTS WHERE APPID = 4283)"));
    startNow(4286, 1);
    assertEquals(2, setTimestamps("42840, 42841", "923"));
    // The newest run is ordered first, so its letter file is the one checked.
    String letters = value("SELECT UTF8TOSTRING(F.RESULTFILE) FROM ARENDEADM.BATCHFILES F JOIN ARENDEADM.BATCHRESULTS R ON R.TRANSACTIONID = F.TRANSACTIONID"
        + " WHERE R.APPID = 4286 ORDER BY R.STARTDATE DESC");
    assertTrue(letters, letters.contains("<printorder nr=\"2\">") && letters.contains("<avclastname>Kundsson</avclastname>"));
    // This second run has nothing asserted, but the test still fails if it throws now that the
    // letters are handled.
    startNow(4286, 1);
    startNow(4285, 1);
    assertEquals(2, setTimestamps("42850, 42851", "813"));
    startNow(4285, 1);
  }

  @Test
  public void prognosisRequestsAreSentToPomax() throws Exception {
    // The message log keeps earlier runs' messages, so the count is taken before and after and
    // must grow by exactly two.
    int sent = Integer.parseInt(value("SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = 'SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX'"));
    startNow(4284, 1);
    assertEquals(sent + 2, Integer.parseInt(value("SELECT COUNT(*) FROM MESSAGE_LOG WHERE EVENT_NAME = 'SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX'")));
  }
}
