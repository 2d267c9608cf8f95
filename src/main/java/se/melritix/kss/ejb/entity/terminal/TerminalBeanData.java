/*
 * Holds a terminal's 18 properties as strings in a serializable value object that can be passed
 * around apart from the entity bean. Fields start as empty strings, but the constructors and
 * setters accept null, and equals compares every field with null matching only null. toString
 * lists values through reflection by calling each public no-argument method whose name starts with
 * "get". That list can be narrowed to the property names in the vector given to setMehodMapping.
 * The vector is used only by toString; copying and equality ignore it.
 */
package se.melritix.kss.ejb.entity.terminal;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Represents the Data of a Terminal Bean.
 */
public class TerminalBeanData implements Serializable {

    /** holds value of property serialVersionUID. */
    static final long serialVersionUID = 5084627865325366620L;

    /**
     * Every property defaults to an empty string, so two instances made with the no-argument
     * constructor are equal until a setter changes one of them.
     */
    protected String tTerminalId = "";

    protected String tGroupId = "";

    protected String tTelephoneNo = "";

    protected String tStatus = "";

    protected String tManufId = "";

    protected String tManufactureDate = "";

    protected String tPurchasePrice = "";

    protected String tStartDate = "";

    protected String tEndDate = "";

    protected String tProgVersion = "";

    protected String tTransfSubstation = "";

    protected String tNoOfInputs = "";

    protected String tNoOfOutputs = "";

    protected String tBatteryChange = "";

    protected String tNextBatteryChange = "";

    protected String tSuperCondensator = "";

    protected String tPhoneSubscriptionOwner = "";

    protected String tFactoryId = "";

    /**
     * Property names without the "get" prefix, such as "TStatus", that toString may print; null
     * means print every getter.
     */
    private Vector patternVec = null;

    /** Creates empty Data Class. */
    public TerminalBeanData() {
    }

    /** Creates Data class from all persistent values. */
    public TerminalBeanData(String pTTerminalId, String pTGroupId, String pTTelephoneNo, String pTStatus, String pTManufId, String pTManufactureDate, String pTPurchasePrice, String pTStartDate, String pTEndDate, String pTProgVersion, String pTTransfSubstation, String pTNoOfInputs, String pTNoOfOutputs, String pTBatteryChange, String pTNextBatteryChange, String pTSuperCondensator, String pTPhoneSubscriptionOwner, String pTFactoryId) {
        // Stores each argument as given, so passing null leaves that field null instead of the
        // empty-string default; equals and toString both accept such nulls.
        this.tTerminalId = pTTerminalId;
        this.tGroupId = pTGroupId;
        this.tTelephoneNo = pTTelephoneNo;
        this.tStatus = pTStatus;
        this.tManufId = pTManufId;
        this.tManufactureDate = pTManufactureDate;
        this.tPurchasePrice = pTPurchasePrice;
        this.tStartDate = pTStartDate;
        this.tEndDate = pTEndDate;
        this.tProgVersion = pTProgVersion;
        this.tTransfSubstation = pTTransfSubstation;
        this.tNoOfInputs = pTNoOfInputs;
        this.tNoOfOutputs = pTNoOfOutputs;
        this.tBatteryChange = pTBatteryChange;
        this.tNextBatteryChange = pTNextBatteryChange;
        this.tSuperCondensator = pTSuperCondensator;
        this.tPhoneSubscriptionOwner = pTPhoneSubscriptionOwner;
        this.tFactoryId = pTFactoryId;
    }

