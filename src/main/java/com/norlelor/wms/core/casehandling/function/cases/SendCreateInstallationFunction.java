/*
 * Marks the installation carried by an installation change case as active, with reason code "2"
 * and the case date as status date. It then asks the delivery site service to create that
 * installation from the case.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;

public class SendCreateInstallationFunction extends WMSBaseCaseFunction
{

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The cast requires the case to be an InstallationChangeCase; any other case type makes it
        // throw ClassCastException.
        InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseData;
        // The composite installation is changed in place, so createInstallation sees these values
        // through installationChangeCase rather than as a separate argument.
        CompositeInstallationVO instData = installationChangeCase.getCompositeInstallation();

        getInstallationService();
        // The status is set to whatever InstallationStatusConstantsUtil.convertInstStatusLanguage
        // returns for "Active", not to the literal text.
        instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
        instData.setIReasonCode("2");
        instData.setIStatusDate(caseData.getCaseDate());

        //IMPORTANT! Here we say that we should exclude the this case if it is received from the DSM
        //           in the scope of UpdateInstallation triggered by the current SendCreateInstallation
        instData.setIExcludedUpdateCaseId(caseData.getCaseId());

        DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(
                DeliverySiteServiceInterface.class);
        delSiteService.createInstallation(installationChangeCase);

    }

}
