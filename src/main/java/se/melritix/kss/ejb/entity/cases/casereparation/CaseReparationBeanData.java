package se.melritix.kss.ejb.entity.cases.casereparation;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *  DataObject with getters and setters for all class variables
 *         on the class {@link se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanBMP}.
 */
public class CaseReparationBeanData implements Serializable {

    /**
     * To generate SerialVersion
     */
    static final long serialVersionUID = 8413394870289959728L;

    /**
     * Holds the value of attribute caseId
     */
    protected String caseId = "";
    /**
     * Holds the value of attribute insuranceCompany
     */
    protected String insuranceCompany = "";
    /**
     * Holds the value of attribute insuranceNumber
     */
    protected String insuranceNumber = "";
    /**
     * Holds the value of attribute accountNumber
     */
    protected String accountNumber = "";
    /**
     * Holds the value of attribute damageDate
     */
    protected String damageDate = "";
    /**
     * Holds the value of attribute damageDescription
     */
    protected String damageDescription = "";
    /**
     * Holds the value of attribute complementaryInformation
     */
    protected String complementaryInformation = "";
    /**
     * Holds the value of attribute externalSystem
     */
    protected String externalSystem = "";
    /**
     * Holds the value of attribute replyToCustomer
     */
    protected String replyToCustomer = "";
    /**
     * Holds the value of attribute line
     */
    protected String line = "";
    /**
     * Holds the value of attribute priority
     */
    protected String priority = "";
    /**
     * Holds the value of attribute lsp
     */
    protected String lsp = "";
    /**
     * Holds the value of attribute hsp
     */
    protected String hsp = "";
    /**
     * Holds the value of attribute netStation
     */
    protected String netStation = "";
    /**
     * Holds the value of attribute instGroup
     */
    protected String instGroup = "";
    /**
     * Holds the value of attribute reminderInDays
     */
    protected String reminderInDays = "";
    /**
     * Indicates what methods should be involved in toString.
     */
    private Vector patternVec = null;

    /**
     * No args constructor.
     */
    public CaseReparationBeanData() {

    }


    /**
     * Args constructor.
     */
    public CaseReparationBeanData(String caseId, String insuranceCompany, String insuranceNumber, String accountNumber, String damageDate, String damageDescription, String complementaryInformation, String externalSystem, String replyToCustomer, String line, String priority, String lsp, String hsp, String netStation, String instGroup, String reminderInDays) {
        // Values are taken as given, so nulls passed here replace the empty-string defaults.
        this.caseId = caseId;
        this.insuranceCompany = insuranceCompany;
        this.insuranceNumber = insuranceNumber;
        this.accountNumber = accountNumber;
        this.damageDate = damageDate;
        this.damageDescription = damageDescription;
        this.complementaryInformation = complementaryInformation;
        this.externalSystem = externalSystem;
        this.replyToCustomer = replyToCustomer;
        this.line = line;
        this.priority = priority;
        this.lsp = lsp;
        this.hsp = hsp;
        this.netStation = netStation;
        this.instGroup = instGroup;
        this.reminderInDays = reminderInDays;
    }


    /**
     * Copy Constructor. (Clone)
     */
    public CaseReparationBeanData(CaseReparationBeanData otherData) {
        // Copies the String references only; patternVec is not copied, so the clone prints every
        // getter in toString.
        this.caseId = otherData.caseId;
        this.insuranceCompany = otherData.insuranceCompany;
        this.insuranceNumber = otherData.insuranceNumber;
        this.accountNumber = otherData.accountNumber;
        this.damageDate = otherData.damageDate;
        this.damageDescription = otherData.damageDescription;
        this.complementaryInformation = otherData.complementaryInformation;
        this.externalSystem = otherData.externalSystem;
        this.replyToCustomer = otherData.replyToCustomer;
        this.line = otherData.line;
        this.priority = otherData.priority;
        this.lsp = otherData.lsp;
        this.hsp = otherData.hsp;
        this.netStation = otherData.netStation;
        this.instGroup = otherData.instGroup;
        this.reminderInDays = otherData.reminderInDays;
    }


    /**
     * Get the value of attribute caseId
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * Set the value of attribute caseId
     */
    public void setCaseId(String value) {
        this.caseId = value;
    }

