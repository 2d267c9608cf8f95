/*
 * Holds the four string fields of a price list element type as a serializable value object that
 * travels between the entity bean and its data access layer. Fields start as empty strings, and
 * the copy constructor copies each reference from another instance. toString builds a readable
 * dump by reflectively calling public no-argument getters, optionally limited to a list of names
 * set through setMehodMapping. equals compares all four fields, with a null field matching only a
 * null field.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Value Object i form av datahållare.
 */
  public class PriceListElementTypeBeanData implements java.io.Serializable{

  /**
   * Fixed serialization version so that serialized instances stay compatible with this class
   * definition.
   */
  final static long serialVersionUID = 587938945047634205l;

  /**
   * Every field defaults to an empty string rather than null, so a freshly built holder has no
   * null values unless a constructor or setter passes one in.
   */
  protected String 	pletElementTypeId = "";
  protected String 	pletElementTypeCode = "";
  protected String 	pletElementTypeName = "";
  protected String 	pletElementTypeNameExternal = "";

  /**
   * Optional filter for toString: when non-null, only getters whose name without the get prefix is
   * in this vector are printed, for example PletElementTypeName; when null, every getter is
   * printed.
   */
  private Vector patternVec = null;
/**
   * Creates a new object.
   */
  public PriceListElementTypeBeanData() {
  }

  /**
   * Creates a new object.
   */
  public PriceListElementTypeBeanData(
               String pletElementTypeId,
               String pletElementTypeCode,
               String pletElementTypeName,
               String pletElementTypeNameExternal)
 {

    this.pletElementTypeId = pletElementTypeId;
    this.pletElementTypeCode = pletElementTypeCode;
    this.pletElementTypeName = pletElementTypeName;
    this.pletElementTypeNameExternal = pletElementTypeNameExternal;

  }

  /**
   * Copies the four field references directly from otherData, which must not be null or a
   * NullPointerException is thrown.
   */
  public PriceListElementTypeBeanData(PriceListElementTypeBeanData otherData) {
    this.pletElementTypeId = otherData.pletElementTypeId;
    this.pletElementTypeCode = otherData.pletElementTypeCode;
    this.pletElementTypeName = otherData.pletElementTypeName;
    this.pletElementTypeNameExternal = otherData.pletElementTypeNameExternal;

  }

  public String getPletElementTypeId() {
    return this.pletElementTypeId;
  }

  public void setPletElementTypeId( String value ) {
    this.pletElementTypeId = value;
  }

  public String getPletElementTypeCode() {
    return this.pletElementTypeCode;
  }

  public void setPletElementTypeCode( String value ) {
    this.pletElementTypeCode = value;
  }

  public String getPletElementTypeName() {
    return this.pletElementTypeName;
  }

  public void setPletElementTypeName( String value ) {
    this.pletElementTypeName = value;
  }

  public String getPletElementTypeNameExternal() {
    return this.pletElementTypeNameExternal;
  }

  public void setPletElementTypeNameExternal( String value ) {
    this.pletElementTypeNameExternal = value;
  }

  /**
   * Keeps the vector by reference, so later changes to that vector change what toString prints.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }


  /**
   * getMethods also returns inherited public methods such as getClass, so the dump includes a
   * Class line unless the filter excludes it. A getter that fails through reflection is reported
   * on standard output and skipped, and the rest of the dump is still built.
   */
  public String toString() {
    Class beanClass = this.getClass();     StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;    try {
      beanMethods = beanClass.getMethods();      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get") &&            (                (patternVec == null) ||                ((patternVec != null) && (
                                             (patternVec.contains(beanMethods[i].getName().substring(3))))))
          ){          try {            if (beanMethods[i].getParameterTypes().length == 0) {
              // Each line is the getter name without get, two tabs, then the formatted value;
              // getPletElementTypeCode returning X gives the line PletElementTypeCode, two tabs,
              // X.
              value = beanMethods[i].invoke(this, null);              valueString = ""+objectToString(value);              append = true;              beanString.append(beanMethods[i].getName().substring(3));              beanString.append("\t\t").append(valueString).append("\n");            }          } catch (IllegalAccessException e) {            System.out.println("IllegalAccessException: The method " + beanMethods[i] +             " found. No permission to invoke it. Check access modifiers: " +             e.getMessage());
          } catch (IllegalArgumentException e) {            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +             " threw an exception: " +             e.getMessage());
          } catch (InvocationTargetException e) {            System.out.println("InvocationTargetException: The method " + beanMethods[i] +             " threw an exception: " +             e.getMessage());
          }        }
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }

    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");    return beanString.toString();
  }

  /**
   * Strings are returned as they are, string arrays as {a, b}, and Class objects through their own
   * toString. Anything else, including null, is prefixed with a newline, so a null string field
   * prints as a newline followed by null.
   */
  private String objectToString(java.lang.Object o) {
    String returnString = "";
    try {
      if (o instanceof java.lang.String) {
        returnString = (java.lang.String)o;
      } else if (o instanceof java.lang.String[]) {
        java.lang.String[] array = (java.lang.String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // Only the last element is written without a trailing comma and space; an empty array
          // skips the loop and yields {}.
          if (i == (array.length -1)) buff.append(array[i]).append("");
          else buff.append(array[i]).append(", ");
        }
        buff.append("}");
        returnString = buff.toString();      } else if (o instanceof java.lang.Class) {        returnString = o.toString();      } else {
        returnString = "\n" + o;      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }    return returnString;  }

  /**
   * Returns false for null or any object that is not this type; subclass instances pass the
   * instanceof check. Otherwise all four fields must match, and a null field equals only a null
   * field.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof PriceListElementTypeBeanData) {
      PriceListElementTypeBeanData lTest = (PriceListElementTypeBeanData) pOther;        boolean lEquals = true;
        if (pletElementTypeId == null) {
          lEquals = lEquals && (lTest.pletElementTypeId == null);        } else {
          lEquals = lEquals && (pletElementTypeId.equals(lTest.pletElementTypeId));        }
        if (pletElementTypeCode == null) {
          lEquals = lEquals && (lTest.pletElementTypeCode == null);        } else {
          lEquals = lEquals && (pletElementTypeCode.equals(lTest.pletElementTypeCode));        }
        if (pletElementTypeName == null) {
          lEquals = lEquals && (lTest.pletElementTypeName == null);        } else {
          lEquals = lEquals && (pletElementTypeName.equals(lTest.pletElementTypeName));        }
        if (pletElementTypeNameExternal == null) {
          lEquals = lEquals && (lTest.pletElementTypeNameExternal == null);        } else {
          lEquals = lEquals && (pletElementTypeNameExternal.equals(lTest.pletElementTypeNameExternal));        }
      return lEquals;
    }
    return false;
  }
}
