package com.norlelor.wms.casehandling.util;

import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;

/**
 * Errand helpers of the case engine.
 */
public class CaseUtil {

    private CaseUtil() {
    }

    /**
     * Whether the timestamp exists and has a date.
     */
    public static boolean isTimestampSet(ErrandTimestampInfo timestamp) {
        // Gives the same result as TimestampUtil.isTimestampSet.
        return TimestampUtil.isTimestampSet(timestamp);
    }

}
