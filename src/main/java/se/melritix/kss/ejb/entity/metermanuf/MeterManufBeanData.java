/*
 * Serializable value holder for fifteen String fields, with no validation beyond what its
 * constructors and setters store. Three constructors fill the fields with empty strings, with the
 * given values, or with another instance's values; plain getters and setters follow. equals and
 * hashCode compare every field and treat null as a value of its own. toString uses reflection to
 * call each public no-argument "get" method, filtered by the optional name list stored by
 * setMehodMapping, and formats each result through objectToString, so setMehodMapping must be
 * called before toString to restrict the output.
 */
package se.melritix.kss.ejb.entity.metermanuf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * patternVec is not transient, so it is serialized with the fields; any element it holds must
 * itself be serializable or writing the object fails.
 */
public class MeterManufBeanData implements Serializable {

    protected String mmManufId;
    protected String mmManufCode;
    protected String mmTypeName;
    protected String mmMeterSort;
    protected String mmPhaseNo;
    protected String mmCounter;
    protected String mmBaseCurrent;
    protected String mmCurrentLimit;
    protected String mmClass;
    protected String mmTrafo;
    protected String mmMeterType;
    protected String mmHighVoltage;
    protected String mmTerminalManuf;
    protected String mmExternalTypeId;
    protected String mmMeterReading;


    /**
     * Null means toString prints every getter; otherwise it holds getter names without the "get"
     * prefix, such as "MmTypeName". equals, hashCode and the copy constructor all ignore it.
     */
    private Vector patternVec = null;


    /**
     * Every field starts as an empty string, so getters return non-null until a setter or another
     * constructor stores null.
     */
    public MeterManufBeanData(){
        this.mmManufId = "";
        this.mmManufCode = "";
        this.mmTypeName = "";
        this.mmMeterSort = "";
        this.mmPhaseNo = "";
        this.mmCounter = "";
        this.mmBaseCurrent = "";
        this.mmCurrentLimit = "";
        this.mmClass = "";
        this.mmTrafo = "";
        this.mmMeterType = "";
        this.mmHighVoltage = "";
        this.mmTerminalManuf = "";
        this.mmExternalTypeId = "";
        this.mmMeterReading = "";
    }

    /**
     * Arguments are stored as given, nulls included; all are Strings in field order, so swapping
     * two arguments still compiles and silently misplaces values.
     */
    public MeterManufBeanData(
        String mmManufId,
        String mmManufCode,
        String mmTypeName,
        String mmMeterSort,
        String mmPhaseNo,
        String mmCounter,
        String mmBaseCurrent,
        String mmCurrentLimit,
        String mmClass,
        String mmTrafo,
        String mmMeterType,
        String mmHighVoltage,
        String mmTerminalManuf,
        String mmExternalTypeId,
        String mmMeterReading){
        this.mmManufId = mmManufId;
        this.mmManufCode = mmManufCode;
        this.mmTypeName = mmTypeName;
        this.mmMeterSort = mmMeterSort;
        this.mmPhaseNo = mmPhaseNo;
        this.mmCounter = mmCounter;
        this.mmBaseCurrent = mmBaseCurrent;
        this.mmCurrentLimit = mmCurrentLimit;
        this.mmClass = mmClass;
        this.mmTrafo = mmTrafo;
        this.mmMeterType = mmMeterType;
        this.mmHighVoltage = mmHighVoltage;
        this.mmTerminalManuf = mmTerminalManuf;
        this.mmExternalTypeId = mmExternalTypeId;
        this.mmMeterReading = mmMeterReading;
    }

