/*
 * Serializable holder for the eight timestamp entity fields, used to move them between the entity
 * bean and its callers in one object. The constructors copy references field by field, with no
 * copying of the collections. toString uses reflection over the public "get" methods, optionally
 * limited by a name list set through setMehodMapping, and equals compares the eight fields with
 * null checks.
 */
package se.melritix.kss.ejb.entity.timestamp;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class TimeStampBeanData implements Serializable {
  static final long serialVersionUID = -2963799399779017420L;
  /**
   * String fields start as the empty string and the collection fields as null; equals treats null
   * and "" as different values.
   */
  protected String caseId = "";
  protected String caseTypeId = "";
  protected Vector timeStampVec = null;
  protected String caseTypeGroupId = "";
  protected boolean ignoreControl;
  protected HashMap timeStampMap = null;
  protected List updateAllSubCases = null;
  protected String newCaseStatus = "";
  /**
   * Optional filter for toString: property names as getter names without "get"; null prints every
   * getter.
   */
  private Vector patternVec = null;

  public TimeStampBeanData() {
  }

  public TimeStampBeanData(String caseId,
                           String caseTypeId,
                           Vector timeStampVec,
                           String caseTypeGroupId,
                           boolean ignoreControl,
                           HashMap timeStampMap,
                           List updateAllSubCases,
                           String newCaseStatus
  ) {
    this.caseId = caseId;
    this.caseTypeId = caseTypeId;
    this.timeStampVec = timeStampVec;
    this.caseTypeGroupId = caseTypeGroupId;
    this.ignoreControl = ignoreControl;
    this.timeStampMap = timeStampMap;
    this.updateAllSubCases = updateAllSubCases;
    this.newCaseStatus = newCaseStatus;
  }

  /**
   * Only references are copied, so both objects share the same Vector, HashMap and List instances.
   */
  public TimeStampBeanData(TimeStampBeanData otherData) {
    this.caseId = otherData.caseId;
    this.caseTypeId = otherData.caseTypeId;
    this.timeStampVec = otherData.timeStampVec;
    this.caseTypeGroupId = otherData.caseTypeGroupId;
    this.ignoreControl = otherData.ignoreControl;
    this.timeStampMap = otherData.timeStampMap;
    this.updateAllSubCases = otherData.updateAllSubCases;
    this.newCaseStatus = otherData.newCaseStatus;
  }

  public String getCaseId() {
    return this.caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getCaseTypeId() {
    return this.caseTypeId;
  }

  public void setCaseTypeId(String caseTypeId) {
    this.caseTypeId = caseTypeId;
  }

  public Vector getTimeStampVec() {
    return this.timeStampVec;
  }

  public void setTimeStampVec(Vector timeStampVec) {
    this.timeStampVec = timeStampVec;
  }

  public String getCaseTypeGroupId() {
    return this.caseTypeGroupId;
  }

  public void setCaseTypeGroupId(String caseTypeGroupId) {
    this.caseTypeGroupId = caseTypeGroupId;
  }

  public boolean isIgnoreControl() {
    return this.ignoreControl;
  }

  public void setIgnoreControl(boolean ignoreControl) {
    this.ignoreControl = ignoreControl;
  }

  public HashMap getTimeStampMap() {
    return this.timeStampMap;
  }

  public void setTimeStampMap(HashMap timeStampMap) {
    this.timeStampMap = timeStampMap;
  }

  public List getUpdateAllSubCases() {
    return this.updateAllSubCases;
  }

  public void setUpdateAllSubCases(List updateAllSubCases) {
    this.updateAllSubCases = updateAllSubCases;
  }

  public String getNewCaseStatus() {
    return this.newCaseStatus;
  }

  public void setNewCaseStatus(String newCaseStatus) {
    this.newCaseStatus = newCaseStatus;
  }

  /**
   * Entries must match getter names after the "get" prefix, for example "CaseId" for getCaseId.
   */
  public void setMehodMapping(Vector myMapping) {
    this.patternVec = myMapping;
  }

  /**
   * Prints one line per public no-argument method whose name starts with "get", for example
   * "CaseId\t\t42", between START and END lines. getMethods also returns the inherited getClass,
   * so a "Class" line appears unless the filter excludes it, while isIgnoreControl is never
   * printed because it starts with "is". Line order follows getMethods, which is unspecified.
   */
  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    try {
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        // With patternVec null the second condition is true for every getter; otherwise only names
        // listed in it pass.
        if (beanMethods[i].getName().startsWith("get") &&
            ( (this.patternVec != null) ? this.patternVec.contains(beanMethods[i].getName().substring(3)) : true)) {
          try {
            // Methods named get... that take parameters are skipped silently.
            if (beanMethods[i].getParameterTypes().length == 0) {
              value = beanMethods[i].invoke(this, null);
              valueString = "" + this.objectToString(value);
              append = true;
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
          }
          catch (IllegalAccessException e) {
            // A reflection failure for one getter is printed to standard output and the loop moves
            // on, so that getter simply has no line.
            System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                               " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
          }
          catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                               " threw an exception: " + e.getMessage());
          }
          catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                               " threw an exception: " + e.getMessage());
          }
        }
      }
    }
    catch (Exception ex) {
      System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
    return beanString.toString();
  }

  /**
   * A String is returned as is, a String[] becomes "{a, b}", a Class uses its toString, and
   * anything else is prefixed with a newline, so a Vector prints on the line below its name and
   * null becomes "\nnull". Any failure is printed and yields "".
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
          // The last element gets no separator, so {"a","b"} gives "{a, b}".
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
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }


  /**
   * Two holders are equal when all eight fields match, where two nulls count as equal and
   * collections use their own equals; patternVec is not compared, and any other type, including
   * null, gives false.
   */
  public boolean equals(Object other) {
    if (other instanceof TimeStampBeanData) {
      TimeStampBeanData test = (TimeStampBeanData)other;
      boolean result = true;
      if (this.caseId == null) {
        result = result && (test.caseId == null);
      } else {
        result = result && this.caseId.equals(test.caseId);
      }
      if (this.caseTypeId == null) {
        result = result && (test.caseTypeId == null);
      } else {
        result = result && this.caseTypeId.equals(test.caseTypeId);
      }
      if (this.timeStampVec == null) {
        result = result && (test.timeStampVec == null);
      } else {
        result = result && this.timeStampVec.equals(test.timeStampVec);
      }
      if (this.caseTypeGroupId == null) {
        result = result && (test.caseTypeGroupId == null);
      } else {
        result = result && this.caseTypeGroupId.equals(test.caseTypeGroupId);
      }
      result = result && (this.ignoreControl == test.ignoreControl);
      if (this.timeStampMap == null) {
        result = result && (test.timeStampMap == null);
      } else {
        result = result && this.timeStampMap.equals(test.timeStampMap);
      }
      if (this.updateAllSubCases == null) {
        result = result && (test.updateAllSubCases == null);
      } else {
        result = result && this.updateAllSubCases.equals(test.updateAllSubCases);
      }
      if (this.newCaseStatus == null) {
        result = result && (test.newCaseStatus == null);
      } else {
        result = result && this.newCaseStatus.equals(test.newCaseStatus);
      }
      return result;
    } else return false;
  }
}
