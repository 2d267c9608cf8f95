package se.melritix.kss.ejb.service.cases;

/**
 * <p> <code>CaseStatus</code>. </p>
 * <p> Constants for CaseStatus table.</p>
 */
@Deprecated
public class CaseStatus{

  /**
   * Status codes are strings and must be compared with equals.
   */
  public static final String STATUS_NEW         ="1";
  public static final String STATUS_PROGRESSING ="2";
  public static final String STATUS_CLOSED      ="3";
  public static final String STATUS_CANCELLED   ="4";
  public static final String STATUS_FORWARDED   ="5";
}
