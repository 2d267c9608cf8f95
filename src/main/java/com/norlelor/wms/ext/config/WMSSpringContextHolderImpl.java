package com.norlelor.wms.ext.config;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Implementation of spring context connection. To be used by batches
 * that need some spring injection.
 * 
 */
public class WMSSpringContextHolderImpl extends WMSSpringContextHolder {

  /** The application context path. */
  private static String applicationContextPath = "classpath:/com/lannezo/wms/service/spring-config.xml";

  /**
   * Initializes the context.
   */
  public static void init() {
    // Each call builds a new context and replaces the previous one without closing it, so it
    // should be called once before getBean or autoWireBean are used.
    context = new ClassPathXmlApplicationContext(
        new String[] {applicationContextPath });
  }

}
