/*
 * Int code IDs for case type groups, covering 0 to 6 with NO_GROUP as 0; declaration order differs
 * from numeric order.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for CaseTypeGroup
 * 
 */
public interface CaseTypeGroupConstants
{
    int NO_GROUP                    = 0;
    int CONNECTION_CASE_GROUP       = 1;
    int SUB_CASE_GROUP              = 4;
    int WORKORDER_GROUP             = 6;
    int CUSTOMER_CONTACT_CASE       = 3;
    int SALES_CASE_GROUP            = 2;
    int INCOME_CASE_GROUP           = 5;
}
