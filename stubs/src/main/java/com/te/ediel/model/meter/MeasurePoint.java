/*
 * Stand-in for the EDIEL library's com.te.ediel.model.meter.MeasurePoint, not the vendor's code:
 * one counter (register) of a meter with its readings. Adding a reading links the reading to
 * this measure point, and so to the meter. Only the members the application calls.
 */
package com.te.ediel.model.meter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasurePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer counterId;
    private Meter meter;
    private List<MeterReading> readings = new ArrayList<MeterReading>();

    public MeasurePoint() {
    }

    public void setCounterId(Integer counterId) {
        this.counterId = counterId;
    }

    public void setMeter(Meter meter) {
        this.meter = meter;
    }

    public void addMeterReading(MeterReading reading) {
        readings.add(reading);
        reading.measurePoint = this;
    }

    /** The readings in the order they were added. */
    public Collection<MeterReading> getReadings() {
        return readings;
    }

    public String toString() {
        return "MeasurePoint[counter=" + counterId + ", " + meter + "]";
    }
}
