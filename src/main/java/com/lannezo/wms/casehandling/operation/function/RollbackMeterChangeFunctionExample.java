/*
 * Case function that rolls back a meter change by passing the case, cast to
 * InstallationChangeCase, to the locally located installation meter service.
 */
package com.lannezo.wms.casehandling.operation.function;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

/**
 * Meter change rollbacker
 */
@Deprecated
public class RollbackMeterChangeFunctionExample extends WMSBaseCaseFunction {
    /**
     * Resolved through ServiceLocator when the instance is constructed, so the local service must
     * be obtainable at that point.
     */
    InstallationMeterServiceInterface installationMeterService = ServiceLocator
            .getLocalService(InstallationMeterServiceInterface.class);

    /**
     * {@inheritDoc}
     * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Any case data that is not an InstallationChangeCase fails with ClassCastException. The
        // initiating timestamp is not used.
        installationMeterService.rollbackMeterChange((InstallationChangeCase) caseData);
    }
}
