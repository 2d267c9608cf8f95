/*
 * Runs the case life cycle on top of one case database handler: creating, reading, storing and
 * removing cases, setting, clearing and storing their timestamps, and running the operations
 * configured for case events and for timestamps. Every timestamp change funnels through
 * storeTimestamp and then handleTimestampSet or handleTimestampCleared, which run the operations,
 * move the status, call the hook and store the case. Operations get this handler when executed, so
 * they share its database handler and user. Cases read or created here record their changed
 * fields, so later stores write only those fields.
 */
package com.lannezo.casehandling.handler;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.GetCaseFilter;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The case handling shared by the installations. An installation extends it with its case type,
 * its database handler, the timestamp and status ids it uses, and the hooks (methods starting
 * with "_do", "_close", "_cancel", "_caseReceived") it needs around the steps below.
 *
 * <p>Creating a case: _doBeforeCreateCase, the case is stored, _doAfterCreateCase, the timestamps
 * of a new case are added, the "_newCase" and "_updateOrCreateCase" operations run, the created
 * timestamp is set (running its operations) and the case changes are stored.
 *
 * <p>Setting a timestamp: it gets a date and signature, is stored, and, unless it ignores
 * operations or its business logic is switched off, the operations configured for it run (in a
 * new transaction when it asks for that). Setting the received, closed or cancel timestamp also
 * moves the case status. Then _doAfterHandleCaseTypeTimestamps runs and the case changes are
 * stored. Clearing works the same way with the operations configured for clearing.
 *
 * <p>Updating an existing case stores it and then its timestamps as the caller changed them
 * (_setTimestampList): a timestamp that got a date is set, one that lost it is cleared when it is
 * marked cleared (otherwise its stored date stays).
 *
 * <p>Storing a case writes only its changed fields when the case records changes (it does from
 * the time it was read or created through the handler), otherwise the whole case; then
 * _doAfterUpdateCase runs.
 *
 * @param <T> the case type of the installation
 */
public abstract class BaseCaseServiceHandler<T extends SimpleCaseData> implements CaseServiceHandler<T> {

    /**
     * Used for the debug trace of each operation run and for operation errors that are logged
     * instead of passed on.
     */
    private static final Logger LOGGER = Logger.getLogger(BaseCaseServiceHandler.class);

    /** Method events the operations can be configured on. */
    public static final String EVENT_NEW_CASE = "_newCase";
    /**
     * Runs on both paths of _updateOrCreateCase: after _newCase when a case is created, and after
     * the timestamps when an existing case is stored.
     */
    public static final String EVENT_UPDATE_OR_CREATE_CASE = "_updateOrCreateCase";

    /**
     * All reads and writes go through it; the constructor tells it the user and system only when
     * one is given.
     */
    protected CaseDatabaseHandler<T> dbHandler;

    /**
     * Signs timestamps that come without a signature and is passed to the database handler as its
     * user.
     */
    protected String user;

    /**
     * Only passed on to the database handler as its application.
     */
    protected String system;

    /**
     * @param dbHandler the database handler of the installation; it is told the user and system
     * @param user the user the case handling is done for
     * @param system the calling system
     */
    @SuppressWarnings("unchecked")
    protected BaseCaseServiceHandler(CaseDatabaseHandler dbHandler, String user, String system) {
        this.dbHandler = dbHandler;
        this.user = user;
        this.system = system;
        // With no database handler, the user and system are only kept here.
        if (dbHandler != null) {
            dbHandler.setUser(user);
            dbHandler.setApplication(system);
        }
    }

    public String getUser() {
        return user;
    }

    public CaseDatabaseHandler<T> getDbHandler() {
        return dbHandler;
    }

    /*
     * Cases
     */

    public T _getCaseData(T caseData) throws ApplicationException {
        // Without a filter of its own, the installation's empty filter decides what is read.
        return _getCaseData(caseData, getEmptyCaseFilter());
    }

