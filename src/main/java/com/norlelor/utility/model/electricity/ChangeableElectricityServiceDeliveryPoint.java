package com.norlelor.utility.model.electricity;

/**
 * An electricity delivery point as edited on a case.
 */
public class ChangeableElectricityServiceDeliveryPoint extends ElectricityServiceDeliveryPoint<ElectricityMeter> {

    /**
     * The meter type is fixed to ElectricityMeter, subclasses included; no state added.
     */
    private static final long serialVersionUID = 1L;

}
