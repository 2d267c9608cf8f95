/*
 * Codes for the metering services and the status values used to report whether a service is
 * available or active.
 */
package com.lannezo.dsm.data.constants;

public interface AmmServiceConstants {

    public static final String SERVICE_ENERGY_PANEL = "1";
    public static final String SERVICE_TIME_BASED_LOAD_CONTROL = "2";
    public static final String SERVICE_REMOTE_LOAD_CONTROL = "5";
    public static final String SERVICE_LOCAL_INTERFACE = "6";
    
    /**
     * These are human-readable phrases rather than codes, so the exact text matters for any
     * comparison.
     */
    public static final String STATUS_NOT_AVAILABLE = "Not available";
    public static final String STATUS_NOT_ACTIVATED = "Available, not active";
    public static final String STATUS_ACTIVATED = "Activated";
    public static final String STATUS_DEACTIVATED = "Deactivated";
    
    /**
     * Integer form of the active state, separate from the display strings above.
     */
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 0;
    
}
