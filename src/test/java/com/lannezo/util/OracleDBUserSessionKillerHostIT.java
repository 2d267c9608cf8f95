package com.lannezo.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/** The session killer, started with its README command, ends the open session of FOCUSJMSUSER. */
public class OracleDBUserSessionKillerHostIT {

  @Test
  public void endsTheUsersSessions() throws Exception {
    FocusHost.base();
    // AUTO_SERVER lets this test and the separately started killer process open the same file
    // database at once.
    String h2 = "jdbc:h2:" + new File(FocusHost.BASEDIR, "target/h2/focus").getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE";
    Connection session = DriverManager.getConnection(h2, "FOCUSJMSUSER", "focusjmsuser");
    ResultSet id = session.createStatement().executeQuery("SELECT SESSION_ID() FROM DUAL");
    id.next();
    // The id is read now because the killer ends this very session.
    int sessionId = id.getInt(1);

    // The killer runs in its own JVM through Maven, the way its command starts it. The sa user has
    // an empty password.
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=com.lannezo.util.OracleDBUserSessionKiller", "-Duserkiller.dburl=" + h2,
        "-Duserkiller.dbuser=sa", "-Duserkiller.dbpwd=").directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // All output is read before waitFor. readAllBytes returns only at end of stream, so the pipe
    // never fills and blocks the process.
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(program.waitFor(3, TimeUnit.MINUTES));
    assertTrue(output, output.contains("All sessions killed for user FOCUSJMSUSER"));
    // (an AUTO_SERVER client would open a new session on its next statement: the old one is asked for)
    try (Connection admin = FocusHost.database()) {
      PreparedStatement open = admin.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID = ?");
      open.setInt(1, sessionId);
      ResultSet count = open.executeQuery();
      count.next();
      // A count of 0 means no session with the old id remains.
      assertEquals("the session of FOCUSJMSUSER is ended", 0, count.getInt(1));
    }
  }
}
