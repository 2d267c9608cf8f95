/*
 * Serializable holder for one installation-actor record: ten string fields and one boolean flag.
 * The strings start out empty rather than null. A holder is built empty, built from every field
 * value, or copied from another holder, and is then read and changed through plain getters and
 * setters that do no checking. toString lists the values by reflection over the public getters,
 * optionally narrowed to the property names given to setMehodMapping. equals and hashCode both
 * cover every field and treat null the same way, so equal holders always hash alike.
 */
package se.melritix.kss.ejb.entity.instactor;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstActorBeanData implements Serializable {
  /** Field serialVersionUID */
  static final long serialVersionUID = 7444203807829683261L;

  /** Field iaInstallationId */
  protected String iaInstallationId = "";

  /** Field iaNetwork */
  protected String iaNetwork = "";

  /** Field iaStartDate */
  protected String iaStartDate = "";

  /** Field iaEndDate */
  protected String iaEndDate = "";

  /** Field iaActorIdNet */
  protected String iaActorIdNet = "";

  /** Field iaRoleIdNet */
  protected String iaRoleIdNet = "";

  /** Field iaActorIdBal */
  protected String iaActorIdBal = "";

  /** Field iaRoleIdBal */
  protected String iaRoleIdBal = "";

  /** Field iaActorIdDel */
  protected String iaActorIdDel = "";

  /** Field iaRoleIdDel */
  protected String iaRoleIdDel = "";

  /**
   * Left false by the no-argument constructor, while every string field defaults to the empty
   * string.
   */
  protected boolean iaChangedFromGui;

  /** Constructor */
  public InstActorBeanData() {
  }

  /**
   * Contructor
   */
  public InstActorBeanData(
    String pIaInstallationId,
    String pIaNetwork,
    String pIaStartDate,
    String pIaEndDate,
    String pIaActorIdNet,
    String pIaRoleIdNet,
    String pIaActorIdBal,
    String pIaRoleIdBal,
    String pIaActorIdDel,
    String pIaRoleIdDel,
    boolean pIaChangedFromGui) {

    // Arguments are stored as given, so a null argument replaces the empty-string default. equals
    // and hashCode accept null fields, but toString prints such a field as a newline followed by
    // "null".
    iaInstallationId = pIaInstallationId;
    iaNetwork = pIaNetwork;
    iaStartDate = pIaStartDate;
    iaEndDate = pIaEndDate;
    iaActorIdNet = pIaActorIdNet;
    iaRoleIdNet = pIaRoleIdNet;
    iaActorIdBal = pIaActorIdBal;
    iaRoleIdBal = pIaRoleIdBal;
    iaActorIdDel = pIaActorIdDel;
    iaRoleIdDel = pIaRoleIdDel;
    iaChangedFromGui = pIaChangedFromGui;
  }

  /** Copy constructor */
  public InstActorBeanData(InstActorBeanData pOtherData) {
    // Fields are read directly from the other holder, so a null argument throws
    // NullPointerException. patternVec is not copied, so the copy's toString lists every getter
    // until setMehodMapping is called on it.
    iaInstallationId = pOtherData.iaInstallationId;
    iaNetwork = pOtherData.iaNetwork;
    iaStartDate = pOtherData.iaStartDate;
    iaEndDate = pOtherData.iaEndDate;
    iaActorIdNet = pOtherData.iaActorIdNet;
    iaRoleIdNet = pOtherData.iaRoleIdNet;
    iaActorIdBal = pOtherData.iaActorIdBal;
    iaRoleIdBal = pOtherData.iaRoleIdBal;
    iaActorIdDel = pOtherData.iaActorIdDel;
    iaRoleIdDel = pOtherData.iaRoleIdDel;
    iaChangedFromGui = pOtherData.iaChangedFromGui;
  }

  /**
   * Method getIaInstallationId.
   * @return String
   */
  public String getIaInstallationId() {
    return iaInstallationId;
  }

  /**
   * Method setIaInstallationId.
   * @param pIaInstallationId The iaInstallationId to set
   */
  public void setIaInstallationId(String pIaInstallationId) {
    iaInstallationId = pIaInstallationId;
  }

  /**
   * Method getIaNetwork.
   * @return String
   */
  public String getIaNetwork() {
    return iaNetwork;
  }

  /**
   * Method setIaNetwork.
   * @param pIaNetwork The iaNetwork to set
   */
  public void setIaNetwork(String pIaNetwork) {
    iaNetwork = pIaNetwork;
  }

  /**
   * Method getIaStartDate.
   * @return String
   */
  public String getIaStartDate() {
    return iaStartDate;
  }

  /**
   * Method setIaStartDate.
   * @param pIaStartDate The iaStartDate to set
   */
  public void setIaStartDate(String pIaStartDate) {
    iaStartDate = pIaStartDate;
  }

  /**
   * Method getIaEndDate.
   * @return String
   */
  public String getIaEndDate() {
    return iaEndDate;
  }

  /**
   * Method setIaEndDate.
   * @param pIaEndDate The iaEndDate to set
   */
  public void setIaEndDate(String pIaEndDate) {
    iaEndDate = pIaEndDate;
  }

  /**
   * Method getIaActorIdNet.
   * @return String
   */
  public String getIaActorIdNet() {
    return iaActorIdNet;
  }

  /**
   * Method setIaActorIdNet.
   * @param pIaActorIdNet The iaActorIdNet to set
   */
  public void setIaActorIdNet(String pIaActorIdNet) {
    iaActorIdNet = pIaActorIdNet;
  }

  /**
   * Method getIaRoleIdNet.
   * @return String
   */
  public String getIaRoleIdNet() {
    return iaRoleIdNet;
  }

  /**
   * Method setIaRoleIdNet.
   * @param pIaRoleIdNet The iaRoleIdNet to set
   */
  public void setIaRoleIdNet(String pIaRoleIdNet) {
    iaRoleIdNet = pIaRoleIdNet;
  }

  /**
   * Method getIaActorIdBal.
   * @return String
   */
  public String getIaActorIdBal() {
    return iaActorIdBal;
  }

  /**
   * Method setIaActorIdBal.
   * @param pIaActorIdBal The iaActorIdBal to set
   */
  public void setIaActorIdBal(String pIaActorIdBal) {
    iaActorIdBal = pIaActorIdBal;
  }

  /**
   * Method getIaRoleIdBal.
   * @return String
   */
  public String getIaRoleIdBal() {
    return iaRoleIdBal;
  }

  /**
   * Method setIaRoleIdBal.
   * @param pIaRoleIdBal The iaRoleIdBal to set
   */
  public void setIaRoleIdBal(String pIaRoleIdBal) {
    iaRoleIdBal = pIaRoleIdBal;
  }

  /**
   * Method getIaActorIdDel.
   * @return String
   */
  public String getIaActorIdDel() {
    return iaActorIdDel;
  }

  /**
   * Method setIaActorIdDel.
   * @param pIaActorIdDel The iaActorIdDel to set
   */
  public void setIaActorIdDel(String pIaActorIdDel) {
    iaActorIdDel = pIaActorIdDel;
  }

  /**
   * Method getIaRoleIdDel.
   * @return String
   */
  public String getIaRoleIdDel() {
    return iaRoleIdDel;
  }

  /**
   * Method setIaRoleIdDel.
   * @param pIaRoleIdDel The iaRoleIdDel to set
   */
  public void setIaRoleIdDel(String pIaRoleIdDel) {
    iaRoleIdDel = pIaRoleIdDel;
  }

  /**
   * Method getIaChangedFromGui.
   * @return boolean
   */
  public boolean getIaChangedFromGui() {
    return iaChangedFromGui;
  }

  /**
   * Method setIaChangedFromGui.
   * @param aIaChangedFormGui The iaChangedFromGui to set
   */
  public void setIaChangedFromGui(boolean aIaChangedFormGui) {
    iaChangedFromGui = aIaChangedFormGui;
  }

  /**
   * The vector is kept by reference, so later changes the caller makes to it change what toString
   * prints. Entries are getter names without "get", for example "IaNetwork". Passing null restores
   * listing every getter.
   */
  public void setMehodMapping(Vector myMapping) {
    this.patternVec = myMapping;
  }

  /** Property names (getter names without "get") included by toString(); null includes all */
  private Vector patternVec = null;

  /**
   * Method toString.
   * @return String
   * @see java.lang.Object#toString()
   */
  public String toString() {
    Class beanClass = getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    // START and END banner lines frame the output even when no getter can be read.
    beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

    boolean append = false;
    try {
      // getMethods returns every public method, inherited ones included, so Object.getClass also
      // matches the "get" test and appears as a "Class" line. The order of the array is not fixed,
      // so the order of the printed lines is not fixed either.
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {

        if (beanMethods[i].getName().startsWith("get")) {
          // With a mapping set, a getter is listed only if its name without the first three
          // characters is in the vector. For example, a vector holding just "IaEndDate" prints one
          // line, and "Class" is then left out too.
          if ((patternVec == null)
            || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))) {

            try {
              // Getters that take parameters are skipped because they cannot be invoked without
              // arguments.
              if (beanMethods[i].getParameterTypes().length == 0) {
                // A null argument array is accepted for a method with no parameters. A boolean
                // result such as getIaChangedFromGui comes back boxed as a Boolean.
                value = beanMethods[i].invoke(this, null);
                valueString = "" + objectToString(value);
                append = true;

                // Each line is the property name, two tabs, then the formatted value. It is
                // appended only after invoke succeeds, so a failing getter leaves no partial line.
                beanString.append(beanMethods[i].getName().substring(3));
                beanString.append("\t\t").append(valueString).append("\n");
              }
            } catch (IllegalAccessException e) {
              // Reflection failures are printed to standard output and the loop moves on to the
              // next method, so one bad getter does not stop the listing.
              System.out.println(
                "IllegalAccessException: The method "
                + beanMethods[i]
                + " found. No permission to invoke it. Check access modifiers: "
                + e.getMessage());
            } catch (IllegalArgumentException e) {
              System.out.println(
                "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
            } catch (InvocationTargetException e) {
              System.out.println(
                "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
            }
          }
        }
      }
    } catch (Exception ex) {
      // Reached only if something outside the per-method catches fails. The text built so far is
      // still closed with the END banner and returned.
      System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }

    beanString.append("********** " + getClass().getName() + " [ END ] **********\n");

    return beanString.toString();
  }

  /**
   * Formats one getter result for toString. Strings are returned unchanged, String arrays are
   * joined in braces, and Class objects use their own toString. Anything else, including null and
   * Boolean, gets a leading newline, so the value lands on the next line, for example
   * "IaChangedFromGui\t\t" followed by "false".
   */
  private String objectToString(Object o) {
    String returnString = "";

    try {
      if (o instanceof String) {
        returnString = (String) o;
      } else if (o instanceof String[]) {
        // Example: {"a", "b"} becomes "{a, b}", and an empty array becomes "{}".
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // The last element gets no trailing separator.
          if (i == (array.length - 1)) {
            buff.append(array[i]).append("");

          } else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();

      } else if (o instanceof Class) {
        // Gives text such as "class " plus the fully qualified name, which is how the inherited
        // getClass getter shows up in the listing.
        returnString = o.toString();
      } else {
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      // Any failure is printed, and whatever returnString held is returned, which is the empty
      // string if the failure came before the assignment.
      System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  /**
   * Method equals.
   * @param pOther
   * @return boolean
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object pOther) {
    // instanceof is false for null, so a null argument returns false without any field being read.
    if (pOther instanceof InstActorBeanData) {
      InstActorBeanData lTest = (InstActorBeanData) pOther;
      boolean lEquals = true;
      // The null-aware pattern used for each string: two nulls match, a null and a non-null do not
      // match, and otherwise String.equals decides.
      if (this.iaInstallationId == null) {
        lEquals = lEquals && (lTest.iaInstallationId == null);
      } else {
        lEquals = lEquals && this.iaInstallationId.equals(lTest.iaInstallationId);
      }

      if (this.iaNetwork == null) {
        lEquals = lEquals && (lTest.iaNetwork == null);
      } else {
        lEquals = lEquals && this.iaNetwork.equals(lTest.iaNetwork);
      }

      if (this.iaStartDate == null) {
        lEquals = lEquals && (lTest.iaStartDate == null);
      } else {
        lEquals = lEquals && this.iaStartDate.equals(lTest.iaStartDate);
      }

      if (this.iaEndDate == null) {
        lEquals = lEquals && (lTest.iaEndDate == null);
      } else {
        lEquals = lEquals && this.iaEndDate.equals(lTest.iaEndDate);
      }

      if (this.iaActorIdNet == null) {
        lEquals = lEquals && (lTest.iaActorIdNet == null);
      } else {
        lEquals = lEquals && this.iaActorIdNet.equals(lTest.iaActorIdNet);
      }

      if (this.iaRoleIdNet == null) {
        lEquals = lEquals && (lTest.iaRoleIdNet == null);
      } else {
        lEquals = lEquals && this.iaRoleIdNet.equals(lTest.iaRoleIdNet);
      }

      if (this.iaActorIdBal == null) {
        lEquals = lEquals && (lTest.iaActorIdBal == null);
      } else {
        lEquals = lEquals && this.iaActorIdBal.equals(lTest.iaActorIdBal);
      }

      if (this.iaRoleIdBal == null) {
        lEquals = lEquals && (lTest.iaRoleIdBal == null);
      } else {
        lEquals = lEquals && this.iaRoleIdBal.equals(lTest.iaRoleIdBal);
      }

      if (this.iaActorIdDel == null) {
        lEquals = lEquals && (lTest.iaActorIdDel == null);
      } else {
        lEquals = lEquals && this.iaActorIdDel.equals(lTest.iaActorIdDel);
      }

      if (this.iaRoleIdDel == null) {
        lEquals = lEquals && (lTest.iaRoleIdDel == null);
      } else {
        lEquals = lEquals && this.iaRoleIdDel.equals(lTest.iaRoleIdDel);
      }

      // The flag is part of equality, so two holders that differ only in iaChangedFromGui are not
      // equal.
      lEquals = lEquals && (this.iaChangedFromGui == lTest.iaChangedFromGui);

      return lEquals;

    } else {
      return false;
    }
  }

  /**
   * Method hashCode.
   * @return int
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Folds the fields in declaration order: start at 17, then for each field multiply by 31 and
    // add its hash. Overflow wraps silently. With all ten strings empty and the flag false, every
    // term adds 0, because "".hashCode() is 0, so the result is 17 multiplied by 31 eleven times
    // in wrapped int arithmetic.
    int lHash = 17;
    lHash = 31 * lHash + hashOf(iaInstallationId);
    lHash = 31 * lHash + hashOf(iaNetwork);
    lHash = 31 * lHash + hashOf(iaStartDate);
    lHash = 31 * lHash + hashOf(iaEndDate);
    lHash = 31 * lHash + hashOf(iaActorIdNet);
    lHash = 31 * lHash + hashOf(iaRoleIdNet);
    lHash = 31 * lHash + hashOf(iaActorIdBal);
    lHash = 31 * lHash + hashOf(iaRoleIdBal);
    lHash = 31 * lHash + hashOf(iaActorIdDel);
    lHash = 31 * lHash + hashOf(iaRoleIdDel);
    // Maps the flag to 1 or 0 so that it takes part in the hash just as it does in equals.
    lHash = 31 * lHash + (iaChangedFromGui ? 1 : 0);
    return lHash;
  }

  /** Hash of a possibly null String; null gives 0. */
  private static int hashOf(String pValue) {
    // null and the empty string both hash to 0. equals still tells them apart, which is allowed,
    // since only equal objects must share a hash.
    return (pValue == null) ? 0 : pValue.hashCode();
  }
}
