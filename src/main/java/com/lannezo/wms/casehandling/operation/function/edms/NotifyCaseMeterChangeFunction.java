/*
 * Reports a meter connect or disconnect to MeterService for an installation change case. It uses
 * the reading entered on the case for the first counter of the first new meter. The case must be
 * an InstallationChangeCase with at least one meter in its "NEW" list, and the changed
 * installation info supplies the reading interval. The "meterchange" parameter picks connectMeter
 * or disconnectMeter; any other value sends nothing.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.MeterService;

import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class NotifyCaseMeterChangeFunction extends WMSBaseCaseFunction implements CaseFunction
{
    private static final BaseLogHandler log = BaseLogHandler.getInstance(NotifyMeterChangeFunction.class);

    @Override
    public void process(BaseCaseData baseCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // A case of any other type fails here with a ClassCastException before anything is sent.
        InstallationChangeCase caseData = (InstallationChangeCase) baseCaseData;

        // Only the first element of this list is used; any further new meters are ignored.
        Iterator it = caseData.getCaseMeterList("NEW").iterator();

        if (!it.hasNext())
        {
            throw new ApplicationException("No new meter?");

        }

        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");

        CaseMeterInfoData newCaseMeter = (CaseMeterInfoData) it.next();

        // Counters are fetched by the new meter's number within the "NEW" group; if the list is
        // empty, the loop body never runs and the method returns at the end without sending
        // anything.
        List newCounters = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());

        // Only the first counter of the new meter is reported
        for (Iterator countIt = newCounters.iterator(); countIt.hasNext();)
        {
            CaseCounterInfoData ccData = (CaseCounterInfoData) countIt.next();

            // The reading is looked up by the counter's case id, so it is the value recorded on
            // the case and not one from a meter reading service.
            CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());

            MeterReadingVO reading = new MeterReadingVO();
            reading.setInstallationId(caseData.getInstallationId());
            reading.setFunctionId(ccData.getFunctionId());
            reading.setMeterReading(cmrData.getMeterReading());
            reading.setMeterNo(ccData.getMeterNo());
            reading.setReadingInterval(changedInst.getReadingInterval());

            String meterchange = getParameter("meterchange");

            MeterService meterService = SimpleContainer.getObject(MeterService.class);

            try
            {
                if ("disconnect".equals(meterchange))
                {
                    meterService.disconnectMeter(caseData, reading);
                }
                else if ("connect".equals(meterchange))
                {
                    meterService.connectMeter(caseData, reading);
                }
            }
            catch (Exception e)
            {
                // Any failure from MeterService, checked or runtime, reaches the caller wrapped in
                // an ApplicationException.
                throw new ApplicationException(e);
            }

            return;

        }

        return;

    }
}
