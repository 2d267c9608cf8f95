/*
 * Sends PSL delivery-site requests through the send helper of PslTimestampEventsHostIT and checks
 * the acknowledgement that comes back. ack wraps a site or a search in a DeliverySiteJMSEvent and
 * sends it under the given event type. It then unwraps the response event's payload to its
 * Acknowledgement. The tests cast the acknowledgement payload either to a single delivery point or
 * to a list of them.
 */
package com.norlelor.wms.ext.psl.service.responsehandling;

import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.psl.model.DeliverySiteSearch;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import se.melritix.testsupport.FocusHost;

/**
 * The PSL delivery-site events handled in the dequeuing context: GET_DELIVERY_SITE (GetDeliverySiteResponseHandler)
 * answers installation 1001 with its customer, INSTALLATION_SEARCH (SearchDeliverySiteResponseHandler) finds the
 * installations of a street, and a site without connection point has no siblings.
 */
public class PslDeliverySiteEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    // The result of base() is discarded, so the call is there for its effect before the first
    // send.
    FocusHost.base();
  }

  private static Acknowledgement ack(ServiceDeliveryPoint site, String type) throws Exception {
    DeliverySiteJMSEvent event = new DeliverySiteJMSEvent();
    event.setPayLoad(site);
    // The cast chain assumes the answer is a ResponseEvent whose payload is an
    // AcknowledgementJMSEvent. Any other answer fails with ClassCastException.
    return ((AcknowledgementJMSEvent) ((ResponseEvent<?>) send(event, type, 30000)).getPayLoad()).getAcknowledgement();
  }

  @Test
  public void aDeliverySiteIsFound() throws Exception {
    ElectricityServiceDeliveryPoint site = new ElectricityServiceDeliveryPoint();
    site.setDeliverySiteId("1001");
    Acknowledgement found = ack(site, "GET_DELIVERY_SITE");
    assertEquals(AcknowledgementStatus.OK, found.getStatus());
    assertEquals("1001", ((ServiceDeliveryPoint<?>) found.getPayLoad()).getDeliverySiteId());
    // Clearing the id on the same object checks validation: the status text must name the missing
    // id.
    site.setDeliverySiteId(null);
    assertEquals("Delivery site id must be set!", ack(site, "GET_DELIVERY_SITE").getStatusText());
  }

  @Test
  public void theSitesOfAStreetAreFound() throws Exception {
    DeliverySiteSearch<?> search = new DeliverySiteSearch();
    Address address = new Address();
    address.setStreet("Storgatan");
    search.setAddress(address);
    Acknowledgement found = ack(search, "INSTALLATION_SEARCH");
    assertEquals(AcknowledgementStatus.OK, found.getStatus());
    assertFalse(((List<?>) found.getPayLoad()).isEmpty());
    // Every hit must carry the searched street, compared without regard to case.
    for (Object hit : (List<?>) found.getPayLoad()) {
      assertTrue(((ServiceDeliveryPoint<?>) hit).getAddress().getStreet().equalsIgnoreCase("Storgatan"));
    }
    // With the street cleared and only a street number given, the search is expected to answer
    // WARNING, not OK.
    address.setStreet(null);
    address.setStreetNo("1");
    assertEquals(AcknowledgementStatus.WARNING, ack(search, "INSTALLATION_SEARCH").getStatus());
  }

  @Test
  public void aSiteWithoutConnectionPointHasNoSiblings() throws Exception {
    DeliverySiteSearch<?> search = new DeliverySiteSearch();
    search.setDeliverySiteId("7359990002002");
    // Siblings are asked for, yet every hit must be the searched site itself.
    search.setIncludeSiblings(Boolean.TRUE);
    Acknowledgement found = ack(search, "INSTALLATION_SEARCH");
    assertEquals(AcknowledgementStatus.OK, found.getStatus());
    assertFalse(((List<?>) found.getPayLoad()).isEmpty());
    for (Object hit : (List<?>) found.getPayLoad()) {
      assertEquals("7359990002002", ((ServiceDeliveryPoint<?>) hit).getDeliverySiteId());
    }
  }
}
