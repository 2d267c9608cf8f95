/*
 * Orders case data by numeric case id, highest first.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.Comparator;

public class CaseDataComparator<T extends com.lannezo.casehandling.data.SimpleCaseData> implements Comparator<T> {
    
    @Override
    public int compare(T caseData1, T caseData2)
    {
        //sort descending
        int caseId1 = Integer.valueOf(caseData1.getCaseId());
        // Case ids are parsed as ints, so a non-numeric case id throws NumberFormatException.
        int caseId2 = Integer.valueOf(caseData2.getCaseId());
        
        if(caseId1 == caseId2) {
            return 0;
        }
        
        // The higher id sorts first; for example, ids 5 and 3 give -1.
        if(caseId1 > caseId2) {
            return -1;
        }
        
        return 1;
    }

}
