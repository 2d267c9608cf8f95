package com.norlelor.utility.model;

/**
 * Status of a device asset (transformer) in the asset register.
 */
public enum DeviceStatus {

    /**
     * Declaration order fixes ordinal() and compareTo, so adding a constant in the middle shifts
     * both.
     */
    ONLINE, STORAGE, JUNKYARD;

}
