/*
 * Holds one meter's attributes as 29 string fields, each starting as an empty string, and carries
 * them between callers as a serializable value object. An instance comes from the no-argument, the
 * 28-argument or the copying constructor, and is then read and changed through the paired get/set
 * methods. toString calls each public no-argument getter by reflection to build a text listing.
 * The name vector given to setMehodMapping can narrow which getters it calls. equals compares all
 * 29 string fields one by one and treats two nulls as a match.
 */
package se.melritix.kss.ejb.entity.meter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class MeterBeanData implements Serializable {
    /**
     * Fixed stream identifier: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -5499496244940412863L;

                 /**
                  * Every field starts as an empty string, not null, but the setters and the
                  * 28-argument constructor store whatever they are given, null included, which is
                  * why equals checks each field for null before calling String.equals.
                  */
                 protected String    mMeterNo      = "";
                 protected String    mManufId      = "";
                 protected String    mStatus      = "";
                 protected String    mPurchasePrice      = "";
                 protected String    mManufactureDate      = "";
                 protected String    mFactoryId      = "";
                 protected String    mRoundsPerKwh      = "";
                 protected String    mImpulsePerKwh      = "";
                 protected String    mVerDate      = "";
                 protected String    mLastControlDate      = "";
                 protected String    mNextRevYear      = "";
                 protected String    mFunctionId      = "";
                 protected String    mRandomSample      = "";
                 protected String    mTestReport      = "";
                 protected String    mLoad      = "";
                 protected String    mLabelVoltage      = "";
                 protected String    mImpulseOutputType      = "";
                 protected String    mProgVoltage     = "";
                 protected String    mProgCurrent     = "";
                 protected String    mMeterConstant     = "";
                 protected String    mCounterUnit     = "";
                 protected String    mCapacity     = "";
                 protected String    mCapacityDecimal     = "";
                 protected String    mMeterProviderId     = "";
                 protected String    mAntenna     = "";
                 protected String    mLoadControl     = "";
                 protected String    mRolbas     = "";
                 protected String    mManufacturingBatchId     = "";
                 /**
                  * Private, unlike the fields above, and set only by setMPrimaryAligned or the
                  * copy constructor; the 28-argument constructor leaves it as the empty string.
                  */
                 private String mPrimaryAligned     = "";
                 /**
                  * Getter names without their "get" prefix that toString should list, such as
                  * "MMeterNo"; null means every getter is listed. It is not copied by the copy
                  * constructor and not compared in equals.
                  */
                 private Vector patternVec=null;

    /**
     * Leaves every field at its initial value: empty strings and a null pattern vector, so
     * toString lists all getters.
     */
    public MeterBeanData() {
        
    }

    /**
     * Assigns the 28 arguments to the like-named fields in the order given; a null argument is
     * stored as null, and mPrimaryAligned and patternVec keep their defaults.
     */
    public MeterBeanData(String pMeterNo, String pManufId, String pStatus, String pPurchasePrice, String pManufactureDate, String pFactoryId, String pRoundsPerKwh, String pImpulsePerKwh, String pVerDate, String pLastControlDate, String pNextRevYear, String pFunctionId, String pRandomSample, String pTestReport, String pLoad, String pLabelVoltage, String pImpulseOutputType, String pProgVoltage, String pProgCurrent, String pMeterConstant, String pCounterUnit, String pCapacity, String pCapacityDecimal, String pMeterProviderId, String pAntenna, String pLoadControl, String pRolbas, String pManufacturingBatchId) {
        this.mMeterNo = pMeterNo;
        this.mManufId = pManufId;
        this.mStatus = pStatus;
        this.mPurchasePrice = pPurchasePrice;
        this.mManufactureDate = pManufactureDate;
        this.mFactoryId = pFactoryId;
        this.mRoundsPerKwh = pRoundsPerKwh;
        this.mImpulsePerKwh = pImpulsePerKwh;
        this.mVerDate = pVerDate;
        this.mLastControlDate = pLastControlDate;
        this.mNextRevYear = pNextRevYear;
        this.mFunctionId = pFunctionId;
        this.mRandomSample = pRandomSample;
        this.mTestReport = pTestReport;
        this.mLoad = pLoad;
        this.mLabelVoltage = pLabelVoltage;
        this.mImpulseOutputType = pImpulseOutputType;
        this.mProgVoltage = pProgVoltage;
        this.mProgCurrent = pProgCurrent;
        this.mMeterConstant = pMeterConstant;
        this.mCounterUnit = pCounterUnit;
        this.mCapacity = pCapacity;
        this.mCapacityDecimal = pCapacityDecimal;
        this.mMeterProviderId = pMeterProviderId;
        this.mAntenna = pAntenna;
        this.mLoadControl = pLoadControl;
        this.mRolbas = pRolbas;
        this.mManufacturingBatchId = pManufacturingBatchId;
    }

    /**
     * Copies the 29 string fields from beanData; a null argument throws NullPointerException on
     * the first field read. Strings are immutable, so sharing the references gives a copy that
     * later setter calls on either bean do not affect. patternVec is not copied, so the copy's
     * toString lists all getters until setMehodMapping is called on it.
     */
    public MeterBeanData(MeterBeanData beanData) {
        mMeterNo = beanData.mMeterNo;
        mManufId = beanData.mManufId;
        mStatus = beanData.mStatus;
        mPurchasePrice = beanData.mPurchasePrice;
        mManufactureDate = beanData.mManufactureDate;
        mFactoryId = beanData.mFactoryId;
        mRoundsPerKwh = beanData.mRoundsPerKwh;
        mImpulsePerKwh = beanData.mImpulsePerKwh;
        mVerDate = beanData.mVerDate;
        mLastControlDate = beanData.mLastControlDate;
        mNextRevYear = beanData.mNextRevYear;
        mFunctionId = beanData.mFunctionId;
        mRandomSample = beanData.mRandomSample;
        mTestReport = beanData.mTestReport;
        mLoad = beanData.mLoad;
                 mLabelVoltage = beanData.mLabelVoltage;
                 mImpulseOutputType = beanData.mImpulseOutputType;
                 mProgVoltage = beanData.mProgVoltage;
                 mProgCurrent = beanData.mProgCurrent;
                 mMeterConstant = beanData.mMeterConstant;
                 mCounterUnit = beanData.mCounterUnit;
                 mCapacity = beanData.mCapacity;
                 mCapacityDecimal = beanData.mCapacityDecimal;
                 mMeterProviderId = beanData.mMeterProviderId;
                 mAntenna = beanData.mAntenna;
                 mLoadControl = beanData.mLoadControl;
                 mRolbas = beanData.mRolbas;
                 mManufacturingBatchId = beanData.mManufacturingBatchId;
                 // Read through the getter rather than the field, so a subclass that overrides
                 // getMPrimaryAligned decides the value copied here.
                 mPrimaryAligned = beanData.getMPrimaryAligned();
    }


    
    /**
     * Each getter and setter below reads or writes one field with no checks; the getters are also
     * what toString finds by reflection, so any added public no-argument getter adds a line to its
     * output.
     */
    public String getMMeterNo() {
        return mMeterNo;
    }
    public void setMMeterNo(String pMeterNo) {
        this.mMeterNo = pMeterNo;
    }
    public String getMManufId() {
        return mManufId;
    }
    public void setMManufId(String pManufId) {
        this.mManufId = pManufId;
    }
    public String getMStatus() {
        return mStatus;
    }
    public void setMStatus(String pStatus) {
        this.mStatus = pStatus;
    }
    public String getMPurchasePrice() {
        return mPurchasePrice;
    }
    public void setMPurchasePrice(String pPurchasePrice) {
        this.mPurchasePrice = pPurchasePrice;
    }
    public String getMManufactureDate() {
        return mManufactureDate;
    }
    public void setMManufactureDate(String pManufactureDate) {
        this.mManufactureDate = pManufactureDate;
    }
    public String getMFactoryId() {
        return mFactoryId;
    }
    public void setMFactoryId(String pFactoryId) {
        this.mFactoryId = pFactoryId;
    }
    public String getMRoundsPerKwh() {
        return mRoundsPerKwh;
    }
    public void setMRoundsPerKwh(String pRoundsPerKwh) {
        this.mRoundsPerKwh = pRoundsPerKwh;
    }
    public String getMImpulsePerKwh() {
        return mImpulsePerKwh;
    }
    public void setMImpulsePerKwh(String pImpulsePerKwh) {
        this.mImpulsePerKwh = pImpulsePerKwh;
    }
    public String getMVerDate() {
        return mVerDate;
    }
    public void setMVerDate(String pVerDate) {
        this.mVerDate = pVerDate;
    }
    public String getMLastControlDate() {
        return mLastControlDate;
    }
    public void setMLastControlDate(String pLastControlDate) {
        this.mLastControlDate = pLastControlDate;
    }
    public String getMNextRevYear() {
        return mNextRevYear;
    }
    public void setMNextRevYear(String pNextRevYear) {
        this.mNextRevYear = pNextRevYear;
    }
    public String getMFunctionId() {
        return mFunctionId;
    }
    public void setMFunctionId(String pFunctionId) {
        this.mFunctionId = pFunctionId;
    }
    public String getMRandomSample() {
        return mRandomSample;
    }
    public void setMRandomSample(String pRandomSample) {
        this.mRandomSample = pRandomSample;
    }
    public String getMTestReport() {
        return mTestReport;
    }
    public void setMTestReport(String pTestReport) {
        this.mTestReport = pTestReport;
    }
    public String getMLoad() {
        return mLoad;
    }
    public void setMLoad(String pLoad) {
        this.mLoad = pLoad;
    }
    public String getMLabelVoltage() {
        return mLabelVoltage;
    }
    public void setMLabelVoltage(String pLabelVoltage) {
        this.mLabelVoltage = pLabelVoltage;
    }
    public String getMImpulseOutputType() {
        return mImpulseOutputType;
    }
    public void setMImpulseOutputType(String pImpulseOutputType) {
        this.mImpulseOutputType = pImpulseOutputType;
    }
    public String getMProgVoltage() {
        return mProgVoltage;
    }
    public void setMProgVoltage(String pProgVoltage) {
        this.mProgVoltage = pProgVoltage;
    }
    public String getMProgCurrent() {
        return mProgCurrent;
    }
    public void setMProgCurrent(String pProgCurrent) {
        this.mProgCurrent = pProgCurrent;
    }
    public String getMMeterConstant() {
        return mMeterConstant;
    }
    public void setMMeterConstant(String pMeterConstant) {
        this.mMeterConstant = pMeterConstant;
    }
    public String getMCounterUnit() {
        return mCounterUnit;
    }
    public void setMCounterUnit(String pCounterUnit) {
        this.mCounterUnit = pCounterUnit;
    }
    public String getMCapacity() {
        return mCapacity;
    }
    public void setMCapacity(String pCapacity) {
        this.mCapacity = pCapacity;
    }
    public String getMCapacityDecimal() {
        return mCapacityDecimal;
    }
    public void setMCapacityDecimal(String pCapacityDecimal) {
        this.mCapacityDecimal = pCapacityDecimal;
    }
    public String getMMeterProviderId() {
        return mMeterProviderId;
    }
    public void setMMeterProviderId(String pMeterProviderId) {
        this.mMeterProviderId = pMeterProviderId;
    }
    public String getMAntenna() {
        return mAntenna;
    }
    public void setMAntenna(String pAntenna) {
        this.mAntenna = pAntenna;
    }
    public String getMLoadControl() {
        return mLoadControl;
    }
    public void setMLoadControl(String pLoadControl) {
        this.mLoadControl = pLoadControl;
    }
    public String getMRolbas() {
        return mRolbas;
    }
    public void setMRolbas(String pRolbas) {
        this.mRolbas = pRolbas;
    }
    public String getMManufacturingBatchId() {
        return mManufacturingBatchId;
    }
    public void setMManufacturingBatchId(String pManufacturingBatchId) {
        this.mManufacturingBatchId = pManufacturingBatchId;
    }
    /**
     * The only accessor pair for mPrimaryAligned, the one string field the 28-argument constructor
     * does not take.
     */
    public String getMPrimaryAligned() {
        return mPrimaryAligned;
    }

    public void setMPrimaryAligned(String mPrimaryAligned) {
        this.mPrimaryAligned = mPrimaryAligned;
    }
    /**
     * Keeps the caller's vector itself, so later changes the caller makes to it change what
     * toString lists. Entries must match getter names minus "get", e.g. "MStatus" selects
     * getMStatus; passing null restores the full listing.
     */
    public void setMehodMapping(Vector myMapping){
        patternVec=myMapping;
    }

    /**
     * Builds a report between START and END banners, with one "Name<tab><tab>value" line per
     * selected getter. Example: with a mapping vector holding only "MMeterNo" and mMeterNo set to
     * "123", the only line between the banners is "MMeterNo\t\t123".
     */
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        // The banner uses the runtime class, so a subclass instance is labelled with the subclass
        // name, and its own public getters are listed too.
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns every public method including inherited ones, so Object's
            // getClass also matches and, unless the mapping leaves it out, yields a "Class" line;
            // lines follow the array order, which Java does not fix.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                // Only names starting with "get" are considered. When a mapping is set, the next
                // check also drops any getter whose name minus "get" is not in the vector, using
                // Vector.contains and so String.equals: getMStatus is kept only if the vector
                // holds "MStatus".
                if (beanMethods[i].getName().startsWith("get")) {
                    //Retrieve only patterns
                    if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring("get".length())))) {

                        try {
                            // Getters that take parameters are skipped, because invoke below
                            // passes no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = null;
                                value = beanMethods[i].invoke((Object) this, (Object[]) null);
                                // A null field value fails every instanceof test in objectToString
                                // and is printed as a line break followed by "null".
                                valueString = ""+objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring("get".length()));
                                // The name minus "get" and the value are separated by two tabs,
                                // and each entry ends with a newline.
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // A failing getter is reported on standard output and its line is left
                            // out, while the loop goes on with the next method.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (java.lang.Exception ex) {
            // Any other exception ends the loop early and keeps the lines already built; the END
            // banner below is still appended and the partial text returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats a getter result by type: a String is returned as is, a String array in braces with
     * comma-separated items, a Class by its own toString, and anything else, null included, as a
     * line break followed by the object's string form.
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
                // Example: {"a","b","c"} becomes "{a, b, c}", since only the last element gets no
                // separator; an empty array gives "{}", and null elements print as "null".
                for (int i = 0; i < array.length; i++) {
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
                //Object.toString
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            // If formatting throws, for instance from some object's toString, the message is
            // printed and the empty string set above is returned.
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }
    
    /** Compares two object for equality */
    public boolean equals(Object pOther) {
        // Anything that is not a MeterBeanData, null included, is unequal; a subclass instance is
        // compared on these same fields and can therefore be equal.
        if (pOther instanceof MeterBeanData) {
            MeterBeanData lTest = (MeterBeanData) pOther;
            // Starts true and is ANDed with each field test in turn; later fields are still
            // checked after a mismatch, but the result stays false.
            boolean lEquals  = true;
            
            // The same null-safe test repeats for every field: a null here matches only a null on
            // the other side, otherwise String.equals decides. An empty string and null are
            // therefore unequal, as "".equals(null) is false.
            if (this.mMeterNo == null) {
                lEquals = lEquals && lTest.mMeterNo == null;
            } else {
                lEquals = lEquals && this.mMeterNo.equals(lTest.mMeterNo);
            }

            if (this.mManufId == null) {
                lEquals = lEquals && lTest.mManufId == null;
            } else {
                lEquals = lEquals && this.mManufId.equals(lTest.mManufId);
            }

            if (this.mStatus == null) {
                lEquals = lEquals && lTest.mStatus == null;
            } else {
                lEquals = lEquals && this.mStatus.equals(lTest.mStatus);
            }

            if (this.mPurchasePrice == null) {
                lEquals = lEquals && lTest.mPurchasePrice == null;
            } else {
                lEquals = lEquals && this.mPurchasePrice.equals(lTest.mPurchasePrice);
            }

            if (this.mManufactureDate == null) {
                lEquals = lEquals && lTest.mManufactureDate == null;
            } else {
                lEquals = lEquals && this.mManufactureDate.equals(lTest.mManufactureDate);
            }

            if (this.mFactoryId == null) {
                lEquals = lEquals && lTest.mFactoryId == null;
            } else {
                lEquals = lEquals && this.mFactoryId.equals(lTest.mFactoryId);
            }

            if (this.mRoundsPerKwh == null) {
                lEquals = lEquals && lTest.mRoundsPerKwh == null;
            } else {
                lEquals = lEquals && this.mRoundsPerKwh.equals(lTest.mRoundsPerKwh);
            }

            if (this.mImpulsePerKwh == null) {
                lEquals = lEquals && lTest.mImpulsePerKwh == null;
            } else {
                lEquals = lEquals && this.mImpulsePerKwh.equals(lTest.mImpulsePerKwh);
            }

            if (this.mVerDate == null) {
                lEquals = lEquals && lTest.mVerDate == null;
            } else {
                lEquals = lEquals && this.mVerDate.equals(lTest.mVerDate);
            }

            if (this.mLastControlDate == null) {
                lEquals = lEquals && lTest.mLastControlDate == null;
            } else {
                lEquals = lEquals && this.mLastControlDate.equals(lTest.mLastControlDate);
            }

            if (this.mNextRevYear == null) {
                lEquals = lEquals && lTest.mNextRevYear == null;
            } else {
                lEquals = lEquals && this.mNextRevYear.equals(lTest.mNextRevYear);
            }

            if (this.mFunctionId == null) {
                lEquals = lEquals && lTest.mFunctionId == null;
            } else {
                lEquals = lEquals && this.mFunctionId.equals(lTest.mFunctionId);
            }

            if (this.mRandomSample == null) {
                lEquals = lEquals && lTest.mRandomSample == null;
            } else {
                lEquals = lEquals && this.mRandomSample.equals(lTest.mRandomSample);
            }

            if (this.mTestReport == null) {
                lEquals = lEquals && lTest.mTestReport == null;
            } else {
                lEquals = lEquals && this.mTestReport.equals(lTest.mTestReport);
            }

            if (this.mLoad == null) {
                lEquals = lEquals && lTest.mLoad == null;
            } else {
                lEquals = lEquals && this.mLoad.equals(lTest.mLoad);
            }

            if (this.mLabelVoltage == null) {
                lEquals = lEquals && lTest.mLabelVoltage == null;
            } else {
                lEquals = lEquals && this.mLabelVoltage.equals(lTest.mLabelVoltage);
            }

            if (this.mImpulseOutputType == null) {
                lEquals = lEquals && lTest.mImpulseOutputType == null;
            } else {
                lEquals = lEquals && this.mImpulseOutputType.equals(lTest.mImpulseOutputType);
            }

            if (this.mProgVoltage == null) {
                lEquals = lEquals && lTest.mProgVoltage == null;
            } else {
                lEquals = lEquals && this.mProgVoltage.equals(lTest.mProgVoltage);
            }

            if (this.mProgCurrent == null) {
                lEquals = lEquals && lTest.mProgCurrent == null;
            } else {
                lEquals = lEquals && this.mProgCurrent.equals(lTest.mProgCurrent);
            }

            if (this.mMeterConstant == null) {
                lEquals = lEquals && lTest.mMeterConstant == null;
            } else {
                lEquals = lEquals && this.mMeterConstant.equals(lTest.mMeterConstant);
            }

            if (this.mCounterUnit == null) {
                lEquals = lEquals && lTest.mCounterUnit == null;
            } else {
                lEquals = lEquals && this.mCounterUnit.equals(lTest.mCounterUnit);
            }

            if (this.mCapacity == null) {
                lEquals = lEquals && lTest.mCapacity == null;
            } else {
                lEquals = lEquals && this.mCapacity.equals(lTest.mCapacity);
            }

            if (this.mCapacityDecimal == null) {
                lEquals = lEquals && lTest.mCapacityDecimal == null;
            } else {
                lEquals = lEquals && this.mCapacityDecimal.equals(lTest.mCapacityDecimal);
            }

            if (this.mMeterProviderId == null) {
                lEquals = lEquals && lTest.mMeterProviderId == null;
            } else {
                lEquals = lEquals && this.mMeterProviderId.equals(lTest.mMeterProviderId);
            }

            if (this.mAntenna == null) {
                lEquals = lEquals && lTest.mAntenna == null;
            } else {
                lEquals = lEquals && this.mAntenna.equals(lTest.mAntenna);
            }

            if (this.mLoadControl == null) {
                lEquals = lEquals && lTest.mLoadControl == null;
            } else {
                lEquals = lEquals && this.mLoadControl.equals(lTest.mLoadControl);
            }

            if (this.mRolbas == null) {
                lEquals = lEquals && lTest.mRolbas == null;
            } else {
                lEquals = lEquals && this.mRolbas.equals(lTest.mRolbas);
            }

            if (this.mManufacturingBatchId == null) {
                lEquals = lEquals && lTest.mManufacturingBatchId == null;
            } else {
                lEquals = lEquals && this.mManufacturingBatchId.equals(lTest.mManufacturingBatchId);
            }
            // mPrimaryAligned is compared as well, so two beans built from the same 28 constructor
            // arguments differ once setMPrimaryAligned gives one of them another value; patternVec
            // takes no part.
            if (this.mPrimaryAligned== null) {
                lEquals = lEquals && lTest.mPrimaryAligned == null;
            } else {
                lEquals = lEquals && this.mPrimaryAligned.equals(lTest.mPrimaryAligned);
            }
            return lEquals;
        } else {
            return false;
        }
    }
}
