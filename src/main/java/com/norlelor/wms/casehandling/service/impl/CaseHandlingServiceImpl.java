/*
 * Reads and writes errands through the case database handler, which is fetched anew for each
 * operation, plus three DAOs for customer data, meters and readings. Reading builds an ErrandInfo
 * from the case row, its timestamps, misc info and DAO data, and attaches one level of sub cases.
 * Persisting creates or updates the case, then stores misc data and DAO data. For a new errand it
 * also stores the dated timestamps and sets the creation timestamp. Setting or clearing a
 * timestamp stores it, runs its non-error-handler operations and persists the errand again.
 * Operations run either inline or, when the timestamp asks for it, through the transaction
 * handler.
 */
package com.norlelor.wms.casehandling.service.impl;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CaseResponsibleData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.casehandling.CaseHandlingEngineService;
import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ErrandTypeInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.casehandling.service.config.CaseConfigHandler;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.spi.TransactionHandling;
import com.norlelor.wms.casehandling.util.WMSCaseLogger;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.model.converter.timestamp.BaseTimestampDataToTimestampInfoConverter;
import com.norlelor.wms.core.util.CacheUtil;
import com.norlelor.wms.core.util.ErrandInfoDataUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The case engine. Errands are the cases of ARENDEADM.CASE_INFO with their timestamps
 * (CASE_TIMESTAMP), misc info (WMS_CASE_MISC_INFO) and relations (CASE_TIMESTAMP_RELATION), stored
 * through the first engine's database handler, and their changed customers, contacts, addresses and
 * devices (ErrandDataDAO), meters and registers (ErrandMeterDAO) and meter readings (ErrandMeterReadingDAO); an errand without a stored customer has the case's customer. Setting or clearing a timestamp stores it and runs
 * the operations configured for it, with this service handed to each.
 */
@Singleton
public class CaseHandlingServiceImpl implements CaseHandlingService, CaseHandlingEngineService {

    private static final WMSCaseLogger LOGGER = WMSCaseLogger.getInstance(CaseHandlingServiceImpl.class);

    /** The timestamp set when an errand is created. */
    private static final int TIMESTAMP_CREATED = 900020;
    /**
     * Signature given to a timestamp that is set without one.
     */
    private static final String SIGNATURE = "WMS";
    /**
     * Status of a new errand that has none.
     */
    private static final String STATUS_NEW = "1";
    /** CASE_RELATION_TYPE_ID of a sub case created by its main case. */
    private static final String RELATION_CREATED_BY = "2";

    /**
     * Supplies the operations configured for a timestamp, both normal ones and error handlers.
     */
    @Inject
    private CaseConfigHandler caseConfigHandler;

    /**
     * Runs a single operation, for both normal operations and error handlers.
     */
    @Inject
    private InnerCaseHandlingServiceImpl innerCaseHandlingService;

    /**
     * Takes over storing and running a timestamp's operations when they must run in a new
     * transaction.
     */
    @Inject
    private TransactionHandling<ErrandInfo> transactionHandling;

    /**
     * Loads the customer data in toErrand and stores it in persistErrand. Its load result decides
     * whether the case's customer is used.
     */
    @Inject
    private ErrandDataDAO errandDataDAO;

    /**
     * Loaded in toErrand and stored in persistErrand, after the case row exists.
     */
    @Inject
    private ErrandMeterDAO errandMeterDAO;

    /**
     * Loaded in toErrand and stored in persistErrand, after the case row exists.
     */
    @Inject
    private ErrandMeterReadingDAO errandMeterReadingDAO;

    /**
     * One converter shared by all calls; it turns stored timestamp rows into TimestampInfo
     * objects.
     */
    private final BaseTimestampDataToTimestampInfoConverter converter = new BaseTimestampDataToTimestampInfoConverter();

    /**
     * The errand, from the thread's cache when one is open (CaseHandlingCache).
     */
    public ErrandInfo getErrand(long errandId) {
        // Cached by boxed errand id. A miss reads the errand from the database and puts it in the
        // cache.
        ErrandInfo errandInfo = (ErrandInfo) CaseHandlingCache.get(Long.valueOf(errandId));
        if (errandInfo == null) {
            errandInfo = getErrandNoCache(Long.valueOf(errandId));
            CaseHandlingCache.put(Long.valueOf(errandId), errandInfo);
        }
        return errandInfo;
    }

