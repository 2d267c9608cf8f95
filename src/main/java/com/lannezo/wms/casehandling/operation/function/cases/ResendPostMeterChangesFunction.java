/*
 * Resends the post variant of a case's meter changes, casting the case to InstallationChangeCase
 * and calling the installation meter service with the base class's forced system names. Cases with
 * no ORIGINAL meters but at least one NEW meter use the post add call, and all others use the post
 * change call.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

public class ResendPostMeterChangesFunction extends BaseInstallationChangesResendingFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
        InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);

        // Example: 0 ORIGINAL with 3 NEW meters is an add, while 0 ORIGINAL with 0 NEW falls
        // through to change.
        if (installationChangeCase.getCaseMeterList("ORIGINAL").size() == 0 && installationChangeCase.getCaseMeterList("NEW").size() > 0)
        {
            instMeterService.resendPostAddMeters(installationChangeCase, getForcedSystemNames());
        }
        else
        {
            instMeterService.resendPostChangeMeters(installationChangeCase, getForcedSystemNames());
        }
    }
}
