package com.norlelor.wms.ext.config;

import org.springframework.context.ApplicationContext;

/**
 * Connection provided by some spring application context
 */
public abstract class WMSSpringContextHolder {

  /** The context. */
  protected static ApplicationContext context;

  /**
   * Generic autowire
   *
   * @param bean
   * @return the bean
   */
  public static <T> T autoWireBean(T bean) {
    // Only injects into an existing object. context is null, and this throws, until a subclass
    // initializes it.
    context.getAutowireCapableBeanFactory().autowireBean(bean);
    return bean;
  }

  /**
   * Get beans for batches
   * @param beanName
   * @return object
   */
  public static Object getBean(String beanName) {
    return context.getBean(beanName);
  }
}
