/*
 * Handles an extended errand search by turning the delivery site in the request into case search
 * data and running it through ErrandService. The results are converted into an ErrandListJMSEvent,
 * which is wrapped in a ResponseEvent. prepareBaseCaseData builds the criteria, and the search
 * result goes through the shared converter. A failed search is logged and answered with an empty
 * list. getClassLogger and prepareBaseCaseData are protected, so a subclass can supply its own
 * logger and criteria.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.ErrandToBaseSearchCaseDataConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandListJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class handle extended errand search requests
 */
public class SearchErrandResponseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(SearchErrandResponseHandler.class);

    /**
     * Shared by every request handled by this instance; protected so subclasses can use or replace
     * it.
     */
    protected ErrandToBaseSearchCaseDataConverter converter = new ErrandToBaseSearchCaseDataConverter();

    /**
     * @see PSLCallbackResponseHandler#handleEvent(EspEvent) : ExtendedErrandJMSEvent
     */
    public ResponseEvent<ErrandListJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {

        BaseSearchCaseData baseSearchCaseData = prepareBaseCaseData(event);
        // Starting from an empty list means a failed search still produces a response with no
        // errands.
        Collection<BaseSearchCaseData> resultList = new ArrayList<BaseSearchCaseData>();
        try {
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);
            resultList = errandService.searchCase(baseSearchCaseData);
        }
        catch (Exception e) {
            // Logging goes through getClassLogger, so a subclass that overrides it receives these
            // errors in its own log.
            BaseLogHandler classLogger = getClassLogger();
            classLogger.error(e);
        }

        ErrandListJMSEvent errandListJMSEvent = new ErrandListJMSEvent();
        // The raw List cast is needed because searchCase returns a Collection and the converter
        // takes a List.
        errandListJMSEvent.setPayLoad(converter.convertBackCollectionList((List) resultList));

        ResponseEvent<ErrandListJMSEvent> response = new ResponseEvent<ErrandListJMSEvent> ();
        response.setEventType(new EventType("SEARCH_ERRAND_RESPONSE"));
        response.setPayLoad(errandListJMSEvent);

        return response;
    }

    /**
     * Overridable hook that every log call in this class goes through.
     */
    protected BaseLogHandler getClassLogger() {
        return logger;
    }

    protected BaseSearchCaseData prepareBaseCaseData(ExtendedErrandJMSEvent event) {
        BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData("");

        // Criteria are filled in only when the payload holds an ElectricityServiceDeliveryPoint.
        // Otherwise the factory's search data is returned without installation id, customer id or
        // group exclusion.
        if (event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class) != null) {
            baseSearchCaseData.setInstallationId((event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class)).getDeliverySiteId());
            // The customer id is set only when the site carries a customer; the installation id is
            // set regardless, even if null.
            if ((event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class)).getCustomer() != null) {
                baseSearchCaseData.setCustomerId((event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class)).getCustomer().getCustomerId());
            }
            // exclude case type group 6 from the search
            baseSearchCaseData.setCaseTypeGroupIdNotIn(String.valueOf(6));
        }

        return baseSearchCaseData;
    }

    /**
     * @see PSLCallbackResponseHandler#handleError(ErrorResponseEvent)
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        // Uses the overridable logger, like handleEvent, then returns the incoming error event as
        // the response.
        BaseLogHandler classLogger = getClassLogger();
        classLogger.error("Error occurred when search errand is requested from external system");
        return event;
    }
}
