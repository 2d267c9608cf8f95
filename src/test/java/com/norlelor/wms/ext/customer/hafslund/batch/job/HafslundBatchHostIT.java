package com.norlelor.wms.ext.customer.hafslund.batch.job;

import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.clearTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.setTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.startNow;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The Hafslund batch programs (sql/k4/batchjobs-customer.sql) started from the K4 batch page: the
 * activated installation sub cases are checked against CAB's SCB codes and their CAB changes
 * activated; the installations with a servis are exported to Elsa (CSV file and run log); the installer
 * companies PSL gives from Elsmart's register are saved with their installers and foreign addresses.
 */
public class HafslundBatchHostIT {

  @Test
  public void cabChangesAreSynchronized() throws Exception {
    // Two pairs of cases, each with its own timestamp, are reset so that one run can be seen to
    // set both.
    clearTimestamps("42860, 42861", "987");
    clearTimestamps("42862, 42863", "336");
    startNow(4280, 1);
    assertEquals(2, setTimestamps("42860, 42861", "987"));
    assertEquals(2, setTimestamps("42862, 42863", "336"));
    // This second run comes after both timestamps are set and only has to finish without throwing.
    startNow(4280, 1);
  }

  @Test
  public void installationsAreExportedToElsa() throws Exception {
    // Two seconds of slack, so a file whose modification time is rounded down still counts as
    // written by this run.
    long started = System.currentTimeMillis() - 2000;
    startNow(4281, 1);
    String log = value("SELECT UTF8TOSTRING(F.RESULTFILE) FROM ARENDEADM.BATCHFILES F JOIN ARENDEADM.BATCHRESULTS R"
        + " ON R.TRANSACTIONID = F.TRANSACTIONID WHERE R.APPID = 4281 ORDER BY R.STARTDATE DESC");
    assertTrue(log, log.contains("Servis: S42803") && log.contains("Servis: S42804") && log.contains("errors=0"));
    // the CSV file: dirPath target/wms/elsa and the file name joined with the code's backslash
    File csv = Arrays.stream(new File(FocusHost.BASEDIR, "target/wms").listFiles())
        .filter(f -> f.getName().startsWith("elsa\\wms_elsa_") && f.lastModified() >= started).findFirst().get();
    String rows = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
    // The quotes belong to each CSV field, and both rows must be present.
    assertTrue(rows, rows.contains("\"S42804\",\"J\",\"KS42804\"") && rows.contains("\"735999100000428004\",\"K4-42804\",\"E16H\""));
  }

  @Test
  public void installersAreFetchedFromElsmart() throws Exception {
    startNow(4282, 1);
    // DISTINCT, because the joins repeat a company once per installer and address; the ORDER BY
    // keeps the expected string stable.
    assertEquals("942820001 E42821 Strømveien 1, 942820002 E42822 Kabelgata 2", value("SELECT LISTAGG(DISTINCT x, ', ') WITHIN GROUP (ORDER BY x)"
        + " FROM (SELECT f.ORGNO || ' ' || i.AUTOHORITY_ID || ' ' || a.STREET x FROM ANLADM.INFO_CONTACT f"
        + " JOIN ANLADM.INFO_ADDRESS a ON a.CONTACT_ID = f.CONTACT_ID AND a.FOREIGN_ADDRESS = 'Y'"
        + " JOIN ANLADM.INFO_CONTACT_RELATION r ON r.CONTACT_ID_MAIN = f.CONTACT_ID"
        + " JOIN ANLADM.INFO_INSTALLER i ON i.CONTACT_ID = r.CONTACT_ID_RELATED WHERE f.ORGNO IN ('942820001', '942820002'))"));
  }
}
