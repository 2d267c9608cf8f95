package com.lannezo.wms.streamserve.data;

/**
 * The meter part of a StreamServe delivery site: meter number, the counter the site is about,
 * meter type, service type and the number of counters.
 */
public class MeterData {

    /**
     * Every value, counts included, is held as text and starts null, so leading zeros in meter
     * numbers survive.
     */
    private String meterNumber;
    /**
     * meterSubNumber and meterCountNumber are separate fields; neither is derived from the other
     * here.
     */
    private String meterSubNumber;
    private String meterCountNumber;
    private String meterType;
    private String serviceType;
    /**
     * A string, not an int, so callers parse it themselves and handle null or non-numeric text.
     */
    private String numberOfMeterCounts;

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getMeterSubNumber() {
        return meterSubNumber;
    }

    public void setMeterSubNumber(String meterSubNumber) {
        this.meterSubNumber = meterSubNumber;
    }

    public String getMeterCountNumber() {
        return meterCountNumber;
    }

    public void setMeterCountNumber(String meterCountNumber) {
        this.meterCountNumber = meterCountNumber;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getNumberOfMeterCounts() {
        return numberOfMeterCounts;
    }

    public void setNumberOfMeterCounts(String numberOfMeterCounts) {
        this.numberOfMeterCounts = numberOfMeterCounts;
    }
}
