/*
 * Holds the four string fields of a price list concession area record (price list id, concession
 * area, start date and end date) so they can be passed and serialized as one object. Constructors
 * and setters store what they are given without checks. toString builds a debug listing by
 * reflection over public no-argument getters, optionally narrowed by the name list given to
 * setMehodMapping, and formats each value with objectToString. equals compares the four fields
 * pairwise, with a null field matching only null.
 */
package se.melritix.kss.ejb.entity.pricelistconcessionarea;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data holder for the fields of the PriceListConcessionArea enterprise bean.
 */
public class PriceListConcessionAreaBeanData implements Serializable {
    static final long serialVersionUID = 1094649095871881643L;

    /**
     * Fields default to the empty string rather than null, so two beans built with the no-argument
     * constructor compare equal and print empty values.
     */
    protected String plcaPriceListId = "";
    protected String plcaConcessionArea = "";
    protected String plcaStartDate = "";
    protected String plcaEndDate = "";
    /**
     * Optional list of getter names without their "get" prefix; null means toString lists every
     * getter.
     */
    private Vector patternVec = null;

    public PriceListConcessionAreaBeanData() {
    }

    /**
     * Arguments are stored as given, so a null argument replaces the empty-string default with
     * null.
     */
    public PriceListConcessionAreaBeanData(String plcaPriceListId, String plcaConcessionArea, String plcaStartDate, String plcaEndDate) {
        this.plcaPriceListId = plcaPriceListId;
        this.plcaConcessionArea = plcaConcessionArea;
        this.plcaStartDate = plcaStartDate;
        this.plcaEndDate = plcaEndDate;
    }

    /**
     * Copies the four field references from otherData, which must not be null; the name filter is
     * not copied and stays null.
     */
    public PriceListConcessionAreaBeanData(PriceListConcessionAreaBeanData otherData) {
        this.plcaPriceListId = otherData.plcaPriceListId;
        this.plcaConcessionArea = otherData.plcaConcessionArea;
        this.plcaStartDate = otherData.plcaStartDate;
        this.plcaEndDate = otherData.plcaEndDate;

    }

    /** Get accessor for persistent attribute: plcaPriceListId */
    public String getPlcaPriceListId() {
        return plcaPriceListId;
    }

    /** Set accessor for persistent attribute: plcaPriceListId */
    public void setPlcaPriceListId(String newPlcaPriceListId) {
        plcaPriceListId = newPlcaPriceListId;
    }

    /** Get accessor for persistent attribute: plcaConcessionArea */
    public String getPlcaConcessionArea() {
        return plcaConcessionArea;
    }

    /** Set accessor for persistent attribute: plcaConcessionArea */
    public void setPlcaConcessionArea(String newPlcaConcessionArea) {
        plcaConcessionArea = newPlcaConcessionArea;
    }

    /** Get accessor for persistent attribute: plcaStartDate */
    public String getPlcaStartDate() {
        return plcaStartDate;
    }

    /** Set accessor for persistent attribute: plcaStartDate */
    public void setPlcaStartDate(String newPlcaStartDate) {
        plcaStartDate = newPlcaStartDate;
    }

    /** Get accessor for persistent attribute: plcaEndDate */
    public String getPlcaEndDate() {
        return plcaEndDate;
    }

    /** Set accessor for persistent attribute: plcaEndDate */
    public void setPlcaEndDate(String newPlcaEndDate) {
        plcaEndDate = newPlcaEndDate;
    }

    /** Set a method name mapping. Used in toString method to filter out methods of interest */
    public void setMehodMapping(Vector myMapping) {
        // Entries must match getter names with "get" removed, e.g. "PlcaEndDate" for
        // getPlcaEndDate; the vector is kept by reference, so later changes to it affect toString.
        this.patternVec = myMapping;
    }

    /**
     * Returns a String representation of this class, built from its getters.
     * It can be used for logging/debugging purposes.
     */
    public String toString() {
        // Getters inherited from Object, such as getClass, are listed too, in the order
        // Class.getMethods returns them, which the language does not fix.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // With no filter every getter passes; otherwise getPlcaStartDate, for example,
                    // is shown only if the vector contains "PlcaStartDate".
                    if ((patternVec == null) || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))) {
                        try {
                            // Getters that take parameters are skipped because invoke is called
                            // with no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                // Each line is the property name, two tabs, then the formatted
                                // value.
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e1) {
                            // A failure on one getter is printed and the loop goes on, so only
                            // that property is missing from the listing.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e1.getMessage());
                        } catch (IllegalArgumentException e2) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e2.getMessage());
                        } catch (InvocationTargetException e3) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e3.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure ends the listing early, but the END banner below is still written.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    private String objectToString(Object o) {
        String returnString = "";
        try {
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                // String arrays become a braced list, e.g. elements a and b give "{a, b}" and an
                // empty array gives "{}".
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");

                returnString = buff.toString();
            } else if (o instanceof Class) {
                // A Class value, as from getClass, prints as "class " followed by the full class
                // name.
                returnString = o.toString();
            } else {
                // Everything else, null included, goes on a new line after its label, so null
                // shows as a line reading "null".
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Compares all four fields, treating two nulls as equal.
     */
    public boolean equals(Object pOther) {
        // Any non-instance, null included, is unequal; subclass instances are compared on the four
        // fields only.
        if (pOther instanceof PriceListConcessionAreaBeanData) {
            PriceListConcessionAreaBeanData lTest = (PriceListConcessionAreaBeanData) pOther;
            boolean lEquals = true;

            // A non-null field uses String.equals, which returns false against a null field on the
            // other side.
            if (plcaPriceListId == null) {
                lEquals = lEquals && lTest.plcaPriceListId == null;
            } else {
                lEquals = lEquals && plcaPriceListId.equals(lTest.plcaPriceListId);
            }

            if (plcaConcessionArea == null) {
                lEquals = lEquals && lTest.plcaConcessionArea == null;
            } else {
                lEquals = lEquals && plcaConcessionArea.equals(lTest.plcaConcessionArea);
            }

            if (plcaStartDate == null) {
                lEquals = lEquals && lTest.plcaStartDate == null;
            } else {
                lEquals = lEquals && plcaStartDate.equals(lTest.plcaStartDate);
            }

            if (plcaEndDate == null) {
                lEquals = lEquals && lTest.plcaEndDate == null;
            } else {
                lEquals = lEquals && plcaEndDate.equals(lTest.plcaEndDate);
            }

            return (lEquals);
        } else {
            return (false);
        }
    }
}
