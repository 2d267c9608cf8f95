/*
 * Integration tests for the meter and clock registers, run through one signed-in client. At
 * sign-in the rows the tests create are deleted, so each run can insert them again. Forms are cut
 * from the pages and posted back with changed fields. The value and clockValue helpers bind NO or
 * CLOCK as their single parameter, so every query they run must hold exactly one placeholder.
 */
package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The meter and clock registers of part K2 (equipment) through the started host: a meter is
 * searched, listed as an Excel file and shown, a new one registered with a make chosen from the make
 * search (refused without its number), changed and removed; an active meter is not removed; meters are
 * mass-registered from a number ending in 1. A clock
 * likewise, with its make found in the make search and taken by registration code.
 */
public class MeterRegisterHostIT {

  /**
   * Meter number that registersChangesAndRemovesAMeter creates, changes and deletes.
   */
  private static final String NO = "K2-23001";

  /**
   * Clock id that registersChangesAndRemovesAClock creates and deletes.
   */
  private static final String CLOCK = "K2-U23010";

  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/equipment?method=searchMeter&showpage=true", "kss", "kss");
    // Deletes NO, the mass-registered K2-M1 and K2-M2, and CLOCK, so the inserts below do not meet
    // existing rows.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement("DELETE FROM ANLADM.INFO_METER WHERE METERNO = ?");
        PreparedStatement clock = conn.prepareStatement("DELETE FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?")) {
      for (String no : new String[] {NO, "K2-M1", "K2-M2"}) {
        pst.setString(1, no);
        pst.executeUpdate();
      }
      clock.setString(1, CLOCK);
      clock.executeUpdate();
    }
  }

  private static Map<String, String> form(String html) {
    // Meter pages are read through their saveMeter form by default.
    return form(html, "saveMeter");
  }

  private static Map<String, String> form(String html, String method) {
    // There is no check here. If the method value is missing, at is -1 and substring throws
    // StringIndexOutOfBoundsException.
    int at = html.indexOf("value=\"" + method + "\"");
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  @Test
  public void registersChangesAndRemovesAMeter() throws Exception {
    String list = kss.get("/KSS/equipment?method=searchMeter&MMeterNo=K2-2503").body();
    assertTrue(list.contains("viewMeter&amp;MMeterNo=K2-2503"));
    // The export form comes from the search list. Only the response's Content-Type is checked, not
    // the file.
    HttpResponse<String> excel = kss.post("/KSS/equipment", form(list, "exportMetersToExcel"));
    assertEquals("application/vnd.ms-excel", excel.headers().firstValue("Content-Type").orElse(""));
    Map<String, String> active = form(kss.get("/KSS/equipment?method=viewMeter&MMeterNo=K2-2503").body());
    assertEquals("Active", active.get("MStatus"));
    // Deleting a meter with status Active is refused with a message.
    assertTrue(kss.post("/KSS/equipment?method=deleteMeter", active).body().contains("En aktiv mätare kan ej tas bort!"));
    // The "? IS NOT NULL" only uses up the bound parameter, so this counts K2-2503 and not NO.
    assertEquals("1", value("SELECT COUNT(*) FROM ANLADM.INFO_METER WHERE METERNO = 'K2-2503' AND ? IS NOT NULL"));

    // A fresh session clears the search above before a new meter is entered.
    kss.get("/KSS/equipment?method=dispatch&dispatchPage=meter&newSession=true");
    assertTrue(kss.get("/KSS/equipment?method=searchMeterManuf&mmTypeName=1-fas").body().contains("addMeterManufToMeter&amp;mmManufId=2001"));
    String page = kss.get("/KSS/equipment?method=addMeterManufToMeter&mmManufId=2001").body();
    assertTrue(page.contains("Elmätare 1-fas"));
    Map<String, String> fields = form(page);
    assertEquals("2001", fields.get("MManufId"));
    fields.put("MFunctionId", "2001");
    fields.put("MFactoryId", "123");
    fields.put("MManufactureDate", "2024");
    fields.put("MCapacity", "6");
    fields.put("MCapacityDecimal", "0");
    // The save is refused while MMeterNo is missing; the same map is posted again once it is set.
    assertTrue(kss.post("/KSS/equipment", fields).body().contains("Mätarnr måste anges"));
    fields.put("MMeterNo", NO);
    // A successful save returns the meter page, whose form shows the new meter as Stock.
    fields = form(kss.post("/KSS/equipment", fields).body());
    assertEquals("Stock", fields.get("MStatus"));
    // Manufacturer, function, factory id and status are joined with spaces, so one string checks
    // all four columns.
    assertEquals("2001 2001 123 Stock", value("SELECT MANUF_ID || ' ' || FUNCTION_ID || ' ' || FACTORY_ID || ' ' || STATUS FROM ANLADM.INFO_METER WHERE METERNO = ?"));

    fields.put("MFactoryId", "456");
    assertEquals("456", form(kss.post("/KSS/equipment", fields).body()).get("MFactoryId"));
    assertEquals("456", value("SELECT FACTORY_ID FROM ANLADM.INFO_METER WHERE METERNO = ?"));

    // This delete goes through because the meter is Stock, not Active.
    kss.post("/KSS/equipment?method=deleteMeter", fields);
    assertEquals("0", value("SELECT COUNT(*) FROM ANLADM.INFO_METER WHERE METERNO = ?"));
  }

  @Test
  public void massRegistersMetersFromNumberOne() throws Exception {
    kss.get("/KSS/equipment?method=dispatch&dispatchPage=meter&newSession=true");
    Map<String, String> fields = form(kss.get("/KSS/equipment?method=addMeterManufToMeter&mmManufId=2001").body());
    fields.put("MFunctionId", "2001");
    fields.put("MMeterNo", "K2-M1");
    fields.put("MFactoryId", "F1");
    // Two entries from K2-M1 and F1 give K2-M1 F1 and K2-M2 F2: the trailing number of both the
    // meter number and the factory id goes up by one.
    fields.put("multipleEntries", "2");
    kss.post("/KSS/equipment", fields);
    // LISTAGG ordered by meter number makes the result one fixed string. "? IS NOT NULL" again
    // only uses up the parameter.
    assertEquals("K2-M1 F1,K2-M2 F2", value("SELECT LISTAGG(METERNO || ' ' || FACTORY_ID, ',') WITHIN GROUP (ORDER BY METERNO) FROM ANLADM.INFO_METER WHERE METERNO LIKE 'K2-M_' AND ? IS NOT NULL"));
  }

  @Test
  public void registersChangesAndRemovesAClock() throws Exception {
    // The clock form is taken from the empty clock page, before the make is chosen.
    Map<String, String> fields = form(kss.get("/KSS/equipment?method=dispatch&dispatchPage=clockForm&newSession=true").body(), "saveClock");
    assertTrue(kss.get("/KSS/equipment?method=searchClockManuf&cmTypeName=Kopplingsur").body().contains("addCManufToClock&amp;cmManufId=23001"));
    fields.put("cmManufId", "23001");
    // Posting the form with cmManufId returns the clock page with the make filled in, as
    // clManufId.
    String page = kss.post("/KSS/equipment?method=addCManufToClock", fields).body();
    assertTrue(page.contains("K2U Kopplingsur"));
    fields = form(page, "saveClock");
    assertEquals("23001", fields.get("clManufId"));
    fields.put("clStatus", "Lager");
    fields.put("clFactoryId", "9");
    // Without clClockId the save is refused; the id is set and the form posted again.
    assertTrue(kss.post("/KSS/equipment", fields).body().contains("Ur-id måste anges"));
    fields.put("clClockId", CLOCK);
    kss.post("/KSS/equipment", fields);
    assertEquals("23001 9 Lager", clockValue("SELECT MANUF_ID || ' ' || FACTORY_ID || ' ' || STATUS FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?"));

    assertTrue(kss.get("/KSS/equipment?method=searchClock&clClockId=" + CLOCK).body().contains("viewClock&amp;clClockId=" + CLOCK));
    fields = form(kss.get("/KSS/equipment?method=viewClock&clClockId=" + CLOCK).body(), "saveClock");
    // The clock is reread from its view page, so the change is posted on top of its saved fields.
    fields.put("clControl", "Kontrollerad");
    kss.post("/KSS/equipment", fields);
    assertEquals("Kontrollerad", clockValue("SELECT CONTROL FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?"));
    kss.post("/KSS/equipment?method=deleteClock", fields);
    assertEquals("0", clockValue("SELECT COUNT(*) FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?"));
  }

  private static String clockValue(String sql) throws Exception {
    // Binds CLOCK as the only parameter and returns the first column of the first row, or null if
    // there is none.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, CLOCK);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static String value(String sql) throws Exception {
    // Same as clockValue, but binds NO.
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, NO);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
