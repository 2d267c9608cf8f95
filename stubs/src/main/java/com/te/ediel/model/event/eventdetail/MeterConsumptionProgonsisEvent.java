/*
 * Stand-in for the EDIEL library's
 * com.te.ediel.model.event.eventdetail.MeterConsumptionProgonsisEvent (name spelt as the library
 * has it), not the vendor's code: the monthly consumption prognosis of a CONSUMPTION_PROGNOSIS
 * event; only the members the application calls.
 */
package com.te.ediel.model.event.eventdetail;

import com.te.ediel.model.meter.MeterReading;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MeterConsumptionProgonsisEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date fromDate;
    private Date toDate;
    private List<MeterReading> meterReadings;

    public MeterConsumptionProgonsisEvent() {
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setMeterReadings(List<MeterReading> meterReadings) {
        this.meterReadings = meterReadings;
    }

    public String toString() {
        return "MeterConsumptionProgonsisEvent[" + fromDate + " - " + toDate + ", " + meterReadings + "]";
    }
}
