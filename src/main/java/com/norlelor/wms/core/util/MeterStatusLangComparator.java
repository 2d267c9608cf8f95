package com.norlelor.wms.core.util;

import com.norlelor.wms.core.model.meter.MeterStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to handle MeterStatus and its RawStatus
 */
public class MeterStatusLangComparator {

  /**
   * Will return true if the passed rawStatus matches the MeterStatus passed
   * 
   * @param rawStatus String to compare with
   * @param status status to match either raw status or legacy raw status
   * @return True if any raw status member variable matches.
   */
  public static boolean compare(String rawStatus, MeterStatus status) {
    if (rawStatus != null) {
      rawStatus = rawStatus.trim();
      if (rawStatus.length() > 0) {
        // Null or blank rawStatus never matches, and the comparison ignores case and surrounding
        // whitespace.
        if (rawStatus.equalsIgnoreCase(status.getLegacyRawStatus())
            || rawStatus.equalsIgnoreCase(status.getRawStatus())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Will return true if the two passed statuses relates to the same MeterStatus
   * 
   * @param rawStatus1 String to compare with rawStatus2
   * @param rawStatus2 String to compare with rawStatus1
   * @return True if same meter status else false
   */
  public static boolean compare(String rawStatus1, String rawStatus2) {
    // Two nulls match, and two blank strings match after trimming, but null never matches blank.
    if (rawStatus1 == null && rawStatus2 == null) {
      return true;
    } else if (rawStatus1 == null || rawStatus2 == null) {
      return false;
    } else {
      rawStatus1 = rawStatus1.trim();
      rawStatus2 = rawStatus2.trim();
      if (rawStatus1.length() == 0 && rawStatus2.length() == 0) {
        return true;
      } else if (rawStatus1.length() > 0 && rawStatus2.length() > 0) {
        if (rawStatus1.equalsIgnoreCase(rawStatus2)) {
          return true;
        } else {
          // Only reached when the trimmed values differ; the two still match when one is the
          // legacy raw status and the other the raw status of the same MeterStatus, in either
          // order.
          for (MeterStatus ms : MeterStatus.values()) {
            if (ms.getLegacyRawStatus().equalsIgnoreCase(rawStatus1)
                && ms.getRawStatus().equalsIgnoreCase(rawStatus2)) {
              return true;
            }
            if (ms.getLegacyRawStatus().equalsIgnoreCase(rawStatus2)
                && ms.getRawStatus().equalsIgnoreCase(rawStatus1)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Will return the list of MeterStatus's Raw Statuses for the passed rawStatus If a
   * MeterStatus is found the size of the return list will always be of size 2 else zero
   * 
   * @param rawStatus String to find MeterStatus for
   * @return List of raw status's to the corresponding MeterStatus
   */
  public static List<String> getStatuses(String rawStatus) {
    List<String> statuses = new ArrayList<String>();
    if (rawStatus != null) {
      rawStatus = rawStatus.trim();
      if (rawStatus.length() > 0) {
        // The search stops at the first MeterStatus that matches, so the list holds either zero
        // entries or two entries, legacy first.
        for (MeterStatus meterStatus : MeterStatus.values()) {
          if (meterStatus.getLegacyRawStatus().equalsIgnoreCase(rawStatus)
              || meterStatus.getRawStatus().equalsIgnoreCase(rawStatus)) {
            statuses.add(meterStatus.getLegacyRawStatus());
            statuses.add(meterStatus.getRawStatus());
            break;
          }
        }
      }
    }
    return statuses;
  }

  /**
   * Will return the MeterStatus's Raw Status as a comma separated string with single
   * quotes around each.
   * 
   * @param status to get the status string for
   * @return Format &#039;Status1&#039;, &#039;Status2&#039;
   */
  public static String getStatusesAsString(MeterStatus status) {
    // Values are inserted unescaped; a MeterStatus with legacy "A" and raw "B" gives 'A', 'B'.
    return "'" + status.getLegacyRawStatus() + "', '" + status.getRawStatus() + "'";
  }
}
