/*
 * Holds one service record as forty values: thirty-eight String fields and two Integer fields,
 * each with a getter and a setter. Values come in through the all-fields constructor, the copy
 * constructor or the setters, and they are read back unchanged. No method here parses or checks
 * them. equals and hashCode cover exactly these forty fields, so a new field has to be added to
 * both to keep equal objects hashing alike. toString reflects over the public getters to list
 * name/value pairs, optionally narrowed by the name list from setMehodMapping, which is the only
 * extra state and plays no part in equality, hashing or copying.
 */
package se.melritix.kss.ejb.entity.servis;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

public class ServisBeanData implements Serializable {

  /**
   * Fixed stream identifier for Java serialization; changing it makes instances serialized under
   * the old value fail to deserialize with InvalidClassException.
   */
  static final long serialVersionUID = -4463018353416665127L;

  // Data Members
  protected String sServisNo                = "";
  /**
   * Every String field starts as the empty string rather than null, so two default-constructed
   * instances compare equal and print empty values; a String field becomes null only when a
   * constructor argument or setter passes null.
   */
  protected String sGisServerId          = "";
  protected String sCableType                 = "";
  protected String sFuse                      = "";
  protected String sTotalLength             = "";
  protected String sReplacementFor              = "";
  protected String sStreet                       = "";
  protected String sMaxSCC               = "";
  protected String sSCImp                    = "";
  protected String sConnectionPoint      = "";
  protected String sCableFuse                = "";
  protected String sServisType                = "";
  protected String sMaxSCCDate             = "";
  protected String sSCImpDate               = "";
  protected String sMaxInitialCurrent          = "";
  protected String sMaxInitialCurrentDate      = "";
  protected String sNoOfCables               = "";
  protected String sCreatedByFocus           = "";
  protected String sDestroyedByFocus     = "";
  protected String sMapNo                   = "";
  protected String sDmlOperation             = "";
  protected String sDmlSeq                  = "";
  protected String sStage                    = "";
  protected String sSystemOfCoordinates      = "";
  protected String sTechNo                   = "";
  protected String sTechNo2                  = "";
  protected String sVoltage                  = "";
  protected String sXPosition                = "";
  protected String sYPosition                = "";
  /**
   * Unlike the others, this field has no s prefix, so its accessors are
   * getValidation/setValidation and toString lists it under the key Validation.
   */
  protected String validation                = "";
  protected String sCableArea                = "";
  protected String sSystem                   = "";
  protected String sStartDate               = "";
  protected String sEndDate                  = "";
  protected String sGCC               = "";
  protected String sGCCDate                  = "";
  protected String sGCImp                    = "";
  protected String sGCImpDate              = "";
  /**
   * sZone starts at -1, not null, so getSZone on a default instance returns -1 and toString prints
   * it through the non-String branch of objectToString, on its own line.
   */
  protected Integer sZone      = -1;
  /**
   * sPhase has no initializer and so starts as null; it is the only data field that is null on a
   * default instance, and unboxing getSPhase() to int there throws NullPointerException.
   */
  protected Integer sPhase          ;

  //private members used by this ServisBean but not part of the data members
  private Vector patternVec = null;


  //*****************************************************
  //Constructors
  //*****************************************************

/**
 * Constructor
 */
  public ServisBeanData() {
  }


