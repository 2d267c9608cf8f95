package com.norlelor.utility.model;

import java.util.Date;

/**
 * A meter reading of a register.
 */
public class Reading extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * Back reference to the owning register. Register.addMeterValue does not set it, so the caller
     * keeps both sides in step.
     */
    private Register register;
    /**
     * Date is mutable and the getter returns this same instance, so changing it changes the
     * reading.
     */
    private Date readingDate;
    private Date registrationDate;
    private Double readingValue;
    /**
     * Held separately from readingValue; nothing in this class derives one from the other.
     */
    private Double consumption;
    private ReadingMethod readingMethod;
    private ReadingReason readingReason;
    private ReadingType readingType;

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public Date getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(Date readingDate) {
        this.readingDate = readingDate;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Double getReadingValue() {
        return readingValue;
    }

    public void setReadingValue(Double readingValue) {
        this.readingValue = readingValue;
    }

    public Double getConsumption() {
        return consumption;
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public ReadingMethod getReadingMethod() {
        return readingMethod;
    }

    public void setReadingMethod(ReadingMethod readingMethod) {
        this.readingMethod = readingMethod;
    }

    public ReadingReason getReadingReason() {
        return readingReason;
    }

    public void setReadingReason(ReadingReason readingReason) {
        this.readingReason = readingReason;
    }

    public ReadingType getReadingType() {
        return readingType;
    }

    public void setReadingType(ReadingType readingType) {
        this.readingType = readingType;
    }

}
