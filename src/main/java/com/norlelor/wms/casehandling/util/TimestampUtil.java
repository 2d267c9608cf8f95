package com.norlelor.wms.casehandling.util;

import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;

/**
 * Timestamp helpers of the case engine.
 */
public class TimestampUtil {

    private TimestampUtil() {
    }

    /**
     * Whether the timestamp exists and has a date.
     */
    public static boolean isTimestampSet(ErrandTimestampInfo timestamp) {
        // Null-safe, so callers need not check the timestamp first.
        return timestamp != null && timestamp.getTimestampDate() != null;
    }

}