  /**
   * Assigns every argument to its field as given, nulls included, with no checks. The last two
   * parameters are pPhase then pZone, the reverse of the field declaration order, so a call ending
   * (..., 2, 5) yields sPhase 2 and sZone 5. patternVec stays null, so toString on the new
   * instance lists all getters.
   */
  public ServisBeanData(String pServisNo, String pGisServerId, String pCableType, String pFuse, String pTotalLength, String pReplacementFor,
                         String pStreet, String pMaxSCC, String pSCImp, String pConnectionPoint, String pCableFuse, String pServisType, String pMaxSCCDate,
                         String pSCImpDate, String pMaxInitialCurrent, String pMaxInitialCurrentDate, String pNoOfCables, String pCreatedByFocus,
                         String pDestroyedByFocus, String pMapNo, String pDmlOperation, String pDmlSeq, String pStage, String pSystemOfCoordinates,
                         String pTechNo, String pTechNo2, String pVoltage, String pXPosition, String pYPosition, String pValidation, String pCableArea, String pSystem,
                         String pStartDate, String pEndDate, String pGCC, String pGCCDate, String pGCImp, String pGCImpDate,
                         Integer pPhase, Integer pZone)
{
    this.sServisNo = pServisNo;
    this.sGisServerId = pGisServerId;
    this.sCableType = pCableType;
    this.sFuse = pFuse;
    this.sTotalLength = pTotalLength;
    this.sReplacementFor = pReplacementFor;
    this.sStreet = pStreet;
    this.sMaxSCC = pMaxSCC;
    this.sSCImp = pSCImp;
    this.sConnectionPoint = pConnectionPoint;
    this.sCableFuse = pCableFuse;
    this.sServisType = pServisType;
    this.sMaxSCCDate = pMaxSCCDate;
    this.sSCImpDate = pSCImpDate;
    this.sMaxInitialCurrent = pMaxInitialCurrent;
    this.sMaxInitialCurrentDate = pMaxInitialCurrentDate;
    this.sNoOfCables = pNoOfCables;
    this.sCreatedByFocus = pCreatedByFocus;
    this.sDestroyedByFocus = pDestroyedByFocus;
    this.sMapNo = pMapNo;
    this.sDmlOperation = pDmlOperation;
    this.sDmlSeq = pDmlSeq;
    this.sStage = pStage;
    this.sSystemOfCoordinates = pSystemOfCoordinates;
    this.sTechNo = pTechNo;
    this.sTechNo2 = pTechNo2;
    this.sVoltage = pVoltage;
    this.sXPosition = pXPosition;
    this.sYPosition = pYPosition;
    this.validation = pValidation;
    this.sCableArea = pCableArea;
    this.sSystem = pSystem;
    this.sStartDate = pStartDate;
    this.sEndDate = pEndDate;
    this.sGCC = pGCC;
    this.sGCCDate = pGCCDate;
    this.sGCImp = pGCImp;
    this.sGCImpDate = pGCImpDate;
    this.sPhase = pPhase;
    this.sZone = pZone;
  }

  //*****************************************************
  //Copy Constructor
  //*****************************************************
  public ServisBeanData(ServisBeanData otherData){
    // Copies the references field by field; Strings and Integers are immutable, so sharing them
    // cannot let one instance change the other, and the result equals otherData with the same
    // hashCode. A null otherData throws NullPointerException on this first read. patternVec is not
    // copied, so the copy's toString is unfiltered until setMehodMapping is called on it.
    this.sServisNo = otherData.sServisNo;
    this.sGisServerId = otherData.sGisServerId;
    this.sCableType = otherData.sCableType;
    this.sFuse = otherData.sFuse;
    this.sTotalLength = otherData.sTotalLength;
    this.sReplacementFor = otherData.sReplacementFor;
    this.sStreet = otherData.sStreet;
    this.sMaxSCC = otherData.sMaxSCC;
    this.sSCImp = otherData.sSCImp;
    this.sConnectionPoint = otherData.sConnectionPoint;
    this.sCableFuse = otherData.sCableFuse;
    this.sServisType = otherData.sServisType;
    this.sMaxSCCDate = otherData.sMaxSCCDate;
    this.sSCImpDate = otherData.sSCImpDate;
    this.sMaxInitialCurrent = otherData.sMaxInitialCurrent;
    this.sMaxInitialCurrentDate = otherData.sMaxInitialCurrentDate;
    this.sNoOfCables = otherData.sNoOfCables;
    this.sCreatedByFocus = otherData.sCreatedByFocus;
    this.sDestroyedByFocus = otherData.sDestroyedByFocus;
    this.sMapNo = otherData.sMapNo;
    this.sDmlOperation = otherData.sDmlOperation;
    this.sDmlSeq = otherData.sDmlSeq;
    this.sStage = otherData.sStage;
    this.sSystemOfCoordinates = otherData.sSystemOfCoordinates;
    this.sTechNo = otherData.sTechNo;
    this.sTechNo2 = otherData.sTechNo2;
    this.sVoltage = otherData.sVoltage;
    this.sXPosition = otherData.sXPosition;
    this.sYPosition = otherData.sYPosition;
    this.validation = otherData.validation;
    this.sCableArea = otherData.sCableArea;
    this.sSystem = otherData.sSystem;
    this.sStartDate = otherData.sStartDate;
    this.sEndDate = otherData.sEndDate;
    this.sGCC = otherData.sGCC;
    this.sGCCDate = otherData.sGCCDate;
    this.sGCImp = otherData.sGCImp;
    this.sGCImpDate = otherData.sGCImpDate;
    this.sPhase = otherData.sPhase;
    this.sZone = otherData.sZone;
  }


  /**
   * Field sServisNo getSServisNo.
   */
  public String getSServisNo() {
    // Returns the stored reference as is; it is null only if a constructor argument or setter
    // supplied null.
    return sServisNo;
  }

