package com.lannezo.wms.streamserve.data;

/**
 * The reading part of a StreamServe delivery site: meter capacity and constant, fuse, meter place,
 * reading route time, key information and who reads; on return the reading date and count.
 */
public class MeterReadingData {

    /**
     * Every value is kept as the text given, with no parsing or range check; a field that is never
     * set stays null.
     */
    private String capacity;
    private String constant;
    private String fuse;
    private String meterPlace;
    private String timeReadingRoute;
    private String keyInformation;
    private String readingPersonal;
    /**
     * Reading date and count stay null until their setters are called. Nothing here keeps the two
     * set together or ties them to the other fields.
     */
    private String readingDate;
    private String readingCount;

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getConstant() {
        return constant;
    }

    public void setConstant(String constant) {
        this.constant = constant;
    }

    public String getFuse() {
        return fuse;
    }

    public void setFuse(String fuse) {
        this.fuse = fuse;
    }

    public String getMeterPlace() {
        return meterPlace;
    }

    public void setMeterPlace(String meterPlace) {
        this.meterPlace = meterPlace;
    }

    public String getTimeReadingRoute() {
        return timeReadingRoute;
    }

    public void setTimeReadingRoute(String timeReadingRoute) {
        this.timeReadingRoute = timeReadingRoute;
    }

    public String getKeyInformation() {
        return keyInformation;
    }

    public void setKeyInformation(String keyInformation) {
        this.keyInformation = keyInformation;
    }

    public String getReadingPersonal() {
        return readingPersonal;
    }

    public void setReadingPersonal(String readingPersonal) {
        this.readingPersonal = readingPersonal;
    }

    public String getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(String readingDate) {
        this.readingDate = readingDate;
    }

    public String getReadingCount() {
        return readingCount;
    }

    public void setReadingCount(String readingCount) {
        this.readingCount = readingCount;
    }
}
