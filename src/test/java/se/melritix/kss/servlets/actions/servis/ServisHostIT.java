package se.melritix.kss.servlets.actions.servis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The servis screen through the started host as the KSS user kss: a search without criteria is
 * refused, a search by street finds servis 34000 and 34001, servis 34000 is opened and changed;
 * the change is read back from H2.
 */
public class ServisHostIT {

  @Test
  public void searchesOpensAndChangesAServis() throws Exception {
    // Signs in on the way to the servis page; the returned client keeps that session for every
    // later request.
    FocusHost.Client kss = FocusHost.signIn("/KSS/servis?method=dispatch&dispatchPage=servis", "kss", "kss");
    Map<String, String> search = new LinkedHashMap<String, String>();
    search.put("method", "searchServis");
    search.put("SServisNo", "");
    // With both criteria empty, the screen has to refuse the search rather than list every servis.
    search.put("SStreet", "");
    String refused = kss.post("/KSS/servis", search).body();
    assertTrue(refused, refused.contains("Du måste ange ett sökvillkor"));
    // The same map is posted again, so method and the empty SServisNo stay and only the street is
    // filled in.
    search.put("SStreet", "Servisgatan");
    String found = kss.post("/KSS/servis", search).body();
    assertTrue(found, found.contains("Servisgatan 1") && found.contains("Servisgatan 3"));

    String opened = kss.get("/KSS/servis?method=getServis&SServisNo=34000&SGisServerId=1&caseId=").body();
    assertTrue(opened, opened.contains("Servis 34000 (GIS-server 1)"));
    // Starts from the fields the opened form would post, so every untouched field goes back with
    // its shown value.
    Map<String, String> form = FocusHost.formFields(opened);
    assertEquals("saveServis", form.get("method"));
    form.put("SFuse", "50");
    form.put("SCableArea", "25");
    String saved = kss.post("/KSS/servis", form).body();
    assertTrue(saved, saved.contains("name=\"SFuse\" value=\"50\""));
    try (Connection db = FocusHost.database(); ResultSet rs = db.createStatement().executeQuery(
        "SELECT STREET, FUSE, CABLE_AREA, CABLE_TYPE FROM ANLADM.INFO_SERVIS WHERE SERVISNO = '34000' AND GIS_SERVER_ID = '1'")) {
      assertTrue(rs.next());
      // Street and cable type must come back unchanged from the posted form; only fuse and cable
      // area were changed.
      assertEquals("Servisgatan 1|50|25|N1XE 4x16", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4));
    }
  }
}
