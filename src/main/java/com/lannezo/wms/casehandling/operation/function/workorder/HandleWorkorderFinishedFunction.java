package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Sets the workorder finished timestamp that matches the parent of the initiating timestamp.
 */
public class HandleWorkorderFinishedFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleWorkorderFinishedFunction() {
    }

    public HandleWorkorderFinishedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Checks if there's a corresponding workorder finished time stamp accompanying this parent alarm,
     * if so sets that timestamp.
     * The timestamp will only be set if it exists on the case and is not yet set.
     * @param caseData
     * @param initiatedByTimestamp
     * @throws com.lannezo.exception.ApplicationException
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        //It's the parentTimestamp that has a corresponding workorder finished timestamp.
        TimestampData parentTimestamp =
                caseData.getTimestampList().getTimestamp(
                initiatedByTimestamp.getParentCaseTimestampId());
        // The parent timestamp must exist on the case; timestamps with no matching finished
        // timestamp return null and nothing is set.
        String woFinishedTSId = TimestampHandler.getInstance().getCorrespondingWorkorderFinishedTimestampId(
                parentTimestamp.getTimestampId());
        if (woFinishedTSId != null){
            TimestampData woFinishedTS = caseData.getTimestampList().getLatestTimestampOfType(woFinishedTSId);
            //Only set if it's not yet set
            if ((woFinishedTS != null) && (woFinishedTS.getTimestampDate() == null)){
                // The finished timestamp takes the date and signature of the initiating timestamp,
                // so both stay in step.
                woFinishedTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                woFinishedTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                getCaseService().setTimestamp(caseData, woFinishedTS);
            }
        }



    }
}
