/*
 * Turns failed meter-reading imports into meter-reading errands. handleError accepts only a
 * non-empty List payload whose first element is an ExtendedReading. It converts the readings to
 * MeterReadingVOs and handles each in turn. A VO with a non-blank force-meter-reading value
 * creates or updates an errand looked up with case type 339. Any other VO creates or updates one
 * looked up with 338, in both cases by reading date and installation id. A static collection,
 * shared by all instances and threads, holds the VOs currently being handled, so an identical VO
 * arriving meanwhile is skipped. handleEvent does nothing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.ExtendedReadingToMeterReadingVOConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class MeterReadingErrorHandler implements PSLResponseEventHandler<ErrorResponseEvent<Collection<ExtendedReading>>> {
    private static BaseLogHandler logger = BaseLogHandler.getInstance(MeterReadingErrorHandler.class);
    /**
     * Synchronized wrapper: single add and remove calls are thread-safe, while iteration must lock
     * on the collection itself, as isMeterReadingUnderProcessing does.
     */
    private static Collection<MeterReadingVO> entriesInProcessing = Collections.synchronizedCollection(new ArrayList<MeterReadingVO>());

    /**
     * Does nothing; only error responses are acted on, in handleError.
     */
    @Override
    public void handleEvent(ErrorResponseEvent<Collection<ExtendedReading>> event) throws ApplicationException {
    }

    @Override
    public void handleError(ErrorResponseEvent event) throws ApplicationException {
        ErrandMeterReadingService errandService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);

        // Only the first element is type-checked; a non-List, empty or differently typed payload
        // makes this method return without doing anything.
        if(event.getPayLoad() instanceof List && !((List)event.getPayLoad()).isEmpty() && ((List)event.getPayLoad()).get(0) instanceof  ExtendedReading) {

            List<ExtendedReading> failedReadings = (List<ExtendedReading>) event.getPayLoad();
            ExtendedReadingToMeterReadingVOConverter completeMeterValueToMeterReadingVOConverter = new ExtendedReadingToMeterReadingVOConverter();
            List<MeterReadingVO> meterReadingVOs = completeMeterValueToMeterReadingVOConverter.convertAll(failedReadings);
            // Walked separately from the VO list and advanced only in the forced-reading branch.
            Iterator<ExtendedReading> failedReadingsIterator = failedReadings.iterator();

            for (MeterReadingVO mrvo : meterReadingVOs) {
                try {
                    //prevent duplicate processing
                    if (isMeterReadingUnderProcessing(mrvo)) {
                        entriesInProcessing.remove(mrvo);
                        continue;
                    }
                    // Registered before any lookup so concurrent calls can see it; the finally
                    // block removes it whether the errand work succeeds or throws.
                    entriesInProcessing.add(mrvo);

                    if (!StringUtil.isBlank(mrvo.getForceMeterReading())) {
                        BaseCaseData existingIncorrectReadingErrand = caseHandlingService.getErrandForDelSiteAndDate(mrvo.getReadDt(), mrvo.getInstallationId(),
                                String.valueOf(339));
                        if (!StringUtil.isBlank(mrvo.getErrorMsg())) {
                            // The prefix uses the event's source system as it stands before this
                            // VO's reading can replace it below, e.g. "SYS: " followed by the
                            // original message.
                            mrvo.setErrorMsg(event.getSourceExternalSystem() + ": " + mrvo.getErrorMsg());
                        }
                        // Each forced VO takes the next failed reading, so the nth forced VO pairs
                        // with the nth reading whatever export VOs come before it. A non-blank
                        // source system name overwrites the event's source system, and that change
                        // stays in effect for later VOs in this loop, including the export branch.
                        if (failedReadingsIterator.hasNext()) {
                            ExtendedReading failedReading = failedReadingsIterator.next();
                            if (!StringUtil.isBlank(failedReading.getSourceSystemName())) {
                                event.setSourceExternalSystem(failedReading.getSourceSystemName());
                            }
                        }
                        mrvo.setExtraSign(EventUtil.getUserFromEvent(event));
                        // Without an existing errand for that date and installation a new one is
                        // created; otherwise the found case is cast to MeterReadingCase and
                        // updated, and a failing cast is caught below.
                        if (existingIncorrectReadingErrand == null) {
                            errandService.createIncorrectReadingErrand(null, mrvo);
                        } else {
                            errandService.updateIncorrectReadingErrandWithReading((MeterReadingCase) existingIncorrectReadingErrand, mrvo);
                        }
                    } else {
                        // Records the event's current source system, which an earlier forced VO in
                        // this loop may have replaced.
                        mrvo.setExternalSystemName(event.getSourceExternalSystem());
                        BaseCaseData existingExportReadingErrand = caseHandlingService.getErrandForDelSiteAndDate(mrvo.getReadDt(), mrvo.getInstallationId(),
                                String.valueOf(338));
                        if (existingExportReadingErrand == null) {
                            // DELETE_METER_VALUE_ERROR events create the errand with code "121",
                            // every other type with "120"; a null event type throws and is caught
                            // below.
                            if (event.getEventType().getEventType().equals("DELETE_METER_VALUE_ERROR")) {
                                errandService.createExportMeterReadingErrand(mrvo, "121");
                            } else {
                                errandService.createExportMeterReadingErrand(mrvo, "120");
                            }
                        } else {
                            errandService.updateExportMeterReadingErrand(existingExportReadingErrand, mrvo);
                        }
                    }
                } catch (Throwable t) {
                    // Any failure is logged and the loop moves on to the next VO.
                    logger.error("Error occured when handling error meter reading import - " + t.getMessage());
                } finally {
                    // Releases this VO on every path, so a later identical reading is handled
                    // again.
                    entriesInProcessing.remove(mrvo);
                }
            }
        }
    }

    /**
     * Linear scan over all in-processing readings; iteration holds the synchronized collection's
     * lock.
     */
    private boolean isMeterReadingUnderProcessing(MeterReadingVO mrvo) {
        // A new comparator per check; it holds no state.
        ErrorMeterReadingComparator comparator = new ErrorMeterReadingComparator();
        synchronized (entriesInProcessing) {
            for (MeterReadingVO mrvoUnderProcessing : entriesInProcessing) {
                if (comparator.compare(mrvo, mrvoUnderProcessing) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only an equality test: it returns 0 when all fifteen fields below match after nulls are
     * turned into empty strings, and 1 otherwise, so it defines no ordering; e.g. a null
     * consumption and an empty one count as equal.
     */
    private class ErrorMeterReadingComparator implements Comparator<MeterReadingVO> {

        @Override
        public int compare(MeterReadingVO meterReadingVO, MeterReadingVO meterReadingVO1) {
            if (!StringUtil.nullToEmpty(meterReadingVO.getConsumption()).equals(StringUtil.nullToEmpty(meterReadingVO1.getConsumption()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getForceMeterReading()).equals(StringUtil.nullToEmpty(meterReadingVO1.getForceMeterReading()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getErrorMsg()).equals(StringUtil.nullToEmpty(meterReadingVO1.getErrorMsg()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getSVKDesc()).equals(StringUtil.nullToEmpty(meterReadingVO1.getSVKDesc()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getMeterTimeFrame()).equals(StringUtil.nullToEmpty(meterReadingVO1.getMeterTimeFrame()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getInstallationId()).equals(StringUtil.nullToEmpty(meterReadingVO1.getInstallationId()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getMeterNo()).equals(StringUtil.nullToEmpty(meterReadingVO1.getMeterNo()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getMeterReading()).equals(StringUtil.nullToEmpty(meterReadingVO1.getMeterReading()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getReadDt()).equals(StringUtil.nullToEmpty(meterReadingVO1.getReadDt()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getRegistrationDate()).equals(StringUtil.nullToEmpty(meterReadingVO1.getRegistrationDate()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getReadBy()).equals(StringUtil.nullToEmpty(meterReadingVO1.getReadBy()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getMeterReason()).equals(StringUtil.nullToEmpty(meterReadingVO1.getMeterReason()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getCounterNo()).equals(StringUtil.nullToEmpty(meterReadingVO1.getCounterNo()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getReadingType()).equals(StringUtil.nullToEmpty(meterReadingVO1.getReadingType()))){
                return 1;
            }
            if (!StringUtil.nullToEmpty(meterReadingVO.getIdReadingType()).equals(StringUtil.nullToEmpty(meterReadingVO1.getIdReadingType()))){
                return 1;
            }
            return 0;
        }
    }
}
