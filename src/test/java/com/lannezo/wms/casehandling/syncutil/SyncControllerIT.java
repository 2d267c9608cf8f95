package com.lannezo.wms.casehandling.syncutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/** SyncController, started with its README command in examples/casesync, copies the case types into the target database. */
public class SyncControllerIT {

  @Test
  public void copiesTheCaseTypes() throws Exception {
    // Emptied so the database read below can only come from this run.
    File target = new File(FocusHost.BASEDIR, "target/casesync");
    for (File file : target.exists() ? target.listFiles() : new File[0]) {
      file.delete();
    }
    // The working directory is examples/casesync, so the project pom is given with -f.
    Process program = new ProcessBuilder("mvn", "-B", "-q", "-f", "../../pom.xml", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=com.lannezo.wms.casehandling.syncutil.SyncController")
        .directory(new File(FocusHost.BASEDIR, "examples/casesync")).redirectErrorStream(true).start();
    // One line and then end of input, so the program never waits on the console.
    program.getOutputStream().write('\n');
    program.getOutputStream().close();
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(output, program.waitFor(3, TimeUnit.MINUTES));
    // The target H2 file database target/casesync/to, opened as sa/sa.
    try (Connection to = DriverManager.getConnection("jdbc:h2:" + new File(target, "to").getAbsolutePath(), "sa", "sa")) {
      ResultSet names = to.createStatement().executeQuery("SELECT NAME FROM ARENDEADM.CASE_TYPE WHERE CASE_TYPE_ID IN (101, 102) ORDER BY CASE_TYPE_ID");
      assertTrue(output, names.next());
      assertEquals("Nyanslutning", names.getString(1));
      assertTrue(names.next());
      assertEquals("Säkringsändring", names.getString(1));
      ResultSet timestamps = to.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP_CONNECTION WHERE CASE_TYPE_ID = 101");
      timestamps.next();
      // Case type 101 must arrive with both of its timestamp connections.
      assertEquals(2, timestamps.getInt(1));
    }
  }
}
