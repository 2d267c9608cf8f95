package com.lannezo.casehandling.dao;

import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

/**
 * Stores and reads cases, their timestamps and documents, and tells which case operations are
 * configured for an event of a case. The case service handler does all its database work
 * through one of these.
 *
 * @param <T> the case type of the installation
 */
public interface CaseDatabaseHandler<T extends SimpleCaseData> {

    /**
     * The user the changes are made by.
     */
    public void setUser(String user);

    /**
     * The application (system) the changes are made from.
     */
    public void setApplication(String application);

    /**
     * Reads the stored fields of a case, without its timestamps.
     */
    public T getBaseCaseData(String caseId) throws ApplicationException;

    /**
     * Stores a new case; the case id is expected to be set.
     */
    public T createCase(T caseData) throws ApplicationException;

    /**
     * Writes all fields of the case.
     */
    public T updateCase(T caseData) throws ApplicationException;

    /**
     * Writes only the fields recorded as changed on the case, and forgets the record.
     */
    public void updateChangedCaseData(T caseData) throws ApplicationException;

    /**
     * _removeCase calls this after _removeCaseData, always with a case id that is not blank.
     */
    public void deleteCase(String caseId) throws ApplicationException;

    /**
     * The timestamps of the case, sorted.
     */
    public TimestampList getTimestampList(T caseData, boolean includeDocumentInfo) throws ApplicationException;

    /**
     * Stores the timestamps configured for the case type on a new case and returns them.
     */
    public TimestampList createTimestampsForNewCase(T caseData) throws ApplicationException;

    /**
     * Reads the stored state of a timestamp, by its case timestamp id or, while it has none, by
     * case, timestamp id and sequence; null when it is not stored.
     */
    public TimestampData getTimestamp(T caseData, TimestampData timestampData, boolean includeDocumentInfo)
            throws ApplicationException;

    /**
     * Stores a new timestamp on the case and returns it with its case timestamp id.
     */
    public TimestampData createTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    /**
     * storeTimestamp calls this for every set, clear or plain store, also right after a create; it
     * gets the case type id, not the case.
     */
    public TimestampData updateTimestamp(String caseTypeId, TimestampData timestampData) throws ApplicationException;

    /**
     * _deleteTimestamp takes the timestamp off the case's list only after this returns, so a
     * failure here leaves the list as it was.
     */
    public void deleteTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    public DocumentData getDocument(String documentId) throws ApplicationException;

    /**
     * _updateOrCreateDocument calls this when the document id is blank, after filling a blank case
     * id from the case.
     */
    public TimestampDocumentData createCaseTimestampDocument(TimestampDocumentData docData) throws ApplicationException;

    /**
     * _updateOrCreateDocument calls this when the document already has a document id.
     */
    public TimestampDocumentData updateCaseTimestampDocument(TimestampDocumentData docData) throws ApplicationException;

    /**
     * _removeDocument passes only TimestampDocumentData; other documents are refused before this
     * is reached.
     */
    public TimestampDocumentData removeCaseTimestampDocument(TimestampDocumentData docData) throws ApplicationException;

    public CaseTimestampRelationData createCaseTimestampRelation(CaseTimestampRelationData ctrData)
            throws ApplicationException;

    /**
     * The operations configured to run when the given timestamp is set; null or empty when none.
     */
    public Collection<CaseOperation> getCaseOperationsForTimestamp(T caseData, TimestampData timestamp)
            throws ApplicationException;

    /**
     * The operations configured to run when the given timestamp is cleared; null or empty when
     * none.
     */
    public Collection<CaseOperation> getCaseOperationsForTimestampClear(T caseData, TimestampData timestamp)
            throws ApplicationException;

    /**
     * The operations configured to run on an event of the case handling itself, named after the
     * handler method, e.g. "_newCase" or "_updateOrCreateCase".
     */
    public Collection<CaseOperation> getCaseOperationsForMethod(T caseData, String event) throws ApplicationException;
}
