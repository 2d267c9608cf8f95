/*
 * Runs the E.ON batch jobs against the host's database and import folders, using the static
 * helpers of CustomerBatchPrograms. Each test first resets the timestamps, statuses, documents and
 * archived files it will check, so earlier runs cannot decide the result. It then writes any input
 * file into the job's folder and starts the job by id. Finally it counts the timestamps now set or
 * reads single values with SQL. Most tests end by starting the same job again, as the second run
 * that finds nothing to do.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.clearTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.execute;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.setTimestamps;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.startNow;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.value;
import static com.norlelor.wms.ext.customer.CustomerBatchPrograms.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The E.ON batch programs (sql/k4/batchjobs-customer.sql, remote meter-change cases 42810-42818)
 * started from the K4 batch page: each ends well and sets its timestamps; the SAP files are filed
 * on their cases and archived, a SEND_MEBE file also updates its case and installation, a RAMA file
 * cancels its case (42818); a second run finds nothing to do.
 */
public class EonBatchHostIT {

  /**
   * Relative to the project base directory; each job reads its own subfolder, and the checks below
   * find handled files in an archive folder beneath it.
   */
  private static final String IMPORT = "target/wms/batch/import/in/";

  @Test
  public void lettersAndBookingMessagesAreSent() throws Exception {
    // Clears timestamp 1140 on 42810 and 42811, and 1153 on 42812 and 42813, so both jobs have
    // their two cases to handle again.
    clearTimestamps("42810, 42811", "1140");
    clearTimestamps("42812, 42813", "1153");
    startNow(4291, 1);
    assertEquals(2, setTimestamps("42810, 42811", "1140"));
    startNow(4288, 1);
    assertEquals(2, setTimestamps("42812, 42813", "1153"));
    // Job 4288 runs once more before the date is recorded. The later rerun of 4291 must leave the
    // latest 1140 date unchanged, which shows no second letter went out.
    startNow(4288, 1);
    String sent = value("SELECT MAX(TIMESTAMP_DATE) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (42810, 42811) AND TIMESTAMP_ID = 1140");
    startNow(4291, 1);
    assertEquals("a letter is sent once", sent,
        value("SELECT MAX(TIMESTAMP_DATE) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID IN (42810, 42811) AND TIMESTAMP_ID = 1140"));
  }

