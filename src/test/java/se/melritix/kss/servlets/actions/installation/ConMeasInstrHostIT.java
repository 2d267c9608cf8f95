package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, connected measuring instruments through the started host (FocusHost), signed in as the
 * KSS try-out user: the meter change of case 36001 (installation 36001, meter K2-36000), with the new
 * meter K2-36001 and its register, a changed meter board and the clock 36000 changed for 36001; the
 * changes are stored on the case.
 */
public class ConMeasInstrHostIT {

  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/conMeasInstr?method=dispatch&dispatchPage=conmeasinstr", "kss", "kss");
    assertEquals(200, kss.lastPage.statusCode());
  }

  /** Opens the case, loads the new meter, is refused without an end reading, then saves the change. */
  @Test
  public void changesTheMeterOfACase() throws Exception {
    String page = kss.get("/KSS/conMeasInstr?method=searchCase&caseId=36001").body();
    assertTrue(page, page.contains("Ärende 36001") && page.contains("K2-36000"));
    page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=202&caseId=36001&executionDate=").body();
    assertTrue(page, page.contains("Nuvarande mätare K2-36000"));
    String load = page.substring(page.indexOf("value=\"loadNewCaseMeter\""));
    Map<String, String> fields = FocusHost.formFields(load.substring(0, load.indexOf("</form>")));
    fields.put("method", "loadNewCaseMeter");
    fields.put("meterNo", "K2-36001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Ny mätare K2-36001") && page.contains("1 Energi"));

    String save = page.substring(page.indexOf("value=\"saveCaseMeterChange\""));
    fields = FocusHost.formFields(save.substring(0, save.indexOf("</form>")));
    fields.put("method", "saveCaseMeterChange");
    fields.put("debitConstant1", "1");
    fields.put("startReading1", "10");
    fields.put("readingType1", "1");
    fields.put("consumption1", "2000");
    fields.put("consmptPatt1", "1");
    fields.put("endReading1", "");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Avslutställning räkneverk 1"));

    fields.put("endReading1", "2600");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Bytt till mätare K2-36001"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT END_METER, NEW_METERNO FROM ARENDEADM.CASE_METER_INFO"
          + " WHERE CASE_ID = 36001 AND METERNO = 'K2-36000'");
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals("K2-36001", rs.getString(2));
      rs = db.createStatement().executeQuery("SELECT START_READING, CONSUMPTION FROM ARENDEADM.CASE_COUNTER_INFO"
          + " WHERE CASE_ID = 36001 AND METERNO = 'K2-36001' AND COUNTERNO = '1'");
      assertTrue(rs.next());
      assertEquals("10", rs.getString(1));
      assertEquals("2000", rs.getString(2));
    }
  }

  /** Changes the meter board of the case's installation, and its clock. */
  @Test
  public void changesTheInstallationAndTheClockOfACase() throws Exception {
    String page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=228&caseId=36001&executionDate=").body();
    String form = page.substring(page.indexOf("value=\"saveCaseInstallation\""));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("method", "saveCaseInstallation");
    fields.put("meterboard", "Tavla 36");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("value=\"Tavla 36\""));

    page = kss.get("/KSS/conMeasInstr?method=dispatch&timestampId=210&caseId=36001&executionDate=").body();
    assertTrue(page, page.contains("Nuvarande ur 36000"));
    form = page.substring(page.indexOf("value=\"saveCaseClockChange\""));
    fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("method", "saveCaseClockChange");
    fields.put("clClockId", "36001");
    page = kss.post("/KSS/conMeasInstr", fields).body();
    assertTrue(page, page.contains("Bytt till ur 36001"));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT METER_BOARD FROM ARENDEADM.CASE_INSTALLATION_INFO WHERE CASE_ID = 36001");
      assertTrue(rs.next());
      assertEquals("Tavla 36", rs.getString(1));
      rs = db.createStatement().executeQuery("SELECT END_CLOCK, NEW_CLOCK_ID FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID = 36001 AND CLOCK_ID = '36000'");
      assertTrue(rs.next());
      assertEquals("Y", rs.getString(1));
      assertEquals("36001", rs.getString(2));
    }
  }
}
