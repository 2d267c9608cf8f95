/*
 * Holds the seven order attribute strings as a serializable value that OrderBean and the DAO pass
 * back and forth. It offers an empty constructor, an all-fields constructor and a copy
 * constructor. Its toString reflects over the class's public getters, optionally filtered by a
 * list of property names, and formats each value through objectToString. equals compares all seven
 * attributes, treating null as equal only to null.
 */
package se.melritix.kss.ejb.entity.nora.order;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class OrderBeanData implements Serializable {

    static final long serialVersionUID = -2734538479693288944L;
    /**
     * Fields start as empty strings, but the constructors and setters accept null, and equals
     * handles that case.
     */
    protected String ordId = "";
    protected String ordBorId = "";
    protected String ordActive = "";
    protected String ordDeliveryDate = "";
    protected String ordCreated = "";
    protected String ordCreatedUserId = "";
    protected String ordCreatedApplicationId = "";
    /**
     * Optional filter for toString. It holds property names without the "get" prefix, and null
     * means every getter is listed. It is not copied by the copy constructor and is ignored by
     * equals.
     */
    private Vector patternVec = null;

    public OrderBeanData() {
    }

    public OrderBeanData(String ordId, String ordBorId, String ordActive, String ordDeliveryDate, String ordCreated, String ordCreatedUserId, String ordCreatedApplicationId) {
        this.ordId = ordId;
        this.ordBorId = ordBorId;
        this.ordActive = ordActive;
        this.ordDeliveryDate = ordDeliveryDate;
        this.ordCreated = ordCreated;
        this.ordCreatedUserId = ordCreatedUserId;
        this.ordCreatedApplicationId = ordCreatedApplicationId;
    }

    /**
     * Copies the seven attribute fields from the other holder. A null argument throws
     * NullPointerException.
     */
    public OrderBeanData(OrderBeanData otherData) {
        this.ordId = otherData.ordId;
        this.ordBorId = otherData.ordBorId;
        this.ordActive = otherData.ordActive;
        this.ordDeliveryDate = otherData.ordDeliveryDate;
        this.ordCreated = otherData.ordCreated;
        this.ordCreatedUserId = otherData.ordCreatedUserId;
        this.ordCreatedApplicationId = otherData.ordCreatedApplicationId;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getOrdBorId() {
        return ordBorId;
    }

    public void setOrdBorId(String ordBorId) {
        this.ordBorId = ordBorId;
    }

    public String getOrdActive() {
        return ordActive;
    }

    public void setOrdActive(String ordActive) {
        this.ordActive = ordActive;
    }

    public String getOrdDeliveryDate() {
        return ordDeliveryDate;
    }

    public void setOrdDeliveryDate(String ordDeliveryDate) {
        this.ordDeliveryDate = ordDeliveryDate;
    }

    public String getOrdCreated() {
        return ordCreated;
    }

    public void setOrdCreated(String ordCreated) {
        this.ordCreated = ordCreated;
    }

    public String getOrdCreatedUserId() {
        return ordCreatedUserId;
    }

    public void setOrdCreatedUserId(String ordCreatedUserId) {
        this.ordCreatedUserId = ordCreatedUserId;
    }

    public String getOrdCreatedApplicationId() {
        return ordCreatedApplicationId;
    }

    public void setOrdCreatedApplicationId(String ordCreatedApplicationId) {
        this.ordCreatedApplicationId = ordCreatedApplicationId;
    }

    /**
     * Entries are matched against getter names with "get" removed. For example, "OrdId" keeps
     * getOrdId in the output.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Returns all the getXXX methods in this class that have no parameters
     * and includes them in the string.
     * @return String containing all the methods and their values.
     */
    public String toString() {
        // getMethods() includes public inherited getters, and the order of the returned methods is
        // not specified, so line order can vary. With no filter, getClass also qualifies: it has
        // no parameters and is listed as "Class", followed by the class's toString().
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        
        beanString.append(
            "********** "
            + getClass().getName()
            + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                // A getter qualifies when its name starts with "get" and either no filter is set
                // or the filter contains the name minus that prefix.
                if (beanMethods[i].getName().startsWith("get") &&
                   (patternVec == null ||
                   (patternVec != null &&
                    patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Only getters with no parameters are invoked. Each produces one line: the
                        // property name, two tabs, the formatted value, then a newline.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // Reflection failures are printed to standard output and that getter is
                        // skipped, so these failures never stop toString from returning.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // A failure outside the per-getter handlers is printed too. The START header is kept
            // and the END footer is still appended.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append(
            "********** "
            + getClass().getName()
            + " [ END ] **********\n");
        return beanString.toString();
    }
    
    /**
     * A String is returned as is. A String[] becomes a braced, comma-separated list, for example
     * {"x","y"} gives "{x, y}". A Class is returned via its toString(). Anything else, including
     * null, is prefixed with a newline, so null yields "\nnull".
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
                    if (i == array.length - 1){
                        buff.append(array[i]).append("");
                    }else{
                        buff.append(array[i]).append(", ");
                    }                
                }
                buff.append("}");
                returnString = buff.toString();
            }else if (o instanceof Class){
                returnString = o.toString();
            }else{
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Equal only to another OrderBeanData whose seven attributes all match. A null field equals
     * only null, so "" and null differ.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof OrderBeanData) {
            OrderBeanData lTest = (OrderBeanData)pOther;
            boolean lEquals = true;
            if ( this.ordId == null ) {
                lEquals = lEquals && (lTest.ordId == null);
            } else {
                // String.equals returns false when the other side is null, which covers a non-null
                // field compared with a null one.
                lEquals = lEquals && (this.ordId.equals( lTest.ordId ));
            }
            if ( this.ordBorId == null ) {
                lEquals = lEquals && (lTest.ordBorId == null);
            } else {
                lEquals = lEquals && (this.ordBorId.equals( lTest.ordBorId ));
            }
            if ( this.ordActive == null ) {
                lEquals = lEquals && (lTest.ordActive == null);
            } else {
                lEquals = lEquals && (this.ordActive.equals( lTest.ordActive ));
            }
            if ( this.ordDeliveryDate == null ) {
                lEquals = lEquals && (lTest.ordDeliveryDate == null);
            } else {
                lEquals = lEquals && (this.ordDeliveryDate.equals( lTest.ordDeliveryDate ));
            }
            if ( this.ordCreated == null ) {
                lEquals = lEquals && (lTest.ordCreated == null);
            } else {
                lEquals = lEquals && (this.ordCreated.equals( lTest.ordCreated ));
            }
            if ( this.ordCreatedUserId == null ) {
                lEquals = lEquals && (lTest.ordCreatedUserId == null);
            } else {
                lEquals = lEquals && (this.ordCreatedUserId.equals( lTest.ordCreatedUserId ));
            }
            if ( this.ordCreatedApplicationId == null ) {
                lEquals = lEquals && (lTest.ordCreatedApplicationId == null);
            } else {
                lEquals = lEquals && (this.ordCreatedApplicationId.equals( lTest.ordCreatedApplicationId ));
            }
            return lEquals;
        } else {
            return false;
        }
    }
    
}
