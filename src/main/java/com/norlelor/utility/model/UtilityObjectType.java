package com.norlelor.utility.model;

/**
 * Kinds of objects in the utility model.
 */
public class UtilityObjectType {

    /** Kind of device on a delivery point. */
    public enum DeviceType {
        /**
         * DeviceAsset uses this for both its own kind and its parent's kind.
         */
        METER, CURRENT_TRANSFORMER, VOLTAGE_TRANSFORMER, SERVICE_DELIVERY_POINT, TEMPERATURE_SENSOR, FLOW_METER
    }

}
