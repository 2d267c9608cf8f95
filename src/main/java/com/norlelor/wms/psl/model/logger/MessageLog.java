package com.norlelor.wms.psl.model.logger;

import java.io.Serializable;
import java.util.Date;

/**
 * A logged PSL message.
 */
public class MessageLog  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long caseId;
    /**
     * Text here, while JMSEvent holds its message id as a Long, so values must be converted
     * between the two.
     */
    private String messageId;
    private String installationId;
    private String externalSystemName;
    private String eventName;
    /**
     * Free text here, while MessageLogSearch uses the enum Direction with IN and OUT.
     */
    private String direction;
    /**
     * Stored and returned as the same Date object, so a caller changing it changes this log entry.
     */
    private Date created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getExternalSystemName() {
        return externalSystemName;
    }

    public void setExternalSystemName(String externalSystemName) {
        this.externalSystemName = externalSystemName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

}
