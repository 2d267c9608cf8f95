/*
 * Holds one installation calculation method record as eight string fields and carries it between
 * callers and the entity interfaces. The fields start as empty strings, can be set one by one or
 * through a constructor, or copied from another instance. toString reflects over the public
 * no-argument getters, optionally filtered by the names passed to setMehodMapping, and formats
 * each value with objectToString. equals compares all eight fields, treating two nulls as equal.
 */
package se.melritix.kss.ejb.entity.instcalcmethod;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstCalcMethodBeanData
        implements
            Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class keeps this value.
     */
    static final long serialVersionUID = 5565434549966424639L;
    /**
     * Fields start as "" rather than null, but the setters and the eight-argument constructor
     * store whatever they are given, null included.
     */
    protected String icmInstallationId = "";
    protected String icmNetwork = "";
    protected String icmStartDate = "";
    protected String icmEndDate = "";
    protected String icmCalculationMethod = "";
    protected String icmMeasureMethod = "";
    protected String icmChangeDate = "";
    protected String icmChangeUserId = "";

    /**
     * Null means toString lists every getter; otherwise it holds property names such as
     * "IcmNetwork", matched against getter names without "get".
     */
    private Vector patternVec = null;

    public InstCalcMethodBeanData() {
    }

    /**
     * Arguments are stored as given; a null field later prints as "\nnull" in toString, because
     * objectToString sends null to its last branch.
     */
    public InstCalcMethodBeanData(String icmInstallationId,
            String icmNetwork,
            String icmStartDate,
            String icmEndDate,
            String icmCalculationMethod,
            String icmMeasureMethod,
            String icmChangeDate,
            String icmChangeUserId) {

        this.icmInstallationId = icmInstallationId;
        this.icmNetwork = icmNetwork;
        this.icmStartDate = icmStartDate;
        this.icmEndDate = icmEndDate;
        this.icmCalculationMethod = icmCalculationMethod;
        this.icmMeasureMethod = icmMeasureMethod;
        this.icmChangeDate = icmChangeDate;
        this.icmChangeUserId = icmChangeUserId;

    }

    /**
     * Copies the eight fields but not patternVec, so the copy's toString lists every getter. A
     * null otherData throws NullPointerException on the first read.
     */
    public InstCalcMethodBeanData(InstCalcMethodBeanData otherData) {

        this.icmInstallationId = otherData.icmInstallationId;
        this.icmNetwork = otherData.icmNetwork;
        this.icmStartDate = otherData.icmStartDate;
        this.icmEndDate = otherData.icmEndDate;
        this.icmCalculationMethod = otherData.icmCalculationMethod;
        this.icmMeasureMethod = otherData.icmMeasureMethod;
        this.icmChangeDate = otherData.icmChangeDate;
        this.icmChangeUserId = otherData.icmChangeUserId;

    }

    public String getIcmInstallationId() {
        return icmInstallationId;
    }

    public void setIcmInstallationId(String newIcmInstallationId) {
        this.icmInstallationId = newIcmInstallationId;
    }

    public String getIcmNetwork() {
        return icmNetwork;
    }

    public void setIcmNetwork(String newIcmNetwork) {
        this.icmNetwork = newIcmNetwork;
    }

    public String getIcmStartDate() {
        return icmStartDate;
    }

    public void setIcmStartDate(String newIcmStartDate) {
        this.icmStartDate = newIcmStartDate;
    }

    public String getIcmEndDate() {
        return icmEndDate;
    }

    public void setIcmEndDate(String newIcmEndDate) {
        this.icmEndDate = newIcmEndDate;
    }

    public String getIcmCalculationMethod() {
        return icmCalculationMethod;
    }

    public void setIcmCalculationMethod(String newIcmCalculationMethod) {
        this.icmCalculationMethod = newIcmCalculationMethod;
    }

    public String getIcmMeasureMethod() {
        return icmMeasureMethod;
    }

    public void setIcmMeasureMethod(String newIcmMeasureMethod) {
        this.icmMeasureMethod = newIcmMeasureMethod;
    }

    public String getIcmChangeDate() {
        return icmChangeDate;
    }

    public void setIcmChangeDate(String newIcmChangeDate) {
        this.icmChangeDate = newIcmChangeDate;
    }

    public String getIcmChangeUserId() {
        return icmChangeUserId;
    }

    public void setIcmChangeUserId(String newIcmChangeUserId) {
        this.icmChangeUserId = newIcmChangeUserId;
    }

    /**
     * Restricts toString() to the getters whose names, without "get", are in the mapping.
     *@param myMapping property names to include, or null for all
     */

    public void setMehodMapping(Vector myMapping) {
        // Keeps the caller's Vector itself, so later changes to it change what toString prints.
        patternVec = myMapping;
    }

    /**
     * Builds a START line, one "Name\t\tvalue" line per selected getter, and an END line. The END
     * line is appended even if reflection fails part way.
     */
    public String toString() {

        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.
                append("********** " + getClass().getName() + " [ START ] **********\n");

        boolean append;

        try {
            // getMethods returns public methods, inherited ones included, so Object's getClass
            // also matches and prints as "Class". The array comes in no guaranteed order.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // Example: a mapping holding "IcmNetwork" keeps getIcmNetwork; "getIcmNetwork"
                    // would match nothing, since the first three characters are cut before
                    // comparing.
                    if (patternVec == null ||
                            ((patternVec != null) &&
                                    patternVec.contains(beanMethods[i].getName().
                                    substring(3)))) {
                        append = false;
                        try {
                            // Getters that take arguments are skipped without output.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = beanMethods[i].invoke(this, null);
                                valueString = new String("") + objectToString(value);
                                append = true;

                                // A getter getIcmNetwork returning "N1" yields the line
                                // "IcmNetwork\t\tN1".
                                beanString.append(beanMethods[i].getName().substring(3));

                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // Each invoke failure is printed to standard output and only that
                            // getter is left out; the loop goes on with the rest.
                            System.out.
                                    println("IllegalAccessException: The method " +
                                    beanMethods[i] +
                                    " found. No permission to invoke it. Check access modifiers: " +
                                    e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " +
                                    beanMethods[i] + " threw an exception: " +
                                    e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " +
                                    beanMethods[i] + " threw an exception: " +
                                    e.getMessage());
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any other exception ends the listing early; the lines built so far are kept.
            System.out.println("Exception in " + getClass().getName() +
                    ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Returns strings unchanged, String[] as "{a, b}", Class values via their toString, and
     * anything else, null included, after a leading newline.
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
                    // The last element gets no separator: {"x", "y"} gives "{x, y}" and an empty
                    // array gives "{}".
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
                // String concatenation turns null into "null", so no NullPointerException arises
                // here.
                returnString = new String("\n") + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() +
                    ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Accepts any InstCalcMethodBeanData, subclasses included; a null argument fails instanceof
     * and returns false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof InstCalcMethodBeanData) {
            InstCalcMethodBeanData lTest = (InstCalcMethodBeanData) pOther;
            boolean lEquals = true;
            // Each field matches when both are null or when equals holds; the result is true only
            // if all eight match.
            if (this.icmInstallationId == null) {
                lEquals = lEquals && lTest.icmInstallationId == null;
            } else {
                lEquals = lEquals &&
                        this.icmInstallationId.equals(lTest.icmInstallationId);
            }

            if (this.icmNetwork == null) {
                lEquals = lEquals && lTest.icmNetwork == null;
            } else {
                lEquals = lEquals && this.icmNetwork.equals(lTest.icmNetwork);
            }

            if (this.icmStartDate == null) {
                lEquals = lEquals && lTest.icmStartDate == null;
            } else {
                lEquals = lEquals &&
                        this.icmStartDate.equals(lTest.icmStartDate);
            }

            if (this.icmEndDate == null) {
                lEquals = lEquals && lTest.icmEndDate == null;
            } else {
                lEquals = lEquals && this.icmEndDate.equals(lTest.icmEndDate);
            }

            if (this.icmCalculationMethod == null) {
                lEquals = lEquals && lTest.icmCalculationMethod == null;
            } else {
                lEquals = lEquals &&
                        this.icmCalculationMethod.equals(lTest.
                        icmCalculationMethod);
            }

            if (this.icmMeasureMethod == null) {
                lEquals = lEquals && lTest.icmMeasureMethod == null;
            } else {
                lEquals = lEquals &&
                        this.icmMeasureMethod.equals(lTest.icmMeasureMethod);
            }

            if (this.icmChangeDate == null) {
                lEquals = lEquals && lTest.icmChangeDate == null;
            } else {
                lEquals = lEquals &&
                        this.icmChangeDate.equals(lTest.icmChangeDate);
            }

            if (this.icmChangeUserId == null) {
                lEquals = lEquals && lTest.icmChangeUserId == null;
            } else {
                lEquals = lEquals &&
                        this.icmChangeUserId.equals(lTest.icmChangeUserId);
            }

            return lEquals;
        } else {
            return false;
        }
    }
}
