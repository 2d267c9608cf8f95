package se.melritix.kss.servlets.actions.company;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Companies and notification addresses through the started host as the KSS user kss: search the
 * companies by name and by organisation number, open one; show the notification address of an
 * installation.
 */
public class CompanyHostIT {

  @Test
  public void searchesACompanyAndOpensIt() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/company?method=dispatch&dispatchPage=searchCompany", "kss", "kss");
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchCompany");
    // The prefix "Elb" matches both companies.
    search.put("conLastName", "Elb");
    String found = kss.post("/KSS/company", search).body();
    assertTrue(found, found.contains("Elbyggarna i Malmö AB") && found.contains("Elbolaget Lund AB"));
    // The name is cleared so that the organisation number alone filters; the same map is posted
    // again.
    search.put("conLastName", "");
    search.put("conOrgNo", "556000-2201");
    found = kss.post("/KSS/company", search).body();
    assertTrue(found, found.contains("Elbolaget Lund AB"));
    assertFalse(found.contains("Elbyggarna i Malmö AB"));
    String company = kss.get("/KSS/company?method=getCompany&conContactId=22000").body();
    assertTrue(company, company.contains("Företag 22000: Elbyggarna i Malmö AB") && company.contains("Industrigatan 5"));
  }

  @Test
  public void showsTheNotificationAddressOfAnInstallation() throws Exception {
    // The index with domethod opens the notification address page after sign-in.
    FocusHost.Client kss = FocusHost.signIn("/KSS/index?domethod=notificationAddress", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Aviseringsadress"));
    String shown = kss.get("/KSS/notificationAddress?method=showNotificationAddress&installationId=22000&network=E").body();
    // The notification address shown can differ from the installation's own address, so its box
    // and mail are checked.
    assertTrue(shown, shown.contains("Box 22") && shown.contains("avisering@example.se"));
  }
}
