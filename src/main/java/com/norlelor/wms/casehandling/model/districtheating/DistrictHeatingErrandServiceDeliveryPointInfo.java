package com.norlelor.wms.casehandling.model.districtheating;

import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;

/**
 * A district heating delivery point on an errand.
 */
public class DistrictHeatingErrandServiceDeliveryPointInfo extends DistrictHeatingServiceDeliveryPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Held as free text; no unit or number format is checked here.
     */
    private String orderedPower;

    public String getOrderedPower() {
        return orderedPower;
    }

    public void setOrderedPower(String orderedPower) {
        this.orderedPower = orderedPower;
    }

}
