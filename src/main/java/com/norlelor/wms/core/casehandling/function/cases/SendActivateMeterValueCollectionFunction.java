/*
 * Hands the processed case to the locally looked-up installation meter service so that it
 * activates meter value collection for that case; no parameters are read and the initiating
 * timestamp is ignored.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SendActivateMeterValueCollectionFunction extends WMSBaseCaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The service is resolved on every call rather than kept in a field.
        final InstallationMeterServiceInterface instMeterService =
                ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
        instMeterService.activateMeterValueCollection(caseData);
    }
}
