/*
 * Deletes meter readings from the case date onward for the case's installation and network, then
 * clears the latest timestamps of types "27" and "497" on the case when they carry a date.
 * Readings go through MeterReadingServicesLocal and timestamps through CaseHandlingServiceLocal,
 * both fetched from the base class. An ApplicationException from any of these steps triggers a
 * rollback through caseServiceHandler and is then rethrown unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

public class DeleteMeterreadingByDateFunction extends WMSBaseCaseFunction implements CaseFunction
{

    public DeleteMeterreadingByDateFunction()
    {
        super();
    }

    public DeleteMeterreadingByDateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {

        try
        {

            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            CaseHandlingServiceLocal caseService = getCaseService();
/**
 * Vi kollar om ärendet har initierats av Cab; i så fall raderas inga avläsningar.
 */
            if (!caseData.isInitiatedFromCAB())
            {
                // Deletion starts at caseData.getCaseDate(). Cases initiated from CAB skip this
                // step, but their timestamps are still cleared below.
                meterReadingService.deleteReadingFromDate(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
            }
            TimestampList timeList = caseData.getTimestampList();
            TimestampData timeData = timeList.getLatestTimestampOfType("27");
            // A timestamp is cleared only when it exists and its date is neither null nor an empty
            // string. A missing type "27" timestamp does not stop the type "497" check below.
            if (timeData != null && timeData.getTimestampDate() != null && !timeData.getTimestampDate().equals(""))
            {
                caseService.clearTimestamp(caseData, timeData);
            }
            timeData = timeList.getLatestTimestampOfType("497");
            if (timeData != null && timeData.getTimestampDate() != null && !timeData.getTimestampDate().equals(""))
            {
                caseService.clearTimestamp(caseData, timeData);
            }

        } catch (ApplicationException ex)
        {
            // Rollback is requested before rethrowing, so the caller still receives the original
            // exception.
            caseServiceHandler.rollbackTransaction();
            throw ex;
        }
    }

}
