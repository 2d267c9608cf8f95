/*
 * Handles browser-side requests that change meter readings stored on a meter-reading case. Most
 * methods follow the same sequence. They check that the ids parse as longs, load the case through
 * the case-handling delegate with a filter set by setGetNone, find the reading by id, change the
 * case's reading list or values, and save the whole case with updateOrCreateCase. Calculations go
 * either to a MeterReadingService taken from ServiceContainer or to command objects from
 * getCommand, which must be filled through their setters before execute. The only shared state is
 * the static logger; every method except the last two logs and rethrows any exception.
 */
package com.lannezo.edms.integration.web.ajax;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.meterreading.command.CalculateMeteReadingCommand;
import com.lannezo.wms.meterreading.command.GetConsmptPatternCommand;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.List;

import se.melritix.kss.delegate.MeasurandServicesDelegate;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class MeterReadingAjaxUtil extends DWRAjaxUtil {

    /**
     * One logger for the class; each catch block records the error here and then rethrows the same
     * exception, so the caller still gets the original failure.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(MeterReadingAjaxUtil.class);

    /**
     * Removes a reading from the case. The reading is first swapped for the one
     * getMeterReadingChanged returns, and it is removed and saved only when isBeforeChange is
     * false; otherwise the case is left untouched and nothing is written.
     */
    public void removeMeterReading(String compactCaseMeterReadingId, String caseId) throws Exception
    {
        try
        {
            // Validate that the ids are numeric
            Long.parseLong(compactCaseMeterReadingId);
            // A non-numeric id fails here with NumberFormatException, before any service call; the
            // catch below logs it and rethrows it.
            Long.parseLong(caseId);

            CaseHandlingServiceDelegate caseHandling = getCaseHandlingServiceDelegate();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            MeterReadingCase caseData = (MeterReadingCase) caseHandling.getCaseData(caseId, filter);
            CompactCaseMeterReadingData caseReading = caseData.getCaseMeterReading(compactCaseMeterReadingId);
            // From here on, caseReading is the object returned by getMeterReadingChanged, so the
            // removal below acts on that object rather than on the one found by id.
            caseReading = caseData.getMeterReadingChanged(caseReading);
            if (!caseReading.isBeforeChange())
            {
                caseData.getMeterReadingList().remove(caseReading);
                // Saves the whole case, which now holds the shortened reading list.
                caseHandling.updateOrCreateCase(caseData);
            }
        }
        catch (Exception e)
        {
            log.error(e);
            throw e;
        }
    }

    /**
     * Unlike removeMeterReading, this skips the getMeterReadingChanged step and acts on the
     * reading exactly as found by id. It removes the reading only when isCaseOnlyReading is true.
     */
    public void removeMeterReadingPermanently(String compactCaseMeterReadingId, String caseId) throws Exception
    {
        try
        {
            // Validate that the ids are numeric
            Long.parseLong(compactCaseMeterReadingId);
            Long.parseLong(caseId);

            CaseHandlingServiceDelegate caseHandling = getCaseHandlingServiceDelegate();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            MeterReadingCase caseData = (MeterReadingCase) caseHandling.getCaseData(caseId, filter);
            CompactCaseMeterReadingData caseReading = caseData.getCaseMeterReading(compactCaseMeterReadingId);

            if (caseReading.isCaseOnlyReading())
            {
                caseData.getMeterReadingList().remove(caseReading);
                caseHandling.updateOrCreateCase(caseData);
            }
        }
        catch (Exception e)
        {
            log.error(e);
            throw e;
        }
    }

    /**
     * Returns the consumption pattern for a measurand. An unknown id gives
     * ClientException("Measurand not found"), which the catch logs and rethrows like any other
     * failure.
     */
    public ConsmptPattBeanData getConsmptPattern(String measurandId) throws Exception
    {
        try
        {
            MeasurandServicesDelegate measurand = getMeasurandServiceDelegate();
            EquipMeasurandVO measurandData = measurand.getMeasurand(measurandId);
            if (measurandData == null)
            {
                throw new ClientException("Measurand not found");
            }
            GetConsmptPatternCommand getConsmptPatternCommand = (GetConsmptPatternCommand) getCommand(GetConsmptPatternCommand.class);
            getConsmptPatternCommand.setMeasurand(measurandData);
            // execute returns the command instance, and the result is read from that returned
            // object.
            getConsmptPatternCommand = (GetConsmptPatternCommand) getConsmptPatternCommand.execute();
            return getConsmptPatternCommand.getConsmptPatt();
        }
        catch (Exception e)
        {
            log.error(e);
            throw e;
        }
    }



    /**
     * Handles two views of one reading. readingToCorrect, as found by id, is sent to the service
     * for correction. changedCaseReading, from getMeterReadingChanged, gets the stored update. The
     * corrected value is then also copied onto readingToCorrect in memory and returned, so the
     * client can show it without loading the case again.
     */
    public CompactCaseMeterReadingData calculateMeterReading(String compactCaseMeterReadingId, String caseId) throws Exception
    {
        try
        {
            // Validate that the ids are numeric
            Long.parseLong(compactCaseMeterReadingId);
            Long.parseLong(caseId);

            CaseHandlingServiceDelegate caseHandling = getCaseHandlingServiceDelegate();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            MeterReadingCase caseData = (MeterReadingCase) caseHandling.getCaseData(caseId, filter);
            CompactCaseMeterReadingData readingToCorrect = caseData.getCaseMeterReading(compactCaseMeterReadingId);
            CompactCaseMeterReadingData changedCaseReading = caseData.getMeterReadingChanged(readingToCorrect);

            // An id that is not on the case gives a ClientException with this message.
            if (readingToCorrect == null)
            {
                throw new ClientException("MeterReading not found on case");
            }
            // Calculate the meterreading using kss MeterReadingService
            MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);
            se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO recalculatedreading = readingService.getCorrectedCaseMeterReading(caseData, readingToCorrect);

            // Update the caseMeterReading on the case
            caseData.updateCaseMeterReading(changedCaseReading, recalculatedreading.getMeterReadingHL(), "B");
            caseHandling.updateOrCreateCase(caseData);

            // Just set the calculated value on the compactcasemeterreading
            // to present the result in the case.
            readingToCorrect.setMeterReading(recalculatedreading.getMeterReadingHL());
            readingToCorrect.setReadingType("B");
            return readingToCorrect;
        }
        catch (Exception e)
        {
            log.error(e);
            throw e;
        }
    }


    /**
     * The "to" id is optional; when it is blank its numeric check is skipped. The service returns
     * recalculated readings from the "from" reading onward, and each one is matched to a case
     * reading by read date and counter number. The method always returns null.
     */
    public CompactCaseMeterReadingData recalculateMeterReadings(String compactCaseMeterReadingIdFrom, String compactCaseMeterReadingIdTo, String caseId) throws Exception
    {
        try
        {
            // Validate that the ids are numeric
            Long.parseLong(compactCaseMeterReadingIdFrom);
            if (!StringUtil.isBlank(compactCaseMeterReadingIdTo))
            {
                Long.parseLong(compactCaseMeterReadingIdTo);
            }
            Long.parseLong(caseId);

            CaseHandlingServiceDelegate caseHandling = getCaseHandlingServiceDelegate();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            MeterReadingCase caseData = (MeterReadingCase) caseHandling.getCaseData(caseId, filter);
            CompactCaseMeterReadingData readingToCorrectFrom = caseData.getCaseMeterReading(compactCaseMeterReadingIdFrom);
            CompactCaseMeterReadingData readingToCorrectTo = caseData.getCaseMeterReading(compactCaseMeterReadingIdTo);

            if (readingToCorrectFrom == null)
            {
                throw new ClientException("MeterReading not found on case");
            }

            // Get the meter readings to recalculate using kss MeterReadingService
            MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);
            List<se.melritix.kss.ejb.service.imports.MeterReadingVO> recalculatedReadings = readingService.getRecalculatedCaseMeterReadings(caseData, readingToCorrectFrom, readingToCorrectTo);

            // Update the caseMeterReading on the case
            int actualReading = 0;
            for (MeterReadingVO recalculatedReading : recalculatedReadings)
            {
                actualReading++;
                // The read date is parsed with DateUtil.parseSimpleDate. A recalculated reading
                // with no matching case reading returns null here and is skipped.
                CompactCaseMeterReadingData compactCaseMeterReadingData = caseData.getMeterReadingForCounterAndDate(DateUtil.parseSimpleDate(recalculatedReading.getReadDt()), recalculatedReading.getCounterNo());
                if (compactCaseMeterReadingData != null)
                {
                    if (!(actualReading == 1 || actualReading == recalculatedReadings.size()))
                    {
                        caseData.updateCaseMeterReading(compactCaseMeterReadingData, recalculatedReading.getMeterReading(), "B");
                    }
                }
            }
            // Saves once, after all updates in the loop.
            caseHandling.updateOrCreateCase(caseData);
            return null;
        }
        catch (Exception e)
        {
            log.error(e);
            throw e;
        }
    }

    /**
     * Looks up the display name for a reading-type code in the cached "READING_TYPE_LIST" and
     * prefixes it with htmlId and a colon, so the client can tell which element the answer is for.
     * For example, htmlId "r1" and name "X" give "r1:X"; a null lookup gives "r1:null".
     */
    public String getMeterReadingTypeName(String readingType, String htmlId)
    {
        String value = ListBoxCacheManager.getSelectedNameFromCachList("READING_TYPE_LIST", readingType);
        return htmlId + ":" + value;
    }

    /**
     * Has no try/catch, so failures reach the caller without being logged. It starts from an empty
     * MeterReadingEstimationVO, which is returned as is when the reading id is not on the case.
     */
    public MeterReadingEstimationVO getEstimatedMeterReadingValues(String compactCaseMeterReadingId, String caseId) throws Exception {
        MeterReadingEstimationVO recalculatedreading = new MeterReadingEstimationVO();

        // Validate that the ids are numeric
        Long.parseLong(compactCaseMeterReadingId);
        Long.parseLong(caseId);

        CaseHandlingServiceDelegate caseHandling = getCaseHandlingServiceDelegate();
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        MeterReadingCase caseData = (MeterReadingCase) caseHandling.getCaseData(caseId, filter);
        CompactCaseMeterReadingData caseReading = caseData.getCaseMeterReading(compactCaseMeterReadingId);
        CompactCaseMeterReadingData changedCaseReading = caseData.getMeterReadingChanged(caseReading);

        if ( caseReading != null ) {
            CalculateMeteReadingCommand recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) getCommand(CalculateMeteReadingCommand.class);
            // The command is given the value object of the changed reading from
            // getMeterReadingChanged, not of the reading found by id.
            recalculateMeterReadingsCommand.setMeterReading(changedCaseReading.getMeterReadingVO());
            recalculateMeterReadingsCommand.setCaseData(caseData);
            recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) recalculateMeterReadingsCommand.execute();
            recalculatedreading = recalculateMeterReadingsCommand.getRecalcedMeterReading();
        }

        return recalculatedreading;
    }

}
