/*
 * Serializable holder for one case meter record as fifteen String fields, used by CaseMeterBeanBMP
 * to move all values in and out of the entity in one call. Fields start as empty strings but the
 * constructors and setters accept null, which equals treats as a distinct value. toString lists
 * values by reflecting over the public zero-argument get methods, optionally limited to names
 * given through setMehodMapping, and formats each through objectToString. The copy constructor and
 * equals cover the fifteen data fields only; the toString filter is neither copied nor compared.
 */
package se.melritix.kss.ejb.entity.cases.casemeter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CaseMeterBeanData implements Serializable {
  static final long serialVersionUID = -6845558649162252669L;

  /**
   * Empty string defaults mean a no-arg instance has no null fields until a setter or constructor
   * stores one.
   */
  protected String caseId = "";

  protected String meterNo = "";

  protected String phaseNo = "";

  protected String counters = "";

  protected String meterSort = "";

  protected String capacity = "";

  protected String constant = "";

  protected String capacityDecimal = "";

  protected String startDate = "";

  protected String endMeter = "";

  protected String status = "";

  protected String functionId = "";

  protected String present = "";

  protected String newMeterNo = "";

  protected String done = "";

  public CaseMeterBeanData() {
  }

  /**
   * Stores each argument as given, null included; argument order matches the field order above.
   */
  public CaseMeterBeanData(String caseId, String meterNo, String phaseNo, String counters, String meterSort,
      String capacity, String constant, String capacityDecimal, String startDate, String endMeter, String status,
      String functionId, String present, String newMeterNo, String done) {
    this.caseId = caseId;
    this.meterNo = meterNo;
    this.phaseNo = phaseNo;
    this.counters = counters;
    this.meterSort = meterSort;
    this.capacity = capacity;
    this.constant = constant;
    this.capacityDecimal = capacityDecimal;
    this.startDate = startDate;
    this.endMeter = endMeter;
    this.status = status;
    this.functionId = functionId;
    this.present = present;
    this.newMeterNo = newMeterNo;
    this.done = done;
  }

  /** Copy Constructor */
  public CaseMeterBeanData(CaseMeterBeanData otherData) {
    // Copies the fifteen field references, which is enough because String is immutable; patternVec
    // is not copied, so the copy's toString lists every getter. A null otherData throws
    // NullPointerException here.
    this.caseId = otherData.caseId;
    this.meterNo = otherData.meterNo;
    this.phaseNo = otherData.phaseNo;
    this.counters = otherData.counters;
    this.meterSort = otherData.meterSort;
    this.capacity = otherData.capacity;
    this.constant = otherData.constant;
    this.capacityDecimal = otherData.capacityDecimal;
    this.startDate = otherData.startDate;
    this.endMeter = otherData.endMeter;
    this.status = otherData.status;
    this.functionId = otherData.functionId;
    this.present = otherData.present;
    this.newMeterNo = otherData.newMeterNo;
    this.done = otherData.done;
  }

  /**
   * Returns The Case Id
   */
  public String getCaseId() {
    return caseId;
  }

  /**
   * Set The Case Id
   */
  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  /**
   * Returns The Meter No
   */
  public String getMeterNo() {
    return meterNo;
  }

  /**
   * Set The Meter No
   */
  public void setMeterNo(String meterNo) {
    this.meterNo = meterNo;
  }

  /**
   * Returns The Phase No
   */
  public String getPhaseNo() {
    return phaseNo;
  }

  /**
   * Set The Phase No
   */
  public void setPhaseNo(String phaseNo) {
    this.phaseNo = phaseNo;
  }

  /**
   * Returns The Counters
   */
  public String getCounters() {
    return counters;
  }

  /**
   * Set The Counters
   */
  public void setCounters(String counters) {
    this.counters = counters;
  }

  /**
   * Returns The Meter Sort
   */
  public String getMeterSort() {
    return meterSort;
  }

  /**
   * Set The Meter Sort
   */
  public void setMeterSort(String meterSort) {
    this.meterSort = meterSort;
  }

  /**
   * Returns The Capacity
   */
  public String getCapacity() {
    return capacity;
  }

  /**
   * Set The Capacity
   */
  public void setCapacity(String capacity) {
    this.capacity = capacity;
  }

  /**
   * Returns The Constant
   */
  public String getConstant() {
    return constant;
  }

  /**
   * Set The Constant
   */
  public void setConstant(String constant) {
    this.constant = constant;
  }

  /**
   * Returns The Capacity Decimal
   */
  public String getCapacityDecimal() {
    return capacityDecimal;
  }

  /**
   * Set The Capacity Decimal
   */
  public void setCapacityDecimal(String capacityDecimal) {
    this.capacityDecimal = capacityDecimal;
  }

  /**
   * Returns The Start Date
   */
  public String getStartDate() {
    return startDate;
  }

  /**
   * Set The Start Date
   */
  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * Returns The End Meter
   */
  public String getEndMeter() {
    return endMeter;
  }

  /**
   * Set The End Meter
   */
  public void setEndMeter(String endMeter) {
    this.endMeter = endMeter;
  }

  /**
   * Returns The Status
   */
  public String getStatus() {
    return status;
  }

  /**
   * Set The Status
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Returns The Function Id
   */
  public String getFunctionId() {
    return functionId;
  }

  /**
   * Set The Function Id
   */
  public void setFunctionId(String functionId) {
    this.functionId = functionId;
  }

  /**
   * Returns The Present
   */
  public String getPresent() {
    return present;
  }

  /**
   * Set The Present
   */
  public void setPresent(String present) {
    this.present = present;
  }

  /**
   * Returns The New Meter No
   */
  public String getNewMeterNo() {
    return newMeterNo;
  }

  /**
   * Set The New Meter No
   */
  public void setNewMeterNo(String newMeterNo) {
    this.newMeterNo = newMeterNo;
  }

  /**
   * Returns The Done
   */
  public String getDone() {
    return done;
  }

  /**
   * Set The Done
   */
  public void setDone(String done) {
    this.done = done;
  }

  /**
   * A Vector that contains the methods that will be included in the toString
   * method. struktur: Getmetodnamn utan 'get'
   * 
   * Default är att inkludera samtliga get-värden.
   */
  private Vector patternVec = null;

  /**
   * Keeps the given Vector itself, not a copy, as the toString filter; entries are getter names
   * without the get prefix, such as MeterNo, and null restores listing every getter.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }

  /**
   * Builds a report framed by START and END lines naming the class. Each public method whose name
   * starts with get, that takes no parameters and, when a filter is set, whose name minus get is
   * in it, is invoked and adds one line of name, two tabs, value; getMeterNo returning M1 yields
   * MeterNo, two tabs, M1. Class.getMethods gives no fixed order, and without a filter the
   * inherited getClass is listed too.
   */
  public String toString() {
    Class beanClass = getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

    boolean append = false;
    try {
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")
            && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
          // only check for the get methods.
          try {
            // A get method that takes parameters is skipped, since invoke is called with no
            // arguments.
            if (beanMethods[i].getParameterTypes().length == 0) {
              value = beanMethods[i].invoke(this, null);
              // objectToString cannot return null, so valueString is always text.
              valueString = "" + objectToString(value);
              append = true;
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
          } catch (IllegalAccessException e) {
            // A reflection failure on one getter is printed to standard output and the loop moves
            // on, so the report just lacks that line.
            System.out.println("IllegalAccessException: The method " + beanMethods[i]
                + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
          } catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: "
                + e.getMessage());
          } catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: "
                + e.getMessage());
          }

        }
      }
    } catch (Exception ex) {
      // Any other failure stops the loop early; the END line is still appended and the partial
      // report returned.
      System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
    return beanString.toString();
  }

  /**
   * Formats a getter result: a String as is, a String array as {a, b} with comma-space separators
   * and {} when empty, a Class through its toString, and anything else, null included, after a
   * leading newline, so null shows as a newline followed by null.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
        returnString = (String) o;
      } else if (o instanceof String[]) {
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        // The last element gets no trailing separator: for three elements the output is {x, y, z}.
        for (int i = 0; i < array.length; i++)
          if (i == array.length - 1)
            buff.append(array[i]).append("");
          else
            buff.append(array[i]).append(", ");
        buff.append("}");
        returnString = buff.toString();
      } else if (o instanceof Class)
        returnString = o.toString();
      else
        returnString = "\n" + o;
    } catch (Exception ex) {
      System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  /**
   * Compares all fifteen fields in turn; two nulls match, while a non-null value uses
   * String.equals, which is false against null. Empty string and null therefore differ, and
   * patternVec plays no part.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof CaseMeterBeanData) {
      CaseMeterBeanData lTest = (CaseMeterBeanData) pOther;
      boolean lEquals = true;
      if (this.caseId == null) {
        lEquals = lEquals && (lTest.caseId == null);
      } else {
        lEquals = lEquals && this.caseId.equals(lTest.caseId);
      }
      if (this.meterNo == null) {
        lEquals = lEquals && (lTest.meterNo == null);
      } else {
        lEquals = lEquals && this.meterNo.equals(lTest.meterNo);
      }
      if (this.phaseNo == null) {
        lEquals = lEquals && (lTest.phaseNo == null);
      } else {
        lEquals = lEquals && this.phaseNo.equals(lTest.phaseNo);
      }
      if (this.counters == null) {
        lEquals = lEquals && (lTest.counters == null);
      } else {
        lEquals = lEquals && this.counters.equals(lTest.counters);
      }
      if (this.meterSort == null) {
        lEquals = lEquals && (lTest.meterSort == null);
      } else {
        lEquals = lEquals && this.meterSort.equals(lTest.meterSort);
      }
      if (this.capacity == null) {
        lEquals = lEquals && (lTest.capacity == null);
      } else {
        lEquals = lEquals && this.capacity.equals(lTest.capacity);
      }
      if (this.constant == null) {
        lEquals = lEquals && (lTest.constant == null);
      } else {
        lEquals = lEquals && this.constant.equals(lTest.constant);
      }
      if (this.capacityDecimal == null) {
        lEquals = lEquals && (lTest.capacityDecimal == null);
      } else {
        lEquals = lEquals && this.capacityDecimal.equals(lTest.capacityDecimal);
      }
      if (this.startDate == null) {
        lEquals = lEquals && (lTest.startDate == null);
      } else {
        lEquals = lEquals && this.startDate.equals(lTest.startDate);
      }
      if (this.endMeter == null) {
        lEquals = lEquals && (lTest.endMeter == null);
      } else {
        lEquals = lEquals && this.endMeter.equals(lTest.endMeter);
      }
      if (this.status == null) {
        lEquals = lEquals && (lTest.status == null);
      } else {
        lEquals = lEquals && this.status.equals(lTest.status);
      }
      if (this.functionId == null) {
        lEquals = lEquals && (lTest.functionId == null);
      } else {
        lEquals = lEquals && this.functionId.equals(lTest.functionId);
      }
      if (this.present == null) {
        lEquals = lEquals && (lTest.present == null);
      } else {
        lEquals = lEquals && this.present.equals(lTest.present);
      }
      if (this.newMeterNo == null) {
        lEquals = lEquals && (lTest.newMeterNo == null);
      } else {
        lEquals = lEquals && this.newMeterNo.equals(lTest.newMeterNo);
      }
      if (this.done == null) {
        lEquals = lEquals && (lTest.done == null);
      } else {
        lEquals = lEquals && this.done.equals(lTest.done);
      }
      return lEquals;

    } else {
      // Any other type, or null, is never equal.
      return false;
    }
  }

}
