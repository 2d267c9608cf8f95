package com.norlelor.wms.psl.model.event;

import java.io.Serializable;

/**
 * An event sent to or received from the PSL event platform over JMS, carrying a payload.
 */
public class JMSEvent<T> implements Serializable, Event {

    private static final long serialVersionUID = 1L;

    private Long caseId;
    private Long messageId;
    private Long correlationId;
    private String installationId;
    private String requestingUser;
    private String sourceExternalSystem;
    private String sourceExternalUser;
    /**
     * The whole event serializes only if the payload does; T is not bounded to Serializable, so a
     * wrong payload fails at run time.
     */
    private T payLoad;

    private EventType eventType;

    public EventType getEventType() {
        return eventType;
    }

    /**
     * Sets a copy of the given type, so that changing the event's type (forced systems, user ...)
     * never changes a shared constant of {@link EventTypes}.
     */
    public void setEventType(EventType eventType) {
        // Null is kept as null. The copy gets its own blocked-systems list, while the forced
        // collection stays shared with the given type.
        this.eventType = eventType == null ? null : new EventType(eventType);
    }

    public Long getCaseId() {
        return caseId;
    }

    /**
     * Calling setCaseId(null) is ambiguous between this and the String overload and needs a cast.
     */
    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    /**
     * Sets the case id from its text form; blank text clears it.
     */
    public void setCaseId(String caseId) {
        // Surrounding spaces are trimmed, so " 42 " gives 42; non-numeric text throws
        // NumberFormatException from Long.valueOf.
        this.caseId = caseId == null || caseId.trim().length() == 0 ? null : Long.valueOf(caseId.trim());
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(Long correlationId) {
        this.correlationId = correlationId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getRequestingUser() {
        return requestingUser;
    }

    public void setRequestingUser(String requestingUser) {
        this.requestingUser = requestingUser;
    }

    public String getSourceExternalSystem() {
        return sourceExternalSystem;
    }

    public void setSourceExternalSystem(String sourceExternalSystem) {
        this.sourceExternalSystem = sourceExternalSystem;
    }

    public String getSourceExternalUser() {
        return sourceExternalUser;
    }

    public void setSourceExternalUser(String sourceExternalUser) {
        this.sourceExternalUser = sourceExternalUser;
    }

    public T getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(T payLoad) {
        this.payLoad = payLoad;
    }

}
