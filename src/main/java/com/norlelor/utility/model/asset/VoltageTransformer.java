package com.norlelor.utility.model.asset;

/**
 * A voltage transformer.
 */
public class VoltageTransformer extends DeviceAsset {

    private static final long serialVersionUID = 1L;

    /**
     * Same owner and norm fields as CurrentTransformer, declared separately in each class.
     */
    private String owner;
    private String manufacturerNorm;
    /**
     * Boxed, so null means not recorded. Unlike CurrentTransformer there is no measure constant
     * here.
     */
    private Double primaryVoltage;
    private Double secondaryVoltage;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getManufacturerNorm() {
        return manufacturerNorm;
    }

    public void setManufacturerNorm(String manufacturerNorm) {
        this.manufacturerNorm = manufacturerNorm;
    }

    public Double getPrimaryVoltage() {
        return primaryVoltage;
    }

    public void setPrimaryVoltage(Double primaryVoltage) {
        this.primaryVoltage = primaryVoltage;
    }

    public Double getSecondaryVoltage() {
        return secondaryVoltage;
    }

    public void setSecondaryVoltage(Double secondaryVoltage) {
        this.secondaryVoltage = secondaryVoltage;
    }

}
