/*
 * Defines shared numeric and string codes used by the case services: int codes grouped by comment
 * headers for case types and other operations, and String codes for case reasons, timestamp
 * comment types, EDIEL focus events and customer letter exports. Values repeat across groups (225,
 * "5", "23", 15), so a raw value identifies a constant only within its own group. The primitive
 * and String constants here are compile-time constants that callers inline, so a changed value
 * takes effect only after callers are recompiled.
 */
package se.melritix.kss.ejb.service.cases;

/**
 * Abstract and holding only static finals, so it cannot be instantiated directly and is only read
 * statically.
 */
public abstract class CaseConstants{

public static final int KOPPLA_MATARE     = 20;

/**
 * The codes in this block are not contiguous (201 to 206, then 208, 338, 340 and 343), so range
 * checks cannot stand in for membership tests.
 */
public static final int KOPPLA_BORT_MATARE       = 201;
public static final int BYT_MATARE               = 202;
public static final int BYT_TARIFF               = 203;
public static final int BYT_MATARFUNKTION        = 204;
public static final int BYT_URFUNKTION           = 205;
public static final int BYT_AVR_METOD            = 206;
public static final int BYT_SAKRING              = 208;
public static final int BYT_SAKRINGS_KLASS       = 338;
public static final int BYT_APARTMENT_EXEMPTION  = 340;
public static final int BYT_APARTMENT_FUSE_EXEMPTION  = 343;

public static final int KOPPLA_UR                = 209;
public static final int BYT_UR                   = 210;
public static final int BYT_DEB_KONSTANT         = 211;
public static final int SPANNINGTRAFOSATS        = 212;
public static final int STROMTRAFOSATS           = 213;
public static final int KOPPLA_BORT_UR           = 221;
public static final int BYT_KAPACITET            = 222;
public static final int BYT_AVL_INTERVALL        = 223;
public static final int BYT_MATPUNKTSBET         = 224;
/**
 * Shares the value 225 with CASE_TYPE_INITIATE_DELIVEY_SITE, so a lookup by number must know which
 * group the value came from.
 */
public static final int NY_STALLNING             = 225;
public static final int BYT_FORBR_MONSTER        = 226;
public static final int BYT_MATMETOD             = 227;
public static final int BYT_MATARTAVLA           = 228;
public static final int BYT_MATARPLACERING       = 229;
public static final int BYT_GANGA                = 230;
public static final int BYT_AVL_SATT             = 231;
public static final int BYT_FASTAL               = 240;

public static final int BYT_SJALVAVLAST       = 234;
public static final int BYT_ANL_ADRESS           = 235;
public static final int BYT_MATAR_ADRESS         = 236;

public static final int TARIFFBYTE               = 238;

public static final int TELEFONSAMTAL1           = 309;
public static final int TELEFONSAMTAL2           = 310;
public static final int TELEFONSAMTAL3           = 311;


//  ÄRENDETYP
  public static final int CASE_TYPE_NYANSLUTNING          = 13;
  public static final int CASE_TYPE_AVSLUTNING            = 14;
  public static final int CASE_TYPE_ATERANSLUTNING        = 17;
  public static final int CASE_TYPE_TILLFALLIG_ANLAGGNING = 28;
  public static final int CASE_TYPE_UTOKNING              = 21;
  public static final int CASE_TYPE_NEDSAKRING            = 23;
  public static final int CASE_TYPE_SERVISANDRING         = 25;
  public static final int CASE_TYPE_MATARBYTE             = 18;
  public static final int CASE_TYPE_INFLYTTNING           = 5;
  public static final int CASE_TYPE_AVFLYTTNING           = 4;
  public static final int CASE_TYPE_VERIFICATION          = 128;
  public static final int CASE_TYPE_ERROR_REPAIR          = 43;
  public static final int CASE_TYPE_YEAR_READING          = 36;
  
