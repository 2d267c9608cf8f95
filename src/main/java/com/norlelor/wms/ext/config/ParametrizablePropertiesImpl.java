package com.norlelor.wms.ext.config;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.io.IOException;
import java.util.Properties;

/**
 * ParametrizablePropertiesImpl
 */
public class ParametrizablePropertiesImpl implements ParametrizableProperties {
  private Properties properties = new Properties();
  private String configPath;
  private String configFileName;

  /**
   * Constructor
   * @param configPath base path to config files
   * @param configFileName Property file name
   * @throws ApplicationException
   */
  public ParametrizablePropertiesImpl(String configPath, String configFileName)
      throws ApplicationException {
    this.configFileName = configFileName;
    this.configPath = configPath;
    // The customer name comes from the wms.customer system property and is part of the resource
    // path, so it must be set before anything is loaded.
    final String customerName = getCustomerName();
    if (StringUtil.isBlank(customerName)) {
      throw new ApplicationException("Error when loading property file " + configFileName
          + " customer name not set");
    }
    reload(customerName);
  }

  /**
   * Reload property file
   * @throws ApplicationException
   */
  public void reload(String customerName) throws ApplicationException {
    // A fresh Properties object is used, so keys from an earlier load do not remain after a
    // reload.
    properties = new Properties();
    try {
      // The path is configPath + customerName + "/" + configFileName, for example "/cfg/" + "acme"
      // + "/" + "a.properties"; configPath must end with a separator.
      properties.load(ParametrizablePropertiesImpl.class.getResourceAsStream(configPath
          + customerName + "/" + configFileName));
    } catch (IOException e) {
      throw new ApplicationException("Error when loading properties in path " + configPath
          + customerName + "/" + configFileName);
    }
  }

  /**
   * Ask for a property, null if not found
   * @param key The key
   * @return The value
   */
  public String getProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * This only takes effect on the next reload; it does not reload by itself.
   */
  public void setConfigPath(String configPath) {
    this.configPath = configPath;
  }

  public void setConfigFileName(String configFileName) {
    this.configFileName = configFileName;
  }

  /**
   * @return String customer name (system property wms.customer)
   */
  public String getCustomerName() {
    return System.getProperty("wms.customer");
  }
}
