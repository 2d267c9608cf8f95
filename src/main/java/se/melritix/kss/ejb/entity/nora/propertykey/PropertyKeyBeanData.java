/*
 * Serializable value object that carries the five property-key fields between the entity bean, its
 * DAO and clients. Every field defaults to an empty string, and the copy constructor copies field
 * by field. toString reflectively lists every public getter that takes no arguments, optionally
 * filtered by a vector of property names set through setMehodMapping. equals compares all five
 * fields with null-aware checks.
 */
package se.melritix.kss.ejb.entity.nora.propertykey;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *
 * Data holder for the property key bean's values.
 *
 */
public class PropertyKeyBeanData
  implements Serializable
{

    public PropertyKeyBeanData() {
    }

    /**
     *
     * @param pkCkeId
     * @param pkProId
     * @param pkStartDate
     * @param pkEndDate
     * @param pkKeyNo
     */
    public PropertyKeyBeanData(     String pkCkeId,
                                     String pkProId,
                                     String pkStartDate,
                                     String pkEndDate,
                                     String pkKeyNo
                                   ) {
        this.pkCkeId = pkCkeId;
        this.pkProId = pkProId;
        this.pkStartDate = pkStartDate;
        this.pkEndDate = pkEndDate;
        this.pkKeyNo = pkKeyNo;
    }

    /**
     * Copies the references; because String is immutable, the two holders are independent
     * afterwards. Passing null throws NullPointerException.
     */
    public PropertyKeyBeanData( PropertyKeyBeanData otherData)  {
        pkCkeId = otherData.pkCkeId;
        pkProId = otherData.pkProId;
        pkStartDate = otherData.pkStartDate;
        pkEndDate = otherData.pkEndDate;
        pkKeyNo = otherData.pkKeyNo;
    }

    protected String pkCkeId = "";

    public String getPkCkeId() {
      return pkCkeId;
    }

    public void setPkCkeId(String pkCkeId) {
      this.pkCkeId = pkCkeId;
    }

    protected String pkProId = "";

    public String getPkProId() {
      return pkProId;
    }

    public void setPkProId(String pkProId) {
      this.pkProId = pkProId;
    }

    protected String pkStartDate = "";

    public String getPkStartDate() {
      return pkStartDate;
    }

    public void setPkStartDate(String pkStartDate) {
      this.pkStartDate = pkStartDate;
    }

    protected String pkEndDate = "";

    public String getPkEndDate() {
      return pkEndDate;
    }

    public void setPkEndDate(String pkEndDate) {
      this.pkEndDate = pkEndDate;
    }

    protected String pkKeyNo = "";

    public String getPkKeyNo() {
      return pkKeyNo;
    }

    public void setPkKeyNo(String pkKeyNo) {
      this.pkKeyNo = pkKeyNo;
    }


    /**
     * Property names, without the "get" prefix, that toString includes; null means every getter is
     * listed. It is not compared by equals.
     */
    private Vector patternVec = null;

    /**
     * This method sets with constants wich method to call in the toString below
     *
     * @param myMapping
     */
    public void setMehodMapping(Vector myMapping) {
        // Stores the given vector itself, so later changes to it by the caller affect toString.
        patternVec = myMapping;
    }

    /**
     * toString
     *
     * The method every DataHolder Bean must override
     *
     * @return Returns the String representation of the object.
     */

    public String toString() {
        Class beanClass = getClass();

        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        // Frames the listing with START and END marker lines that carry the runtime class name, so
        // a subclass prints its own name.
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

        boolean append = false;

        try {

            // getMethods also returns inherited public methods, so Object's getClass matches the
            // "get" prefix too, which is why objectToString has a Class branch. The order of the
            // returned methods is unspecified.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                // For example, getPkKeyNo produces the row "PkKeyNo", two tabs and its value. With
                // patternVec containing only "PkKeyNo", that is the only row printed.
                if (beanMethods[i].getName().startsWith("get")) {
                    /* Om PatternVec inte satts, anropas koden nedan */
                    if ((patternVec == null) ||
                            ((patternVec != null) && patternVec.contains(beanMethods[i].getName().
                            substring(3)))) {
                        /* Om PatternVec satts,
                         * inkluderas gettermetod endast om PatternVec innehåller
                         * mönstret p}påf}ljande parameterlösa gettermetod
                         */
                        try {
                            // Getters that take parameters are skipped even when their name
                            // matches.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // A null argument array means the getter is called with no
                                // arguments.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                /* Output formatting */
                                beanString.append(beanMethods[i].getName().substring(3));

                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // A reflection failure is printed to standard output and that getter
                            // is left out; toString still returns the framed text.
                            System.out.println("IllegalAccessException: The method " +
                                    beanMethods[i] +
                                    " found. No permission to invoke it. Check access modifiers: " +
                                    e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " +
                                    beanMethods[i] +
                                    " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " +
                                    beanMethods[i] +
                                    " threw an exception: " + e.getMessage());
                        }

                    }
                }

            }

        } catch (Exception ex) {
            // Any other failure ends the listing early, but the END marker is still appended.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();

    } //toString()


    /**
     * Strings are returned unchanged, String arrays become braces around comma-separated elements,
     * and Class objects use their own toString. Anything else, including null, is placed on a new
     * line by concatenation, so null yields a line break followed by "null". Exceptions are
     * printed, and the empty-string default is returned.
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
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no separator, so {"x", "y"} yields "{x, y}" and an
                    // empty array yields "{}".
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
                // The Object will be added on a separate row
                returnString = "\n" + o;
            }

        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    /**
     * Returns true if the objects have identical values
     *
     * @param pOther
     * @return True if the objects have identical values
     */

    public boolean equals(Object pOther) {

        // null and objects of other types fail instanceof and return false. Each field counts as
        // equal when both sides are null or String.equals holds, so a non-null field against a
        // null one is unequal.
        if (pOther instanceof PropertyKeyBeanData) {
            PropertyKeyBeanData lTest = (PropertyKeyBeanData) pOther;
            boolean lEquals = true;


      if (pkCkeId == null)
        lEquals = lEquals && (lTest.pkCkeId == null);
      else
        lEquals = lEquals && pkCkeId.equals(lTest.pkCkeId);

      if (pkProId == null)
        lEquals = lEquals && (lTest.pkProId == null);
      else
        lEquals = lEquals && pkProId.equals(lTest.pkProId);

      if (pkStartDate == null)
        lEquals = lEquals && (lTest.pkStartDate == null);
      else
        lEquals = lEquals && pkStartDate.equals(lTest.pkStartDate);

      if (pkEndDate == null)
        lEquals = lEquals && (lTest.pkEndDate == null);
      else
        lEquals = lEquals && pkEndDate.equals(lTest.pkEndDate);

      if (pkKeyNo == null)
        lEquals = lEquals && (lTest.pkKeyNo == null);
      else
        lEquals = lEquals && pkKeyNo.equals(lTest.pkKeyNo);


            return lEquals;
        }

        return false;

    } //equals

  final static long serialVersionUID = 1829110619516770333L;

}
