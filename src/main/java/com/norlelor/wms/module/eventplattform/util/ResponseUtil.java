package com.norlelor.wms.module.eventplattform.util;

import com.norlelor.wms.module.eventplattform.inner.error.ErrorCode;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import java.util.Arrays;
import java.util.Collection;

/**
 * Builds the acknowledgement responses (ack, nack, warning) sent back for incoming PSL events.
 */
public class ResponseUtil {

    private ResponseUtil() {
    }

    /**
     * Returns an empty acknowledgement event of the given type.
     */
    public static AcknowledgementJMSEvent getAcknowledgementEvent(String eventType) {
        AcknowledgementJMSEvent event = new AcknowledgementJMSEvent();
        // The same type string is set on the payload event here and on the wrapping response in
        // response().
        event.setEventType(new EventType(eventType));
        event.setAcknowledgement(new Acknowledgement());
        return event;
    }

    public static ResponseEvent<AcknowledgementJMSEvent> createAck(String eventType) {
        return createAck(eventType, null);
    }

    /**
     * Positive acknowledgement carrying the given data.
     */
    @SuppressWarnings("unchecked")
    public static ResponseEvent<AcknowledgementJMSEvent> createAck(String eventType, Object data) {
        AcknowledgementJMSEvent event = getAcknowledgementEvent(eventType);
        event.getAcknowledgement().setStatus(AcknowledgementStatus.OK);
        event.getAcknowledgement().setPayLoad(data);
        return response(eventType, event);
    }

    /**
     * Answers with the given event as it is.
     */
    public static ResponseEvent<JMSEvent> createAck(JMSEvent event) {
        ResponseEvent<JMSEvent> response = new ResponseEvent<JMSEvent>();
        // Unlike the acknowledgement responses, this one also copies the case id from the event.
        response.setEventType(event.getEventType());
        response.setCaseId(event.getCaseId());
        response.setPayLoad(event);
        return response;
    }

    public static ResponseEvent<AcknowledgementJMSEvent> createNack(String eventType, String codeId, String text) {
        return createNack(eventType, codeId, text, null);
    }

    /**
     * Negative acknowledgement with the error code and text, carrying the given data.
     */
    @SuppressWarnings("unchecked")
    public static ResponseEvent<AcknowledgementJMSEvent> createNack(String eventType, String codeId, String text, Object data) {
        AcknowledgementJMSEvent event = getAcknowledgementEvent(eventType);
        event.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
        event.getAcknowledgement().setErrorType(ErrorType.SEVERE);
        event.getAcknowledgement().setStatusCode(codeId);
        event.getAcknowledgement().setStatusText(text);
        event.getAcknowledgement().setPayLoad(data);
        return response(eventType, event);
    }

    public static ResponseEvent<AcknowledgementJMSEvent> createNack(String eventType, Object data, ErrorCode errorCode, String text) {
        // The text is the code name, a space, then the given text: ERROR_CREATE_ERRAND with "x"
        // gives "Unable to create errand x".
        return createNack(eventType, errorCode.getCodeId(), errorCode.getCodeName() + " " + text, data);
    }

    /**
     * Negative acknowledgement for a failed validation, with the error code of the validation and
     * its message, carrying the given data.
     */
    public static ResponseEvent<AcknowledgementJMSEvent> createNack(String eventType, Object data, ValidationException validationException) {
        ErrorCode errorCode = validationException.getErrorCode();
        // Without an error code, the nack has a null status code and the bare message as its text.
        if (errorCode == null) {
            return createNack(eventType, null, validationException.getErrorMessage(), data);
        }
        // The separator here is " - ", unlike the other ErrorCode overload, giving for example
        // "Validation error - bad date".
        return createNack(eventType, errorCode.getCodeId(), errorCode.getCodeName() + " - " + validationException.getErrorMessage(), data);
    }

    /**
     * Negative acknowledgement based on the given acknowledgement event.
     */
    public static ResponseEvent<AcknowledgementJMSEvent> createNack(AcknowledgementJMSEvent event, String eventType, String text) {
        // Reuses the caller's event, so its existing status code and payload stay as they were;
        // only status, error type and text change.
        if (event.getAcknowledgement() == null) {
            event.setAcknowledgement(new Acknowledgement());
        }
        event.getAcknowledgement().setStatus(AcknowledgementStatus.FAILED);
        event.getAcknowledgement().setErrorType(ErrorType.SEVERE);
        event.getAcknowledgement().setStatusText(text);
        return response(eventType, event);
    }

    /**
     * Acknowledgement with a warning text, carrying the given data.
     */
    @SuppressWarnings("unchecked")
    public static ResponseEvent<AcknowledgementJMSEvent> createWarning(String eventType, String text, Object data) {
        AcknowledgementJMSEvent event = getAcknowledgementEvent(eventType);
        event.getAcknowledgement().setStatus(AcknowledgementStatus.WARNING);
        event.getAcknowledgement().setErrorType(ErrorType.INFO);
        event.getAcknowledgement().setStatusText(text);
        event.getAcknowledgement().setPayLoad(data);
        return response(eventType, event);
    }

    /**
     * Acknowledgement with the given warnings, carrying the given data. The text lists the
     * warning codes and names; the status code is the code of the first warning.
     */
    public static ResponseEvent<AcknowledgementJMSEvent> createWarning(String eventType, Object data, Collection<WarningCode> warnings) {
        StringBuffer text = new StringBuffer();
        String statusCode = null;
        if (warnings != null) {
            for (WarningCode warning : warnings) {
                // Only the first warning's id becomes the status code. Warnings 3000 and 3003 give
                // status code "3000" and text "3000 Articles could not be handled; 3003 Delivery
                // sites on servis could not be updated".
                if (statusCode == null) {
                    statusCode = warning.getCodeId();
                }
                text.append(text.length() > 0 ? "; " : "").append(warning.getCodeId()).append(" ").append(warning.getCodeName());
            }
        }
        ResponseEvent<AcknowledgementJMSEvent> response = createWarning(eventType, text.toString(), data);
        // createWarning(String, String, Object) sets no status code, so it is set here. With no
        // warnings, the text is "" and the code stays null.
        response.getPayLoad().getAcknowledgement().setStatusCode(statusCode);
        return response;
    }

    public static ResponseEvent<AcknowledgementJMSEvent> createWarning(String eventType, Object data, WarningCode... warnings) {
        // An explicitly passed null array is treated like an empty list.
        return createWarning(eventType, data, warnings == null ? null : Arrays.asList(warnings));
    }

    /**
     * Never sets a case id on the response.
     */
    private static ResponseEvent<AcknowledgementJMSEvent> response(String eventType, AcknowledgementJMSEvent event) {
        ResponseEvent<AcknowledgementJMSEvent> response = new ResponseEvent<AcknowledgementJMSEvent>();
        response.setEventType(new EventType(eventType));
        response.setPayLoad(event);
        return response;
    }

}
