package com.norlelor.utility.model.districtheating;

/**
 * A district heating delivery point as edited on a case.
 */
public class ChangeableDistrictHeatingServiceDeliveryPoint extends DistrictHeatingServiceDeliveryPoint {

    /**
     * Adds no state; only the type differs from its parent class.
     */
    private static final long serialVersionUID = 1L;

}
