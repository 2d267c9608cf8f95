package se.melritix.kss.servlets.actions.cases.customercase.batch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.melritix.testsupport.BatchRuns.execute;
import static se.melritix.testsupport.BatchRuns.runFile;
import static se.melritix.testsupport.BatchRuns.startNow;
import static se.melritix.testsupport.BatchRuns.value;

import org.junit.Test;

/**
 * Kreditkontrollbrev (4260) and Inkassobrev (4261), started from the K4 batch page: the notified
 * credit-control (237) and disconnection (183) cases get their letters in one file, kept as the
 * run's file and put in target/wms/letters, and their 715 is set; a second run finds nothing.
 * Inflyttningsavtal (4009): the due move-out 42653 has no move-in, so it is the row of the run's error file.
 */
public class PrintLettersBatchHostIT {

  @Test
  public void theNotifiedCasesGetTheirLetters() throws Exception {
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL"
        + " WHERE CASE_ID IN (42631, 42632, 42641, 42642) AND TIMESTAMP_ID = 715");
    int[][] programs = {{4260, 42631, 42632}, {4261, 42641, 42642}};
    for (int[] program : programs) {
      String run = startNow(program[0]);
      assertTrue(run, run.startsWith("1|") && run.contains(" OK 0 failed."));
      String letters = runFile(program[0]);
      assertTrue(letters, letters.contains("<incaseid>" + program[1] + "</incaseid>")
          && letters.contains("<incaseid>" + program[2] + "</incaseid>") && letters.contains("<debtamount>1200</debtamount>"));
      assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE TIMESTAMP_ID = 715 AND TIMESTAMP_DATE IS NOT NULL"
          + " AND CASE_ID IN (" + program[1] + ", " + program[2] + ")"));
      run = startNow(program[0]);
      assertTrue(run, run.startsWith("1|") && run.contains("Found 0 errands"));
    }
  }

  @Test
  public void aMoveInLetterThatCannotBeMadeIsInTheRunsErrorFile() throws Exception {
    execute("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_ID = 42653 AND TIMESTAMP_ID = 488");
    String run = startNow(4009);
    assertTrue(run, run.startsWith("1|") && run.contains("saknar ärendeuppgifter för inflytt"));
    String errors = runFile(4009);
    assertTrue(errors, errors != null && errors.contains("42653\t42621\t"));
    assertEquals("0 ärenden behandlade", value("SELECT RESULT FROM ARENDEADM.BATCHRESULTS WHERE APPID = 4009 ORDER BY STARTDATE DESC FETCH FIRST 1 ROWS ONLY"));
  }
}
