package se.melritix.kss.external.succel.bridge;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import standin.succel.SuccelServerStandIn;

/**
 * The bridge server, started with its README command (native library from target/native), takes
 * the calls of its client TestBridge to a Succel server: a registered failure shows in the status.
 */
public class SuccelBridgeIT {

  @Test
  public void aRegisteredFailureShowsInTheFailureStatus() throws Exception {
    int succel = freePort();
    int rmi = freePort();
    SuccelServerStandIn.main(new String[] {String.valueOf(succel)});
    Process bridge = new ProcessBuilder("mvn", "-B", "-q", "exec:exec", "-Dexec.executable=java",
        "-Dexec.args=-Djava.library.path=target/native -classpath %classpath se.melritix.kss.external.succel.bridge.SuccelBridgeServer " + rmi)
        .redirectErrorStream(true).redirectOutput(new File("target/succel-bridge.log")).start();
    try {
      // The loop waits up to 120 s for the RMI port to accept a connection, checking once a
      // second. After the deadline the calls below are made either way.
      long deadline = System.currentTimeMillis() + 120000;
      while (!answers(rmi) && System.currentTimeMillis() < deadline) {
        Thread.sleep(1000);
      }
      // Method 6 registers the failure and must succeed, with result 0. Method 1 then reads the
      // status, so this order is what gives the status its failure.
      String registered = testBridge(rmi, succel, 6);
      assertTrue(registered, registered.contains("response.getResult() = 0"));
      String status = testBridge(rmi, succel, 1);
      assertTrue(status, status.contains("getFailureType() = HL") && status.contains("getFailureInfo() = Hit och dit"));
    } finally {
      // mvn runs the bridge JVM as a child. Its descendants are destroyed too, so the bridge does
      // not keep running and holding the RMI port.
      bridge.descendants().forEach(ProcessHandle::destroy);
      bridge.destroy();
    }
  }

  private static String testBridge(int rmi, int succel, int method) throws Exception {
    Process client = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.mainClass=se.melritix.kss.external.succel.bridge.TestBridge",
        "-Dexec.args=rmiserver=localhost:" + rmi + " ip=localhost port=" + succel + " method=" + method).redirectErrorStream(true).start();
    // The whole output is read before waitFor, with stderr merged in. The caller searches this
    // text for the printed results.
    String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    client.waitFor();
    return output;
  }

  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /**
   * Any IOException, a refused connection included, means nothing listens on the port yet.
   */
  private static boolean answers(int port) {
    try (Socket socket = new Socket("localhost", port)) {
      return true;
    } catch (java.io.IOException notYet) {
      return false;
    }
  }
}
