package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * This function resends information about installation changes for delivery site. If case is an InstallationChangeCase,
 * information about all changes which exist in case is sent. Otherwise the installation is sent as an update for delivery site.
 */
public class ResendDeliverySiteChangesFunction extends BaseInstallationChangesResendingFunction
{
    /**
     * Sends through the delivery site service; only InstallationChangeCase cases are resent,
     * forced to the systems in getForcedSystemNames.
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);

        if (caseData instanceof InstallationChangeCase)
        {
            InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
            if (installationChangeCase.getCaseMeterList("ORIGINAL").size() == 0)
            {
                // for installation changes if original meter list is empty we handle this as create installation
                delSiteService.resendCreateInstallation(installationChangeCase, getForcedSystemNames());
            }
            else
            {
                delSiteService.resendUpdateInstallation(installationChangeCase, getForcedSystemNames());
            }
        }
        else
        {
            // Other case types send their current installation as an ordinary update, without
            // forced system names.
            InstallationBeanData ibd = caseData.getInstallationInfo();
            delSiteService.updateInstallation(ibd, caseData);
        }
    }
}
