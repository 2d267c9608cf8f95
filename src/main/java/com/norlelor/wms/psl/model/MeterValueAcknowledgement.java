package com.norlelor.wms.psl.model;

/**
 * Acknowledgement of a saved meter value with the consumption calculated from it.
 */
public class MeterValueAcknowledgement extends Acknowledgement<ExtendedReading> {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are Double objects and may be null. Unboxing a null to double throws a
     * NullPointerException.
     */
    private Double consumption;
    private Double annualConsumption;

    public Double getConsumption() {
        return consumption;
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public Double getAnnualConsumption() {
        return annualConsumption;
    }

    public void setAnnualConsumption(Double annualConsumption) {
        this.annualConsumption = annualConsumption;
    }

}
