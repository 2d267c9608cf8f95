/*
 * For case type id 162 only, runs the inherited termination and end-customer handling with the
 * flag true, and then the inherited check that ends the installation when no meter is connected.
 * Other types are left alone.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;

public class HandleTerminationAndEndCustomerFunction extends ExecuteInstallationChangeFunction {

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        // The cast above fails for any case that is not an installation change case, and parseInt
        // throws when the type id is not numeric.
        if (Integer.parseInt(caseData.getCaseTypeId()) == 162) {
            handleTerminationAndEndCustomer(caseData, true);

            checkNoMeterConnectedAndEndInstallation(caseData);
        }
    }
}
