package com.lannezo.wms.integration.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The errand client (ProcessIntegrationsSOAPBindingImpl.main) sends its errand twice to the host's
 * processIntegrations service: the first makes (or finds) the active case of type 231 on the delivery
 * site, the second is appended to that same case.
 */
public class ProcessIntegrationsHostIT {

  /**
   * The installation of the client's errand. The stored case must carry it as INSTALLATION_ID.
   */
  private static final String EAN = "735999102110205675";

  /**
   * Two runs of the client must end in one case: the first run creates it and the second appends
   * to it.
   */
  @Test
  public void errandBecomesACaseAndIsAppendedToIt() throws Exception {
    // The client reads this property for the service address. It must be set before runClient.
    System.setProperty("wms.processIntegrations.url", FocusHost.base() + "/services/processIntegrations");
    String first = runClient();
    String second = runClient();
    assertTrue(first, first.startsWith("Skapade "));
    // Both runs print the same "Skapade <id>" line, so the second errand did not make a new case.
    assertEquals("the second errand goes to the active case", first, second);
    try (Connection db = FocusHost.database()) {
      PreparedStatement query = db.prepareStatement("SELECT CASE_TYPE_ID, INSTALLATION_ID, STATUS_ID, CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = ?");
      // The case id follows the "Skapade " prefix. trim drops the line break that the client
      // printed.
      query.setLong(1, Long.parseLong(first.substring("Skapade ".length()).trim()));
      ResultSet row = query.executeQuery();
      assertTrue("the case is stored", row.next());
      assertEquals(231, row.getInt(1));
      assertEquals(EAN, row.getString(2));
      String info = row.getString(4);
      // indexOf and lastIndexOf differ only when the text occurs at least twice, once per errand.
      // If the text is absent, both are -1 and the check fails.
      assertTrue(info, info.indexOf("Missing 31 value(s)") != info.lastIndexOf("Missing 31 value(s)"));
      // Statuses 3 and 4 are left out of the count, so only cases counted as active remain.
      PreparedStatement active = db.prepareStatement("SELECT COUNT(*) FROM ARENDEADM.CASE_INFO WHERE CASE_TYPE_ID = 231 AND INSTALLATION_ID = ? AND STATUS_ID NOT IN (3, 4)");
      active.setString(1, EAN);
      ResultSet count = active.executeQuery();
      count.next();
      assertEquals("one active case of the type on the site", 1, count.getInt(1));
    }
  }

  /**
   * Captures what the client prints. System.out is restored in the finally even when main throws.
   */
  private static String runClient() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // With autoflush on, printed text reaches the buffer without a flush. Both sides use UTF-8, so
    // Swedish text survives.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      ProcessIntegrationsSOAPBindingImpl.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }
}