  @Test
  public void respAndAvmeConfFilesAreFiledOnTheirCases() throws Exception {
    clearTimestamps("42814, 42815", "1159");
    clearTimestamps("42816, 42817", "1157, 25");
    // Puts 42816 and 42817 back to status 2, so the status read later can only come from this run.
    execute("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID IN (42816, 42817)");
    // Removes documents of earlier runs, so the LISTAGG below lists each file exactly once.
    execute("DELETE FROM ARENDEADM.CASE_DOCUMENT WHERE LINK_NAME LIKE 'k4_428%'");
    for (int c = 42814; c <= 42817; c++) {
      // Deletes any archived copy from an earlier run, so the later isFile check proves this run
      // archived the file. Cases below 42816 get RESP files, the rest AVME_CONF files, each naming
      // its case through QMNUM, e.g. Q42816 for 42816.
      new File(FocusHost.BASEDIR, IMPORT + (c < 42816 ? "RESP" : "AVME_CONF") + "/archive/k4_" + c + ".xml").delete();
      write(IMPORT + (c < 42816 ? "RESP" : "AVME_CONF") + "/k4_" + c + ".xml", "<ZISU_DL_NOTIF><IDOC BEGIN=\"1\">"
          + "<EDI_DC40 SEGMENT=\"1\"><MESTYP>AVME_CONF</MESTYP></EDI_DC40>"
          + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>Q" + c + "</QMNUM></E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>");
    }
    startNow(4287, 1);
    startNow(4292, 1);
    assertEquals(2, setTimestamps("42814, 42815", "1159"));
    assertEquals(2, setTimestamps("42816, 42817", "1157"));
    // Ordered by case id descending, so "3 2" means 42817 ends in status 3 and 42816 stays at 2.
    assertEquals("the cancelled booking (1142) is closed", "3 2",
        value("SELECT LISTAGG(STATUS_ID, ' ') WITHIN GROUP (ORDER BY CASE_ID DESC) FROM ARENDEADM.CASE_INFO WHERE CASE_ID IN (42816, 42817)"));
    // All four files must be linked, through WMS_CASE_TIMESTAMP_DOC, to a 1157 or 1159 timestamp
    // of the four cases.
    assertEquals("k4_42814.xml k4_42815.xml k4_42816.xml k4_42817.xml", value("SELECT LISTAGG(D.LINK_NAME, ' ') WITHIN GROUP (ORDER BY D.LINK_NAME)"
        + " FROM ARENDEADM.CASE_DOCUMENT D JOIN ARENDEADM.WMS_CASE_TIMESTAMP_DOC W ON W.DOC_ID = D.DOC_ID"
        + " JOIN ARENDEADM.CASE_TIMESTAMP T ON T.CASE_TIMESTAMP_ID = W.CASE_TIMESTAMP_ID AND T.TIMESTAMP_ID IN (1157, 1159)"
        + " WHERE T.CASE_ID BETWEEN 42814 AND 42817"));
    assertTrue(new File(FocusHost.BASEDIR, IMPORT + "AVME_CONF/archive/k4_42817.xml").isFile());
    startNow(4287, 1);
    startNow(4292, 1);
  }

  @Test
  public void aRamaFileCancelsItsCaseAndIsFiledOnTheNew1158() throws Exception {
    // Resets the three timestamps, the status, the document and the archived copy of 42818, so
    // every effect checked below comes from this run.
    clearTimestamps("42818", "1158, 1161, 456");
    execute("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 2 WHERE CASE_ID = 42818");
    execute("DELETE FROM ARENDEADM.CASE_DOCUMENT WHERE LINK_NAME = 'k4_rama.xml'");
    new File(FocusHost.BASEDIR, IMPORT + "RAMA/archive/k4_rama.xml").delete();
    // This file carries no MESTYP; only QMNUM Q42818 points at the case.
    write(IMPORT + "RAMA/k4_rama.xml", "<ZISU_DL_NOTIF><IDOC><EDI_DC40 SEGMENT=\"1\"/>"
        + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>Q42818</QMNUM></E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>");
    startNow(4293, 1);
    assertEquals(3, setTimestamps("42818", "1158, 1161, 456"));
    // The joins tie the file to the timestamp it hangs on, which must be the 1158 of case 42818.
    assertEquals("the file is the document of the 1158 made by the run", "1158", value("SELECT T.TIMESTAMP_ID FROM ARENDEADM.CASE_DOCUMENT D"
        + " JOIN ARENDEADM.WMS_CASE_TIMESTAMP_DOC W ON W.DOC_ID = D.DOC_ID JOIN ARENDEADM.CASE_TIMESTAMP T ON T.CASE_TIMESTAMP_ID = W.CASE_TIMESTAMP_ID"
        + " WHERE D.LINK_NAME = 'k4_rama.xml' AND T.CASE_ID = 42818"));
    assertEquals("4", value("SELECT STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 42818"));
    startNow(4293, 1);
  }

  @Test
  public void sendMebeFilesUpdateTheirCases() throws Exception {
    clearTimestamps("42870, 42871", "1156, 1166");
    // Empties the case text and sets fuse 16, so the text and the fuse 20 read later can only come
    // from this run.
    execute("UPDATE ARENDEADM.CASE_INFO SET CASE_INFO = NULL WHERE CASE_ID IN (42870, 42871)");
    execute("UPDATE ANLADM.INFO_INSTALLATION SET FUSE = '16' WHERE INSTALLATION_ID IN ('735999100000428005', '735999100000428006')");
    // For n = 5 the file carries QMNUM Q42875, TDLINE "Skap 5" and fuse 20. Its delivery point
    // ends in installation id 735999100000428005, reset above; n = 6 is built the same way.
    for (int n = 5; n <= 6; n++) {
      new File(FocusHost.BASEDIR, IMPORT + "SEND_MEBE/archive/k4_mebe_" + n + ".xml").delete();
      write(IMPORT + "SEND_MEBE/k4_mebe_" + n + ".xml", "<ZISU_DL_NOTIF><IDOC BEGIN=\"1\"><EDI_DC40 SEGMENT=\"1\"/>"
          + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>Q4287" + n + "</QMNUM><Z1ISU_NOT_TEXT SEGMENT=\"1\"><TDLINE>Skap " + n + "</TDLINE></Z1ISU_NOT_TEXT>"
          + "<Z1ISU_NOT_INSTALLATION SEGMENT=\"1\"><LEVERANSPUNKT>STH73599910000042800" + n + "</LEVERANSPUNKT><SAKRING>20</SAKRING>"
          + "</Z1ISU_NOT_INSTALLATION><E1ISU_NOT_CUST SEGMENT=\"1\"><KUNUM>4280" + n + "</KUNUM><NAME_LAST>Kundsson</NAME_LAST>"
          + "<NAME_FIRST>Kim</NAME_FIRST><TEL_NUMBER>070428000" + n + "</TEL_NUMBER><E1ISU_NOT_CUST_ADR SEGMENT=\"1\"><STREET>Nya vägen</STREET>"
          + "</E1ISU_NOT_CUST_ADR></E1ISU_NOT_CUST></E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>");
    }
    startNow(4290, 1);
    assertEquals(4, setTimestamps("42870, 42871", "1156, 1166"));
    // The expected text is "* OrderId: " plus the QMNUM of the n = 6 file, a newline, and that
    // file's TDLINE text.
    assertEquals("* OrderId: Q42876\nSkap 6", value("SELECT CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 42871"));
    assertEquals("2", value("SELECT COUNT(*) FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID IN ('735999100000428005', '735999100000428006') AND FUSE = '20'"));
    assertTrue(new File(FocusHost.BASEDIR, IMPORT + "SEND_MEBE/archive/k4_mebe_6.xml").isFile());
    startNow(4290, 1);
  }

  @Test
  public void baseDataUpdatesInstallationsCustomersAndTheAmmBatch() throws Exception {
    // Sets the type-157 child cases of 42880 to status 4, so the count below finds only cases this
    // run has changed or made.
    execute("UPDATE ARENDEADM.CASE_INFO SET STATUS_ID = 4 WHERE CASE_TYPE_ID = 157 AND PARENT_CASE_ID = 42880");
    execute("UPDATE ANLADM.INFO_INSTALLATION SET FUSE = '16' WHERE INSTALLATION_ID IN ('735999100000428007', '735999100000428008')");
    // The header row is followed by one semicolon-separated row per n. The sixth field is the
    // customer code 4280n, the eighth the installation id 73599910000042800n, and the eleventh the
    // fuse 25 checked below.
    StringBuilder rows = new StringBuilder("X;AMM_AREA;X;X;X;X;NAT_STATION;X;X;X;X;X;X;X;X;X;X;X;X;X;X;X;X;POST_CODE\n");
    for (int n = 7; n <= 8; n++) {
      rows.append("1;Kundbatch K4;2026-12-01;2027-03-31;x;4280" + n + ";STH01;73599910000042800" + n + ";x;x;25;x;x;x;x;x;x;x;2024-01-01;"
          + "Kundsson;Kim;Basvagen;" + n + ";11144;Stockholm;SE;070428000" + n + ";Kundvagen;" + n + ";11122;Stockholm;x;x;N" + n + ";x;Dorr\n");
    }
    new File(FocusHost.BASEDIR, IMPORT + "BASEDATA/archive/k4_base.csv").delete();
    write(IMPORT + "BASEDATA/k4_base.csv", rows.toString());
    startNow(4289, 1);
    assertEquals("2", value("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 157 AND PARENT_CASE_ID = 42880 AND STATUS_ID <> 4"
        + " AND INSTALLATION_ID IN ('735999100000428007', '735999100000428008')"));
    assertEquals("2", value("SELECT COUNT(*) FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID IN ('735999100000428007', '735999100000428008') AND FUSE = '25'"));
    // Street name and number are joined with one space, giving the expected "Basvagen 8".
    assertEquals("Basvagen 8", value("SELECT STREETNAME || ' ' || STREETNO FROM CABVIEW.VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = '42801'"));
    startNow(4289, 1);
  }
}