    /**
     * Reads the timestamp list (with the documents when the filter asks for them) and adds the
     * configured timestamps the case lacks, in memory. From here on the case records its changes
     * (changes it recorded before are kept).
     */
    public T _getCaseData(T caseData, GetCaseFilter caseFilter) throws ApplicationException {
        // A null case gives null, with no read and no change recording.
        if (caseData == null) {
            return null;
        }
        if (caseFilter == null) {
            caseFilter = getEmptyCaseFilter();
        }
        // The list is read only for a case that holds timestamps and has a case id; a new case
        // without an id keeps whatever list it has but still gets its filter and change recording.
        if (caseFilter != null && caseFilter.doGetTimestampList() && caseData instanceof ExtendedCaseData
                && !isBlank(caseData.getCaseId())) {
            ((ExtendedCaseData) caseData).setTimestampList(
                    dbHandler.getTimestampList(caseData, caseFilter.doGetCaseDocuments()));
            // Runs after the read, so configured timestamps that were never stored still appear on
            // the case.
            createMissingTimestamps(caseData, false);
        }
        caseData._setReadByFilter(caseFilter);
        if (!caseData.trackingEnabled()) {
            caseData.trackChangedFields();
        }
        return caseData;
    }

    public T _updateOrCreateCase(T caseData) throws ApplicationException {
        // A blank or whitespace-only case id means a new case; _createCase runs both case events
        // itself, so the else branch must not run them again.
        if (isBlank(caseData.getCaseId())) {
            _createCase(caseData);
        } else {
            // The case fields are written first; each timestamp change then stores the case again
            // through handleTimestampSet or handleTimestampCleared.
            _storeCase(caseData);
            if (caseData instanceof ExtendedCaseData) {
                // the timestamps as the caller changed them: set, cleared or only stored
                caseData = _setTimestampList(caseData, ((ExtendedCaseData) caseData).getTimestampList());
            }
            _runOperations(caseData, null, dbHandler.getCaseOperationsForMethod(caseData, EVENT_UPDATE_OR_CREATE_CASE));
        }
        // Runs for created and updated cases alike.
        _doAfterUpdateCaseOperations(caseData);
        // what the operations and the hook changed
        _updateCase(caseData);
        return caseData;
    }

    /**
     * Creates a new case; see the class comment for the steps.
     */
    protected T _createCase(T caseData) throws ApplicationException {
        // An empty status becomes the installation's new status before the hook sees the case.
        if (caseData.getStatus() == null || caseData.getStatus().length() == 0) {
            caseData.setStatus(STATUS_NEW());
        }
        _doBeforeCreateCase(caseData);
        // _doBeforeCreateCase must give the case an id; a blank one stops creation before anything
        // is stored.
        if (isBlank(caseData.getCaseId())) {
            throw new LogicException("The case could not be created since it has no case id");
        }
        dbHandler.createCase(caseData);
        // From here the stored row is the baseline, so changes made later by hooks and operations
        // are written by _updateCase as changed fields.
        caseData.trackChangedFields();
        _doAfterCreateCase(caseData);

        if (caseData instanceof ExtendedCaseData) {
            ExtendedCaseData extCase = (ExtendedCaseData) caseData;
            // Example: createTimestampsOnNewCase gives timestamps a and b, and the caller added b
            // and c; only c is added, and the caller's b is dropped. When
            // createTimestampsOnNewCase gives null, the caller's list (or an empty one) is kept
            // whole.
            TimestampList created = createTimestampsOnNewCase(caseData);
            if (extCase.getTimestampList() != null && extCase.getTimestampList().size() > 0) {
                // timestamps added by the caller before the case existed are kept
                for (Iterator it = extCase.getTimestampList().getList().iterator(); it.hasNext();) {
                    TimestampData ts = (TimestampData) it.next();
                    // The case id is only known now, so every kept timestamp gets it.
                    ts.setCaseId(caseData.getCaseId());
                    if (created != null && created.getLatestTimestampOfType(ts.getTimestampId()) == null) {
                        created.addTimestamp(ts);
                    }
                }
            }
            extCase.setTimestampList(created != null ? created
                    : extCase.getTimestampList() != null ? extCase.getTimestampList() : new TimestampList());
            // Runs on the final list, so configured timestamps that neither side gave are added.
            createMissingTimestamps(caseData, false);
        }

        // _newCase runs before _updateOrCreateCase, each list sorted by run order.
        _runOperations(caseData, null, dbHandler.getCaseOperationsForMethod(caseData, EVENT_NEW_CASE));
        _runOperations(caseData, null, dbHandler.getCaseOperationsForMethod(caseData, EVENT_UPDATE_OR_CREATE_CASE));

        // Setting the created timestamp ends in _storeCase through handleTimestampSet, so either
        // branch stores the case once more with everything the operations changed.
        if (caseData instanceof ExtendedCaseData && TIMESTAMP_CREATED() != null) {
            _setTimestamp(caseData, TIMESTAMP_CREATED(), null);
        } else {
            _storeCase(caseData);
        }
        return caseData;
    }