    /**
     * Get the value of attribute insuranceCompany
     */
    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    /**
     * Set the value of attribute insuranceCompany
     */
    public void setInsuranceCompany(String value) {
        this.insuranceCompany = value;
    }

    /**
     * Get the value of attribute insuranceNumber
     */
    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    /**
     * Set the value of attribute insuranceNumber
     */
    public void setInsuranceNumber(String value) {
        this.insuranceNumber = value;
    }

    /**
     * Get the value of attribute accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Set the value of attribute accountNumber
     */
    public void setAccountNumber(String value) {
        this.accountNumber = value;
    }

    /**
     * Get the value of attribute damageDate
     */
    public String getDamageDate() {
        return damageDate;
    }

    /**
     * Set the value of attribute damageDate
     */
    public void setDamageDate(String value) {
        this.damageDate = value;
    }

    /**
     * Get the value of attribute damageDescription
     */
    public String getDamageDescription() {
        return damageDescription;
    }

    /**
     * Set the value of attribute damageDescription
     */
    public void setDamageDescription(String value) {
        this.damageDescription = value;
    }

    /**
     * Get the value of attribute complementaryInformation
     */
    public String getComplementaryInformation() {
        return complementaryInformation;
    }

    /**
     * Set the value of attribute complementaryInformation
     */
    public void setComplementaryInformation(String value) {
        this.complementaryInformation = value;
    }

    /**
     * Get the value of attribute externalSystem
     */
    public String getExternalSystem() {
        return externalSystem;
    }

    /**
     * Set the value of attribute externalSystem
     */
    public void setExternalSystem(String value) {
        this.externalSystem = value;
    }

    /**
     * Get the value of attribute replyToCustomer
     */
    public String getReplyToCustomer() {
        return replyToCustomer;
    }

    /**
     * Set the value of attribute replyToCustomer
     */
    public void setReplyToCustomer(String value) {
        this.replyToCustomer = value;
    }

    /**
     * Get the value of attribute line
     */
    public String getLine() {
        return line;
    }

    /**
     * Set the value of attribute line
     */
    public void setLine(String value) {
        this.line = value;
    }

    /**
     * Get the value of attribute priority
     */
    public String getPriority() {
        return priority;
    }

    /**
     * Set the value of attribute priority
     */
    public void setPriority(String value) {
        this.priority = value;
    }

    /**
     * Get the value of attribute lsp
     */
    public String getLsp() {
        return lsp;
    }

    /**
     * Set the value of attribute lsp
     */
    public void setLsp(String value) {
        this.lsp = value;
    }

    /**
     * Get the value of attribute hsp
     */
    public String getHsp() {
        return hsp;
    }

    /**
     * Set the value of attribute hsp
     */
    public void setHsp(String value) {
        this.hsp = value;
    }

    /**
     * Get the value of attribute netStation
     */
    public String getNetStation() {
        return netStation;
    }

    /**
     * Set the value of attribute netStation
     */
    public void setNetStation(String value) {
        this.netStation = value;
    }

    /**
     * Get the value of attribute instGroup
     */
    public String getInstGroup() {
        return instGroup;
    }

    /**
     * Set the value of attribute instGroup
     */
    public void setInstGroup(String value) {
        this.instGroup = value;
    }

    /**
     * Get the value of attribute reminderInDays
     */
    public String getReminderInDays() {
        return reminderInDays;
    }

    /**
     * Set the value of attribute reminderInDays
     */
    public void setReminderInDays(String value) {
        this.reminderInDays = value;
    }


    /**
     * Defines the methods that should be involved in the toString method
     */
    public void setMehodMapping(Vector myMapping) {
        // Entries are property names without the "get" prefix, such as "Lsp" for getLsp; null
        // means every getter is listed.
        patternVec = myMapping;
    }

