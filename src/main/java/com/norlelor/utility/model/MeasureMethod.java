package com.norlelor.utility.model;

/**
 * Measure method of a delivery point; the value is the code stored in WMS.
 */
public enum MeasureMethod {

    /**
     * Several codes can be stored in WMS, so keep each code unique, because the lookup returns the
     * first match.
     */
    HOURLY("Z01"), MONTHLY("Z02"), SUM("SUM");

    private final String value;

    private MeasureMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the method for a WMS code, null when the code is blank or unknown.
     */
    public static MeasureMethod getMeasureMethod(String value) {
        if (value != null) {
            for (MeasureMethod method : values()) {
                // Only the input is trimmed and the match is case-sensitive, so " Z01 " gives
                // HOURLY but "z01" gives null.
                if (method.value.equals(value.trim())) {
                    return method;
                }
            }
        }
        return null;
    }

}
