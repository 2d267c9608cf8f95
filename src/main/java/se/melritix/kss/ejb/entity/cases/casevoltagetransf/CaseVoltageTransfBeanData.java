/*
 * Holds eight string fields as one serializable value object, so a whole record can cross a call
 * in one piece, as the getData and setData methods of the component interfaces do. Values come in
 * through the full constructor, the copy constructor or the per-field setters. toString lists
 * public no-argument getters and their values by reflection, optionally narrowed by a name list
 * given to setMehodMapping. equals and hashCode cover the eight fields but not that list.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CaseVoltageTransfBeanData implements Serializable{

  /**
   * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled, as
   * long as the field layout stays compatible.
   */
  static final long serialVersionUID = -1728479073398212605L;

  /**
   * Each field starts as an empty string rather than null. Constructors and setters may still
   * store null, and equals and hashCode both accept that.
   */
  protected String caseId                  = "";
  protected String voltageTransfId         = "";
  protected String meterNo                 = "";
  protected String startDate               = "";
  protected String endVoltageTransf        = "";
  protected String primaryVoltage          = "";
  protected String status                  = "";
  protected String done                    = "";

  /**
   * Optional filter for toString: when it is null every getter is listed, otherwise only getters
   * whose name without the "get" prefix is in this vector. It is not one of the compared fields.
   */
  private Vector patternVec = null;


  public CaseVoltageTransfBeanData () {}

  public CaseVoltageTransfBeanData(String caseId, String voltageTransfId, String meterNo, String startDate, String endVoltageTransf, String primaryVoltage, String status, String done) {
    this.caseId = caseId;
    this.voltageTransfId = voltageTransfId;
    this.meterNo = meterNo;
    this.startDate = startDate;
    this.endVoltageTransf = endVoltageTransf;
    this.primaryVoltage = primaryVoltage;
    this.status = status;
    this.done = done;
  }

  /**
   * Copies the eight fields but not patternVec, so the copy's toString lists every getter;
   * otherData must be non-null or a NullPointerException is thrown.
   */
  public CaseVoltageTransfBeanData(CaseVoltageTransfBeanData otherData) {
    this.caseId = otherData.caseId;
    this.voltageTransfId = otherData.voltageTransfId;
    this.meterNo = otherData.meterNo;
    this.startDate = otherData.startDate;
    this.endVoltageTransf = otherData.endVoltageTransf;
    this.primaryVoltage = otherData.primaryVoltage;
    this.status = otherData.status;
    this.done = otherData.done;
  }

  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getVoltageTransfId() {
    return voltageTransfId;
  }

  public void setVoltageTransfId(String voltageTransfId) {
    this.voltageTransfId = voltageTransfId;
  }

  public String getMeterNo() {
    return meterNo;
  }

  public void setMeterNo(String meterNo) {
    this.meterNo = meterNo;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getEndVoltageTransf() {
    return endVoltageTransf;
  }

  public void setEndVoltageTransf(String endVoltageTransf) {
    this.endVoltageTransf = endVoltageTransf;
  }

  public String getPrimaryVoltage() {
    return primaryVoltage;
  }

  public void setPrimaryVoltage(String primaryVoltage) {
    this.primaryVoltage = primaryVoltage;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getDone() {
    return done;
  }

  public void setDone(String done) {
    this.done = done;
  }

  /**
   * Entries are matched against getter names with "get" removed, so "MeterNo" keeps getMeterNo in
   * the output; passing null restores the full listing. The vector reference is stored as given,
   * so later changes to it affect toString.
   */
  public void setMehodMapping(Vector myMapping) {
    this.patternVec = myMapping;
  }


  /**
   * Output is a START banner, then one line per selected getter with its name without "get", two
   * tabs and its value, then an END banner.
   */
  @Override
  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();

    Method[] beanMethods           = null;
    Object value                   = null;
    String valueString             = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    try {
      // getMethods returns public methods including inherited ones, in no guaranteed order, so the
      // inherited getClass also appears as "Class" unless a mapping leaves it out.
      beanMethods = beanClass.getMethods();
      for (int i = 0 ; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {
          if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
            try {
              // Only zero-parameter getters are invoked, and for such methods invoke accepts a
              // null argument array.
              if (beanMethods[i].getParameterTypes().length == 0) {
                value       = beanMethods[i].invoke(this, null);
                valueString = "" + objectToString(value);
                append = true;
                beanString.append(beanMethods[i].getName().substring(3));
                beanString.append("\t\t").append(valueString).append("\n");
              }
            } catch (IllegalAccessException e) {
              // Each reflection failure is printed to standard output and the loop moves on, so
              // one failing getter drops only its own line.
              System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                 " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
            } catch (IllegalArgumentException e) {
              System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                                 " threw an exception: " + e.getMessage());
            } catch (InvocationTargetException e) {
              System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                                 " threw an exception: " + e.getMessage());
            }
          }
        }
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }

    // The END banner is appended even after the outer catch fires, so the result always has both
    // banners.
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
    return beanString.toString();

  }

  /**
   * Formats a getter result: a String as it is, a String[] in braces with comma-space separators
   * (so {"a","b"} gives "{a, b}" and an empty array gives "{}"), a Class through its toString, and
   * anything else after a leading newline.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
        returnString = (String)o;
      } else if (o instanceof String[]) {
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          if (i == array.length-1) {
            buff.append(array[i]).append("");
          } else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();

      } else if (o instanceof java.lang.Class) {
        returnString = o.toString();
      } else {
        // A null value also falls into this branch, so a null field prints as a newline followed
        // by "null".
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }


  /**
   * True only for an instance of this class or a subclass whose eight fields all match by
   * String.equals, with two nulls counted as equal; patternVec takes no part.
   */
  @Override
  public boolean equals(Object pOther) {
    if (pOther instanceof CaseVoltageTransfBeanData) {
        final CaseVoltageTransfBeanData lTest       = (CaseVoltageTransfBeanData)pOther;
        boolean                         lEquals     = true;
        if (this.caseId == null) {
            lEquals = lEquals && (lTest.caseId == null);
        } else {
            lEquals = lEquals && this.caseId.equals(lTest.caseId);
        }
        if (this.voltageTransfId == null) {
            lEquals = lEquals && (lTest.voltageTransfId == null);
        } else {
            lEquals = lEquals && this.voltageTransfId.equals(lTest.voltageTransfId);
        }
        if (this.meterNo == null) {
            lEquals = lEquals && (lTest.meterNo == null);
        } else {
            lEquals = lEquals && this.meterNo.equals(lTest.meterNo);
        }
        if (this.startDate == null) {
            lEquals = lEquals && (lTest.startDate == null);
        } else {
            lEquals = lEquals && this.startDate.equals(lTest.startDate);
        }
        if (this.endVoltageTransf == null) {
            lEquals = lEquals && (lTest.endVoltageTransf == null);
        } else {
            lEquals = lEquals && this.endVoltageTransf.equals(lTest.endVoltageTransf);
        }
        if (this.primaryVoltage == null) {
            lEquals = lEquals && (lTest.primaryVoltage == null);
        } else {
            lEquals = lEquals && this.primaryVoltage.equals(lTest.primaryVoltage);
        }
        if (this.status == null) {
            lEquals = lEquals && (lTest.status == null);
        } else {
            lEquals = lEquals && this.status.equals(lTest.status);
        }
        if (this.done == null) {
            lEquals = lEquals && (lTest.done == null);
        } else {
            lEquals = lEquals && this.done.equals(lTest.done);
        }
        return lEquals;
    }
    return false;
  }

  /**
   * Combines the same eight data fields as equals, treating null as zero; patternVec is ignored.
   */
  @Override
  public int hashCode() {
    // Example: with all eight fields null, every step adds 0, so the result is 17 times 31 to the
    // eighth power wrapped to int, which is -661954799.
    int lHash = 17;
    lHash = 31 * lHash + (caseId == null ? 0 : caseId.hashCode());
    lHash = 31 * lHash + (voltageTransfId == null ? 0 : voltageTransfId.hashCode());
    lHash = 31 * lHash + (meterNo == null ? 0 : meterNo.hashCode());
    lHash = 31 * lHash + (startDate == null ? 0 : startDate.hashCode());
    lHash = 31 * lHash + (endVoltageTransf == null ? 0 : endVoltageTransf.hashCode());
    lHash = 31 * lHash + (primaryVoltage == null ? 0 : primaryVoltage.hashCode());
    lHash = 31 * lHash + (status == null ? 0 : status.hashCode());
    lHash = 31 * lHash + (done == null ? 0 : done.hashCode());
    return lHash;
  }



}
