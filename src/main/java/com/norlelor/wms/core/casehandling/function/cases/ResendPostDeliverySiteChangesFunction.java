/*
 * Resends delivery-site data to the integration service, choosing a create or an update call from
 * the case. An active installation change case with an empty ORIGINAL meter list is resent as a
 * create, and one with original meters as an update. Any other case is resent as an update built
 * from its installation bean. Every path passes along the forced system names inherited from the
 * resending base class.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.cases.BaseInstallationChangesResendingFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class ResendPostDeliverySiteChangesFunction extends BaseInstallationChangesResendingFunction {


    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);

        if(caseData.isActiveInstallationChangeCase()) {
            // The cast is reached only after isActiveInstallationChangeCase returns true, so other
            // case types never get here.
            InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseData;

            if(installationChangeCase.getCaseMeterList("ORIGINAL").size()==0) {
                //Not yet created - must be created then
                delSiteService.postResendCreateInstallation(installationChangeCase, getForcedSystemNames());
            }
            else {
                delSiteService.resendPostUpdateInstallation(installationChangeCase, getForcedSystemNames());
            }
        }
        else {
            InstallationBeanData ibd = caseData.getInstallationInfo();
            delSiteService.postResendUpdateInstallation(ibd, caseData, getForcedSystemNames());
        }
    }
}
