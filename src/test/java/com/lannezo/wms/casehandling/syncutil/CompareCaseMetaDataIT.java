package com.lannezo.wms.casehandling.syncutil;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/** CompareCaseMetaData, started with its README command, reports the differences of the two example databases. */
public class CompareCaseMetaDataIT {

  @Test
  public void reportsTheDifferences() throws Exception {
    // Each URL opens an in-memory H2 database in Oracle mode, filled by its INIT script on first
    // connection. Stderr is merged so errors appear in the assertion messages.
    Process program = new ProcessBuilder("mvn", "-B", "-q", "exec:java", "-Dexec.classpathScope=test",
        "-Dexec.mainClass=com.lannezo.wms.casehandling.syncutil.CompareCaseMetaData",
        "-Dcasemetadata.dbUrl1=jdbc:h2:mem:uarende;MODE=Oracle;INIT=RUNSCRIPT FROM 'examples/casemetadata/uarende.sql'",
        "-Dcasemetadata.dbUrl2=jdbc:h2:mem:edarende;MODE=Oracle;INIT=RUNSCRIPT FROM 'examples/casemetadata/edarende.sql'")
        .directory(FocusHost.BASEDIR).redirectErrorStream(true).start();
    // Reading the output to its end before waitFor keeps a full pipe from stalling the program.
    String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(program.waitFor(3, TimeUnit.MINUTES));
    assertTrue(output, output.contains("Kolumn NAME skiljer sig. src: <Säkringsändring> dest: <Säkringsbyte>"));
    assertTrue(output, output.contains("Ärendetyp: 103 saknas"));
    assertTrue(output, output.contains("Ärendetyp: 104 saknas"));
    assertTrue(output, output.contains("Koppling operation: 11 saknas på event: CLOSE"));
  }
}
