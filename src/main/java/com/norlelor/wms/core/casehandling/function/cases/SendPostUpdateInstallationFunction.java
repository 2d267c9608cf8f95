/*
 * Requests a post-update of installation data through the delivery site service, choosing the call
 * by case kind. For an active installation change case the case itself is passed, and only when it
 * has original meters or no new meters. Otherwise the installation data attached to the case is
 * required and is passed together with the case.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class SendPostUpdateInstallationFunction extends WMSBaseCaseFunction
{

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        if (caseData.isActiveInstallationChangeCase())
        {
            InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseData;
            // Example: one original meter sends regardless of new meters; no original and no new
            // meters also sends; no original but two new meters skips the call.
            if (installationChangeCase.getCaseMeterList("ORIGINAL").size() != 0 || installationChangeCase.getCaseMeterList("NEW").size() <= 0)
            {
                DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
                delSiteService.postUpdateInstallation(caseData);
            }
        }
        else
        {
            InstallationBeanData ibd = caseData.getInstallationInfo();
            // A case without installation data stops with BusinessLogicException before the
            // service is looked up.
            if (ibd == null)
            {
                throw new BusinessLogicException("SendUpdateInstallationFuntion - InstallationBeanData are null!");
            }

            DeliverySiteServiceInterface deliverySiteService = ServiceLocator.getLocalService(
                    DeliverySiteServiceInterface.class);
            deliverySiteService.postUpdateInstallation(ibd, caseData);
        }
    }
}
