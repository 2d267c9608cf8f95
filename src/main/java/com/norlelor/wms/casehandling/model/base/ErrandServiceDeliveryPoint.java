package com.norlelor.wms.casehandling.model.base;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfoData;

/**
 * A delivery point on an errand.
 */
public class ErrandServiceDeliveryPoint extends ServiceDeliveryPoint<Meter> implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    /**
     * The base class is typed on plain Meter, so the meters it holds need not carry a parent id or
     * a manipulation type of their own.
     */
    private Long parentId;
    private Type manipulationType;
    /**
     * Free text, not checked here against any set of positions.
     */
    private String mainSwitchPosition;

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

    public String getMainSwitchPosition() {
        return mainSwitchPosition;
    }

    public void setMainSwitchPosition(String mainSwitchPosition) {
        this.mainSwitchPosition = mainSwitchPosition;
    }

}
