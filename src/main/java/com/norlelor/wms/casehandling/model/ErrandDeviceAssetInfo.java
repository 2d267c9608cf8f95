package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityObjectType.DeviceType;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.Meter;

/**
 * A device (transformer) on an errand, with the errand data (meter or delivery point) it is mounted on.
 */
public class ErrandDeviceAssetInfo extends DeviceAsset implements ErrandInfoData {

    private static final long serialVersionUID = 1L;

    private Long parentId;
    private Type manipulationType;
    private DeviceType equipmentType;
    private ErrandInfoData parent;

    /**
     * Sets the data the device is mounted on and takes over its id as parent id and its kind
     * (meter or delivery point) as parent type.
     */
    public void addParent(ErrandInfoData parent) {
        // A null parent clears the parent and the parent id but leaves the parent type as it was.
        this.parent = parent;
        this.parentId = parent == null ? null : parent.getId();
        // The parent type is set only for a meter or a delivery point; any other parent keeps the
        // previous parent type.
        if (parent instanceof Meter) {
            setParentType(DeviceType.METER);
        } else if (parent instanceof ServiceDeliveryPoint) {
            setParentType(DeviceType.SERVICE_DELIVERY_POINT);
        }
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Type getManipulationType() {
        return manipulationType;
    }

    public void setManipulationType(Type manipulationType) {
        this.manipulationType = manipulationType;
    }

    public DeviceType getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(DeviceType equipmentType) {
        this.equipmentType = equipmentType;
    }

    public ErrandInfoData getParent() {
        return parent;
    }

    /**
     * Unlike addParent, this leaves the parent id and parent type unchanged, so they can disagree
     * with the parent object.
     */
    public void setParent(ErrandInfoData parent) {
        this.parent = parent;
    }

}