    /**
     * Stores the case: only its changed fields when it records changes, otherwise all of it.
     */
    protected void _updateCase(T caseData) throws ApplicationException {
        // Example: a case read through this handler and left unchanged writes nothing. A case
        // built elsewhere has tracking off, so it is written whole and tracking starts, and the
        // next call writes only its changes.
        if (caseData.trackingEnabled()) {
            if (caseData.hasChanged()) {
                dbHandler.updateChangedCaseData(caseData);
            }
        } else {
            dbHandler.updateCase(caseData);
            caseData.trackChangedFields();
        }
    }

    /**
     * Every store through here is followed by the _doAfterUpdateCase hook; the plain _updateCase
     * call at the end of _updateOrCreateCase skips it.
     */
    private void _storeCase(T caseData) throws ApplicationException {
        _updateCase(caseData);
        _doAfterUpdateCase(caseData);
    }

    /**
     * Removes what the installation stores for the case (_removeCaseData) and then the case
     * itself. A case given only as a search result is read first.
     */
    @SuppressWarnings("unchecked")
    public void _removeCase(SimpleCaseData inCaseData) throws ApplicationException {
        // Checked before any read, so a blank id never reaches the database.
        if (inCaseData == null || isBlank(inCaseData.getCaseId())) {
            throw new ParameterException("The case to remove has no case id");
        }
        T caseData;
        // A case that holds its timestamps is taken as the caller's object; any other case is read
        // again by id as the installation's case type.
        if (inCaseData instanceof ExtendedCaseData) {
            caseData = (T) inCaseData;
        } else {
            caseData = dbHandler.getBaseCaseData(inCaseData.getCaseId());
        }
        // The installation's data goes first, so the case row still exists while that data is
        // removed.
        _removeCaseData(caseData);
        dbHandler.deleteCase(caseData.getCaseId());
    }

    /*
     * Timestamps
     */

    /**
     * Gives the timestamp the case id, the next sequence of its timestamp id on the case and its
     * header, stores it and adds it to the case's list. The stored timestamp is returned.
     */
    @SuppressWarnings("unchecked")
    public TimestampData _createNewTimestamp(ExtendedCaseData caseData, TimestampData timestampData)
            throws ApplicationException {
        if (timestampData == null || isBlank(timestampData.getTimestampId())) {
            throw new ParameterException("A timestamp id is needed to create a timestamp");
        }
        // A case id already on the timestamp is kept.
        if (isBlank(timestampData.getCaseId())) {
            timestampData.setCaseId(caseData.getCaseId());
        }
        TimestampList tsList = caseData.getTimestampList();
        if (tsList == null) {
            tsList = new TimestampList();
            caseData.setTimestampList(tsList);
        }
        TimestampData latest = tsList.getLatestTimestampOfType(timestampData.getTimestampId());
        // Example: the latest occurrence has sequence 2 and the new one 0, so the new one gets 3;
        // a new one with 5 keeps 5. A timestamp found as its own latest is not renumbered.
        if (latest != null && latest != timestampData && latest.getSequence() >= timestampData.getSequence()) {
            timestampData.setSequence(latest.getSequence() + 1);
        }
        if (isBlank(timestampData.getHeader())) {
            setHeaderForTimestamp(timestampData);
        }
        // Taken off first so the list does not hold it twice once the stored object is added.
        tsList.removeTimestamp(timestampData);
        TimestampData created = dbHandler.createTimestamp((T) caseData, timestampData);
        // When the database handler returns nothing, the given object stands for the stored one.
        if (created == null) {
            created = timestampData;
        }
        tsList.addTimestamp(created);
        return created;
    }