    /**
     * Copies the fifteen field references but not patternVec, so the copy's toString lists all
     * getters again. A null otherData throws NullPointerException on the first access.
     */
    public MeterManufBeanData(MeterManufBeanData otherData){
        this.mmManufId = otherData.mmManufId;
        this.mmManufCode = otherData.mmManufCode;
        this.mmTypeName = otherData.mmTypeName;
        this.mmMeterSort = otherData.mmMeterSort;
        this.mmPhaseNo = otherData.mmPhaseNo;
        this.mmCounter = otherData.mmCounter;
        this.mmBaseCurrent = otherData.mmBaseCurrent;
        this.mmCurrentLimit = otherData.mmCurrentLimit;
        this.mmClass = otherData.mmClass;
        this.mmTrafo = otherData.mmTrafo;
        this.mmMeterType = otherData.mmMeterType;
        this.mmHighVoltage = otherData.mmHighVoltage;
        this.mmTerminalManuf = otherData.mmTerminalManuf;
        this.mmExternalTypeId = otherData.mmExternalTypeId;
        this.mmMeterReading = otherData.mmMeterReading;
    }

    // ### Getters

    public String getMmManufId () {
        return mmManufId;
    }

    // ### Setters

    public void setMmManufId (String mmManufId) {
        // Setters accept null, which equals treats as distinct from any string and toString prints
        // as "\nnull".
        this.mmManufId = mmManufId;
    }

    // ### Getters

    public String getMmManufCode () {
        return mmManufCode;
    }

    // ### Setters

    public void setMmManufCode (String mmManufCode) {
        this.mmManufCode = mmManufCode;
    }

    // ### Getters

    public String getMmTypeName () {
        return mmTypeName;
    }

    // ### Setters

    public void setMmTypeName (String mmTypeName) {
        this.mmTypeName = mmTypeName;
    }

    // ### Getters

    public String getMmMeterSort () {
        return mmMeterSort;
    }

    // ### Setters

    public void setMmMeterSort (String mmMeterSort) {
        this.mmMeterSort = mmMeterSort;
    }

    // ### Getters

    public String getMmPhaseNo () {
        return mmPhaseNo;
    }

    // ### Setters

    public void setMmPhaseNo (String mmPhaseNo) {
        this.mmPhaseNo = mmPhaseNo;
    }

    // ### Getters

    public String getMmCounter () {
        return mmCounter;
    }

    // ### Setters

    public void setMmCounter (String mmCounter) {
        this.mmCounter = mmCounter;
    }

    // ### Getters

    public String getMmBaseCurrent () {
        return mmBaseCurrent;
    }

    // ### Setters

    public void setMmBaseCurrent (String mmBaseCurrent) {
        this.mmBaseCurrent = mmBaseCurrent;
    }

    // ### Getters

    public String getMmCurrentLimit () {
        return mmCurrentLimit;
    }

    // ### Setters

    public void setMmCurrentLimit (String mmCurrentLimit) {
        this.mmCurrentLimit = mmCurrentLimit;
    }

    // ### Getters

    public String getMmClass () {
        return mmClass;
    }

    // ### Setters

    public void setMmClass (String mmClass) {
        this.mmClass = mmClass;
    }

    // ### Getters

    public String getMmTrafo () {
        return mmTrafo;
    }

    // ### Setters

    public void setMmTrafo (String mmTrafo) {
        this.mmTrafo = mmTrafo;
    }

    // ### Getters

    public String getMmMeterType () {
        return mmMeterType;
    }

    // ### Setters

    public void setMmMeterType (String mmMeterType) {
        this.mmMeterType = mmMeterType;
    }

    // ### Getters

    public String getMmHighVoltage () {
        return mmHighVoltage;
    }

    // ### Setters

    public void setMmHighVoltage (String mmHighVoltage) {
        this.mmHighVoltage = mmHighVoltage;
    }

    // ### Getters

    public String getMmTerminalManuf () {
        return mmTerminalManuf;
    }

    // ### Setters

    public void setMmTerminalManuf (String mmTerminalManuf) {
        this.mmTerminalManuf = mmTerminalManuf;
    }

    // ### Getters

    public String getMmExternalTypeId () {
        return mmExternalTypeId;
    }

    // ### Setters

    public void setMmExternalTypeId (String mmExternalTypeId) {
        this.mmExternalTypeId = mmExternalTypeId;
    }

    // ### Getters

    public String getMmMeterReading () {
        return mmMeterReading;
    }

    // ### Setters

