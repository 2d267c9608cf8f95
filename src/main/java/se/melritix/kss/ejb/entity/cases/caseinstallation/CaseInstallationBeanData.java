package se.melritix.kss.ejb.entity.cases.caseinstallation;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

/**
 * Bean data class for bean CaseInstallation.
 */
@SuppressWarnings("unchecked")
public class CaseInstallationBeanData
 implements Serializable {


//=========================================================


/** 
* Serial version UID.
*/
static final long serialVersionUID = 3110293210299297464L;

/** 
* Database field for cmp-field 'caseId'.
*/
protected String caseId;

/** 
* Database field for cmp-field 'meterboard'.
*/
protected String meterboard;

/** 
* Database field for cmp-field 'fuse'.
*/
protected String fuse;

/** 
* Database field for cmp-field 'meterPlacement'.
*/
protected String meterPlacement;

/** 
* Database field for cmp-field 'readingInterval'.
*/
protected String readingInterval;

/** 
* Database field for cmp-field 'readingMethod'.
*/
protected String readingMethod;

/** 
* Database field for cmp-field 'calculationMethod'.
*/
protected String calculationMethod;

/** 
* Database field for cmp-field 'measureMethod'.
*/
protected String measureMethod;

/** 
* Database field for cmp-field 'thread'.
*/
protected String thread;

/** 
* Database field for cmp-field 'tariff'.
*/
protected String tariff;

/** 
* Database field for cmp-field 'meterStreet'.
*/
protected String meterStreet;

/** 
* Database field for cmp-field 'meterStreetNo'.
*/
protected String meterStreetNo;

/** 
* Database field for cmp-field 'meterLetter'.
*/
protected String meterLetter;

/** 
* Database field for cmp-field 'meterStairs'.
*/
protected String meterStairs;

/** 
* Database field for cmp-field 'meterEntrance'.
*/
protected String meterEntrance;

/** 
* Database field for cmp-field 'terminalId'.
*/
protected String terminalId;

/** 
* Database field for cmp-field 'terminalOwner'.
*/
protected String terminalOwner;

/** 
* Database field for cmp-field 'terminalPhoneOwner'.
*/
protected String terminalPhoneOwner;

/** 
* Database field for cmp-field 'netcontractMail'.
*/
protected String netcontractMail;

/** 
* Database field for cmp-field 'verificationId'.
*/
protected String verificationId;

/** 
* Database field for cmp-field 'street'.
*/
protected String street;

/** 
* Database field for cmp-field 'streetNo'.
*/
protected String streetNo;

/** 
* Database field for cmp-field 'letter'.
*/
protected String letter;

/** 
* Database field for cmp-field 'stairs'.
*/
protected String stairs;

/** 
* Database field for cmp-field 'entrance'.
*/
protected String entrance;

/** 
* Database field for cmp-field 'apartmentNo'.
*/
protected String apartmentNo;

/** 
* Database field for cmp-field 'selfReading'.
*/
protected String selfReading;

/** 
* Database field for cmp-field 'phaseNo'.
*/
protected String phaseNo;

/** 
* Database field for cmp-field 'fuseClass'.
*/
protected String fuseClass;

/** 
* Database field for cmp-field 'apartmentExemption'.
*/
protected String apartmentExemption;

/** 
* Database field for cmp-field 'apartmentFuseExemption'.
*/
protected String apartmentFuseExemption;


  //=========================================================

  //=========================================================
  
  /**
   * Constructor for the bean data class.
   */
  public CaseInstallationBeanData() {
    // Every field starts as an empty string rather than null, so a default-built instance compares
    // equal to another default-built one and prints each field as blank in toString.
    this.caseId = "";
    this.meterboard = "";
    this.fuse = "";
    this.meterPlacement = "";
    this.readingInterval = "";
    this.readingMethod = "";
    this.calculationMethod = "";
    this.measureMethod = "";
    this.thread = "";
    this.tariff = "";
    this.meterStreet = "";
    this.meterStreetNo = "";
    this.meterLetter = "";
    this.meterStairs = "";
    this.meterEntrance = "";
    this.terminalId = "";
    this.terminalOwner = "";
    this.terminalPhoneOwner = "";
    this.netcontractMail = "";
    this.verificationId = "";
    this.street = "";
    this.streetNo = "";
    this.letter = "";
    this.stairs = "";
    this.entrance = "";
    this.apartmentNo = "";
    this.selfReading = "";
    this.phaseNo = "";
    this.fuseClass = "";
    this.apartmentExemption = "";
    this.apartmentFuseExemption = "";
  }

  /**
   * Constructor for the bean data class with all the cmp fields.
   */
  public CaseInstallationBeanData( String caseId,
                          String meterboard, String fuse, String meterPlacement,
                          String readingInterval, String readingMethod,
                          String calculationMethod, String measureMethod,
                          String thread, String tariff, String meterStreet,
                          String meterStreetNo, String meterLetter,
                          String meterStairs, String meterEntrance,
                          String terminalId, String terminalOwner,
                          String terminalPhoneOwner, String netcontractMail,
                          String verificationId, String street, String streetNo,
                          String letter, String stairs, String entrance,
                          String apartmentNo, String selfReading, String phaseNo,
                          String fuseClass, String apartmentExemption,
                          String apartmentFuseExemption ) {
    // Values are stored as given with no check, so any field may be null here. equals treats a
    // null field as equal only to another null, never to an empty string.
    this.caseId = caseId;
    this.meterboard = meterboard;
    this.fuse = fuse;
    this.meterPlacement = meterPlacement;
    this.readingInterval = readingInterval;
    this.readingMethod = readingMethod;
    this.calculationMethod = calculationMethod;
    this.measureMethod = measureMethod;
    this.thread = thread;
    this.tariff = tariff;
    this.meterStreet = meterStreet;
    this.meterStreetNo = meterStreetNo;
    this.meterLetter = meterLetter;
    this.meterStairs = meterStairs;
    this.meterEntrance = meterEntrance;
    this.terminalId = terminalId;
    this.terminalOwner = terminalOwner;
    this.terminalPhoneOwner = terminalPhoneOwner;
    this.netcontractMail = netcontractMail;
    this.verificationId = verificationId;
    this.street = street;
    this.streetNo = streetNo;
    this.letter = letter;
    this.stairs = stairs;
    this.entrance = entrance;
    this.apartmentNo = apartmentNo;
    this.selfReading = selfReading;
    this.phaseNo = phaseNo;
    this.fuseClass = fuseClass;
    this.apartmentExemption = apartmentExemption;
    this.apartmentFuseExemption = apartmentFuseExemption;
  }

  /**
   * Constructor for the bean data class where an instance can be supplied.
   */
  public CaseInstallationBeanData( se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData pOtherData ) {
    // Copy all cmp fields
    this.caseId = pOtherData.caseId;
    // The source's references are shared, not cloned. Because String is immutable, the copy and
    // the source still cannot change each other's values.
    this.meterboard = pOtherData.meterboard;
    this.fuse = pOtherData.fuse;
    this.meterPlacement = pOtherData.meterPlacement;
    this.readingInterval = pOtherData.readingInterval;
    this.readingMethod = pOtherData.readingMethod;
    this.calculationMethod = pOtherData.calculationMethod;
    this.measureMethod = pOtherData.measureMethod;
    this.thread = pOtherData.thread;
    this.tariff = pOtherData.tariff;
    this.meterStreet = pOtherData.meterStreet;
    this.meterStreetNo = pOtherData.meterStreetNo;
    this.meterLetter = pOtherData.meterLetter;
    this.meterStairs = pOtherData.meterStairs;
    this.meterEntrance = pOtherData.meterEntrance;
    this.terminalId = pOtherData.terminalId;
    this.terminalOwner = pOtherData.terminalOwner;
    this.terminalPhoneOwner = pOtherData.terminalPhoneOwner;
    this.netcontractMail = pOtherData.netcontractMail;
    this.verificationId = pOtherData.verificationId;
    this.street = pOtherData.street;
    this.streetNo = pOtherData.streetNo;
    this.letter = pOtherData.letter;
    this.stairs = pOtherData.stairs;
    this.entrance = pOtherData.entrance;
    this.apartmentNo = pOtherData.apartmentNo;
    this.selfReading = pOtherData.selfReading;
    this.phaseNo = pOtherData.phaseNo;
    this.fuseClass = pOtherData.fuseClass;
    this.apartmentExemption = pOtherData.apartmentExemption;
    this.apartmentFuseExemption = pOtherData.apartmentFuseExemption;
  }

  //=========================================================
  
  /**
   * Get for cmp field 'caseId'.
   *
   * @return  The caseId value.
   */
  public String getCaseId() {
    return caseId;
  }

  /**
   * Set for cmp field 'caseId'. 
   *
   * @param caseId The caseId value to set.
   */
  public void setCaseId( String caseId ) {
    this.caseId = caseId;
  }

  /**
   * Get for cmp field 'meterboard'.
   *
   * @return  The meterboard value.
   */
  public String getMeterboard() {
    return meterboard;
  }

  /**
   * Set for cmp field 'meterboard'. 
   *
   * @param meterboard The meterboard value to set.
   */
  public void setMeterboard( String meterboard ) {
    this.meterboard = meterboard;
  }

  /**
   * Get for cmp field 'fuse'.
   *
   * @return  The fuse value.
   */
  public String getFuse() {
    return fuse;
  }

  /**
   * Set for cmp field 'fuse'. 
   *
   * @param fuse The fuse value to set.
   */
  public void setFuse( String fuse ) {
    this.fuse = fuse;
  }

  /**
   * Get for cmp field 'meterPlacement'.
   *
   * @return  The meterPlacement value.
   */
  public String getMeterPlacement() {
    return meterPlacement;
  }

  /**
   * Set for cmp field 'meterPlacement'. 
   *
   * @param meterPlacement The meterPlacement value to set.
   */
  public void setMeterPlacement( String meterPlacement ) {
    this.meterPlacement = meterPlacement;
  }

  /**
   * Get for cmp field 'readingInterval'.
   *
   * @return  The readingInterval value.
   */
  public String getReadingInterval() {
    return readingInterval;
  }

  /**
   * Set for cmp field 'readingInterval'. 
   *
   * @param readingInterval The readingInterval value to set.
   */
  public void setReadingInterval( String readingInterval ) {
    this.readingInterval = readingInterval;
  }

  /**
   * Get for cmp field 'readingMethod'.
   *
   * @return  The readingMethod value.
   */
  public String getReadingMethod() {
    return readingMethod;
  }

  /**
   * Set for cmp field 'readingMethod'. 
   *
   * @param readingMethod The readingMethod value to set.
   */
  public void setReadingMethod( String readingMethod ) {
    this.readingMethod = readingMethod;
  }

  /**
   * Get for cmp field 'calculationMethod'.
   *
   * @return  The calculationMethod value.
   */
  public String getCalculationMethod() {
    return calculationMethod;
  }

  /**
   * Set for cmp field 'calculationMethod'. 
   *
   * @param calculationMethod The calculationMethod value to set.
   */
  public void setCalculationMethod( String calculationMethod ) {
    this.calculationMethod = calculationMethod;
  }

  /**
   * Get for cmp field 'measureMethod'.
   *
   * @return  The measureMethod value.
   */
  public String getMeasureMethod() {
    return measureMethod;
  }

  /**
   * Set for cmp field 'measureMethod'. 
   *
   * @param measureMethod The measureMethod value to set.
   */
  public void setMeasureMethod( String measureMethod ) {
    this.measureMethod = measureMethod;
  }

  /**
   * Get for cmp field 'thread'.
   *
   * @return  The thread value.
   */
  public String getThread() {
    return thread;
  }

  /**
   * Set for cmp field 'thread'. 
   *
   * @param thread The thread value to set.
   */
  public void setThread( String thread ) {
    this.thread = thread;
  }

  /**
   * Get for cmp field 'tariff'.
   *
   * @return  The tariff value.
   */
  public String getTariff() {
    return tariff;
  }

  /**
   * Set for cmp field 'tariff'. 
   *
   * @param tariff The tariff value to set.
   */
  public void setTariff( String tariff ) {
    this.tariff = tariff;
  }

  /**
   * Get for cmp field 'meterStreet'.
   *
   * @return  The meterStreet value.
   */
  public String getMeterStreet() {
    return meterStreet;
  }

  /**
   * Set for cmp field 'meterStreet'. 
   *
   * @param meterStreet The meterStreet value to set.
   */
  public void setMeterStreet( String meterStreet ) {
    this.meterStreet = meterStreet;
  }

  /**
   * Get for cmp field 'meterStreetNo'.
   *
   * @return  The meterStreetNo value.
   */
  public String getMeterStreetNo() {
    return meterStreetNo;
  }

  /**
   * Set for cmp field 'meterStreetNo'. 
   *
   * @param meterStreetNo The meterStreetNo value to set.
   */
  public void setMeterStreetNo( String meterStreetNo ) {
    this.meterStreetNo = meterStreetNo;
  }

  /**
   * Get for cmp field 'meterLetter'.
   *
   * @return  The meterLetter value.
   */
  public String getMeterLetter() {
    return meterLetter;
  }

  /**
   * Set for cmp field 'meterLetter'. 
   *
   * @param meterLetter The meterLetter value to set.
   */
  public void setMeterLetter( String meterLetter ) {
    this.meterLetter = meterLetter;
  }

  /**
   * Get for cmp field 'meterStairs'.
   *
   * @return  The meterStairs value.
   */
  public String getMeterStairs() {
    return meterStairs;
  }

  /**
   * Set for cmp field 'meterStairs'. 
   *
   * @param meterStairs The meterStairs value to set.
   */
  public void setMeterStairs( String meterStairs ) {
    this.meterStairs = meterStairs;
  }

  /**
   * Get for cmp field 'meterEntrance'.
   *
   * @return  The meterEntrance value.
   */
  public String getMeterEntrance() {
    return meterEntrance;
  }

  /**
   * Set for cmp field 'meterEntrance'. 
   *
   * @param meterEntrance The meterEntrance value to set.
   */
  public void setMeterEntrance( String meterEntrance ) {
    this.meterEntrance = meterEntrance;
  }

  /**
   * Get for cmp field 'terminalId'.
   *
   * @return  The terminalId value.
   */
  public String getTerminalId() {
    return terminalId;
  }

  /**
   * Set for cmp field 'terminalId'. 
   *
   * @param terminalId The terminalId value to set.
   */
  public void setTerminalId( String terminalId ) {
    this.terminalId = terminalId;
  }

  /**
   * Get for cmp field 'terminalOwner'.
   *
   * @return  The terminalOwner value.
   */
  public String getTerminalOwner() {
    return terminalOwner;
  }

  /**
   * Set for cmp field 'terminalOwner'. 
   *
   * @param terminalOwner The terminalOwner value to set.
   */
  public void setTerminalOwner( String terminalOwner ) {
    this.terminalOwner = terminalOwner;
  }

  /**
   * Get for cmp field 'terminalPhoneOwner'.
   *
   * @return  The terminalPhoneOwner value.
   */
  public String getTerminalPhoneOwner() {
    return terminalPhoneOwner;
  }

  /**
   * Set for cmp field 'terminalPhoneOwner'. 
   *
   * @param terminalPhoneOwner The terminalPhoneOwner value to set.
   */
  public void setTerminalPhoneOwner( String terminalPhoneOwner ) {
    this.terminalPhoneOwner = terminalPhoneOwner;
  }

  /**
   * Get for cmp field 'netcontractMail'.
   *
   * @return  The netcontractMail value.
   */
  public String getNetcontractMail() {
    return netcontractMail;
  }

  /**
   * Set for cmp field 'netcontractMail'. 
   *
   * @param netcontractMail The netcontractMail value to set.
   */
  public void setNetcontractMail( String netcontractMail ) {
    this.netcontractMail = netcontractMail;
  }

  /**
   * Get for cmp field 'verificationId'.
   *
   * @return  The verificationId value.
   */
  public String getVerificationId() {
    return verificationId;
  }

  /**
   * Set for cmp field 'verificationId'. 
   *
   * @param verificationId The verificationId value to set.
   */
  public void setVerificationId( String verificationId ) {
    this.verificationId = verificationId;
  }

  /**
   * Get for cmp field 'street'.
   *
   * @return  The street value.
   */
  public String getStreet() {
    return street;
  }

  /**
   * Set for cmp field 'street'. 
   *
   * @param street The street value to set.
   */
  public void setStreet( String street ) {
    this.street = street;
  }

  /**
   * Get for cmp field 'streetNo'.
   *
   * @return  The streetNo value.
   */
  public String getStreetNo() {
    return streetNo;
  }

  /**
   * Set for cmp field 'streetNo'. 
   *
   * @param streetNo The streetNo value to set.
   */
  public void setStreetNo( String streetNo ) {
    this.streetNo = streetNo;
  }

  /**
   * Get for cmp field 'letter'.
   *
   * @return  The letter value.
   */
  public String getLetter() {
    return letter;
  }

  /**
   * Set for cmp field 'letter'. 
   *
   * @param letter The letter value to set.
   */
  public void setLetter( String letter ) {
    this.letter = letter;
  }

  /**
   * Get for cmp field 'stairs'.
   *
   * @return  The stairs value.
   */
  public String getStairs() {
    return stairs;
  }

  /**
   * Set for cmp field 'stairs'. 
   *
   * @param stairs The stairs value to set.
   */
  public void setStairs( String stairs ) {
    this.stairs = stairs;
  }

  /**
   * Get for cmp field 'entrance'.
   *
   * @return  The entrance value.
   */
  public String getEntrance() {
    return entrance;
  }

  /**
   * Set for cmp field 'entrance'. 
   *
   * @param entrance The entrance value to set.
   */
  public void setEntrance( String entrance ) {
    this.entrance = entrance;
  }

  /**
   * Get for cmp field 'apartmentNo'.
   *
   * @return  The apartmentNo value.
   */
  public String getApartmentNo() {
    return apartmentNo;
  }

  /**
   * Set for cmp field 'apartmentNo'. 
   *
   * @param apartmentNo The apartmentNo value to set.
   */
  public void setApartmentNo( String apartmentNo ) {
    this.apartmentNo = apartmentNo;
  }

  /**
   * Get for cmp field 'selfReading'.
   *
   * @return  The selfReading value.
   */
  public String getSelfReading() {
    return selfReading;
  }

  /**
   * Set for cmp field 'selfReading'. 
   *
   * @param selfReading The selfReading value to set.
   */
  public void setSelfReading( String selfReading ) {
    this.selfReading = selfReading;
  }

  /**
   * Get for cmp field 'phaseNo'.
   *
   * @return  The phaseNo value.
   */
  public String getPhaseNo() {
    return phaseNo;
  }

  /**
   * Set for cmp field 'phaseNo'. 
   *
   * @param phaseNo The phaseNo value to set.
   */
  public void setPhaseNo( String phaseNo ) {
    this.phaseNo = phaseNo;
  }

  /**
   * Get for cmp field 'fuseClass'.
   *
   * @return  The fuseClass value.
   */
  public String getFuseClass() {
    return fuseClass;
  }

  /**
   * Set for cmp field 'fuseClass'. 
   *
   * @param fuseClass The fuseClass value to set.
   */
  public void setFuseClass( String fuseClass ) {
    this.fuseClass = fuseClass;
  }

  /**
   * Get for cmp field 'apartmentExemption'.
   *
   * @return  The apartmentExemption value.
   */
  public String getApartmentExemption() {
    return apartmentExemption;
  }

  /**
   * Set for cmp field 'apartmentExemption'. 
   *
   * @param apartmentExemption The apartmentExemption value to set.
   */
  public void setApartmentExemption( String apartmentExemption ) {
    this.apartmentExemption = apartmentExemption;
  }

  /**
   * Get for cmp field 'apartmentFuseExemption'.
   *
   * @return  The apartmentFuseExemption value.
   */
  public String getApartmentFuseExemption() {
    return apartmentFuseExemption;
  }

  /**
   * Set for cmp field 'apartmentFuseExemption'. 
   *
   * @param apartmentFuseExemption The apartmentFuseExemption value to set.
   */
  public void setApartmentFuseExemption( String apartmentFuseExemption ) {
    this.apartmentFuseExemption = apartmentFuseExemption;
  }

  //=========================================================

  /**
   * Vector with all or a part of the property names (get method names without "get")
   */
  private Vector patternVec = null;

  /**
   * User defines a vector with all or a part of the property names (get method names
   * without "get") to be included in the String representation (returned from toString())
   * of this object.
   *
   * @param myMapping  Vector with all or a part of the property names to be included in
   *        the String representation (returned from toString()) of this object.
   */
  public void setMehodMapping(Vector myMapping) {
    // The vector is kept by reference, so later changes the caller makes to it also change what
    // toString prints. Passing null restores the full listing of every getter.
    patternVec = myMapping;
  }

  /**
   * toString method the generates and returns a String representation of this object.
   *
   * @return String representation of this object.
   */
  public String toString() {
    // The output depends on reflection over all public methods, so any getter added to this class
    // or a subclass shows up in toString automatically.
    Class      beanClass   = this.getClass();
    StringBuffer beanString  = new StringBuffer();
    Method[] beanMethods = null;
    Object       value       = null;
    String       valueString = "";

    /* use the StringBuffer to build the resulting String */
    beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");

    // This flag is set but never read, so the output is the same whether or not any property was
    // appended.
    boolean append = false;

    /* use reflection to get all public methods for this class */
    try {
      // getMethods also returns inherited public methods, so getClass from Object appears in the
      // output unless patternVec leaves it out. The order of the returned methods is not fixed, so
      // line order in the output can differ between runs or JVMs.
      beanMethods = beanClass.getMethods();

      for (int i=0;i<beanMethods.length;i++) {
        /* all methods starting with "get" */
        if (beanMethods[i].getName().startsWith("get")) {

          // Names are matched with "get" removed and case kept, so the vector must hold names such
          // as "CaseId", not "caseId" or "getCaseId".
          if ((patternVec == null) || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))) {
            /* invoke the method with java.lang.reflect */

            try {
              // Only getters with no arguments can be called without arguments; any getter that
              // takes parameters is skipped without output.
              if (beanMethods[i].getParameterTypes().length == 0) {
                // Passing null as the argument array is taken as an empty argument list. The same
                // value variable is reused for every getter, so only the current iteration's
                // result matters.
                value = beanMethods[i].invoke(this, null);
                // Adding "" turns a null result from objectToString into the string "null", so the
                // append that follows never has to handle a null.
                valueString = objectToString(value)+"";
                append = true;

                /* append the method name and the value from this method */
                beanString.append(beanMethods[i].getName().substring(3));
                // Two tabs separate the name from the value. Values that are neither String,
                // String[] nor Class start with a newline, so they print on the line below their
                // name.
                beanString.append("\t\t").append(valueString).append("\n");
              }
            } catch (IllegalAccessException e) {
              // A failing getter is only logged to standard output, and the loop carries on with
              // the other methods, so toString never throws because of one property.
              System.out.println("IllegalAccessException: The method "+beanMethods[i]+
                                 " found. No permission to invoke it. Check access modifiers: "+
                                 e.getMessage());
            } catch (IllegalArgumentException e) {
              System.out.println("IllegalArgumentException: The method "+beanMethods[i]+
                                 " threw an exception: "+e.getMessage());
            } catch (InvocationTargetException e) {
              System.out.println("InvocationTargetException: The method "+beanMethods[i]+
                                 " threw an exception: "+e.getMessage());
            }
          }
        }
      }
    } catch (Exception ex) {
      // This catches anything else, such as a SecurityException from getMethods. The header has
      // already been appended, so the END marker is still added and the result stays well formed.
      System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());
    }

    beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");

    return beanString.toString();
  }

  /**
   * Utility to take an object and return a String representation.
   * Extracts values from String arrays and otherwise uses the
   * String value of the object.
   *
   * @param  o  The object to take the value of.
   *
   * @return String representation of the object.
   */
  private String objectToString(Object o) {
    // If conversion throws, this empty string is what gets returned.
    String returnString = "";

    try {
      // A null value fails every instanceof test and falls to the last branch, which gives "\n"
      // followed by "null".
      if (o instanceof String) {
        /* if the value is a String use it as it is */
        returnString = (String) o;
      } else if (o instanceof String[]) {
        /* if the value is an String array run through the array and pick
         * up the elements
         */
        String[] array = (String[])o;
        StringBuffer buff  = new StringBuffer();

        buff.append("{");

        for (int i = 0; i < array.length; i++) {
          // The last element gets no trailing separator: {"a","b"} becomes "{a, b}", and an empty
          // array becomes "{}".
          if (i == array.length - 1) {
            buff.append(array[i]).append("");
          } else {
            buff.append(array[i]).append(", ");
          }
        }

        buff.append("}");

        returnString = buff.toString();
      } else if (o instanceof java.lang.Class) {
        /* if the value is a class (not an instance) then set the
         * variable to the String value of the object.
         */
        returnString = o+"";
      } else {
        /* if the object didn't fit into any of the above types then
         * set the variable to the String value of the object on a new line.
         */
        returnString = "\n"+o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
    }

    return returnString;
  }


	/**
	 * Every field is compared with a null-safe equals, so two instances are equal exactly when all
	 * 31 field values match. A subclass instance also passes the instanceof check. hashCode uses
	 * the same fields, so equal instances have equal hash codes in hash-based collections.
	 */
	public boolean equals(Object pOther) {
		if(pOther instanceof CaseInstallationBeanData) {
			CaseInstallationBeanData lTest = 
				(CaseInstallationBeanData)pOther;
			boolean lEquals = true;
		        
			// Every comparison runs even after a mismatch, because lEquals is only ANDed. The
			// result is the same as returning at the first mismatch.
			if ( caseId == null ) 
                        {
                            lEquals = lEquals && (lTest.caseId == null) ;
	                }
                        else
                        {
                            // A non-null field compared against a null field gives false, because
                            // String.equals(null) returns false.
                            lEquals = lEquals && caseId.equals(lTest.caseId);
	                }
			if ( meterboard == null ) 
                        {
                            lEquals = lEquals && (lTest.meterboard == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterboard.equals(lTest.meterboard);
	                }
			if ( fuse == null ) 
                        {
                            lEquals = lEquals && (lTest.fuse == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && fuse.equals(lTest.fuse);
	                }
			if ( meterPlacement == null ) 
                        {
                            lEquals = lEquals && (lTest.meterPlacement == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterPlacement.equals(lTest.meterPlacement);
	                }
			if ( readingInterval == null ) 
                        {
                            lEquals = lEquals && (lTest.readingInterval == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && readingInterval.equals(lTest.readingInterval);
	                }
			if ( readingMethod == null ) 
                        {
                            lEquals = lEquals && (lTest.readingMethod == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && readingMethod.equals(lTest.readingMethod);
	                }
			if ( calculationMethod == null ) 
                        {
                            lEquals = lEquals && (lTest.calculationMethod == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && calculationMethod.equals(lTest.calculationMethod);
	                }
			if ( measureMethod == null ) 
                        {
                            lEquals = lEquals && (lTest.measureMethod == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && measureMethod.equals(lTest.measureMethod);
	                }
			if ( thread == null ) 
                        {
                            lEquals = lEquals && (lTest.thread == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && thread.equals(lTest.thread);
	                }
			if ( tariff == null ) 
                        {
                            lEquals = lEquals && (lTest.tariff == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && tariff.equals(lTest.tariff);
	                }
			if ( meterStreet == null ) 
                        {
                            lEquals = lEquals && (lTest.meterStreet == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterStreet.equals(lTest.meterStreet);
	                }
			if ( meterStreetNo == null ) 
                        {
                            lEquals = lEquals && (lTest.meterStreetNo == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterStreetNo.equals(lTest.meterStreetNo);
	                }
			if ( meterLetter == null ) 
                        {
                            lEquals = lEquals && (lTest.meterLetter == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterLetter.equals(lTest.meterLetter);
	                }
			if ( meterStairs == null ) 
                        {
                            lEquals = lEquals && (lTest.meterStairs == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterStairs.equals(lTest.meterStairs);
	                }
			if ( meterEntrance == null ) 
                        {
                            lEquals = lEquals && (lTest.meterEntrance == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && meterEntrance.equals(lTest.meterEntrance);
	                }
			if ( terminalId == null ) 
                        {
                            lEquals = lEquals && (lTest.terminalId == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && terminalId.equals(lTest.terminalId);
	                }
			if ( terminalOwner == null ) 
                        {
                            lEquals = lEquals && (lTest.terminalOwner == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && terminalOwner.equals(lTest.terminalOwner);
	                }
			if ( terminalPhoneOwner == null ) 
                        {
                            lEquals = lEquals && (lTest.terminalPhoneOwner == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && terminalPhoneOwner.equals(lTest.terminalPhoneOwner);
	                }
			if ( netcontractMail == null ) 
                        {
                            lEquals = lEquals && (lTest.netcontractMail == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && netcontractMail.equals(lTest.netcontractMail);
	                }
			if ( verificationId == null ) 
                        {
                            lEquals = lEquals && (lTest.verificationId == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && verificationId.equals(lTest.verificationId);
	                }
			if ( street == null ) 
                        {
                            lEquals = lEquals && (lTest.street == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && street.equals(lTest.street);
	                }
			if ( streetNo == null ) 
                        {
                            lEquals = lEquals && (lTest.streetNo == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && streetNo.equals(lTest.streetNo);
	                }
			if ( letter == null ) 
                        {
                            lEquals = lEquals && (lTest.letter == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && letter.equals(lTest.letter);
	                }
			if ( stairs == null ) 
                        {
                            lEquals = lEquals && (lTest.stairs == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && stairs.equals(lTest.stairs);
	                }
			if ( entrance == null ) 
                        {
                            lEquals = lEquals && (lTest.entrance == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && entrance.equals(lTest.entrance);
	                }
			if ( apartmentNo == null ) 
                        {
                            lEquals = lEquals && (lTest.apartmentNo == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && apartmentNo.equals(lTest.apartmentNo);
	                }
			if ( selfReading == null ) 
                        {
                            lEquals = lEquals && (lTest.selfReading == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && selfReading.equals(lTest.selfReading);
	                }
			if ( phaseNo == null ) 
                        {
                            lEquals = lEquals && (lTest.phaseNo == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && phaseNo.equals(lTest.phaseNo);
	                }
			if ( fuseClass == null ) 
                        {
                            lEquals = lEquals && (lTest.fuseClass == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && fuseClass.equals(lTest.fuseClass);
	                }
			if ( apartmentExemption == null ) 
                        {
                            lEquals = lEquals && (lTest.apartmentExemption == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && apartmentExemption.equals(lTest.apartmentExemption);
	                }
			if ( apartmentFuseExemption == null ) 
                        {
                            lEquals = lEquals && (lTest.apartmentFuseExemption == null) ;
	                }
                        else
                        {
                            lEquals = lEquals && apartmentFuseExemption.equals(lTest.apartmentFuseExemption);
	                }
                        // A fixed field list decides equality; a field added to the class must
                        // also be added here, or it will be left out of the comparison.
                        return lEquals;
		}
		return false;
	}

	/**
	 * Hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		return Arrays.hashCode(new Object[] { caseId, meterboard, fuse, meterPlacement,
			readingInterval, readingMethod, calculationMethod, measureMethod, thread, tariff,
			meterStreet, meterStreetNo, meterLetter, meterStairs, meterEntrance, terminalId,
			terminalOwner, terminalPhoneOwner, netcontractMail, verificationId, street, streetNo,
			letter, stairs, entrance, apartmentNo, selfReading, phaseNo, fuseClass,
			apartmentExemption, apartmentFuseExemption });
	}
  
}
