/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

public class CaseOverviewCaseInfoData 
{
}
