package com.lannezo.casehandling.handler;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.GetCaseFilter;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Handles cases for one user and calling system: reads, creates, updates and removes cases,
 * sets and clears their timestamps, and runs the case operations configured for these events.
 * The methods starting with "_" are the case handling itself; the case services call them
 * within their transaction.
 *
 * @param <T> the case type of the installation
 */
public interface CaseServiceHandler<T extends SimpleCaseData> {

    /**
     * The user the handler acts for; _setTimestamp signs a timestamp that has no signature with
     * it.
     */
    public String getUser();

    public CaseDatabaseHandler<T> getDbHandler();

    /*
     * Cases
     */

    /**
     * Reads the parts of the case the filter asks for onto the given case; the case is expected
     * to hold its stored fields.
     */
    public T _getCaseData(T caseData, GetCaseFilter caseFilter) throws ApplicationException;

    /**
     * Reads the case with the default filter of the installation.
     */
    public T _getCaseData(T caseData) throws ApplicationException;

    /**
     * Creates the case when it has no case id yet, otherwise stores its changes.
     */
    public T _updateOrCreateCase(T caseData) throws ApplicationException;

    /**
     * Removes the case and everything stored for it.
     */
    public void _removeCase(SimpleCaseData caseData) throws ApplicationException;

    public void _removeCaseData(T caseData) throws ApplicationException;

    /**
     * An empty case of the given case type.
     */
    public T _getEmptyCaseData(String caseTypeId);

    /**
     * A filter to fill in and pass to _getCaseData(T, GetCaseFilter).
     */
    public GetCaseFilter getEmptyCaseFilter();

    /**
     * Returns a raw Collection, so the element type is not fixed by this signature and callers
     * cast.
     */
    public Collection searchCase(SimpleCaseData caseData, String searchType) throws ApplicationException;

    /**
     * Takes the same case and search type as searchCase.
     */
    public int countCasesBySearch(SimpleCaseData caseData, String searchType) throws ApplicationException;

    /**
     * Addresses the case by id and the field by its database name, so no case needs to be in
     * memory.
     */
    public void updateCaseFieldInDB(String caseId, String dbFieldName, String value) throws ApplicationException;

    /*
     * Timestamps
     */

    /**
     * Adds a new occurrence of a timestamp to the case and stores it.
     */
    public TimestampData _createNewTimestamp(ExtendedCaseData caseData, TimestampData timestampData)
            throws ApplicationException;

    /**
     * Sets the timestamp: gives it a date (now when it has none) and a signature (the user when
     * it has none), stores it and runs the operations configured for it.
     */
    public T _setTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    /**
     * Sets the latest unset occurrence of the timestamp id on the case, a new occurrence when
     * every one is set, with the given date (now when null).
     */
    public T _setTimestamp(T caseData, String timestampId, Date date) throws ApplicationException;

    /**
     * Sets a timestamp of a case that is not in memory.
     */
    public void _fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user, Date date,
            String comment) throws ApplicationException;

    /**
     * Clears the timestamp, stores it and runs the operations configured for clearing it.
     */
    public T _clearTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    /**
     * Stores a changed timestamp; when it was set or cleared by the change, the operations for
     * that are run as by _setTimestamp or _clearTimestamp.
     */
    public T _updateTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    /**
     * As _updateTimestamp, when called in the transaction of its own that the timestamp asked for.
     */
    public T _updateTimestampFromNewTx(T caseData, TimestampData timestampData, boolean fromGUI)
            throws ApplicationException;

    /**
     * Calls _updateTimestampFromNewTx in a new transaction.
     */
    public void _updateTimestampInNewTx(T caseData, TimestampData timestampData, boolean fromGUI)
            throws ApplicationException;

    /**
     * Updates every timestamp of the given list on the case.
     */
    public T _setTimestampList(T caseData, TimestampList timestampList) throws ApplicationException;

    public void _deleteTimestamp(T caseData, TimestampData timestampData) throws ApplicationException;

    /**
     * Stores a timestamp without running any operation.
     */
    public TimestampData updateTimestampInDB(Logger logger, TimestampData timestampData, T caseData,
            boolean createInNewTx) throws ApplicationException;

    /**
     * Takes only the case type id instead of the case.
     */
    public TimestampData updateTimestampInDB(Logger logger, TimestampData timestampData, String caseTypeId)
            throws ApplicationException;

    /**
     * Timestamps created on a new case.
     */
    public TimestampList createTimestampsOnNewCase(T caseData) throws ApplicationException;

    /**
     * Adds the timestamps configured for the case type that the case lacks.
     */
    public void createMissingTimestamps(T caseData, boolean saveInDB) throws ApplicationException;

    public void setHeaderForTimestamp(TimestampData timestampData) throws ApplicationException;

    public CaseTimestampRelationData _createCaseTimestampRelation(CaseTimestampRelationData ctrData, T subCase,
            TimestampData createdOnTimestamp) throws ApplicationException;

    /*
     * Operations
     */

    /**
     * Runs one operation on the case. An error of an operation that is not configured to fail on
     * error is handed to _handleErrorOnTimestamp and the handling goes on.
     */
    public void _runOperation(T caseData, TimestampData initiatedByTimestamp, CaseOperation operation)
            throws ApplicationException;

    /**
     * Runs the operations in their configured order, until the transaction is rolled back.
     */
    public void _runOperations(T caseData, TimestampData initiatedByTimestamp, Collection operations)
            throws ApplicationException;

    /**
     * Takes the same arguments as _runOperation.
     */
    public void _runOperationInNewTx(T caseData, TimestampData initiatedByTimestamp, CaseOperation operation)
            throws ApplicationException;

    /**
     * The collection is raw, as for _runOperations; its element type is not fixed by this
     * signature.
     */
    public void _runOperationsInNewTx(T caseData, TimestampData initiatedByTimestamp, Collection operationList)
            throws ApplicationException;

    /**
     * Receives the error of an operation that is not configured to fail on error, as _runOperation
     * describes; the handling of the case goes on after it.
     */
    public void _handleErrorOnTimestamp(T caseData, TimestampData initiatedByTimestamp, Exception exception)
            throws ApplicationException;

    /**
     * _runOperations stops once the transaction is rolled back, so calling this during a run
     * leaves the remaining operations unrun.
     */
    public void rollbackTransaction() throws ApplicationException;

    /**
     * Tells whether the transaction is rolled back, the condition on which _runOperations stops.
     */
    public boolean isRolledBack() throws ApplicationException;

    /*
     * Documents
     */

    public DocumentData _getDocument(DocumentData documentData) throws ApplicationException;

    public DocumentData _updateOrCreateDocument(T caseData, DocumentData documentData) throws ApplicationException;

    public DocumentData _removeDocument(DocumentData documentData) throws ApplicationException;

    /*
     * The timestamp and status ids of the installation
     */

    public String TIMESTAMP_CREATED();

    public String TIMESTAMP_RECEIVED();

    public String TIMESTAMP_CLOSED();

    public String TIMESTAMP_CANCEL();

    public String TIMESTAMP_ROLLBACK();

    /**
     * The status ids, like the timestamp ids above, are those of the installation, so code
     * compares against these methods rather than fixed values.
     */
    public String STATUS_NEW();

    public String STATUS_ONGOING();

    public String STATUS_CLOSED();

    public String STATUS_CANCELLED();
}