  /**
   * Field sServisNo setSServisNo.
   */
  public void setSServisNo(String pServisNo) {
    // Accepts null without complaint; after that, equals matches only another null in this field,
    // and toString prints the value on a separate line reading null.
    this.sServisNo = pServisNo;
  }


  /**
   * Field sGisServerId getSGisServerId.
   */
  public String getSGisServerId() {
    return sGisServerId;
  }

  /**
   * Field sGisServerId setSGisServerId.
   */
  public void setSGisServerId(String pGisServerId) {
    this.sGisServerId = pGisServerId;
  }


  /**
   * Field sCableType getSCableType.
   */
  public String getSCableType() {
    return sCableType;
  }

  /**
   * Field sCableType setSCableType.
   */
  public void setSCableType(String pCableType) {
    this.sCableType = pCableType;
  }


  /**
   * Field sFuse getSFuse.
   */
  public String getSFuse() {
    return sFuse;
  }

  /**
   * Field sFuse setSFuse.
   */
  public void setSFuse(String pFuse) {
    this.sFuse = pFuse;
  }


  /**
   * Field sTotalLength getSTotalLength.
   */
  public String getSTotalLength() {
    return sTotalLength;
  }

  /**
   * Field sTotalLength setSTotalLength.
   */
  public void setSTotalLength(String pTotalLength) {
    this.sTotalLength = pTotalLength;
  }


  /**
   * Field sReplacementFor getSReplacementFor.
   */
  public String getSReplacementFor() {
    return sReplacementFor;
  }

  /**
   * Field sReplacementFor setSReplacementFor.
   */
  public void setSReplacementFor(String pReplacementFor) {
    this.sReplacementFor = pReplacementFor;
  }


  /**
   * Field sStreet getSStreet.
   */
  public String getSStreet() {
    return sStreet;
  }

  /**
   * Field sStreet setSStreet.
   */
  public void setSStreet(String pStreet) {
    this.sStreet = pStreet;
  }


  /**
   * Field sMaxSCC getSMaxSCC.
   */
  public String getSMaxSCC() {
    return sMaxSCC;
  }

  /**
   * Field sMaxSCC setSMaxSCC.
   */
  public void setSMaxSCC(String pMaxSCC) {
    this.sMaxSCC = pMaxSCC;
  }


  /**
   * Field sSCImp getSSCImp.
   */
  public String getSSCImp() {
    return sSCImp;
  }

  /**
   * Field sSCImp setSSCImp.
   */
  public void setSSCImp(String pSCImp) {
    this.sSCImp = pSCImp;
  }


  /**
   * Field sConnectionPoint getSConnectionPoint.
   */
  public String getSConnectionPoint() {
    return sConnectionPoint;
  }

  /**
   * Field sConnectionPoint setSConnectionPoint.
   */
  public void setSConnectionPoint(String pConnectionPoint) {
    this.sConnectionPoint = pConnectionPoint;
  }


  /**
   * Field sCableFuse getSCableFuse.
   */
  public String getSCableFuse() {
    return sCableFuse;
  }

  /**
   * Field sCableFuse setSCableFuse.
   */
  public void setSCableFuse(String pCableFuse) {
    this.sCableFuse = pCableFuse;
  }


  /**
   * Field sServisType getSServisType.
   */
  public String getSServisType() {
    return sServisType;
  }

  /**
   * Field sServisType setSServisType.
   */
  public void setSServisType(String pServisType) {
    this.sServisType = pServisType;
  }


  /**
   * Field sMaxSCCDate getSMaxSCCDate.
   */
  public String getSMaxSCCDate() {
    return sMaxSCCDate;
  }

  /**
   * Field sMaxSCCDate setSMaxSCCDate.
   */
  public void setSMaxSCCDate(String pMaxSCCDate) {
    // Kept as plain text: no date parsing or format check happens here, so any string, including
    // an empty one, is stored.
    this.sMaxSCCDate = pMaxSCCDate;
  }


  /**
   * Field sSCImpDate getSSCImpDate.
   */
  public String getSSCImpDate() {
    return sSCImpDate;
  }

  /**
   * Field sSCImpDate setSSCImpDate.
   */
  public void setSSCImpDate(String pSCImpDate) {
    this.sSCImpDate = pSCImpDate;
  }


  /**
   * Field sMaxInitialCurrent getSMaxInitialCurrent.
   */
  public String getSMaxInitialCurrent() {
    return sMaxInitialCurrent;
  }

  /**
   * Field sMaxInitialCurrent setSMaxInitialCurrent.
   */
  public void setSMaxInitialCurrent(String pMaxInitialCurrent) {
    this.sMaxInitialCurrent = pMaxInitialCurrent;
  }


