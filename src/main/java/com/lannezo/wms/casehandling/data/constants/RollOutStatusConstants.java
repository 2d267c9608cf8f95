/*
 * String IDs for the roll-out status of a work order, compared with equals. FINISHED is "8" but is
 * declared after ACTIVATE_AMM_SERVICE_SENT, which is "9".
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for RollOutStatus
 * 
 */
public interface RollOutStatusConstants
{
    String WORKORDER_NOT_SENT       = "1";
    String WORKORDER_SENT           = "2";
    String WORKORDER_RECEIVED       = "3";
    String WORKORDER_ERROR_IN_WMS   = "4";
    String WORK_PERFORMED           = "5";
    String WORK_NOT_PERFORMED       = "6";
    String INVESTIGATION            = "7";
    String ACTIVATE_AMM_SERVICE_SENT = "9";
    String FINISHED                 = "8";
}
