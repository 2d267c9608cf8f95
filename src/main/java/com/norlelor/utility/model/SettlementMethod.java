package com.norlelor.utility.model;

/**
 * Settlement method of a delivery point; the value is the code stored in WMS.
 */
public enum SettlementMethod {

    /**
     * Keep the codes unique, because the lookup returns the first match.
     */
    PROFILE_SETTLED("Z31"), HOURLY_SETTLED("Z32"), NOT_SETTLED("0");

    private final String value;

    private SettlementMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the method for a WMS code, null when the code is blank or unknown.
     */
    public static SettlementMethod getSettlementMethod(String value) {
        if (value != null) {
            for (SettlementMethod method : values()) {
                // Only the input is trimmed, and the match is exact. A blank or null code gives
                // null, not NOT_SETTLED.
                if (method.value.equals(value.trim())) {
                    return method;
                }
            }
        }
        return null;
    }

}
