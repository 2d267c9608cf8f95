package com.lannezo.wms.casehandling.data.constants;

import com.norlelor.wms.core.util.StringUtil;

/**
 * All used Codes for CaseTimestampGroup - the timestamp group id is used to define
 * which timestamps should be visible for the user
 *
 */
public abstract class CaseTimestampGroupConstants
{

    // Workorder
    public static final String WORK_ORDER_METER_CHANGE          = "1";
    /**
     * Code "3" is not used. INSTALLATION_METER_CHANGES ("7") and INVESTIGATION ("10") are not in
     * the work-order list in CaseTimestampGroupConstantsImpl.
     */
    public static final String WORK_ORDER_SERVIS_CHANGE         = "2";
    public static final String WORK_ORDER_VERIFICATION          = "4";
    public static final String WORK_ORDER_INSPECTION            = "5";
    public static final String WORK_ORDER_NOTIFICATION          = "6";
    public static final String INSTALLATION_METER_CHANGES       = "7";
    public static final String WORK_ORDER                       = "8";
    public static final String WORK_ORDER_ACTIVATE_SERVICE = "9";
    public static final String INVESTIGATION = "10";
    public static final String WORK_ORDER_FIELD_SERVICE = "11";
    public static final String WORK_ORDER_AMM_INCIDENT = "12";
    public static final String WORK_ORDER_INITIATE_METER                = "13";

    /**
     * Check if timestamp group is a TimestampTimestampGroup (negative id)
     *
     */
    public static boolean isTimestampTimestampGroup(String groupId)
    {
        // Blank or null input gives false instead of a parse error. Non-numeric text still makes
        // Integer.parseInt throw NumberFormatException.
        if(StringUtil.isNotBlank(groupId))
        {
            // None of the constants here are negative, so this returns true only for ids defined
            // outside this class.
            return Integer.parseInt(groupId) < 0;
        }
        return false;
    }

    /**
     * Check if timestamp group is a WorkorderTimestampGroup (positive id)
     *
     */
    public static boolean isWorkorderTimestampGroup(String groupId)
    {
        if(StringUtil.isNotBlank(groupId))
        {
            // Every constant in this class is positive and counts as a work-order group here,
            // including "7" and "10". That is wider than the list in
            // CaseTimestampGroupConstantsImpl.
            return Integer.parseInt(groupId) > 0;
        }
        return false;
    }

}
