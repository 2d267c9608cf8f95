package com.norlelor.utility.model;

import com.norlelor.utility.model.asset.Meter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A register (counter) of a meter.
 */
public class Register extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * Back reference to the owning meter. Nothing in this class sets it.
     */
    private Meter meter;
    private Integer counterNumber;
    private Integer constant;
    private Integer capacity;
    private Integer capacityDecimal;
    private String counterTypeCode;
    private String meteringUnit;
    private String consumptionPatternId;
    private Double annualConsumption;
    private Date annualConsumptionFromDate;
    private Date startDate;
    private Date endDate;
    private Boolean cumulative;
    private List<Reading> meterValues;

    /**
     * Adds a reading to the register; the list is created on first use.
     */
    public void addMeterValue(Reading reading) {
        // Until a reading is added or a list is set, getMeterValues returns null rather than an
        // empty list.
        if (meterValues == null) {
            meterValues = new ArrayList<Reading>();
        }
        // Does not set the reading's register. Duplicates and null are accepted.
        meterValues.add(reading);
    }

    public Meter getMeter() {
        return meter;
    }

    public void setMeter(Meter meter) {
        this.meter = meter;
    }

    public Integer getCounterNumber() {
        return counterNumber;
    }

    public void setCounterNumber(Integer counterNumber) {
        this.counterNumber = counterNumber;
    }

    public Integer getConstant() {
        return constant;
    }

    public void setConstant(Integer constant) {
        this.constant = constant;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public Integer getCapacityDecimal() {
        return capacityDecimal;
    }

    public void setCapacityDecimal(Integer capacityDecimal) {
        this.capacityDecimal = capacityDecimal;
    }

    public String getCounterTypeCode() {
        return counterTypeCode;
    }

    public void setCounterTypeCode(String counterTypeCode) {
        this.counterTypeCode = counterTypeCode;
    }

    public String getMeteringUnit() {
        return meteringUnit;
    }

    public void setMeteringUnit(String meteringUnit) {
        this.meteringUnit = meteringUnit;
    }

    public String getConsumptionPatternId() {
        return consumptionPatternId;
    }

    public void setConsumptionPatternId(String consumptionPatternId) {
        this.consumptionPatternId = consumptionPatternId;
    }

    public Double getAnnualConsumption() {
        return annualConsumption;
    }

    public void setAnnualConsumption(Double annualConsumption) {
        this.annualConsumption = annualConsumption;
    }

    public Date getAnnualConsumptionFromDate() {
        return annualConsumptionFromDate;
    }

    public void setAnnualConsumptionFromDate(Date annualConsumptionFromDate) {
        this.annualConsumptionFromDate = annualConsumptionFromDate;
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

    /**
     * Wrapper Boolean, so null means unset and unboxing it throws NullPointerException.
     */
    public Boolean getCumulative() {
        return cumulative;
    }

    public void setCumulative(Boolean cumulative) {
        this.cumulative = cumulative;
    }

    /**
     * Returns the live list, or null. Callers that change it change the register.
     */
    public List<Reading> getMeterValues() {
        return meterValues;
    }

    /**
     * Stored without a copy. A later addMeterValue appends to this list, so it must be modifiable;
     * Collections.emptyList() would throw UnsupportedOperationException.
     */
    public void setMeterValues(List<Reading> meterValues) {
        this.meterValues = meterValues;
    }

}
