package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, meters and volumes through the started host (FocusHost), signed in as the KSS try-out
 * user: the meters of an installation (by case or installation), a meter in stock taken into and
 * dropped from its configuration; the volume readings of a volume meter.
 */
public class MeterEquipmentHostIT {

  private static FocusHost.Client kss;

  @BeforeClass
  public static void signIn() throws Exception {
    kss = FocusHost.signIn("/KSS/equipinstallation?method=viewEquipInstallation&newSession=true", "kss", "kss");
    assertEquals(200, kss.lastPage.statusCode());
  }

  /**
   * Case 2501 opens installation 2001; the meters in stock are listed and one is taken into the
   * configuration with its register, then dropped again; installation 2002 shows its meter, and a
   * search without installation is refused.
   */
  @Test
  public void showsAndConfiguresTheMetersOfAnInstallation() throws Exception {
    String page = kss.get("/KSS/equipinstallation?method=searchEquipInstallationByCase&caseId=2501").body();
    assertTrue(page.contains("2001 (E) Storgatan"));
    String stock = kss.get("/KSS/equipinstallation?method=searchMeter&MMeterNo=").body();
    assertTrue(stock.contains("method=addMeterToConf&amp;MMeterNo=K2-2502"));
    page = kss.get("/KSS/equipinstallation?method=addMeterToConf&MMeterNo=K2-2502").body();
    assertTrue(page.contains("<td>1 Energi</td>"));
    Map<String, String> remove = new LinkedHashMap<String, String>();
    remove.put("method", "removeMeter");
    remove.put("MMeterNo", "K2-2502");
    remove.put("endInstallation", "");
    assertFalse(kss.post("/KSS/equipinstallation", remove).body().contains("K2-2502"));

    page = kss.get("/KSS/equipinstallation?method=searchEquipInstallation&newSession=true&IInstallationId=2002&INetwork=E").body();
    assertTrue(page.contains("K2-0001") && page.contains("2024-01-01"));
    assertTrue(kss.get("/KSS/equipinstallation?method=searchEquipInstallation&IInstallationId=").body()
        .contains("Anläggningsid eller Mätp.bet. måste anges vid sökning!"));
  }

  /**
   * Installation 2503 shows its volume meter, its register and its volume from 2024-06-01; a new
   * volume without a value is refused.
   */
  @Test
  public void showsTheVolumeReadingsOfAnInstallation() throws Exception {
    String page = kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=2503").body();
    assertTrue(page.contains("K2-2503 från 2024-01-01"));
    assertTrue(page.contains("Karin Mätare"));
    assertTrue(page.contains("<td>2024-06-01</td>") && page.contains("<td>120</td>"));
    Map<String, String> volume = new LinkedHashMap<String, String>();
    volume.put("method", "saveNewVolumeReading");
    volume.put("fromDate", "2024-09-01");
    volume.put("fc1CounterNo", "1");
    volume.put("fc1MeterReading", "");
    assertTrue(kss.post("/KSS/volumereadingaction", volume).body()
        .contains("Du har inte angivit någon mätarställning för 1 räkneverk."));
    assertTrue(kss.get("/KSS/volumereadingaction?method=displayVolumeReadingByInstallationId&IInstallationId=").body()
        .contains("Du måste ange ett anläggningsid, mätarnummer eller ett ärendenummer!"));
  }
}
