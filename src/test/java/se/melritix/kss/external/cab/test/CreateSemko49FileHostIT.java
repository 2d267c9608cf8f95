package se.melritix.kss.external.cab.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/** CreateSemko49File, started with its README command, writes the next reading of each delivery site it is given. */
public class CreateSemko49FileHostIT {

  @Test
  public void writesTheNextReadingOfAFacilityWithOneMeasurand() throws Exception {
    FocusHost.base();
    File out = new File(FocusHost.BASEDIR, "target/semko49/meterreadings.txt");
    out.getParentFile().mkdirs();
    // The old file is removed first, so the assertion reads only what this run writes. A file left
    // by an earlier run could otherwise decide the result.
    out.delete();
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=se.melritix.kss.external.cab.test.CreateSemko49File",
        "-Dsemko49.dburl=jdbc:oracle:thin:@jdbc:h2:./target/h2/focus;MODE=Oracle;AUTO_SERVER=TRUE", "-Dsemko49.dbuser=sa", "-Dsemko49.dbpwd=",
        "-Dsemko49.delsites=examples/semko49/delsites.txt", "-Dsemko49.meterreadings=target/semko49/meterreadings.txt")
        .directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // Output is drained before waitFor so the child never blocks on a full pipe.
    // redirectErrorStream puts stderr into this same stream.
    program.getInputStream().readAllBytes();
    program.waitFor();
    // site 9601 (one measurand, latest reading 300 on 2025-03-14): the day after, 5 more; 2001 gives no line
    assertEquals("9601           250315305" + " ".repeat(33) + "\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }
}
