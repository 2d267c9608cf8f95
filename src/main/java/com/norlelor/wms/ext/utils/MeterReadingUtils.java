package com.norlelor.wms.ext.utils;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingUtils {

  /**
   * Checks that determines whether a {@link MeterReadingVO} is a start reading.
   * 
   * @param mrvo
   * @return Whether the {@link MeterReadingVO} is a start reading.
   */
  public static boolean isStartReading(MeterReadingVO mrvo) {

    // Consider mrvo.idMeterReason
    if ("5".equals(mrvo.getIdMeterReason())) {
      // idMeterReason is checked first and meterReason second. Either one equal to "5" is enough,
      // and null values give false.
      return true;
    }
    // Consider mrvo.meterReason
    else if ("5".equals(mrvo.getMeterReason())) {
      return true;
    }

    return false;
  }

  /**
   * Checks that determines whether a {@link MeterReadingVO} is an end reading.
   * 
   * @param mrvo
   * @return Whether the {@link MeterReadingVO} is an end reading.
   */
  public static boolean isEndReading(MeterReadingVO mrvo) {

    // Consider mrvo.idMeterReason
    if ("4".equals(mrvo.getIdMeterReason())) {
      // Same rule as isStartReading, but with "4". Either field alone is enough.
      return true;
    }
    // Consider mrvo.meterReason
    else if ("4".equals(mrvo.getMeterReason())) {
      return true;
    }

    return false;
  }
}
