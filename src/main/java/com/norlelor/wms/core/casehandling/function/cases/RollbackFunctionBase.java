package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Contains common methods for rollback-methods.
 */
public abstract class RollbackFunctionBase extends WMSBaseCaseFunction {

    /**
     *
     * @param caseData Timestamps are fetched from here.
     * @return Returns true if the timestamp named by either INTEGRATION_TS_OK or INTEGRATION_TS_NOK is set.
     * This means that we will never come to rollback in cases where no timestamp has been set.
     * @throws ApplicationException
     */
    protected Boolean isTimestampSet(BaseCaseData caseData)
            throws ApplicationException {
        // The parameters hold timestamp names, not timestamp values; a blank name means that
        // timestamp is not checked.
        String integrationTsOk = getParameter("INTEGRATION_TS_OK");
        String integrationTsNOk = getParameter("INTEGRATION_TS_NOK");

        if(!StringUtil.isBlank(integrationTsOk)
           && CaseUtil.isTimestampSet(integrationTsOk, caseData)) {
            return true;
        }
        else if(!StringUtil.isBlank(integrationTsNOk)
                && CaseUtil.isTimestampSet(integrationTsNOk, caseData)) {
            return true;
        }

        // Returns false when both names are blank or neither named timestamp is set, which skips
        // the rollback.
        return false;
    }
}
