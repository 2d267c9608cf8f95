/*
 * Reports a meter connect or disconnect to MeterService using the installation's latest meter
 * reading. When the "setTimetampWhenCaseDate" parameter is set, it only stamps the case instead.
 * The two modes are exclusive: a call that takes the stamping path sends nothing. The
 * "meterchange" parameter chooses between connectMeter and disconnectMeter, and any other value
 * does nothing.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.MeterService;

import java.util.Date;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class NotifyMeterChangeFunction extends WMSBaseCaseFunction implements CaseFunction
{
    private static final BaseLogHandler log = BaseLogHandler.getInstance(NotifyMeterChangeFunction.class);

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationBeanData installation = caseData.getInstallationInfo();

        // The parameter's value names the timestamp to set, and that timestamp is set to the
        // current time.
        String setTimetampWhenCaseDate = getParameter("setTimetampWhenCaseDate");

        if (!StringUtil.isBlank(setTimetampWhenCaseDate))
        {
            // Without a case date, nothing is stamped and only a log line is written, and the
            // method still returns without sending.
            if (!StringUtil.isBlank(caseData.getCaseDate()))
            {
                caseServiceHandler._setTimestamp(caseData, setTimetampWhenCaseDate, new Date());
            }
            else
            {
                log.info("MeterChange not sent due to missing date on Case");
            }
            return;
        }

        MeterService meterService = SimpleContainer.getObject(MeterService.class);

        String meterchange = getParameter("meterchange");

        try
        {

            if ("disconnect".equals(meterchange))
            {

                // The reading comes from the meter reading service for the installation's id and
                // network, not from values entered on the case.
                MeterReadingVO reading = getMeterReadingService().getLatestMeterReading(installation.getIInstallationId(), installation.getINetwork());
                meterService.disconnectMeter(caseData, reading);

            }
            else if ("connect".equals(meterchange))
            {

                MeterReadingVO reading = getMeterReadingService().getLatestMeterReading(installation.getIInstallationId(), installation.getINetwork());
                meterService.connectMeter(caseData, reading);

            }

        }
        catch (Exception e)
        {
            // The error is logged here before it is wrapped, so it is recorded even if the caller
            // handles the ApplicationException.
            BaseLogHandler.error(NotifyMeterChangeFunction.class, e);
            throw new ApplicationException(e);
        }

    }
}
