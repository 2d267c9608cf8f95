package com.norlelor.wms.casehandling.model.districtheating;

import com.norlelor.wms.casehandling.model.base.ErrandMeter;

/**
 * A district heating meter on an errand.
 */
public class DistrictHeatingErrandMeterInfo extends ErrandMeter {

    /**
     * Kept fixed so serialized meters stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

}
