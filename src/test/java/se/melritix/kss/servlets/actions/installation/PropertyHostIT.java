/*
 * Signs in once, then clears what earlier runs left: property 23001 with its addresses, and every
 * contact row of property 5002. Each step then goes through the same round trip. form() cuts the
 * save form out of the returned page and reads its fields into a map, the test changes a few
 * fields, and it posts the map back. The next step therefore always starts from the server's own
 * form state, including row indexes and sequence numbers. value() reads stored columns for 23001
 * back from the database, and both tests share the one signed-in client.
 */
package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Properties of part K2 through the started host: searched by block, created with an address
 * (refused without its block), changed with a second address, and that address removed again; the try-out
 * property 5002 gets an owner and a keeper with its company, and the owner is removed again with its role.
 */
public class PropertyHostIT {

  /**
   * Property number that the first test creates; signIn deletes it beforehand and value() binds it
   * as its only SQL parameter.
   */
  private static final String NO = "23001";

  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    // The client keeps the session for both tests; the first argument is the path signed in
    // through, and the others are the user and password.
    kss = FocusHost.signIn("/KSS/property?method=searchProperty", "kss", "kss");
    try (Connection conn = FocusHost.database()) {
      // Address rows go before the property row they belong to, so that 23001 can be created
      // afresh on every run.
      for (String table : new String[] {"INFO_PROPERTY_ADDRESS", "INFO_PROPERTY"}) {
        try (PreparedStatement pst = conn.prepareStatement("DELETE FROM ANLADM." + table + " WHERE PROPERTYNO = ?")) {
          pst.setString(1, NO);
          pst.executeUpdate();
        }
      }
      // Leaves 5002 with no contacts, so the owner and keeper added later are the only rows the
      // role-ordered query returns.
      conn.createStatement().executeUpdate("DELETE FROM ANLADM.INFO_PROPERTY_CONTACT WHERE PROPERTYNO = '5002'");
    }
  }

  /**
   * Finds the hidden saveProperty value, then takes the last "<form" before it and the first
   * "</form>" after it, so only that form's fields are read. A page without saveProperty gives -1,
   * and substring then throws.
   */
  private static Map<String, String> form(String html) {
    int at = html.indexOf("value=\"saveProperty\"");
    return FocusHost.formFields(html.substring(html.lastIndexOf("<form", at), html.indexOf("</form>", at)));
  }

  @Test
  public void searchesCreatesAndChangesAProperty() throws Exception {
    // The block search lists both seeded properties of block Ekoxen.
    String found = kss.get("/KSS/installation?method=searchPropertyCallback&IBlock=Ekoxen").body();
    assertTrue(found.contains("propertyNo=5001") && found.contains("propertyNo=5002"));

    // A blank property form; posting it with method addAddress returns the same form with an empty
    // address row 0.
    Map<String, String> fields = form(kss.get("/KSS/property?method=getProperty").body());
    fields.put("PPropertyNo", NO);
    fields.put("ICounty", "24");
    fields.put("IMunicipality", "80");
    fields.put("PInformation", "Ny fastighet");
    fields.put("method", "addAddress");
    fields = form(kss.post("/KSS/property", fields).body());
    fields.put("streetAddress0", "Lärkvägen");
    fields.put("streetNoAddress0", "5");
    fields.put("postCodeAddress0", "90327");
    // The block is missing, so the page shows the block-required message and value() finds no row,
    // which gives null.
    assertTrue(kss.post("/KSS/property", fields).body().contains("Kvarter måste anges"));
    assertEquals(null, value("SELECT BLOCK FROM ANLADM.INFO_PROPERTY WHERE PROPERTYNO = ?"));

    // The same map is posted again with block and plot added; the returned form numbers address
    // row 0 with sequence 1.
    fields.put("PBlock", "Lärkan");
    fields.put("PPlot", "4");
    fields = form(kss.post("/KSS/property", fields).body());
    assertEquals("1", fields.get("addressSeqAddress0"));
    assertEquals("Lärkan 4 Ny fastighet", value("SELECT BLOCK || ' ' || PLOT || ' ' || INFORMATION FROM ANLADM.INFO_PROPERTY WHERE PROPERTYNO = ?"));
    assertEquals("Lärkvägen 5", value("SELECT STREET || ' ' || STREETNO FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ?"));

    // Reloads 23001, changes row 0's street number and adds a row; the final post saves both,
    // giving two addresses and "Lärkvägen 7" at sequence 1.
    fields = form(kss.get("/KSS/property?method=getProperty&propertyNo=" + NO).body());
    fields.put("streetNoAddress0", "7");
    fields.put("method", "addAddress");
    fields = form(kss.post("/KSS/property", fields).body());
    fields.put("streetAddress1", "Sparvvägen");
    fields.put("streetNoAddress1", "1");
    String page = kss.post("/KSS/property", fields).body();
    assertEquals("2", value("SELECT COUNT(*) FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ?"));
    assertEquals("Lärkvägen 7", value("SELECT STREET || ' ' || STREETNO FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ? AND ADDRESS_SEQ = 1"));

    // The page carries a delete link for sequence 2; following it leaves one address.
    assertTrue(page.contains("property?method=deleteAddress&noOfAdr=1&propertyNo=" + NO + "&addressSeq=2"));
    kss.get("/KSS/property?method=deleteAddress&noOfAdr=1&propertyNo=" + NO + "&addressSeq=2");
    assertEquals("1", value("SELECT COUNT(*) FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ?"));
  }

  @Test
  public void addsAndRemovesOwnersAndKeepers() throws Exception {
    // addOwner and addKeeper each return the form with a new row 0 to fill; the last post, with
    // method saveProperty, stores owner, keeper and the keeper's company together.
    Map<String, String> fields = form(kss.get("/KSS/property?method=getProperty&propertyNo=5002").body());
    fields.put("method", "addOwner");
    fields = form(kss.post("/KSS/property", fields).body());
    fields.put("firstNameOwner0", "Olle");
    fields.put("lastNameOwner0", "Ägaresson");
    fields.put("streetOwner0", "Ägarvägen 1");
    fields.put("postCodeOwner0", "12345");
    fields.put("phoneOwner0", "08-123456");
    fields.put("method", "addKeeper");
    fields = form(kss.post("/KSS/property", fields).body());
    fields.put("firstNameKeeper0", "Kim");
    fields.put("lastNameKeeper0", "Förvaltare");
    fields.put("streetKeeper0", "Kontorsgatan 2");
    fields.put("postCodeKeeper0", "12345");
    fields.put("method", "saveProperty");
    fields.put("lastNameKeeperCompany0", "Fastighets AB");
    fields = form(kss.post("/KSS/property", fields).body());
    assertEquals("Ägaresson", fields.get("lastNameOwner0"));
    assertEquals("Fastighets AB", fields.get("lastNameKeeperCompany0"));
    try (Connection conn = FocusHost.database()) {
      // Ordered by ROLE_ID, the owner's row comes first and the keeper's second.
      ResultSet rs = conn.createStatement().executeQuery("SELECT c.LASTNAME FROM ANLADM.INFO_PROPERTY_CONTACT p, ANLADM.INFO_CONTACT c"
          + " WHERE p.PROPERTYNO = '5002' AND c.CONTACT_ID = p.CONTACT_ID ORDER BY p.ROLE_ID");
      assertTrue(rs.next());
      assertEquals("Ägaresson", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("Förvaltare", rs.getString(1));
    }
    // Uses the contact id that the saved form reports for owner row 0; afterwards only the ROLE_ID
    // 8 row remains for 5002, and that contact has no role 6 left.
    kss.get("/KSS/property?method=deleteOwner&noOfOwn=0&propertyNo=5002&contactId=" + fields.get("contactIdOwner0") + "&roleId=6");
    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ROLE_ID FROM ANLADM.INFO_PROPERTY_CONTACT WHERE PROPERTYNO = '5002'");
      assertTrue(rs.next());
      assertEquals("8", rs.getString(1));
      assertTrue(!rs.next());
      rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ANLADM.INFO_CONTACT_ROLE WHERE ROLE_ID = 6 AND CONTACT_ID = " + fields.get("contactIdOwner0"));
      assertTrue(rs.next());
      assertEquals(0, rs.getInt(1));
    }
  }

  /**
   * Opens its own connection and binds NO to the statement's single placeholder, so every query
   * passed in must have exactly one "?". Returns the first column of the first row, or null when
   * no row matches.
   */
  private static String value(String sql) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setString(1, NO);
      ResultSet rs = pst.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
