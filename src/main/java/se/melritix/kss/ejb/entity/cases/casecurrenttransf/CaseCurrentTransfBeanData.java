/*
 * Holds one current-transformer row of a case as nine String fields, and serves as a serializable
 * value object passed between client and server. An instance is built empty, from nine values or
 * by copying another instance, and is then read and changed through plain getters and setters.
 * equals and hashCode both look at exactly the nine fields and handle nulls, so instances with the
 * same values match in hash-based collections. toString builds a debug listing by reflection over
 * public no-argument getters, and setMehodMapping can narrow that listing to a list of names.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This is a class that implements the Serializable interface. The data bean can be used on both Client
 * and Server but must reside on both sides.The data returned from the bean will be stored in this
 * data bean and thus be accessable for the user.
 */
public class CaseCurrentTransfBeanData  implements Serializable {
/**
 * Fixed serialization version, so a copy written on one side reads back on the other as long as
 * both sides hold a compatible class.
 */
static final long serialVersionUID = -4004849865244635453L;

    /**
     * Each data field starts as an empty string, so an instance made with the no-argument
     * constructor returns no null from its getters until a setter or constructor stores one.
     */
    protected
        String caseId = "";
    protected
    String currentTransfId = "";
    protected
        String meterNo = "";
    protected
        String startDate = "";
    protected
        String endCurrentTransf = "";
    protected
        String primaryCurrent = "";
    protected
        String measureConstant = "";
    protected
        String status = "";
    protected
        String done = "";
    /**
     * Optional filter for toString, holding getter names without the get prefix; null means every
     * getter is listed. It is not transient, so it is serialized with the data, but equals and
     * hashCode ignore it.
     */
    private Vector patternVec = null;

    /**
 * Creates an empty CaseCurrentTransfBeanData
 *
 */

    public CaseCurrentTransfBeanData () {
        super();
    }

/**
 * Creates a CaseCurrentTransfBeanData with the given initial values.
 */

    public CaseCurrentTransfBeanData(
        String caseId,
        String currentTransfId,
        String meterNo,
        String startDate,
        String endCurrentTransf,
        String primaryCurrent,
        String measureConstant,
        String status,
        String done){
        // Values are stored as given, null included; equals and hashCode accept null fields.
        this.caseId = caseId;
        this.currentTransfId = currentTransfId;
        this.meterNo = meterNo;
        this.startDate = startDate;
        this.endCurrentTransf = endCurrentTransf;
        this.primaryCurrent = primaryCurrent;
        this.measureConstant = measureConstant;
        this.status = status;
        this.done = done;
    }

/**
 * Creates a CaseCurrentTransfBeanData from the given DataBean
 * @param otherData
 */