    public ErrandInfo getErrandNoCache(Long errandId) {
        try {
            // Checked database failures surface as IllegalStateException.
            BaseCaseData caseData = db().getBaseCaseData(String.valueOf(errandId));
            ErrandInfo errandInfo = toErrand(caseData);
            errandInfo.setChildren(getChildErrands(errandId));
            return errandInfo;
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot read errand " + errandId, e);
        }
    }

    public ErrandTypeInfo getErrandTypeInfo(ErrandInfo errandInfo) {
        CaseTypeData caseType = CaseTypeCache.INSTANCE.getCaseTypeById(errandInfo.getErrandTypeId());
        ErrandTypeInfo typeInfo = new ErrandTypeInfo(errandInfo.getErrandTypeId());
        typeInfo.setCaseTypeName(caseType.getName());
        // The case type's group is stored as text and is parsed to an Integer here.
        typeInfo.setCaseTypeGroupId(Integer.valueOf(caseType.getTypeOfCase()));
        typeInfo.setCaseTypeGroupName(CacheUtil.getSelectedNameFromCache("CASE_TYPE_GROUP_LIST_ALL", caseType.getTypeOfCase()));
        return typeInfo;
    }

    /**
     * The sub cases the errand created, with their timestamps.
     */
    public Collection<ErrandInfo> getChildErrands(Long errandId) {
        try {
            Collection<ErrandInfo> children = new ArrayList<ErrandInfo>();
            for (BaseCaseData child : db().getSubCasesByRelation(String.valueOf(errandId), RELATION_CREATED_BY)) {
                // A relation row pointing back to the errand itself is skipped. This happens
                // because fromErrand makes a top-level case its own creating case.
                if (!String.valueOf(errandId).equals(child.getCaseId())) {
                    ErrandInfo childErrand = toErrand(db().getBaseCaseData(child.getCaseId()));
                    // Children get an empty child list, so only one level is read.
                    childErrand.setChildren(new ArrayList<ErrandInfo>());
                    children.add(childErrand);
                }
            }
            return children;
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot read the sub cases of errand " + errandId, e);
        }
    }

