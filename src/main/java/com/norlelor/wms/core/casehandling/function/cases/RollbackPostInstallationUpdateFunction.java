/*
 * Asks the delivery-site service to post a regret of the installation update, passing the case's
 * installation info together with the case. Unlike the functions extending RollbackFunctionBase,
 * it checks no integration timestamp and runs on every invocation.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class RollbackPostInstallationUpdateFunction extends WMSBaseCaseFunction {

    public RollbackPostInstallationUpdateFunction() {
    }

    /**
     * Lets a caller build the function already bound to a case service handler and operation info,
     * passing both to the superclass.
     */
    public RollbackPostInstallationUpdateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
        delSiteService.postRegretUpdateInstallation(caseData.getInstallationInfo(), caseData);
    }

}
