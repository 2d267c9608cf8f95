/*
 * Names the tabs of the work order overview page. Each value equals its constant's name, so a tab
 * name stored or passed as text matches the constant exactly with equals.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * Tab names on WO overview page
 * 
 */
public interface CaseOverviewTabNameConstants
{
    String CONN_ERRAND_ADMINISTRATOR      = "CONN_ERRAND_ADMINISTRATOR";
    String CONN_ERRAND_WO                 = "CONN_ERRAND_WO";
    String SALES_ERRAND                   = "SALES_ERRAND";
    String BLOCKED_ERRANDS                = "BLOCKED_ERRANDS";
    String REVENUE_ERRAND                 = "REVENUE_ERRAND";
    String CUSTOMER_CONTACT_ERRAND        = "CUSTOMER_CONTACT_ERRAND";
    String WO_OVERVIEW_PERFORMER          = "WO_OVERVIEW_PERFORMER";
}
