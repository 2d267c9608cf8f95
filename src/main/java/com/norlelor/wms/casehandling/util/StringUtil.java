package com.norlelor.wms.casehandling.util;

/**
 * Text helpers of the case engine.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Null, empty and whitespace-only text all count as blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

}
