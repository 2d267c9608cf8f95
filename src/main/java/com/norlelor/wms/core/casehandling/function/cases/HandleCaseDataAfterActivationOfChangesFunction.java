package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * After changes are activated, copies the installation values into the case's PRESENT values and
 * refreshes other installation change cases from the installation.
 */
public class HandleCaseDataAfterActivationOfChangesFunction extends ExecuteInstallationChangeFunction {

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        //Move the installation values to the present values instead of new values
        MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(caseServiceHandler, null);
        // Passing null as operation info is allowed because only moveInstallationDataToCase is
        // called on this helper.
        func.moveInstallationDataToCase(caseData, "PRESENT");

        moveOriginalDataToOtherInstallationChangeCases(caseData);
    }


    @Override
    protected void moveOriginalDataToOtherInstallationChangeCase(InstallationChangeCase caseData, BaseCaseData otherCaseData) throws ApplicationException {
        //Other cases that are partially activated are not auto updated
        if (!isPartiallyActivated(otherCaseData)) {
            // Runs the full move operation on the other case through the case service, not on this
            // case's data.
            getCaseService().runOperationByClassName(otherCaseData, MoveInstallationDataToCaseFunction.class.getName(), null);
        }
    }

    /**
     * Check if case data can be updated taking into account partial activation
     *
     * @param otherCaseData
     * @return true if case can't be updated, false otherwise
     */
    private boolean isPartiallyActivated(BaseCaseData otherCaseData) {
        String[] activatingTimestampIds = new String[]{"828",
                "829",
                "826",
                "835",
                "836",
                "833"};
        for (String timestampId : activatingTimestampIds) {
            if (CaseUtil.isTimestampSet(otherCaseData.getLatestTimestamp(timestampId))) {
                return true;
            }
        }
        return false;
    }

}
