/*
 * Runs an errand search for an external request and wraps the results in an acknowledgement event
 * that carries the request's message id as its correlation id. handleEvent turns the incoming
 * payload into search criteria, overrides the creation date bounds, resolves the requested status
 * names and ids against the cached case status list, and asks the search service for at most the
 * requested number of cases. Any failure on that path, including an unknown status, becomes a
 * FAILED acknowledgement with the exception message, not an exception to the caller.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.casehandling.model.SearchErrandInfo;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.SearchErrandInfoToExtendedErrandConverter;
import com.norlelor.wms.ext.service.SearchErrandService;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.SearchErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class SearchErrandResponseHandler implements PSLCallbackResponseHandler<SearchErrandJMSEvent> {
    /**
     * Static, so one logger is shared by every instance; code reaches it through getClassLogger.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(SearchErrandResponseHandler.class);
    private SearchErrandInfoToExtendedErrandConverter converter;

    public SearchErrandResponseHandler() {
        converter = new SearchErrandInfoToExtendedErrandConverter();
    }

    @Override
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(final SearchErrandJMSEvent event) throws ApplicationException {
        final AcknowledgementJMSEvent response = new AcknowledgementJMSEvent();
        response.setAcknowledgement(new Acknowledgement());
        response.setCorrelationId(event.getMessageId());
        response.setEventType(new EventType("MY_ACCOUNT_SEARCH_ERRAND_RESPONSE"));
        response.getAcknowledgement().setStatus(AcknowledgementStatus.OK);

        Collection<SearchErrandInfo> searchResult;

        try {
            final SearchErrandService searchService = ServiceLocator.getLocalService(SearchErrandService.class);
            final SearchErrandInfo info = converter.convertBack(event.getPayLoad());
            
            // Date bounds from the event are applied after conversion and only when present, so a
            // null bound keeps whatever the converter put into the criteria.
            if (event.getErrandCreatedAfter() != null) {
                info.setCreatedAfter(event.getErrandCreatedAfter());
            }
            
            if (event.getErrandCreatedBefore() != null) {
                info.setCreatedBefore(event.getErrandCreatedBefore());
            }
            
            // basically what we are doing is first trying to convert given errand statuses to status ids
            // and at the same time validating that id and name acually exist
            // after that we pass all ids along as a filter
            info.setStatusIds(validateAndReturnErrandStatusIds(event.getErrandStatusNames(), event.getErrandStatusIds()));
            
            // The requested maximum is unboxed and widened to long; a missing maximum throws here
            // and ends up in the FAILED branch below.
            searchResult = searchService.findCases(info, (long) event.getMaxResultSize().intValue());
        } catch (Exception e) {
            // Every exception from building criteria, validating statuses or searching is caught
            // here, so an unknown status name reaches the caller as the status text of a SEVERE
            // failure.
            getClassLogger().error(e);
            response.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
            response.getAcknowledgement().setErrorType(ErrorType.SEVERE);
            response.getAcknowledgement().setStatusText(e.getMessage());
            
            final ResponseEvent<AcknowledgementJMSEvent> errorResponse = new ResponseEvent<>();
            errorResponse.setEventType(new EventType("MY_ACCOUNT_SEARCH_ERRAND_RESPONSE"));
            errorResponse.setPayLoad(response);

            return errorResponse;
        }

        final ArrayList<ExtendedErrand> payload = new ArrayList<>();

        // The converter fills the given list from the search result, and the list is then attached
        // to the response payload.
        converter.convertCollection(searchResult, payload);
        response.getPayLoad().setPayLoad(payload);

        final ResponseEvent<AcknowledgementJMSEvent> ret = new ResponseEvent<>();
        ret.setEventType(new EventType("MY_ACCOUNT_SEARCH_ERRAND_RESPONSE"));
        ret.setPayLoad(response);

        return ret;
    }    
    
    
    /**
     * Protected so a subclass can log through a different handler; both logging calls in this
     * class go through it.
     */
    protected BaseLogHandler getClassLogger() {
        return logger;
    }
    
    /**
     * Returns the union of statuses given by name and by id as one comma-separated id string. It
     * throws ApplicationException at the first name or id that is missing from the cached
     * CASE_STATUS_LIST map, whose keys are status ids. Example: if the cache maps id 10 to name
     * Open, names [Open] and ids [10, 12] give the set {10, 12} and the string 10,12 or 12,10,
     * because a HashSet keeps no order. With both lists null or empty, the result is an empty
     * string.
     */
    private String validateAndReturnErrandStatusIds(List<String> errandStatusNames, List<String> errandStatuses) throws ApplicationException {
        Set<String> statusIds = new HashSet<String>();
        
        final Map<String, ListBoxBeanData> errandStatusIdMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_STATUS_LIST");
        final Collection<String> errandStatusKeys = errandStatusIdMap.keySet();
        
        if (errandStatusNames != null) {
            for (String errandName : errandStatusNames) {

                boolean found = false;
                // Names are matched by a linear scan over all cached entries, and the first entry
                // whose name equals the requested one supplies the id.
                for (String errandStatusLoopKey : errandStatusKeys) {
                    if (errandStatusIdMap.get(errandStatusLoopKey).getName().equals(errandName)) {
                        statusIds.add(errandStatusLoopKey);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    throw new ApplicationException("Error when performing errand search - status " + errandName + " doesn`t exist");
                }
            }
        }
        
        if (errandStatuses != null) {
            for (String errandStatusFromId : errandStatuses) {
                
                if (errandStatusKeys.contains(errandStatusFromId)) {
                    statusIds.add(errandStatusFromId);
                } else {
                    throw new ApplicationException("Error when performing errand search - status with id " + errandStatusFromId + " doesn`t exist");
                }
            }
        }
        
        int i = 0;
        StringBuffer returnStatuses = new StringBuffer();
        
        // A comma is placed before every status except the first, so the string has no leading or
        // trailing separator.
        for (String status : statusIds) {
            if (i > 0) {
                returnStatuses.append("," + status);
            } else {
                returnStatuses.append(status);
            }
            i++;
        }
        
        return returnStatuses.toString();
    }
    
    /**
     * Only logs a fixed message and hands the incoming error event back as the response.
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        getClassLogger().error("Error occurred when search errand is requested from external system");
        return event;
    }
}
