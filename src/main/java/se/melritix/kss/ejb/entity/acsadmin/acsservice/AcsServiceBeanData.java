/*
 * Serializable value object holding ten string properties of one service record: it is what the
 * AcsService remote and local interfaces pass in getData and setData, and what the homes take to
 * create an entity. Values come in through the full constructor, the copy constructor or the
 * setters, and equals and hashCode both use exactly those ten fields. toString builds a tabular
 * dump by reflection over the public getters, which a vector of property names set with
 * setMehodMapping can narrow, and objectToString formats each returned value.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AcsServiceBeanData implements Serializable {
    // ===========================
    /////////// Variables //////// 
    // ===========================
    static final long serialVersionUID = -5081962445695494126L;
    /**
     * Every property starts as the empty string rather than null, so two beans built with the
     * no-argument constructor are equal and print empty values; the setters and the full
     * constructor still accept null.
     */
    protected String serviceId="";
    protected String serviceName="";
    protected String description="";
    protected String accessRead="";
    protected String accessCreate="";
    protected String accessModify="";
    protected String accessDelete="";
    protected String applicationId="";
    protected String active="";
    protected String applicationName="";

    /**
     * Optional filter for toString holding property names without the get prefix, such as
     * "ServiceName"; null means every getter is listed. It plays no part in equals, hashCode or
     * the copy constructor.
     */
    private java.util.Vector patternVec = null;

    // ======================    
    // ===== Constructors ===
    // ======================
    public AcsServiceBeanData(){}

    public AcsServiceBeanData(String serviceId, String serviceName, String description, String accessRead, String accessCreate, String accessModify, String accessDelete, String applicationId, String active, String applicationName) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.description = description;
        this.accessRead = accessRead;
        this.accessCreate = accessCreate;
        this.accessModify = accessModify;
        this.accessDelete = accessDelete;
        this.applicationId = applicationId;
        this.active = active;
        this.applicationName = applicationName;
    }

    /**
     * The method mapping is not carried over, so the copy's toString lists every getter until a
     * new mapping is set; a null argument throws NullPointerException.
     */
    public AcsServiceBeanData(AcsServiceBeanData otherData) {
        this.serviceId = otherData.serviceId;
        this.serviceName = otherData.serviceName;
        this.description = otherData.description;
        this.accessRead = otherData.accessRead;
        this.accessCreate = otherData.accessCreate;
        this.accessModify = otherData.accessModify;
        this.accessDelete = otherData.accessDelete;
        this.applicationId = otherData.applicationId;
        this.active = otherData.active;
        this.applicationName = otherData.applicationName;
    }

    public String getServiceId(){
        return this.serviceId;
    }

    public void setServiceId(String serviceId){
        this.serviceId = serviceId;
    }


    public String getServiceName(){
        return this.serviceName;
    }

    public void setServiceName(String serviceName){
        this.serviceName = serviceName;
    }


    public String getDescription(){
        return this.description;
    }

    public void setDescription(String description){
        this.description = description;
    }


    public String getAccessRead(){
        return this.accessRead;
    }

    public void setAccessRead(String accessRead){
        this.accessRead = accessRead;
    }


    public String getAccessCreate(){
        return this.accessCreate;
    }

    public void setAccessCreate(String accessCreate){
        this.accessCreate = accessCreate;
    }


    public String getAccessModify(){
        return this.accessModify;
    }

    public void setAccessModify(String accessModify){
        this.accessModify = accessModify;
    }


    public String getAccessDelete(){
        return this.accessDelete;
    }

    public void setAccessDelete(String accessDelete){
        this.accessDelete = accessDelete;
    }


    public String getApplicationId(){
        return this.applicationId;
    }

    public void setApplicationId(String applicationId){
        this.applicationId = applicationId;
    }


    public String getActive(){
        return this.active;
    }

    public void setActive(String active){
        this.active = active;
    }


    public String getApplicationName(){
        return this.applicationName;
    }

    public void setApplicationName(String applicationName){
        this.applicationName = applicationName;
    }


    /**
     * The vector is kept by reference, so later changes to it change what toString prints; passing
     * null restores the unfiltered listing.
     */
    public void setMehodMapping(java.util.Vector myMapping){
        patternVec = myMapping;        
    }

    /**
     * Lists the values of all parameterless getters; when a method mapping
     * is set, only the properties it contains are listed.
     */
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

        boolean append = false;

        try {

            // getMethods returns public methods including inherited ones, so Object's getClass
            // also matches the get prefix and prints as a Class row unless a mapping leaves it
            // out; row order follows whatever order getMethods returns.
            beanMethods = beanClass.getMethods();
            for(int i=0; i<beanMethods.length; i++) {
                if ((beanMethods[i].getName().startsWith("get"))) {
                    // With a mapping, the method name minus its first three characters must match
                    // an entry exactly, case included; for example getActive is listed only if the
                    // vector contains "Active".
                    if (this.patternVec == null ||
                        ((this.patternVec != null) &&
                          this.patternVec.contains(beanMethods[i].getName().substring(3)))) {
                    try {
                        // Getters that take parameters are skipped silently, since they cannot be
                        // invoked with no arguments.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this,null);
                            valueString = ""+ objectToString(value);

                            append = true;
                            // Each row is the property name, two tabs, the formatted value and a
                            // newline, e.g. "ServiceId\t\tS1".
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // A failing getter is reported on standard output and skipped, so the
                        // remaining rows are still produced.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    // The number of actual and formal parameters differ, an unwrapping conversion fails, or an incorrect class defines the method
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    // If the underlying method throws an exception
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                    }
                }
            }
        } catch(Exception ex) {
            // Any other failure ends the scan early, but the END banner is still appended and the
            // partial text returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());

        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Strings are returned as they are and Class objects through their own toString; anything
     * else, null included, gets a leading newline, so a null value prints as a line break followed
     * by "null". On an exception the message is printed and the empty string returned.
     */
    private String objectToString(Object o) {
        String returnString = "";

        try {
            if (o instanceof String) {
            returnString = (String)o;

            } else if (o instanceof String[]) {
            String[] array = (String[]) o;
            java.lang.StringBuffer buff = new StringBuffer();
                buff.append("{");

                for (int i=0; i<array.length; i++) {

                    // The last element gets no separator, so {"a","b"} becomes "{a, b}" and an
                    // empty array becomes "{}".
                    if (i == array.length-1) {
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
            returnString = "\n"+o;

            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Compares all ten column fields with null-safe equality; the method mapping is ignored.
     * hashCode is computed from the same fields to match.
     */
    public boolean equals(Object pOther) {
        // Anything that is not an AcsServiceBeanData, null included, is unequal; subclasses pass
        // this check.
        if(pOther instanceof AcsServiceBeanData) {
            AcsServiceBeanData lTest = (AcsServiceBeanData) pOther;
            boolean lEquals = true;

            // Each line folds one field into the result: two nulls are equal, non-null values use
            // String.equals, and null against "" is unequal.
            if(serviceId == null) lEquals = lEquals && (lTest.serviceId == null); else lEquals = lEquals && (serviceId.equals(lTest.serviceId));
            if(serviceName == null) lEquals = lEquals && (lTest.serviceName == null); else lEquals = lEquals && (serviceName.equals(lTest.serviceName));
            if(description == null) lEquals = lEquals && (lTest.description == null); else lEquals = lEquals && (description.equals(lTest.description));
            if(accessRead == null) lEquals = lEquals && (lTest.accessRead == null); else lEquals = lEquals && (accessRead.equals(lTest.accessRead));
            if(accessCreate == null) lEquals = lEquals && (lTest.accessCreate == null); else lEquals = lEquals && (accessCreate.equals(lTest.accessCreate));
            if(accessModify == null) lEquals = lEquals && (lTest.accessModify == null); else lEquals = lEquals && (accessModify.equals(lTest.accessModify));
            if(accessDelete == null) lEquals = lEquals && (lTest.accessDelete == null); else lEquals = lEquals && (accessDelete.equals(lTest.accessDelete));
            if(applicationId == null) lEquals = lEquals && (lTest.applicationId == null); else lEquals = lEquals && (applicationId.equals(lTest.applicationId));
            if(active == null) lEquals = lEquals && (lTest.active == null); else lEquals = lEquals && (active.equals(lTest.active));
            if(applicationName == null) lEquals = lEquals && (lTest.applicationName == null); else lEquals = lEquals && (applicationName.equals(lTest.applicationName));

            return lEquals;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Same ten fields as equals, so equal beans always give equal hashes.
        String[] lFields = {serviceId, serviceName, description, accessRead, accessCreate, accessModify, accessDelete, applicationId, active, applicationName};
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            // Starts at 17, multiplies by 31 per field and counts null as 0, letting overflow
            // wrap; after the first field the value is 527 plus that field's hash.
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }

}
