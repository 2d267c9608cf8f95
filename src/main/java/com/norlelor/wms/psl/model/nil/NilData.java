package com.norlelor.wms.psl.model.nil;

import java.util.Date;

/**
 * Recognises values that mean "no value" (nil) in PSL data: null, blank text, the nil marker
 * "#NIL#" (a value to be cleared), and the nil integer {@link #INTEGER} or the smallest date.
 */
public class NilData {

    /**
     * The integer that stands for nil.
     */
    public static final Integer INTEGER = Integer.valueOf(Integer.MIN_VALUE);

    private static final String NIL_MARKER = "#NIL#";

    private NilData() {
    }

    public static boolean isNil(Integer value) {
        // Compares int values, so a separately boxed Integer.MIN_VALUE also counts as nil.
        return value == null || value.intValue() == INTEGER.intValue();
    }

    public static boolean isNil(String value) {
        // Trims first, so " #NIL# " and text of spaces alone are nil; the marker is
        // case-sensitive.
        return value == null || value.trim().length() == 0 || NIL_MARKER.equals(value.trim());
    }

    public static boolean isNil(Date value) {
        // Only new Date(Long.MIN_VALUE) is the nil date.
        return value == null || value.getTime() == Long.MIN_VALUE;
    }

}