    public void setMmMeterReading (String mmMeterReading) {
        this.mmMeterReading = mmMeterReading;
    }


    /**
     * This is used to transfer the methods to be output in the toString() method.
     */
    public void setMehodMapping(Vector myMapping){
        // Stores the caller's Vector itself, not a copy, so later changes to it change what
        // toString prints. Entries are matched with Vector.contains, that is String.equals, so
        // case must match exactly.
        patternVec = myMapping;
    }


    /**
     * Returns a String that represents the value of this object.
     *
     * @return          a string representation of the getter values
     *                  of this object.
     */
    public String toString() {
        Class      beanClass = getClass();
        StringBuffer beanString   = new StringBuffer();
        Method[]   beanMethods = null;
        Object value = null;
        String valueString = "";
        // Header and footer lines carry the runtime class name, so a subclass prints its own name.
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try {
            // getMethods returns all public methods, inherited ones included, in no specified
            // order, so line order in the output can vary between runs. Object's getClass passes
            // the "get" filter too.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; ++i) {
                // A method passes when its name starts with "get" and either no list is set or the
                // list holds the name minus "get". With a list of "MmTypeName" only getMmTypeName
                // is printed; getClass would print as "Class" only if "Class" is in the list.
                if (beanMethods[i].getName().startsWith("get") && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Methods that take parameters cannot be called without arguments, so they
                        // are skipped rather than invoked.
                        if( beanMethods[i].getParameterTypes().length == 0 ) {
                            // Passing null as the argument array invokes the method with no
                            // arguments.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            // Each entry is the name without "get", two tabs, then the value, e.g.
                            // "MmTypeName\t\tABC\n".
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // Failures are caught per method and printed to standard output, so one
                        // failing getter drops only its own line and the loop continues.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Any other exception ends the loop early, but the footer is still appended and the
            // partial text returned.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        // The footer is always appended, so the output is bracketed even when the loop stopped
        // early.
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Returns a representation of the object as a String.
     * @param    o an <code>object</code> to be converted to a <code>String</code>.
     * @return   a <code>String</code> object.
     */
    private String objectToString(Object o) {
        // Stays empty only if a branch below throws before assigning.
        String returnString = "";

        try {
            if (o instanceof String) {
                // Strings are returned unchanged, so an empty field prints nothing after the tabs.
                returnString = (String)o;
            } else if (o instanceof String[]) {
                // String arrays print as "{a, b, c}"; an empty array prints "{}".
                String array[] = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for(int i=0; i<array.length; i++) {
                    // The last element gets no trailing separator; every earlier one is followed
                    // by ", ".
                    if(i == array.length -1) {
                        buff.append(array[i]).append("");
                    } else {
                    buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) {
                // Class values print through Class.toString, e.g. "class " followed by the fully
                // qualified name, as getClass yields.
                returnString = o.toString();
            } else {
                // Everything else, null included, gets a leading newline: a null field prints as
                // "\nnull", putting "null" on the line below its name.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    //------------------------------------------------------------
    /**
     * Determines whether two MeterManufBeanData objects are equal.
     *
     * @param pOther  Object to compare to.
     *
     * @return        True if objects are the same, false otherwise.
     */
    public boolean equals(Object pOther) {
        // Uses instanceof, so a null argument returns false and a subclass instance can compare
        // equal to this class.
        if (pOther instanceof MeterManufBeanData) {
            MeterManufBeanData lTest = (MeterManufBeanData)pOther;
            boolean lEquals = true;
            // Each field is compared null-aware: both null counts as equal, exactly one null as
            // unequal. All fifteen fields are checked even after a mismatch, and an empty string
            // never equals null, so an instance from the no-argument constructor differs from one
            // built with null arguments.
            if (this.mmManufId == null) {
                lEquals = lEquals && (lTest.mmManufId == null);
            } else {
                lEquals = lEquals && this.mmManufId.equals(lTest.mmManufId);
            }
            if (this.mmManufCode == null) {
                lEquals = lEquals && (lTest.mmManufCode == null);
            } else {
                lEquals = lEquals && this.mmManufCode.equals(lTest.mmManufCode);
            }
            if (this.mmTypeName == null) {
                lEquals = lEquals && (lTest.mmTypeName == null);
            } else {
                lEquals = lEquals && this.mmTypeName.equals(lTest.mmTypeName);
            }
            if (this.mmMeterSort == null) {
                lEquals = lEquals && (lTest.mmMeterSort == null);
            } else {
                lEquals = lEquals && this.mmMeterSort.equals(lTest.mmMeterSort);
            }
            if (this.mmPhaseNo == null) {
                lEquals = lEquals && (lTest.mmPhaseNo == null);
            } else {
                lEquals = lEquals && this.mmPhaseNo.equals(lTest.mmPhaseNo);
            }
            if (this.mmCounter == null) {
                lEquals = lEquals && (lTest.mmCounter == null);
            } else {
                lEquals = lEquals && this.mmCounter.equals(lTest.mmCounter);
            }
            if (this.mmBaseCurrent == null) {
                lEquals = lEquals && (lTest.mmBaseCurrent == null);
            } else {
                lEquals = lEquals && this.mmBaseCurrent.equals(lTest.mmBaseCurrent);
            }
            if (this.mmCurrentLimit == null) {
                lEquals = lEquals && (lTest.mmCurrentLimit == null);
            } else {
                lEquals = lEquals && this.mmCurrentLimit.equals(lTest.mmCurrentLimit);
            }
            if (this.mmClass == null) {
                lEquals = lEquals && (lTest.mmClass == null);
            } else {
                lEquals = lEquals && this.mmClass.equals(lTest.mmClass);
            }
            if (this.mmTrafo == null) {
                lEquals = lEquals && (lTest.mmTrafo == null);
            } else {
                lEquals = lEquals && this.mmTrafo.equals(lTest.mmTrafo);
            }
            if (this.mmMeterType == null) {
                lEquals = lEquals && (lTest.mmMeterType == null);
            } else {
                lEquals = lEquals && this.mmMeterType.equals(lTest.mmMeterType);
            }
            if (this.mmHighVoltage == null) {
                lEquals = lEquals && (lTest.mmHighVoltage == null);
            } else {
                lEquals = lEquals && this.mmHighVoltage.equals(lTest.mmHighVoltage);
            }
            if (this.mmTerminalManuf == null) {
                lEquals = lEquals && (lTest.mmTerminalManuf == null);
            } else {
                lEquals = lEquals && this.mmTerminalManuf.equals(lTest.mmTerminalManuf);
            }
            if (this.mmExternalTypeId == null) {
                lEquals = lEquals && (lTest.mmExternalTypeId == null);
            } else {
                lEquals = lEquals && this.mmExternalTypeId.equals(lTest.mmExternalTypeId);
            }
            if (this.mmMeterReading == null) {
                lEquals = lEquals && (lTest.mmMeterReading == null);
            } else {
                lEquals = lEquals && this.mmMeterReading.equals(lTest.mmMeterReading);
            }
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Hash code consistent with equals(): combines all fields, treating null as 0.
     *
     * @return        Hash code of this object.
     */
    public int hashCode() {
        // Lists the fields that equals compares, in the same order, so equal objects yield equal
        // hashes; patternVec is left out just as equals leaves it out.
        String[] lFields = {
            mmManufId, mmManufCode, mmTypeName, mmMeterSort, mmPhaseNo,
            mmCounter, mmBaseCurrent, mmCurrentLimit, mmClass, mmTrafo,
            mmMeterType, mmHighVoltage, mmTerminalManuf, mmExternalTypeId, mmMeterReading };
        // Starts at 17 and folds in each field as 31 times the running value plus the field's
        // hash, with null adding 0; after the first field the value is 527 plus that field's hash.
        // Overflow wraps silently under int arithmetic.
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }

    /**
     * Fixed so streams written earlier still deserialize after compatible class changes; altering
     * it makes existing serialized instances unreadable.
     */
    static final long serialVersionUID = 6655799100093144711L;
}
