package com.norlelor.wms.casehandling.model.electricity;

import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;

/**
 * An electricity delivery point on an errand.
 */
public class ElectricityErrandServiceDeliveryPoint extends ErrandServiceDeliveryPoint {

    /**
     * Kept fixed so serialized delivery points stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

}
