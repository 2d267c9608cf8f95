package se.melritix.kss.servlets.actions.notificationaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Saving the notification address of installation 34000 through the started host as the KSS user
 * kss: refused without a preferred way of contact, then created, then changed; read back from H2.
 */
public class NotificationAddressHostIT {

  /**
   * Inner joins: a row comes back only when the home address ('HA'), the preferred way of contact
   * for role 15 and the E-POST communication all exist, so a partly saved address reads as "".
   */
  private static final String READ = "SELECT a.STREET, a.CO, a.POSTCODE, a.POSTADDRESS, p.COMM_TYPE_ID, m.COMMUNICATION"
      + " FROM ANLADM.INFO_INST_CONTACT i JOIN ANLADM.INFO_ADDRESS a ON a.CONTACT_ID = i.CONTACT_ID AND a.ADDRESS_TYPE = 'HA'"
      + " JOIN ANLADM.INFO_CONTACT_PREF_COMM p ON p.CONTACT_ID = i.CONTACT_ID AND p.ROLE_ID = 15"
      + " JOIN ANLADM.INFO_COMMUNICATION m ON m.CONTACT_ID = i.CONTACT_ID AND m.COMMUNICATION_TYPE = 'E-POST'"
      + " WHERE i.INSTALLATION_ID = '34000' AND i.NETWORK = 'E' AND i.ROLE_ID = '15'";

  @Test
  public void savesAndChangesTheNotificationAddressOfAnInstallation() throws Exception {
    try (Connection db = FocusHost.database()) {
      // Removes the installation's contacts so each run starts with no address, which the first
      // read() check relies on.
      db.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_INST_CONTACT WHERE INSTALLATION_ID = '34000'");
    }
    FocusHost.Client kss = FocusHost.signIn("/KSS/notificationAddress?method=showNotificationAddress&installationId=34000&network=E", "kss", "kss");
    // The fields come from the shown page, so its hidden values are posted back with the typed
    // ones.
    Map<String, String> form = FocusHost.formFields(kss.lastPage.body());
    assertEquals("true", form.get("update"));
    form.put("co", "Förvaltaren");
    form.put("street", "Box 34000");
    form.put("postCode", "21140");
    form.put("postAddress", "Malmö");
    form.put("email", "avi34000@example.se");
    // An empty preferred way of contact must be refused and nothing written, which read()
    // returning "" shows.
    form.put("preferredCommunication", "");
    String refused = kss.post("/KSS/notificationAddress", form).body();
    assertTrue(refused, refused.contains("Önskat kontaktsätt är obligatoriskt"));
    assertEquals("", read());

    form.put("preferredCommunication", "BREV");
    String saved = kss.post("/KSS/notificationAddress", form).body();
    assertTrue(saved, saved.contains("Box 34000") && saved.contains("<option value=\"BREV\" selected>"));
    assertEquals("Box 34000|Förvaltaren|21140|Malmö|BREV|avi34000@example.se|", read());

    // The second save starts from the saved page's fields; co, postcode and post address are left
    // as they were and must come back unchanged.
    form = FocusHost.formFields(saved);
    form.put("street", "Hamngatan 3");
    form.put("email", "ny34000@example.se");
    form.put("preferredCommunication", "E-POST");
    kss.post("/KSS/notificationAddress", form);
    assertEquals("Hamngatan 3|Förvaltaren|21140|Malmö|E-POST|ny34000@example.se|", read());
  }

  /** The saved notification address of installation 34000, its values joined by |; "" when none. */
  private static String read() throws Exception {
    StringBuilder values = new StringBuilder();
    try (Connection db = FocusHost.database(); ResultSet rs = db.createStatement().executeQuery(READ)) {
      while (rs.next()) {
        // Six columns, each followed by '|': one row gives six values and a trailing '|'. More
        // than one matching row would be appended after it, and a NULL column appends "null".
        for (int i = 1; i <= 6; i++) {
          values.append(rs.getString(i)).append('|');
        }
      }
    }
    return values.toString();
  }
}
