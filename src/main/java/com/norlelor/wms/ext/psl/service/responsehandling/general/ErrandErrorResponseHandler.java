/*
 * Handles errand error events by checking that the errand id and failed timestamp id are present
 * and then asking CaseHandlingService to handle the timestamp error. If that call throws, the
 * failure is recorded on the case as a new timestamp. The new timestamp is linked to the latest
 * timestamp of the failed type, created through CreateTimestampCommand and stored with
 * setTimestamp. handleEvent does nothing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.responsehandling.BaseResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.model.event.ErrandErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handler for errand error responses
 */
public class ErrandErrorResponseHandler  extends BaseResponseHandler implements PSLResponseEventHandler<BaseCaseInfoJMSEvent>{
    private static final BaseLogHandler logger = BaseLogHandler.getInstance(ErrandErrorResponseHandler.class);    
    public void handleEvent(BaseCaseInfoJMSEvent event) throws ApplicationException { }

    public void handleError(ErrorResponseEvent event) throws ApplicationException {
    	// Casting through Object lets the declared ErrorResponseEvent be used as an
    	// ErrandErrorResponseEvent. Any other event type fails here with a ClassCastException.
    	ErrandErrorResponseEvent errorResponseEvent = (ErrandErrorResponseEvent) (Object) event;
    	// Missing errand, errand id or error timestamp id is only logged. No exception is thrown
    	// and no timestamp is written.
    	if (errorResponseEvent.getErrand() == null || errorResponseEvent.getErrand().getId() == null || errorResponseEvent.getErrorTimestampId() == null) {
    		logger.error("Error when processing the error errand - mandatory info missing!");
    		return;
    	}
    	
    	// log error
    	logger.info("ERRAND_ERROR message received for errand " + errorResponseEvent.getErrand().getId() + " on timestamp " + errorResponseEvent.getErrorTimestampId().toString());

		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
    	
    	// handle error timestamp
		try {
	    	// Any exception, not only ApplicationException, triggers the fallback below.
	    	caseHandlingService.handleTimestampError(errorResponseEvent.getErrand().getId(), errorResponseEvent.getErrorTimestampId(), errorResponseEvent.getException());
		} catch (Exception e) {
    		// error handling failed, record the failure as a new error timestamp on the errand
    		logger.error("Error when processing the error errand - unable to finish error handling!");
	    	// Exceptions raised while recording the fallback timestamp propagate to the caller.
	    	createAndSerErrorTimestamp(errorResponseEvent.getErrand().getId(), errorResponseEvent.getErrorTimestampId(), e);
		}
    }

	/**
	 * Creates new error timestamp with the latest timestamp of the failed type as parent.
	 */
	private void createAndSerErrorTimestamp(Long errandId, Integer errorTimestampId, Exception e) throws ApplicationException {
		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
		// The errand id doubles as the case id string. When no case data is found, nothing is
		// recorded and nothing is logged.
		BaseCaseData caseData = caseHandlingService.getCaseDataAll(String.valueOf(errandId));
		if (caseData != null){
	    	// The failed timestamp id is used as a type key, so errorTimestampId 42 looks up the
	    	// case's latest timestamp with id "42".
	    	TimestampData originalErrorTimestamp = caseData.getLatestTimestamp(String.valueOf(errorTimestampId));

            TimestampData timestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            // Whatever the failed type was, the new timestamp always gets type id "1003".
            timestamp.setTimestampId("1003");
            timestamp.setCaseId(caseData.getCaseId());
            
            // The parent link is set only when the case already has a timestamp of the failed
            // type.
            if (originalErrorTimestamp != null) {
            	timestamp.setParentCaseTimestampId(originalErrorTimestamp.getCaseTimestampId());
            }

            // The comment holds the exception class and message, for example
            // "java.lang.IllegalStateException: boom".
            timestamp.setComment(e.getClass().getName() + ": " + e.getLocalizedMessage());
            
            CreateTimestampCommand command = (CreateTimestampCommand)CommandUtil.getCommand(CreateTimestampCommand.class, 2, 2);
            command.setCaseData(caseData);
            command.setTimestampToCreate(timestamp);
            command = (CreateTimestampCommand)CommandUtil.execute(command);
            // The timestamp is taken back from the executed command, so the object stored on the
            // case is the one the command returned.
            timestamp = command.getTimestampToCreate();

            caseHandlingService.setTimestamp(caseData, timestamp);
    		logger.debug("Error handling failed TS set with comment: " + timestamp.getComment());

		}
	}
}
