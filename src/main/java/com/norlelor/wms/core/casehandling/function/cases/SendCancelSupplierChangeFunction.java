/*
 * Asks the locally located errand service to cancel the supplier change for the processed case,
 * reading no parameters and not using the initiating timestamp.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SendCancelSupplierChangeFunction extends WMSBaseCaseFunction implements CaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        getService().cancelSupplierChange(caseData);
    }

    /**
     * Looks the errand service up through ServiceLocator on every call instead of keeping it in a
     * field.
     */
    private ErrandServiceInterface getService() throws ApplicationException
    {
        return ServiceLocator.getLocalService(ErrandServiceInterface.class);
    }
}
