package com.norlelor.wms.core.casehandling.function.ch5.rollback;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.casehandling.function.ch5.integration.GenericIntegrationFunction;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Call this function to do rollback
 * 
 */
public class GeneralRollbackFunction extends GenericIntegrationFunction {

    /**
     * Check's if one of the timestamp-s is set for this case
     * 
     * @param caseData case data
     * @return true if one of the timestamps is set
     */
    protected Boolean isTimestampSet(ErrandInfo caseData) {
        String integrationTsOk = getParameter("INTEGRATION_TS_OK");
        String integrationTsNOk = getParameter("INTEGRATION_TS_NOK");
        // Each parameter is optional; a blank one is skipped rather than looked up as a timestamp.
        if (!StringUtil.isBlank(integrationTsOk)
                && CaseUtil.isTimestampSet(integrationTsOk, caseData)) {
            return true;
        }

        if (!StringUtil.isBlank(integrationTsNOk)
                && CaseUtil.isTimestampSet(integrationTsNOk, caseData)) {
            return true;
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        // Rollback is only sent when the integration finished, whether it succeeded or failed; if
        // neither timestamp is set nothing was sent, so nothing is undone.
        if (isTimestampSet(caseData)) {
            super.process(caseData, initiatedByTimestamp);
        }
    }
}
