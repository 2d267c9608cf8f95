/*
 * Serializable value holder for the thirteen string fields of a case meter reading, four key
 * fields and nine data fields, all "" by default. It can be filled one field at a time, through
 * the all-arguments constructor, or by copying another holder. toString lists public zero-argument
 * getters through reflection and can be limited to the names held in patternVec. equals compares
 * all thirteen fields and treats two nulls as equal.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class is a dataholder class for the object data.
 *
 * @see CaseMeterReadingBean
 */

public class CaseMeterReadingBeanData implements Serializable {

    final static long serialVersionUID = 3910419565001584929L;

    /**
     * The defaults mean a holder built with the no-argument constructor has no null fields; the
     * other constructor and the setters can still store null, and equals and objectToString handle
     * that.
     */
    protected String caseId = "";
    protected String meterNo = "";
    protected String functionId = "";
    protected String counterNo = "";
    protected String measurandId = "";
    protected String meterReading = "";
    protected String volumeReading = "";
    protected String readingType = "";
    protected String done = "";
    protected String meterStartDate = "";
    protected String counterCode = "";
    protected String startDate = "";
    protected String numberOfLaps = "";

    /**
     * Names of getters without their "get" prefix, such as "MeterNo", that toString may print;
     * null means every getter is printed.
     */
    private Vector patternVec = null;

    public CaseMeterReadingBeanData() {
    }

    public CaseMeterReadingBeanData(String caseId, String meterNo, String functionId, String counterNo, String measurandId, String meterReading, String volumeReading, String readingType, String done, String meterStartDate, String counterCode, String startDate, String numberOfLaps) {
        this.caseId = caseId;
        this.meterNo = meterNo;
        this.functionId = functionId;
        this.counterNo = counterNo;
        this.measurandId = measurandId;
        this.meterReading = meterReading;
        this.volumeReading = volumeReading;
        this.readingType = readingType;
        this.done = done;
        this.meterStartDate = meterStartDate;
        this.counterCode = counterCode;
        this.startDate = startDate;
        this.numberOfLaps = numberOfLaps;
    }

