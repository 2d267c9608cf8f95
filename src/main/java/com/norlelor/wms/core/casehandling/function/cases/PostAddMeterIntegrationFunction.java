/*
 * For installation change cases only, passes the case to the integration installation meter
 * service's postAddMeters. Any other case type is ignored.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function used for sending data to interface
 *
 */
public class PostAddMeterIntegrationFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The service is looked up on every call, before the type check, so the lookup happens
        // even for cases that are then ignored.
        InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
        if (caseData instanceof InstallationChangeCase) {
            InstallationChangeCase data = (InstallationChangeCase)caseData;
            instMeterService.postAddMeters(data);
        }
    }
}
