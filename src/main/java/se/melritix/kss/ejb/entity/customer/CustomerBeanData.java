/*
 * Serializable value object carrying a customer's fields between the entity bean and its callers,
 * with the verification status held as the Verified enum instead of the bean's string id.
 * Verified.getById maps stored ids back to constants, and CustomerBeanBMP converts in both
 * directions with getById and getId. toString builds a text dump by reflection over the public
 * getters, optionally limited by the name list given to setMehodMapping, and formats each value
 * through objectToString. equals compares every data field, with null matching only null.
 */
package se.melritix.kss.ejb.entity.customer;

import com.norlelor.wms.core.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This is a simpler representation of the CustomerBean. It
 * serves only as a container of data approporiate for sending
 * accross the wire in a more efficient way.
 */

public class CustomerBeanData implements Serializable {
    static final long serialVersionUID = -4439584431654558393L;

    /**
     * Each constant pairs a string id, the form the bean stores, with a readable description;
     * getById maps ids to constants and getId maps back.
     */
    public static enum Verified {
        DISABLED     ("-1", "Disabled"),
        NOT_VERIFIED ("0",  "Customer is not verified"),
        AGAINST_SPAR ("1",  "Verified against SPAR"),
        AGAINST_BASUN("2",  "Verified against BASUN"),
        UNKNOWN_VALUE("3", "Unknown")
        ;
        
        private String id;
        private String description;
        
        private Verified(String id, String description){
            this.id = id;
            this.description = description;
        }
        
        /**
         * Returns the constant whose id equals the argument after trimming, ignoring case: " 1 "
         * gives AGAINST_SPAR and "-1" gives DISABLED. An id that StringUtil.isNotBlank rejects, or
         * one matching no constant such as "7", gives null, so callers must allow for a null
         * status.
         */
        public static Verified getById(String id){
            Verified[] values = Verified.values();
            if (StringUtil.isNotBlank(id)){
                id = id.trim();
                for (Verified item : values) {
                    if (item.getId().equalsIgnoreCase(id))
                        return item;
                }
            }
            return null;
        }

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
        
    }
    
    // values/gettors should match the corresponding valuse in Bean
        protected java.lang.String cCustomerId = "";
    /**
     * These strings start empty, while workplaceNo starts null and verified starts as
     * NOT_VERIFIED; equals and the copy constructor handle null in any of them.
     */
    protected java.lang.String cCustomerType = "";
    protected java.lang.String cFirstName = "";
    protected java.lang.String cLastName = "";
    protected java.lang.String cOrgNo = "";
    protected java.lang.String cCenturyCode = "";
    protected java.lang.String cSniCode = "";
    protected java.lang.String cSniCodeName = "";
    protected java.lang.String cCustomerStatus = "";
    protected java.lang.String cCustomerBusinessCode = "";
    protected java.lang.String cContactCentre = "";
    
    private String workplaceNo;
    private Verified verified = Verified.NOT_VERIFIED;

    /**
     * Constructor
     */
    public CustomerBeanData() {
    }

    /**
     * Assigns each argument as given, including null, so the defaults above apply only to the
     * no-argument constructor.
     */
    public CustomerBeanData(java.lang.String cCustomerId,
                            java.lang.String cCustomerType,
                            java.lang.String cFirstName,
                            java.lang.String cLastName,
                            java.lang.String cOrgNo,
                            java.lang.String cCenturyCode,
                            java.lang.String cSniCode,
                            java.lang.String cSniCodeName,
                            java.lang.String cCustomerStatus,
                            java.lang.String cCustomerBusinessCode,
                            java.lang.String cContactCentre, String workplaceNo, Verified verified) {

        this.cCustomerId = cCustomerId;
        this.cCustomerType = cCustomerType;
        this.cFirstName = cFirstName;
        this.cLastName = cLastName;
        this.cOrgNo = cOrgNo;
        this.cCenturyCode = cCenturyCode;
        this.cSniCode = cSniCode;
        this.cSniCodeName = cSniCodeName;
        this.cCustomerStatus = cCustomerStatus;
        this.cCustomerBusinessCode = cCustomerBusinessCode;
        this.cContactCentre = cContactCentre;
       
        this.verified = verified;
        this.workplaceNo = workplaceNo;
    }

