package com.norlelor.wms.ext.config;

/**
 * ParametrizableProperties
 */
public interface ParametrizableProperties {
  /**
   * 
   * @return String customer name
   */
  public String getCustomerName();

  /**
   * Ask for key
   * @param key
   * @return String
   */
  public String getProperty(String key);
}
