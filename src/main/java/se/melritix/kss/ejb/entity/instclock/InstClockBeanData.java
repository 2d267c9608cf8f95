/*
 * A serializable value object that carries the five clock columns between the entity bean, its
 * callers and the DAO. Equality and hashing cover all five fields with null-aware comparisons.
 * toString lists the public no-argument getters by reflection, optionally filtered by a vector of
 * names that the caller supplies.
 */
package se.melritix.kss.ejb.entity.instclock;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstClockBeanData implements Serializable {
    static final long serialVersionUID = 4543043628756248814L;

    /**
     * Fields start as empty strings, but the constructors and setters accept null, which equals
     * and hashCode both handle.
     */
    protected String iclInstallationId = "";
    protected String iclNetwork = "";
    protected String iclStartDate = "";
    protected String iclClockId = "";
    protected String iclEndDate = "";

  /* here are help vectors, this vector maps the methods to interested
     parts */
  private Vector patternVec = null;

  /**
   * Empty constructor
   */
  public InstClockBeanData() {
  }

  /**
   * Simple constructor for the InstClockBeanData class.
   */
  public InstClockBeanData(String iclInstallationId, String iclNetwork,
                           String iclStartDate, String iclClockId,
                           String iclEndDate) {
    this.iclInstallationId = iclInstallationId;
    this.iclNetwork = iclNetwork;
    this.iclStartDate = iclStartDate;
    this.iclClockId = iclClockId;
    this.iclEndDate = iclEndDate;
  }

  /**
   * Constructor for the InstClockBeanData class.
   */
  public InstClockBeanData(InstClockBeanData otherData) {
    // Copies the five field references but not patternVec, so the copy's toString lists every
    // getter until a mapping is set.
    iclInstallationId = otherData.iclInstallationId;
    iclNetwork = otherData.iclNetwork;
    iclStartDate = otherData.iclStartDate;
    iclClockId = otherData.iclClockId;
    iclEndDate = otherData.iclEndDate;
  }

  /**
   * Method getIclInstallationId()
   */
  public String getIclInstallationId() {
    return this.iclInstallationId;
  }

  /**
   * Method setIclInstallationId(iclInstallationId)
   */
  public void setIclInstallationId(String iclInstallationId) {
    this.iclInstallationId = iclInstallationId;
  }

  /**
   * Method getIclNetwork()
   */
  public String getIclNetwork() {
    return this.iclNetwork;
  }

  /**
   * Method setIclNetwork(iclNetwork)
   */
  public void setIclNetwork(String iclNetwork) {
    this.iclNetwork = iclNetwork;
  }

  /**
   * Method getIclStartDate()
   */
  public String getIclStartDate() {
    return this.iclStartDate;
  }

  /**
   * Method setIclStartDate(iclStartDate)
   */
  public void setIclStartDate(String iclStartDate) {
    this.iclStartDate = iclStartDate;
  }

  /**
   * Method getIclClockId()
   */
  public String getIclClockId() {
    return this.iclClockId;
  }

  /**
   * Method setIclClockId(iclClockId)
   */
  public void setIclClockId(String iclClockId) {
    this.iclClockId = iclClockId;
  }

  /**
   * Method getIclEndDate()
   */
  public String getIclEndDate() {
    return this.iclEndDate;
  }

  /**
   * Method setIclEndDate(iclEndDate)
   */
  public void setIclEndDate(String iclEndDate) {
    this.iclEndDate = iclEndDate;
  }

  /**
   * Entries are getter names without the get prefix, e.g. "IclNetwork" for getIclNetwork; passing
   * null removes the filter.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }

  public String toString() {
    final Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    try {
      // fetch all available members.
      beanMethods = beanClass.getMethods();
      // getMethods returns every public method, inherited ones included, so getClass also passes
      // the prefix test and appears as a Class row unless the filter excludes it.
      for (int i = 0; i < beanMethods.length; i++) {
        // only get methods with prefix "get"
        if (beanMethods[i].getName().startsWith("get")) {
          // only get specific methods
          if (patternVec == null) {
          } else if (patternVec != null &&
                     !patternVec.contains(beanMethods[i].getName().substring(3)))
            continue;
          try {
            // only get methods with no parameters
            if (beanMethods[i].getParameterTypes().length == 0) {
              // A null argument array is accepted for a method with no parameters.
              value = beanMethods[i].invoke(this, null);
              valueString = "" + this.objectToString(value);
              append = true;
              // Each row is the name without get, two tabs, the value and a newline, e.g.
              // IclNetwork, then the tabs, then the network string.
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
          } catch (IllegalAccessException e) {
            // A getter that cannot be called is reported on standard output and skipped, and the
            // rest of the listing continues.
            System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                               " found. No permission to invoke it. Check access modifiers: " +
                               e.getMessage());
          } catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                               " threw an exception: " +
                               e.getMessage());
          } catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                               " threw an exception: " +
                               e.getMessage());
          }
        }
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " +
                         ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
    return beanString.toString();
  }

  /**
   * Strings are returned as they are, a String array as a brace list, a Class through its
   * toString, and anything else with a leading newline. A null value matches no instanceof test
   * and becomes a newline followed by null.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
        returnString = (String)o;
      } else if (o instanceof String[]) {
        final String[] array = (String[])o;
        final StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // The last element gets no separator, so an array of "a" and "b" prints as {a, b} and an
          // empty array as {}.
          if (i == (array.length - 1))
            buff.append(array[i]).append("");
          else
            buff.append(array[i]).append(", ");
        }
        buff.append("}");
        returnString = buff.toString();
      } else if (o instanceof Class) {
        returnString = o.toString();
      } else
        returnString = "\n" + o;
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " +
                         ex.getMessage());
    }
    return returnString;
  }

  /**
   * Compares all five fields, where a null field equals only null. A null argument or any other
   * type is unequal, and patternVec plays no part.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof InstClockBeanData) {
      InstClockBeanData lTest = (InstClockBeanData)pOther;
      boolean lEquals = true;
      if (this.iclInstallationId == null)
        lEquals = lEquals && (lTest.iclInstallationId == null);
      else
        lEquals = lEquals && (this.iclInstallationId.equals(lTest.iclInstallationId));
      if (this.iclNetwork == null)
        lEquals = lEquals && (lTest.iclNetwork == null);
      else
        lEquals = lEquals && (this.iclNetwork.equals(lTest.iclNetwork));
      if (this.iclStartDate == null)
        lEquals = lEquals && (lTest.iclStartDate == null);
      else
        lEquals = lEquals && (this.iclStartDate.equals(lTest.iclStartDate));
      if (this.iclClockId == null)
        lEquals = lEquals && (lTest.iclClockId == null);
      else
        lEquals = lEquals && (this.iclClockId.equals(lTest.iclClockId));
      if (this.iclEndDate == null)
        lEquals = lEquals && (lTest.iclEndDate == null);
      else
        lEquals = lEquals && (this.iclEndDate.equals(lTest.iclEndDate));
      return lEquals;
    }

    return false;
  }

  /**
   * Hash over the same five fields that equals compares, where a null field counts as 0.
   */
  public int hashCode() {
    // With all five fields empty, each contributes 0 and the result is 17 times 31 to the fifth,
    // 486695567. An all-null instance gives the same value, though equals tells the two apart.
    int lHash = 17;
    lHash = 31 * lHash + (iclInstallationId == null ? 0 : iclInstallationId.hashCode());
    lHash = 31 * lHash + (iclNetwork == null ? 0 : iclNetwork.hashCode());
    lHash = 31 * lHash + (iclStartDate == null ? 0 : iclStartDate.hashCode());
    lHash = 31 * lHash + (iclClockId == null ? 0 : iclClockId.hashCode());
    lHash = 31 * lHash + (iclEndDate == null ? 0 : iclEndDate.hashCode());
    return lHash;
  }

}
