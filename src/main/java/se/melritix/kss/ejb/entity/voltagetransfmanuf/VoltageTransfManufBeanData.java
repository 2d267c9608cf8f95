/*
 * Serializable value object that carries one manufacturer record between the entity bean, its DAO
 * and callers. It holds three string fields with accessors, copy constructors, value-based equals
 * and hashCode, and a reflective toString. toString calls every public no-argument get method,
 * optionally filtered by the names set through setMehodMapping, and prints one line per property.
 * equals and hashCode use the same three fields, so equal holders hash alike; the print filter
 * plays no part in either.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class VoltageTransfManufBeanData implements Serializable {
    static final long serialVersionUID =  -4642992171626449984L;
    protected String vtmManufId = "";
    protected String vtmManufCode = "";
    protected String vtmTypeName = "";
    /**
     * Optional filter for toString: getter names without their get prefix, such as VtmManufCode;
     * null means every getter is printed.
     */
    private Vector patternVec = null;

    public VoltageTransfManufBeanData() {
    }

    public VoltageTransfManufBeanData(String vtmManufId, String vtmManufCode, String vtmTypeName) {
        this.vtmManufId = vtmManufId;
        this.vtmManufCode = vtmManufCode;
        this.vtmTypeName = vtmTypeName;
    }

    /**
     * Copies the three fields but not otherData's print filter, so the copy prints every getter.
     */
    public VoltageTransfManufBeanData(VoltageTransfManufBeanData otherData) {
        this.vtmManufId = otherData.vtmManufId;
        this.vtmManufCode = otherData.vtmManufCode;
        this.vtmTypeName = otherData.vtmTypeName;
    }

    public String getVtmManufId() {
        return vtmManufId;
    }

    public void setVtmManufId(String vtmManufId) {
        this.vtmManufId = vtmManufId;
    }

    public String getVtmManufCode() {
        return vtmManufCode;
    }

    public void setVtmManufCode(String vtmManufCode) {
        this.vtmManufCode = vtmManufCode;
    }

    public String getVtmTypeName() {
        return vtmTypeName;
    }

    public void setVtmTypeName(String vtmTypeName) {
        this.vtmTypeName = vtmTypeName;
    }

    /**
     * Keeps a reference to the given Vector rather than a copy, so later changes to it alter what
     * toString prints.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Getters are found through reflection, and getClass counts as one, so an unfiltered dump
     * includes a Class line naming this class.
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
                if (beanMethods[i].getName().startsWith("get")) {
                    // With a filter holding only VtmTypeName, just getVtmTypeName is printed;
                    // getVtmManufId, getVtmManufCode and getClass are skipped.
                    if (patternVec == null || patternVec.contains(beanMethods[i].getName().substring(3))) {
                        // A getter that fails is reported on standard output and skipped, so one
                        // bad property does not stop the rest of the dump.
                        try {
                            // Getters that take parameters are skipped because there are no values
                            // to call them with.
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
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats a getter result: a String as is, a String array as {a, b}, a Class by its toString,
     * and anything else, null included, after a line break, so a null value prints as a line
     * reading null.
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
                    // The last element gets no separator, so two elements x and y give {x, y}.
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
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Two holders are equal when all three fields match, with two nulls counting as a match; an
     * argument of any other type, or null, gives false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof VoltageTransfManufBeanData) {
            VoltageTransfManufBeanData lTest = (VoltageTransfManufBeanData) pOther;
            boolean lEquals = true;
            if (this.vtmManufId == null) {
                lEquals = lEquals && (lTest.vtmManufId == null);
            } else {
                lEquals = lEquals && this.vtmManufId.equals(lTest.vtmManufId);
            }
            if (this.vtmManufCode == null) {
                lEquals = lEquals && (lTest.vtmManufCode == null);
            } else {
                lEquals = lEquals && this.vtmManufCode.equals(lTest.vtmManufCode);
            }
            if (this.vtmTypeName == null) {
                lEquals = lEquals && (lTest.vtmTypeName == null);
            } else {
                lEquals = lEquals && this.vtmTypeName.equals(lTest.vtmTypeName);
            }
            return lEquals;
        }
        return false;
    }

    public int hashCode() {
        // Combines the three fields with multipliers 17 and 31, a null field counting as 0. With
        // all fields empty, as after the no-argument constructor, each String hash is 0, giving
        // 17*31*31*31 = 506447.
        int lHash = 17;
        lHash = 31 * lHash + (vtmManufId == null ? 0 : vtmManufId.hashCode());
        lHash = 31 * lHash + (vtmManufCode == null ? 0 : vtmManufCode.hashCode());
        lHash = 31 * lHash + (vtmTypeName == null ? 0 : vtmTypeName.hashCode());
        return lHash;
    }
}
