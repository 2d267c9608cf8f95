/*
 * Drives the equipment servlet over HTTP through one signed-in client and checks each result
 * directly in the ANLADM tables. The class setup first removes the rows a previous run leaves
 * behind, so both tests start from the same state. The first test steps through the terminal form
 * as a browser session would: it opens an empty form, picks a make, adds an installation, has a
 * non-numeric number refused, saves, reopens the terminal and ends it. Between posts, form
 * re-reads the save form from the returned page, so each later post carries every field the server
 * put into it.
 */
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
 * Part K2, terminals in the equipment register through the started host (FocusHost), signed in as the KSS
 * try-out user: the search finds the stock terminal 52001; a new terminal 52002 (a terminal number that is not
 * digits is refused) gets its make and an input for the measurand of installation 52001, is stored active with
 * the input and the installation's terminal, and is ended again (status Lager, input ended); terminals 1 and 2
 * are mass-registered from terminal 1.
 */
public class TerminalRegisterHostIT {

  /**
   * Shared by both tests. It holds the session cookie from the sign-in in setup, so every request
   * runs as the kss user.
   */
  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/equipment?method=searchTerminal&showpage=true", "kss", "kss");
    try (Connection db = FocusHost.database()) {
      // Clears what the first test leaves for 52002: its input rows, the terminal itself and the
      // installation's link to it. The next save can then create 52002 again, and the null check
      // on a refused save holds.
      db.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = '52002'");
      db.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = '52002'");
      db.createStatement().executeUpdate("UPDATE ANLADM.INFO_INSTALLATION SET TERMINAL_ID = NULL WHERE TERMINAL_ID = '52002'");
      // Removes the mass-registered terminals 1 and 2, so the LISTAGG check sees only the rows
      // this run inserts.
      db.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID IN ('1', '2')");
    }
  }

  /**
   * Finds the marker of the save button, walks back to the nearest "<form" before it and forward
   * to the first "</form>" after it, then parses only that slice. If the marker is missing, the
   * assertion fails and shows the whole page.
   */
  private static Map<String, String> form(String html) {
    int at = html.indexOf("value=\"saveTerminal\"");
    assertTrue(html, at > 0);
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  /**
   * Opens a connection for each call and returns the first column of the first row, or null when
   * there is no row. A null result therefore means the row does not exist.
   */
  private static String value(String sql) throws Exception {
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void registersAndEndsATerminal() throws Exception {
    // A search on stock status must list 52001 together with its telephone number.
    String page = kss.get("/KSS/equipment?method=searchTerminal&TStatus=Lager").body();
    assertTrue(page, page.contains("TTerminalId=52001") && page.contains("070-5200100"));

    // newSession=true starts the terminal form empty, so state from earlier requests in the shared
    // session does not carry over.
    kss.get("/KSS/equipment?method=dispatch&dispatchPage=terminal&newSession=true");
    page = kss.get("/KSS/equipment?method=addTerminalManufToTerminal&TManufId=52001").body();
    assertTrue(page, page.contains("Insamlare 8"));
    // This post adds installation 52001 on network E to the terminal being edited. The map is then
    // replaced by the returned form, so the following posts carry the server's fields, including
    // input row 0.
    Map<String, String> fields = new java.util.HashMap<String, String>();
    fields.put("method", "addInstallationToTerminal");
    fields.put("IInstallationId", "52001");
    fields.put("INetwork", "E");
    fields = form(kss.post("/KSS/equipment", fields).body());
    assertEquals("52001", fields.get("tiInstallationId0"));
    fields.put("TTelephoneNo", "070-5200200");
    fields.put("tiInputNo0", "1");
    fields.put("tiStartDate0", "2026-12-01");
    // "T52002" contains a letter. The post must return the digits-only message, and no row may be
    // stored.
    fields.put("TTerminalId", "T52002");
    assertTrue(kss.post("/KSS/equipment", fields).body().contains("Terminalnr får bara innehålla siffror"));
    assertEquals(null, value("SELECT STATUS FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = '52002'"));

    fields.put("TTerminalId", "52002");
    page = kss.post("/KSS/equipment", fields).body();
    assertTrue(page, page.contains("Terminal 52002"));
    // Checks status, make and telephone number in one concatenated value: "Aktiv 52001
    // 070-5200200".
    assertEquals("Aktiv 52001 070-5200200", value("SELECT STATUS || ' ' || MANUF_ID || ' ' || TELEPHONENO FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = '52002'"));
    // Only the open input row (END_DATE IS NULL) counts; it holds installation 52001 and measurand
    // 52001.
    assertEquals("52001 52001", value("SELECT INSTALLATION_ID || ' ' || MEASURAND_ID FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = '52002' AND END_DATE IS NULL"));
    assertEquals("52002", value("SELECT TERMINAL_ID FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = '52001'"));

    // Reopening 52002 in a new session loads it into the session. The removeTerminal post below
    // sends only the method, so it acts on the terminal loaded here.
    page = kss.get("/KSS/equipment?method=viewTerminal&newSession=true&TTerminalId=52002").body();
    assertEquals("2026-12-01", form(page).get("tiStartDate0"));
    fields = new java.util.HashMap<String, String>();
    fields.put("method", "removeTerminal");
    kss.post("/KSS/equipment", fields);
    assertEquals("Lager", value("SELECT STATUS FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = '52002'"));
    // After the end, exactly one input row of 52002 has an end date.
    assertEquals("1", value("SELECT COUNT(*) FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = '52002' AND END_DATE IS NOT NULL"));
  }

  @Test
  public void massRegistersTerminalsFromNumberOne() throws Exception {
    // An empty form is opened before the make is chosen, as in the first test.
    kss.get("/KSS/equipment?method=dispatch&dispatchPage=terminal&newSession=true");
    Map<String, String> fields = form(kss.get("/KSS/equipment?method=addTerminalManufToTerminal&TManufId=52001").body());
    fields.put("TTerminalId", "1");
    fields.put("TFactoryId", "F1");
    // Two entries starting at terminal 1 with factory id F1: the check expects "1 F1,2 F2", so
    // both the terminal number and the number at the end of the factory id go up by one for each
    // entry.
    fields.put("multipleEntries", "2");
    kss.post("/KSS/equipment", fields);
    assertEquals("1 F1,2 F2", value("SELECT LISTAGG(TERMINAL_ID || ' ' || FACTORY_ID, ',') WITHIN GROUP (ORDER BY TERMINAL_ID) FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID IN ('1', '2')"));
  }
}
