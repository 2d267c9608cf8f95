/*
 * Passes the case to the delivery-site integration service's createInstallation, fetched from the
 * service container on each call. The function adds no checks of its own, and any exception from
 * the service propagates to the caller.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CreateInstallationIntegrationFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        EDMSDeliverySiteIntegrationService delSiteService =
                ServiceContainer.get(EDMSDeliverySiteIntegrationService.class);
        delSiteService.createInstallation(caseData);
    }
}
