/*
 * Pushes the case to the supplier integration service, then records the outcome by storing the
 * case's latest timestamp with id "888" on success or "819" on a PSLIntegrationException, in each
 * case only if the case has such a timestamp. Other exceptions propagate and store neither.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.SupplierServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class UpdateSupplierIntegrationFunction extends WMSBaseCaseFunction
{
    @Override
    public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException
    {
        try
        {
            SupplierServiceInterface service = ServiceLocator.getLocalService(SupplierServiceInterface.class);
            service.updateSupplier(caseData);
                TimestampData timestamp = caseData.getLatestTimestamp("888");
                if(timestamp != null) {
                    getCaseService().setTimestamp(caseData,timestamp);
                }
            }
          catch (PSLIntegrationException pslex) {
                TimestampData timestamp = caseData.getLatestTimestamp("819");
                if(timestamp != null) {
                    getCaseService().setTimestamp(caseData,timestamp);
                }

            }
        }



}
