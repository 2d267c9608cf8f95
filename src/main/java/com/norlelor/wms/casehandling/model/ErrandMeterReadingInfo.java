package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.Reading;

/**
 * A meter reading on an errand.
 */
public class ErrandMeterReadingInfo extends Reading implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    private Long parentId;
    private Type manipulationType;
    /**
     * Meter number as text, kept beside the parent id rather than derived from it.
     */
    private String meterNo;
    private boolean caseOnlyReading;

    /**
     * The reading as utility data.
     */
    public Reading getData() {
        // Returns this same object, not a copy, so changes made through it show on the errand
        // reading.
        return this;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Type getManipulationType() {
        return manipulationType;
    }

    public void setManipulationType(Type manipulationType) {
        this.manipulationType = manipulationType;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public boolean isCaseOnlyReading() {
        return caseOnlyReading;
    }

    public void setCaseOnlyReading(boolean caseOnlyReading) {
        this.caseOnlyReading = caseOnlyReading;
    }

}
