/*
 * Reverses a meter function change by handing the installation change case to the installation
 * meter service. It is guarded by the inherited check that the timestamp named by
 * INTEGRATION_TS_OK or INTEGRATION_TS_NOK is set.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

public class RollbackMeterFunctionChangeFunction extends RollbackFunctionBase {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        if(super.isTimestampSet(caseData)) {
            InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
            // The case is cast unchecked, so it must be an InstallationChangeCase.
            instMeterService.rollbackMeterFunctionChange((InstallationChangeCase) caseData);
        }
    }


}
