/*
 * Holds one product record as ten string fields plus a noMoveLetter flag. It is the value object
 * that the Product and ProductLocal interfaces pass through getData and setData, and it is
 * Serializable so it can travel by value over remote calls. Instances are filled by the
 * ten-argument constructor, the copy constructor or the setters. Fields start as empty strings,
 * but constructors and setters can store nulls, which equals treats as matching only other nulls.
 * toString lists getter values by reflection, optionally limited to the property names set through
 * setMehodMapping.
 */
package se.melritix.kss.ejb.entity.product;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ProductBeanData implements Serializable {

    /**
     * Fixed so the serialized form stays compatible when fields change; a field absent from the
     * stream is left at its JVM default on reading, null for the strings, not the empty-string
     * initializer.
     */
    static final long serialVersionUID = 6183712870856180067L;

	/**
	 * Leaves every string field at its empty-string initializer and noMoveLetter false.
	 */
	public ProductBeanData() {
    }

    /**
     * Assigns the ten values in parameter order, so a null argument replaces the empty-string
     * default with null; noMoveLetter stays false.
     */
    public ProductBeanData (
            String prProductId,
            String prProductCode,
            String prProductNameInternal,
            String prDebitSystemId,
            String prTimeDivisionId,
            String prStartDate,
            String prEndDate,
            String prEndDateNewContract,
            String prGroupId,
            String prProductNameExternal
        ) {

        this.prProductId = prProductId;
        this.prProductCode = prProductCode;
        this.prProductNameInternal = prProductNameInternal;
        this.prDebitSystemId = prDebitSystemId;
        this.prTimeDivisionId = prTimeDivisionId;
        this.prStartDate = prStartDate;
        this.prEndDate = prEndDate;
        this.prEndDateNewContract = prEndDateNewContract;
        this.prGroupId = prGroupId;
        this.prProductNameExternal = prProductNameExternal;
    }

    /**
     * Copies the ten string references from otherData. noMoveLetter and the toString filter are
     * not copied, so the copy starts with false and lists all getters. A null otherData throws
     * NullPointerException at the first assignment.
     */
    public ProductBeanData (ProductBeanData otherData) {

        this.prProductId = otherData.prProductId;
        this.prProductCode = otherData.prProductCode;
        this.prProductNameInternal = otherData.prProductNameInternal;
        this.prDebitSystemId = otherData.prDebitSystemId;
        this.prTimeDivisionId = otherData.prTimeDivisionId;
        this.prStartDate = otherData.prStartDate;
        this.prEndDate = otherData.prEndDate;
        this.prEndDateNewContract = otherData.prEndDateNewContract;
        this.prGroupId = otherData.prGroupId;
        this.prProductNameExternal = otherData.prProductNameExternal;

    }


    /**
     * Set by neither constructor and not compared by equals; its accessor starts with is rather
     * than get, so toString never lists it.
     */
    private boolean noMoveLetter;

    public boolean isNoMoveLetter() {
        return noMoveLetter;
    }

    public void setNoMoveLetter(boolean noMoveLetter) {
        this.noMoveLetter = noMoveLetter;
    }

    /**
     * Each string field starts as an empty string rather than null, so a bean built with the
     * no-argument constructor prints blank values and equals any other such bean.
     */
    protected String prProductId = "";

    public String getPrProductId() {
        return prProductId;
    }

    public void setPrProductId(String prProductId) {
        this.prProductId = prProductId;
    }

    protected String prProductCode = "";

    public String getPrProductCode() {
        return prProductCode;
    }

    public void setPrProductCode(String prProductCode) {
        this.prProductCode = prProductCode;
    }

    protected String prProductNameInternal = "";

    public String getPrProductNameInternal() {
        return prProductNameInternal;
    }

    public void setPrProductNameInternal(String prProductNameInternal) {
        this.prProductNameInternal = prProductNameInternal;
    }

    protected String prDebitSystemId = "";

    public String getPrDebitSystemId() {
        return prDebitSystemId;
    }

    public void setPrDebitSystemId(String prDebitSystemId) {
        this.prDebitSystemId = prDebitSystemId;
    }

    protected String prTimeDivisionId = "";

    public String getPrTimeDivisionId() {
        return prTimeDivisionId;
    }

    public void setPrTimeDivisionId(String prTimeDivisionId) {
        this.prTimeDivisionId = prTimeDivisionId;
    }

    protected String prStartDate = "";

    public String getPrStartDate() {
        return prStartDate;
    }

    public void setPrStartDate(String prStartDate) {
        this.prStartDate = prStartDate;
    }

    protected String prEndDate = "";

    public String getPrEndDate() {
        return prEndDate;
    }

    public void setPrEndDate(String prEndDate) {
        this.prEndDate = prEndDate;
    }

    protected String prEndDateNewContract = "";

    public String getPrEndDateNewContract() {
        return prEndDateNewContract;
    }

    public void setPrEndDateNewContract(String prEndDateNewContract) {
        this.prEndDateNewContract = prEndDateNewContract;
    }

    protected String prGroupId = "";

    public String getPrGroupId() {
        return prGroupId;
    }

    public void setPrGroupId(String prGroupId) {
        this.prGroupId = prGroupId;
    }

    protected String prProductNameExternal = "";

    public String getPrProductNameExternal() {
        return prProductNameExternal;
    }

    public void setPrProductNameExternal(String prProductNameExternal) {
        this.prProductNameExternal = prProductNameExternal;
    }

    // Property names (getter names without "get") that toString() lists; null lists all getters.
    private Vector patternVec = null;

    /**
     * Stores the given Vector itself, so later changes to it change what toString prints; passing
     * null restores listing of every getter.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Builds a report framed by START and END banners with one line per public no-argument get
     * method: the name without its get prefix, two tabs, then the value. getMethods includes
     * inherited public methods, so getClass also qualifies and appears as a Class line when no
     * filter is set. Line order follows getMethods, whose order the JVM does not fix.
     */
    public String toString() {
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {

            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                // Example: with a filter holding PrProductId, getPrProductId passes because
                // substring(3) yields PrProductId, while getPrEndDate is skipped; the match is
                // case-sensitive.
                if (beanMethods[i].getName().startsWith("get") &&
                        ((patternVec == null) ||
                        (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {

                    try {

                        // Getters that take parameters are skipped because invoke below passes no
                        // arguments.
                        if (beanMethods[i].getParameterTypes().length == 0) {

                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);

                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");

                        }

                    } catch (IllegalAccessException e) {
                        // Reflection failures are printed to standard output and that getter's
                        // line is left out, so the report still completes.
                        System.out.println("IllegalAccessException: The method "
                                + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method "
                                + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method "
                                + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }

            }

        } catch (Exception ex) {
            // Any other failure ends the loop early; the END banner below is still appended.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() "
                    + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();

    }

    /**
     * Formats a getter result: strings as they are, String arrays as {a, b, c}, Class objects by
     * their toString, and anything else, including null, after a line break, so a null value
     * prints as a newline followed by null.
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
                    // The last element gets no separator; an empty array gives {}.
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
            System.out.println("Exception in " + getClass().getName() + ".objectToString() "
                    + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Compares the ten string fields null-safely: two nulls match, while a null and a non-null
     * never do. noMoveLetter and the toString filter are ignored, and any subclass instance passes
     * the instanceof check. Example: two beans differing only in noMoveLetter are equal.
     */
    public boolean equals(Object pOther) {
        if (!(pOther instanceof ProductBeanData)) {
            return false;
        } else {
            ProductBeanData lTest = (ProductBeanData) pOther;
            // Each check ANDs into lEquals, so one mismatch makes the result false while the
            // remaining fields are still compared.
            boolean lEquals = true;

            if (prProductId == null) {
                lEquals = lEquals && lTest.prProductId == null;
            } else {
                lEquals = lEquals && prProductId.equals(lTest.prProductId);
            }
            if (prProductCode == null) {
                lEquals = lEquals && lTest.prProductCode == null;
            } else {
                lEquals = lEquals && prProductCode.equals(lTest.prProductCode);
            }
            if (prProductNameInternal == null) {
                lEquals = lEquals && lTest.prProductNameInternal == null;
            } else {
                lEquals = lEquals && prProductNameInternal.equals(lTest.prProductNameInternal);
            }
            if (prDebitSystemId == null) {
                lEquals = lEquals && lTest.prDebitSystemId == null;
            } else {
                lEquals = lEquals && prDebitSystemId.equals(lTest.prDebitSystemId);
            }
            if (prTimeDivisionId == null) {
                lEquals = lEquals && lTest.prTimeDivisionId == null;
            } else {
                lEquals = lEquals && prTimeDivisionId.equals(lTest.prTimeDivisionId);
            }
            if (prStartDate == null) {
                lEquals = lEquals && lTest.prStartDate == null;
            } else {
                lEquals = lEquals && prStartDate.equals(lTest.prStartDate);
            }
            if (prEndDate == null) {
                lEquals = lEquals && lTest.prEndDate == null;
            } else {
                lEquals = lEquals && prEndDate.equals(lTest.prEndDate);
            }
            if (prEndDateNewContract == null) {
                lEquals = lEquals && lTest.prEndDateNewContract == null;
            } else {
                lEquals = lEquals && prEndDateNewContract.equals(lTest.prEndDateNewContract);
            }
            if (prGroupId == null) {
                lEquals = lEquals && lTest.prGroupId == null;
            } else {
                lEquals = lEquals && prGroupId.equals(lTest.prGroupId);
            }
            if (prProductNameExternal == null) {
                lEquals = lEquals && lTest.prProductNameExternal == null;
            } else {
                lEquals = lEquals && prProductNameExternal.equals(lTest.prProductNameExternal);
            }
            return lEquals;
        }

    }


}
