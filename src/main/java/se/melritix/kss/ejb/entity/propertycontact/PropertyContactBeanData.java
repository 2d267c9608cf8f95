package se.melritix.kss.ejb.entity.propertycontact;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value object that carries the six property contact fields between the bean and its
 * callers. Every field defaults to "" rather than null.
 */
public class PropertyContactBeanData  implements Serializable {
    static final long serialVersionUID = -1679221675902598872L;
    protected String pcPropertyNo = "";
    protected String pcContactId = "";
    protected String pcRoleId = "";
    
    protected String pcStartDate = "";
    
    protected String pcEndDate = "";
    
    protected String pcOwnerShare = "";
    
    
    /** Creates a new instance of PropertyContactBeanData */
    public PropertyContactBeanData() {
    }
    
    public PropertyContactBeanData(
    String pcPropertyNo, 
    String pcContactId, 
    String pcRoleId, 
    String pcStartDate, 
    String pcEndDate, 
    String pcOwnerShare
    )
    {
        this.pcPropertyNo = pcPropertyNo;
        this.pcContactId = pcContactId;
        this.pcRoleId = pcRoleId;
        this.pcStartDate = pcStartDate;
        this.pcEndDate = pcEndDate;
        this.pcOwnerShare = pcOwnerShare;
    }
    
    /**
     * Copies field by field. Strings are immutable, so sharing the references is enough. A null
     * argument throws NullPointerException.
     */
    public PropertyContactBeanData(PropertyContactBeanData otherData) 
    {
        this.pcPropertyNo = otherData.pcPropertyNo;
        this.pcContactId = otherData.pcContactId;
        this.pcRoleId = otherData.pcRoleId;
        this.pcStartDate = otherData.pcStartDate;
        this.pcEndDate = otherData.pcEndDate;
        this.pcOwnerShare = otherData.pcOwnerShare;
    }
    
    
    /** Getter for property pcPropertyNo.
     * @return Value of property pcPropertyNo.
     *
     */
    public String getPcPropertyNo() {
        return this.pcPropertyNo;
    }
    
    /** Setter for property pcPropertyNo.
     * @param pcPropertyNo New value of property pcPropertyNo.
     *
     */
    public void setPcPropertyNo(String pcPropertyNo) {
        this.pcPropertyNo = pcPropertyNo;
    }
    
    /** Getter for property pcContactId.
     * @return Value of property pcContactId.
     *
     */
    public String getPcContactId() {
        return this.pcContactId;
    }
    
    /** Setter for property pcContactId.
     * @param pcContactId New value of property pcContactId.
     *
     */
    public void setPcContactId(String pcContactId) {
        this.pcContactId = pcContactId;
    }
    
    /** Getter for property pcRoleId.
     * @return Value of property pcRoleId.
     *
     */
    public String getPcRoleId() {
        return this.pcRoleId;
    }
    
    /** Setter for property pcRoleId.
     * @param pcRoleId New value of property pcRoleId.
     *
     */
    public void setPcRoleId(String pcRoleId) {
        this.pcRoleId = pcRoleId;
    }
    
    /** Getter for property pcStartDate.
     * @return Value of property pcStartDate.
     *
     */
    public String getPcStartDate() {
        return this.pcStartDate;
    }
    
    /** Setter for property pcStartDate.
     * @param pcStartDate New value of property pcStartDate.
     *
     */
    public void setPcStartDate(String pcStartDate) {
        this.pcStartDate = pcStartDate;
    }
    
    /** Getter for property pcEndDate.
     * @return Value of property pcEndDate.
     *
     */
    public String getPcEndDate() {
        return this.pcEndDate;
    }
    
    /** Setter for property pcEndDate.
     * @param pcEndDate New value of property pcEndDate.
     *
     */
    public void setPcEndDate(String pcEndDate) {
        this.pcEndDate = pcEndDate;
    }
    
    /** Getter for property pcOwnerShare.
     * @return Value of property pcOwnerShare.
     *
     */
    public String getPcOwnerShare() {
        return this.pcOwnerShare;
    }
    
