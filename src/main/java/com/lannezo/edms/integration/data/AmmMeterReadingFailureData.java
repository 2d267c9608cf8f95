/*
 * Carries one meter-reading import failure as plain string fields, with no parsing, validation or
 * formatting of dates, readings or flags. The service bean in this package passes whole instances
 * to its DAO in two ways: as records to create, update or remove, and as search criteria. It
 * chooses between update and create by first looking up getFailureId. Every field starts as an
 * empty string rather than null, so a getter returns a non-null value unless its setter was handed
 * null.
 */
package com.lannezo.edms.integration.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class AmmMeterReadingFailureData extends KSSSerializer implements Serializable {
        
    /**
     * Key that saveAmmMeterReadingFailure looks up to decide between updating an existing record
     * and creating a new one.
     */
    private String failureId = "";
    private String importDate = "";
    /**
     * The From and To fields sit beside the single importDate and readingDate values as separate
     * string bounds; nothing in this class compares them with each other or with the single date.
     */
    private String importDateFrom = "";
    private String importDateTo = "";
    private String message = "";       
    private String installationId = "";
    private String readingDate = "";
    private String readingDateFrom = "";
    private String readingDateTo = "";
    private String counterCode = "";    
    private String reading = "";
    private String reaingType = "";
    private String readingReason = "";
    /**
     * Held as a free string rather than a boolean; the class accepts any value, so producers and
     * readers must agree on what it holds.
     */
    private String meterReadingSaved = "";

    public String getFailureId() {
        return failureId;
    }

    public void setFailureId(String failureId) {
        this.failureId = failureId;
    }

    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(String readingDate) {
        this.readingDate = readingDate;
    }

    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getReaingType() {
        return reaingType;
    }

    public void setReaingType(String reaingType) {
        this.reaingType = reaingType;
    }

    public String getReadingReason() {
        return readingReason;
    }

    public void setReadingReason(String readingReason) {
        this.readingReason = readingReason;
    }
    
    public String getImportDateFrom() {
        return importDateFrom;
    }

    public String getImportDateTo() {
        return importDateTo;
    }
    
    public String getReadingDateFrom() {
        return readingDateFrom;
    }

    public String getReadingDateTo() {
        return readingDateTo;
    }

    public String getMeterReadingSaved() {
        return meterReadingSaved;
    }
    

    public void setImportDateFrom(String importDateFrom) {
        this.importDateFrom = importDateFrom;
    }

    public void setImportDateTo(String importDateTo) {
        this.importDateTo = importDateTo;
    }

    public void setReadingDateFrom(String readingDateFrom) {
        this.readingDateFrom = readingDateFrom;
    }

    public void setReadingDateTo(String readingDateTo) {
        this.readingDateTo = readingDateTo;
    }

    public void setMeterReadingSaved(String meterReadingSaved) {
        this.meterReadingSaved = meterReadingSaved;
    }
    
        
}
