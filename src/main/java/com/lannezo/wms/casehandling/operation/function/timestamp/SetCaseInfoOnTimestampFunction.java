package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * The function appends the case info to the comment on the latest timestamp of the type given by
 * parameter TIMESTAMP_ID. SET_ON_MAIN_CASE updates the main case's timestamp instead and
 * GET_FROM_MAIN_CASE takes the case info from the main case.
 *
 */
public class SetCaseInfoOnTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetCaseInfoOnTimestampFunction() {
        super();
    }

    public SetCaseInfoOnTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // An empty or null case info on this case skips everything, even when GET_FROM_MAIN_CASE
        // would take the text from the main case.
        if(caseData.getCaseInfo() != null && !caseData.getCaseInfo().equals("")) {
            String timestampId = getParameter("TIMESTAMP_ID");
            boolean setOnMainCase = "true".equalsIgnoreCase(getParameter("SET_ON_MAIN_CASE"));
            boolean getFromMainCase = "true".equalsIgnoreCase(getParameter("GET_FROM_MAIN_CASE"));
            String caseInfo = caseData.getCaseInfo(); //Default use the case's own caseinfo.
            if(getFromMainCase) {
                //Get the caseinfo from the main case instead.
                BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
                caseInfo = mainCase.getCaseInfo();
            }
            BaseCaseData caseToSet = caseData; //Default is to update the case's own timestamp.
            // Skipped when this case is itself the main case, so it is not loaded a second time.
            if(setOnMainCase && !caseData.getMainCaseId().equals(caseData.getCaseId())) {
                //Set the timestamp on the main case.
                caseToSet = getCaseDataAll(caseData.getMainCaseId(), caseData);
            }
            TimestampData tsToSet = caseToSet.getTimestampList().getLatestTimestampOfType(timestampId);
            if(tsToSet != null) {
                // The case info is added straight after the existing comment, with no separator; a
                // null comment is replaced by the case info alone.
                tsToSet.setComment(tsToSet.getComment() == null ? caseInfo : tsToSet.getComment() + caseInfo);
                getCaseService().updateTimestamp(caseToSet, tsToSet);
            }
        }
    }
}