    /**
     * Provides an automated toString method for the Data Object class
     *
     * @return A String describing the contents of this Data Object
     */
    public String toString() {
        // Lists each public no-argument getter found by reflection, including those inherited such
        // as getClass, one per line as name, two tabs and value; getMethods gives no fixed order.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName()
                + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // A filter entry has to match the getter name after its first three letters,
                    // with the same case.
                    if ((patternVec == null) ||
                            ((patternVec != null) && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try {
                            // Getters that take arguments are skipped because invoke is called
                            // with no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // Reflection failures are printed and the getter is left out, so
                            // toString never throws for one bad getter.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                    " found. No permission to invoke it. Check access modifiers: " +
                                    e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                                    " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                                    " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() +
                    ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName()
                + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Help method for the toString method
     */
    private String objectToString(Object o) {

        // Values other than String, String[] and Class start on a new line; a null value prints as
        // a new line followed by "null".
        String returnString = "";
        try {
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no separator, so {"a","b"} prints as {a, b}.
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
            System.out.println("Exception in " + this.getClass().getName() +
                    ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    /**
     * Indicates whether some other object is "equal to" this one. Returns true if the
     * supplied object is a CaseReparationBeanData and all field variables have equal values,
     *         otherwise false.
     */
    public boolean equals(Object pOther) {
        // Null fields equal only null fields, so an empty string and null differ; hashCode is not
        // overridden, so equal objects may still hash differently.
        if (pOther instanceof CaseReparationBeanData) {
            CaseReparationBeanData lTest = (CaseReparationBeanData) pOther;
            boolean lEquals = true;

            if (this.caseId == null) {
                lEquals = lEquals && (lTest.caseId == null);
            } else {
                lEquals = lEquals && this.caseId.equals(lTest.caseId);
            }
            if (this.insuranceCompany == null) {
                lEquals = lEquals && (lTest.insuranceCompany == null);
            } else {
                lEquals = lEquals && this.insuranceCompany.equals(lTest.insuranceCompany);
            }
            if (this.insuranceNumber == null) {
                lEquals = lEquals && (lTest.insuranceNumber == null);
            } else {
                lEquals = lEquals && this.insuranceNumber.equals(lTest.insuranceNumber);
            }
            if (this.accountNumber == null) {
                lEquals = lEquals && (lTest.accountNumber == null);
            } else {
                lEquals = lEquals && this.accountNumber.equals(lTest.accountNumber);
            }
            if (this.damageDate == null) {
                lEquals = lEquals && (lTest.damageDate == null);
            } else {
                lEquals = lEquals && this.damageDate.equals(lTest.damageDate);
            }
            if (this.damageDescription == null) {
                lEquals = lEquals && (lTest.damageDescription == null);
            } else {
                lEquals = lEquals && this.damageDescription.equals(lTest.damageDescription);
            }
            if (this.complementaryInformation == null) {
                lEquals = lEquals && (lTest.complementaryInformation == null);
            } else {
                lEquals = lEquals && this.complementaryInformation.equals(lTest.complementaryInformation);
            }
            if (this.externalSystem == null) {
                lEquals = lEquals && (lTest.externalSystem == null);
            } else {
                lEquals = lEquals && this.externalSystem.equals(lTest.externalSystem);
            }
            if (this.replyToCustomer == null) {
                lEquals = lEquals && (lTest.replyToCustomer == null);
            } else {
                lEquals = lEquals && this.replyToCustomer.equals(lTest.replyToCustomer);
            }
            if (this.line == null) {
                lEquals = lEquals && (lTest.line == null);
            } else {
                lEquals = lEquals && this.line.equals(lTest.line);
            }
            if (this.priority == null) {
                lEquals = lEquals && (lTest.priority == null);
            } else {
                lEquals = lEquals && this.priority.equals(lTest.priority);
            }
            if (this.lsp == null) {
                lEquals = lEquals && (lTest.lsp == null);
            } else {
                lEquals = lEquals && this.lsp.equals(lTest.lsp);
            }
            if (this.hsp == null) {
                lEquals = lEquals && (lTest.hsp == null);
            } else {
                lEquals = lEquals && this.hsp.equals(lTest.hsp);
            }
            if (this.netStation == null) {
                lEquals = lEquals && (lTest.netStation == null);
            } else {
                lEquals = lEquals && this.netStation.equals(lTest.netStation);
            }
            if (this.instGroup == null) {
                lEquals = lEquals && (lTest.instGroup == null);
            } else {
                lEquals = lEquals && this.instGroup.equals(lTest.instGroup);
            }
            if (this.reminderInDays == null) {
                lEquals = lEquals && (lTest.reminderInDays == null);
            } else {
                lEquals = lEquals && this.reminderInDays.equals(lTest.reminderInDays);
            }
            return lEquals;
        } else {
            return false;
        }
    }

}
