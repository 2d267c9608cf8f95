package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, changing a terminal from a case through the started host (FocusHost) as the KSS try-out user: case 63002
 * on installation 63002, whose terminal 63001 is active with one input, opened from the terminal register
 * (Terminalbyte på ärende) and changed for the stock terminal 63002 (Byt terminal).
 */
public class TerminalChangeFromCaseHostIT {

  /**
   * Returns the first column of the first row, or null when there is no row. The SQL takes no
   * parameters.
   */
  private static String value(String sql) throws Exception {
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void changesTheTerminalOfACaseInstallation() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/equipment?method=searchTerminal&showpage=true", "kss", "kss");
    try (Connection db = FocusHost.database()) {
      // Puts the data back as it was before a change, so the test can run again. Terminal 63002 is
      // in stock with no inputs, 63001 is active from 2024-01-01 with its input open, installation
      // 63002 points at 63001, and stamp 61 of the case is unset.
      for (String sql : new String[] {"DELETE FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = '63002'",
          "UPDATE ANLADM.INFO_TERMINAL_INPUT SET END_DATE = NULL WHERE TERMINAL_ID = '63001'",
          "UPDATE ANLADM.INFO_TERMINAL SET STATUS = CASE TERMINAL_ID WHEN '63001' THEN 'Aktiv' ELSE 'Lager' END, END_DATE = NULL,"
              + " START_DATE = CASE TERMINAL_ID WHEN '63001' THEN DATE '2024-01-01' END WHERE TERMINAL_ID IN ('63001', '63002')",
          "UPDATE ANLADM.INFO_INSTALLATION SET TERMINAL_ID = '63001' WHERE INSTALLATION_ID = '63002'",
          "UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_DATE = NULL, TIMESTAMP_SIGN = NULL WHERE CASE_ID = 63002 AND TIMESTAMP_ID = 61"}) {
        db.createStatement().executeUpdate(sql);
      }
    }
    assertTrue(kss.lastPage.body().contains("Terminalbyte på ärende"));
    String page = kss.get("/KSS/equipment?method=viewTerminal&newSession=true&caseId=63002").body();
    assertTrue(page, page.contains("Terminal 63001") && page.contains("Byt terminal"));
    // The form is the one holding the changeTerminal button, cut as far as the first "</form>"
    // after it.
    int at = page.indexOf("value=\"changeTerminal\"");
    Map<String, String> fields = FocusHost.formFields(page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at)));
    fields.put("newTerminalId", "63002");
    page = kss.post("/KSS/equipment", fields).body();
    assertTrue(page, page.contains("Terminal 63002") && !page.contains("Exception"));

    // LISTAGG is ordered by TERMINAL_ID, so 63001 comes first. "Lager Aktiv" means the old
    // terminal went to stock and the new one became active.
    assertEquals("Lager Aktiv", value("SELECT LISTAGG(STATUS, ' ') WITHIN GROUP (ORDER BY TERMINAL_ID) FROM ANLADM.INFO_TERMINAL"
        + " WHERE TERMINAL_ID IN ('63001', '63002')"));
    // The old input is ended rather than deleted. The new one opens for the same installation and
    // measurand.
    assertEquals("1", value("SELECT COUNT(*) FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = '63001' AND END_DATE IS NOT NULL"));
    assertEquals("63002 63002", value("SELECT INSTALLATION_ID || ' ' || MEASURAND_ID FROM ANLADM.INFO_TERMINAL_INPUT"
        + " WHERE TERMINAL_ID = '63002' AND END_DATE IS NULL"));
    assertEquals("63002", value("SELECT TERMINAL_ID FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = '63002'"));
    // Changing the terminal signs stamp 61 of the case.
    assertEquals("Focus", value("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 63002 AND TIMESTAMP_ID = 61"));
  }
}