    /** Setter for property pcOwnerShare.
     * @param pcOwnerShare New value of property pcOwnerShare.
     *
     */
    public void setPcOwnerShare(String pcOwnerShare) {
        this.pcOwnerShare = pcOwnerShare;
    }
    
    /**
     * Used at toString method to only
     * put certain methods into string.
     * Have to have pattern withouth "get" in it, to
     * really work.
     *
     * @param myMapping Vector with method/field names.
     *
     *
     */
    public void setMehodMapping(Vector myMapping) {
        // Entries are getter names without the "get" prefix, e.g. "PcRoleId" selects getPcRoleId.
        // The Vector is kept by reference, so later changes to it also change what toString
        // prints.
        patternVec = myMapping;
    }
    
    
    /**
     * Prints contents of the Bean (uses reflection). All public
     * getters are listed, unless a Vector of names has been given
     * via setMehodMapping, in which case only those are listed.
     *
     * @return the contents of the object/Bean
     *
     */
    public String toString() {
        // Lists every public no-argument method whose name starts with "get", including the
        // inherited getClass. An unfiltered dump therefore contains a "Class" line. Line order
        // follows getMethods, which guarantees no order.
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
                // substring(3) strips "get", so getPcOwnerShare is matched against "PcOwnerShare".
                if (beanMethods[i].getName().startsWith("get") && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    
                    try {
                        if ( beanMethods[i].getParameterTypes().length == 0 ) {
                            // A null argument array is accepted when invoking a method with no
                            // parameters.
                            value = beanMethods[i].invoke(this, null); // only for get methods
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
                            
                        }
                    } catch (IllegalAccessException e) {
                        // Reflection failures are printed and that getter is skipped, so they do
                        // not end toString.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName()+".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }
    
    
    /**
     * Used by the toString method above
     *
     * @param o Used to find out the type of unkown object (ex cast to array)
     *
     * @return the object converted to a String.
     *
     */
    private String objectToString(Object o) {
        // Strings pass through unchanged and String arrays become braces with comma-separated
        // items. Anything else, null included, gets a leading newline, so a null value prints as a
        // line break followed by "null".
        String returnString = "";
        try {
            if ( o instanceof String ) {
                returnString = (String)o;
            } else if ( o instanceof String[] ) {
                String[] array = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for ( int i=0; i<array.length; i++ ) {
                    // The last element gets no trailing separator: {"x", "y"} gives "{x, y}".
                    if ( i == array.length-1 ) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            }  else if ( o instanceof Class ) {
                returnString = o.toString();
            } else {
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName()+".objectToString() " + ex.getMessage());
        }
        return returnString;
    }
    
    private Vector patternVec = null;
    
    
    /**
     * Compares all six fields, key and non-key alike, treating null as equal only to null. Any
     * other type, and null itself, is unequal.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof PropertyContactBeanData)
        {
            PropertyContactBeanData lTest = (PropertyContactBeanData)pOther;
            boolean lEquals = true;
            if (pcPropertyNo == null) {
                lEquals = lEquals && (lTest.pcPropertyNo == null);
            } else {
                lEquals = lEquals && (pcPropertyNo.equals(lTest.pcPropertyNo));
            }
            if (pcContactId == null) {
                lEquals = lEquals && (lTest.pcContactId == null);
            } else {
                lEquals = lEquals && (pcContactId.equals(lTest.pcContactId));
            }
            if (pcRoleId == null) {
                lEquals = lEquals && (lTest.pcRoleId == null);
            } else {
                lEquals = lEquals && (pcRoleId.equals(lTest.pcRoleId));
            }
            if (pcStartDate == null) {
                lEquals = lEquals && (lTest.pcStartDate == null);
            } else {
                lEquals = lEquals && (pcStartDate.equals(lTest.pcStartDate));
            }
            if (pcEndDate == null) {
                lEquals = lEquals && (lTest.pcEndDate == null);
            } else {
                lEquals = lEquals && (pcEndDate.equals(lTest.pcEndDate));
            }
            if (pcOwnerShare == null) {
                lEquals = lEquals && (lTest.pcOwnerShare == null);
            } else {
                lEquals = lEquals && (pcOwnerShare.equals(lTest.pcOwnerShare));
            }
            return lEquals ;
        } else {
            return false;
        }
    }
}
