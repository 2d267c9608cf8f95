/*
 * Handles the acknowledgement that comes back for an outgoing SMS-or-email message and returns a
 * response event describing how that handling went. The incoming correlation id is looked up in
 * the outgoing message log to find the case it belongs to. When the acknowledgement status is
 * anything other than OK, the latest timestamp of type "1346" on that case is set, using the
 * status text or code as its comment. The returned acknowledgement is FAILED when the case lookup
 * or timestamp update throws, or when no case id is found, and OK otherwise, whatever status the
 * incoming acknowledgement carried.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CollectionUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.WMSPSLMessageServiceRemote;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.norlelor.wms.psl.model.logger.MessageLog;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handler class for AcknowledgedEvents received on SendSmsOrEmail Case.
 */
public class AcknowledgementResponseHandler implements PSLCallbackResponseHandler<AcknowledgementJMSEvent> {


    private static BaseLogHandler LOGGER = BaseLogHandler.getInstance(AcknowledgementResponseHandler.class);

    /**
     * {@inheritDoc}
     */
    public ResponseEvent handleEvent(AcknowledgementJMSEvent event) throws ApplicationException {
        // The reply is a new event wrapping a fresh Acknowledgement that has no status yet, so its
        // final status is decided only after the try/catch below.
        AcknowledgementJMSEvent responseEvent = new AcknowledgementJMSEvent();
        responseEvent.setEventType(new EventType("RECEIVE_SMS_OR_EMAIL_ACKNOWLEDGEMENT_RESPONSE"));
        responseEvent.setAcknowledgement(new Acknowledgement());
        // Declared outside the try so the null check after the catch can see it; it stays null
        // when the log search throws or finds nothing.
        Long caseId = null;
        try {
            caseId = searchCaseIdInLog(event.getCorrelationId());

            Acknowledgement acknowledgement = event.getPayLoad();

            // Status text wins and status code is the fallback, e.g. a blank text with code "E12"
            // gives the comment "E12".
            String timestampComment = StringUtil.isBlank(acknowledgement.getStatusText()) ?
                    acknowledgement.getStatusCode() : acknowledgement.getStatusText();
            // cloneTimestampIfSet is false here, so an already set "1346" timestamp is left
            // untouched rather than duplicated.
            if (!acknowledgement.getStatus().equals(AcknowledgementStatus.OK)) {
                setTimestamp(caseId, "1346", timestampComment, false, EventUtil.getUserFromEvent(event));
            } else {
                String msg = String.format("Acknowledgment status is [%s], case id [%s], correlation id [%s], ",
                        acknowledgement.getStatus().toString(), caseId, acknowledgement.getCorrelationId());
                LOGGER.info(msg);
            }
        } catch (Exception e) {
            // This catch covers the log search, reading the payload and setting the timestamp, and
            // the same message is reused in the status text below.
            String msg = String.format("Correlation id [%s], eventType [%s], external system [%s],",
                    event.getCorrelationId(), event.getEventType().getEventType(),
                    event.getEventType().getExternalSystem());
            LOGGER.error(msg);
            LOGGER.error("SearchCaseIdInLog or setTimestamp failed!", e);
            LOGGER.error("AcknowledgementJMSEvent AcknowledgementStatus was set to FAILED!");

            responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
            responseEvent.getAcknowledgement().setStatusText(msg + "Exception: " + e);
        }
        ResponseEvent<AcknowledgementJMSEvent> response = new ResponseEvent<AcknowledgementJMSEvent>();
        response.setEventType(new EventType("RECEIVE_SMS_OR_EMAIL_ACKNOWLEDGEMENT_RESPONSE"));
        // A missing case id forces FAILED even without an exception, e.g. a null correlation id or
        // no matching log row, and it replaces any status text the catch set.
        if (caseId == null) {
            responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
            responseEvent.getAcknowledgement().setStatusText("CaseId is null. Timestamp [1346] was not set.");
        } else if (!AcknowledgementStatus.FAILED.equals(responseEvent.getAcknowledgement().getStatus())) {
            responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.OK);
        }
        response.setPayLoad(responseEvent);
        return response;
    }

    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {

        LOGGER.info("Error occurred when is requested from external system");

        return event;
    }

    /**
     * Returns null without calling the service when the correlation id is null; otherwise it reads
     * the case id of the first outgoing SEND_SMS_OR_EMAIL log row whose message id equals the
     * correlation id as a string.
     */
    private Long searchCaseIdInLog(Long correlationId) throws Exception {
        if (correlationId != null) {
            MessageLogSearch messageLogSearch = new MessageLogSearch();
            // A maximal view size starting at cursor 1 fetches every match in one page.
            messageLogSearch.setViewSize(Integer.MAX_VALUE);
            messageLogSearch.setCursorPosition(1);
            messageLogSearch.setMessageId(String.valueOf(correlationId));
            messageLogSearch.addMessageType("SEND_SMS_OR_EMAIL");
            messageLogSearch.setDirection(MessageLogSearch.Direction.OUT);
            WMSPSLMessageServiceRemote pslLoggingService = ServiceLocator.getService(WMSPSLMessageServiceRemote.class);
            // The results are read from the object the service returns, not from the one that was
            // sent.
            messageLogSearch = pslLoggingService.findMessageLogs(messageLogSearch);
            if (!CollectionUtil.isEmpty(messageLogSearch.getSearchResult())) {
                // When several rows match, the case id comes from whichever row the service
                // returns first.
                MessageLog messageLogRecord = messageLogSearch.getSearchResult().iterator().next();
                return messageLogRecord.getCaseId();
            }
        }
        return null;
    }

    /**
     * Does nothing when caseId or timestampId is null. An unset timestamp is signed and saved; a
     * set one is cloned, signed and saved only when cloneTimestampIfSet is true, and is otherwise
     * left unsaved. Any Throwable, including the missing-timestamp exception, is rethrown as an
     * ApplicationException.
     */
    private void setTimestamp(Long caseId, String timestampId, String timestampComment,
                              boolean cloneTimestampIfSet, String userName) throws Exception {
        CaseHandlingService caseHandling = ServiceProvider.getCaseHandlingService();
        // The timestamp list is enabled on the filter because the latest-of-type lookup below
        // reads it.
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        try {
            if (caseId != null && timestampId != null) {
                BaseCaseData caseData = (BaseCaseData) caseHandling.getCaseData(String.valueOf(caseId), filter);

                TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampId);

                if (timestamp == null) {
                    throw new Exception("Timestamp dont exists for caseId: " + caseId + " and timestampId: " + timestampId);
                }

                if (!StringUtil.isBlank(timestampComment)) {
                    timestamp.setComment(timestampComment);
                }

                if (!CaseUtil.isTimestampSet(timestamp)) {
                    timestamp.setTimestampSignature(userName);
                    caseHandling.setTimestamp(caseData, timestamp);
                } else if (cloneTimestampIfSet) {
                    timestamp = caseHandling.cloneTimestamp(caseData, timestamp);
                    timestamp.setTimestampSignature(userName);

                    // The comment is applied to the clone as well, so the timestamp that gets
                    // saved carries it.
                    if (!StringUtil.isBlank(timestampComment)) {
                        timestamp.setComment(timestampComment);
                    }

                    caseHandling.setTimestamp(caseData, timestamp);
                }
            }
        } catch (Throwable t) {
            throw new ApplicationException(t);
        }
    }

}
