/*
 * Decides whether a timestamp group ID belongs to a fixed set of work order groups by comparing it
 * against a list built from CaseTimestampGroupConstants. This differs from the sign test in that
 * class: membership here is exact, so "7" and "10" are positive yet not in the list.
 */
package com.lannezo.wms.casehandling.data.constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helper for identifying the work order timestamp groups.
 * 
 */
public class CaseTimestampGroupConstantsImpl
{
    /**
     * Scans the list with equals, so a null or unknown ID falls through to false. For example, "8"
     * returns true and "7" returns false.
     */
    public static boolean isWorkOrderTimestampGroup(String timestampGroupId)
    {
        Collection<String> woTimestampGroups = getWorkOrderTimestampGroups();
        for (String woTimestampGroup : woTimestampGroups)
        {
            if (woTimestampGroup.equals(timestampGroupId))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new ArrayList of ten IDs on every call, so a caller can change the result without
     * affecting later calls.
     */
    public static Collection<String> getWorkOrderTimestampGroups()
    {
        List<String> woTimestampGroups = new ArrayList<String>();
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_METER_CHANGE);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_SERVIS_CHANGE);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_VERIFICATION);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_INSPECTION);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_NOTIFICATION);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_ACTIVATE_SERVICE);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_FIELD_SERVICE);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_AMM_INCIDENT);
        woTimestampGroups.add(CaseTimestampGroupConstants.WORK_ORDER_INITIATE_METER);
        return woTimestampGroups;
    }
}
