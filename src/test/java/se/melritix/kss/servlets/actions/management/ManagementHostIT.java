package se.melritix.kss.servlets.actions.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The administration of KSS (part K3) through the started host, as the user kss: a register
 * (country codes), the required timestamps, the timestamp comments and case names, and the open
 * sessions page.
 */
public class ManagementHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/management?method=dispatch&dispatchPage=registers", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Registervård"));
  }

  /** The readings for which timestamps of case type 36 are required, and those for termination. */
  @Test
  public void requiredTimestampsAreStoredPerCaseType() throws Exception {
    // Other parts give case type 36 timestamps too, so 3002 need not be the second row.
    assertTrue(java.util.regex.Pattern.compile("name=\"timestampId\\d+\" value=\"3002\"")
        .matcher(get("/KSS/requiredTimestamp?method=viewRequiredTimestamp").body()).find());
    post("/KSS/requiredTimestamp", fields("method", "saveRequiredTimestamp", "caseTypeId", "36", "listSize", "2",
        "timestampId0", "3001", "timestampId1", "3002", "yearMeterReading0", "Y", "controlMeterReading1", "Y"));
    assertEquals("YN", flags("SELECT YEAR_METER_READING, CONTROL_METER_READING FROM ARENDEADM.REQUIRED_TIMESTAMP WHERE CASE_TYPE_ID = 36 AND TIMESTAMP_ID = 3001"));
    assertEquals("NY", flags("SELECT YEAR_METER_READING, CONTROL_METER_READING FROM ARENDEADM.REQUIRED_TIMESTAMP WHERE CASE_TYPE_ID = 36 AND TIMESTAMP_ID = 3002"));

    post("/KSS/reqTimestampForTermination", fields("method", "saveReqTimestampForTermination", "caseTypeId", "3000", "listSize", "2",
        "timestampId0", "3001", "timestampId1", "3003", "moveMeterReading1", "Y"));
    assertEquals("NN", flags("SELECT MOVE_METER_READING, YEAR_METER_READING FROM ARENDEADM.REQ_TIMESTAMP_FOR_TERMINATION WHERE CASE_TYPE_ID = 3000 AND TIMESTAMP_ID = 3001"));
    assertEquals("YN", flags("SELECT MOVE_METER_READING, YEAR_METER_READING FROM ARENDEADM.REQ_TIMESTAMP_FOR_TERMINATION WHERE CASE_TYPE_ID = 3000 AND TIMESTAMP_ID = 3003"));
  }

  /** Two timestamp comments are made and one is chosen for a timestamp of case type 36; a case name needs its name. */
  @Test
  public void timestampCommentsAndCaseNamesAreKept() throws Exception {
    String stamp = String.valueOf(System.currentTimeMillis());
    post("/KSS/timestampComment", fields("method", "saveTimestampComment", "createNew", "true", "timestampComment", "Kunden ej hemma " + stamp));
    String page = post("/KSS/timestampComment", fields("method", "saveTimestampComment", "createNew", "true", "timestampComment", "Mätare saknas " + stamp)).body();
    assertTrue(page.contains("Kunden ej hemma " + stamp) && page.contains("Mätare saknas " + stamp));
    String id = single("SELECT TIMESTAMP_COMMENT_ID FROM ARENDEADM.TIMESTAMP_COMMENT WHERE TIMESTAMP_COMMENT = ?", "Mätare saknas " + stamp);

    post("/KSS/caseTimestampComment", fields("method", "saveCaseTimestampComment", "caseTypeId", "36", "caseTimestampListsize", "1",
        "timestampId0", "3001", "selectgroup20", id));
    assertEquals("3001", single("SELECT TIMESTAMP_ID FROM ARENDEADM.CASE_TIMESTAMP_COMMENT WHERE CASE_TYPE_ID = 36 AND TIMESTAMP_COMMENT_ID = ?", id));

    post("/KSS/caseName", fields("method", "saveCaseName", "createNew", "true", "name", "Flytt " + stamp, "caseTypeId", "3000"));
    assertEquals("3000", single("SELECT CASE_TYPE_ID FROM ARENDEADM.CASE_NAME WHERE NAME = ?", "Flytt " + stamp));
    assertTrue(post("/KSS/caseName", fields("method", "saveCaseName", "createNew", "true", "name", "", "caseTypeId", "3000")).body()
        .contains("Ett obligatoriskt fält är inte ifyllt."));
  }

  /** A voltage is added, changed and deleted, one without a name refused; a county is added. */
  @Test
  public void installationRegistersKeepTheirEntries() throws Exception {
    String voltage = String.valueOf(System.currentTimeMillis() % 1000000);
    post("/KSS/management", fields("method", "saveVoltage", "VVoltage", voltage, "VVoltageType", "LSP", "VVoltageName", "Lågspänning"));
    post("/KSS/management", fields("method", "saveVoltage", "VVoltage", voltage, "VVoltageType", "LSP", "VVoltageName", "Lågspänning 400 V"));
    assertEquals("Lågspänning 400 V", single("SELECT VOLTAGE_NAME FROM ANLADM.INFO_VOLTAGE WHERE VOLTAGE = ?", voltage));
    assertTrue(post("/KSS/management", fields("method", "saveVoltage", "VVoltage", voltage + "1", "VVoltageType", "HSP", "VVoltageName", "")).body()
        .contains("Benämning måste anges"));
    post("/KSS/management", fields("method", "deleteVoltage", "VVoltage", voltage));
    assertEquals(null, single("SELECT VOLTAGE_NAME FROM ANLADM.INFO_VOLTAGE WHERE VOLTAGE = ?", voltage));

    String county = String.valueOf(10000 + System.currentTimeMillis() % 90000);
    post("/KSS/management", fields("method", "saveInstallationCounty", "icoCounty", county, "icoCountyName", "Provlän " + county));
    assertEquals("Provlän " + county, single("SELECT COUNTY_NAME FROM ANLADM.INFO_INSTALLATION_COUNTY WHERE COUNTY = ?", county));
  }

  /** The billing customers are searched in the master conversion table and their invoices shown. */
  @Test
  public void theMasterConversionTableFindsACustomerAndItsInvoices() throws Exception {
    assertTrue(post("/KSS/masterConversionTable", fields("method", "searchMasterConversionTable", "ekundnr", "3000001")).body().contains("Anna Andersson"));
    assertTrue(get("/KSS/masterConversionTable?method=searchInvoice&kundnr=3000001").body().contains("F3000002"));
  }

  /** The open sessions page lists this session and shows its user. */
  @Test
  public void theSessionsPageShowsTheOpenSessions() throws Exception {
    String page = get("/KSS/applicationManagement?method=viewsessionmanager&showunknown=Y").body();
    assertTrue(page.contains("name=\"deleteSessionId\""));
    assertTrue(get("/KSS/applicationManagement?method=viewSessionUserInfo&sign=kss").body().contains("kss@localhost"));
  }

  private static String flags(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      ResultSet rs = pst.executeQuery();
      assertTrue(sql, rs.next());
      return rs.getString(1) + rs.getString(2);
    }
  }

  static String single(String sql, String value) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, value);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  static Map<String, String> fields(String... namesAndValues) {
    Map<String, String> map = new LinkedHashMap<String, String>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      map.put(namesAndValues[i], namesAndValues[i + 1]);
    }
    return map;
  }

  private static HttpResponse<String> get(String path) throws Exception {
    return browser.get(path);
  }

  private static HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
    return browser.post(path, fields);
  }
}