    /**
     * Creates Data class from other Data.
     * To be used if data values should stick together in e.g. update operations.
     */
    public TerminalBeanData(TerminalBeanData otherData) {
        // Copies the field values one by one. The strings are shared, which is harmless because
        // strings cannot change. patternVec is not copied, so the copy's toString prints every
        // getter until setMehodMapping is called on it.
        this.tTerminalId = otherData.tTerminalId;
        this.tGroupId = otherData.tGroupId;
        this.tTelephoneNo = otherData.tTelephoneNo;
        this.tStatus = otherData.tStatus;
        this.tManufId = otherData.tManufId;
        this.tManufactureDate = otherData.tManufactureDate;
        this.tPurchasePrice = otherData.tPurchasePrice;
        this.tStartDate = otherData.tStartDate;
        this.tEndDate = otherData.tEndDate;
        this.tProgVersion = otherData.tProgVersion;
        this.tTransfSubstation = otherData.tTransfSubstation;
        this.tNoOfInputs = otherData.tNoOfInputs;
        this.tNoOfOutputs = otherData.tNoOfOutputs;
        this.tBatteryChange = otherData.tBatteryChange;
        this.tNextBatteryChange = otherData.tNextBatteryChange;
        this.tSuperCondensator = otherData.tSuperCondensator;
        this.tPhoneSubscriptionOwner = otherData.tPhoneSubscriptionOwner;
        this.tFactoryId = otherData.tFactoryId;
    }

    /**
     * The getters and setters read and write the fields directly with no checks, so null and any
     * text are accepted.
     */
    public String getTTerminalId() {
        return this.tTerminalId;
    }

    public void setTTerminalId(String pTTerminalId) {
        this.tTerminalId = pTTerminalId;
    }

    public String getTGroupId() {
        return this.tGroupId;
    }

    public void setTGroupId(String pTGroupId) {
        this.tGroupId = pTGroupId;
    }

    public String getTTelephoneNo() {
        return this.tTelephoneNo;
    }

    public void setTTelephoneNo(String pTTelephoneNo) {
        this.tTelephoneNo = pTTelephoneNo;
    }

    public String getTStatus() {
        return this.tStatus;
    }

    public void setTStatus(String pTStatus) {
        this.tStatus = pTStatus;
    }

    public String getTManufId() {
        return this.tManufId;
    }

    public void setTManufId(String pTManufId) {
        this.tManufId = pTManufId;
    }

    public String getTManufactureDate() {
        return this.tManufactureDate;
    }

    public void setTManufactureDate(String pTManufactureDate) {
        this.tManufactureDate = pTManufactureDate;
    }

    public String getTPurchasePrice() {
        return this.tPurchasePrice;
    }

    public void setTPurchasePrice(String pTPurchasePrice) {
        this.tPurchasePrice = pTPurchasePrice;
    }

    public String getTStartDate() {
        return this.tStartDate;
    }

    public void setTStartDate(String pTStartDate) {
        this.tStartDate = pTStartDate;
    }

    public String getTEndDate() {
        return this.tEndDate;
    }

    public void setTEndDate(String pTEndDate) {
        this.tEndDate = pTEndDate;
    }

    public String getTProgVersion() {
        return this.tProgVersion;
    }

    public void setTProgVersion(String pTProgVersion) {
        this.tProgVersion = pTProgVersion;
    }

    public String getTTransfSubstation() {
        return this.tTransfSubstation;
    }

    public void setTTransfSubstation(String pTTransfSubstation) {
        this.tTransfSubstation = pTTransfSubstation;
    }

    public String getTNoOfInputs() {
        return this.tNoOfInputs;
    }

    public void setTNoOfInputs(String pTNoOfInputs) {
        this.tNoOfInputs = pTNoOfInputs;
    }

    public String getTNoOfOutputs() {
        return this.tNoOfOutputs;
    }

    public void setTNoOfOutputs(String pTNoOfOutputs) {
        this.tNoOfOutputs = pTNoOfOutputs;
    }

    public String getTBatteryChange() {
        return this.tBatteryChange;
    }

    public void setTBatteryChange(String pTBatteryChange) {
        this.tBatteryChange = pTBatteryChange;
    }

    public String getTNextBatteryChange() {
        return this.tNextBatteryChange;
    }

    public void setTNextBatteryChange(String pTNextBatteryChange) {
        this.tNextBatteryChange = pTNextBatteryChange;
    }

    public String getTSuperCondensator() {
        return this.tSuperCondensator;
    }

