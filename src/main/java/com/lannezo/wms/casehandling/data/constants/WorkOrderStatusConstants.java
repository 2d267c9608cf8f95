/*
 * Holds the string status codes for a work order. The codes run from "1" to "9" but are not
 * declared in numeric order: FINISHED is "8" and is declared after "9".
 */
package com.lannezo.wms.casehandling.data.constants;

public interface WorkOrderStatusConstants{

    // Work order statuses
    public final String WORKORDER_NOT_SENT = "1";
    public final String WORKORDER_SENT = "2";
    public final String WORKORDER_RECEIVED = "3";
    public final String WORKORDER_ERROR_IN_WMS = "4";
    public final String WORK_PERFORMED = "5";
    public final String WORK_NOT_PERFORMED = "6";
    public final String INVESTIGATION = "7";
    public final String ACTIVATE_AMM_SERVICE_SENT = "9";
    public final String FINISHED = "8";
    

    
}
