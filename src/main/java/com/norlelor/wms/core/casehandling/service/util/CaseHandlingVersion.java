/*
 * Maps the numeric case-handling release numbers 4 and 5 to enum constants.
 */
package com.norlelor.wms.core.casehandling.service.util;

/**
 * Versions that matches with different releases of the case-handling
 *
 */
public enum CaseHandlingVersion {

    VERSION_4(4),
    VERSION_5(5);

    private int value;

    /**
     * Scans the constants in declaration order and returns null for an unknown id such as 6.
     */
    public static CaseHandlingVersion getVersionById(int id) {
        for (CaseHandlingVersion version : CaseHandlingVersion.values()) {
            if (version.getValue() == id) {
                return version;
            }
        }
        return null;
    }

    private CaseHandlingVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
