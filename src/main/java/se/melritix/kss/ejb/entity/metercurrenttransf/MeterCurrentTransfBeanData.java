/*
 * Serializable value holder for the four fields of a meter and current-transformer record, all
 * defaulting to empty strings. It passes entity state between the bean, its DAO and clients, and
 * can be built empty, from four values or by copying another holder. toString uses reflection to
 * list the result of each public no-argument getter, optionally limited to the names in a mapping
 * vector. equals compares all four fields in a null-safe way.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class MeterCurrentTransfBeanData
        implements Serializable {
    static final long serialVersionUID = -8222121033604882698L;

    protected String mctMeterNo = "";
    protected String mctCurrentTransfId = "";
    protected String mctStartDate = "";
    protected String mctEndDate = "";

    /**
     * When this is null, toString lists every getter. Otherwise it lists only getters whose name
     * without "get" is in the vector, for example "MctMeterNo".
     */
    private Vector patternVec = null;

    public MeterCurrentTransfBeanData() {
    }

    public MeterCurrentTransfBeanData(String mctMeterNo, String mctCurrentTransfId, String mctStartDate, String mctEndDate) {
        this.mctMeterNo = mctMeterNo;
        this.mctCurrentTransfId = mctCurrentTransfId;
        this.mctStartDate = mctStartDate;
        this.mctEndDate = mctEndDate;
    }

    /**
     * Copies the field references; the mapping vector is not copied.
     */
    public MeterCurrentTransfBeanData(MeterCurrentTransfBeanData otherData) {
        mctMeterNo = otherData.mctMeterNo;
        mctCurrentTransfId = otherData.mctCurrentTransfId;
        mctStartDate = otherData.mctStartDate;
        mctEndDate = otherData.mctEndDate;
    }

    public String getMctMeterNo() {
        return mctMeterNo;
    }

    public void setMctMeterNo(String mctMeterNo) {
        this.mctMeterNo = mctMeterNo;
    }

    public String getMctCurrentTransfId() {
        return mctCurrentTransfId;
    }

    public void setMctCurrentTransfId(String mctCurrentTransfId) {
        this.mctCurrentTransfId = mctCurrentTransfId;
    }

    public String getMctStartDate() {
        return mctStartDate;
    }

    public void setMctStartDate(String mctStartDate) {
        this.mctStartDate = mctStartDate;
    }

    public String getMctEndDate() {
        return mctEndDate;
    }

    public void setMctEndDate(String mctEndDate) {
        this.mctEndDate = mctEndDate;
    }

    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * getMethods also returns inherited public methods, so Object.getClass appears as a "Class"
     * line. For example, a default holder prints "MctMeterNo" followed by two tabs and an empty
     * value. Lines follow the order that getMethods returns and sit between START and END banner
     * lines.
     */
    public String toString() {

        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();

        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + getClass().getName() + " [ START ] **********" + "\n");

        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                if ((beanMethods[i].getName().startsWith("get"))
                        && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {

                    try {
                        // Only zero-argument getters are invoked, and a null argument array counts
                        // as no arguments for reflection.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + getClass().getName() + " [ END ] **********" + "\n");

        return beanString.toString();

    }

    /**
     * Strings are returned as they are, String arrays as "{a, b}", and Class objects through
     * toString. Any other value, including null, goes to the last branch with a leading newline,
     * so null gives "\nnull".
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
                    // No separator is added after the last element, so {"a","b"} gives "{a, b}"
                    // and an empty array gives "{}".
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) {
                returnString = "" + o.toString();
            } else {
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Each of the four fields matches when both sides are null or the strings are equal, so
     * holders that differ only in end date are unequal. The mapping vector is not compared.
     */
    public boolean equals(Object pOther) {

        if (pOther instanceof MeterCurrentTransfBeanData) {
            MeterCurrentTransfBeanData lTest = (MeterCurrentTransfBeanData) pOther;
            boolean lEquals = true;

            if (this.mctMeterNo == null) {
                lEquals = lEquals && (lTest.mctMeterNo == null);
            } else {
                lEquals = lEquals && (this.mctMeterNo.equals(lTest.mctMeterNo));
            }

            if (this.mctCurrentTransfId == null) {
                lEquals = lEquals && (lTest.mctCurrentTransfId == null);
            } else {
                lEquals = lEquals && (this.mctCurrentTransfId.equals(lTest.mctCurrentTransfId));
            }

            if (this.mctStartDate == null) {
                lEquals = lEquals && (lTest.mctStartDate == null);
            } else {
                lEquals = lEquals && (this.mctStartDate.equals(lTest.mctStartDate));
            }

            if (this.mctEndDate == null) {
                lEquals = lEquals && (lTest.mctEndDate == null);
            } else {
                lEquals = lEquals && (this.mctEndDate.equals(lTest.mctEndDate));
            }

            return lEquals;
        } else {
            return false;
        }
    }
}
