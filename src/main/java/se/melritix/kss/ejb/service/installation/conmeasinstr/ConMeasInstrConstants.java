/*
 * Holds the package's shared string constants: action codes for installation, tariff, meter,
 * constant, consumption-pattern and fuse changes, followed by short code values.
 */
package se.melritix.kss.ejb.service.installation.conmeasinstr;

/**
 * Declared abstract and holding only static fields, so it is never instantiated.
 */
public abstract class ConMeasInstrConstants
{
  public static final String NEW_INSTALLATION = "NEW_INSTALLATION";
  public static final String END_INSTALLATION = "END_INSTALLATION";
  public static final String STORE_INSTALLATION = "STORE_INSTALLATION";
  
  public static final String END_TARIFF = "END_TARIFF";
  public static final String CHANGE_METER = "CHANGE_METER";
  public static final String CHANGE_TARIFF = "CHANGE_TARIFF";
  public static final String CHANGE_CONSTANT = "CHANGE_CONSTANT";
  public static final String CHANGE_CONSMPT_PATT = "CHANGE_CONSMPT_PATT";
  public static final String CHANGE_FUSE =  "CHANGE_FUSE";
  public static final String  TEMP_METER= "TEMP";
  /**
   * These values are Strings, so callers must compare them with equals, not ==.
   */
  public static final String  ELEGANS   = "1";
  public static final String  POMAX   = "0";
  public static final String  SCHABLON  = "Z01";
  public static final String  TIM   = "Z02";
}