    public T _setTimestamp(T caseData, String timestampId, Date date) throws ApplicationException {
        TimestampData timestamp = null;
        if (caseData instanceof ExtendedCaseData) {
            ExtendedCaseData extCase = (ExtendedCaseData) caseData;
            if (extCase.getTimestampList() != null) {
                // Only the latest occurrence of the id is looked at.
                timestamp = extCase.getTimestampList().getLatestTimestampOfType(timestampId);
            }
            // An unset latest occurrence is reused; a set one gets a new occurrence built from it
            // with the next sequence. When the case has no occurrence at all, createTimestampData
            // throws a LogicException.
            if (timestamp == null || timestamp.getTimestampDate() != null) {
                TimestampData newTimestamp = createTimestampData(timestamp);
                newTimestamp.setTimestampId(timestampId);
                newTimestamp.setCaseId(caseData.getCaseId());
                timestamp = _createNewTimestamp(extCase, newTimestamp);
            }
        } else {
            throw new LogicException("Timestamps can only be set on a case that holds its timestamps");
        }
        // A null date means now.
        timestamp.setTimestampDate(date != null ? date : new Date());
        timestamp.setTimestampSignature(user);
        return _setTimestamp(caseData, timestamp);
    }

    public T _setTimestamp(T caseData, TimestampData timestampData) throws ApplicationException {
        // The caller's date and signature are kept when given, but a cleared mark is always
        // undone.
        if (timestampData.getTimestampDate() == null) {
            timestampData.setTimestampDate(new Date());
        }
        if (isBlank(timestampData.getTimestampSignature())) {
            timestampData.setTimestampSignature(user);
        }
        timestampData.setCleared(false);
        // Stored before the operations run, so they find the timestamp set in the database.
        storeTimestamp(caseData, timestampData);
        handleTimestampSet(caseData, timestampData);
        return caseData;
    }

    public T _clearTimestamp(T caseData, TimestampData timestampData) throws ApplicationException {
        timestampData.setTimestampDate(null);
        timestampData.setTimestampSignature("");
        // The stored cleared mark is what _setTimestampList uses to tell a cleared timestamp from
        // one that only came without a date.
        timestampData.setCleared(true);
        storeTimestamp(caseData, timestampData);
        handleTimestampCleared(caseData, timestampData);
        return caseData;
    }

    public T _updateTimestamp(T caseData, TimestampData timestampData) throws ApplicationException {
        // The timestamp decides the transaction; on the new-transaction path the case passed in is
        // returned as it is.
        if (timestampData.updateTimestampInNewTransaction()) {
            _updateTimestampInNewTx(caseData, timestampData, false);
            return caseData;
        }
        return _updateTimestampFromNewTx(caseData, timestampData, false);
    }

    /**
     * Compares the timestamp with its stored state: a timestamp that got a date is handled as
     * set, one that lost its date as cleared; otherwise it is only stored.
     */
    public T _updateTimestampFromNewTx(T caseData, TimestampData timestampData, boolean fromGUI)
            throws ApplicationException {
        TimestampData stored = null;
        // A timestamp not stored yet counts as not set before: with a date it is handled as set,
        // and without one it is only stored, which creates it.
        if (isStored(timestampData)) {
            stored = dbHandler.getTimestamp(caseData, timestampData, false);
        }
        boolean wasSet = stored != null && stored.getTimestampDate() != null;
        boolean isSet = timestampData.getTimestampDate() != null;
        // Example: stored without a date and now dated, it is set and its operations run; stored
        // dated and now dated differently, it is only stored and no operations run.
        if (isSet && !wasSet) {
            return _setTimestamp(caseData, timestampData);
        }
        if (!isSet && wasSet) {
            return _clearTimestamp(caseData, timestampData);
        }
        storeTimestamp(caseData, timestampData);
        return caseData;
    }