    public void setTSuperCondensator(String pTSuperCondensator) {
        this.tSuperCondensator = pTSuperCondensator;
    }

    public String getTPhoneSubscriptionOwner() {
        return this.tPhoneSubscriptionOwner;
    }

    public void setTPhoneSubscriptionOwner(String pTPhoneSubscriptionOwner) {
        this.tPhoneSubscriptionOwner = pTPhoneSubscriptionOwner;
    }

    public String getTFactoryId() {
        return this.tFactoryId;
    }

    public void setTFactoryId(String pTFactoryId) {
        this.tFactoryId = pTFactoryId;
    }

    /**
     * Keeps a reference to the given vector, so names added to it later also change what toString
     * prints; passing null restores printing every getter.
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    /**
     * Generic toString() Method.
     * Populates a String with the name of all get-accessor methods in this object and their respective values.
     * The real toString()-method should e.g. dump the content of textbox items into this object´s toString() and return
     * the toString of this resulting object
     * @return the big omnipotent String
     */
    public String toString() {

        // Works on the runtime class, so for a subclass the header names the subclass and its
        // extra getters are listed too.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns every public method, inherited ones included, in no fixed order,
            // so the lines can come in any order. getClass from Object is listed as well: it
            // prints as "Class" followed by text such as "class
            // se.melritix.kss.ejb.entity.terminal.TerminalBeanData".
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {

                // A method passes when its name starts with "get" and either no mapping is set or
                // the mapping contains the name after those three letters. With a mapping holding
                // only "TStatus", getTStatus is printed, while getTGroupId and getClass are not.
                if ((beanMethods[i].getName().startsWith("get")) &&
                        (this.patternVec == null || (this.patternVec != null &&
                         this.patternVec.contains(beanMethods[i].getName().substring(3))))) {

                    try {
                        // Getters that take parameters are skipped, because invoke is called with
                        // no arguments.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            // Each line is the property name, two tabs, and then the text from
                            // objectToString.
                            beanString.append(beanMethods[i].getName().substring(3)).
                                    append("\t\t").append(valueString).
                                    append(("\n"));
                        }
                    } catch (IllegalAccessException iae) {
                        // A getter that fails is reported on standard output and left out, and the
                        // loop goes on with the next method, so toString still returns both the
                        // START and END lines.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                        " found. No permission to invoke it. Check access modifiers: " + iae.getMessage());
                    } catch (IllegalArgumentException iarg) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                        " threw an exception: " + iarg.getMessage());
                    } catch (InvocationTargetException ita) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                        " threw an exception: " + ita.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures outside a single call, such as getMethods itself throwing; the text
            // built so far is still closed with the END line and returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + e.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Turns a getter result into text. Strings are kept as they are, String arrays are shown in
     * braces, classes use their own toString, and anything else is placed after a newline. A null
     * result matches none of the type tests and becomes a newline followed by "null".
     */
    private String objectToString(Object o){
        String returnString = "";

        try {
            if (o instanceof java.lang.String) {
                returnString = (String) o;
            } else if (o instanceof java.lang.String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i=0; i < array.length; i++) {
                    // Only the last element lacks the separator, so {"a", "b"} becomes "{a, b}"
                    // and an empty array gives "{}".
                    if (i == array.length-1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof java.lang.Class) {
                returnString = o.toString();
            } else {
                returnString = "\n" + o;
            }
        } catch (Exception e) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + e.getMessage());
        }
        return returnString;
    }

    /** equals method for Data Bean */
    public boolean equals(Object pOther) {
        // Anything that is not a TerminalBeanData, null included, is unequal.
        if (pOther instanceof TerminalBeanData) {
            TerminalBeanData lTest = (TerminalBeanData) pOther;
            boolean lEquals = true;
            // Each field comparison is folded into lEquals without an early return. A null field
            // matches only a null field, and a non-null one must be String-equal. Empty and null
            // therefore differ: tGroupId "" compared with null gives false.
            if (this.tTerminalId == null) {
                lEquals = lEquals && lTest.tTerminalId == null;
            } else {
                lEquals = lEquals && this.tTerminalId.equals(lTest.tTerminalId);
            }
            if (this.tGroupId == null) {
                lEquals = lEquals && lTest.tGroupId == null;
            } else {
                lEquals = lEquals && this.tGroupId.equals(lTest.tGroupId);
            }
            if (this.tTelephoneNo == null) {
                lEquals = lEquals && lTest.tTelephoneNo == null;
            } else {
                lEquals = lEquals && this.tTelephoneNo.equals(lTest.tTelephoneNo);
            }
            if (this.tStatus == null) {
                lEquals = lEquals && lTest.tStatus == null;
            } else {
                lEquals = lEquals && this.tStatus.equals(lTest.tStatus);
            }
            if (this.tManufId == null) {
                lEquals = lEquals && lTest.tManufId == null;
            } else {
                lEquals = lEquals && this.tManufId.equals(lTest.tManufId);
            }
            if (this.tManufactureDate == null) {
                lEquals = lEquals && lTest.tManufactureDate == null;
            } else {
                lEquals = lEquals && this.tManufactureDate.equals(lTest.tManufactureDate);
            }
            if (this.tPurchasePrice == null) {
                lEquals = lEquals && lTest.tPurchasePrice == null;
            } else {
                lEquals = lEquals && this.tPurchasePrice.equals(lTest.tPurchasePrice);
            }
            if (this.tStartDate == null) {
                lEquals = lEquals && lTest.tStartDate == null;
            } else {
                lEquals = lEquals && this.tStartDate.equals(lTest.tStartDate);
            }
            if (this.tEndDate == null) {
                lEquals = lEquals && lTest.tEndDate == null;
            } else {
                lEquals = lEquals && this.tEndDate.equals(lTest.tEndDate);
            }
            if (this.tProgVersion == null) {
                lEquals = lEquals && lTest.tProgVersion == null;
            } else {
                lEquals = lEquals && this.tProgVersion.equals(lTest.tProgVersion);
            }
            if (this.tTransfSubstation == null) {
                lEquals = lEquals && lTest.tTransfSubstation == null;
            } else {
                lEquals = lEquals && this.tTransfSubstation.equals(lTest.tTransfSubstation);
            }
            if (this.tNoOfInputs == null) {
                lEquals = lEquals && lTest.tNoOfInputs == null;
            } else {
                lEquals = lEquals && this.tNoOfInputs.equals(lTest.tNoOfInputs);
            }
            if (this.tNoOfOutputs == null) {
                lEquals = lEquals && lTest.tNoOfOutputs == null;
            } else {
                lEquals = lEquals && this.tNoOfOutputs.equals(lTest.tNoOfOutputs);
            }
            if (this.tBatteryChange == null) {
                lEquals = lEquals && lTest.tBatteryChange == null;
            } else {
                lEquals = lEquals && this.tBatteryChange.equals(lTest.tBatteryChange);
            }
            if (this.tNextBatteryChange == null) {
                lEquals = lEquals && lTest.tNextBatteryChange == null;
            } else {
                lEquals = lEquals && this.tNextBatteryChange.equals(lTest.tNextBatteryChange);
            }
            if (this.tSuperCondensator == null) {
                lEquals = lEquals && lTest.tSuperCondensator == null;
            } else {
                lEquals = lEquals && this.tSuperCondensator.equals(lTest.tSuperCondensator);
            }
            if (this.tPhoneSubscriptionOwner == null) {
                lEquals = lEquals && lTest.tPhoneSubscriptionOwner == null;
            } else {
                lEquals = lEquals && this.tPhoneSubscriptionOwner.equals(lTest.tPhoneSubscriptionOwner);
            }
            if (this.tFactoryId == null) {
                lEquals = lEquals && lTest.tFactoryId == null;
            } else {
                lEquals = lEquals && this.tFactoryId.equals(lTest.tFactoryId);
            }

            // The result covers all 18 properties but not patternVec, so two instances with
            // different mappings and the same values are equal.
            return lEquals;
        } else {
            return false;
        }
    }
}