  //Reconnection case type for no customer.
  public static final int CASE_TYPE_RECONNECTION_NOCUSTOMER = 7;
  public static final int CASE_TYPE_RECONNECTION_CONTRACTBREACH = 16;
  public static final int CASE_TYPE_RECONNECTION_VOLUNTARY = 136;
  /**
   * The same id 15 is kept as a String here and as an int below, so it can be compared with
   * string-typed and numeric fields without converting; both must change together.
   */
  public static final String CASE_TYPE_DISCONNECTION_NOCUSTOMER = "15";
  public static final int CASE_TYPE_DISCONNECTION_NOCUSTOMER_INT = 15;
  public static final int CASE_TYPE_DISCONNECTION_CONTRACTBREACH = 6;
  public static final int CASE_TYPE_DISCONNECTION_VOLUNTARY = 135;
  public static final int CASE_TYPE_AMM_METER_CORRECTION = 215;
  public static final int CASE_TYPE_INITIATE_DELIVEY_SITE = 225;

  //ÄRENDEANLEDNING
  public static final String CASE_REASON_YEAR_READING    = "34";
  public static final String CASE_REASON_CONTROL_READING = "33";
  
  /**
   * Declared as Object rather than String, so these three are not compile-time constants: they are
   * not inlined into callers, cannot be used where a String is required without a cast, and must
   * be matched with equals, e.g. reasonId.equals(CASE_REASON_23_CUSTOMER_CHANGE_Z21) is true for a
   * String "23".
   */
  public static final Object CASE_REASON_23_CUSTOMER_CHANGE_Z21 = "23";
  public static final Object CASE_REASON_24_SUPPLIER_CHANGE_Z22 = "24";
  public static final Object CASE_REASON_25_SUPPLIER_AND_CUSTOMER_CHANGE_Z23 = "25";


  //TIDSTÄMPELTYP
  public static final String TIMESTAMP_COMMENT_ID_INIT_FORTUM = "46";
  public static final String TIMESTAMP_COMMENT_ID_INIT_CUSTOMER = "45";
  public static final String TIMESTAMP_COMMENT_ID_TELEFONSAMTAL = "26";
  public static final String TIMESTAMP_COMMENT_ID_SELF_READING = "23";


  // EDIEL
  public static final String EDIEL_FOCUS_EVENT_CASE_CREATED_1               = "1";
  /**
   * Each name ends with its own value (..._UPDATED_2 is "2"), so a changed value needs a matching
   * change to the name suffix to keep them in step.
   */
  public static final String EDIEL_FOCUS_EVENT_CASE_UPDATED_2               = "2";
  public static final String EDIEL_FOCUS_EVENT_CASE_ENDED_3                 = "3";
  public static final String EDIEL_FOCUS_EVENT_CASE_DESTROYED_4             = "4";
  public static final String EDIEL_FOCUS_EVENT_CASE_REGRETTED_5             = "5";
  public static final String EDIEL_FOCUS_EVENT_INSTALLATION_CHANGES_6       = "6";
  public static final String EDIEL_FOCUS_EVENT_YEAR_CONSUMPTION_CHANGES_7   = "7";
  public static final String EDIEL_FOCUS_EVENT_CASE_DELETED_8               = "8";
  public static final String EDIEL_FOCUS_EVENT_ACTIVATE_INSTALLATION_CHANGES_9       = "9";
  public static final String EDIEL_FOCUS_EVENT_ACTIVATE_SERVICES_10       = "10";
  public static final String EDIEL_FOCUS_EVENT_ACTIVATE_DISMANTLE_11       = "11";
  public static final String EDIEL_FOCUS_EVENT_ACTIVATE_RECONNECT_12       = "12";

  // CUSTOMER LETTER    
  public static final String EXPORT_ADDRESS_FILE                 = "342";
  
  public static final String EXPORT_INTERRUPTION_TO_CAB                 = "341";
  
  public static final String CUSTOMER_LETTER_SENT                 = "232";
  
  /**
   * Same text "5" as the EDIEL regretted event, so the two are told apart only by the field they
   * are compared against.
   */
  public static final String PAYMENT_STATE_INST_INACTIVE = "5";
  
}
