/*
 * Workorder-creation function that reports case type 175 and, when a workorder is planned, sets
 * timestamp 469 or 468 on it depending on whether the main case has a dated 484 timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

public class CreateMeterChangeConnectionWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {

    @Override
    public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        // Always returns 175, whatever case and performer unit are passed in.
        return String.valueOf(175);
    }
    @Override
    public void handleWorkorderPlanned(BaseTimestampData ftsData, BaseCaseData woCase, BaseCaseData caseData) throws ApplicationException {

       BaseCaseData mainCase = null;
       // The 484 check must run on the main case. A sub case's main case is loaded through the
       // inherited getCaseDataAll, while a case whose main id equals its own id is used as it is.
       if(!caseData.getMainCaseId().equals(caseData.getCaseId())){
            mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
       } else {
           mainCase = caseData;
       }

       BaseTimestampData connDateTS = (BaseTimestampData) mainCase.getTimestampList().
       getLatestTimestampOfType("484");

        // A 484 entry that exists but has no date counts the same as a missing one and leads to
        // 468.
        if(connDateTS != null && connDateTS.getTimestampDate() != null) {
        /**This workorder is for connection*/
            getCaseService().setTimestamp(woCase,
            woCase.getTimestampList().getLatestTimestampOfType("469"));
        }else{
            getCaseService().setTimestamp(woCase,
            woCase.getTimestampList().getLatestTimestampOfType(
                "468"));
        }
    }
}