    public T _setTimestampList(T caseData, TimestampList timestampList) throws ApplicationException {
        if (timestampList == null) {
            return caseData;
        }
        // The loop works on a copy because storing may remove and add entries in the case's own
        // list, which is the list _updateOrCreateCase passes in.
        List<TimestampData> timestamps = new ArrayList<TimestampData>(timestampList.<TimestampData>getList());
        for (TimestampData ts : timestamps) {
            // one without a date that is not marked cleared keeps the date it has stored
            TimestampData stored = ts.getTimestampDate() == null && !ts.isCleared() && isStored(ts)
                    ? dbHandler.getTimestamp(caseData, ts, false) : null;
            // The database lookup happens only for an undated, unmarked, stored timestamp, so a
            // dated or cleared one always goes on to be updated.
            if (stored != null && stored.getTimestampDate() != null) {
                continue;
            }
            // The case's list takes the caller's object, so the case in memory matches what is
            // stored.
            if (caseData instanceof ExtendedCaseData && ((ExtendedCaseData) caseData).getTimestampList() != null) {
                ((ExtendedCaseData) caseData).getTimestampList().replaceTimestamp(ts);
            }
            // The returned case is carried on to the next timestamp.
            caseData = _updateTimestamp(caseData, ts);
        }
        return caseData;
    }