    /**
     * Copy constructor
     */
    public CustomerBeanData(CustomerBeanData otherData) {
        // Shallow copy of all thirteen data fields; strings and enum constants cannot change, so
        // sharing them carries no later changes across, while patternVec is not copied and the
        // copy starts with no mapping.
        this.cCustomerId = otherData.cCustomerId;
        this.cCustomerType = otherData.cCustomerType;
        this.cFirstName = otherData.cFirstName;
        this.cLastName = otherData.cLastName;
        this.cOrgNo = otherData.cOrgNo;
        this.cCenturyCode = otherData.cCenturyCode;
        this.cSniCode = otherData.cSniCode;
        this.cSniCodeName = otherData.cSniCodeName;
        this.cCustomerStatus = otherData.cCustomerStatus;
        this.cCustomerBusinessCode = otherData.cCustomerBusinessCode;
        this.cContactCentre = otherData.cContactCentre;
        this.verified = otherData.verified;
        this.workplaceNo = otherData.workplaceNo;
    }

    public java.lang.String getCCustomerId() {
        return cCustomerId;
    }

    public void setCCustomerId(java.lang.String cCustomerId) {
        this.cCustomerId = cCustomerId;
    }

    public java.lang.String getCCustomerType() {
        return cCustomerType;
    }

    public void setCCustomerType(java.lang.String cCustomerType) {
        this.cCustomerType = cCustomerType;
    }

    public java.lang.String getCFirstName() {
        return cFirstName;
    }

    public void setCFirstName(java.lang.String cFirstName) {
        this.cFirstName = cFirstName;
    }

    public java.lang.String getCLastName() {
        return cLastName;
    }

    public void setCLastName(java.lang.String cLastName) {
        this.cLastName = cLastName;
    }

    public java.lang.String getCOrgNo() {
        return cOrgNo;
    }

    public void setCOrgNo(java.lang.String cOrgNo) {
        this.cOrgNo = cOrgNo;
    }

    public java.lang.String getCCenturyCode() {
        return cCenturyCode;
    }

    public void setCCenturyCode(java.lang.String cCenturyCode) {
        this.cCenturyCode = cCenturyCode;
    }

    public java.lang.String getCSniCode() {
        return cSniCode;
    }

    public void setCSniCode(java.lang.String cSniCode) {
        this.cSniCode = cSniCode;
    }

    public java.lang.String getCSniCodeName() {
        return cSniCodeName;
    }

    public void setCSniCodeName(java.lang.String cSniCodeName) {
        this.cSniCodeName = cSniCodeName;
    }

    public java.lang.String getCCustomerStatus() {
        return cCustomerStatus;
    }

    public void setCCustomerStatus(java.lang.String cCustomerStatus) {
        this.cCustomerStatus = cCustomerStatus;
    }

    public java.lang.String getCCustomerBusinessCode() {
        return cCustomerBusinessCode;
    }

    public void setCCustomerBusinessCode(java.lang.String cCustomerBusinessCode) {
        this.cCustomerBusinessCode = cCustomerBusinessCode;
    }

    public java.lang.String getCContactCentre() {
        return cContactCentre;
    }

    public void setCContactCentre(java.lang.String cContactCentre) {
        this.cContactCentre = cContactCentre;
    }

    public String getWorkplaceNo() {
        return workplaceNo;
    }

    public void setWorkplaceNo(String workplaceNo) {
        this.workplaceNo = workplaceNo;
    }

    /**
     * Null when set so, or when getById found no match for the bean's stored id.
     */
    public Verified getVerified(){
        return verified;
    }
    
    /**
     * True only for AGAINST_SPAR and AGAINST_BASUN; DISABLED, NOT_VERIFIED, UNKNOWN_VALUE and a
     * null status all give false. Its name starts with "is", so toString does not list it.
     */
    public boolean isVerified(){
        return verified != null && (verified == Verified.AGAINST_BASUN || verified == Verified.AGAINST_SPAR);
    }
    
    public void setVerified(Verified verified){
        this.verified = verified;
    }
    
    /**
     * Optional list of property names, each a getter name without its "get" prefix, that toString
     * limits its output to; null, the default, lists every getter.
     */
    private Vector patternVec = null;

