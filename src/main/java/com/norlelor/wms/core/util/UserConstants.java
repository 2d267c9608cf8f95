package com.norlelor.wms.core.util;

/**
 * The Class UserConstants defines constants used for users.
 *
 */
public final class UserConstants {

    /**
     * The default WMS user name.
     */
    public static final String WMS_DEFAULT_USER = "WMS";
}