    /**
     * Stores the errand. A new errand (no id) gets its case id, its type's timestamps and a relation
     * to the errand that created it, and its creation timestamp is set.
     */
    public void persistErrand(ErrandInfo errandInfo) throws ApplicationException {
        WMSCaseDatabaseHandler db = db();
        // A null id is what makes an errand new; after this call it always has an id.
        boolean newErrand = errandInfo.getId() == null;
        BaseCaseData caseData;
        if (newErrand) {
            errandInfo.setId(Long.valueOf(db.getNewCaseId()));
            // A null or whitespace-only status becomes "1".
            if (errandInfo.getStatus() == null || errandInfo.getStatus().trim().length() == 0) {
                errandInfo.setStatus(STATUS_NEW);
            }
            // The case object is chosen by errand type id, then filled from the errand before it
            // is created.
            caseData = CaseDataFactory.getInstance().getCaseData(String.valueOf(errandInfo.getErrandTypeId()));
            fromErrand(errandInfo, caseData);
            db.createCase(caseData);
            // Only a sub errand gets a relation, of type "2", linking it to its parent.
            if (errandInfo.getParentId() != null) {
                CaseTimestampRelationData relation = new CaseTimestampRelationData();
                relation.setCaseId1(String.valueOf(errandInfo.getParentId()));
                relation.setCaseId2(caseData.getCaseId());
                relation.setCreatedOnCaseTimestamp(String.valueOf(errandInfo.getParentId()));
                relation.setCaseRelationTypeId(RELATION_CREATED_BY);
                db.createCaseTimestampRelation(relation);
            }
            // The type's timestamp rows are created in the database. Dates the caller put on the
            // errand are copied onto the first stored row with the same timestamp id; timestamps
            // that are undated or not configured are dropped.
            List<TimestampInfo> timestamps = toTimestamps(db.createTimestampsForNewCase(caseData));
            for (TimestampInfo timestamp : errandInfo.getTimestamps()) {
                if (timestamp.getTimestampDate() != null && findTimestamp(timestamps, timestamp.getTimestampId()) != null) {
                    TimestampInfo stored = findTimestamp(timestamps, timestamp.getTimestampId());
                    stored.setTimestampDate(timestamp.getTimestampDate());
                    stored.setTimestampSignature(timestamp.getTimestampSignature());
                    stored.setComment(timestamp.getComment());
                }
            }
            // The errand's timestamp list is replaced by the stored rows, so later lookups by id
            // find database ids.
            errandInfo.setErrandTimestampList(new ErrandTimestampList(timestamps));
        } else {
            // For an existing errand the case row is re-read and overwritten with the errand's
            // fields.
            caseData = db.getBaseCaseData(String.valueOf(errandInfo.getId()));
            fromErrand(errandInfo, caseData);
            db.updateCase(caseData);
            errandDataDAO.storeParent(errandInfo);
        }
        // Misc data and DAO data are stored after the case row exists, in both branches.
        storeMiscData(errandInfo, caseData, db);
        errandDataDAO.store(errandInfo);
        errandMeterDAO.store(errandInfo);
        errandMeterReadingDAO.store(errandInfo);
        if (newErrand) {
            // Iterates over a copy because storeTimestamp can create timestamps and add them to
            // the errand's list.
            for (TimestampInfo timestamp : new ArrayList<TimestampInfo>(errandInfo.getTimestamps())) {
                if (timestamp.getTimestampDate() != null) {
                    storeTimestamp(errandInfo, timestamp);
                }
            }
            TimestampInfo created = errandInfo.getLatestTimestamp(TIMESTAMP_CREATED);
            // The creation timestamp is set only if the caller did not date it. setTimestamp runs
            // its operations and calls persistErrand again, which then takes the existing-errand
            // branch.
            if (created != null && created.getTimestampDate() == null) {
                setTimestamp(errandInfo, created);
            }
        }
    }

    /**
     * Takes the data off the errand, wherever it is: added, original or changed.
     */
    @SuppressWarnings("unchecked")
    public void removeChangedDataFromErrand(ErrandInfo errandInfo, ErrandInfoData data) {
        // Removal uses the data's runtime class, so the lists for a superclass are not searched.
        Class<ErrandInfoData> type = (Class<ErrandInfoData>) data.getClass();
        errandInfo.getAddChangeDataList(type).remove(data);
        errandInfo.getChangeDataList(type).remove(data);
        errandInfo.getOriginalDataList(type).remove(data);
    }

    /**
     * Sets the timestamp (now, signed WMS, unless it has a date and signature) and runs its
     * operations, in a new transaction when the timestamp says so.
     */
    public void setTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException {
        TimestampInfo timestampInfo = onErrand(errandInfo, timestamp);
        // A date or signature the caller supplied is kept; only missing ones are defaulted (now,
        // "WMS").
        if (timestampInfo.getTimestampDate() == null) {
            timestampInfo.setTimestampDate(new Date());
        }
        if (timestampInfo.getTimestampSignature() == null || timestampInfo.getTimestampSignature().trim().length() == 0) {
            timestampInfo.setTimestampSignature(SIGNATURE);
        }
        // Setting always clears the cleared flag, even on a timestamp that was cleared before.
        timestampInfo.setCleared(false);
        handleTimestamp(errandInfo, timestampInfo);
    }

    public void clearTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException {
        TimestampInfo timestampInfo = onErrand(errandInfo, timestamp);
        timestampInfo.setTimestampDate(null);
        // The signature becomes an empty string, not null, and the cleared flag marks the row.
        timestampInfo.setTimestampSignature("");
        timestampInfo.setCleared(true);
        handleTimestamp(errandInfo, timestampInfo);
    }

