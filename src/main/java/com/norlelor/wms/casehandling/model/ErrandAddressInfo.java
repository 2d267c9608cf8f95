package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.Address;

/**
 * An address on an errand.
 */
public class ErrandAddressInfo extends Address implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the errand data this address hangs under. It stays null until set, as does the
     * manipulation type.
     */
    private Long parentId;
    private Type manipulationType;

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
