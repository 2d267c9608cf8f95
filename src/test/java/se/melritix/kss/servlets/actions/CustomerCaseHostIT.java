package se.melritix.kss.servlets.actions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * KSS part K1, customer cases through the started host, as the KSS user kss works: the move out and
 * move in of a try-out installation (CustomerCaseAction): load it by installation, shown with its
 * contract party and meter.
 */
public class CustomerCaseHostIT {

  @Test
  public void loadsTheMoveOfAnInstallation() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/customercase?method=dispatch&dispatchPage=moveManagement", "kss", "kss");
    assertTrue(kss.lastPage.body(), kss.lastPage.body().contains("<h1>Flytt</h1>"));
    String move = kss.get("/KSS/customercase?method=loadMoveManagement&newSession=true&installationId=1000&network=E").body();
    assertTrue(move, move.contains("Anläggning 1000 (E)"));
    assertTrue(move, move.contains("status Aktiv, mätare K1-1500"));
    assertTrue(move, move.contains("name=\"customerIdAv\" value=\"1000\""));
    assertTrue(move, move.contains("Anna Andersson"));
  }
}