  /**
   * Field sMaxInitialCurrentDate getSMaxInitialCurrentDate.
   */
  public String getSMaxInitialCurrentDate() {
    return sMaxInitialCurrentDate;
  }

  /**
   * Field sMaxInitialCurrentDate setSMaxInitialCurrentDate.
   */
  public void setSMaxInitialCurrentDate(String pMaxInitialCurrentDate) {
    this.sMaxInitialCurrentDate = pMaxInitialCurrentDate;
  }


  /**
   * Field sNoOfCables getSNoOfCables.
   */
  public String getSNoOfCables() {
    return sNoOfCables;
  }

  /**
   * Field sNoOfCables setSNoOfCables.
   */
  public void setSNoOfCables(String pNoOfCables) {
    this.sNoOfCables = pNoOfCables;
  }


  /**
   * Field sCreatedByFocus getSCreatedByFocus.
   */
  public String getSCreatedByFocus() {
    return sCreatedByFocus;
  }

  /**
   * Field sCreatedByFocus setSCreatedByFocus.
   */
  public void setSCreatedByFocus(String pCreatedByFocus) {
    this.sCreatedByFocus = pCreatedByFocus;
  }


  /**
   * Field sDestroyedByFocus getSDestroyedByFocus.
   */
  public String getSDestroyedByFocus() {
    return sDestroyedByFocus;
  }

  /**
   * Field sDestroyedByFocus setSDestroyedByFocus.
   */
  public void setSDestroyedByFocus(String pDestroyedByFocus) {
    this.sDestroyedByFocus = pDestroyedByFocus;
  }


  /**
   * Field sMapNo getSMapNo.
   */
  public String getSMapNo() {
    return sMapNo;
  }

  /**
   * Field sMapNo setSMapNo.
   */
  public void setSMapNo(String pMapNo) {
    this.sMapNo = pMapNo;
  }


  /**
   * Field sDmlOperation getSDmlOperation.
   */
  public String getSDmlOperation() {
    return sDmlOperation;
  }

  /**
   * Field sDmlOperation setSDmlOperation.
   */
  public void setSDmlOperation(String pDmlOperation) {
    this.sDmlOperation = pDmlOperation;
  }


  /**
   * Field sDmlSeq getSDmlSeq.
   */
  public String getSDmlSeq() {
    return sDmlSeq;
  }

  /**
   * Field sDmlSeq setSDmlSeq.
   */
  public void setSDmlSeq(String pDmlSeq) {
    this.sDmlSeq = pDmlSeq;
  }


  /**
   * Field sStage getSStage.
   */
  public String getSStage() {
    return sStage;
  }

  /**
   * Field sStage setSStage.
   */
  public void setSStage(String pStage) {
    this.sStage = pStage;
  }


  /**
   * Field sSystemOfCoordinates getSSystemOfCoordinates.
   */
  public String getSSystemOfCoordinates() {
    return sSystemOfCoordinates;
  }

  /**
   * Field sSystemOfCoordinates setSSystemOfCoordinates.
   */
  public void setSSystemOfCoordinates(String pSystemOfCoordinates) {
    this.sSystemOfCoordinates = pSystemOfCoordinates;
  }


  /**
   * Field sTechNo getSTechNo.
   */
  public String getSTechNo() {
    return sTechNo;
  }

  /**
   * Field sTechNo setSTechNo.
   */
  public void setSTechNo(String pTechNo) {
    this.sTechNo = pTechNo;
  }


  /**
   * Field sTechNo2 getSTechNo2.
   */
  public String getSTechNo2() {
    return sTechNo2;
  }

  /**
   * Field sTechNo2 setSTechNo2.
   */
  public void setSTechNo2(String pTechNo2) {
    this.sTechNo2 = pTechNo2;
  }


  /**
   * Field sVoltage getSVoltage.
   */
  public String getSVoltage() {
    return sVoltage;
  }

  /**
   * Field sVoltage setSVoltage.
   */
  public void setSVoltage(String pVoltage) {
    this.sVoltage = pVoltage;
  }


  /**
   * Field sXPosition getSXPosition.
   */
  public String getSXPosition() {
    return sXPosition;
  }

  /**
   * Field sXPosition setSXPosition.
   */
  public void setSXPosition(String pXPosition) {
    this.sXPosition = pXPosition;
  }


  /**
   * Field sYPosition getSYPosition.
   */
  public String getSYPosition() {
    return sYPosition;
  }

  /**
   * Field sYPosition setSYPosition.
   */
  public void setSYPosition(String pYPosition) {
    this.sYPosition = pYPosition;
  }


