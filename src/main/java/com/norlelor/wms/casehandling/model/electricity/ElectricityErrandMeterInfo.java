package com.norlelor.wms.casehandling.model.electricity;

import com.norlelor.wms.casehandling.model.base.ErrandMeter;

/**
 * An electricity meter on an errand.
 */
public class ElectricityErrandMeterInfo extends ErrandMeter {

    /**
     * Kept fixed so serialized meters stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

}
