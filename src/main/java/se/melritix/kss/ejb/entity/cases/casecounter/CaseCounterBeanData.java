/*
 * Serializable holder for 22 string properties, used as the snapshot that the bean layer builds
 * and reads back. Fields start as empty strings and can be filled at once by the full or copy
 * constructor, or one at a time through plain accessors with no checks. toString builds a
 * multi-line dump by reflection over public zero-argument getters, optionally limited to the
 * property names stored by setMehodMapping. equals and hashCode work on exactly the 22 properties
 * and ignore that name list.
 */
package se.melritix.kss.ejb.entity.cases.casecounter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

  public class CaseCounterBeanData
    implements Serializable
  {
    static final long serialVersionUID = 6318065374194896158L;
    
  
    /**
     * Every property defaults to an empty string rather than null, so two no-arg instances compare
     * equal and print blank values. Only the setters and the two copying constructors can bring in
     * null.
     */
    protected java.lang.String caseId = "";

    protected java.lang.String meterNo = "";

    protected java.lang.String functionId = "";

    protected java.lang.String counterNo = "";

    protected java.lang.String measurandId = "";

    protected java.lang.String meterReading = "";

    protected java.lang.String startReading = "";

    protected java.lang.String endReading = "";

    protected java.lang.String volumeReading = "";

    protected java.lang.String consumption = "";

    protected java.lang.String consmptPatt = "";

    protected java.lang.String debitConstant = "";

    protected java.lang.String measurandName = "";

    protected java.lang.String readingType = "";

    protected java.lang.String counterNoDesc = "";

    protected java.lang.String measureUnit = "";

    protected java.lang.String measurandUnit = "";

    protected java.lang.String counterCode = "";

    protected java.lang.String done = "";

    protected java.lang.String ignoreValidation = "";

    protected java.lang.String startDate = "";

    protected java.lang.String numberOfLaps = "";

  


    /**
     * Optional toString filter holding property names without the get prefix, such as MeterNo;
     * null means no filtering. It takes no part in equals, hashCode or the copy constructor.
     */
    private Vector patternVec = null;
  

  /**
   * Leaves every property at its empty-string default, with no toString filter.
   */
  public CaseCounterBeanData() {
  }

  /**
   * Stores the arguments with no checks, so null arguments become null fields. All 22 parameters
   * are Strings, so a call with two arguments swapped still compiles and silently fills the wrong
   * fields.
   */
  public CaseCounterBeanData(
    java.lang.String caseId,
    java.lang.String meterNo,
    java.lang.String functionId,
    java.lang.String counterNo,
    java.lang.String measurandId,
    java.lang.String meterReading,
    java.lang.String startReading,
    java.lang.String endReading,
    java.lang.String volumeReading,
    java.lang.String consumption,
    java.lang.String consmptPatt,
    java.lang.String debitConstant,
    java.lang.String measurandName,
    java.lang.String readingType,
    java.lang.String counterNoDesc,
    java.lang.String measureUnit,
    java.lang.String measurandUnit,
    java.lang.String counterCode,
    java.lang.String done,
    java.lang.String ignoreValidation,
    java.lang.String startDate,
    java.lang.String numberOfLaps)
  {
    this.caseId = caseId;
    this.meterNo = meterNo;
    this.functionId = functionId;
    this.counterNo = counterNo;
    this.measurandId = measurandId;
    this.meterReading = meterReading;
    this.startReading = startReading;
    this.endReading = endReading;
    this.volumeReading = volumeReading;
    this.consumption = consumption;
    this.consmptPatt = consmptPatt;
    this.debitConstant = debitConstant;
    this.measurandName = measurandName;
    this.readingType = readingType;
    this.counterNoDesc = counterNoDesc;
    this.measureUnit = measureUnit;
    this.measurandUnit = measurandUnit;
    this.counterCode = counterCode;
    this.done = done;
    this.ignoreValidation = ignoreValidation;
    this.startDate = startDate;
    this.numberOfLaps = numberOfLaps;

  }

  /**
   * Copies all 22 property references; Strings are immutable, so the two objects cannot affect
   * each other afterwards. The toString filter is not copied, so the copy lists every getter. A
   * null argument raises NullPointerException.
   */
  public CaseCounterBeanData(CaseCounterBeanData otherData) {
    this.caseId = otherData.caseId;
    this.meterNo = otherData.meterNo;
    this.functionId = otherData.functionId;
    this.counterNo = otherData.counterNo;
    this.measurandId = otherData.measurandId;
    this.meterReading = otherData.meterReading;
    this.startReading = otherData.startReading;
    this.endReading = otherData.endReading;
    this.volumeReading = otherData.volumeReading;
    this.consumption = otherData.consumption;
    this.consmptPatt = otherData.consmptPatt;
    this.debitConstant = otherData.debitConstant;
    this.measurandName = otherData.measurandName;
    this.readingType = otherData.readingType;
    this.counterNoDesc = otherData.counterNoDesc;
    this.measureUnit = otherData.measureUnit;
    this.measurandUnit = otherData.measurandUnit;
    this.counterCode = otherData.counterCode;
    this.done = otherData.done;
    this.ignoreValidation = otherData.ignoreValidation;
    this.startDate = otherData.startDate;
    this.numberOfLaps = otherData.numberOfLaps;

  }

  /**
   * Accessors are plain field reads and writes; setters accept null, which equals, hashCode and
   * toString all handle.
   */
  public java.lang.String getCaseId() {
    return caseId;
  }

  public void setCaseId(java.lang.String caseId) {
    this.caseId = caseId;
  }

  public java.lang.String getMeterNo() {
    return meterNo;
  }

  public void setMeterNo(java.lang.String meterNo) {
    this.meterNo = meterNo;
  }

  public java.lang.String getFunctionId() {
    return functionId;
  }

  public void setFunctionId(java.lang.String functionId) {
    this.functionId = functionId;
  }

  public java.lang.String getCounterNo() {
    return counterNo;
  }

  public void setCounterNo(java.lang.String counterNo) {
    this.counterNo = counterNo;
  }

  public java.lang.String getMeasurandId() {
    return measurandId;
  }

  public void setMeasurandId(java.lang.String measurandId) {
    this.measurandId = measurandId;
  }

  public java.lang.String getMeterReading() {
    return meterReading;
  }

  public void setMeterReading(java.lang.String meterReading) {
    this.meterReading = meterReading;
  }

  public java.lang.String getStartReading() {
    return startReading;
  }

  public void setStartReading(java.lang.String startReading) {
    this.startReading = startReading;
  }

  public java.lang.String getEndReading() {
    return endReading;
  }

  public void setEndReading(java.lang.String endReading) {
    this.endReading = endReading;
  }

  public java.lang.String getVolumeReading() {
    return volumeReading;
  }

  public void setVolumeReading(java.lang.String volumeReading) {
    this.volumeReading = volumeReading;
  }

  public java.lang.String getConsumption() {
    return consumption;
  }

  public void setConsumption(java.lang.String consumption) {
    this.consumption = consumption;
  }

  public java.lang.String getConsmptPatt() {
    return consmptPatt;
  }

  public void setConsmptPatt(java.lang.String consmptPatt) {
    this.consmptPatt = consmptPatt;
  }

  public java.lang.String getDebitConstant() {
    return debitConstant;
  }

  public void setDebitConstant(java.lang.String debitConstant) {
    this.debitConstant = debitConstant;
  }

  public java.lang.String getMeasurandName() {
    return measurandName;
  }

  public void setMeasurandName(java.lang.String measurandName) {
    this.measurandName = measurandName;
  }

  public java.lang.String getReadingType() {
    return readingType;
  }

  public void setReadingType(java.lang.String readingType) {
    this.readingType = readingType;
  }

  public java.lang.String getCounterNoDesc() {
    return counterNoDesc;
  }

  public void setCounterNoDesc(java.lang.String counterNoDesc) {
    this.counterNoDesc = counterNoDesc;
  }

  public java.lang.String getMeasureUnit() {
    return measureUnit;
  }

  public void setMeasureUnit(java.lang.String measureUnit) {
    this.measureUnit = measureUnit;
  }

  public java.lang.String getMeasurandUnit() {
    return measurandUnit;
  }

  public void setMeasurandUnit(java.lang.String measurandUnit) {
    this.measurandUnit = measurandUnit;
  }

  public java.lang.String getCounterCode() {
    return counterCode;
  }

  public void setCounterCode(java.lang.String counterCode) {
    this.counterCode = counterCode;
  }

  public java.lang.String getDone() {
    return done;
  }

  public void setDone(java.lang.String done) {
    this.done = done;
  }

  public java.lang.String getIgnoreValidation() {
    return ignoreValidation;
  }

  public void setIgnoreValidation(java.lang.String ignoreValidation) {
    this.ignoreValidation = ignoreValidation;
  }

  public java.lang.String getStartDate() {
    return startDate;
  }

  public void setStartDate(java.lang.String startDate) {
    this.startDate = startDate;
  }

  public java.lang.String getNumberOfLaps() {
    return numberOfLaps;
  }

  public void setNumberOfLaps(java.lang.String numberOfLaps) {
    this.numberOfLaps = numberOfLaps;
  }

  
  /**
   * Keeps the given Vector itself, so later changes to it change what toString prints. Entries are
   * matched with equals against getter names minus get, case-sensitively: CaseId matches getCaseId
   * but caseId matches nothing. Passing null turns filtering off again.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }


  /**
   * Writes one line per accepted getter, made of the name without get, two tabs and the formatted
   * value, between START and END banner lines. The line order is whatever Class.getMethods
   * returns, which is not specified.
   */
  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;

    try {
      // getMethods also returns public methods inherited from Object, so without a filter getClass
      // passes the test too and adds a Class line showing the class name.
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        // With patternVec holding only MeterNo, getMeterNo passes and getClass, getCaseId and the
        // others are skipped; with patternVec null, every name starting with get passes.
        if (beanMethods[i].getName().startsWith("get") && 
             (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))) ) )
        {
          try {
            // Getters that take arguments are skipped, because invoking them with no arguments
            // would fail with a wrong argument count.
            if (beanMethods[i].getParameterTypes().length == 0) {
              // Reflection accepts a null argument array for a method with no parameters.
              value = beanMethods[i].invoke(this, null);
              valueString = objectToString(value)+"";
              append = true;
              beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
            }
          } catch (IllegalAccessException e) {
            // Each reflection failure is printed to standard output and only that getter is left
            // out; the loop goes on with the next method.
            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
          } catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
          } catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
          }
        }
      }
    } catch (Exception ex) {
      // Any other failure is printed and the END banner is still appended, so toString returns
      // partial output rather than throwing.
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
    return beanString.toString();
  }

  /**
   * Formats one getter result: a String as it is, a String array as a braced comma-separated list,
   * a Class through its own toString, and anything else after a line break.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      // null matches none of the instanceof tests and reaches the last branch, giving a line break
      // followed by the text null; an empty property gives an empty string, so its line ends right
      // after the tabs.
      if (o instanceof String) {
        returnString = (String) o;
      } else if (o instanceof String[]) {
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // The separator goes after every element except the last: an array of a and b becomes
          // {a, b}, a single element becomes {a}, and an empty array becomes {}.
          if (i == array.length - 1) {
            buff.append(array[i]).append("");
          } else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      } else if (o instanceof Class) {
        returnString = o.toString();
      } else {
        // Values of other types, and null, start on a new line below their property name.
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      // If formatting fails, the helper prints a message and returns the empty string.
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }

    return returnString;
  }

  
      /**
       * Two objects are equal when all 22 fields match, with null equal only to null. patternVec
       * is not compared. hashCode uses the same 22 fields, so equal objects share a hash code.
       */
      public boolean equals( Object pOther )
      {
        // null and objects of other classes fail the instanceof test and give false; subclass
        // instances pass and are compared on these 22 fields only.
        if( pOther instanceof CaseCounterBeanData )
        {
          CaseCounterBeanData lTest = ( CaseCounterBeanData ) pOther;
          // Every field is checked even after a mismatch, because the flag only accumulates: a
          // caseId of A1 against A2 makes lEquals false, and no later check can turn it back.
          boolean lEquals = true;

          
            // String.equals returns false for a null argument, so a non-null field never matches a
            // null one, whichever side holds the null.
            if( this.caseId == null )
            {
              lEquals = lEquals && ( lTest.caseId == null );
            }
            else
            {
              lEquals = lEquals && this.caseId.equals( lTest.caseId );
            }
          
            if( this.meterNo == null )
            {
              lEquals = lEquals && ( lTest.meterNo == null );
            }
            else
            {
              lEquals = lEquals && this.meterNo.equals( lTest.meterNo );
            }
          
            if( this.functionId == null )
            {
              lEquals = lEquals && ( lTest.functionId == null );
            }
            else
            {
              lEquals = lEquals && this.functionId.equals( lTest.functionId );
            }
          
            if( this.counterNo == null )
            {
              lEquals = lEquals && ( lTest.counterNo == null );
            }
            else
            {
              lEquals = lEquals && this.counterNo.equals( lTest.counterNo );
            }
          
            if( this.measurandId == null )
            {
              lEquals = lEquals && ( lTest.measurandId == null );
            }
            else
            {
              lEquals = lEquals && this.measurandId.equals( lTest.measurandId );
            }
          
            if( this.meterReading == null )
            {
              lEquals = lEquals && ( lTest.meterReading == null );
            }
            else
            {
              lEquals = lEquals && this.meterReading.equals( lTest.meterReading );
            }
          
            if( this.startReading == null )
            {
              lEquals = lEquals && ( lTest.startReading == null );
            }
            else
            {
              lEquals = lEquals && this.startReading.equals( lTest.startReading );
            }
          
            if( this.endReading == null )
            {
              lEquals = lEquals && ( lTest.endReading == null );
            }
            else
            {
              lEquals = lEquals && this.endReading.equals( lTest.endReading );
            }
          
            if( this.volumeReading == null )
            {
              lEquals = lEquals && ( lTest.volumeReading == null );
            }
            else
            {
              lEquals = lEquals && this.volumeReading.equals( lTest.volumeReading );
            }
          
            if( this.consumption == null )
            {
              lEquals = lEquals && ( lTest.consumption == null );
            }
            else
            {
              lEquals = lEquals && this.consumption.equals( lTest.consumption );
            }
          
            if( this.consmptPatt == null )
            {
              lEquals = lEquals && ( lTest.consmptPatt == null );
            }
            else
            {
              lEquals = lEquals && this.consmptPatt.equals( lTest.consmptPatt );
            }
          
            if( this.debitConstant == null )
            {
              lEquals = lEquals && ( lTest.debitConstant == null );
            }
            else
            {
              lEquals = lEquals && this.debitConstant.equals( lTest.debitConstant );
            }
          
            if( this.measurandName == null )
            {
              lEquals = lEquals && ( lTest.measurandName == null );
            }
            else
            {
              lEquals = lEquals && this.measurandName.equals( lTest.measurandName );
            }
          
            if( this.readingType == null )
            {
              lEquals = lEquals && ( lTest.readingType == null );
            }
            else
            {
              lEquals = lEquals && this.readingType.equals( lTest.readingType );
            }
          
            if( this.counterNoDesc == null )
            {
              lEquals = lEquals && ( lTest.counterNoDesc == null );
            }
            else
            {
              lEquals = lEquals && this.counterNoDesc.equals( lTest.counterNoDesc );
            }
          
            if( this.measureUnit == null )
            {
              lEquals = lEquals && ( lTest.measureUnit == null );
            }
            else
            {
              lEquals = lEquals && this.measureUnit.equals( lTest.measureUnit );
            }
          
            if( this.measurandUnit == null )
            {
              lEquals = lEquals && ( lTest.measurandUnit == null );
            }
            else
            {
              lEquals = lEquals && this.measurandUnit.equals( lTest.measurandUnit );
            }
          
            if( this.counterCode == null )
            {
              lEquals = lEquals && ( lTest.counterCode == null );
            }
            else
            {
              lEquals = lEquals && this.counterCode.equals( lTest.counterCode );
            }
          
            if( this.done == null )
            {
              lEquals = lEquals && ( lTest.done == null );
            }
            else
            {
              lEquals = lEquals && this.done.equals( lTest.done );
            }
          
            if( this.ignoreValidation == null )
            {
              lEquals = lEquals && ( lTest.ignoreValidation == null );
            }
            else
            {
              lEquals = lEquals && this.ignoreValidation.equals( lTest.ignoreValidation );
            }
          
            if( this.startDate == null )
            {
              lEquals = lEquals && ( lTest.startDate == null );
            }
            else
            {
              lEquals = lEquals && this.startDate.equals( lTest.startDate );
            }
          
            if( this.numberOfLaps == null )
            {
              lEquals = lEquals && ( lTest.numberOfLaps == null );
            }
            else
            {
              lEquals = lEquals && this.numberOfLaps.equals( lTest.numberOfLaps );
            }
          
          
          return lEquals;
        }
        return false;
      }

      public int hashCode()
      {
        // Arrays.hashCode combines the element hashes in array order and counts null elements as
        // 0, so null fields are handled. Any field added to or removed from equals must be changed
        // here too, in the same set.
        return Arrays.hashCode( new Object[] { caseId, meterNo, functionId, counterNo, measurandId,
          meterReading, startReading, endReading, volumeReading, consumption, consmptPatt,
          debitConstant, measurandName, readingType, counterNoDesc, measureUnit, measurandUnit,
          counterCode, done, ignoreValidation, startDate, numberOfLaps } );
      }
  
  }
