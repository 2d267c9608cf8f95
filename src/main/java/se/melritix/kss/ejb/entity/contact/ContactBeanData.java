/*
 * Holds one contact's identifying and organisation fields as a serializable value object. It has
 * bean-style accessors, three constructors (empty, field-by-field and copy), and equals and
 * hashCode based on the field values. toString builds its report by reflection: it invokes the
 * public no-argument methods whose names start with get and formats each result through
 * objectToString. The name list stored with setMehodMapping can narrow which getters are reported.
 * No accessor checks its input, so null can reach any String field even though the fields start as
 * empty strings.
 */
package se.melritix.kss.ejb.entity.contact;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Value object carrying one contact's fields between the entity bean and its callers; equals
 * compares every field, and hashCode is built from the same fields.
 */
public class ContactBeanData implements Serializable {
    /**
     * Fixed serialization stream identifier; it must stay unchanged for previously serialized
     * instances to still deserialize into this class.
     */
    static final long serialVersionUID = -8465006581626126792L;


    /**
     * With the no-argument constructor each String field starts as the empty string, not null, and
     * each boolean starts as false.
     */
    protected String conContactId="";
    protected String conContactType="";
    protected String conOrgNo="";
    protected String conFirstName="";
    protected String conLastName="";
    protected String conCenturyCode="";
    protected String conSniCode="";
    protected boolean conOrgValidate;
    protected String conOrgNoFormated="";
    protected boolean extranet;
    /**
     * Optional filter for toString, holding getter names without their get prefix, such as
     * ConFirstName; null means every getter is listed. The field is not transient, so it is
     * serialized with the object, but it takes no part in equals or hashCode.
     */
    private Vector patternVec = null;

    protected boolean external = false;

    public ContactBeanData() {
    }

    /**
     * Assigns each argument to its field exactly as given, with no null or format checks;
     * patternVec stays null.
     */
    public ContactBeanData(String pConContactId, String pConContactType, String pConOrgNo, String pConFirstName, String pConLastName,
                    String pConCenturyCode, String pConSniCode, boolean pConOrgValidate, String pConOrgNoFormated, boolean pExtranet, boolean pExternal){
        this.conContactId=pConContactId;
        this.conContactType=pConContactType;
        this.conOrgNo=pConOrgNo;
        this.conFirstName=pConFirstName;
        this.conLastName=pConLastName;
        this.conCenturyCode=pConCenturyCode;
        this.conSniCode=pConSniCode;
        this.conOrgValidate=pConOrgValidate;
        this.conOrgNoFormated=pConOrgNoFormated;
        this.extranet=pExtranet;
        this.external=pExternal;
    }

    /**
     * Copies the eleven data fields but not patternVec, so the copy's toString lists every getter.
     * A null argument throws NullPointerException on the first field read.
     */
    public ContactBeanData(ContactBeanData pCopyFrom) {
        this.conContactId=pCopyFrom.conContactId;
        this.conContactType=pCopyFrom.conContactType;
        this.conOrgNo=pCopyFrom.conOrgNo;
        this.conFirstName=pCopyFrom.conFirstName;
        this.conLastName=pCopyFrom.conLastName;
        this.conCenturyCode=pCopyFrom.conCenturyCode;
        this.conSniCode=pCopyFrom.conSniCode;
        this.conOrgValidate=pCopyFrom.conOrgValidate;
        this.conOrgNoFormated=pCopyFrom.conOrgNoFormated;
        this.extranet=pCopyFrom.extranet;
        this.external=pCopyFrom.external;
    }

    public String getConContactId() {
        return this.conContactId;
    }

    public void setConContactId(String pConContactId) {
        this.conContactId = pConContactId;
    }

    public String getConContactType() {
        return this.conContactType;
    }

    public void setConContactType(String pConContactType) {
        this.conContactType = pConContactType;
    }

    public String getConOrgNo() {
        return this.conOrgNo;
    }

    public void setConOrgNo(String pConOrgNo) {
        this.conOrgNo = pConOrgNo;
    }

    public String getConFirstName() {
        return this.conFirstName;
    }

    public void setConFirstName(String pConFirstName) {
        this.conFirstName = pConFirstName;
    }

    public String getConLastName() {
        return this.conLastName;
    }

    public void setConLastName(String pConLastName) {
        this.conLastName = pConLastName;
    }

    public String getConCenturyCode() {
        return this.conCenturyCode;
    }

    public void setConCenturyCode(String pConCenturyCode) {
        this.conCenturyCode = pConCenturyCode;
    }

    public String getConSniCode() {
        return this.conSniCode;
    }

    public void setConSniCode(String pConSniCode) {
        this.conSniCode = pConSniCode;
    }

    public boolean isConOrgValidate() {
        return this.conOrgValidate;
    }

    public void setConOrgValidate(boolean pConOrgValidate) {
        this.conOrgValidate = pConOrgValidate;
    }

    public String getConOrgNoFormated() {
        return this.conOrgNoFormated;
    }

    public void setConOrgNoFormated(String pConOrgNoFormated) {
        this.conOrgNoFormated = pConOrgNoFormated;
    }

    public boolean isExtranet() {
        return this.extranet;
    }

    public void setExtranet(boolean pExtranet) {
        this.extranet = pExtranet;
    }

    /**
     * Stores the vector itself rather than a copy, so later changes to it change what toString
     * prints. Passing null restores the full listing; an empty vector leaves only the START and
     * END lines.
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    /**
     * Named with get rather than is, so unlike isConOrgValidate and isExtranet this flag appears
     * in toString's output.
     */
    public boolean getExternal() {
        return this.external;
    }

