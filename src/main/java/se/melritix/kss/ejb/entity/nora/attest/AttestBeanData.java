/*
 * Holds the twelve Attest string fields as a serializable value object, which AttestBeanBMP builds
 * in getData and reads in setData. The fields start as empty strings, but the constructors can set
 * nulls. toString lists properties by reflection over public get methods that take no arguments.
 * It can filter them by the name list given to setMehodMapping and formats each value through
 * objectToString. equals and hashCode both cover all twelve fields.
 */
package se.melritix.kss.ejb.entity.nora.attest;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AttestBeanData implements Serializable {

    static final long serialVersionUID = -3428971719531259837L;


    protected String attId = "";
    protected String attFirstName = "";
    protected String attLastName = "";
    protected String attMobile = "";
    protected String attPhone = "";
    protected String attDepartment = "";
    protected String attAuthGrantDate = "";
    protected String attAuthEndDate = "";
    protected String attChanged = "";
    protected String attChangedUserId = "";
    protected String attCreated = "";
    protected String attCreatedUserId = "";

    /**
     * Optional filter for toString, holding property names, that is get-method names without the
     * leading "get", such as "AttId". Null prints every property.
     */
    private Vector patternVec = null;

    public AttestBeanData() {
    }

    /**
     * Stores the arguments as given, nulls included, replacing the empty-string defaults.
     */
    public AttestBeanData(String attId, String attFirstName, String attLastName, String attMobile, String attPhone, String attDepartment, String attAuthGrantDate, String attAuthEndDate, String attChanged, String attChangedUserId, String attCreated, String attCreatedUserId) {
        this.attId = attId;
        this.attFirstName = attFirstName;
        this.attLastName = attLastName;
        this.attMobile = attMobile;
        this.attPhone = attPhone;
        this.attDepartment = attDepartment;
        this.attAuthGrantDate = attAuthGrantDate;
        this.attAuthEndDate = attAuthEndDate;
        this.attChanged = attChanged;
        this.attChangedUserId = attChangedUserId;
        this.attCreated = attCreated;
        this.attCreatedUserId = attCreatedUserId;
    }

    /**
     * Copies the twelve field references from otherData. patternVec is not copied, so the copy's
     * toString prints all properties. A null otherData throws NullPointerException.
     */
    public AttestBeanData(AttestBeanData otherData) {
        attId = otherData.attId;
        attFirstName = otherData.attFirstName;
        attLastName = otherData.attLastName;
        attMobile = otherData.attMobile;
        attPhone = otherData.attPhone;
        attDepartment = otherData.attDepartment;
        attAuthGrantDate = otherData.attAuthGrantDate;
        attAuthEndDate = otherData.attAuthEndDate;
        attChanged = otherData.attChanged;
        attChangedUserId = otherData.attChangedUserId;
        attCreated = otherData.attCreated;
        attCreatedUserId = otherData.attCreatedUserId;
    }

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public String getAttFirstName() {
        return attFirstName;
    }

    public void setAttFirstName(String attFirstName) {
        this.attFirstName = attFirstName;
    }

    public String getAttLastName() {
        return attLastName;
    }

    public void setAttLastName(String attLastName) {
        this.attLastName = attLastName;
    }

    public String getAttMobile() {
        return attMobile;
    }

    public void setAttMobile(String attMobile) {
        this.attMobile = attMobile;
    }

    public String getAttPhone() {
        return attPhone;
    }

    public void setAttPhone(String attPhone) {
        this.attPhone = attPhone;
    }

    public String getAttDepartment() {
        return attDepartment;
    }

    public void setAttDepartment(String attDepartment) {
        this.attDepartment = attDepartment;
    }

    public String getAttAuthGrantDate() {
        return attAuthGrantDate;
    }

    public void setAttAuthGrantDate(String attAuthGrantDate) {
        this.attAuthGrantDate = attAuthGrantDate;
    }

    public String getAttAuthEndDate() {
        return attAuthEndDate;
    }

    public void setAttAuthEndDate(String attAuthEndDate) {
        this.attAuthEndDate = attAuthEndDate;
    }

    public String getAttChanged() {
        return attChanged;
    }

    public void setAttChanged(String attChanged) {
        this.attChanged = attChanged;
    }

    public String getAttChangedUserId() {
        return attChangedUserId;
    }

    public void setAttChangedUserId(String attChangedUserId) {
        this.attChangedUserId = attChangedUserId;
    }

    public String getAttCreated() {
        return attCreated;
    }

    public void setAttCreated(String attCreated) {
        this.attCreated = attCreated;
    }

    public String getAttCreatedUserId() {
        return attCreatedUserId;
    }

    public void setAttCreatedUserId(String attCreatedUserId) {
        this.attCreatedUserId = attCreatedUserId;
    }

    /**
     * Replaces the filter used by toString; passing null turns filtering off.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * getMethods returns public methods, inherited ones included, in no particular order, so the
     * order of lines is not fixed. getClass also matches, so without a filter a "Class" line with
     * the class name is printed.
     */
    @Override
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try {
            beanMethods = beanClass.getMethods();
            // The name filter is checked before the parameter count. For example, getAttId gets
            // the label "AttId" and is printed only when patternVec is null or contains "AttId".
            for (int i = 0; i < beanMethods.length; i++) {
                // Methods with no parameter and starting with "get" are used.
                if (beanMethods[i].getName().startsWith("get")
                        && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // invoke all get-methods
                            // the returned value depends on the actual type
                            value = beanMethods[i].invoke(this, (Object[]) null);
                            // arrays or not is essential
                            valueString = "" + objectToString(value);
                            append = true;
                            // write to the string buffer, name + return value
                            beanString.append(beanMethods[i].getName().substring(3));
                            // Each property becomes one line made of the label, two tabs and the
                            // value, e.g. "AttMobile\t\tabc".
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // An invocation failure is printed to standard output and that method is
                        // skipped, so the remaining properties still appear.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure while reflecting ends the listing early. Whatever was appended so
            // far is kept, and the END marker is still written.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

    /**
     * Formats a getter result. Strings are returned unchanged, String arrays appear inside braces
     * with comma-space separators, e.g. {a, b}, and Class objects use their toString. Anything
     * else, null included, gets a leading newline, so a null field prints its label and two tabs,
     * then "null" on the next line.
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
                    // The last element gets no trailing separator, and an empty array yields {}.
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
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Starts at 17, and for each field in declaration order it multiplies by 31 and adds that
     * field's hash, with null adding 0. Int overflow wraps. Because of the fixed order, swapping
     * the values of two fields generally changes the result.
     */
    @Override
    public int hashCode() {
        String[] lFields = {attId, attFirstName, attLastName, attMobile, attPhone, attDepartment, attAuthGrantDate, attAuthEndDate, attChanged, attChangedUserId, attCreated, attCreatedUserId};
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }

    @Override
    public boolean equals(Object pOther) {
        // Compares all twelve fields, with two nulls counting as equal. hashCode uses the same
        // fields, so equal objects hash alike.
        if (pOther instanceof AttestBeanData) {
            AttestBeanData lTest = (AttestBeanData) pOther;
            boolean lEquals = true;

            // Once lEquals is false, && skips the remaining String.equals calls, but every field
            // branch is still visited.
            if (this.attId == null) {
                lEquals = lEquals && (lTest.attId == null);
            } else {
                lEquals = lEquals && this.attId.equals(lTest.attId);
            }
            if (this.attFirstName == null) {
                lEquals = lEquals && (lTest.attFirstName == null);
            } else {
                lEquals = lEquals && this.attFirstName.equals(lTest.attFirstName);
            }
            if (this.attLastName == null) {
                lEquals = lEquals && (lTest.attLastName == null);
            } else {
                lEquals = lEquals && this.attLastName.equals(lTest.attLastName);
            }
            if (this.attMobile == null) {
                lEquals = lEquals && (lTest.attMobile == null);
            } else {
                lEquals = lEquals && this.attMobile.equals(lTest.attMobile);
            }
            if (this.attPhone == null) {
                lEquals = lEquals && (lTest.attPhone == null);
            } else {
                lEquals = lEquals && this.attPhone.equals(lTest.attPhone);
            }
            if (this.attDepartment == null) {
                lEquals = lEquals && (lTest.attDepartment == null);
            } else {
                lEquals = lEquals && this.attDepartment.equals(lTest.attDepartment);
            }
            if (this.attAuthGrantDate == null) {
                lEquals = lEquals && (lTest.attAuthGrantDate == null);
            } else {
                lEquals = lEquals && this.attAuthGrantDate.equals(lTest.attAuthGrantDate);
            }
            if (this.attAuthEndDate == null) {
                lEquals = lEquals && (lTest.attAuthEndDate == null);
            } else {
                lEquals = lEquals && this.attAuthEndDate.equals(lTest.attAuthEndDate);
            }
            if (this.attChanged == null) {
                lEquals = lEquals && (lTest.attChanged == null);
            } else {
                lEquals = lEquals && this.attChanged.equals(lTest.attChanged);
            }
            if (this.attChangedUserId == null) {
                lEquals = lEquals && (lTest.attChangedUserId == null);
            } else {
                lEquals = lEquals && this.attChangedUserId.equals(lTest.attChangedUserId);
            }
            if (this.attCreated == null) {
                lEquals = lEquals && (lTest.attCreated == null);
            } else {
                lEquals = lEquals && this.attCreated.equals(lTest.attCreated);
            }
            if (this.attCreatedUserId == null) {
                lEquals = lEquals && (lTest.attCreatedUserId == null);
            } else {
                lEquals = lEquals && this.attCreatedUserId.equals(lTest.attCreatedUserId);
            }

            return lEquals;
        } else {
            // Any other type compares unequal, and so does null. An instance of a subclass passes
            // the instanceof test.
            return false;
        }
    }
}
