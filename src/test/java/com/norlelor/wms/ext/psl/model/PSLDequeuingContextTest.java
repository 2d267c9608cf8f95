package com.norlelor.wms.ext.psl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

import com.norlelor.wms.module.eventplattform.inner.service.PSLHandler;

/**
 * The dequeuing context of each customer folder (wms.customer) loads and maps every event type to a response
 * handler; a customer's own handlers replace the general ones.
 */
public class PSLDequeuingContextTest {

  /**
   * The context is closed and the property dropped after each test, so each test loads only its
   * own customer folder.
   */
  @After
  public void close() {
    ((ConfigurableApplicationContext) PSLSpringContextHolder.getContext()).close();
    System.clearProperty("wms.customer");
  }

  /**
   * Class.forName with false loads each mapped class without running its static initialisers. A
   * missing class throws ClassNotFoundException, and one that is not a PSLHandler fails the
   * assertion with its event type.
   */
  private static Properties mapping(String customer) throws Exception {
    System.setProperty("wms.customer", customer);
    PSLSpringContextHolder.init(PSLSpringContextHolder.DEQUEUING_MODE);
    Properties mapping = (Properties) PSLSpringContextHolder.getBean("pslJmsMessageListenerMapping");
    for (String type : mapping.stringPropertyNames()) {
      assertTrue(type, PSLHandler.class.isAssignableFrom(Class.forName(mapping.getProperty(type), false, PSLDequeuingContextTest.class.getClassLoader())));
    }
    return mapping;
  }

  private static final String HANDLERS = "com.norlelor.wms.ext.psl.service.responsehandling.";

  @Test
  public void fortumReplacesTheGeneralMeterReadingImport() throws Exception {
    // The customer's handler replaces the general one only for its own event type; other types
    // keep the general handler.
    Properties mapping = mapping("fortum");
    assertEquals(HANDLERS + "fortum.ImportMeterReadingHandler", mapping.getProperty("IMPORT_METER_VALUE"));
    assertEquals(HANDLERS + "general.CreateErrandResponseHandler", mapping.getProperty("CREATE_ERRAND"));
  }

  @Test
  public void hafslundReplacesTheGeneralErrandSearch() throws Exception {
    Properties mapping = mapping("hafslund");
    assertEquals(HANDLERS + "hafslund.SearchWorkOrdersResponseHandler", mapping.getProperty("SEARCH_ERRAND"));
    assertEquals(HANDLERS + "general.ImportMeterReadingHandler", mapping.getProperty("IMPORT_METER_VALUE"));
    assertEquals(HANDLERS + "hafslund.DistrictHeatingMeterReadingErrorHandler", mapping.getProperty("SAVE_DISTRICT_HEATING_METER_VALUE"));
  }
}
