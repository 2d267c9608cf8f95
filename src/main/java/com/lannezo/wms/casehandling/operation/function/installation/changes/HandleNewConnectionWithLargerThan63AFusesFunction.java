/*
 * Marks the installation of an installation change case with AMM status "4" and saves it through
 * the installation service, keyed by the case id. This happens on every call without any
 * condition, and the cast throws for any case that is not an InstallationChangeCase.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Sets the AMM status of the installation of the case to "4" and saves the installation.
 */
public class HandleNewConnectionWithLargerThan63AFusesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleNewConnectionWithLargerThan63AFusesFunction() {
    }

    public HandleNewConnectionWithLargerThan63AFusesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;

        InstallationBeanData iData = caseData.getInstallationInfo();

        // The installation object on the case is changed in place, so the case holds the new
        // status as well as the saved record.
        iData.setIAmmStatus("4");
        getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
    }
}
