package com.norlelor.wms.ext.psl.service.responsehandling.general.ejb;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

/**
 * Methods related to case handling phases
 */
@Local
public interface CaseHandlingPhaseServiceTransactional {
	/**
	 * Method that handles the phase of an errand
	 *
	 * @param event
	 *            the event to be handled
	 * @throws ApplicationException
	 *             if an application specific error occurs.
	 */
	public ErrandInfo handleCase(BaseCaseHandlingPhaseJMSEvent event) throws ApplicationException;
}
