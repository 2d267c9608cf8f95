/*
 * Serializable record linking a customer to an installation on a network for a dated period, with
 * status, address type and sequence, and reason code as strings. ContractVO builds one from its
 * own fields and reads one back through setInstCustomerData. Nine fields start as "" and are
 * compared null-safely by equals and hashCode. toString uses reflection to print every
 * zero-argument public getter with its value, optionally limited to the property names set with
 * setMehodMapping.
 */
package se.melritix.kss.ejb.service.contract;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class InstCustomerBeanData implements Serializable {
    static final long serialVersionUID = 1106509511160007211L;

    protected String icInstallationId = "";
    protected String icNetwork = "";
    protected String icStartDate = "";
    protected String icEndDate = "";
    protected String icCustomerId = "";
    protected String icStatus = "";
    protected String icAddressType = "";
    protected String icAddressSeq = "";
    protected String icReasonCode = "";

    /**
     * Null means toString prints every getter; otherwise it holds property names, that is getter
     * names without the "get" prefix such as "IcStatus". It is serialized with the object and
     * ignored by equals and hashCode.
     */
    private Vector patternVec = null;

    public InstCustomerBeanData() {
    }

    public InstCustomerBeanData(String icInstallationId, String icNetwork, String icStartDate, String icEndDate,
                                String icCustomerId, String icStatus, String icAddressType, String icAddressSeq,
                                String icReasonCode) {

        this.icInstallationId = icInstallationId;
        this.icNetwork = icNetwork;
        this.icStartDate = icStartDate;
        this.icEndDate = icEndDate;
        this.icCustomerId = icCustomerId;
        this.icStatus = icStatus;
        this.icAddressType = icAddressType;
        this.icAddressSeq = icAddressSeq;
        this.icReasonCode = icReasonCode;
    }

    /**
     * Copies the nine fields by reference but not patternVec, so the copy prints every getter; a
     * null otherData throws NullPointerException.
     */
    public InstCustomerBeanData(InstCustomerBeanData otherData) {
        this.icInstallationId = otherData.icInstallationId;
        this.icNetwork = otherData.icNetwork;
        this.icStartDate = otherData.icStartDate;
        this.icEndDate = otherData.icEndDate;
        this.icCustomerId = otherData.icCustomerId;
        this.icStatus = otherData.icStatus;
        this.icAddressType = otherData.icAddressType;
        this.icAddressSeq = otherData.icAddressSeq;
        this.icReasonCode = otherData.icReasonCode;

    }

    public String getIcInstallationId() {
        return icInstallationId;
    }

    public void setIcInstallationId(String icInstallationId) {
        this.icInstallationId = icInstallationId;
    }

    public String getIcNetwork() {
        return icNetwork;
    }

    public void setIcNetwork(String icNetwork) {
        this.icNetwork = icNetwork;
    }

    public String getIcStartDate() {
        return icStartDate;
    }

    public void setIcStartDate(String icStartDate) {
        this.icStartDate = icStartDate;
    }

    public String getIcEndDate() {
        return icEndDate;
    }

    public void setIcEndDate(String icEndDate) {
        this.icEndDate = icEndDate;
    }

    public String getIcCustomerId() {
        return icCustomerId;
    }

    public void setIcCustomerId(String icCustomerId) {
        this.icCustomerId = icCustomerId;
    }

    public String getIcStatus() {
        return icStatus;
    }

    public void setIcStatus(String icStatus) {
        this.icStatus = icStatus;
    }

    public String getIcAddressType() {
        return icAddressType;
    }

    public void setIcAddressType(String icAddressType) {
        this.icAddressType = icAddressType;
    }

    public String getIcAddressSeq() {
        return icAddressSeq;
    }

    public void setIcAddressSeq(String icAddressSeq) {
        this.icAddressSeq = icAddressSeq;
    }

    public String getIcReasonCode() {
        return icReasonCode;
    }

    public void setIcReasonCode(String icReasonCode) {
        this.icReasonCode = icReasonCode;
    }

    /**
     * Keeps the caller's Vector itself, so later changes to it affect later toString calls; names
     * are matched with contains, which is case-sensitive and compares whole names.
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    public String toString() {

        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        // Text string builder.
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        // Loop through all class methods and find the retrive methods.
        boolean append = false;
        try {
            // getMethods returns public methods including inherited ones, in no guaranteed order,
            // so the line order of the output can vary and Object.getClass appears as a property
            // named "Class" unless patternVec excludes it.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                // Only retrive methods must match.
                if (!beanMethods[i].getName().startsWith("get")) {
                    // No match.
                    continue;
                }
                // Strips the three-letter "get" prefix before the lookup: "getIcStatus" is checked
                // as "IcStatus".
                if (patternVec != null && !patternVec.contains(beanMethods[i].getName().substring(3))) {
                    /* This method is in the class but not in the pattern. Just skip it. */
                    continue;
                }
                try {
                    // Getters that take parameters cannot be invoked without arguments, so they
                    // are skipped.
                    if (beanMethods[i].getParameterTypes().length == 0) {
                        value = beanMethods[i].invoke(this, (java.lang.Object[]) null);
                        // Concatenating with "" makes sure valueString is a String whatever
                        // objectToString returns.
                        valueString = "" + objectToString(value);
                    } else {
                        continue;
                    }

                    append = true;
                    // Each printed line is the property name, two tabs, the value and a newline,
                    // for example "IcStatus\t\tAktiv\n".
                    beanString.append(beanMethods[i].getName().substring(3));
                    beanString.append("\t\t").append(valueString).append("\n");
                } catch (IllegalAccessException e) {
                    // A getter that fails to run is logged at debug level and left out of the
                    // output, and the loop goes on with the next method.
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstCustomerBeanData", true,
                                            "IllegalAccessException: The method " + beanMethods[i] +
                                            " found. No permission to invoke it. Check access modifiers: " +
                                            e.getMessage());
                } catch (IllegalArgumentException e) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstCustomerBeanData", true,
                                            "IllegalArgumentException: The method " + beanMethods[i] +
                                            " threw an exception: " + e.getMessage());
                } catch (InvocationTargetException e) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstCustomerBeanData", true,
                                            "InvocationTargetException: The method " + beanMethods[i] +
                                            " threw an exception: " + e.getMessage());
                }
            }
        } catch (Exception ex) {
            // Any other exception stops the loop early, but the END marker is still appended, so
            // the caller gets partial output instead of an exception.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstCustomerBeanData", true,
                                    "Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }


    /**
     * Strings come back unchanged, String arrays as "{a, b}" (an empty array as "{}"), Class
     * objects through their toString, and anything else after a leading newline. A null field is
     * not an instance of String, so it prints as "\nnull".
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            if (o instanceof String) {
                returnString = (String)o;
            } else if (o instanceof String[]) {
                String [] array = (String [])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for(int i=0;i<array.length;i++){
                    // The last element gets no trailing separator, which gives "{a, b}" rather
                    // than "{a, b, }".
                    if(i==array.length-1){
                        buff.append(array[i]).append("");
                    }else{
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
            BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstCustomerBeanData", true,
                                    "Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
    public boolean equals(Object pOther) {
        // Compares all nine fields with matching null handling, so null and "" count as different.
        // A null argument or any object that is not an InstCustomerBeanData gives false, and
        // patternVec plays no part.
        if (pOther instanceof InstCustomerBeanData) {
            InstCustomerBeanData lTest = (InstCustomerBeanData)pOther;
            boolean lEquals = true;
            if (icInstallationId == null) {
                lEquals = lEquals && lTest.icInstallationId == null;
            } else {
                lEquals = lEquals && icInstallationId.equals(lTest.icInstallationId);
            }
            if (icNetwork == null) {
                lEquals = lEquals && lTest.icNetwork == null;
            } else {
                lEquals = lEquals && icNetwork.equals(lTest.icNetwork);
            }
            if (icStartDate == null) {
                lEquals = lEquals && lTest.icStartDate == null;
            } else {
                lEquals = lEquals && icStartDate.equals(lTest.icStartDate);
            }
            if (icEndDate == null) {
                lEquals = lEquals && lTest.icEndDate == null;
            } else {
                lEquals = lEquals && icEndDate.equals(lTest.icEndDate);
            }
            if (icCustomerId == null) {
                lEquals = lEquals && lTest.icCustomerId == null;
            } else {
                lEquals = lEquals && icCustomerId.equals(lTest.icCustomerId);
            }
            if (icStatus == null) {
                lEquals = lEquals && lTest.icStatus == null;
            } else {
                lEquals = lEquals && icStatus.equals(lTest.icStatus);
            }
            if (icAddressType == null) {
                lEquals = lEquals && lTest.icAddressType == null;
            } else {
                lEquals = lEquals && icAddressType.equals(lTest.icAddressType);
            }
            if (icAddressSeq == null) {
                lEquals = lEquals && lTest.icAddressSeq == null;
            } else {
                lEquals = lEquals && icAddressSeq.equals(lTest.icAddressSeq);
            }
            if (icReasonCode == null) {
                lEquals = lEquals && lTest.icReasonCode == null;
            } else {
                lEquals = lEquals && icReasonCode.equals(lTest.icReasonCode);
            }
            return lEquals;
        } else {
            return false;
        }
    }

    /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
    public int hashCode() {
        // Uses the same nine ic fields as equals; a null field contributes 0.
        String[] lFields = { icInstallationId, icNetwork, icStartDate, icEndDate, icCustomerId,
                             icStatus, icAddressType, icAddressSeq, icReasonCode };
        // Starts at 17 and folds in each field as 31 * hash + fieldHash, letting int overflow
        // wrap. Because the fields and null handling match equals, equal objects get equal hashes,
        // and the fixed field order means swapping two field values usually changes the result.
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }
}
