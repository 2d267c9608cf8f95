package com.norlelor.wms.psl.model.logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Search criteria and result page for the PSL message log.
 */
public class MessageLogSearch  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long caseId;
    private String messageId;
    /**
     * Text here, though JMSEvent holds correlation ids as Long.
     */
    private String correlationId;
    private String installationId;
    private String externalSystemName;
    /**
     * fromDate and toDate are stored as the given Date objects.
     */
    private Date fromDate;
    private Date toDate;
    private Direction direction;
    private Set<String> messageTypes;
    private Set<String> endpointTypes;
    /**
     * Paging fields are wrappers, null when not set; nothing here checks their ranges or that they
     * fit resultSize.
     */
    private Integer cursorPosition;
    private Integer viewSize;
    private Integer resultSize;
    /**
     * Set by findMessageLogs, which returns the search object with its result.
     */
    private Collection<MessageLog> searchResult;

    /** Whether a message was received (IN) or sent (OUT). */
    public enum Direction {
        IN, OUT
    }

    /**
     * Creates the set on first use, so the field stays null until a type is added. A duplicate
     * type is kept only once.
     */
    public void addMessageType(String messageType) {
        if (messageTypes == null) {
            messageTypes = new HashSet<String>();
        }
        messageTypes.add(messageType);
    }

    /**
     * Same lazy creation as addMessageType, so a caller must handle both a null set and an empty
     * one.
     */
    public void addEndpointType(String endpointType) {
        if (endpointTypes == null) {
            endpointTypes = new HashSet<String>();
        }
        endpointTypes.add(endpointType);
    }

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

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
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

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Set<String> getMessageTypes() {
        return messageTypes;
    }

    /**
     * Replaces any set built by addMessageType. A later add goes into the given set, so that set
     * must be modifiable.
     */
    public void setMessageTypes(Set<String> messageTypes) {
        this.messageTypes = messageTypes;
    }

    public Set<String> getEndpointTypes() {
        return endpointTypes;
    }

    public void setEndpointTypes(Set<String> endpointTypes) {
        this.endpointTypes = endpointTypes;
    }

    public Integer getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(Integer cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public Integer getViewSize() {
        return viewSize;
    }

    public void setViewSize(Integer viewSize) {
        this.viewSize = viewSize;
    }

    public Integer getResultSize() {
        return resultSize;
    }

    public void setResultSize(Integer resultSize) {
        this.resultSize = resultSize;
    }

    public Collection<MessageLog> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(Collection<MessageLog> searchResult) {
        this.searchResult = searchResult;
    }

}
