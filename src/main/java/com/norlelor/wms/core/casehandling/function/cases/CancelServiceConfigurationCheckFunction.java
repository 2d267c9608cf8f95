/*
 * Vetoes the cancellation of a case by throwing a LogicException, and changes no data. It first
 * rejects the case when the case's own latest "951" timestamp is set. It then loads the case's
 * sub-cases, and for each one of type 206 with status "2" or "7" it fetches that sub-case's full
 * data. The case is rejected when such a sub-case has no "555" timestamp at all. Returning
 * normally means the cancellation may go on.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

public class CancelServiceConfigurationCheckFunction extends WMSBaseCaseFunction {

    public CancelServiceConfigurationCheckFunction() {
        super();
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        TimestampData firstWOCompletedTimestamp = caseData.getLatestTimestamp("951");
        // isTimestampSet makes this decision, so a "951" timestamp that exists but is not set does
        // not block the cancellation.
        if (CaseUtil.isTimestampSet(firstWOCompletedTimestamp)) {
            throw new LogicException(Lang.getText("First workorder was already performed, can't cancel case."));
        }

        // Only workorders are requested for the sub-case list. Full data is fetched below, and
        // only for sub-cases that match.
        FocusGetCaseFilter focusFilter = FocusGetCaseFilter.getInstanceNone();
        focusFilter.setGetWorkorders(true);
        Collection<SimpleCaseData> subCases = getCaseService().getSubCases(caseData.getCaseId(), focusFilter);

        for (SimpleCaseData data : subCases) {
            if (data.getCaseTypeId().equals(String.valueOf(206))
                    && ("2".equals(data.getStatus()) || "7".equals(data.getStatus()))) {
                BaseCaseData caseDataAll = getCaseService().getCaseDataAll(data.getCaseId());

                //Check if workorder was sent
                TimestampData latestTimestamp = caseDataAll.getLatestTimestamp("555");
                // Only a null result throws. A "555" timestamp that is returned passes, whether or
                // not it is set.
                if (latestTimestamp == null) {
                    throw new LogicException(Lang.getText("Workorder was already sent, can't cancel case."));
                }
            }
        }
    }
}
