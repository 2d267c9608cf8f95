package se.melritix.kss.servlets.actions.interruptioncompensation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Power interruptions through the running host (FocusHost) and the Succel bridge: installation 26001 (network E,
 * customer 26001) shows its failure status from the Succel server stand-in (port 6071 for network E,
 * sql/k4/powerinterruption.sql); a registered failure makes it "Felanmäld" and shows in the installation's
 * interruption history; a failure with "important operating information" but no text is refused. The bridge
 * (RMI port 1099) and the Succel stand-in are started here when they do not run yet.
 */
public class PowerInterruptionHostIT {

  private static Process bridge;
  private static FocusHost.Client browser;

  /**
   * A port counts as in use when a plain TCP connect to localhost succeeds; any exception while
   * connecting reads as free.
   */
  private static boolean listens(int port) {
    try (Socket s = new Socket("localhost", port)) {
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @BeforeClass
  public static void startBridge() throws Exception {
    if (!listens(6071)) {
      standin.succel.SuccelServerStandIn.main(new String[] {"6071"});
    }
    if (!listens(1099)) {
      // The bridge runs in a child JVM with this JVM's java binary and class path, native
      // libraries from target/native, and stdout and stderr merged into
      // target/succel-bridge-it.log.
      bridge = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"),
          "se.melritix.kss.external.succel.bridge.SuccelBridgeServer", "1099")
          .redirectErrorStream(true).redirectOutput(new File("target/succel-bridge-it.log")).start();
      // Waits at most 60 × 500 ms = 30 s for port 1099; the loop raises no error on timeout, so a
      // bridge that never starts only shows in later requests.
      for (int i = 0; i < 60 && !listens(1099); i++) {
        Thread.sleep(500);
      }
      Thread.sleep(1000);
    }
    browser = FocusHost.signIn("/KSS/powerInterruption?method=dispatch&dispatchPage=powerInterruption", "kss", "kss");
  }

  @AfterClass
  public static void stopBridge() {
    // Only a bridge this class started is stopped; one found already listening is left running.
    if (bridge != null) {
      bridge.destroy();
    }
  }

  private static String page(String method) throws Exception {
    return browser.get("/KSS/powerInterruption?method=" + method + "&IInstallationId=26001&INetwork=E&CCustomerId=26001").body();
  }

  @Test
  public void aFailureIsRegisteredInSuccel() throws Exception {
    String page = page("viewPowerInterruption");
    assertTrue(page, page.contains("Anläggning 26001 E") && page.contains("Driftstatus i Succel"));

    Map<String, String> f = new LinkedHashMap<>();
    f.put("method", "savePowerInterruptionToSuccel");
    f.put("IInstallationId", "26001");
    f.put("INetwork", "E");
    f.put("CCustomerId", "26001");
    f.put("failureType", "1");
    f.put("contactPerson", "Karin Karlsson");
    f.put("contactPhone", "0701234567");
    f.put("failureDate", "2026-12-12");
    f.put("failureTime", "10:00");
    f.put("failureMessage", "");
    // With viktigDriftInfo "1" and an empty failureMessage the save must be refused.
    f.put("viktigDriftInfo", "1");
    assertTrue(browser.post("/KSS/powerInterruption", f).body()
        .contains("Du måste skriva i informationsfältet när du valt viktig driftinfo"));

    // The same map is posted again with only these fields changed, so all other fields stay as in
    // the refused post.
    f.put("viktigDriftInfo", "0");
    f.put("failureMessage", "Ingen ström i huset");
    f.put("grannarDrabbade", "J");
    page = browser.post("/KSS/powerInterruption", f).body();
    assertTrue(page, page.contains("status Felanmäld"));
    page = page("interruptionHistory");
    assertTrue(page, page.contains("Ingen ström i huset"));
    assertTrue(page("customerHistory").contains("Kundhistorik för anläggning 26001"));
    assertTrue(page("avisering").contains("Aviseringar för anläggning 26001"));
  }
}
