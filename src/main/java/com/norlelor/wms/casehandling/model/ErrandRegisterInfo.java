package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.Register;

/**
 * A register on an errand.
 */
public class ErrandRegisterInfo extends Register implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the errand data this register hangs under. It is null until set.
     */
    private Long parentId;
    private Type manipulationType;
    /**
     * Meter number as text, set independently of the parent id.
     */
    private String meterNo;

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

}
