/*
 * Carries the fourteen string properties of a formula as a serializable value object. Constructors
 * and setters store the references they are given. The copy constructor copies the same fourteen
 * fields but not the toString filter. toString builds a dump by reflection over public
 * zero-argument getters, optionally restricted by the vector passed to setMehodMapping, and
 * formats each value through objectToString. equals compares the fourteen fields with null-aware
 * string equality and ignores the filter.
 */
package se.melritix.kss.ejb.entity.formula;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class FormulaBeanData implements Serializable {

    /**
     * Fixed stream identifier; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    static final long serialVersionUID = 7464832771700259954L;

    /**
     * Each property defaults to the empty string, so a bean built with the no-argument constructor
     * has no null fields, and two such beans are equal under equals.
     */
    protected String measurandId = "";

    protected String measurandName = "";

    protected String formulaPartIndex = "";

    protected String network = "";

    protected String installationId = "";

    protected String utilityName = "";

    protected String operatorId = "";

    protected String formulaPart = "";

    protected String formulaDesc = "";

    protected String fromDate = "";

    protected String toDate = "";

    protected String measurandIdPart = "";

    protected String measurandPartName = "";

    protected String aggrFacility = "";

    /**
     * Set only through setMehodMapping; null means toString prints every getter. The field is not
     * transient, so the filter is serialized with the bean and its elements must themselves be
     * serializable.
     */
    private Vector patternVec = null;


    public FormulaBeanData() {
    }

    /**
     * Full constructor
     */
    public FormulaBeanData(String measurandId, String measurandName, String formulaPartIndex, String network,
                           String installationId, String utilityName, String operatorId, String formulaPart,
                           String formulaDesc, String fromDate, String toDate, String measurandIdPart,
                           String measurandPartName, String aggrFacility) {

        // Arguments are stored as given, so a null argument replaces the empty-string default;
        // equals and objectToString both accept null fields.
        this.measurandId = measurandId;
        this.measurandName = measurandName;
        this.formulaPartIndex = formulaPartIndex;
        this.network = network;
        this.installationId = installationId;
        this.utilityName = utilityName;
        this.operatorId = operatorId;
        this.formulaPart = formulaPart;
        this.formulaDesc = formulaDesc;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.measurandIdPart = measurandIdPart;
        this.measurandPartName = measurandPartName;
        this.aggrFacility = aggrFacility;

    }

    /**
	     * Copy constructor for FormulaBeanData.
	     * @param dataB FormulaBeanData
	     */
    public FormulaBeanData(FormulaBeanData dataB) {

        // Copies the fourteen property references, which leaves the two beans independent because
        // strings are immutable. patternVec is not copied, so the copy's toString lists every
        // getter. A null argument throws NullPointerException here.
        this.measurandId = dataB.measurandId;
        this.measurandName = dataB.measurandName;
        this.formulaPartIndex = dataB.formulaPartIndex;
        this.network = dataB.network;
        this.installationId = dataB.installationId;
        this.utilityName = dataB.utilityName;
        this.operatorId = dataB.operatorId;
        this.formulaPart = dataB.formulaPart;
        this.formulaDesc = dataB.formulaDesc;
        this.fromDate = dataB.fromDate;
        this.toDate = dataB.toDate;
        this.measurandIdPart = dataB.measurandIdPart;
        this.measurandPartName = dataB.measurandPartName;
        this.aggrFacility = dataB.aggrFacility;

    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getMeasurandName() {
        return measurandName;
    }

    public void setMeasurandName(String measurandName) {
        this.measurandName = measurandName;
    }

    public String getFormulaPartIndex() {
        return formulaPartIndex;
    }

    public void setFormulaPartIndex(String formulaPartIndex) {
        this.formulaPartIndex = formulaPartIndex;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getFormulaPart() {
        return formulaPart;
    }

    public void setFormulaPart(String formulaPart) {
        this.formulaPart = formulaPart;
    }

    public String getFormulaDesc() {
        return formulaDesc;
    }

    public void setFormulaDesc(String formulaDesc) {
        this.formulaDesc = formulaDesc;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getMeasurandIdPart() {
        return measurandIdPart;
    }

    public void setMeasurandIdPart(String measurandIdPart) {
        this.measurandIdPart = measurandIdPart;
    }

    public String getMeasurandPartName() {
        return measurandPartName;
    }

    public void setMeasurandPartName(String measurandPartName) {
        this.measurandPartName = measurandPartName;
    }

    public String getAggrFacility() {
        return aggrFacility;
    }

    public void setAggrFacility(String aggrFacility) {
        this.aggrFacility = aggrFacility;
    }

    /**
	     * Restricts toString() to the properties (getter names without "get") in the given vector.
	     * @param myMapping property names to include, or null for all
	     */
    public void setMehodMapping(Vector myMapping) {
        // The vector is kept by reference, so later changes to it affect later toString calls.
        // Entries must match getter names with "get" removed and case kept, e.g. "MeasurandId",
        // not "measurandId".
        this.patternVec = myMapping;
    }


    /**
     * Output is a START line, one "Name<tab><tab>value" line per matching getter, then an END
     * line. getMethods returns methods in no particular order, so line order may vary. The
     * inherited getClass also matches and prints as a "Class" line unless a filter leaves it out.
     */
    public String toString() {

        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();

        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {

                // The filter is checked against the name after "get". With a vector holding only
                // "Network", the dump has a single Network line between START and END.
                if (beanMethods[i].getName().startsWith("get") && (patternVec == null || (patternVec != null &&
                        patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Getters that take parameters are skipped because invoke is called
                        // without arguments.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this, null);
                            // A null field fails every instanceof test in objectToString and
                            // prints as a newline followed by "null".
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (java.lang.IllegalAccessException e) {

                        // A failing getter is reported on standard output and skipped, and the
                        // loop continues with the next method.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (java.lang.IllegalArgumentException e) {

                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                                " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {

                        System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                                " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Handles failures outside a single invocation, such as a SecurityException from
            // getMethods; the END line is still appended afterwards.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }


    /**
     * Formats a getter result: strings unchanged, String arrays in braces, Class objects via
     * toString, and anything else, including null, prefixed with a newline. If formatting throws,
     * the message is printed and the empty string is returned.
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
                    // The last element gets no separator: {"x","y"} appends "x, " then "y", giving
                    // "{x, y}"; an empty array gives "{}".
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
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    /**
     * Returns false for null or any object that is not a FormulaBeanData. Otherwise each of the
     * fourteen fields is compared: two nulls match, a null against a non-null does not, and
     * non-null values use String.equals. patternVec is not compared, so beans that differ only in
     * their toString filter are equal.
     */
    public boolean equals(Object pOther) {

        boolean lEquals = true;

        if (pOther instanceof FormulaBeanData) {
            FormulaBeanData lTest = (FormulaBeanData) pOther;

            // Once lEquals is false, the && skips the remaining String.equals calls, though each
            // field check is still walked.
            if (this.measurandId == null) {
                lEquals = lEquals && (lTest.measurandId == null);
            } else {
                lEquals = lEquals && this.measurandId.equals(lTest.measurandId);
            }

            if (this.measurandName == null) {
                lEquals = lEquals && (lTest.measurandName == null);
            } else {
                lEquals = lEquals && this.measurandName.equals(lTest.measurandName);
            }

            if (this.formulaPartIndex == null) {
                lEquals = lEquals && (lTest.formulaPartIndex == null);
            } else {
                lEquals = lEquals && this.formulaPartIndex.equals(lTest.formulaPartIndex);
            }

            if (this.network == null) {
                lEquals = lEquals && (lTest.network == null);
            } else {
                lEquals = lEquals && this.network.equals(lTest.network);
            }

            if (this.installationId == null) {
                lEquals = lEquals && (lTest.installationId == null);
            } else {
                lEquals = lEquals && this.installationId.equals(lTest.installationId);
            }

            if (this.utilityName == null) {
                lEquals = lEquals && (lTest.utilityName == null);
            } else {
                lEquals = lEquals && this.utilityName.equals(lTest.utilityName);
            }

            if (this.operatorId == null) {
                lEquals = lEquals && (lTest.operatorId == null);
            } else {
                lEquals = lEquals && this.operatorId.equals(lTest.operatorId);
            }

            if (this.formulaPart == null) {
                lEquals = lEquals && (lTest.formulaPart == null);
            } else {
                lEquals = lEquals && this.formulaPart.equals(lTest.formulaPart);
            }

            if (this.formulaDesc == null) {
                lEquals = lEquals && (lTest.formulaDesc == null);
            } else {
                lEquals = lEquals && this.formulaDesc.equals(lTest.formulaDesc);
            }

            if (this.fromDate == null) {
                lEquals = lEquals && (lTest.fromDate == null);
            } else {
                lEquals = lEquals && this.fromDate.equals(lTest.fromDate);
            }

            if (this.toDate == null) {
                lEquals = lEquals && (lTest.toDate == null);
            } else {
                lEquals = lEquals && this.toDate.equals(lTest.toDate);
            }

            if (this.measurandIdPart == null) {
                lEquals = lEquals && (lTest.measurandIdPart == null);
            } else {
                lEquals = lEquals && this.measurandIdPart.equals(lTest.measurandIdPart);
            }

            if (this.measurandPartName == null) {
                lEquals = lEquals && (lTest.measurandPartName == null);
            } else {
                lEquals = lEquals && this.measurandPartName.equals(lTest.measurandPartName);
            }

            if (this.aggrFacility == null) {
                lEquals = lEquals && (lTest.aggrFacility == null);
            } else {
                lEquals = lEquals && this.aggrFacility.equals(lTest.aggrFacility);
            }


        } else {
            return false;
        }

        return lEquals;
    }
}
