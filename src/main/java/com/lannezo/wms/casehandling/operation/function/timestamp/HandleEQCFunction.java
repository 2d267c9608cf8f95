/*
 * Sets the case's latest 571 timestamp through the case service, but only for a fixed list of case
 * type and case reason combinations. Any other combination does nothing. The reason comes from the
 * case itself or, when blank there, from the fully loaded main case. A matching case with no 571
 * timestamp in its list only gets a debug log entry.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This will set the timestamp 571 on a case if the case type is 180 or 209, or
 * 160 with reason 43, 170 with reason 62, 168 with reason 49 or 51, or 172 with
 * reason 58. Otherwise setting of EQC is not performed.
 */
public class HandleEQCFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleEQCFunction() {
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // A blank type becomes the empty string, which matches none of the combinations below.
        String caseTypeId = (!StringUtil.isBlank(caseData.getCaseTypeId())) ? caseData.getCaseTypeId() : "";
        String caseReasonId = (!StringUtil.isBlank(caseData.getCaseReasonId())) ? caseData.getCaseReasonId() : getCaseDataAll(
                caseData.getMainCaseId(), caseData).getCaseReasonId();
        // Covers a main case whose reason is null, so the equals calls below never see null.
        caseReasonId = (caseReasonId != null) ? caseReasonId : "";

        // Types 180 and 209 match with any reason, while the others need a specific reason.
        // Example: type "168" with a blank reason on the case and "51" on the main case matches
        // the sixth branch.
        if (caseTypeId.equals(String.valueOf(180))
                || ((caseTypeId.equals(String.valueOf(160)) && caseReasonId.equals(String.valueOf("43"))))
                || (caseTypeId.equals(String.valueOf(209)))
                || ((caseTypeId.equals(String.valueOf(170)) && (caseReasonId.equals(String.valueOf("62")))))
                || ((caseTypeId.equals(String.valueOf(168)) && (caseReasonId.equals(String.valueOf("49")))))
                || ((caseTypeId.equals(String.valueOf(168)) && (caseReasonId.equals(String.valueOf("51")))))
                || ((caseTypeId.equals(String.valueOf(172)) && (caseReasonId.equals(String.valueOf("58")))))
                ) {
            // Only the latest 571 already in the case's timestamp list is passed on. None is
            // created here.
            TimestampData eqcTimestamp = caseData.getTimestampList().getLatestTimestampOfType("571");
            if (eqcTimestamp != null) {
                getCaseService().setTimestamp(caseData, eqcTimestamp);
                BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 571 set on case " + caseData.getCaseId());
            } else {
                BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 571 NOT set.");
            }
        }
    }
}