    /**
     * Keeps the given vector itself, so later changes by the caller change what toString prints.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    public String toString() {
        String valueString;
        Object value;
        Class beanClass;
        StringBuffer beanString;
        Method[] beanMethods = null;
        beanClass = this.getClass();
        beanString = new StringBuffer();
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

        boolean append = false;

        try {
            // getMethods returns public methods including inherited ones, so getClass from Object
            // also qualifies and, with no mapping set, is printed through the Class branch of
            // objectToString. Lines follow the order of getMethods, which is not fixed. With a
            // mapping holding only "CFirstName", only one line is written: CFirstName, two tabs,
            // the value and a newline.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    if (patternVec != null) {
                        if (patternVec.contains(beanMethods[i].getName().substring(3))) {
                            append = true;
                        }
                    }
                    else {
                        append = true;
                    }

                    // append is reset at once so the next method starts unselected; getters taking
                    // parameters are skipped because they cannot be called without arguments.
                    if (append) {
                        append = false;
                        try {
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // invoke with null arguments is accepted for a method with no
                                // parameters. A failed call is printed to standard output and that
                                // getter is left out of the dump, so toString does not throw for
                                // it.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);

                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                            append = false;
                        }
                        catch (IllegalAccessException e) {
                            System.out.println(
                                "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: "
                                + e.getMessage());
                        }
                        catch (IllegalArgumentException e) {
                            System.out.println(
                                "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                        catch (InvocationTargetException e) {
                            System.out.println(
                                "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any other failure is printed and the dump stops early, still closed by the END line.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats one getter result: a String as is, a String array as "{a, b}" ("{}" when empty), a
     * Class through its toString, and anything else prefixed with a newline, so a null result
     * shows as a newline then "null" and a Verified value as a newline then its constant name.
     */
    private String objectToString(Object o) {
        String returnString = "";

        try {
            if (o instanceof String) {
                returnString = (String) o;
            }
            else if (o instanceof String[]) {
                String array[] = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no trailing separator, so {"a", "b", "c"} gives "{a,
                    // b, c}".
                    if (i == (array.length - 1)) {
                        buff.append(array[i]).append("");
                    }
                    else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            }
            else if (o instanceof Class) {
                returnString = o.toString();
            }
            else {
                returnString = "\n" + o;
            }
        }
        catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    public boolean equals(Object pOther) {
        // Every data field must match: a null field equals only null on the other side, other
        // values use equals, and verified compares enum constants. patternVec is not compared, so
        // objects with different mappings can be equal. Any object that is not a CustomerBeanData,
        // null included, gives false.
        if (pOther instanceof CustomerBeanData) {
            CustomerBeanData lTest = (CustomerBeanData) pOther;
            boolean lEquals = true;

            if (this.cCustomerId == null) {
                lEquals = lEquals && (lTest.cCustomerId == null);
            }
            else {
                lEquals = lEquals && (cCustomerId.equals(lTest.cCustomerId));
            }
            if (this.cCustomerType == null) {
                lEquals = lEquals && (lTest.cCustomerType == null);
            }
            else {
                lEquals = lEquals && (cCustomerType.equals(lTest.cCustomerType));
            }
            if (this.cFirstName == null) {
                lEquals = lEquals && (lTest.cFirstName == null);
            }
            else {
                lEquals = lEquals && (cFirstName.equals(lTest.cFirstName));
            }
            if (this.cLastName == null) {
                lEquals = lEquals && (lTest.cLastName == null);
            }
            else {
                lEquals = lEquals && (cLastName.equals(lTest.cLastName));
            }
            if (this.cOrgNo == null) {
                lEquals = lEquals && (lTest.cOrgNo == null);
            }
            else {
                lEquals = lEquals && (cOrgNo.equals(lTest.cOrgNo));
            }
            if (this.cCenturyCode == null) {
                lEquals = lEquals && (lTest.cCenturyCode == null);
            }
            else {
                lEquals = lEquals && (cCenturyCode.equals(lTest.cCenturyCode));
            }
            if (this.cSniCode == null) {
                lEquals = lEquals && (lTest.cSniCode == null);
            }
            else {
                lEquals = lEquals && (cSniCode.equals(lTest.cSniCode));
            }
            if (this.cSniCodeName == null) {
                lEquals = lEquals && (lTest.cSniCodeName == null);
            }
            else {
                lEquals = lEquals && (cSniCodeName.equals(lTest.cSniCodeName));
            }
            if (this.cCustomerStatus == null) {
                lEquals = lEquals && (lTest.cCustomerStatus == null);
            }
            else {
                lEquals = lEquals && (cCustomerStatus.equals(lTest.cCustomerStatus));
            }
            if (this.cCustomerBusinessCode == null) {
                lEquals = lEquals && (lTest.cCustomerBusinessCode == null);
            }
            else {
                lEquals = lEquals && (cCustomerBusinessCode.equals(lTest.cCustomerBusinessCode));
            }
            if (this.cContactCentre == null) {
                lEquals = lEquals && (lTest.cContactCentre == null);
            }
            else {
                lEquals = lEquals && (cContactCentre.equals(lTest.cContactCentre));
            }
            
            if (this.workplaceNo == null) {
                lEquals = lEquals && (lTest.workplaceNo == null);
            } else {
                lEquals = lEquals && (workplaceNo.equals(lTest.workplaceNo));
            }
            
            if (this.verified == null) {
                lEquals = lEquals && (lTest.verified == null);
            } else {
                lEquals = lEquals && (verified.equals(lTest.verified));
            }

            return lEquals;
        }
        else {
            return false;
        }
    }
}