    /**
     * Stores the list's timestamps on the errand: one that got a date is set, one that lost it or
     * is marked cleared is cleared, any other is only stored.
     */
    public void setTimestampList(ErrandInfo errandInfo, ErrandTimestampList timestampList) {
        try {
            // Misc data is written first, before any timestamp operation can persist the errand.
            storeMiscData(errandInfo, db().getBaseCaseData(String.valueOf(errandInfo.getId())), db());
            for (TimestampInfo timestamp : timestampList.getTimestampList()) {
                // Matches by case timestamp id. A list entry without an id has no stored
                // counterpart.
                TimestampInfo stored = timestamp.getId() == null ? null : errandInfo.getErrandTimestampList().getTimestamp(Long.valueOf(timestamp.getId()));
                boolean wasSet = stored != null && stored.getTimestampDate() != null;
                // Example: stored undated, incoming dated D and not cleared: the timestamp is set
                // and its operations run. If the stored copy was already dated, the incoming date
                // D is only stored, and no operations run.
                if (timestamp.getTimestampDate() != null && !wasSet && !timestamp.isCleared()) {
                    setTimestamp(errandInfo, stored != null ? copy(timestamp, stored) : timestamp);
                } else if ((timestamp.getTimestampDate() == null || timestamp.isCleared()) && wasSet) {
                    clearTimestamp(errandInfo, copy(timestamp, stored));
                } else if (stored != null) {
                    storeTimestamp(errandInfo, copy(timestamp, stored));
                }
            }
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot store the timestamps of errand " + errandInfo.getId(), e);
        }
    }

