/*
 * Answers general-process events by setting case timestamps chosen from a mapping table that the
 * constructor loads once and groups by event type. handleEvent builds an OK acknowledgement,
 * resolves the user and calls setTimestamps; if setTimestamps throws, the acknowledgement becomes
 * FAILED and carries the exception message. setTimestamps looks up the mapped timestamp ids, finds
 * cases by errand id or else by delivery site and errand date, and sets every mapped timestamp
 * that exists on a case and is not yet set. It can then update the case info. handleError logs and
 * returns the received error event unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;
import com.norlelor.wms.ext.psl.service.MappingEventTimestampServiceRemote;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This implementation is similar to TimestampSettingResponseHandler,
 * but settings of timestamps is done by the mappings loaded from MappingEventTimestampServiceRemote.
 * One eventType can have many timestamps to set.
 * 
 */
public class TimestampSettingByMappingResponseHandler implements PSLCallbackResponseHandler<GeneralProcessJMSEvent> {

	private static BaseLogHandler logger = BaseLogHandler.getInstance(TimestampSettingByMappingResponseHandler.class);
	
	protected MappingEventTimestampServiceRemote mappingEventTimestampService;
	/**
	 * Maps event type to the timestamp ids, as decimal strings, of mappings not flagged as error
	 * mappings. Mappings with the same event type share one list in load order; for example, two
	 * mappings for type X with ids 3 and 7 give X -> ["3","7"].
	 */
	protected Map<String, List<String>> eventTimestampMapping = new HashMap<String, List<String>>();
	/**
	 * Same grouping, filled only from mappings flagged as error mappings.
	 */
	protected Map<String, List<String>> eventErrorTimestampMapping = new HashMap<String, List<String>>();
	
	/**
	 * Both maps are filled only here, so mapping rows added or changed after construction are not
	 * seen by this instance.
	 */
	public TimestampSettingByMappingResponseHandler() {
		mappingEventTimestampService = ServiceLocator.getService(MappingEventTimestampServiceRemote.class);

		
		List<MappingEventTimestamp> mappings = mappingEventTimestampService.findAllMappingsEventTimestamp();
		
		for (MappingEventTimestamp mappingEventTimestamp : mappings) {

			// The error flag decides the target map, and the first mapping seen for an event type
			// creates that type's list.
			if (mappingEventTimestamp.isErrorMapping()) {
				if (!eventErrorTimestampMapping.containsKey(mappingEventTimestamp.getEventType())) {
					eventErrorTimestampMapping.put(mappingEventTimestamp.getEventType(), new ArrayList<String>());
				}
				
				eventErrorTimestampMapping.get(mappingEventTimestamp.getEventType()).add(Long.toString(mappingEventTimestamp.getTimestampId()));
			} else {
				if (!eventTimestampMapping.containsKey(mappingEventTimestamp.getEventType())) {
					eventTimestampMapping.put(mappingEventTimestamp.getEventType(), new ArrayList<String>());
				}
				
				eventTimestampMapping.get(mappingEventTimestamp.getEventType()).add(Long.toString(mappingEventTimestamp.getTimestampId()));
			}
		}
	}
	
	/**
	 * The response is always a GENERAL_PROCESS_RESPONSE acknowledgement for the event's case id;
	 * only a failure to resolve the user propagates as an exception.
	 */
	@Override
	public ResponseEvent handleEvent(GeneralProcessJMSEvent event) throws ApplicationException {

		AcknowledgementJMSEvent responseEvent = new AcknowledgementJMSEvent();
		responseEvent.setEventType(EventTypes.GeneralProcess.GENERAL_PROCESS_RESPONSE);
		responseEvent.setCaseId(event.getCaseId());
		
		responseEvent.setAcknowledgement(new Acknowledgement());
		responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.OK);

