package com.norlelor.wms.core.util;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class MeterUtil {

  /**
   * This method checks whether the Meter is Reactive or not, if the meterNo ends with R then true else false.
   * 
   * @param meterNo the meter number
   * @return true if the trimmed meter number ends with R
   */
  public static boolean isMeterReactive(String meterNo) {
    // Trailing whitespace is trimmed first, so "123R " counts as reactive; the check is case
    // sensitive, so a lowercase "r" does not.
    if (!StringUtil.isBlank(meterNo)) {
      return meterNo.trim().endsWith("R");
    }
    return false;
  }

  /**
   * This method checks whether the Meter is Harley meter or not by checking meter's provider Id.
   * Harley is 4 in list of meterProviders.
   *
   * @param meterBeanData the meter to check.
   * @return true for a Harley meter
   */
  public static boolean isHarleyMeter(MeterBeanData meterBeanData) {
    // A null meter is never a Harley meter; the provider id is compared as the exact string "4".
    return meterBeanData != null && "4".equals(meterBeanData.getMMeterProviderId());
  }

}