  /**
   * Field validation getValidation.
   */
  public String getValidation() {
    // toString reaches this getter through the get prefix like the others, cutting only those
    // three letters, so its key is Validation.
    return validation;
  }

  /**
   * Field validation setValidation.
   */
  public void setValidation(String pValidation) {
    this.validation = pValidation;
  }

  /**
   * Field sCableArea getSCableArea.
   */
  public String getSCableArea() {
    return sCableArea;
  }

  /**
   * Field sCableArea setSCableArea.
   */
  public void setSCableArea(String pCableArea) {
    this.sCableArea = pCableArea;
  }

  /**
   * Field sSystem getSSystem.
   */
  public String getSSystem() {
    return sSystem;
  }

  /**
   * Field sSystem setSSystem.
   */
  public void setSSystem(String pSystem) {
    this.sSystem = pSystem;
  }

  /**
   * Field sStartDate getSStartDate.
   */
  public String getSStartDate() {
    return sStartDate;
  }

  /**
   * Field sStartDate setSStartDate.
   */
  public void setSStartDate(String pStartDate) {
    this.sStartDate = pStartDate;
  }

  /**
   * Field sEndDate getSEndDate.
   */
  public String getSEndDate() {
    return sEndDate;
  }

  /**
   * Field sEndDate setSEndDate.
   */
  public void setSEndDate(String pEndDate) {
    this.sEndDate = pEndDate;
  }

  /**
   * Field sGCC getSGCC.
   */
  public String getSGCC() {
    return sGCC;
  }

  /**
   * Field sGCC setSGCC.
   */
  public void setSGCC(String pGCC) {
    this.sGCC = pGCC;
  }

  /**
   * Field sGCCDate getSGCCDate.
   */
  public String getSGCCDate() {
    return sGCCDate;
  }

  /**
   * Field sGCCDate setSGCCDate.
   */
  public void setSGCCDate(String pGCCDate) {
    this.sGCCDate = pGCCDate;
  }

  /**
   * Field sGCImp getSGCImp.
   */
  public String getSGCImp() {
    return sGCImp;
  }

  /**
   * Field sGCImp setSGCImp.
   */
  public void setSGCImp(String pGCImp) {
    this.sGCImp = pGCImp;
  }

  /**
   * Field sGCImpDate getSGCImpDate.
   */
  public String getSGCImpDate() {
    return sGCImpDate;
  }

  /**
   * Field sGCImpDate setSGCImpDate.
   */
  public void setSGCImpDate(String pGCImpDate) {
    this.sGCImpDate = pGCImpDate;
  }

  /**
   * Field sPhase getSPhase.
   */
  public Integer getSPhase() {
    // Can return null on a default instance, because sPhase has no initial value; callers that
    // unbox it must check first.
    return sPhase;
  }

  /**
   * Field sPhase setSPhase.
   */
  public void setSPhase(Integer pPhase) {
    // Passing null here makes the field match only another null in equals, and it contributes 0 to
    // hashCode.
    this.sPhase = pPhase;
  }

  /**
   * Field sZone getSZone.
   */
  public Integer getSZone() {
    // Returns -1 on a default instance; the full or copy constructor and the setter can replace
    // that with null.
    return sZone;
  }

