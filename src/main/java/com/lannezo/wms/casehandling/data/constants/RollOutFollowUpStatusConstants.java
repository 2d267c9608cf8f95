/*
 * Follow-up status IDs for three kinds of roll-out work order, each kind in its own nested
 * interface. IDs run from 1 to 17 without overlap across the interfaces, so a stored value alone
 * shows which kind of work order it belongs to.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code Ids for RollOutFollowUpStatus
 * 
 */
public interface RollOutFollowUpStatusConstants
{
    public interface METER_CHANGE_WORK_ORDER
    {
        String NOT_DELIVERED        = "1";
        String DELIVERED            = "2";
        String REQUESTED            = "3";
        String NOT_COMPLETED        = "4";
        String APPLICATION_ERROR    = "5";
        String INVESTIGATION        = "6";
        String EXECUTED             = "7";
    }

    /**
     * Names such as NOT_COMPLETED repeat across the nested interfaces with different values ("4",
     * "9", "14"), so qualify them with the interface name.
     */
    public interface METER_INITIATION_WORK_ORDER
    {
        String SENT                 = "8";
        String NOT_COMPLETED        = "9";
        String APPLICATION_ERROR    = "10";
        String INVESTIGATION        = "11";
        String EXECUTED             = "12";
    }

    public interface METER_ACTIVATION_WORK_ORDER
    {
        String SENT                 = "13";
        String NOT_COMPLETED        = "14";
        String APPLICATION_ERROR    = "15";
        String INVESTIGATION        = "16";
        String EXECUTED             = "17";
    }
}
