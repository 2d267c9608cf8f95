/*
 * Handles case-phase response events by waiting for the event's errand to appear in the case
 * store, binding the requesting user, checking the phase name, and then passing the event to
 * CaseHandlingPhaseService. Error responses get no handling.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.service.util.ClientServiceLocator;
import com.norlelor.wms.ext.psl.service.responsehandling.general.ejb.CaseHandlingPhaseService;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.security.jaas.jee5.LoginUtil;

public class CaseHandlingPhaseResponseHandler implements PSLResponseEventHandler<BaseCaseHandlingPhaseJMSEvent> {

	protected static final String EVENT_TYPE = EventTypes.Phase.CASE_PHASE_HANDLING_RESPONSE.getEventType();
	/**
	 * Together with the two-second interval, this gives 50 lookups with up to 100 seconds of
	 * sleeping before giving up.
	 */
	private static final Integer numberOfRetries = 50;
	private static final Long pollingInterval = 2000L;
	
    public void handleError(ErrorResponseEvent event) throws ApplicationException {
    }
    
	@Override
	public void handleEvent(BaseCaseHandlingPhaseJMSEvent event) throws ApplicationException {
		// The case id is checked first because it is the key for the errand lookup below.
		if (event == null || event.getPayLoad() == null || event.getPayLoad().getCaseId() == null){
			throw new LogicException("Cannot handle phase event, case ID is empty.");
		}
		ErrandInfo errandInfo = null;
		for (int i = 0; i < numberOfRetries; i++) {
			// Each attempt asks the case-handling service again; the loop stops at the first
			// non-null result.
			errandInfo = CaseHandlingServiceLocator.getService().getErrand(event.getPayLoad().getCaseId());
			if (errandInfo != null){
				break;
			}
			try {
				// An interrupt is caught and ignored, so polling continues with the next attempt.
				Thread.sleep(pollingInterval);
			} catch (InterruptedException e) { }
		}
		
		if (errandInfo == null){
			// This is reached after all retries returned null.
			throw new LogicException("Unable to load errand {0}, it doesn't exist in DB.", event.getPayLoad().getCaseId());
		}
		
		String requestingUser = event.getRequestingUser();
		// The requesting user is bound before the phase check and the service call, so the later
		// work runs as that user.
		LoginUtil.bindUser(requestingUser);

		// Fails on an unknown phase name
		CasePhaseInfo.Phase.valueOf(event.getPayLoad().getPhase().name());
		
		// The delegated service gets the original event, not the loaded errand, so the lookup
		// above only confirms that the case exists.
		ClientServiceLocator.getService(CaseHandlingPhaseService.class).handleEvent(event);
		
	}

}
