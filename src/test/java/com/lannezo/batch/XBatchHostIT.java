package com.lannezo.batch;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/** XBatch, started with its README command, puts the batch start message on the host's batch queue. */
public class XBatchHostIT {

  @Test
  public void theHostsBatchBeanGetsTheMessage() throws Exception {
    FocusHost.base();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=com.lannezo.batch.XBatch", "-Dexec.args=examples/xbatch/xbatch.properties").directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // All output is read before waiting, so the process cannot stall on a full pipe. The output is
    // also the failure message.
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES) && program.exitValue() == 0);
    // The host takes the message off the queue on its own, so its log is polled once a second for
    // up to 30 seconds.
    long deadline = System.currentTimeMillis() + 30000;
    while (!FocusHost.log().contains("BatchProcessMsgBean: Message received:examples/xbatch/hourvalues.txt")
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(1000);
    }
    assertTrue(FocusHost.log().contains("BatchProcessMsgBean: Message received:examples/xbatch/hourvalues.txt"));
  }
}
