package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The installation wizard of part K2 through the started host: a new installation gets its
 * customer and invoice address (chosen among the customer's addresses), a tariff from the list of
 * available tariffs and its fuse, and is stored with its contract; it is then changed (fuse, and
 * invoice address stored at once). A new installation without servis is refused. A new installation without
 * an id gets an 18-digit EAN id: the company prefix of the setting EAN.perferdGSRNCompanyId (735999000), the
 * installation part from the stand-in of ANLADM.INST.GET_EAN_INST_ID.
 */
public class InstallationWizardHostIT {

  private static final String ID = "23010";

  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/installation?method=dispatch&dispatchPage=installation", "kss", "kss");
    // Deletes every row keyed by ID so each run creates the installation anew.
    try (Connection conn = FocusHost.database()) {
      for (String table : new String[] {"INFO_INSTALLATION", "INFO_INST_CONTRACT", "INFO_INST_CUSTOMER", "INFO_INST_TARIFF",
          "INSTALLATION_MISC_PARAM"}) {
        try (PreparedStatement pst = conn.prepareStatement("DELETE FROM ANLADM." + table + " WHERE INSTALLATION_ID = ?")) {
          pst.setString(1, ID);
          pst.executeUpdate();
        }
      }
    }
  }

  /**
   * Fields of the form holding the given method value, from the last <form before it to the first
   * </form> after it. If the value is absent, at is -1 and substring throws.
   */
  private static Map<String, String> form(String html, String method) {
    int at = html.indexOf("value=\"" + method + "\"");
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  /** The wizard's customer step: the customer's addresses, then back with the one of the given sequence. */
  private static String chooseInvoiceAddress(Map<String, String> fields, String seq) throws Exception {
    fields.put("method", "installationCallback");
    fields.put("getInvoiceAdresses", "1");
    String addresses = kss.post("/KSS/installation", fields).body();
    assertTrue(addresses.contains("Vallgatan 7") && addresses.contains("Box 23"));
    // The link carries more parameters after icAddressSeq, so the pattern takes the whole href up
    // to its closing quote.
    Matcher link = Pattern.compile("href=\"(installation\\?method=installationCallback&changeInvoiceAddress=1&icAddressSeq=" + seq
        + "&[^\"]*)\"").matcher(addresses);
    assertTrue(link.find());
    return kss.get("/KSS/" + link.group(1)).body();
  }

  @Test
  public void createsAndChangesAnInstallation() throws Exception {
    Map<String, String> fields = form(kss.get("/KSS/installation?method=dispatch&dispatchPage=installation").body(), "saveInstallation");
    fields.put("INetwork", "E");
    fields.put("IStreet", "Nyvägen");
    fields.put("IStreetNo", "3");
    fields.put("CCustomerId", "23001");
    Map<String, String> chosen = form(chooseInvoiceAddress(fields, "2"), "saveInstallation");
    assertEquals("Nyvägen", chosen.get("IStreet"));
    assertEquals("23001", chosen.get("CCustomerId"));
    assertEquals("2", chosen.get("icAddressSeq"));

    assertTrue(kss.get("/KSS/installation?method=searchAvailableTariff&fuse=20").body().contains("<td>23001</td><td>E20</td>"));
    chosen.put("IInstallationId", ID);
    chosen.put("IMeterboard", "A1");
    chosen.put("IFuse", "20");
    chosen.put("itTariffId", "23001");
    // Without IServisNo the save is refused and nothing is stored, so the lookup below finds no
    // row and gives null.
    assertTrue(kss.post("/KSS/installation", chosen).body().contains("Servis är obligatorisk vid nyanslutning"));
    assertEquals(null, value("SELECT FUSE FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?"));

    chosen.put("IServisNo", "S23010");
    Map<String, String> saved = form(kss.post("/KSS/installation", chosen).body(), "saveInstallation");
    assertEquals(ID, saved.get("IInstallationId"));
    assertEquals("23001", saved.get("CCustomerId"));
    assertEquals("20 S23010 A1", value("SELECT FUSE || ' ' || SERVISNO || ' ' || METER_BOARD FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?"));
    assertEquals("23001 23001 2 Inkoppling", value("SELECT CUSTOMER_ID || ' ' || PRODUCT_ID || ' ' || ADDRESS_SEQ || ' ' || STATUS"
        + " FROM ANLADM.INFO_INST_CONTRACT WHERE INSTALLATION_ID = ?"));
    assertEquals("23001", value("SELECT TARIFF_ID FROM ANLADM.INFO_INST_TARIFF WHERE INSTALLATION_ID = ?"));

    saved.put("IFuse", "25");
    assertEquals("25", form(kss.post("/KSS/installation", saved).body(), "saveInstallation").get("IFuse"));
    assertEquals("25", value("SELECT FUSE FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?"));

    // Reopens the stored installation in a new session and picks address 1. The checks below show
    // both contract and customer take it without a further save.
    String changed = chooseInvoiceAddress(form(kss.get("/KSS/installation?method=installationCallback&getInstallation=1&newSession=1"
        + "&IInstallationId=" + ID).body(), "saveInstallation"), "1");
    assertEquals("1", form(changed, "saveInstallation").get("icAddressSeq"));
    assertEquals("1", value("SELECT ADDRESS_SEQ FROM ANLADM.INFO_INST_CONTRACT WHERE INSTALLATION_ID = ?"));
    assertEquals("1", value("SELECT ADDRESS_SEQ FROM ANLADM.INFO_INST_CUSTOMER WHERE INSTALLATION_ID = ?"));
    assertFalse(changed.contains("Ett fel uppstod"));
  }

  @Test
  public void createsAnInstallationWithoutAnId() throws Exception {
    // Removes installations generated by earlier runs. Generated ids all start with the company
    // prefix, so LIKE catches them.
    try (Connection conn = FocusHost.database()) {
      for (String table : new String[] {"INFO_INSTALLATION", "INFO_INST_CONTRACT", "INFO_INST_CUSTOMER", "INFO_INST_TARIFF",
          "INSTALLATION_MISC_PARAM"}) {
        conn.createStatement().executeUpdate("DELETE FROM ANLADM." + table + " WHERE INSTALLATION_ID LIKE '735999000%'");
      }
    }
    Map<String, String> fields = form(kss.get("/KSS/installation?method=dispatch&dispatchPage=installation").body(), "saveInstallation");
    fields.put("INetwork", "E");
    fields.put("IStreet", "Eanvägen");
    fields.put("IStreetNo", "9");
    fields.put("CCustomerId", "23001");
    Map<String, String> chosen = form(chooseInvoiceAddress(fields, "2"), "saveInstallation");
    // An empty id makes the host generate the 18-digit one.
    chosen.put("IInstallationId", "");
    chosen.put("IMeterboard", "B2");
    chosen.put("IFuse", "20");
    chosen.put("itTariffId", "23001");
    chosen.put("IServisNo", "S52001");
    String page = kss.post("/KSS/installation", chosen).body();
    String id = form(page, "saveInstallation").get("IInstallationId");
    assertTrue(page, id.matches("735999000\\d{9}"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT STREET || ' ' || EAN_INSTALLATION_ID FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ?")) {
      pst.setString(1, id);
      ResultSet rs = pst.executeQuery();
      assertTrue(rs.next());
      // EAN_INSTALLATION_ID holds only the installation part, the id without its 9-digit prefix.
      // For example, 735999000123456789 gives 123456789.
      assertEquals("Eanvägen " + id.substring(9), rs.getString(1));
    }
  }

  /**
   * First column of the first row, with the one placeholder bound to ID; null when no row matches.
   */
  private static String value(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, ID);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