    public CaseCurrentTransfBeanData(CaseCurrentTransfBeanData otherData)
    {
        // Copies the nine data fields only, so the new instance keeps patternVec null and its
        // toString lists every getter, whatever filter the source had. A null otherData throws
        // NullPointerException here.
        this.caseId = otherData.caseId;
        this.currentTransfId = otherData.currentTransfId;
        this.meterNo = otherData.meterNo;
        this.startDate = otherData.startDate;
        this.endCurrentTransf = otherData.endCurrentTransf;
        this.primaryCurrent = otherData.primaryCurrent;
        this.measureConstant = otherData.measureConstant;
        this.status = otherData.status;
        this.done = otherData.done;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getCurrentTransfId() {
        return currentTransfId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndCurrentTransf() {
        return endCurrentTransf;
    }

    public String getPrimaryCurrent() {
        return primaryCurrent;
    }

    public String getMeasureConstant() {
        return measureConstant;
    }

    public String getStatus() {
        return status;
    }

    public String getDone() {
        return done;
    }

    public void setCaseId(String newCaseId) {
         caseId = newCaseId;
    }

    public void setCurrentTransfId(String newCurrentTransfId) {
         currentTransfId = newCurrentTransfId;
    }

    public void setMeterNo(String newMeterNo) {
         meterNo = newMeterNo;
    }

    public void setStartDate(String newStartDate) {
         startDate = newStartDate;
    }

    public void setEndCurrentTransf(String newEndCurrentTransf) {
         endCurrentTransf = newEndCurrentTransf;
    }

    public void setPrimaryCurrent(String newPrimaryCurrent) {
         primaryCurrent = newPrimaryCurrent;
    }

    public void setMeasureConstant(String newMeasureConstant) {
         measureConstant = newMeasureConstant;
    }

    public void setStatus(String newStatus) {
         status = newStatus;
    }

    public void setDone(String newDone) {
         done = newDone;
    }

/**
* Set a vector holding the methodes that you want to include in the output
* from toString. Methodes are supplied without the get or set prefix
*
* @param myMapping Methodes indicating which data that will be outputted
*/
    public void setMehodMapping(Vector myMapping) {
        // The Vector is kept as a reference, so later changes the caller makes to it change what
        // toString prints. Entries are compared with getter names minus their first three
        // characters, for example "MeterNo" for getMeterNo.
        patternVec = myMapping;
    }

    /**
     * Used for debugging purposes. Returns all parameter and their values in the class that has a get methode
     *
     * @return Parameters and their values
     */
    public String toString() {
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method [] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " +getClass().getName() +
                          " [ START ] **********\n");

        boolean append = false;

        try {

            // getMethods returns public methods including inherited ones, in no guaranteed order.
            // getClass from Object therefore also passes the prefix test and adds a Class entry,
            // and the order of entries can differ between runs.
            beanMethods = beanClass.getMethods();

            for (int i= 0; i<beanMethods.length; i++) {

                if(beanMethods[i].getName().startsWith("get")) {

                    // With a filter set, a getter is listed only if its name without get is in the
                    // Vector; for example, getStatus needs the entry "Status". contains uses
                    // equals, so case must match.
                    if(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try	{

                            // Getters that take parameters are skipped because invoke is called
                            // with no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {

                                value = beanMethods[i].invoke(this, null);

                                valueString = "" + objectToString(value);
                                append = true;
                                // Each entry is the property name, two tabs, then the value text
                                // and a newline.
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");

                            }

                        } catch(IllegalAccessException e) {

                            // A reflection failure for one getter is printed and the loop carries
                            // on, so only that getter's entry is missing.
                            System.out.println("IllegalAccessException: The method " +
                                               beanMethods[i] + " found. No permission to invoke it. " +
                                               "Check access modifiers: " + e.getMessage());

                        } catch(IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " +
                                               beanMethods[i] + " threw an exception: " + e.getMessage());
                        } catch(InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " +
                                               beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                } // End if
            } // End for()
        } catch(Exception ex) {

            // Any other exception, such as one from getMethods, stops the scan; entries gathered
            // so far are kept and the END marker is still added.
            System.out.println("Exception in " + getClass().getName() +
                               ".getBeanInfo() " + ex.getMessage());

        }

        beanString.append("********** " +getClass().getName() +
                          " [ END ] **********\n");

        // Return the result
        return beanString.toString();
    }

    //*************** Private Methodes ************************************

    /**
     * Makes a String from different kind of Objects
     *
     * @param o Object to make a String
     * @return The created String
     */
    private String objectToString(Object o) {

        // Starts empty, so an exception inside the conversion yields an empty string instead of
        // propagating.
        String returnString = "";

        try {

            // Branches are tried in order: String, String array, Class, then anything else. A null
            // value matches none and falls to the last branch, giving a newline followed by
            // "null".
            if (o instanceof String) {

                returnString =  (String) o;

            } else if (o instanceof String[]) {

                String [] array = (String[]) o;
                StringBuffer buff = new StringBuffer();

                buff.append("{");

                for(int i = 0; i< array.length; i++) {
                    // No separator follows the last element: {"a","b"} becomes "{a, b}" and an
                    // empty array becomes "{}".
                    if( i == array.length-1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString =  buff.toString();

            } else if (o instanceof Class) {

                // Reached for the getClass entry, printing "class " plus the fully qualified class
                // name.
                returnString =  o.toString();

            } else {

                // Any other object goes on its own line below the name, using its toString.
                returnString = "\n" +  o;

            }

        } catch (Exception ex) {

            System.out.println("Exception in " + getClass().getName() +
                               ".objectToString() " + ex.getMessage());

        }

        return returnString;
    }
    public boolean equals(Object pOther)
    {
        // instanceof also rejects null and accepts subclasses, which are then compared on these
        // nine fields only.
        if(!(pOther instanceof CaseCurrentTransfBeanData))
        {
            return false;
        }
        CaseCurrentTransfBeanData lTest = (CaseCurrentTransfBeanData) pOther;
        boolean lEquals = true;
        // A field pair matches when both are null or when equals holds; once lEquals is false, no
        // later check can make it true again.
        if(this.caseId == null)
           lEquals = lEquals && (lTest.caseId == null);
        else
           lEquals = lEquals && (this.caseId.equals(lTest.caseId));
        if(this.currentTransfId == null)
           lEquals = lEquals && (lTest.currentTransfId == null);
        else
           lEquals = lEquals && (this.currentTransfId.equals(lTest.currentTransfId));
        if(this.meterNo == null)
           lEquals = lEquals && (lTest.meterNo == null);
        else
           lEquals = lEquals && (this.meterNo.equals(lTest.meterNo));
        if(this.startDate == null)
           lEquals = lEquals && (lTest.startDate == null);
        else
           lEquals = lEquals && (this.startDate.equals(lTest.startDate));
        if(this.endCurrentTransf == null)
           lEquals = lEquals && (lTest.endCurrentTransf == null);
        else
           lEquals = lEquals && (this.endCurrentTransf.equals(lTest.endCurrentTransf));
        if(this.primaryCurrent == null)
           lEquals = lEquals && (lTest.primaryCurrent == null);
        else
           lEquals = lEquals && (this.primaryCurrent.equals(lTest.primaryCurrent));
        if(this.measureConstant == null)
           lEquals = lEquals && (lTest.measureConstant == null);
        else
           lEquals = lEquals && (this.measureConstant.equals(lTest.measureConstant));
        if(this.status == null)
           lEquals = lEquals && (lTest.status == null);
        else
           lEquals = lEquals && (this.status.equals(lTest.status));
        if(this.done == null)
           lEquals = lEquals && (lTest.done == null);
        else
           lEquals = lEquals && (this.done.equals(lTest.done));
        return lEquals;
    }

    public int hashCode()
    {
        // Folds in the same nine fields as equals, in declaration order, as lHash = 31 * lHash +
        // fieldHash, with null counted as 0; int overflow wraps silently. With every field empty
        // or null each step adds 0, so the result is 17 times 31 nine times over, wrapped to int.
        int lHash = 17;
        lHash = 31 * lHash + (caseId == null ? 0 : caseId.hashCode());
        lHash = 31 * lHash + (currentTransfId == null ? 0 : currentTransfId.hashCode());
        lHash = 31 * lHash + (meterNo == null ? 0 : meterNo.hashCode());
        lHash = 31 * lHash + (startDate == null ? 0 : startDate.hashCode());
        lHash = 31 * lHash + (endCurrentTransf == null ? 0 : endCurrentTransf.hashCode());
        lHash = 31 * lHash + (primaryCurrent == null ? 0 : primaryCurrent.hashCode());
        lHash = 31 * lHash + (measureConstant == null ? 0 : measureConstant.hashCode());
        lHash = 31 * lHash + (status == null ? 0 : status.hashCode());
        lHash = 31 * lHash + (done == null ? 0 : done.hashCode());
        return lHash;
    }
}
