package com.lannezo.wms.integration.messagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The message handler's screens of part W2 through the started host, signed in as kss: the message
 * log finds the two logged work orders of batch 7001, shows one and resends it (the file endpoint
 * AMM_FILE_W2 logs the sent message again); the dequeuers are started and stopped, and a file put on
 * the file endpoint MANUAL_CH5 is read and logged once.
 */
public class MessageHandlerHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/messageLog?method=dispatch&dispatchPage=message_log", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Meddelandelogg"));
  }

  @Test
  public void findsShowsAndResendsALoggedMessage() throws Exception {
    String hits = browser.get("/KSS/messageLog?method=searchMessageLog&batchId=7001").body();
    assertTrue(hits.contains("W2-MSG-7001"));
    assertTrue(hits.contains("W2-MSG-7002"));
    assertEquals("<WorkOrder><InstallationId>7000001</InstallationId></WorkOrder>",
        browser.get("/KSS/messageLog?method=loadMessage&logId=7001").body().trim());

    int before = timesLogged("W2-MSG-7001");
    assertTrue(browser.get("/KSS/messageLog?method=resendMessage&logId=7001").body().contains("Meddelandelogg"));
    assertEquals(before + 1, timesLogged("W2-MSG-7001"));
  }

  @Test
  public void startsAndStopsTheDequeuers() throws Exception {
    assertTrue(browser.get("/KSS/endpointAdministration?method=startAllDequeuers").body().contains("Köläsarna är startade."));
    assertTrue(browser.get("/KSS/endpointAdministration?method=stopAllDequeuers").body().contains("Köläsarna är stoppade."));
  }

  @Test
  public void aFileOnAFileEndpointIsReadOnceWithoutBackup() throws Exception {
    // the file endpoint MANUAL_CH5 has an incoming event and logs; incoming files are not backed up
    int before = timesLoggedIn("MANUAL_CH5");
    File file = new File("target/wms/messages/in/MANUAL_CH5/CH5WO_report.xml");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), "<WorkOrder><TaskId>43101</TaskId></WorkOrder>".getBytes(StandardCharsets.UTF_8));
    file.setLastModified(System.currentTimeMillis() - 10000);
    assertTrue(browser.get("/KSS/endpointAdministration?method=startAllDequeuers").body().contains("Köläsarna är startade."));
    try {
      for (int i = 0; i < 20 && file.exists(); i++) {
        Thread.sleep(500);
      }
      Thread.sleep(1000);
    } finally {
      browser.get("/KSS/endpointAdministration?method=stopAllDequeuers");
    }
    assertTrue("the file is taken off the endpoint", !file.exists());
    assertEquals(before + 1, timesLoggedIn("MANUAL_CH5"));
  }

  private static int timesLoggedIn(String endpoint) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT COUNT(*) FROM MESSAGE_LOG WHERE DIRECTION = 'IN' AND ENDPOINT_NAME = ?")) {
      pst.setString(1, endpoint);
      ResultSet rs = pst.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
  }

  private static int timesLogged(String messageId) throws Exception {
    try (Connection conn = FocusHost.database();
        PreparedStatement pst = conn.prepareStatement("SELECT COUNT(*) FROM MESSAGE_LOG WHERE MESSAGE_ID = ?")) {
      pst.setString(1, messageId);
      ResultSet rs = pst.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
  }
}
