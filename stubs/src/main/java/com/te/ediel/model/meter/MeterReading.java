/*
 * Stand-in for the EDIEL library's com.te.ediel.model.meter.MeterReading, not the vendor's code:
 * one reading or prognosis value of a measure point; only the members the application calls.
 */
package com.te.ediel.model.meter;

import java.io.Serializable;
import java.util.Date;

public class MeterReading implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How the value was obtained. */
    public enum ReadingType {
        READ,
        SELFREAD,
        CALCULATED
    }

    /** Why the reading was taken. */
    public enum Reason {
        REGULAR,
        PROCESS,
        START
    }

    /** Set by MeasurePoint.addMeterReading. */
    MeasurePoint measurePoint;

    private Date readDate;
    private Date registrationDate;
    private Reason reason;
    private ReadingType readingType;
    private String measureUnit;
    private Double meterReading;
    private Double consumption;

    public MeterReading() {
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public void setReadingType(ReadingType readingType) {
        this.readingType = readingType;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setMeterReading(Double meterReading) {
        this.meterReading = meterReading;
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public String toString() {
        return "MeterReading[" + measurePoint + ", read=" + readDate + ", registered=" + registrationDate
                + ", " + readingType + ", " + reason + ", value=" + meterReading + ", consumption="
                + consumption + " " + measureUnit + "]";
    }
}