    /**
     * Copies all thirteen field references. The patternVec filter is not copied, so the new
     * holder's toString prints every getter.
     */
    public CaseMeterReadingBeanData(CaseMeterReadingBeanData otherData) {
        this.caseId = otherData.caseId;
        this.meterNo = otherData.meterNo;
        this.functionId = otherData.functionId;
        this.counterNo = otherData.counterNo;
        this.measurandId = otherData.measurandId;
        this.meterReading = otherData.meterReading;
        this.volumeReading = otherData.volumeReading;
        this.readingType = otherData.readingType;
        this.done = otherData.done;
        this.meterStartDate = otherData.meterStartDate;
        this.counterCode = otherData.counterCode;
        this.startDate = otherData.startDate;
        this.numberOfLaps = otherData.numberOfLaps;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(String meterReading) {
        this.meterReading = meterReading;
    }

    public String getVolumeReading() {
        return volumeReading;
    }

    public void setVolumeReading(String volumeReading) {
        this.volumeReading = volumeReading;
    }

    public String getReadingType() {
        return readingType;
    }

    public void setReadingType(String readingType) {
        this.readingType = readingType;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getMeterStartDate() {
        return meterStartDate;
    }

    public void setMeterStartDate(String meterStartDate) {
        this.meterStartDate = meterStartDate;
    }

    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getNumberOfLaps() {
        return numberOfLaps;
    }

    public void setNumberOfLaps(String numberOfLaps) {
        this.numberOfLaps = numberOfLaps;
    }

    /**
     * Sets the toString filter. Entries are matched with Vector.contains against the method name
     * after "get", so getStartDate passes only if the vector holds "StartDate".
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    /**
     * Returns nice formatet object data information.
     *
     * @return java.lang.String
     */
    public String toString() {
        // Collects the public methods, inherited ones included, in the order reflection returns
        // them. Without a filter, getClass also qualifies, so the output contains a "Class" line
        // that objectToString prints through its Class branch.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; ++i) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // The name after the first three characters is matched against the filter, so
                    // getCounterCode is checked as "CounterCode".
                    if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try {
                            // Methods whose names start with "get" but take arguments are skipped,
                            // since they cannot be called without values.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // A null argument array is accepted for a method with no
                                // parameters.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        }
                        catch (IllegalAccessException e) {
                            // Each reflection failure is logged to standard output, and the loop
                            // goes on to the next method, so one failing getter only drops its own
                            // line.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        }
                        catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                        catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any other failure ends the listing early, but the END banner is still added and the
            // partial text is returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

    /**
     * Utility method
     *
     * @param o Object
     * @return String
     */
    private String objectToString(Object o) {
        // A null value fails every instanceof test and lands in the last branch, so a null field
        // prints as a line break followed by "null". A String array {"a","b"} becomes "{a, b}".
        String returnString = "";
        String[] array = null;
        try {
            // String
            if (o instanceof java.lang.String) {
                returnString = (String)o;
            }
            // Array of String
            else if (o instanceof java.lang.String[]) {
                array = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; ++i) {
                    // The last element gets no separator, so no trailing ", " comes before the
                    // closing brace.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    }
                    else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            }
            // Class
            else if (o instanceof java.lang.Class) {
                returnString = o.toString();
            }
            // Anything else
            else {
                // Other objects start on a new line, below their getter name.
                returnString = "\n" + o;
            }
        }
        catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * A null argument or an object of another type fails the instanceof test and gives false.
     * patternVec plays no part in the comparison.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof CaseMeterReadingBeanData) {
            CaseMeterReadingBeanData lTest = (CaseMeterReadingBeanData)pOther;
            // The result is combined with AND across the fields; each field is checked even after
            // an earlier mismatch.
            boolean lEquals = true;
            if (caseId == null) {
                // If this field is null, the other field must be null too; if this field is
                // non-null and the other is null, String.equals returns false.
                lEquals = lEquals && (lTest.caseId == null);
            } else {
                lEquals = lEquals && this.caseId.equals(lTest.caseId);
            }
            if (meterNo == null) {
                lEquals = lEquals && (lTest.meterNo == null);
            } else {
                lEquals = lEquals && this.meterNo.equals(lTest.meterNo);
            }
            if (functionId == null) {
                lEquals = lEquals && (lTest.functionId == null);
            } else {
                lEquals = lEquals && this.functionId.equals(lTest.functionId);
            }
            if (counterNo == null) {
                lEquals = lEquals && (lTest.counterNo == null);
            } else {
                lEquals = lEquals && this.counterNo.equals(lTest.counterNo);
            }
            if (measurandId == null) {
                lEquals = lEquals && (lTest.measurandId == null);
            } else {
                lEquals = lEquals && this.measurandId.equals(lTest.measurandId);
            }
            if (meterReading == null) {
                lEquals = lEquals && (lTest.meterReading == null);
            } else {
                lEquals = lEquals && this.meterReading.equals(lTest.meterReading);
            }
            if (volumeReading == null) {
                lEquals = lEquals && (lTest.volumeReading == null);
            } else {
                lEquals = lEquals && this.volumeReading.equals(lTest.volumeReading);
            }
            if (readingType == null) {
                lEquals = lEquals && (lTest.readingType == null);
            } else {
                lEquals = lEquals && this.readingType.equals(lTest.readingType);
            }
            if (done == null) {
                lEquals = lEquals && (lTest.done == null);
            } else {
                lEquals = lEquals && this.done.equals(lTest.done);
            }
            if (meterStartDate == null) {
                lEquals = lEquals && (lTest.meterStartDate == null);
            } else {
                lEquals = lEquals && this.meterStartDate.equals(lTest.meterStartDate);
            }
            if (counterCode == null) {
                lEquals = lEquals && (lTest.counterCode == null);
            } else {
                lEquals = lEquals && this.counterCode.equals(lTest.counterCode);
            }
            if (startDate == null) {
                lEquals = lEquals && (lTest.startDate == null);
            } else {
                lEquals = lEquals && this.startDate.equals(lTest.startDate);
            }
            if (numberOfLaps == null) {
                lEquals = lEquals && (lTest.numberOfLaps == null);
            } else {
                lEquals = lEquals && this.numberOfLaps.equals(lTest.numberOfLaps);
            }

            return lEquals;
        } else {
            return false;
        }
    }

}
