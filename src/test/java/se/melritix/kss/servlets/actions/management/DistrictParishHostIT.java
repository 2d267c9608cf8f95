package se.melritix.kss.servlets.actions.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.fields;
import static se.melritix.kss.servlets.actions.management.ManagementHostIT.single;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The parishes of a district (DistrictParishAction) and the ending of open sessions
 * (ApplicationManagementAction), through the started host as the user kss.
 */
public class DistrictParishHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/districtParish?method=dispatch&dispatchPage=districtParish", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Församlingar per distrikt"));
  }

  /** A parish found by its county is added to district 1000 and removed from it again. */
  @Test
  public void aParishIsAddedToADistrictAndRemoved() throws Exception {
    // Parish number is the millisecond clock mod 100000, giving 0..99999, e.g. …12345 ms gives
    // "12345". Leading zeros are dropped, so …00042 gives "42". Reruns usually pick a new parish.
    String parish = String.valueOf(System.currentTimeMillis() % 100000);
    // Municipality and parish are saved through the management registers first, so the district
    // search below has a parish to find.
    browser.post("/KSS/management", fields("method", "saveInstallationMunicipality", "imuCounty", "25", "imuMunicipality", "2503", "imuMunicipalityName", "Provkommun"));
    browser.post("/KSS/management", fields("method", "saveInstallationParish", "ipCounty", "25", "ipMunicipality", "2503", "ipParish", parish, "ipParishName", "Provförsamling " + parish));

    String found = browser.get("/KSS/districtParish?method=searchParishCallback&districtId=1000&ICounty=25&IMunicipality=2503").body();
    assertTrue(found.contains("Provförsamling " + parish));
    assertTrue(browser.get("/KSS/districtParish?method=getMunicipalityParish&ICounty=25&targetPage=districtParish").body().contains("Provkommun"));

    // The add form is indexed by row: rowcount rows, each field name suffixed with its row number;
    // row 0 is ticked.
    Map<String, String> add = fields("method", "addParishCallback", "districtId", "1000", "ICounty", "25", "IMunicipality", "2503", "rowcount", "1",
        "checkAddParish0", "true", "county0", "25", "municipality0", "2503", "parish0", parish, "parishName0", "Provförsamling " + parish);
    browser.post("/KSS/districtParish", add);
    String district = "SELECT DISTRICT FROM ANLADM.INFO_INSTALLATION_PARISH WHERE COUNTY = '25' AND MUNICIPALITY = '2503' AND PARISH = ?";
    // Adding sets the parish's DISTRICT to 1000. After removal, single returns null whether the
    // column is NULL or the row is gone.
    assertEquals("1000", single(district, parish));
    assertTrue(browser.get("/KSS/districtParish?method=searchDistrictCallback&districtId=1000").body().contains("Provförsamling " + parish));

    browser.post("/KSS/districtParish", fields("method", "removeParishCallback", "districtId", "1000", "rowcountrem", "1",
        "checkRemoveParish0", "true", "county0", "25", "municipality0", "2503", "parish0", parish));
    assertNull(single(district, parish));
  }

  /** A second sign-in's session is ended from the sessions page and leaves its list. */
  @Test
  public void anOpenSessionIsEnded() throws Exception {
    // Session ids are read before and after a second sign-in; the difference is the new session.
    // Any other session opened in between would also appear, and the first in sorted order is
    // taken.
    Set<String> before = sessionIds(browser.get("/KSS/applicationManagement?method=viewsessionmanager&showunknown=Y").body());
    FocusHost.signIn("/KSS/index", "kss", "kss");
    Set<String> added = sessionIds(browser.get("/KSS/applicationManagement?method=viewsessionmanager&showunknown=Y").body());
    added.removeAll(before);
    assertFalse(added.isEmpty());
    String id = added.iterator().next();
    String page = browser.post("/KSS/applicationManagement", fields("method", "destroySession", "deleteSessionId", id)).body();
    assertFalse(sessionIds(page).contains(id));
    // After the ending, the reply is still the sessions list, since it keeps delete fields for the
    // remaining sessions.
    assertTrue(page.contains("name=\"deleteSessionId\""));
  }

  /**
   * Collects the value of every deleteSessionId field, sorted and without duplicates. Only the
   * attribute order name then value is matched.
   */
  private static Set<String> sessionIds(String page) {
    Set<String> ids = new TreeSet<String>();
    Matcher m = Pattern.compile("name=\"deleteSessionId\" value=\"([^\"]+)\"").matcher(page);
    while (m.find()) {
      ids.add(m.group(1));
    }
    return ids;
  }
}