  /**
   * Field sZone setSZone.
   */
  public void setSZone(Integer pZone) {
    this.sZone = pZone;
  }





/**
 * Method setMehodMapping
 *
 * sets the getter names (without "get") that toString includes; null includes all
 * @param myMapping Vector
 */
  public void setMehodMapping(Vector myMapping) {
    // Stores the caller's Vector itself, not a copy, so later changes the caller makes to it
    // change what the next toString prints. Entries are matched with contains, so by equals: they
    // must be getter names minus get, case and all, e.g. SFuse for getSFuse. Passing null restores
    // the full listing. The field is not transient, so the Vector is serialized along with the
    // object.
    patternVec = myMapping;
  }


/**
 * Method toString
 *
 * converts the object to a string representation
 * @return String
 */
  public String toString() {
    // Uses the runtime class, so a subclass's own public getters are listed as well.
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    // Opening banner with the runtime class name; the END banner below is appended whether or not
    // reflection fails.
    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

      boolean append = false;
      try {

        // getMethods returns public methods, inherited ones included, in no order the JDK fixes,
        // so line order can differ between JVMs. Object's public getClass also starts with get, so
        // an unfiltered listing contains a line such as Class followed by class
        // se.melritix.kss.ejb.entity.servis.ServisBeanData.
        beanMethods = beanClass.getMethods();

        for (int i = 0; i < beanMethods.length; i++) {
          if (beanMethods[i].getName().startsWith("get")) {
            // With patternVec null every get method qualifies; otherwise the name after its first
            // three characters must be in the Vector. Example: getSServisNo is looked up as
            // SServisNo, so a Vector holding only SServisNo prints one data line between the
            // banners.
            if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().
                substring(3)))) {
              try {
                // Only getters without parameters are invoked; a get method that takes arguments
                // is skipped without any output.
                if (beanMethods[i].getParameterTypes().length == 0) {
                  // A null argument array is accepted by Method.invoke for a method with no
                  // parameters.
                  value = beanMethods[i].invoke(this, null);
                  // Example lines: sFuse "10A" gives SFuse, two tabs, 10A; sZone -1 gives SZone,
                  // two tabs, then a newline before -1, because every non-String value is prefixed
                  // with a newline; a null String field prints null on its own line.
                  valueString = "" + objectToString(value);
                  append = true;
                  beanString.append(beanMethods[i].getName().substring(3));
                  beanString.append("\t\t").append(valueString).append("\n");
                }
              }
              catch (IllegalAccessException e) {
                // Each reflection failure is printed to standard output and the loop moves on, so
                // one failing getter only drops its own line from the result.
                System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                   " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
              }
              catch (IllegalArgumentException e) {
                System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                                   " threw an exception: " + e.getMessage());
              }
              catch (InvocationTargetException e) {
                // The exception the getter itself threw is held as this wrapper's cause; only the
                // wrapper's message is printed here.
                System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                                   " threw an exception: " + e.getMessage());
              }

            }
          }
        }

      }
      catch (Exception ex) {
        // Catches anything escaping the loop, such as a SecurityException from getMethods; the
        // text gathered so far is kept and still closed by the END banner.
        System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }

    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

    return beanString.toString();
  }


