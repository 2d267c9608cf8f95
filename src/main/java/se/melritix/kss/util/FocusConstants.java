/*
 * Holds three fixed string ids, typed as Object rather than String.
 */
package se.melritix.kss.util;

public class FocusConstants {
  public static final Object READING_CASE_TYPE_ID = "36";
  public static final Object OTHER_EVENTS_SEMKO = "313";
  public static final Object READING_INFO_SENT_TIMESTAMP_ID = "26";

}
