package com.norlelor.utility.model.districtheating;

import com.norlelor.utility.model.asset.Meter;

/**
 * A district heating meter.
 */
public class DistrictHeatingMeter extends Meter {

    /**
     * Adds nothing to Meter; only the type sets district heating meters apart.
     */
    private static final long serialVersionUID = 1L;

}
