/*
 * Turns the readings from a failed meter reading import into incorrect-reading errands.
 * handleError accepts the payload only when it is a non-empty list starting with an
 * ExtendedReading, and splits it into groups with the converter. For each group it keeps the FORCE
 * and SUPER_FORCE readings, prefixes their comments with the source system, and then creates a new
 * errand or updates the open errand of type 10003 for that delivery site and reading date.
 * getErrandIdForDelSiteAndDate performs that lookup, and handleEvent does nothing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.psl.service.core.converter.ExtendedReadingToMeterReadingVOConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hrodberaht.inject.spi.ThreadConfigHolder;

import se.melritix.kss.logging.BaseLogHandler;

public class DistrictHeatingMeterReadingErrorHandler implements PSLResponseEventHandler<ErrorResponseEvent<Collection<ExtendedReading>>> {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(MeterReadingErrorHandler.class);

    @Override
    public void handleEvent(ErrorResponseEvent<Collection<ExtendedReading>> event) throws ApplicationException {
    }

    @Override
    public void handleError(ErrorResponseEvent event) throws ApplicationException {

        ErrandMeterReadingService errandService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);

        // Sets the thread's injection configuration only when none is present, so a configuration
        // already set on this thread is kept.
        if (ThreadConfigHolder.get() == null) {
            ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
        }
        // Only the first element's type is checked. A payload that is not a list, is empty, or
        // starts with another type is ignored without error.
        if (event.getPayLoad() instanceof List && !((List) event.getPayLoad()).isEmpty() && ((List) event.getPayLoad()).get(0) instanceof ExtendedReading) {
            List <ExtendedReading> failedReadings = (List) event.getPayLoad();
            ExtendedReadingToMeterReadingVOConverter completeMeterValueToMeterReadingVOConverter = new ExtendedReadingToMeterReadingVOConverter();
            Collection<Collection<ExtendedReading>> splittedReadings = completeMeterValueToMeterReadingVOConverter.splitCollectionByMeterReadings(failedReadings);
            CaseHandlingService caseHandlingServiceNew = CaseHandlingServiceLocator.getService();
            // Each group is handled in its own try block, so a failure is logged and the remaining
            // groups are still processed.
            for (Collection<ExtendedReading> extendedReadings : splittedReadings) {
                try {

                    Collection<ExtendedReading> readingsForCase = new ArrayList<ExtendedReading>();
                    for (ExtendedReading extendedReading : extendedReadings) {
                        // only FORCE and SUPER_FORCE readings go into the incorrect reading errand
                        if (ExtendedReading.ForceType.FORCE.equals(extendedReading.getForceType()) || ExtendedReading.ForceType.SUPER_FORCE.equals(extendedReading.getForceType())) {
                            // Blank comments are left as they are, while a comment "x" from source
                            // system S becomes "S: x". This changes the reading objects inside the
                            // event payload itself.
                            if (!StringUtil.isBlank(extendedReading.getComment())){
                                extendedReading.setComment(event.getSourceExternalSystem() + ": " + extendedReading.getComment());
                            }
                            readingsForCase.add(extendedReading);
                        }
                    }

                    // The date and delivery site come from the group's first reading. The lookup
                    // and the create or update run even when no reading in the group is FORCE or
                    // SUPER_FORCE, in which case readingsForCase is empty.
                    String existingIncorrectReadingErrandId = getErrandIdForDelSiteAndDate(DateUtil.formatDate(extendedReadings.iterator().next().getReadingDate()), extendedReadings.iterator().next().getRegister().getMeter().getServiceDeliveryPoint().getDeliverySiteId(), String.valueOf(10003));
                    if (StringUtil.isBlank(existingIncorrectReadingErrandId)) {
                        //errand does not exist
                        errandService.createIncorrectReadingErrand(readingsForCase, null);
                    }
                    else {
                        ErrandInfo errandInfo = caseHandlingServiceNew.getErrand(Long.valueOf(existingIncorrectReadingErrandId));
                        errandService.updateIncorrectReadingErrand(readingsForCase, errandInfo);
                    }

                } catch (Throwable t) {
                    logger.error("Error occured when handling error meter reading import - " + t.getMessage());
                }

            }
        }
    }

    /**
     * Formats the date to a string and parses it back with DateUtil.parseSimpleDate for the
     * filter, and excludes statuses 4 and 3. Returns the first matching case id, or null when
     * nothing matches.
     */
    private String getErrandIdForDelSiteAndDate(String errandDate, String deliverySiteId, String errandType) throws ApplicationException {
        com.norlelor.wms.core.casehandling.service.CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(com.norlelor.wms.core.casehandling.service.CaseHandlingService.class);
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(errandType);
        filter.setCaseTypeId(errandType);
        filter.setInstallationId(deliverySiteId);
        filter.setCaseDateTime(DateUtil.parseSimpleDate(errandDate));
        filter.setCaseStatusNotIn("4,3");
        Collection<BaseSearchCaseData> collection = caseHandlingService.searchCase(filter);
        if (collection != null && !collection.isEmpty()) {
            return collection.iterator().next().getCaseId();
        }
        return null;
    }

}
