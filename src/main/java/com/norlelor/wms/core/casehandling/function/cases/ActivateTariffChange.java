/*
 * Applies the tariff change of an installation change case, then runs the debit system step with
 * the result of saveTariffChange, whether or not the tariff actually changed.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;

public class ActivateTariffChange extends ExecuteInstallationChangeFunction {

    public ActivateTariffChange() {
    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The cast is unchecked, so a case of any other type fails with ClassCastException.
        final InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        final boolean tariffChanged = saveTariffChange(caseData);
        handleDebitSystem(caseData, tariffChanged);
    }

}
