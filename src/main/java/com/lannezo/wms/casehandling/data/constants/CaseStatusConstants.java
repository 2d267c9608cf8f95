package com.lannezo.wms.casehandling.data.constants;

/**
 * @deprecated use constants from {@link CaseStatus} enum or
 *             its wrappers
 * 
 */
@Deprecated
public interface CaseStatusConstants
{
    // High level status
    String CREATED      = "1";
    /**
     * CREATED and NEW share "1", RECEIVED and ON_GOING share "2", and FINISHED and CLOSED share
     * "3". Equal values cannot be told apart.
     */
    String NEW          = "1";
    String RECEIVED     = "2";
    String ON_GOING     = "2";
    String FINISHED     = "3";
    String CLOSED       = "3";

    // Low level status
    String CANCELLED    = "4";
    /**
     * Low-level codes start at "4", directly after the high-level ones, and run consecutively to
     * "16".
     */
    String FORWARDED    = "5";
    String ON_HOLD      = "6";
    String OPEN         = "7";
    String PLANNING     = "8";
    String ALTERATION   = "9";
    String PREPARATION  = "10";
    String BLOCKED      = "11";
    String INVESTIGATION = "12";
    String DELAYED      = "13";
    String DEVIATION    = "14";
    String EXECUTED     = "15";
    String APPROVED     = "16";
}
