package com.norlelor.wms.core.util;

import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;

import java.util.HashMap;
import java.util.Map;

public class IntegrationErrorTimestampUtil {

  private static final String CAB = "CAB";//849
  private static final String GENERIS = "GENERIS";//850
  private static final String GEONIS = "GEONIS";//851
  private static final String EDMS= "EDMS";
  
  /**
   * Keys are upper case because lookups upper-case the exception's system name, so "geonis" and
   * "GEONIS" both map to 851.
   */
  private static Map<String, String> externalSystemTimestamps = new HashMap<String, String>();

  static {
    externalSystemTimestamps.put(GENERIS, "850");
    externalSystemTimestamps.put(GEONIS, "851");
    externalSystemTimestamps.put(CAB, "849");
    externalSystemTimestamps.put(EDMS, "950");
  }

  /**
   * Domain method that given a PSLIntegrationException gets approprirate
   * integration error timestamp id.
   * 
   * @param exception the integration exception
   * @return timestamp id
   */
  public static String getExternalErrorTimestampId(PSLIntegrationException exception) {
    // Blank or unmapped system names fall back to 840, so this never returns null.
    String timestampId = null;
    if (!StringUtil.isBlank(exception.getExternalSystemName())) {
      timestampId =
          externalSystemTimestamps.get(exception.getExternalSystemName().toUpperCase());
    }
    if (StringUtil.isBlank(timestampId)) {
      // no known external system, use the default id
      timestampId = "840";
    }
    return timestampId;
  }
}
