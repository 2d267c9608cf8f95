package com.norlelor.utility.model.asset;

import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.DeviceStatus;
import com.norlelor.utility.model.UtilityObjectType.DeviceType;
import java.util.Date;

/**
 * A device mounted at a meter or delivery point (current or voltage transformer).
 */
public class DeviceAsset extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * CurrentTransformer and VoltageTransformer extend this with their ratings, and
     * ElectricityMeter keeps a list of these as its mounted equipment.
     */
    private String assetNo;
    private String parentCode;
    private String factoryId;
    private String manufCode;
    private String manufCodeName;
    private String manufCodeType;
    private DeviceType deviceType;
    /**
     * The parent is named by parentCode and its kind by parentType; nothing ties the two together,
     * so change them together.
     */
    private DeviceType parentType;
    private DeviceStatus status;
    private Date startDate;
    /**
     * Held as a full Date, not a number, so a year comparison has to take the year out of it
     * first.
     */
    private Date manufactureYear;
    /**
     * Boxed Boolean, so null is a third state besides true and false; test with
     * Boolean.TRUE.equals rather than unboxing, which throws on null.
     */
    private Boolean cancelled;

    public String getAssetNo() {
        return assetNo;
    }

    public void setAssetNo(String assetNo) {
        this.assetNo = assetNo;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getManufCode() {
        return manufCode;
    }

    public void setManufCode(String manufCode) {
        this.manufCode = manufCode;
    }

    public String getManufCodeName() {
        return manufCodeName;
    }

    public void setManufCodeName(String manufCodeName) {
        this.manufCodeName = manufCodeName;
    }

    public String getManufCodeType() {
        return manufCodeType;
    }

    public void setManufCodeType(String manufCodeType) {
        this.manufCodeType = manufCodeType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getParentType() {
        return parentType;
    }

    public void setParentType(DeviceType parentType) {
        this.parentType = parentType;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getManufactureYear() {
        return manufactureYear;
    }

    public void setManufactureYear(Date manufactureYear) {
        this.manufactureYear = manufactureYear;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

}
