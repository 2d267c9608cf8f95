/*
 * Code IDs, held as strings, for the kinds of relation between cases. They run from MAIN_CASE "1"
 * to WORKORDER_B "9" but are declared out of numeric order.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for CaseRelationType
 *
 */
public interface CaseRelationTypeConstants
{
    String FORWARD          = "3";
    String WORKORDER        = "2";
    String MAIN_CASE        = "1";
    String INVESTIGATION    = "4";
    String MOVE_IN          = "5";
    String SEARCH_CUSTOMER  = "6";
    String AMM_CORRECTION_ERRAND = "7";
    String CALLBACK         = "8";
    String WORKORDER_B      = "9";
}
