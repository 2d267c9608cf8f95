package com.norlelor.wms.ext.psl.service.responsehandling;

import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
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
import com.norlelor.wms.psl.model.ComponentConfObj;
import com.norlelor.wms.psl.model.ErrandType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrandErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import se.melritix.testsupport.FocusHost;

/**
 * The PSL errand events handled in the dequeuing context: CREATE_ERRAND (CreateErrandResponseHandler) creates a
 * Kundfråga (1001) on installation and customer 1001 and refuses one of a customer the installation does not have,
 * SEARCH_ERRAND (SearchErrandResponseHandler) finds it by the installation, GET_ERRAND_TYPES
 * (GetErrandTypesResponseHandler) lists the errand case types, ERRAND_ERROR (ErrandErrorResponseHandler) on a timestamp
 * the case lacks records the failed error handling (1003 on case 47004).
 * ARTICLE_UPDATE (ArticleSettingResponseHandler) and CREATE_ERRAND_ARTICLES create an article's work order (192) under
 * a service case (72001): case 47010 (with component 72001), and the case CREATE_ERRAND_ARTICLES creates.
 */
public class PslErrandEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    // The host is started once for the class, and every test sends its events through it.
    FocusHost.base();
  }

  /**
   * The installation and its customer get the same id. The external id uses nanoTime, so repeated
   * runs never send the same one.
   */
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
    // The answer carries the new case's id, which the query below reads back.
    ResponseEvent<?> created = (ResponseEvent<?>) send(errand(1001, "1001"), "CREATE_ERRAND", 30000);
    assertEquals(AcknowledgementStatus.OK, ack(created).getStatus());
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(
          "SELECT CASE_TYPE_ID, INSTALLATION_ID, CASE_INFO FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + created.getCaseId());
      assertTrue(rs.next());
      assertEquals("1001 1001 Fråga via PSL", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
    }
    // A null errand type is refused with FAILED, and the status text names the id as null.
    Acknowledgement refused = ack(send(errand(null, "1001"), "CREATE_ERRAND", 30000));
    assertEquals(AcknowledgementStatus.FAILED, refused.getStatus());
    assertTrue(refused.getStatusText().endsWith("errand type with id null is not defined"));

    boolean found = false;
    // found is or-ed over every hit; the new case only has to be somewhere among the
    // installation's errands.
    for (ExtendedErrand errand : ((ErrandListJMSEvent) ((ResponseEvent<?>) send(errand(null, "1001"), "SEARCH_ERRAND", 30000)).getPayLoad()).getPayLoad()) {
      found |= created.getCaseId().equals(errand.getId());
    }
    assertTrue(found);
    // An event without a payload is expected to get an ErrorResponseEvent rather than an
    // acknowledgement.
    assertTrue(send(new ExtendedErrandJMSEvent(), "SEARCH_ERRAND", 30000) instanceof ErrorResponseEvent);
  }

  @Test
  public void anErrandOfACustomerNotOnTheInstallationIsRefused() throws Exception {
    // Both ways round: installation 1000 with customer 1001, then 1001 with 1000. Each must be
    // refused and must leave no case behind.
    for (String[] siteAndCustomer : new String[][] {{"1000", "1001"}, {"1001", "1000"}}) {
      ExtendedErrandJMSEvent event = errand(1001, siteAndCustomer[0]);
      event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getCustomer().setCustomerId(siteAndCustomer[1]);
      // Each pair gets its own text, so the query below can only find a case this pair would have
      // made.
      event.getPayLoad().setErrandInformation("Ej kundens " + siteAndCustomer[0]);
      Acknowledgement refused = ack(send(event, "CREATE_ERRAND", 30000));
      assertEquals(AcknowledgementStatus.FAILED, refused.getStatus());
      assertTrue(refused.getStatusText().endsWith("does not belong to customer: '" + siteAndCustomer[1] + "'"));
      try (Connection db = FocusHost.database()) {
        assertFalse(db.createStatement().executeQuery("SELECT 1 FROM ARENDEADM.CASE_INFO WHERE CASE_INFO = 'Ej kundens " + siteAndCustomer[0] + "'").next());
      }
    }
  }

  /** The article of a work order 192 under a service case (72001) for unit 72001: two of component 72001. */
  private static ExtendedErrandJMSEvent articles(ExtendedErrandJMSEvent event, Long unit) {
    ExtendedErrand workOrder = new ExtendedErrand();
    workOrder.setParentTypeId(72001);
    workOrder.setErrandTypeId(192);
    workOrder.setPerformerUnitId(unit);
    ComponentConfObj component = new ComponentConfObj();
    component.setComponentId(72001L);
    component.setQuantity(2L);
    // Collections.singleton gives a set, so it is copied into an ArrayList of the type the setter
    // takes.
    workOrder.setComponentConfObjList(new ArrayList<ComponentConfObj>(Collections.singleton(component)));
    event.getPayLoad().setChildren(new ArrayList<ExtendedErrand>(Collections.singleton(workOrder)));
    return event;
  }

  /** The work orders (192) under the case, with their components: "id:component:quantity ...". */
  private static String workOrders(Object caseId) throws Exception {
    StringBuilder found = new StringBuilder();
    try (Connection db = FocusHost.database()) {
      // The LEFT JOIN keeps a work order that has no component. getString returns null for SQL
      // NULL and StringBuilder appends "null", so such a row reads like "123:null:null ".
      ResultSet rs = db.createStatement().executeQuery("SELECT C.CASE_ID, K.COMPONENT_ID, K.QUANTITY FROM ARENDEADM.CASE_INFO C"
          + " LEFT JOIN ARENDEADM.WMS_CASE_COMPONENT_INFO K ON K.CASE_ID = C.CASE_ID WHERE C.CASE_TYPE_ID = 192 AND C.PARENT_CASE_ID = " + caseId);
      while (rs.next()) {
        found.append(rs.getString(1)).append(':').append(rs.getString(2)).append(':').append(rs.getString(3)).append(' ');
      }
    }
    return found.toString();
  }

  @Test
  public void articlesCreateTheirWorkOrder() throws Exception {
    // With unit 72001 the update is expected to succeed and add a work order under 47010 with
    // component 72001 twice, for example "123:72001:2 ".
    ExtendedErrandJMSEvent update = articles(errand(null, "72001"), 72001L);
    update.setCaseId(47010L);
    Acknowledgement updated = ack(send(update, "ARTICLE_UPDATE", 30000));
    assertEquals(AcknowledgementStatus.OK, updated.getStatus());
    assertTrue(workOrders(47010).contains(((BaseCaseInfo) updated.getPayLoad()).getId() + ":72001:2 "));
    // The same update without a performer unit is expected to fail, and timestamp 872 is then
    // expected on 47010.
    update = articles(errand(null, "72001"), null);
    update.setCaseId(47010L);
    assertEquals(AcknowledgementStatus.FAILED, ack(send(update, "ARTICLE_UPDATE", 30000)).getStatus());
    assertNotNull(PslTimestampEventsHostIT.timestamp(47010, 872));

    // a case created has no district, where component prices are set: its work order takes none
    ExtendedErrandJMSEvent create = articles(errand(72001, "1001"), 72001L);
    // The components are removed, so the created work order must show only "digits:null:null ".
    create.getPayLoad().getChildren().get(0).setComponentConfObjList(null);
    ResponseEvent<?> created = (ResponseEvent<?>) send(create, "CREATE_ERRAND_ARTICLES", 30000);
    assertEquals(AcknowledgementStatus.OK, ack(created).getStatus());
    assertTrue(workOrders(created.getCaseId()).matches("\\d+:null:null "));
    // Without a unit the create is answered WARNING, and no work order exists under the created
    // case, so the string is empty.
    Acknowledgement warned = ack(send(articles(errand(72001, "1001"), null), "CREATE_ERRAND_ARTICLES", 30000));
    assertEquals(AcknowledgementStatus.WARNING, warned.getStatus());
    assertEquals("", workOrders(((ExtendedErrand) warned.getPayLoad()).getId()));
  }

  @Test
  public void theErrandTypesAreListed() throws Exception {
    ErrandTypesJMSEvent types = (ErrandTypesJMSEvent) ((ResponseEvent<?>) send(new ErrandTypesJMSEvent(), "GET_ERRAND_TYPES", 30000)).getPayLoad();
    boolean found = false;
    for (ErrandType type : types.getPayLoad().getErrandTypes()) {
      // The id is compared as text, and case type 1001 must carry the name Kundfråga.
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
    // Timestamp 99 is one the case lacks, so handling the error fails and 1003 is expected to be
    // recorded.
    error.setErrorTimestampId(99);
    error.setException(new Exception("Tidsgräns i PSL"));
    // The answer is not read, so the wait is 1 ms; timestamp() polls for the result instead.
    send(error, "ERRAND_ERROR", 1);
    assertNotNull(PslTimestampEventsHostIT.timestamp(47004, 1003));
  }
}
