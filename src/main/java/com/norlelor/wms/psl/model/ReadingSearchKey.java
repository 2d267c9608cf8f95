package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.utility.model.Register;
import java.io.Serializable;
import java.util.Date;

/**
 * Search criteria for meter readings.
 */
public class ReadingSearchKey  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Register register;
    /**
     * There is a single reading date and also a start and end range. Nothing here checks that
     * start is before end, or keeps both forms from being set.
     */
    private Date readingDate;
    private Date startDate;
    private Date endDate;
    /**
     * The meter reading bounds are Double objects and may be null, so unboxing them needs a null
     * check.
     */
    private Double startMeterReading;
    private Double endMeterReading;
    /**
     * The result limit may be null. Unlike DeliverySiteSearch, no default is defined here.
     */
    private Integer maxNumberOfResults;
    private ReadingMethod readingMethod;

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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Double getStartMeterReading() {
        return startMeterReading;
    }

    public void setStartMeterReading(Double startMeterReading) {
        this.startMeterReading = startMeterReading;
    }

    public Double getEndMeterReading() {
        return endMeterReading;
    }

    public void setEndMeterReading(Double endMeterReading) {
        this.endMeterReading = endMeterReading;
    }

    public Integer getMaxNumberOfResults() {
        return maxNumberOfResults;
    }

    public void setMaxNumberOfResults(Integer maxNumberOfResults) {
        this.maxNumberOfResults = maxNumberOfResults;
    }

    public ReadingMethod getReadingMethod() {
        return readingMethod;
    }

    public void setReadingMethod(ReadingMethod readingMethod) {
        this.readingMethod = readingMethod;
    }

}
