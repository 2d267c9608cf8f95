package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The AMM system's update (the call AmmBatchOverviewAction makes) through the service locator: status 1
 * sets timestamp 1147 with the comment on installation 9501's active AMM work order (case 9501).
 */
public class UpdateAmmWorkOrdersHostIT {

  @Test
  public void updateSetsTheWorkOrdersTimestamp() throws Exception {
    String comment = "Utförd " + System.currentTimeMillis();
    WOstate state = new WOstate();
    state.setINSTALLATIONID("9501");
    state.setSTATUS("1");
    state.setCOMMENT(comment);
    // The locator is given the started host's address instead of its own default.
    WOUpdateResult[] results = new UpdateAmmWorkOrders_ServiceLocator()
        .getUpdateAmmWorkOrdersPort(new URL(FocusHost.base() + "/services/UpdateAmmWorkOrdersPort"))
        .process(new WOstate[] { state });
    assertEquals(1, results.length);
    assertEquals("9501", results[0].getINSTALLATIONID());
    assertEquals("1", results[0].getRESULT());
    try (Connection db = FocusHost.database()) {
      // The comment is unique per run, so a count of 1 proves this call made the update.
      PreparedStatement query = db.prepareStatement("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 9501 AND TIMESTAMP_ID = 1147 AND TIMESTAMP_DATE IS NOT NULL AND TIMESTAMP_COMMENT = ?");
      query.setString(1, comment);
      ResultSet count = query.executeQuery();
      count.next();
      assertTrue("the work order's timestamp 1147 is set with the comment", count.getInt(1) == 1);
    }
  }

  /** A request shaped as the published WSDL says (in0 an ArrayOfWOstate of items) is answered per item. */
  @Test
  public void aRequestShapedByThePublishedWsdlIsAnswered() throws Exception {
    java.net.http.HttpClient http = java.net.http.HttpClient.newHttpClient();
    String port = FocusHost.base() + "/services/UpdateAmmWorkOrdersPort";
    String wsdl = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(port + "?wsdl")).build(),
        java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    // The WSDL shape is checked first, because the hand-written request below depends on in0
    // holding item elements.
    assertTrue(wsdl.contains("<element name=\"in0\" type=\"impl:ArrayOfWOstate\"/>") && wsdl.contains("name=\"item\" type=\"impl:WOstate\""));
    String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><wo:process"
        + " xmlns:wo=\"http://updatewo.integration.amm.skagerak.adoptations.wms.lannezo.com\"><in0><item><COMMENT>Prov</COMMENT>"
        + "<INSTALLATIONID>36999</INSTALLATIONID><STATUS>1</STATUS></item></in0></wo:process></soapenv:Body></soapenv:Envelope>";
    // SOAP 1.1 needs a SOAPAction header, here an empty quoted value.
    String answer = http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(port)).header("Content-Type", "text/xml; charset=utf-8")
        .header("SOAPAction", "\"\"").POST(java.net.http.HttpRequest.BodyPublishers.ofString(request)).build(),
        java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    // Installation 36999 is answered with 2, not the 1 given for 9501.
    assertTrue(answer, answer.contains("<item><INSTALLATIONID>36999</INSTALLATIONID><RESULT>2</RESULT></item>"));
  }
}
