package com.norlelor.wms.psl.model.nil;

import java.util.Date;

/**
 * Recognises values that mean "no value" (nil) in PSL data: null, blank text, and the smallest integer or date.
 */
public class NilData {

    private NilData() {
    }

    public static boolean isNil(Integer value) {
        return value == null || value.intValue() == Integer.MIN_VALUE;
    }

    public static boolean isNil(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNil(Date value) {
        return value == null || value.getTime() == Long.MIN_VALUE;
    }

}
