/*
 * Holds report-name keys and integer error codes for statistic reports, and maps each code to its
 * message text through a static map that is filled once when the class loads. getErrorMessage
 * looks a code up by its decimal string form.
 */
package com.lannezo.wms.amm.data.constants;

import java.util.HashMap;
import java.util.Map;

public class StatisticReportConstants {
    
    /**
    *
    * Holds constants Statistic Reports names
    */   
    public static final String STATISTIC_REPORT_QUALITY_PENALTIES_MR = "StatisticReportQualityPenaltiesMR";
    public static final String STATISTIC_REPORT_QUALITY_PENALTIES_WO_AND_NOS = "StatisticReportQualityPenaltiesWOAndNOS";
    public static final String STATISTIC_REPORT_QUALITY_EXCEPTIONS = "StatisticReportQualityExceptions";
    public static final String STATISTIC_REPORT_WO_PROGRESS_MSA_WEEKDAY = "StatisticReportWOProgressMSAWeekday";
    public static final String STATISTIC_REPORT_ADDITIONAL_WORK= "StatisticReportAdditionalWork";
    
    
    /**
     *    
     * Error codes for the statistic reports
     */
    public static final int OTHER_ERROR = 1;
    public static final int UNKNOWN_MESSAGE_TYPE = 2;
    public static final int NOT_FULL_MONTH = 3;
    
    private static Map errorMessages = new HashMap();
    static {
        // OTHER_ERROR maps to an empty message, so callers get "" rather than null for it.
        errorMessages.put("1", "");
        errorMessages.put("2", "Could not find matching statistic report or message type.");
        errorMessages.put("3", "Period is not set to first and last day of the month.");
    }
    
    public static String getErrorMessage(int errorCode) {
        // Prefixing "" turns the int into its key, e.g. 3 becomes "3"; codes without an entry
        // return null.
        return (String) errorMessages.get("" + errorCode);
    }
    
}