    /**
     * Stores a new instance of the timestamp on the errand: the next sequence of its timestamp id.
     */
    public void createNewTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) {
        try {
            WMSCaseDatabaseHandler db = db();
            BaseCaseData caseData = db.getBaseCaseData(String.valueOf(errandInfo.getId()));
            // The new instance copies its settings from the latest stored instance of the same
            // timestamp id. If that timestamp is not configured for the case type, a
            // LogicException is thrown.
            TimestampList stored = db.getTimestampList(caseData, false);
            TimestampData latest = stored.getLatestTimestampOfType(String.valueOf(timestamp.getTimestampId()));
            if (latest == null) {
                throw new LogicException("Timestamp " + timestamp.getTimestampId() + " is not configured on case type " + errandInfo.getErrandTypeId());
            }
            BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
            newTimestamp.setCaseId(caseData.getCaseId());
            newTimestamp.setTimestampId(latest.getTimestampId());
            // Example: latest sequence 2 gives the new row sequence 3, with the same sort order,
            // header and enabled flags.
            newTimestamp.setSequence(latest.getSequence() + 1);
            newTimestamp.setSortOrder(latest.getSortOrder());
            newTimestamp.setHeader(latest.getHeader());
            newTimestamp.setEnabledBusinessLogic(latest.isEnabledBusinessLogic());
            newTimestamp.setEnabledGUI(latest.isEnabledGUI());
            newTimestamp.setEnabledClearTimestamp(latest.isEnabledClearTimestamp());
            newTimestamp.setEnabledSignatureChange(latest.isEnabledSignatureChange());
            newTimestamp.setComment(timestamp.getComment());
            TimestampData created = db.createTimestamp(caseData, newTimestamp);
            TimestampInfo createdInfo = converter.convert((BaseTimestampData) created);
            // The new instance starts undated.
            createdInfo.setTimestampDate(null);
            // The caller's object takes the new id, so storeTimestamp can then find the row.
            timestamp.setId(createdInfo.getId());
            if (timestamp instanceof TimestampInfo) {
                ((TimestampInfo) timestamp).setCaseId(errandInfo.getId());
                ((TimestampInfo) timestamp).setSequence(createdInfo.getSequence());
                ((TimestampInfo) timestamp).setEnabledBusinessLogic(createdInfo.isEnabledBusinessLogic());
            }
            // Checked with equals. A caller object that is a TimestampInfo is added itself;
            // otherwise the converted row is added.
            if (!errandInfo.getTimestamps().contains(timestamp)) {
                errandInfo.getTimestamps().add(timestamp instanceof TimestampInfo ? (TimestampInfo) timestamp : createdInfo);
            }
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot create timestamp " + timestamp.getTimestampId() + " on errand " + errandInfo.getId(), e);
        }
    }

    public void updateTimestampFromNewTx(ErrandInfo errandInfo, TimestampInfo timestamp) throws Exception {
        // Part of the new-transaction path: only stores the timestamp row.
        storeTimestamp(errandInfo, timestamp);
    }

    public void runOperationsAndSetTimestampFromNewTx(ErrandInfo errandInfo, TimestampInfo timestamp, Collection<CaseOperation> operations)
            throws Exception {
        // In this path the operations run before the timestamp is stored, whereas the inline path
        // in handleTimestamp stores the timestamp first.
        runOperations(errandInfo, timestamp, operations);
        storeTimestamp(errandInfo, timestamp);
        persistErrand(errandInfo);
    }

    /**
     * Stores the timestamp, then runs its operations (not the error handlers) and stores the
     * errand they changed. A failing operation with failOnError stops the handling; any other
     * failure is logged and the timestamp's error handlers run.
     */
    private void handleTimestamp(ErrandInfo errandInfo, TimestampInfo timestamp) throws ApplicationException {
        Collection<CaseOperation> operations = new ArrayList<CaseOperation>();
        // With business logic disabled, no operations run, but the timestamp is still stored and
        // the errand persisted.
        if (timestamp.isEnabledBusinessLogic()) {
            for (CaseOperation operation : caseConfigHandler.getCaseOperations(errandInfo, timestamp)) {
                if (!operation.isErrorHandler()) {
                    operations.add(operation);
                }
            }
        }
        // The new-transaction path hands over storing, operations and persisting entirely, and
        // returns without doing any of them here. Checked failures other than ApplicationException
        // are wrapped in LogicException.
        if (timestamp.isRunOperationsInNewtransation() && !operations.isEmpty()) {
            try {
                transactionHandling.runOperationsInNewTx(errandInfo, timestamp, operations);
            } catch (ApplicationException e) {
                throw e;
            } catch (Exception e) {
                throw new LogicException(e);
            }
            return;
        }
        // Inline order: store the timestamp, run the operations, then persist whatever they
        // changed on the errand.
        storeTimestamp(errandInfo, timestamp);
        runOperations(errandInfo, timestamp, operations);
        persistErrand(errandInfo);
    }

    private void runOperations(ErrandInfo errandInfo, TimestampInfo timestamp, Collection<CaseOperation> operations) throws ApplicationException {
        for (CaseOperation operation : operations) {
            try {
                innerCaseHandlingService.runOperation(errandInfo, timestamp, operation);
            } catch (Exception e) {
                // An operation that is not a BaseCaseFunction, or one marked failOnError, stops
                // handling at once, and the timestamp's remaining operations do not run.
                if (!(operation instanceof BaseCaseFunction) || ((BaseCaseFunction<?>) operation).getCaseOperationInfo().isFailOnError()) {
                    if (e instanceof ApplicationException) {
                        throw (ApplicationException) e;
                    }
                    throw new LogicException(e);
                }
                // A tolerated failure is logged, the error handlers run with the exception, and
                // the loop goes on to the next operation.
                LOGGER.error(e);
                runErrorHandlers(errandInfo, timestamp, e);
            }
        }
    }

    private void runErrorHandlers(ErrandInfo errandInfo, TimestampInfo timestamp, Throwable error) throws ApplicationException {
        // The operations are fetched again from configuration; only error handlers run here.
        for (CaseOperation operation : caseConfigHandler.getCaseOperations(errandInfo, timestamp)) {
            if (operation.isErrorHandler()) {
                // The error handler receives the failure before it runs.
                operation.setThrowable(error);
                try {
                    innerCaseHandlingService.runOperation(errandInfo, timestamp, operation);
                } catch (Exception e) {
                    LOGGER.error(e);
                }
            }
        }
    }

    /**
     * Writes the timestamp's date, signature, comment and schedule date to its CASE_TIMESTAMP row.
     */
    private void storeTimestamp(ErrandInfo errandInfo, TimestampInfo timestamp) throws ApplicationException {
        // A timestamp without an id gets a new database instance first.
        if (timestamp.getId() == null) {
            createNewTimestamp(errandInfo, timestamp);
        }
        WMSCaseDatabaseHandler db = db();
        BaseCaseData caseData = db.getBaseCaseData(String.valueOf(errandInfo.getId()));
        // The row is re-read from the database, not taken from the errand. An id not on this case
        // throws LogicException.
        TimestampData stored = db.getTimestampList(caseData, false).getTimestamp(timestamp.getId());
        if (stored == null) {
            throw new LogicException("Timestamp " + timestamp.getId() + " is not on errand " + errandInfo.getId());
        }
        stored.setTimestampDate(timestamp.getTimestampDate());
        stored.setTimestampSignature(timestamp.getTimestampSignature());
        stored.setComment(timestamp.getComment());
        stored.setCleared(timestamp.isCleared());
        ((BaseTimestampData) stored).setScheduleDate(timestamp.getScheduleDate());
        // Updated under the case's type id.
        db.updateTimestamp(caseData.getCaseTypeId(), stored);
    }

    /**
     * Writes the errand's misc data to WMS_CASE_MISC_INFO, one row per type.
     */
    private void storeMiscData(ErrandInfo errandInfo, BaseCaseData caseData, WMSCaseDatabaseHandler db) throws ApplicationException {
        // An empty list writes nothing, so existing misc rows are never removed here.
        if (errandInfo.getMiscDataList().isEmpty()) {
            return;
        }
        Map<String, CaseMiscInfoData> miscInfo = db.getCaseMiscInfoMap(caseData);
        if (miscInfo == null) {
            miscInfo = new HashMap<String, CaseMiscInfoData>();
        }
        for (ErrandMiscData miscData : errandInfo.getMiscDataList()) {
            // The key is the type id as text when present, otherwise the type name. For example, a
            // type id of 12 gives "12", which is matched against the stored rows.
            String type = miscData.getTypeId() != null ? String.valueOf(miscData.getTypeId()) : miscData.getType();
            CaseMiscInfoData data = miscInfo.get(type);
            if (data == null) {
                data = new CaseMiscInfoData();
                data.setCaseId(caseData.getCaseId());
                data.setCaseMiscInfoType(type);
                miscInfo.put(type, data);
            }
            data.setValue(miscData.getValue());
            // Every written row is marked changed, whether new or already stored.
            data.setChanged(true);
        }
        // The map is set on the case and then written in one update.
        caseData.setCaseMiscInfoMap(miscInfo);
        db.updateCaseMiscInfoMap(caseData);
    }

    /**
     * The errand's own object of the timestamp, found by its case timestamp id, else by its
     * timestamp id; a timestamp the errand does not hold is added to it.
     */
    private TimestampInfo onErrand(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException {
        if (timestamp == null) {
            throw new LogicException("The timestamp is not available on errand " + errandInfo.getId());
        }
        // An object the errand already holds (by equals) is returned as is, with no copying.
        if (timestamp instanceof TimestampInfo && errandInfo.getTimestamps().contains(timestamp)) {
            return (TimestampInfo) timestamp;
        }
        // With an id, only the errand's timestamp with that id is used; there is no fallback to
        // the timestamp id.
        TimestampInfo own = timestamp.getId() == null ? null : errandInfo.getErrandTimestampList().getTimestamp(Long.valueOf(timestamp.getId()));
        // Without an id, the latest instance of that timestamp id on the errand is used.
        if (own == null && timestamp.getId() == null) {
            own = errandInfo.getLatestTimestamp(timestamp.getTimestampId());
        }
        // A timestamp not found on the errand throws LogicException; nothing is added.
        if (own == null) {
            throw new LogicException("The timestamp " + timestamp.getTimestampId() + " is not available on errand " + errandInfo.getId());
        }
        // The caller's fields are copied into the errand's own object, and that object is what
        // gets stored.
        return copy(timestamp, own);
    }

    private static TimestampInfo copy(ErrandTimestampInfo from, TimestampInfo to) {
        // Copies date, signature, comment and schedule date; the cleared flag is not copied.
        to.setTimestampDate(from.getTimestampDate());
        to.setTimestampSignature(from.getTimestampSignature());
        to.setComment(from.getComment());
        to.setScheduleDate(from.getScheduleDate());
        return to;
    }

    private static TimestampInfo findTimestamp(List<TimestampInfo> timestamps, Integer timestampId) {
        for (TimestampInfo timestamp : timestamps) {
            // Returns the first match by timestamp id.
            if (timestamp.getTimestampId().equals(timestampId)) {
                return timestamp;
            }
        }
        return null;
    }

    private ErrandInfo toErrand(BaseCaseData caseData) throws ApplicationException {
        ErrandInfo errandInfo = new ErrandInfo();
        errandInfo.setId(Long.valueOf(caseData.getCaseId()));
        errandInfo.setErrandTypeId(Integer.valueOf(caseData.getCaseTypeId()));
        // Blank or missing text ids become null, and numeric text is parsed.
        errandInfo.setParentId(toLong(caseData.getMainCaseId()));
        errandInfo.setParentTypeId(toInteger(caseData.getMainCaseTypeId()));
        errandInfo.setErrandDate(caseData.getCaseDateTime());
        errandInfo.setStatus(caseData.getStatusId());
        errandInfo.setReason(caseData.getCaseReasonId());
        errandInfo.setDistrictId(toInteger(caseData.getDistrictId()));
        errandInfo.setHandlingGroupId(toInteger(caseData.getHandlingGroupId()));
        errandInfo.setCaseResponsibleId(toInteger(caseData.getCaseResponsibleId()));
        errandInfo.setPerformerUnitId(toLong(caseData.getPerformerUnitId()));
        errandInfo.setPerformerUser(caseData.getPerformerUserId());
        errandInfo.setHandlerUser(caseData.getHandlerUserId());
        errandInfo.setExternalUser(caseData.getExternalUser());
        errandInfo.setErrandInformation(caseData.getCaseInfo());
        errandInfo.setProjectName(caseData.getProjectName());
        // The timestamps are read through the case database handler, which db() fetches anew.
        errandInfo.setErrandTimestampList(new ErrandTimestampList(toTimestamps(db().getTimestampList(caseData, false))));
        Map<String, CaseMiscInfoData> miscInfo = db().getCaseMiscInfoMap(caseData);
        if (miscInfo != null) {
            for (CaseMiscInfoData data : miscInfo.values()) {
                // The stored type text becomes both the numeric type id and the type name, so
                // storeMiscData writes it back under the same key.
                ErrandMiscData miscData = new ErrandMiscData(errandInfo.getId(), toLong(data.getCaseMiscInfoType()), data.getValue());
                miscData.setType(data.getCaseMiscInfoType());
                errandInfo.setMiscData(miscData);
            }
        }
        errandMeterDAO.load(errandInfo);
        errandMeterReadingDAO.load(errandInfo);
        // When no customer data is stored, a customer change carrying the case's customer id is
        // added, with a null target.
        if (!errandDataDAO.load(errandInfo, ErrandCustomerInfo.class)) {
            ErrandCustomerInfo customer = new ErrandCustomerInfo();
            customer.setCustomerId(caseData.getCustomerId());
            errandInfo.addChange(customer, null);
        }
        // The case's installation id becomes a delivery point change only when it is non-empty.
        if (caseData.getInstallationId() != null && caseData.getInstallationId().length() > 0) {
            ErrandServiceDeliveryPoint deliveryPoint = ErrandInfoDataUtil.createDeliveryPointDataForErrandType(errandInfo);
            deliveryPoint.setDeliverySiteId(caseData.getInstallationId());
            errandInfo.addChange(deliveryPoint, null);
        }
        return errandInfo;
    }

    /**
     * Puts the errand's data on the case; its main case and creating case are itself unless it has
     * a parent.
     */
    private static void fromErrand(ErrandInfo errandInfo, BaseCaseData caseData) {
        String caseId = String.valueOf(errandInfo.getId());
        caseData.setCaseId(caseId);
        caseData.setCaseTypeId(String.valueOf(errandInfo.getErrandTypeId()));
        // Example: errand 42 without a parent gets main case "42", and its creating case becomes
        // "42" if it was blank. With parent 7, both become "7".
        caseData.setMainCaseId(errandInfo.getParentId() != null ? String.valueOf(errandInfo.getParentId()) : caseId);
        caseData.setMainCaseTypeId(errandInfo.getParentTypeId() != null ? String.valueOf(errandInfo.getParentTypeId()) : "");
        // An already stored creating case is never overwritten.
        if (caseData.getCreatedByCaseId() == null || caseData.getCreatedByCaseId().length() == 0) {
            caseData.setCreatedByCaseId(caseData.getMainCaseId());
        }
        // A missing errand date becomes the current time, and a missing reason or district becomes
        // an empty string.
        caseData.setCaseDateTime(errandInfo.getErrandDate() != null ? errandInfo.getErrandDate() : new Date());
        caseData.setStatusId(errandInfo.getStatus());
        caseData.setCaseReasonId(errandInfo.getReason() != null ? errandInfo.getReason() : "");
        caseData.setDistrictId(errandInfo.getDistrictId() != null ? String.valueOf(errandInfo.getDistrictId()) : "");
        caseData.setHandlingGroupId(toText(errandInfo.getHandlingGroupId()));
        ((CaseResponsibleData) caseData).setCaseResponsibleId(toText(errandInfo.getCaseResponsibleId()));
        caseData.setPerformerUnitId(toText(errandInfo.getPerformerUnitId()));
        caseData.setPerformerUserId(errandInfo.getPerformerUser());
        caseData.setHandlerUserId(errandInfo.getHandlerUser());
        caseData.setExternalUser(errandInfo.getExternalUser());
        caseData.setCaseInfo(errandInfo.getErrandInformation());
        caseData.setProjectName(errandInfo.getProjectName());
        // An added customer wins over the "from" side of a customer change. A customer without an
        // id leaves the case's customer unchanged.
        Customer customer = errandInfo.getAddData(ErrandCustomerInfo.class) != null ? errandInfo.getAddData(ErrandCustomerInfo.class)
                : errandInfo.getChange(ErrandCustomerInfo.class) != null ? errandInfo.getChange(ErrandCustomerInfo.class).getFrom() : null;
        if (customer != null && customer.getCustomerId() != null) {
            caseData.setCustomerId(customer.getCustomerId());
        }
        // For the delivery point the order is reversed: the "from" side of a change wins over
        // added data.
        ServiceDeliveryPoint deliveryPoint = errandInfo.getChange(ServiceDeliveryPoint.class) != null
                ? errandInfo.getChange(ServiceDeliveryPoint.class).getFrom() : errandInfo.getAddData(ServiceDeliveryPoint.class);
        if (deliveryPoint != null && deliveryPoint.getDeliverySiteId() != null) {
            caseData.setInstallationId(deliveryPoint.getDeliverySiteId());
        }
    }

    /**
     * The timestamps as the engine's objects, their dates as plain dates.
     */
    private List<TimestampInfo> toTimestamps(TimestampList timestampList) throws ApplicationException {
        List<TimestampInfo> timestamps = new ArrayList<TimestampInfo>();
        for (Iterator<?> it = timestampList.iterator(); it.hasNext();) {
            TimestampInfo timestamp = converter.convert((BaseTimestampData) it.next());
            // getTime keeps the instant, and the new object is a java.util.Date whatever date
            // class the converter returned.
            if (timestamp.getTimestampDate() != null) {
                timestamp.setTimestampDate(new Date(timestamp.getTimestampDate().getTime()));
            }
            if (timestamp.getScheduleDate() != null) {
                timestamp.setScheduleDate(new Date(timestamp.getScheduleDate().getTime()));
            }
            timestamps.add(timestamp);
        }
        return timestamps;
    }

    private static WMSCaseDatabaseHandler db() throws ApplicationException {
        // No handler is kept in a field; each call asks the factory.
        return WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
    }

    private static Long toLong(String value) {
        // Surrounding whitespace is trimmed before parsing, and blank text gives null.
        return value == null || value.trim().length() == 0 ? null : Long.valueOf(value.trim());
    }

    private static Integer toInteger(String value) {
        return value == null || value.trim().length() == 0 ? null : Integer.valueOf(value.trim());
    }

    private static String toText(Number value) {
        return value == null ? null : String.valueOf(value);
    }

}
