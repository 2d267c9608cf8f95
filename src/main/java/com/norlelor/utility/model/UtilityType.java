package com.norlelor.utility.model;

/**
 * Kind of utility (the utility type group of case types and delivery sites).
 */
public enum UtilityType {

    /**
     * The numbers are the ids matched by getUtilityTypeById; keep them distinct, since the first
     * match wins.
     */
    ELECTRICITY(1), DISTRICT_HEATING(2), GAS(3);

    private final int value;

    private UtilityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the utility type with the given id, null when there is none.
     */
    public static UtilityType getUtilityTypeById(int id) {
        for (UtilityType type : values()) {
            if (type.value == id) {
                return type;
            }
        }
        // An unknown id gives null, not an exception.
        return null;
    }

}