/**
 * Method objectToString
 *  converts an object to a String representation
 * @param o Object
 * @return String
 */
  private String objectToString(Object o) {
    // Starts empty, so if a branch throws, the method returns an empty string after printing the
    // message.
    String returnString = "";

    try {
      // Branch order matters: null matches none of the instanceof tests and falls to the last
      // branch, giving a newline then null. Class values print through their own toString, e.g.
      // class java.lang.Object; every other type, Integer included, gets a leading newline.
      if (o instanceof String)
        returnString = (String) o;
      else if (o instanceof String[]) {
        // Joins elements with a comma and space inside braces: {"a","b"} gives {a, b}, an empty
        // array gives {}, and null elements appear as null.
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          if (i == array.length - 1)
            buff.append(array[i]).append("");
          else
            buff.append(array[i]).append(", ");
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else if (o instanceof Class)
        returnString = o.toString();
      else
        returnString = "\n" + o;
    }
    catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }

    return returnString;
  }

  /**
   * Hash code built from the same data fields that equals compares; patternVec is not included.
   */
  public int hashCode() {
    // Arrays.hashCode gives null elements 0 and weights each element by its position, so moving a
    // value from one field to another normally changes the hash. It calls String.hashCode and
    // Integer.hashCode, which agree with the equals calls below.
    return Arrays.hashCode(new Object[] {
        sServisNo, sGisServerId, sCableType, sFuse, sTotalLength, sReplacementFor, sStreet, sMaxSCC,
        sSCImp, sConnectionPoint, sCableFuse, sServisType, sMaxSCCDate, sSCImpDate, sMaxInitialCurrent,
        sMaxInitialCurrentDate, sNoOfCables, sCreatedByFocus, sDestroyedByFocus, sMapNo, sDmlOperation,
        sDmlSeq, sStage, sSystemOfCoordinates, sTechNo, sTechNo2, sVoltage, sXPosition, sYPosition,
        validation, sCableArea, sSystem, sStartDate, sEndDate, sGCC, sGCCDate, sGCImp, sGCImpDate,
        sPhase, sZone });
  }

  /**
   * Accepts any ServisBeanData, subclass instances included; each field must be null on both sides
   * or satisfy this side's equals. patternVec is ignored, so two records with different toString
   * filters still compare equal.
   */
  public boolean equals(Object pOther) { 
    if (pOther instanceof ServisBeanData) {
      ServisBeanData lTest = (ServisBeanData) pOther;
      // Starts true and is ANDed once per field; after the first mismatch, && skips the remaining
      // equals calls, and the result cannot turn true again.
      boolean lEquals = true;
      // Example: this.sServisNo "" against a null in lTest gives "".equals(null), which is false,
      // so an empty string and null count as different values here.
      if (this.sServisNo == null) {
        lEquals = lEquals && lTest.sServisNo == null; 
      }
      else {
        lEquals = lEquals && this.sServisNo.equals(lTest.sServisNo);
      }
      if (this.sGisServerId == null) {
        lEquals = lEquals && lTest.sGisServerId == null; 
      }
      else {
        lEquals = lEquals && this.sGisServerId.equals(lTest.sGisServerId);
      }
      if (this.sCableType == null) {
        lEquals = lEquals && lTest.sCableType == null; 
      }
      else {
        lEquals = lEquals && this.sCableType.equals(lTest.sCableType);
      }
      if (this.sFuse == null) {
        lEquals = lEquals && lTest.sFuse == null; 
      }
      else {
        lEquals = lEquals && this.sFuse.equals(lTest.sFuse);
      }
      if (this.sTotalLength == null) {
        lEquals = lEquals && lTest.sTotalLength == null; 
      }
      else {
        lEquals = lEquals && this.sTotalLength.equals(lTest.sTotalLength);
      }
      if (this.sReplacementFor == null) {
        lEquals = lEquals && lTest.sReplacementFor == null; 
      }
      else {
        lEquals = lEquals && this.sReplacementFor.equals(lTest.sReplacementFor);
      }
      if (this.sStreet == null) {
        lEquals = lEquals && lTest.sStreet == null; 
      }
      else {
        lEquals = lEquals && this.sStreet.equals(lTest.sStreet);
      }
      if (this.sMaxSCC == null) {
        lEquals = lEquals && lTest.sMaxSCC == null; 
      }
      else {
        lEquals = lEquals && this.sMaxSCC.equals(lTest.sMaxSCC);
      }
      if (this.sSCImp == null) {
        lEquals = lEquals && lTest.sSCImp == null; 
      }
      else {
        lEquals = lEquals && this.sSCImp.equals(lTest.sSCImp);
      }
      if (this.sConnectionPoint == null) {
        lEquals = lEquals && lTest.sConnectionPoint == null; 
      }
      else {
        lEquals = lEquals && this.sConnectionPoint.equals(lTest.sConnectionPoint);
      }
      if ( this.sCableFuse == null ) {
        lEquals = lEquals && lTest.sCableFuse == null; 
      }
      else {
        lEquals = lEquals && this.sCableFuse.equals(lTest.sCableFuse); 
      }
      if (this.sServisType == null) {
        lEquals = lEquals && lTest.sServisType == null; 
      }
      else {
        lEquals = lEquals && this.sServisType.equals(lTest.sServisType); 
      }
      if (this.sMaxSCCDate == null) {
        lEquals = lEquals && lTest.sMaxSCCDate == null; 
      }
      else {
        lEquals = lEquals && this.sMaxSCCDate.equals(lTest.sMaxSCCDate); 
      } 
      if (this.sSCImpDate == null) {
        lEquals = lEquals && lTest.sSCImpDate == null; 
      }
      else {
        lEquals = lEquals && this.sSCImpDate.equals(lTest.sSCImpDate); 
      }
      if (this.sMaxInitialCurrent == null) {
        lEquals = lEquals && lTest.sMaxInitialCurrent == null; 
      }
      else {
        lEquals = lEquals && this.sMaxInitialCurrent.equals(lTest.sMaxInitialCurrent); 
      }
      if (this.sMaxInitialCurrentDate == null) {
        lEquals = lEquals && lTest.sMaxInitialCurrentDate == null; 
      }
      else {
        lEquals = lEquals && this.sMaxInitialCurrentDate.equals(lTest.sMaxInitialCurrentDate); 
      }
      if (this.sNoOfCables == null) {
        lEquals = lEquals && lTest.sNoOfCables == null; 
      }
      else {
        lEquals = lEquals && this.sNoOfCables.equals(lTest.sNoOfCables); 
      }
      if (this.sCreatedByFocus == null) {
        lEquals = lEquals && lTest.sCreatedByFocus == null; 
      }
      else {
        lEquals = lEquals && this.sCreatedByFocus.equals(lTest.sCreatedByFocus); 
      }
      if (this.sDestroyedByFocus == null) {
        lEquals = lEquals && lTest.sDestroyedByFocus == null; 
      }
      else {
        lEquals = lEquals && this.sDestroyedByFocus.equals(lTest.sDestroyedByFocus); 
      }  
      if (this.sMapNo == null) {
        lEquals = lEquals && lTest.sMapNo == null; 
      }
      else {
        lEquals = lEquals && this.sMapNo.equals(lTest.sMapNo); 
      }  
      if (this.sDmlOperation == null) {
        lEquals = lEquals && lTest.sDmlOperation == null; 
      }
      else {
        lEquals = lEquals && this.sDmlOperation.equals(lTest.sDmlOperation); 
      }  
      if (this.sDmlSeq == null) {
        lEquals = lEquals && lTest.sDmlSeq == null; 
      }
      else {
        lEquals = lEquals && this.sDmlSeq.equals(lTest.sDmlSeq); 
      }  
      if (this.sStage == null) {
        lEquals = lEquals && lTest.sStage == null; 
      }
      else {
        lEquals = lEquals && this.sStage.equals(lTest.sStage); 
      } 
      if (this.sSystemOfCoordinates == null) {
        lEquals = lEquals && lTest.sSystemOfCoordinates == null; 
      }
      else {
        lEquals = lEquals && this.sSystemOfCoordinates.equals(lTest.sSystemOfCoordinates); 
      } 
      if (this.sTechNo == null) {
        lEquals = lEquals && lTest.sTechNo == null; 
      }
      else {
        lEquals = lEquals && this.sTechNo.equals(lTest.sTechNo); 
      }
      if (this.sTechNo2 == null) {
        lEquals = lEquals && lTest.sTechNo2 == null; 
      }
      else {
        lEquals = lEquals && this.sTechNo2.equals(lTest.sTechNo2); 
      }
      if (this.sVoltage == null) {
        lEquals = lEquals && lTest.sVoltage == null; 
      }
      else {
        lEquals = lEquals && this.sVoltage.equals(lTest.sVoltage); 
      }
      if (this.sXPosition == null) {
        lEquals = lEquals && lTest.sXPosition == null; 
      }
      else {
        lEquals = lEquals && this.sXPosition.equals(lTest.sXPosition); 
      }
      if (this.sYPosition == null) {
        lEquals = lEquals && lTest.sYPosition == null; 
      }
      else {
        lEquals = lEquals && this.sYPosition.equals(lTest.sYPosition); 
      }
      if (this.validation == null) {
        lEquals = lEquals && lTest.validation == null; 
      }
      else {
        lEquals = lEquals && this.validation.equals(lTest.validation); 
      }
      if (this.sCableArea == null) {
        lEquals = lEquals && lTest.sCableArea == null; 
      }
      else {
        lEquals = lEquals && this.sCableArea.equals(lTest.sCableArea); 
      }
      if (this.sSystem == null) {
        lEquals = lEquals && lTest.sSystem == null; 
      }
      else {
        lEquals = lEquals && this.sSystem.equals(lTest.sSystem); 
      }
      if (this.sStartDate == null) {
        lEquals = lEquals && lTest.sStartDate == null; 
      }
      else {
        lEquals = lEquals && this.sStartDate.equals(lTest.sStartDate); 
      }
      if (this.sEndDate == null) {
        lEquals = lEquals && lTest.sEndDate == null; 
      }
      else {
        lEquals = lEquals && this.sEndDate.equals(lTest.sEndDate); 
      }
      if (this.sGCC == null) {
        lEquals = lEquals && lTest.sGCC == null; 
      }
      else {
        lEquals = lEquals && this.sGCC.equals(lTest.sGCC); 
      }
      if (this.sGCCDate == null) {
        lEquals = lEquals && lTest.sGCCDate == null; 
      }
      else {
        lEquals = lEquals && this.sGCCDate.equals(lTest.sGCCDate); 
      }
      if (this.sGCImp == null) {
        lEquals = lEquals && lTest.sGCImp == null; 
      }
      else {
        lEquals = lEquals && this.sGCImp.equals(lTest.sGCImp); 
      }
      if (this.sGCImpDate == null) {
        lEquals = lEquals && lTest.sGCImpDate == null; 
      }
      else {
        lEquals = lEquals && this.sGCImpDate.equals(lTest.sGCImpDate); 
      }
      // Integer.equals compares numeric values, so two separately boxed 1000s still match here
      // where == could fail.
      if (this.sPhase == null) {
        lEquals = lEquals && lTest.sPhase == null; 
      }
      else {
        lEquals = lEquals && this.sPhase.equals(lTest.sPhase); 
      }
      // Two default instances both hold -1 here and match; null matches only null.
      if (this.sZone == null) {
        lEquals = lEquals && lTest.sZone == null; 
      }
      else {
        lEquals = lEquals && this.sZone.equals(lTest.sZone); 
      }
      // True only if every one of the forty fields matched.
      return lEquals;
    }
    else {
      // Reached for null and for any object that is not a ServisBeanData.
      return false;
    }
    

  }

}
