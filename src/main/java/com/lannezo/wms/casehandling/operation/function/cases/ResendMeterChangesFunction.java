/*
 * Resends a case's meter changes through the installation meter service, treating the case as an
 * InstallationChangeCase; any other case class fails on the cast. A pure addition goes out as add
 * meters and anything else as change meters, both with the forced system names from the base
 * class.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

/**
 * This function resends meter changes for delivery site
 */
public class ResendMeterChangesFunction extends BaseInstallationChangesResendingFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
        InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);

        // Example: 0 ORIGINAL and 2 NEW meters resend as an addition, while 1 ORIGINAL meter, or 0
        // ORIGINAL and 0 NEW, resend as a change.
        if (installationChangeCase.getCaseMeterList("ORIGINAL").size() == 0 && installationChangeCase.getCaseMeterList("NEW").size() > 0)
        {
            instMeterService.resendAddMeters(installationChangeCase, getForcedSystemNames());
        }
        else
        {
            instMeterService.resendChangeMeters(installationChangeCase, getForcedSystemNames());
        }
    }
}