    public void setExternal(boolean pExternal) {
        this.external = pExternal;
    }


    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // Lists every public no-arg getter, optionally restricted to the names in patternVec
            beanMethods = beanClass.getMethods();
            // getMethods returns public methods, inherited ones included, in no fixed order.
            // getClass therefore also matches and prints a Class line with the runtime class name,
            // while the is-prefixed getters never match.
            for (int i = 0; i < beanMethods.length; i++) {
                // The filter compares the name with its three-letter get prefix stripped, so the
                // entry ConOrgNo selects getConOrgNo.
                if (beanMethods[i].getName().startsWith("get")
                    && (this.patternVec == null
                        || (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // A getter that throws arrives as InvocationTargetException. That
                            // exception is printed to standard output and the loop continues, so
                            // one failing getter does not stop the report.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            // Each entry is the name, two tabs, the value and a newline; with
                            // conSniCode set to x this appends ConSniCode, two tabs, then x.
                            beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                      " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " +
                                      e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " +
                                      e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Catches failures outside a single invocation, such as a SecurityException from
            // getMethods; the lines already built are kept and the END line is still appended.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats one getter result. A String is returned as is, a String array becomes {a, b} (an
     * empty array gives {}), and a Class uses its own toString. Anything else, null included, is
     * placed after a newline, so a null value prints as null on the line below its name.
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            if (o instanceof java.lang.String) {
                returnString = (String) o;
            } else if (o instanceof java.lang.String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i =
                    0; i < array.length; i++)
                    if (i == array.length - 1) {
                        // The last element gets no trailing separator, so an array of a and b
                        // renders as {a, b}; a null element prints as null.
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof java.lang.Class) {
                returnString = o.toString();
            } else //other object output
            {
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Returns false for null and for any object that is not a ContactBeanData. For each String
     * field, a null here matches only a null on the other side, while a non-null value uses
     * String.equals, which returns false against null. Every field is checked even after a
     * mismatch is found.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof ContactBeanData) {
            ContactBeanData lTest = (ContactBeanData) pOther;
            boolean lEquals = true;
            if (this.conContactId == null) {
                lEquals &= (lTest.conContactId == null);
            } else {
                lEquals &= (this.conContactId.equals(lTest.conContactId));
            }
            if (this.conContactType == null) {
                lEquals &= (lTest.conContactType == null);
            } else {
                lEquals &= (this.conContactType.equals(lTest.conContactType));
            }
            if (this.conOrgNo == null) {
                lEquals &= (lTest.conOrgNo == null);
            } else {
                lEquals &= (this.conOrgNo.equals(lTest.conOrgNo));
            }
            if (this.conFirstName == null) {
                lEquals &= (lTest.conFirstName == null);
            } else {
                lEquals &= (this.conFirstName.equals(lTest.conFirstName));
            }
            if (this.conLastName == null) {
                lEquals &= (lTest.conLastName == null);
            } else {
                lEquals &= (this.conLastName.equals(lTest.conLastName));
            }
            if (this.conCenturyCode == null) {
                lEquals &= (lTest.conCenturyCode == null);
            } else {
                lEquals &= (this.conCenturyCode.equals(lTest.conCenturyCode));
            }
            if (this.conSniCode == null) {
                lEquals &= (lTest.conSniCode == null);
            } else {
                lEquals &= (this.conSniCode.equals(lTest.conSniCode));
            }
            lEquals &= (this.conOrgValidate == lTest.conOrgValidate);
            if (this.conOrgNoFormated == null) {
                lEquals &= (lTest.conOrgNoFormated == null);
            } else {
                lEquals &= (this.conOrgNoFormated.equals(lTest.conOrgNoFormated));
            }
            lEquals &= (this.extranet == lTest.extranet);
            // hashCode uses the same fields as this equals, so equal instances hash alike in
            // hash-based collections.
            lEquals &= (external == lTest.external);
            return lEquals;
        }
        return false;
    }

    public int hashCode() {
        int lHash = 17;
        // Each step multiplies the running value by 31 and adds the field's hash, wrapping
        // silently on int overflow; for an empty conContactId the first step gives 31 * 17 + 0 =
        // 527. A null String adds 0, the same as an empty one, and each boolean adds 1 or 0.
        lHash = 31 * lHash + (this.conContactId == null ? 0 : this.conContactId.hashCode());
        lHash = 31 * lHash + (this.conContactType == null ? 0 : this.conContactType.hashCode());
        lHash = 31 * lHash + (this.conOrgNo == null ? 0 : this.conOrgNo.hashCode());
        lHash = 31 * lHash + (this.conFirstName == null ? 0 : this.conFirstName.hashCode());
        lHash = 31 * lHash + (this.conLastName == null ? 0 : this.conLastName.hashCode());
        lHash = 31 * lHash + (this.conCenturyCode == null ? 0 : this.conCenturyCode.hashCode());
        lHash = 31 * lHash + (this.conSniCode == null ? 0 : this.conSniCode.hashCode());
        lHash = 31 * lHash + (this.conOrgValidate ? 1 : 0);
        lHash = 31 * lHash + (this.conOrgNoFormated == null ? 0 : this.conOrgNoFormated.hashCode());
        lHash = 31 * lHash + (this.extranet ? 1 : 0);
        lHash = 31 * lHash + (this.external ? 1 : 0);
        return lHash;
    }
}
