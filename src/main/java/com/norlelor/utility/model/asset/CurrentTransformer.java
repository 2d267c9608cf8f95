package com.norlelor.utility.model.asset;

/**
 * A current transformer.
 */
public class CurrentTransformer extends DeviceAsset {

    private static final long serialVersionUID = 1L;

    private String owner;
    private String coreClassification;
    private String manufacturerNorm;
    /**
     * Boxed, so null means not recorded; unboxing an unset value into a double throws
     * NullPointerException.
     */
    private Double primaryCurrent;
    private Double secondaryCurrent;
    /**
     * Stored as given; nothing here derives it from the primary and secondary currents, so the
     * three values can disagree.
     */
    private Double measureConstant;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCoreClassification() {
        return coreClassification;
    }

    public void setCoreClassification(String coreClassification) {
        this.coreClassification = coreClassification;
    }

    public String getManufacturerNorm() {
        return manufacturerNorm;
    }

    public void setManufacturerNorm(String manufacturerNorm) {
        this.manufacturerNorm = manufacturerNorm;
    }

    public Double getPrimaryCurrent() {
        return primaryCurrent;
    }

    public void setPrimaryCurrent(Double primaryCurrent) {
        this.primaryCurrent = primaryCurrent;
    }

    public Double getSecondaryCurrent() {
        return secondaryCurrent;
    }

    public void setSecondaryCurrent(Double secondaryCurrent) {
        this.secondaryCurrent = secondaryCurrent;
    }

    public Double getMeasureConstant() {
        return measureConstant;
    }

    public void setMeasureConstant(Double measureConstant) {
        this.measureConstant = measureConstant;
    }

}
