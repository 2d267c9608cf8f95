package com.lannezo.wms.streamserve.data;

/**
 * The reading history part of a StreamServe delivery site: the last reading and the expected
 * reading with its lower and upper limits.
 */
public class MeterReadingHistoryData {

    /**
     * All values are held as plain text and are null until set. No date or number in this class is
     * parsed or checked.
     */
    private String lastReadingDate;
    /**
     * This is still a full bean property, with a getter and a setter. Anything that reads the
     * properties by name sees it like the others.
     */
    private String reservedNotInUse;
    private String calculatedMeterReadingCount;
    /**
     * Nothing here checks that the minimum is at most the calculated count, or that the maximum is
     * at least it.
     */
    private String calculatedMinimunMeterReadingCount;
    private String calculatedMaxMeterReadingCount;
    private String lastReadingCount;
    private String lastYearlyConsumption;

    public String getLastReadingDate() {
        return lastReadingDate;
    }

    public void setLastReadingDate(String lastReadingDate) {
        this.lastReadingDate = lastReadingDate;
    }

    public String getReservedNotInUse() {
        return reservedNotInUse;
    }

    public void setReservedNotInUse(String reservedNotInUse) {
        this.reservedNotInUse = reservedNotInUse;
    }

    public String getCalculatedMeterReadingCount() {
        return calculatedMeterReadingCount;
    }

    public void setCalculatedMeterReadingCount(String calculatedMeterReadingCount) {
        this.calculatedMeterReadingCount = calculatedMeterReadingCount;
    }

    public String getCalculatedMinimunMeterReadingCount() {
        return calculatedMinimunMeterReadingCount;
    }

    public void setCalculatedMinimunMeterReadingCount(String calculatedMinimunMeterReadingCount) {
        this.calculatedMinimunMeterReadingCount = calculatedMinimunMeterReadingCount;
    }

    public String getCalculatedMaxMeterReadingCount() {
        return calculatedMaxMeterReadingCount;
    }

    public void setCalculatedMaxMeterReadingCount(String calculatedMaxMeterReadingCount) {
        this.calculatedMaxMeterReadingCount = calculatedMaxMeterReadingCount;
    }

    public String getLastReadingCount() {
        return lastReadingCount;
    }

    public void setLastReadingCount(String lastReadingCount) {
        this.lastReadingCount = lastReadingCount;
    }

    public String getLastYearlyConsumption() {
        return lastYearlyConsumption;
    }

    public void setLastYearlyConsumption(String lastYearlyConsumption) {
        this.lastYearlyConsumption = lastYearlyConsumption;
    }
}
