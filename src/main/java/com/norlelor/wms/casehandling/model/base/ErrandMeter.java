package com.norlelor.wms.casehandling.model.base;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfoData;

/**
 * A meter on an errand.
 */
public class ErrandMeter extends Meter implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, like the manipulation type.
     */
    private Long parentId;
    private Type manipulationType;

    /**
     * The meter as utility data.
     */
    public Meter getData() {
        // Returns this same object, not a copy, so changes made through it change the errand
        // meter.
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

}