    /**
     * Reads the case with its timestamps and sets the timestamp on it, signed by the given user,
     * with the given comment when there is one.
     */
    public void _fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user, Date date,
            String comment) throws ApplicationException {
        // Read without its timestamps first; the filter below then adds only the timestamp list,
        // with no documents.
        T caseData = dbHandler.getBaseCaseData(caseId);
        if (caseData == null) {
            throw new ParameterException("No case with id " + caseId);
        }
        // The given case type only fills a blank one; a stored case type wins.
        if (isBlank(caseData.getCaseTypeId())) {
            caseData.setCaseTypeId(caseTypeId);
        }
        GetCaseFilter filter = getEmptyCaseFilter();
        // setGetNone switches every part off first, so only the timestamp list is read.
        filter.setGetNone();
        filter.setGetTimestampList(true);
        caseData = _getCaseData(caseData, filter);
        if (!(caseData instanceof ExtendedCaseData)) {
            throw new LogicException("Timestamps can only be set on a case that holds its timestamps");
        }
        ExtendedCaseData extCase = (ExtendedCaseData) caseData;
        TimestampData timestamp = extCase.getTimestampList() == null ? null
                : extCase.getTimestampList().getLatestTimestampOfType(timestampId);
        // Same choice as in _setTimestamp with an id: the latest unset occurrence, or a new one
        // built from the latest.
        if (timestamp == null || timestamp.getTimestampDate() != null) {
            TimestampData newTimestamp = createTimestampData(timestamp);
            newTimestamp.setTimestampId(timestampId);
            newTimestamp.setCaseId(caseId);
            timestamp = _createNewTimestamp(extCase, newTimestamp);
        }
        timestamp.setTimestampDate(date != null ? date : new Date());
        // The user parameter signs; a blank one falls back to this handler's user. Because the
        // signature is then not blank, _setTimestamp keeps it.
        timestamp.setTimestampSignature(isBlank(user) ? this.user : user);
        if (!isBlank(comment)) {
            timestamp.setComment(comment);
        }
        _setTimestamp(caseData, timestamp);
    }

    /**
     * Deletes the timestamp and takes it off the case.
     */
    public void _deleteTimestamp(T caseData, TimestampData timestampData) throws ApplicationException {
        // Deleted in the database first; the case's list changes only after that call returns.
        dbHandler.deleteTimestamp(caseData, timestampData);
        if (caseData instanceof ExtendedCaseData && ((ExtendedCaseData) caseData).getTimestampList() != null) {
            ((ExtendedCaseData) caseData).getTimestampList().removeTimestamp(timestampData);
        }
    }

    /*
     * Operations
     */

    public void _runOperations(T caseData, TimestampData initiatedByTimestamp, Collection operations)
            throws ApplicationException {
        // Null or empty means nothing runs and no rollback check is made.
        if (operations == null || operations.isEmpty()) {
            return;
        }
        for (Iterator it = sortOperations(operations).iterator(); it.hasNext();) {
            // Checked before each operation, so once the transaction is rolled back the rest are
            // skipped without an error.
            if (isRolledBack()) {
                LOGGER.debug("The transaction is rolled back, no further operations are run");
                return;
            }
            _runOperation(caseData, initiatedByTimestamp, (CaseOperation) it.next());
        }
    }

    public void _runOperation(T caseData, TimestampData initiatedByTimestamp, CaseOperation operation)
            throws ApplicationException {
        if (operation == null) {
            return;
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Running operation " + operation + " on case " + caseData.getCaseId()
                    + (initiatedByTimestamp != null ? ", timestamp " + initiatedByTimestamp.getTimestampId() : ""));
        }
        // Only ApplicationException and RuntimeException are handed to handleOperationError; other
        // throwables pass straight through.
        try {
            operation.execute(this, caseData, initiatedByTimestamp);
        } catch (ApplicationException e) {
            handleOperationError(caseData, initiatedByTimestamp, operation, e);
        } catch (RuntimeException e) {
            handleOperationError(caseData, initiatedByTimestamp, operation, e);
        }
    }

    /**
     * An operation configured to fail on error, or run without a configuration, passes its error
     * on. Any other error is logged and handed to _handleErrorOnTimestamp when the operation ran
     * for a timestamp.
     */
    private void handleOperationError(T caseData, TimestampData initiatedByTimestamp, CaseOperation operation,
            Exception e) throws ApplicationException {
        CaseOperationInfo info = operation.getCaseOperationInfo();
        // The casts below hold because only the two caught exception types reach this method.
        if (info == null || info.isFailOnError()) {
            if (e instanceof ApplicationException) {
                throw (ApplicationException) e;
            }
            throw (RuntimeException) e;
        }
        LOGGER.error("Operation " + operation + " failed on case " + caseData.getCaseId(), e);
        // An error from an operation run for a case event, with no timestamp, is only logged, and
        // the run goes on with the next operation.
        if (initiatedByTimestamp != null) {
            _handleErrorOnTimestamp(caseData, initiatedByTimestamp, e);
        }
    }

    /*
     * Documents
     */

    public DocumentData _getDocument(DocumentData documentData) throws ApplicationException {
        return dbHandler.getDocument(documentData.getDocumentId());
    }

    public DocumentData _updateOrCreateDocument(T caseData, DocumentData documentData) throws ApplicationException {
        // Any DocumentData that is not a TimestampDocumentData throws a ParameterException before
        // anything is stored.
        TimestampDocumentData docData = asTimestampDocument(documentData);
        if (isBlank(docData.getCaseId())) {
            docData.setCaseId(caseData.getCaseId());
        }
        // A blank document id means a new document.
        if (isBlank(docData.getDocumentId())) {
            return dbHandler.createCaseTimestampDocument(docData);
        }
        return dbHandler.updateCaseTimestampDocument(docData);
    }

    public DocumentData _removeDocument(DocumentData documentData) throws ApplicationException {
        return dbHandler.removeCaseTimestampDocument(asTimestampDocument(documentData));
    }

    /*
     * Hooks
     */

    /**
     * Before a new case is stored; the installation gives it its case id here.
     */
    protected void _doBeforeCreateCase(T caseData) throws ApplicationException {
    }

    /**
     * After a new case has been stored.
     */
    protected void _doAfterCreateCase(T caseData) throws ApplicationException {
    }

    /**
     * After the case has been stored.
     */
    protected void _doAfterUpdateCase(T caseData) throws ApplicationException {
    }

    /**
     * At the end of _updateOrCreateCase, after all its operations have run.
     */
    protected void _doAfterUpdateCaseOperations(T caseData) throws ApplicationException {
    }

    /**
     * After a timestamp has been set or cleared and its operations have run, before the case is
     * stored.
     */
    protected void _doAfterHandleCaseTypeTimestamps(T caseData) throws ApplicationException {
    }

    /**
     * The received timestamp was set: a new case is now being handled.
     */
    protected void _caseReceived(T caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Only a new or statusless case moves to ongoing; a case further on keeps its status, so
        // setting the received timestamp again does not reopen it.
        if (caseData.getStatus() == null || caseData.getStatus().length() == 0
                || caseData.getStatus().equals(STATUS_NEW())) {
            caseData.setStatus(STATUS_ONGOING());
        }
    }

    /**
     * The closed timestamp was set; the case status is closed already.
     */
    protected void _closeCase(T caseData) throws ApplicationException {
    }

    /**
     * The cancel timestamp was set; the case status is cancelled already.
     */
    protected void _cancelCase(T caseData) throws ApplicationException {
    }

    /*
     * Helpers
     */

    /**
     * Stores the timestamp: a timestamp that is not stored yet is created first.
     */
    @SuppressWarnings("unchecked")
    protected void storeTimestamp(T caseData, TimestampData timestampData) throws ApplicationException {
        if (!isStored(timestampData)) {
            if (!(caseData instanceof ExtendedCaseData)) {
                throw new LogicException("Timestamps can only be stored on a case that holds its timestamps");
            }
            TimestampData created = _createNewTimestamp((ExtendedCaseData) caseData, timestampData);
            // Compared by object: when _createNewTimestamp stored another object, the caller's
            // object takes its ids and its place in the case's list, so the caller keeps working
            // with the stored timestamp.
            if (created != timestampData) {
                timestampData.setCaseTimestampId(created.getCaseTimestampId());
                timestampData.setParentCaseTimestampId(created.getParentCaseTimestampId());
                TimestampList tsList = ((ExtendedCaseData) caseData).getTimestampList();
                tsList.removeTimestamp(created);
                tsList.addTimestamp(timestampData);
            }
        }
        // Always written, also right after the create, with the case type of the case.
        dbHandler.updateTimestamp(caseData.getCaseTypeId(), timestampData);
    }

    private void handleTimestampSet(T caseData, TimestampData timestampData) throws ApplicationException {
        // Skipped when the timestamp ignores operations or has business logic off; the status
        // change and the case store below still happen.
        if (runsOperations(timestampData)) {
            List<CaseOperation> operations = new ArrayList<CaseOperation>();
            Collection<CaseOperation> configured = dbHandler.getCaseOperationsForTimestamp(caseData, timestampData);
            if (configured != null) {
                for (CaseOperation op : configured) {
                    // error handlers only run when the timestamp has failed
                    if (op != null && !op.isErrorHandler()) {
                        operations.add(op);
                    }
                }
            }
            runTimestampOperations(caseData, timestampData, operations);
        }

        String timestampId = timestampData.getTimestampId();
        // The status moves after the operations have run, so they still see the status from
        // before.
        if (TIMESTAMP_RECEIVED().equals(timestampId)) {
            _caseReceived(caseData, timestampData);
        } else if (TIMESTAMP_CLOSED().equals(timestampId)) {
            caseData.setStatus(STATUS_CLOSED());
            _closeCase(caseData);
        } else if (TIMESTAMP_CANCEL().equals(timestampId)) {
            caseData.setStatus(STATUS_CANCELLED());
            _cancelCase(caseData);
        }
        _doAfterHandleCaseTypeTimestamps(caseData);
        _storeCase(caseData);
    }

    private void handleTimestampCleared(T caseData, TimestampData timestampData) throws ApplicationException {
        // The clear operations run as configured, with no error-handler filtering, and clearing
        // never moves the status back.
        if (runsOperations(timestampData)) {
            Collection<CaseOperation> configured = dbHandler.getCaseOperationsForTimestampClear(caseData, timestampData);
            runTimestampOperations(caseData, timestampData, configured);
        }
        _doAfterHandleCaseTypeTimestamps(caseData);
        _storeCase(caseData);
    }

    private void runTimestampOperations(T caseData, TimestampData timestampData, Collection<CaseOperation> operations)
            throws ApplicationException {
        if (operations == null || operations.isEmpty()) {
            return;
        }
        // Both paths get the same list; only the transaction differs.
        if (timestampData.isRunOperationsInNewtransation()) {
            _runOperationsInNewTx(caseData, timestampData, operations);
        } else {
            _runOperations(caseData, timestampData, operations);
        }
    }

    private static boolean runsOperations(TimestampData timestampData) {
        // Both must hold: not ignoring operations and business logic switched on.
        return !timestampData.ignoreOperations() && timestampData.isEnabledBusinessLogic();
    }

    /**
     * The operations in run order, then sub run order; the given order is kept otherwise.
     */
    private static List<CaseOperation> sortOperations(Collection operations) {
        List<CaseOperation> sorted = new ArrayList<CaseOperation>();
        for (Iterator it = operations.iterator(); it.hasNext();) {
            CaseOperation op = (CaseOperation) it.next();
            // This is an insertion sort that starts each operation at the end of the list.
            int pos = sorted.size();
            // Moves left only past strictly later operations, so equal ones keep their given
            // order. One without info compares as equal to all and stops others from passing it.
            // Example: run orders 2, 1, 2 give 1, 2, 2 with the two 2s in their given order; 2,
            // none, 1 stays 2, none, 1.
            while (pos > 0 && compareOrder(sorted.get(pos - 1), op) > 0) {
                pos--;
            }
            sorted.add(pos, op);
        }
        return sorted;
    }

    private static int compareOrder(CaseOperation op1, CaseOperation op2) {
        CaseOperationInfo i1 = op1 == null ? null : op1.getCaseOperationInfo();
        CaseOperationInfo i2 = op2 == null ? null : op2.getCaseOperationInfo();
        // Missing info on either side counts as the same place.
        if (i1 == null || i2 == null) {
            return 0;
        }
        if (i1.getRunOrder() != i2.getRunOrder()) {
            // Example: run orders 1 and 3 give -1; with equal run orders, sub run orders 4 and 2
            // give 1.
            return i1.getRunOrder() < i2.getRunOrder() ? -1 : 1;
        }
        return i1.getSubRunOrder() < i2.getSubRunOrder() ? -1 : (i1.getSubRunOrder() == i2.getSubRunOrder() ? 0 : 1);
    }

    /**
     * A new occurrence of the given timestamp: an object of the same (installation's) class with
     * the same settings and the next sequence, not stored and not set.
     */
    private TimestampData createTimestampData(TimestampData template) throws ApplicationException {
        if (template == null) {
            throw new LogicException("The timestamp is not available on the case");
        }
        try {
            // The template's own class is used, so an installation's subclass stays that subclass;
            // setAccessible allows a non-public no-argument constructor.
            Constructor<? extends TimestampData> constructor = template.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            TimestampData ts = constructor.newInstance();
            ts.setEnabledBusinessLogic(template.isEnabledBusinessLogic());
            ts.setEnabledGUI(template.isEnabledGUI());
            ts.setEnabledSignatureChange(template.isEnabledSignatureChange());
            ts.setEnabledClearTimestamp(template.isEnabledClearTimestamp());
            ts.setHidden(template.isHidden());
            ts.setGroupId(template.getGroupId());
            ts.setHeader(template.getHeader());
            ts.setDependentTimestamps(template.getDependentTimestamps());
            ts.setProhibitedDependentTimestamps(template.getProhibitedDependentTimestamps());
            // Date, signature, comment and ids are not copied, so the new occurrence is unset and
            // unstored; _createNewTimestamp may raise the sequence further.
            ts.setSequence(template.getSequence() + 1);
            return ts;
        } catch (Exception e) {
            throw new LogicException(e);
        }
    }

    private static TimestampDocumentData asTimestampDocument(DocumentData documentData) throws ApplicationException {
        if (!(documentData instanceof TimestampDocumentData)) {
            throw new ParameterException("Documents are stored on a timestamp of the case");
        }
        return (TimestampDocumentData) documentData;
    }

    protected static boolean isStored(TimestampData timestampData) {
        String id = timestampData.getCaseTimestampId();
        // Example: null and "" are not stored, and neither is any id beginning with "-1", such as
        // "-1" or "-15"; "15" is stored.
        return id != null && id.length() > 0 && !id.startsWith("-1");
    }

    protected static boolean isBlank(String s) {
        // A whitespace-only string counts as blank, as null does.
        return s == null || s.trim().length() == 0;
    }
}
