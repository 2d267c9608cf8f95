package com.norlelor.utility.model.electricity;

/**
 * An electricity meter as edited on a case.
 */
public class ChangeableElectricityMeter extends ElectricityMeter {

    /**
     * Adds no state; only the type marks an edited electricity meter.
     */
    private static final long serialVersionUID = 1L;

}