        // A user lookup failure is converted to this module's ApplicationException, keeping only
        // the message, and escapes before any timestamp work.
        String userName = null;
        try {
            userName = EventUtil.getUserFromEvent(event);
        } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
            throw new ApplicationException(e.getMessage());
        }
		// Any exception from setTimestamps, including a missing mapping or an unknown errand id,
		// is caught here and reported as a FAILED acknowledgement with SEVERE error type instead
		// of propagating.
		try {
			setTimestamps(event.getPayLoad(), userName);
		} catch (Exception e) {
			responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
			responseEvent.getAcknowledgement().setStatusText(e.getMessage());
			responseEvent.getAcknowledgement().setErrorType(ErrorType.SEVERE);
		}

		ResponseEvent<AcknowledgementJMSEvent> response = new ResponseEvent<AcknowledgementJMSEvent>();
		response.setEventType(EventTypes.GeneralProcess.GENERAL_PROCESS_RESPONSE);
		response.setPayLoad(responseEvent);
		return response;

	}
	
	/**
	 * Logs the error and passes the received error event back as the response, with no timestamp
	 * changes.
	 */
	@Override
	public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
		logger.info("Error occurred when  is requested from external system");

		return event;
	}
	
	/**
	 * Fails with ApplicationException when the event type has no mapped ids or a given errand id
	 * matches no case; other exceptions are rethrown as described below.
	 */
	public void setTimestamps(GeneralProcessInfo generalProcessInfo, String userName) throws ApplicationException, RemoteException {
		
		List<String> timestampIds = eventTimestampMapping.get(generalProcessInfo.getProcessEventType());
		
		if (timestampIds == null || timestampIds.isEmpty()) {
			throw new ApplicationException("Error - no config found for general process event " + generalProcessInfo.getProcessEventType());
		}
		
		String installationId = generalProcessInfo.getDeliverySiteId();
		Date errandDate = generalProcessInfo.getErrandDate();
		String errandId = generalProcessInfo.getErrandId();
		
    	// The errand id takes precedence: when it is present only the trimmed case id is set, and
    	// site and date are ignored. For example, errand id " 123 " searches for case "123".
    	// Otherwise only the non-blank site and non-null date narrow the search.
    	BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
    
    	if (!StringUtil.isBlank(errandId)) {
    		caseFilter.setCaseId(errandId.trim());
    	} else {
	    	if (!StringUtil.isBlank(installationId)) {
	    		caseFilter.setInstallationId(installationId.trim());
	    	}
	    	if (errandDate != null) {
	    		caseFilter.setCaseDateTime(errandDate);
	    	}
    	}
    	
    	CaseHandlingService caseHandlingService = getCaseHandlingService();
		Collection<BaseSearchCaseData> foundCases = caseHandlingService.searchCase(caseFilter);

		// An empty result is an error only for an errand-id search; a site/date search with no
		// match returns without changes.
		if (foundCases == null || foundCases.isEmpty()) {
			if (!StringUtil.isBlank(errandId)) {
				throw new ApplicationException("Error - errand with errand id " + errandId + " doesn`t exist");
			}
			return;
		}
		
		// This filter requests only the timestamp list, which is all that is needed to find the
		// latest timestamp for each id.
		FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
		focusGetCaseFilter.setGetTimestampList(true);
		
        for (BaseSearchCaseData foundCase : foundCases) {
			BaseCaseData caseData = (BaseCaseData) caseHandlingService.getCaseData(foundCase.getCaseId(), focusGetCaseFilter);
			// Tracks whether at least one timestamp was set on this case; it gates the case-info
			// update below.
			boolean timestampSet = false;
			for (String timestampId : timestampIds) {
		        TimestampData timestampData = caseData.getLatestTimestamp(timestampId);
		        
		        // Timestamps that are missing on the case or already set are skipped, not cloned.
		        if (timestampData != null && !CaseUtil.isTimestampSet(timestampData)) {
		        	try {
			        	timestampData.setTimestampSignature(userName);
			        	timestampData.setComment(generalProcessInfo.getProcessEventComment());
			        	// fetch the complete case data before setting the timestamp
			        	caseData = caseHandlingService.getCaseDataAll(caseData.getCaseId());
						// caseData was reassigned just above, so later ids in this loop and the
						// case-info update read from the fully loaded case.
						caseHandlingService.setTimestamp(caseData, timestampData);
						timestampSet = true;
		        	}catch (Exception e) {
						// A connection failure sets case field STATUS_ID to "11" and moves on. Any
						// other exception is rethrown.
						if (e instanceof ConnectException) {
							// timestampSet is not set for this id, so the case-info update happens
							// only if another id on the same case succeeds.
							caseHandlingService.updateCaseFieldInDB(caseData.getCaseId(), "STATUS_ID", "11");
						} else if (e instanceof ApplicationException) {
							throw (ApplicationException) e;
						} else if (e instanceof RemoteException) {
							throw (RemoteException) e;
						} else if (e instanceof RuntimeException) {
							throw (RuntimeException) e;
						} else {
							throw new ApplicationException(e.getMessage());
						}
					}
	        	}
	        }
			
			// The case info is overwritten with the errand info, and the case is saved, only when
			// a timestamp was set on this case and the errand info is not blank.
			if (timestampSet && !StringUtil.isBlank(generalProcessInfo.getErrandInfo())) {
				caseData.setCaseInfo(generalProcessInfo.getErrandInfo());
				caseHandlingService.updateOrCreateCase(caseData);
			}
        }
	}
	
	/**
	 * Looks up the case-handling EJB home by the name shown and creates a bean on each call. Any
	 * lookup or create failure is wrapped in a ClientException.
	 */
	protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "",e);
		}
	}
}
