/*
 * Defines four force-item codes, 20 to 23, as int constants that are implicitly static and final.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface AMMCaseForceData
{
   int FORCE_ITEM_AMM_CHANGED_FUSE = 20;
   int FORCE_ITEM_CREATE_AMM_CORRECTION_AND_SUPERFORCE_METER_READING = 21;
   int FORCE_ITEM_IGNORE_CHECK_FORCED_METER_READING_CORRECTION_FUNCTION = 22;
   int FORCE_ITEM_AMM_NOT_CHANGED_FUSE = 23;
}
