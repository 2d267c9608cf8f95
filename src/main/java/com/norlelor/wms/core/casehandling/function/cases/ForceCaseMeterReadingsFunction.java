/*
 * Switches on forced types 10 and 4 for a case by putting the value "2" under those keys in the
 * case's forced map, then setting the map back on the case.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Map;

public class ForceCaseMeterReadingsFunction extends WMSBaseCaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        //Set case forced type 10 on.
        Map caseForceMap = caseData.getForcedMap();
        // Keys and value are strings; an existing entry under the same key is replaced.
        caseForceMap.put(String.valueOf(10), String.valueOf(2));
        
        //Set case forced type 4 on.
        caseForceMap.put(String.valueOf(4), String.valueOf(2));
        caseData.setForcedMap(caseForceMap);
    }
}
