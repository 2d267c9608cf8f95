package com.norlelor.wms.ext.psl.service.responsehandling.general.ejb;

import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

/**
 * Methods related to case handling phases
 */
@Remote
public interface CaseHandlingPhaseService {
	/**
	 * Method that handles the phase of an errand
	 *
	 * @param event
	 *            the event to be handled
	 * @throws ApplicationException
	 *             if an application specific error occurs.
	 */
	public void handleEvent(BaseCaseHandlingPhaseJMSEvent event) throws ApplicationException;
}
