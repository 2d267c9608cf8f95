/*
 * Stand-in for the EDIEL library's com.te.ediel.model.event.eventdetail.MeterReadingEvent, not
 * the vendor's code: the meter readings carried by a METER_READING event; only the members the
 * application calls.
 */
package com.te.ediel.model.event.eventdetail;

import com.te.ediel.model.meter.MeterReading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeterReadingEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MeterReading> meterReadings = new ArrayList<MeterReading>();

    public MeterReadingEvent() {
    }

    public List<MeterReading> getMeterReadings() {
        return meterReadings;
    }

    public void setMeterReadings(List<MeterReading> meterReadings) {
        this.meterReadings = meterReadings;
    }

    public String toString() {
        return "MeterReadingEvent" + meterReadings;
    }
}
