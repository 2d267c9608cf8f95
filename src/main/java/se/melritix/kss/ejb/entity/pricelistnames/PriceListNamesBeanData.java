/*
 * Serializable value object that carries a price list name's id and name between the entity bean,
 * its DAO and clients. equals and hashCode both use the two fields, with null handled. toString
 * lists the object's public no-argument getters by reflection, optionally narrowed by a name
 * vector set through setMehodMapping, and formats each value through objectToString.
 */
package se.melritix.kss.ejb.entity.pricelistnames;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data holder class for the PriceListNamesBean entity object.
 */
public class PriceListNamesBeanData implements Serializable {
    static final long serialVersionUID = -3364404555761221920L;

    /** The bean's attributes */
    protected String plnPriceListNameId = "";
    protected String plnPriceListName = "";

    /** The pattern name vector */
    private Vector patternVec = null;

    /** Creates a new instance of PriceListNamesBeanData */
    public PriceListNamesBeanData() {
    }

    /** Creates a new instance of PriceListNamesBeanData */
    public PriceListNamesBeanData(String plnPriceListNameId,
            String plnPriceListName) {
        this.plnPriceListNameId = plnPriceListNameId;
        this.plnPriceListName = plnPriceListName;
    }

    /** Creates a new instance of PriceListNamesBeanData */
    public PriceListNamesBeanData(PriceListNamesBeanData otherData) {
        // Copies both fields but not the mapping vector, so the copy's toString lists every
        // getter.
        this.plnPriceListNameId = otherData.plnPriceListNameId;
        this.plnPriceListName = otherData.plnPriceListName;
    }

    /** Getter for property plnPriceListNameId.
     * @return Value of property plnPriceListNameId.
     */
    public String getPlnPriceListNameId() {
        return plnPriceListNameId;
    }

    /** Setter for property plnPriceListNameId.
     * @param plnPriceListNameId New value of property plnPriceListNameId.
     */
    public void setPlnPriceListNameId(String plnPriceListNameId) {
        this.plnPriceListNameId = plnPriceListNameId;
    }

    /** Getter for property plnPriceListName.
     * @return Value of property plnPriceListName.
     */
    public String getPlnPriceListName() {
        return plnPriceListName;
    }

    /** Setter for property plnPriceListName.
     * @param plnPriceListName New value of property plnPriceListName.
     */
    public void setPlnPriceListName(String plnPriceListName) {
        this.plnPriceListName = plnPriceListName;
    }

    /**
     * Entries are matched against getter names without their "get" prefix, for example
     * "PlnPriceListName". Passing null restores the unfiltered listing.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Gets a String representation of the state of the current
     * PriceListNamesBeanData object.
     *
     * @return String representation of state.
     */
    public String toString() {
        // getMethods returns public methods in no fixed order, so the order of lines in the output
        // can vary. getClass is itself a no-argument getter, so it shows up as a "Class" line
        // unless a mapping leaves it out.
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** ");
        beanString.append(getClass().getName());
        beanString.append(" [ START ] **********\n");

        boolean append = false;

        try {
            beanMethods = beanClass.getMethods();

            // List every parameterless getter, limited to the names in
            // patternVec when a mapping has been set
            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // With no mapping every getter passes; otherwise only getters whose name after
                    // "get" is contained in the vector are printed.
                    if (patternVec == null ||
                        ((patternVec != null) &&
                         (patternVec.contains(
                                              beanMethods[i].getName().substring(3))))) {
                        try {
                            // Getters that take arguments are skipped. invoke accepts a null
                            // argument array for a method with no parameters.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = beanMethods[i].invoke(this, null);

                                valueString = "" +
                                              this.objectToString(value);
                                append = true;

                                // Each entry is one line: the name without "get", two tabs, then
                                // the value, for example "PlnPriceListName", two tabs, "Bas".
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t");
                                beanString.append(valueString);
                                beanString.append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // A reflection failure on one getter is printed to standard output,
                            // and the loop goes on with the next method.
                            System.out.println(
                                               "IllegalAccessException: The method " +
                                               beanMethods[i] +
                                               " found. No permission to invoke it. Check access modifiers: " +
                                               e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println(
                                               "IllegalArgumentException: The method " +
                                               beanMethods[i] +
                                               " threw an exception: " +
                                               e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println(
                                               "InvocationTargetException: The method " +
                                               beanMethods[i] +
                                               " threw an exception: " +
                                               e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() +
                               ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** ");
        beanString.append(getClass().getName());
        beanString.append(" [ END ] **********\n");

        return beanString.toString();
    }

    /**
     * Strings pass through unchanged, and a String array {"a","b"} becomes "{a, b}" with no
     * trailing separator. Class objects use their own toString. Anything else, null included, gets
     * a leading newline, so a null getter result prints as a line break followed by "null".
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
                    if (i == (array.length - 1)) {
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
            System.out.println("Exception in " + this.getClass().getName() +
                               ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Both fields must match, each compared in a null-safe way. An argument that is not a
     * PriceListNamesBeanData, null included, gives false. Subclass instances are also compared by
     * these fields, and the mapping vector is ignored.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof PriceListNamesBeanData) {
            PriceListNamesBeanData lTest = ((PriceListNamesBeanData)pOther);
            boolean lEquals = true;

            if (this.plnPriceListNameId == null) {
                lEquals = lEquals && lTest.plnPriceListNameId == null;
            } else {
                lEquals = lEquals &&
                          this.plnPriceListNameId.equals(lTest.plnPriceListNameId);
            }

            if (this.plnPriceListName == null) {
                lEquals = lEquals && lTest.plnPriceListName == null;
            } else {
                lEquals = lEquals &&
                          this.plnPriceListName.equals(lTest.plnPriceListName);
            }

            return lEquals;
        }

        return false;
    }

    /**
     * Hash code built from the id and the name, consistent with equals.
     */
    public int hashCode() {
        // Mixes the same two fields as equals using the 17/31 scheme. Example: id "1" and a null
        // name give 31*17 = 527, plus 49 for "1" makes 576, then 576*31 + 0 = 17856.
        int lHash = 17;
        lHash = 31 * lHash +
                (plnPriceListNameId == null ? 0 : plnPriceListNameId.hashCode());
        lHash = 31 * lHash +
                (plnPriceListName == null ? 0 : plnPriceListName.hashCode());
        return lHash;
    }
}
