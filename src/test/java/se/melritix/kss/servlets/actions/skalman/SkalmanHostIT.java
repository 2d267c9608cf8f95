package se.melritix.kss.servlets.actions.skalman;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;
import standin.skalman.SkalmanStandIn;

/**
 * Skalman through the started host as the KSS user kss: the telephony system opens a customer
 * contact case with its values, which the session keeps; the case is then sent to Skalman's server
 * (the stand-in on port 9200), which receives the posted fields with the session's values.
 */
public class SkalmanHostIT {

  @Test
  public void sendsACaseToSkalman() throws Exception {
    try {
      SkalmanStandIn.start(SkalmanStandIn.DEFAULT_PORT, true);
    } catch (BindException running) {
      // the stand-ins of this machine run it already
    }
    FocusHost.Client kss = FocusHost.signIn("/KSS/index?domethod=skalman", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Skicka ärende till Skalman"));
    // A value new to this run, so only the message produced by this run's case can match it.
    String arnd = String.valueOf(System.currentTimeMillis());
    kss.get("/KSS/supervisecase?method=prepareSuperviseCase&qipadress=localhost&qport=9200&qidnr=1000&qinstallation_id=1000&qnetwork=E&qarnd=" + arnd);
    Map<String, String> send = new LinkedHashMap<String, String>();
    send.put("method", "processRequest");
    send.put("caseId", "1000");
    send.put("customerId", "1000");
    kss.post("/KSS/skalman", send);
    // Asked for after the send has returned, so the last message is this send's, as long as
    // nothing else sends in between.
    String received = last();
    assertTrue(received, received.contains("CASEID=1000;") && received.contains("QIPADRESS=localhost;") && received.contains("QARND=" + arnd + ";"));
  }

  /** The last message the Skalman stand-in received. */
  private static String last() throws Exception {
    try (Socket socket = new Socket("localhost", SkalmanStandIn.DEFAULT_PORT)) {
      socket.getOutputStream().write("LAST".getBytes(StandardCharsets.UTF_8));
      InputStream in = socket.getInputStream();
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      in.transferTo(answer);
      return answer.toString(StandardCharsets.UTF_8);
    }
  }
}
