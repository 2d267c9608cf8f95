package se.melritix.kss.ejb.entity.pricelistelementunit;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Specifies a data object for PriceListElementUnit.
 */
public class PriceListElementUnitBeanData implements Serializable {
    static final long serialVersionUID = -2076296931871777811L;
    /**
     * Fields default to empty strings; the field constructor can still set null, which equals
     * handles.
     */
    protected String pleuUnitId = "";
    protected String pleuUnitDesc = "";
    protected String pleuDecimals = "";


    /**
     * Default constructor<br><br>
     */
    public PriceListElementUnitBeanData() {
    }

    /**
     * Constructor with fields<br><br>
     */
    public PriceListElementUnitBeanData(String pleuUnitId, 
					String pleuUnitDesc, 
					String pleuDecimals)
    {
      this.pleuUnitId = pleuUnitId;
      this.pleuUnitDesc = pleuUnitDesc;
      this.pleuDecimals = pleuDecimals;
    }

    /**
     * Copies the three fields but not patternVec, so toString on the copy lists every getter.
     */
    public PriceListElementUnitBeanData(PriceListElementUnitBeanData otherData)
    {
      this.pleuUnitId = otherData.pleuUnitId;
      this.pleuUnitDesc = otherData.pleuUnitDesc;
      this.pleuDecimals = otherData.pleuDecimals;
    }

    /**
     * Get the attribute
     *
     * @return An instance of the attribute.
     */
    public String getPleuUnitId() {
      return this.pleuUnitId;
    }

    /**
     * Set the attribute
     *
     * @param pleuUnitId The new value of the attribute.
     */
    public void setPleuUnitId(String pleuUnitId) {
      this.pleuUnitId = pleuUnitId;
    }

    /**
     * Get the attribute
     *
     * @return An instance of the attribute.
     */
    public String getPleuUnitDesc() {
      return this.pleuUnitDesc;
    }

    /**
     * Set the attribute
     *
     * @param pleuUnitDesc The new value of the attribute.
     */
    public void setPleuUnitDesc(String pleuUnitDesc) {
      this.pleuUnitDesc = pleuUnitDesc;
    }

    /**
     * Get the attribute
     *
     * @return An instance of the attribute.
     */
    public String getPleuDecimals() {
      return this.pleuDecimals;
    }

    /**
     * Set the attribute
     *
     * @param pleuDecimals The new value of the attribute.
     */
    public void setPleuDecimals(String pleuDecimals) {
      this.pleuDecimals = pleuDecimals;
    }

    /**
     *
     * @param myMapping Names of the attributes that toString should list
     */
    public void setMehodMapping(Vector myMapping) {
      // Each entry is a getter name without "get", e.g. "PleuUnitId"; a null vector lists all
      // getters.
      patternVec = myMapping;
    }

    /**
     *
     * @return The values of all getters, one per line
     */
    public String toString() {
      // Lists the public no-argument getters found by reflection, one "Name<tab><tab>value" line
      // each, between START and END banner lines. The order follows getMethods, which is
      // unspecified. getClass also matches, so an unfiltered listing includes a "Class" line.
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
          if (beanMethods[i].getName().startsWith("get") &&
              (patternVec == null ||
               (patternVec != null &&
                patternVec.contains(beanMethods[i].getName().substring(3))))) {
            // Only get the value if patternVec is null or if the
            // current method is found in it;
            try {
              if (beanMethods[i].getParameterTypes().length == 0) {
                // A null argument array is taken as no arguments.
                value = beanMethods[i].invoke(this, null);
                valueString = "" + objectToString(value);

                // We have something to print
                append = true;
                beanString.append(beanMethods[i].getName().substring(3));
                beanString.append("\t\t").append(valueString).append("\n");
              }
            }
            catch (IllegalAccessException e) {
              // A getter that fails is printed and skipped; the rest of the listing continues.
              System.out.println("IllegalAccessException: " +
                                 "The method " +
                                 beanMethods[i] +
                                 " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
            }
            catch (IllegalArgumentException e) {
              System.out.println(
                  "IllegalArgumentException: " +
                  "The method " + beanMethods[i] + " threw an exception: " +
                  e.getMessage());
            }
            catch (InvocationTargetException e) {
              System.out.println(
                  "InvocationTargetException: " +
                  "The method " + beanMethods[i] + " threw an exception: " +
                  e.getMessage());
            }

          }
        }
      }
      catch (Exception ex) {
        System.out.println("Exception in " + this.getClass().getName() +
                           ".getBeanInfo() " + ex.getMessage());
      }

      beanString.append("********** " + this.getClass().getName() +
                        " [ END ] **********\n");
      return beanString.toString();
    }

    private String objectToString(Object o) {
      String returnString = "";

      try {
        if (o instanceof String) {
          returnString = (String) o;
        }
        else if (o instanceof String[]) {
          String[] array = (String[]) o;
          StringBuffer buff = new StringBuffer();

          // e.g. {"a", "b"} becomes "{a, b}"; an empty array gives "{}".
          buff.append("{");
          for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
              buff.append(array[i]).append("");
            }
            else {
              buff.append(array[i]).append(", ");
            }
          }
          buff.append("}");

          returnString = buff.toString();
        }
        else if (o instanceof Class) {
          returnString = o.toString();
        }
        else {
          // Values other than strings, string arrays and classes, null included, start on a new
          // line; null prints as "\nnull".
          returnString = "\n" + o;
        }
      }

      catch (Exception ex) {
        System.out.println("Exception in " + this.getClass().getName() +
                           ".objectToString() " + ex.getMessage());
      }
      return returnString;
    }
    /** The vector for methods that should be mapped */
    private Vector patternVec = null;

    /**
     * Compares this PriceListElementUnitBeanData object with the specified object.<br><br>
     *
     * @param  pOther Object to compare this PriceListElementUnitBeanData object against.
     * @return <B>true</B> if and only if the objects are considered equal, <B>false</B> otherwise.
     */
    public boolean equals(Object pOther)
    {
        // Compares the three fields, with two nulls counting as equal; patternVec is ignored, and
        // any other type, null included, gives false.
        if (pOther instanceof PriceListElementUnitBeanData)
        {
            PriceListElementUnitBeanData lTest = (PriceListElementUnitBeanData)pOther;
            boolean lEquals = true;

			if (this.pleuUnitId == null)
			{
				lEquals = (lEquals) && (lTest.pleuUnitId == null);
			}
			else
			{
				lEquals = (lEquals) && (this.pleuUnitId.equals(lTest.pleuUnitId));
			}
			if (this.pleuUnitDesc == null)
			{
				lEquals = (lEquals) && (lTest.pleuUnitDesc == null);
			}
			else
			{
				lEquals = (lEquals) && (this.pleuUnitDesc.equals(lTest.pleuUnitDesc));
			}
			if (this.pleuDecimals == null)
			{
				lEquals = (lEquals) && (lTest.pleuDecimals == null);
			}
			else
			{
				lEquals = (lEquals) && (this.pleuDecimals.equals(lTest.pleuDecimals));
			}
            return lEquals;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a hash code consistent with equals.<br><br>
     *
     * @return The hash code of the three fields.
     */
    public int hashCode()
    {
        int lHash = 17;
        lHash = 31 * lHash + (this.pleuUnitId == null ? 0 : this.pleuUnitId.hashCode());
        lHash = 31 * lHash + (this.pleuUnitDesc == null ? 0 : this.pleuUnitDesc.hashCode());
        lHash = 31 * lHash + (this.pleuDecimals == null ? 0 : this.pleuDecimals.hashCode());
        return lHash;
    }


}
