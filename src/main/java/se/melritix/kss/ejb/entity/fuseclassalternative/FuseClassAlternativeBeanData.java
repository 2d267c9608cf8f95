/*
 * Holds one fuse class alternative record as eight string fields, filled through the constructors
 * or setters and read back through matching getters. toString finds the public no-argument getters
 * by reflection and prints each name, minus its "get" prefix, next to its value. A vector passed
 * to setMehodMapping can narrow that output to chosen names. equals and hashCode both use the same
 * eight fields with null-safe checks and ignore the vector, so equal instances always hash alike.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class FuseClassAlternativeBeanData implements Serializable {

  /**
   * Fixed stream version id, checked when an instance is deserialized.
   */
  static final long serialVersionUID = 4603848411139307638L;

/**
 * Fields start as empty strings, so a no-argument instance holds "" rather than null; null appears
 * only when passed in explicitly.
 */
protected String fcaFuseClassAlternativeId	="";
protected String fcaFuseClassId	="";
protected String fcaGridPriceAreaId	="";
protected String fcaStartDate	="";
protected String fcaEndDate	="";
protected String fcaAlternativeFuseClassId	="";
protected String fcaConsumptionBreakpoint	="";
protected String fcaConsumptionOperator	="";


  /**
   * Optional filter for toString, holding getter names without the "get" prefix (for example
   * "FcaEndDate"); while it is null every getter is printed. It is not transient, so it is
   * serialized with the data.
   */
  private Vector patternVec = null;

  public FuseClassAlternativeBeanData() {
  }

  /**
   * Stores the arguments as given, nulls included, with no validation.
   */
  public FuseClassAlternativeBeanData(String fcaFuseClassAlternativeId,
      String fcaFuseClassId, String fcaGridPriceAreaId, String fcaStartDate,
      String fcaEndDate, String fcaAlternativeFuseClassId, String fcaConsumptionBreakpoint,
      String fcaConsumptionOperator) {
      this.fcaFuseClassAlternativeId = fcaFuseClassAlternativeId;
      this.fcaFuseClassId = fcaFuseClassId;
      this.fcaGridPriceAreaId = fcaGridPriceAreaId;
      this.fcaStartDate = fcaStartDate;
      this.fcaEndDate = fcaEndDate;
      this.fcaAlternativeFuseClassId = fcaAlternativeFuseClassId;
      this.fcaConsumptionBreakpoint = fcaConsumptionBreakpoint;
      this.fcaConsumptionOperator = fcaConsumptionOperator;
  }

  /**
   * Copies only the eight field references and leaves the filter vector null in the new instance;
   * a null argument fails with NullPointerException.
   */
  public FuseClassAlternativeBeanData(FuseClassAlternativeBeanData otherData) {
    fcaFuseClassAlternativeId = otherData.fcaFuseClassAlternativeId;
    fcaFuseClassId = otherData.fcaFuseClassId;
    fcaGridPriceAreaId = otherData.fcaGridPriceAreaId;
    fcaStartDate = otherData.fcaStartDate;
    fcaEndDate = otherData.fcaEndDate;
    fcaAlternativeFuseClassId = otherData.fcaAlternativeFuseClassId;
    fcaConsumptionBreakpoint = otherData.fcaConsumptionBreakpoint;
    fcaConsumptionOperator = otherData.fcaConsumptionOperator;

  }

  public String getFcaFuseClassAlternativeId() {
      return fcaFuseClassAlternativeId;
  }

  public void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId) {
      this.fcaFuseClassAlternativeId = fcaFuseClassAlternativeId;
  }

  public String getFcaFuseClassId() {
      return fcaFuseClassId;
  }

  public void setFcaFuseClassId(String fcaFuseClassId) {
      this.fcaFuseClassId = fcaFuseClassId;
  }

  public String getFcaGridPriceAreaId() {
      return fcaGridPriceAreaId;
  }

  public void setFcaGridPriceAreaId(String fcaGridPriceAreaId) {
      this.fcaGridPriceAreaId = fcaGridPriceAreaId;
  }
  public String getFcaStartDate() {
      return fcaStartDate;
  }

  public void setFcaStartDate(String fcaStartDate) {
      this.fcaStartDate = fcaStartDate;
  }

  public String getFcaEndDate() {
      return fcaEndDate;
  }

  public void setFcaEndDate(String fcaEndDate) {
      this.fcaEndDate = fcaEndDate;
  }

  public String getFcaAlternativeFuseClassId() {
      return fcaAlternativeFuseClassId;
  }

  public void setFcaAlternativeFuseClassId(String fcaAlternativeFuseClassId) {
      this.fcaAlternativeFuseClassId = fcaAlternativeFuseClassId;
  }

  public String getFcaConsumptionBreakpoint() {
      return fcaConsumptionBreakpoint;
  }

  public void setFcaConsumptionBreakpoint(String fcaConsumptionBreakpoint) {
      this.fcaConsumptionBreakpoint = fcaConsumptionBreakpoint;
  }

  public String getFcaConsumptionOperator() {
      return fcaConsumptionOperator;
  }

  public void setFcaConsumptionOperator(String fcaConsumptionOperator) {
      this.fcaConsumptionOperator = fcaConsumptionOperator;
  }



  /**
   * Sets the name filter that toString checks; passing null turns filtering off again.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }

  /**
   * getMethods also returns public getters inherited from Object, so getClass matches while the
   * filter is null and prints a "Class" line through the Class branch of objectToString.
   */
  public String toString() {
  Class beanClass = this.getClass();
  StringBuffer beanString = new StringBuffer();
  Method[] beanMethods = null;
  Object value = null;
  String valueString = "";
  beanString.append("********** " + this.getClass().getName() +
                    " [ START ] **********\n");
  boolean append = false;
  try {
    beanMethods = beanClass.getMethods();
    for (int i = 0; i < beanMethods.length; i++) {
      // A method qualifies when its name starts with "get" and either no filter is set or the
      // filter contains the name after its first three characters.
      if (beanMethods[i].getName().startsWith("get") &&
          (patternVec == null ||
           (patternVec != null && patternVec.contains(beanMethods[i].getName().
          substring(3))))) {
        try {
            // Getters that take parameters are skipped, because invoke is called with no
            // arguments.
            if (beanMethods[i].getParameterTypes().length==0) {
              value = beanMethods[i].invoke(this, null);
              valueString = ""+objectToString(value);
              append = true;
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
        }
        catch (IllegalAccessException e) {
            System.out.println("IllegalAccessException: The method " +
                               beanMethods[i] +
                               " found. No permission to invoke it. Check access modifiers: " +
                               e.getMessage());
        }
        catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " +
                               beanMethods[i] +
                               " threw an exception: " + e.getMessage());
        }
        catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " +
                               beanMethods[i] +
                               " threw an exception: " + e.getMessage());
        }
      }
    }
  }
  catch (Exception ex) {
    System.out.println("Exception in " + this.getClass().getName() +
                       ".getBeanInfo() " +
                       ex.getMessage());
  }
  beanString.append("********** " + this.getClass().getName() +
                    " [ END ] **********\n");
  return beanString.toString();
}

  /**
   * Renders a getter result for toString and returns "" if rendering throws.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
	  returnString = (String) o;
      }
      else if (o instanceof String[]) {
	  // An array renders as braces with ", " between elements, for example {"a","b"} becomes "{a,
	  // b}" and an empty array becomes "{}".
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
      else if (o instanceof Class) {
	  returnString = o.toString();
      }
      else {
	  // Any other value, null included, starts on a new line, so a null value prints as a line
	  // break followed by "null".
	  returnString = "\n" + o;
      }
    }
    catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() +
                         ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

    /**
   * Returns a boolean indicating if this bean data instance equals another one.
   */
  public boolean equals(Object pOther) {
    // Anything that is not this type, null included, is unequal; for each field a null matches
    // only null, and any other value must pass String.equals.
    if (pOther instanceof FuseClassAlternativeBeanData) {
      FuseClassAlternativeBeanData lTest = (FuseClassAlternativeBeanData)pOther;
      boolean lEquals = true;
      if (this.fcaFuseClassAlternativeId == null) lEquals = lEquals && (lTest.fcaFuseClassAlternativeId == null);
      else lEquals = lEquals && this.fcaFuseClassAlternativeId.equals(lTest.fcaFuseClassAlternativeId);
      if (this.fcaFuseClassId == null) lEquals = lEquals && (lTest.fcaFuseClassId == null);
      else lEquals = lEquals && this.fcaFuseClassId.equals(lTest.fcaFuseClassId);
      if (this.fcaGridPriceAreaId == null) lEquals = lEquals && (lTest.fcaGridPriceAreaId == null);
      else lEquals = lEquals && this.fcaGridPriceAreaId.equals(lTest.fcaGridPriceAreaId);
      if (this.fcaStartDate == null) lEquals = lEquals && (lTest.fcaStartDate == null);
      else lEquals = lEquals && this.fcaStartDate.equals(lTest.fcaStartDate);
      if (this.fcaEndDate == null) lEquals = lEquals && (lTest.fcaEndDate == null);
      else lEquals = lEquals && this.fcaEndDate.equals(lTest.fcaEndDate);
      if (this.fcaAlternativeFuseClassId == null) lEquals = lEquals && (lTest.fcaAlternativeFuseClassId == null);
      else lEquals = lEquals && this.fcaAlternativeFuseClassId.equals(lTest.fcaAlternativeFuseClassId);
      if (this.fcaConsumptionBreakpoint == null) lEquals = lEquals && (lTest.fcaConsumptionBreakpoint == null);
      else lEquals = lEquals && this.fcaConsumptionBreakpoint.equals(lTest.fcaConsumptionBreakpoint);
      if (this.fcaConsumptionOperator == null) lEquals = lEquals && (lTest.fcaConsumptionOperator == null);
      else lEquals = lEquals && this.fcaConsumptionOperator.equals(lTest.fcaConsumptionOperator);

      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * Returns a hash code consistent with equals, built from the same fields.
   */
  public int hashCode() {
    // Folds the fields in the same order as equals, starting from 17 and multiplying by 31 at each
    // step. A null field adds 0, and int overflow simply wraps around.
    int lHash = 17;
    lHash = 31 * lHash + (fcaFuseClassAlternativeId == null ? 0 : fcaFuseClassAlternativeId.hashCode());
    lHash = 31 * lHash + (fcaFuseClassId == null ? 0 : fcaFuseClassId.hashCode());
    lHash = 31 * lHash + (fcaGridPriceAreaId == null ? 0 : fcaGridPriceAreaId.hashCode());
    lHash = 31 * lHash + (fcaStartDate == null ? 0 : fcaStartDate.hashCode());
    lHash = 31 * lHash + (fcaEndDate == null ? 0 : fcaEndDate.hashCode());
    lHash = 31 * lHash + (fcaAlternativeFuseClassId == null ? 0 : fcaAlternativeFuseClassId.hashCode());
    lHash = 31 * lHash + (fcaConsumptionBreakpoint == null ? 0 : fcaConsumptionBreakpoint.hashCode());
    lHash = 31 * lHash + (fcaConsumptionOperator == null ? 0 : fcaConsumptionOperator.hashCode());
    return lHash;
  }
}
