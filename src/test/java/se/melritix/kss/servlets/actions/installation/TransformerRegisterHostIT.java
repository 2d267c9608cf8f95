package se.melritix.kss.servlets.actions.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Part K2, current and voltage transformers in the equipment register through the started host
 * (FocusHost), signed in as the KSS try-out user: search and open the try-out transformers 36001,
 * register a new one with its make chosen from the make search, change it and remove it again; an
 * active one is not removed.
 */
public class TransformerRegisterHostIT {

  @Test
  public void registersChangesAndRemovesACurrentTransformer() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/equipment?method=searchCurrentTransf&showpage=true", "kss", "kss");
    // The owner is the UTF-8 URL encoding of "Nätbolaget".
    String page = kss.get("/KSS/equipment?method=searchCurrentTransf&ctOwnerId=N%C3%A4tbolaget").body();
    assertTrue(page, page.contains("ctCurrentTransfId=36001"));
    page = kss.get("/KSS/equipment?method=viewCurrentTransf&ctCurrentTransfId=36001").body();
    assertTrue(page, page.contains("value=\"F-36001\"") && page.contains("ST 100/5"));

    kss.get("/KSS/equipment?method=dispatch&dispatchPage=currenttransform&newSession=true");
    // The make link is HTML-escaped on the page, so the test searches for "&amp;" between the
    // parameters.
    assertTrue(kss.get("/KSS/equipment?method=searchCurrentTransfManuf&ctmTypeName=ST").body().contains("addCTManufToCTransf&amp;ctmManufId=36001"));
    page = kss.get("/KSS/equipment?method=addCTManufToCTransf&ctmManufId=36001").body();
    assertTrue(page, page.contains("ST 100/5"));
    // Only the inputs from the saveCurrentTransf button up to the next "</form>" are read. The
    // fields the save needs are put explicitly below.
    String form = page.substring(page.indexOf("value=\"saveCurrentTransf\""));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    assertEquals("36001", fields.get("ctManufId"));
    fields.put("method", "saveCurrentTransf");
    fields.put("ctCurrentTransfId", "36002");
    fields.put("ctFactoryId", "F-36002");
    fields.put("ctOwnerId", "Nätbolaget");
    fields.put("ctStatus", "Lager");
    fields.put("ctMeasureConstant", "40");
    // The manufacture date is given as a year only and is stored as 2024-01-01, as checked below.
    fields.put("ctManufactureDate", "2024");
    page = kss.post("/KSS/equipment", fields).body();
    assertTrue(page, page.contains("value=\"F-36002\""));

    // The second save posts the form read back from the first. It keeps the stored values and adds
    // a primary current of 200.
    form = page.substring(page.indexOf("value=\"saveCurrentTransf\""));
    fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    fields.put("method", "saveCurrentTransf");
    fields.put("ctPrimaryCurrent", "200");
    page = kss.post("/KSS/equipment", fields).body();
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT FACTORY_ID, MEASURE_CONSTANT, PRIMARY_CURRENT, MANUFACTURE_DATE"
          + " FROM ANLADM.INFO_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = '36002'");
      assertTrue(rs.next());
      assertEquals("F-36002", rs.getString(1));
      assertEquals("40", rs.getString(2));
      assertEquals("200", rs.getString(3));
      // The date column is read as a string and may carry a time part, so only its start is
      // compared.
      assertTrue(rs.getString(4).startsWith("2024-01-01"));
    }

    fields.clear();
    fields.put("method", "deleteCurrentTransf");
    fields.put("ctCurrentTransfId", "36002");
    // The refusal follows the posted status. The same stored transformer is refused as Aktiv and
    // deleted when posted as Lager.
    fields.put("ctStatus", "Aktiv");
    assertTrue(kss.post("/KSS/equipment", fields).body().contains("En aktiv strömtransformator kan ej tas bort!"));
    fields.put("ctStatus", "Lager");
    kss.post("/KSS/equipment", fields);
    try (Connection db = FocusHost.database()) {
      assertFalse(db.createStatement().executeQuery("SELECT 1 FROM ANLADM.INFO_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = '36002'").next());
    }
  }

  @Test
  public void registersAndRemovesAVoltageTransformer() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/equipment?method=searchVoltageTransf&showpage=true", "kss", "kss");
    String page = kss.get("/KSS/equipment?method=searchVoltageTransf&vtStatus=Lager").body();
    assertTrue(page, page.contains("vtVoltageTransfId=36001"));
    page = kss.get("/KSS/equipment?method=viewVoltageTransf&vtVoltageTransfId=36001").body();
    assertTrue(page, page.contains("value=\"FV-36001\"") && page.contains("SP 10000/100"));

    kss.get("/KSS/equipment?method=dispatch&dispatchPage=voltagetransform&newSession=true");
    assertTrue(kss.get("/KSS/equipment?method=searchVoltageTransfManuf&vtmTypeName=SP").body().contains("addVTManufToVTransf&amp;vtmManufId=36001"));
    page = kss.get("/KSS/equipment?method=addVTManufToVTransf&vtmManufId=36001").body();
    assertTrue(page, page.contains("SP 10000/100"));
    String form = page.substring(page.indexOf("value=\"saveVoltageTransf\""));
    Map<String, String> fields = FocusHost.formFields(form.substring(0, form.indexOf("</form>")));
    assertEquals("36001", fields.get("vtManufId"));
    // Unlike the current transformer, the primary voltage is set in the first save. There is no
    // change step.
    fields.put("method", "saveVoltageTransf");
    fields.put("vtVoltageTransfId", "36002");
    fields.put("vtFactoryId", "FV-36002");
    fields.put("vtStatus", "Lager");
    fields.put("vtPrimaryVoltage", "20000");
    page = kss.post("/KSS/equipment", fields).body();
    assertTrue(page, page.contains("value=\"FV-36002\""));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery("SELECT PRIMARY_VOLTAGE FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = '36002'");
      assertTrue(rs.next());
      assertEquals("20000", rs.getString(1));
    }
    fields.clear();
    fields.put("method", "deleteVoltageTransf");
    fields.put("vtVoltageTransfId", "36002");
    fields.put("vtStatus", "Lager");
    kss.post("/KSS/equipment", fields);
    try (Connection db = FocusHost.database()) {
      assertFalse(db.createStatement().executeQuery("SELECT 1 FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = '36002'").next());
    }
  }
}
