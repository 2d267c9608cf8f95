package com.norlelor.wms.core.util;

import com.lannezo.util.formatter.DecimalFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReadingUtil {

  /**
   * This Contains the mappings between counter descriptions, so that a current counter value
   * can be checked against a previous value stored under another description.
   */

  public static final Map<String, String> COUNTER_DESC_MAPPING;

  static {
    // Built in a temporary map and exposed unmodifiable, so callers cannot change the mappings at
    // run time.
    Map<String, String> tempCounterDescmapping = new HashMap<String, String>();
    tempCounterDescmapping.put("FVTST", "FVAET");
    tempCounterDescmapping.put("MVTST", "MVAET");
    tempCounterDescmapping.put("F02", "F04");
    COUNTER_DESC_MAPPING = Collections.unmodifiableMap(tempCounterDescmapping);
  }

  /**
   * This method converts two readings from string to int and compares. 
   * 
   * @param reading1- one of Reading to be compared
   * @param reading2- second of Reading to be compared
   * @return true if they have the same integerValue
   */
  public static boolean equalReadings(String reading1, String reading2) {

    return readingIntValue(reading1) == readingIntValue(reading2);
  }


  /**
   * @param reading the reading
   * 
   * @return the integer representation of the reading after removing the decimals
   */
  public static int readingIntValue(String reading) {
    // Null or blank readings count as 0, so a blank reading equals "0" or "0.5".
    if (StringUtil.isBlank(reading)) {
      return 0;
    }
    
    // Decimals are removed rather than rounded, so "12.9" and "12.1" are both 12 and compare
    // equal; a non-numeric remainder, or one outside the int range, throws NumberFormatException.
    return Integer.parseInt(DecimalFormatter.removeDecimal(reading));
  }
}
