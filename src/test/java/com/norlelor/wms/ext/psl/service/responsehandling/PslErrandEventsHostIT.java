package com.norlelor.wms.ext.psl.service.responsehandling;

import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandListJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandTypesJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrandType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrandErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import se.melritix.testsupport.FocusHost;

/**
 * The PSL errand events handled in the dequeuing context: CREATE_ERRAND (CreateErrandResponseHandler) creates a
 * Kundfråga (1001) on installation and customer 1001, SEARCH_ERRAND (SearchErrandResponseHandler) finds it by the
 * installation, GET_ERRAND_TYPES (GetErrandTypesResponseHandler) lists the errand case types, ERRAND_ERROR
 * (ErrandErrorResponseHandler) on a timestamp the case lacks records the failed error handling (1003 on case 47004).
 */
public class PslErrandEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    FocusHost.base();
  }

  private static ExtendedErrandJMSEvent errand(Integer type, String site) {
    ExtendedErrand errand = new ExtendedErrand();
    errand.setErrandTypeId(type);
    errand.setErrandDate(new Date());
    errand.setErrandInformation("Fråga via PSL");
    errand.setExternalErrandId("PSL-" + System.nanoTime());
    ElectricityServiceDeliveryPoint point = new ElectricityServiceDeliveryPoint();
    point.setDeliverySiteId(site);
    Customer customer = new Customer();
    customer.setCustomerId(site);
    point.setCustomer(customer);
    errand.addChange(point, point);
    ExtendedErrandJMSEvent event = new ExtendedErrandJMSEvent();
    event.setPayLoad(errand);
    return event;
  }

  private static Acknowledgement ack(Object answer) {
    return ((AcknowledgementJMSEvent) ((ResponseEvent<?>) answer).getPayLoad()).getAcknowledgement();
  }

  @Test
  public void anErrandIsCreatedAndFound() throws Exception {
    ResponseEvent<?> created = (ResponseEvent<?>) send(errand(1001, "1001"), "CREATE_ERRAND", 30000);
    assertEquals(AcknowledgementStatus.OK, ack(created).getStatus());
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(
          "SELECT CASE_TYPE_ID, INSTALLATION_ID, CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + created.getCaseId());
      assertTrue(rs.next());
      assertEquals("1001 1001 Fråga via PSL", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
    }
    Acknowledgement refused = ack(send(errand(null, "1001"), "CREATE_ERRAND", 30000));
    assertEquals(AcknowledgementStatus.FAILED, refused.getStatus());
    assertTrue(refused.getStatusText().endsWith("errand type with id null is not defined"));

    boolean found = false;
    for (ExtendedErrand errand : ((ErrandListJMSEvent) ((ResponseEvent<?>) send(errand(null, "1001"), "SEARCH_ERRAND", 30000)).getPayLoad()).getPayLoad()) {
      found |= created.getCaseId().equals(errand.getId());
    }
    assertTrue(found);
    assertTrue(send(new ExtendedErrandJMSEvent(), "SEARCH_ERRAND", 30000) instanceof ErrorResponseEvent);
  }

  @Test
  public void theErrandTypesAreListed() throws Exception {
    ErrandTypesJMSEvent types = (ErrandTypesJMSEvent) ((ResponseEvent<?>) send(new ErrandTypesJMSEvent(), "GET_ERRAND_TYPES", 30000)).getPayLoad();
    boolean found = false;
    for (ErrandType type : types.getPayLoad().getErrandTypes()) {
      found |= "1001".equals(String.valueOf(type.getId())) && "Kundfråga".equals(type.getName());
    }
    assertTrue(found);
  }

  @Test
  public void anErrandErrorThatCannotBeHandledIsRecorded() throws Exception {
    ErrandErrorResponseEvent error = new ErrandErrorResponseEvent();
    BaseCaseInfo errand = new BaseCaseInfo();
    errand.setId(47004L);
    error.setPayLoad(errand);
    error.setErrorTimestampId(99);
    error.setException(new Exception("Tidsgräns i PSL"));
    send(error, "ERRAND_ERROR", 1);
    assertNotNull(PslTimestampEventsHostIT.timestamp(47004, 1003));
  }
}
