package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Articles through the running host, signed in as kss: the article register is PSL's (its
 * stand-in in the PSL Spring context, psl.enabled); two articles are added, one gets a service
 * (work order type 8002 by performer unit 8001, created at timestamp 1 of case type 8001) and a
 * component, the other is renamed and removed; an article without a name is refused.
 */
public class ArticleHostIT {

  /**
   * Shared by the class and signed in once before the test.
   */
  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/articleAdministration?method=dispatch", "kss", "kss");
  }

  @Test
  public void articlesAreAddedConfiguredChangedAndRemoved() throws Exception {
    assertTrue(browser.lastPage.body().contains("<h1>Artiklar</h1>"));
    String central = save("Fjärrvärmecentral W3");
    String meter = save("Mätarbyte W3");
    // An empty name is refused, and save then returns "" instead of an id.
    assertTrue(save("").isEmpty());

    String page = post("method", "saveWOGroup", "id", central, "caseTypeId", "8001", "serviceId", "8002", "performerId", "8001");
    // The service row shows work order type 8002 and performer unit 8001.
    assertTrue(page.contains("<tr><td>8002</td><td>8001</td>"));
    assertTrue(page.contains("Skapande tidsläge på ärendetyp 8001: 1</p>"));
    page = post("method", "saveComponent", "id", central, "caseTypeId", "8001", "componentId", "8001", "quantity", "2");
    assertTrue(page.contains("(8001)</td><td>2</td>"));
    // The component's configuration id appears only in its remove link, and it is needed to remove
    // that row.
    Matcher conf = Pattern.compile("componentConfId=(\\d+)").matcher(page);
    assertTrue(conf.find());
    page = browser.get("/KSS/articleAdministration?method=removeComponent&id=" + central + "&caseTypeId=8001&componentConfId=" + conf.group(1)).body();
    // Removing the component leaves the service row in place.
    assertFalse(page.contains("componentConfId="));
    assertTrue(page.contains("<tr><td>8002</td><td>8001</td>"));

    page = post("method", "edit", "id", meter, "caseTypeId", "8001", "articleName", "Mätarbyte FV W3", "articleDescription", "Byte");
    assertTrue(page.contains("<h2>Artikel " + meter + ": Mätarbyte FV W3</h2>"));
    page = browser.get("/KSS/articleAdministration?method=removeArticle&id=" + meter + "&caseTypeId=8001").body();
    assertFalse(page.contains("Mätarbyte FV W3"));
    assertTrue(page.contains("Fjärrvärmecentral W3"));
  }

  /** Saves an article; returns its id, or "" when the page refused it. */
  private static String save(String name) throws Exception {
    String page = post("method", "save", "id", "0", "articleName", name, "articleDescription", "Beskrivning",
        "articleCode", "A1", "caseTypeId", "8001");
    // The name is quoted because it goes into the pattern. The match is used only for a non-empty
    // name.
    Matcher m = Pattern.compile("<h2>Artikel (\\d+): " + Pattern.quote(name) + "</h2>").matcher(page);
    if (name.isEmpty()) {
      assertTrue(page.contains("<ul style=\"color:red\">"));
      return "";
    }
    assertTrue(page, m.find());
    assertTrue(page.contains(">" + name + "</a>"));
    assertEquals(m.group(1), m.group(1).trim());
    return m.group(1);
  }

  private static String post(String... fields) throws Exception {
    return browser.post("/KSS/articleAdministration", AdministrationHostIT.fields(fields)).body();
  }
}
