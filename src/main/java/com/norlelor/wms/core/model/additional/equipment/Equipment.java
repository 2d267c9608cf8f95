package com.norlelor.wms.core.model.additional.equipment;

import java.util.Date;

/**
 * Helper class for equipment
 *      i.e: current transformers, voltage transformers.
 * An equipment originates from a set of equipment identifiers  (factoryId) and a date
 */
public class Equipment
{
    /**
     * The valid equipment type values
     */
    public enum Type
    {
        CURRENT_TRANSF,
        VOLTAGE_TRANSF
    }

    /**
     * Every field starts as null, since there are no initializers and no constructor, so callers
     * must set each value before reading it.
     */
    private Equipment.Type equipmentType;
    private String factoryId;
    private String installationId;
    private Date date;
    /**
     * Status is stored as a free string, not as an EquipmentStatus, so any raw value is accepted
     * here.
     */
    private String status;

    public Equipment.Type getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(Equipment.Type equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
