package com.norlelor.utility.model.electricity;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.Meter;
import java.util.ArrayList;
import java.util.List;

/**
 * An electricity meter.
 */
public class ElectricityMeter extends Meter {

    private static final long serialVersionUID = 1L;

    private String oldMeterNo;
    private Integer capacity;
    private Integer capacityDecimal;
    /**
     * Typed as DeviceAsset, so CurrentTransformer and VoltageTransformer both fit; check the
     * subtype before reading ratings.
     */
    private List<DeviceAsset> meterEquipments;

    /**
     * Adds a transformer or other device mounted at the meter.
     */
    public void addMeterEquipment(DeviceAsset equipment) {
        // Created on first add, like the registers in Meter; getMeterEquipments returns null until
        // then.
        if (meterEquipments == null) {
            meterEquipments = new ArrayList<DeviceAsset>();
        }
        meterEquipments.add(equipment);
    }

    public String getOldMeterNo() {
        return oldMeterNo;
    }

    public void setOldMeterNo(String oldMeterNo) {
        this.oldMeterNo = oldMeterNo;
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

    public List<DeviceAsset> getMeterEquipments() {
        return meterEquipments;
    }

    public void setMeterEquipments(List<DeviceAsset> meterEquipments) {
        this.meterEquipments = meterEquipments;
    }

}
