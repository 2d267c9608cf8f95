/*
 * Builds and memoizes, per case type, the ordered case operations to run for a timestamp, for an
 * event and for a timestamp clear, along with the map of timestamp connections per case type, by
 * merging database-configured entries with template-configured ones. Each lookup reads the
 * volatile generation first and then the static memo map. On a miss it collects the database
 * operations into a map keyed by run order, sub-run order and operation id, adds template
 * operations only under keys not yet taken, sorts the result and stores it through putIfCurrent.
 * reloadCache clears all memo maps, reloads the backing caches and bumps the generation, so
 * results built during a reload are returned but not stored. appendCaseConfigAndTemplateTimestamps
 * fills a case's timestamp list from the same connection and template caches.
 */
package com.norlelor.wms.core.casehandling.service.handling.config;

import com.norlelor.wms.core.casehandling.cache.CaseOperationCache;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.casehandling.service.TemplateCaseOperationCache;
import com.norlelor.wms.core.casehandling.service.TemplateConnectionCache;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.internal.comparator.CaseOperationComparator;
import com.norlelor.wms.core.model.casehandling.config.CaseEventKey;
import com.norlelor.wms.core.model.casehandling.config.CaseOperationKey;
import com.norlelor.wms.core.model.casehandling.config.CaseTimestampKey;
import com.norlelor.wms.core.model.casehandling.config.CaseTypeKey;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.cache.CaseEventOperationCache;
import com.lannezo.wms.casehandling.cache.CaseTimestampConnectionCache;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerImpl;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handler for handling configuration
 */
public class CaseConfigHandler {

    public static final String OPERATION_EVENT_UPDATE_CREATE_CASE = "_updateOrCreateCase";

    /**
     * Database access used for the database-configured timestamp operations, for the event
     * operation cache and for creating timestamps; it belongs to each instance, unlike the static
     * memo maps below.
     */
    private WMSCaseDatabaseHandlerImpl wmsCaseDatabaseHandler;
    /**
     * Memo of sorted operations per case type and timestamp type, shared by every instance; filled
     * by getCaseOperations and emptied only by reloadCache.
     */
    private static final Map<CaseTimestampKey, List<CaseOperation>> CASE_TIMESTAMP_OPERATIONS
            = new ConcurrentHashMap<CaseTimestampKey, List<CaseOperation>>();
    /**
     * Like the map above but for operations run when a timestamp is cleared; filled by
     * getCaseOperationsForClear.
     */
    private static final Map<CaseTimestampKey, List<CaseOperation>> CASE_CLEAR_TIMESTAMP_OPERATIONS
            = new ConcurrentHashMap<CaseTimestampKey, List<CaseOperation>>();
    /**
     * Memo of sorted operations per case type and event name, filled by
     * getCaseOperationsForMethod.
     */
    private static final Map<CaseEventKey, List<CaseOperation>> CASE_EVENT_OPERATIONS = new ConcurrentHashMap<CaseEventKey,
            List<CaseOperation>>();
    /**
     * Incremented by each reloadCache; an entry built under an older value is not stored.
     */
    private static volatile long cacheGeneration;
    /**
     * Memo from timestamp id to connection data per case type, merging database connections with
     * template timestamps; filled by getCaseTimestamps.
     */
    private static final Map<CaseTypeKey, Map<String, CaseTimestampConnectionData>> CASE_TIMESTAMPS = new ConcurrentHashMap<CaseTypeKey, Map<String, CaseTimestampConnectionData>>();

    public CaseConfigHandler(WMSCaseDatabaseHandlerImpl wmsCaseDatabaseHandler) {
        this.wmsCaseDatabaseHandler = wmsCaseDatabaseHandler;
    }

    /**
     * Default constructor
     */
    public CaseConfigHandler() {
        try {
            // The factory's handler is cast to the WMS implementation, so any other implementation
            // fails here with a ClassCastException.
            this.wmsCaseDatabaseHandler = (WMSCaseDatabaseHandlerImpl) WMSCaseDatabaseHandlerFactory.getInstance()
                    .getCaseDatabaseHandler();
        } catch (ApplicationException e) {
            // The checked factory error reaches callers of this constructor as a RuntimeException
            // with the factory error as its cause.
            throw new RuntimeException(e);
        }
    }

    public CaseConfigHandler(CaseDatabaseHandler wmsCaseDatabaseHandler) {
        // Accepts the general handler type but casts it, so passing anything other than a
        // WMSCaseDatabaseHandlerImpl throws ClassCastException at construction.
        this.wmsCaseDatabaseHandler = (WMSCaseDatabaseHandlerImpl) wmsCaseDatabaseHandler;
    }

    public static void reloadConfigAndCache() {
        // Clears the current configuration through a fresh file handler first, then runs the same
        // cache reload as reloadCache.
        CaseConfigHandler.getConfigFileHandler().clearCurrentConfig();
        reloadCache();
    }

    /**
     * Synchronized on the class, which is the same monitor putIfCurrent takes, so no memo entry
     * can be stored between the clears below and the generation bump.
     */
    public static synchronized void reloadCache() {
        CASE_TIMESTAMP_OPERATIONS.clear();
        CASE_CLEAR_TIMESTAMP_OPERATIONS.clear();
        CASE_EVENT_OPERATIONS.clear();
        CASE_TIMESTAMPS.clear();
        // After the memo maps are emptied, the backing caches are reset and reloaded, so later
        // lookups rebuild memo entries from the reloaded data.
        CaseEventOperationCache.initReload();
        CaseTimestampConnectionCache.initReload();

        TemplateCaseOperationCache.getInstance().reloadCaseOperations();
        TemplateConnectionCache.getInstance().reloadTemplates();
        CaseTypeCache.INSTANCE.initObject();
        CaseOperationCache.INSTANCE.initObject();
        // Bumped last, while still holding the lock, so any lookup that read the old generation
        // before or during this reload has its result dropped by putIfCurrent. Example: a lookup
        // reads 4, a reload raises it to 5, and that lookup's list is returned to its caller but
        // not stored.
        cacheGeneration++;
    }

    public static CaseTimestampSyncHandler getSyncHandler() {
        // Returns a new handler on each call; the handler holds no instance state.
        return new CaseTimestampSyncHandler();
    }

    public static CaseConfigFileHandler getConfigFileHandler() {
        return new CaseConfigFileHandler();
    }

    /**
     * Setup suitable case operations for current case and timestamp
     *
     * @param caseData      - current case data
     * @param timestamp     - current timestamp
     * @return List<CaseOperation> - list of suitable case operations
     */
    public List<CaseOperation> getCaseOperations(BaseCaseData caseData, TimestampData timestamp) {

        // Operations are keyed by case type and timestamp type id, not by the case itself, so
        // every case of one type shares the memoized list.
        final CaseTimestampKey caseTimestampKey = new CaseTimestampKey(caseData.getCaseTypeId(),
                timestamp.getTimestampId());
        // The check and the put below are not atomic; two callers may both
        // build the list, and the later put wins.
        final long generation = cacheGeneration;
        List<CaseOperation> operations = CASE_TIMESTAMP_OPERATIONS.get(caseTimestampKey);
        if (operations == null) {
            try {
                Map<CaseOperationKey, CaseOperation> caseOperationMap = new HashMap<CaseOperationKey, CaseOperation>();

                // handle db configured operations
                List<CaseOperation> caseConfigOperations =
                        (List<CaseOperation>) wmsCaseDatabaseHandler.getCaseTypeOperations(caseData, timestamp);
                // Database operations go in first; two with the same run order, sub-run order and
                // id collapse to the later one, and a null result adds nothing.
                if (caseConfigOperations != null) {
                    for (CaseOperation caseOperation : caseConfigOperations) {
                        caseOperationMap.put(this.createKey(caseOperation), caseOperation);
                    }
                }

                // then handle template configured operations
                appendTemplateOperations(TemplateCaseOperationCache.getInstance().getOperations(caseData, timestamp),
                        caseOperationMap);

                // sort
                List<CaseOperation> sortedArray = new ArrayList<CaseOperation>(caseOperationMap.values());
                // Sorting after the merge gives one order no matter which source an operation came
                // from, since HashMap iteration order is unspecified.
                Collections.sort(sortedArray, new CaseOperationComparator());

                // The sorted list is returned to the caller even when putIfCurrent declines to
                // store it because a reload ran meanwhile.
                putIfCurrent(CASE_TIMESTAMP_OPERATIONS, caseTimestampKey, sortedArray, generation);
                return sortedArray;
            } catch (ApplicationException e) {
                throw new RuntimeException(e);
            }
        } else {
            // A hit returns the stored list itself, shared by every caller for this key until the
            // next reload.
            return operations;   
        }
    }

    /**
     * Setup suitable case operations for current case and method
     *
     * @param caseData      - current case data
     * @param event         - current event
     * @return List<CaseOperation> - list of suitable case operations
     */
    public List<CaseOperation> getCaseOperationsForMethod(SimpleCaseData caseData, String event) {
        // Same merge as getCaseOperations, but keyed by case type and event name, with database
        // operations read through the event operation cache.
        final CaseEventKey caseTimestampKey = new CaseEventKey(caseData.getCaseTypeId(),
                event);

        final long generation = cacheGeneration;
        List<CaseOperation> operations = CASE_EVENT_OPERATIONS.get(caseTimestampKey);

        if (operations == null) {

            try {
                Map<CaseOperationKey, CaseOperation> caseOperationMap = new HashMap<CaseOperationKey, CaseOperation>();

                List<CaseOperation> caseConfigOperations =
                        (List<CaseOperation>) CaseEventOperationCache.getInstance(wmsCaseDatabaseHandler)
                                .getCaseOperationsForMethod(caseData, event);

                if (caseConfigOperations != null) {
                    for (CaseOperation caseOperation : caseConfigOperations) {
                        caseOperationMap.put(this.createKey(caseOperation), caseOperation);
                    }
                }

                // Template operations for the event fill only the keys that the database entries
                // left free.
                appendTemplateOperations(TemplateCaseOperationCache.getInstance().getOperations(caseData, event),
                        caseOperationMap);

                // sort
                List<CaseOperation> sortedArray = new ArrayList<CaseOperation>(caseOperationMap.values());
                Collections.sort(sortedArray, new CaseOperationComparator());

                putIfCurrent(CASE_EVENT_OPERATIONS, caseTimestampKey, sortedArray, generation);
                return sortedArray;
            } catch (ApplicationException e) {
                throw new RuntimeException(e);
            }
        } else {
            return operations;   
        }
    }

    /**
     * <p> Retrieves the case timestamps for given case-type
     *
     * @param caseType      - the case to fetch the timestamps for
     */

    public Map<String, CaseTimestampConnectionData> getCaseTimestamps(SimpleCaseData caseType) throws
            ApplicationException {

        // Only the case type id is used, because the timestamps are held per type, not per case.
        return getCaseTimestamps(caseType.getCaseTypeId());
    }

    public Map<String, CaseTimestampConnectionData> getCaseTimestamps(String caseTypeId) throws ApplicationException {

        CaseTypeKey caseTypeKey = new CaseTypeKey(caseTypeId);

        // The generation is read before the memo lookup, so a reload that starts after this point
        // stops a map built from old cache contents from being stored.
        final long generation = cacheGeneration;
        Map<String, CaseTimestampConnectionData> map = CASE_TIMESTAMPS.get(caseTypeKey);
        if (map != null) {
            // A hit hands out a concurrent copy, so callers can change the result without touching
            // the memo.
            return new ConcurrentHashMap<String, CaseTimestampConnectionData>(map);
        } else {
            Map<String, CaseTimestampConnectionData> connectionMap =
                    CaseTimestampConnectionCache.getInstance().getCaseTimestampConnectionsConcurrent(caseTypeId);

            // then handle template configured timestamps
            Collection<Template> templates = TemplateConnectionCache.getInstance().getTemplates(caseTypeId);
            // Template timestamps are added only for ids that the case-type connections lack, and
            // among templates the first one listing an id wins. Example: the connections hold id
            // 10 and the templates list 10 and 11, so only 11 comes from a template.
            for (Template template : templates) {
                for (TemplateTimestampConnection timestampConnection : template.getTemplateTimestamps()) {
                    if (!connectionMap.containsKey(timestampConnection.getTimestampId())) {
                        connectionMap.put(timestampConnection.getTimestampId(), timestampConnection);
                    }
                }
            }
            // On a miss the map just built is both stored and returned.
            putIfCurrent(CASE_TIMESTAMPS, caseTypeKey, connectionMap, generation);
            return connectionMap;
        }
    }

    /**
     * <p> Append to case data all suitable timestamps
     *
     * @param inCaseData      - current case
     */
    public void appendCaseConfigAndTemplateTimestamps(SimpleCaseData inCaseData, boolean saveInDB) throws
            ApplicationException {

        // Only BaseCaseData carries a timestamp list; any other case data is left unchanged.
        if (!(inCaseData instanceof BaseCaseData)) {
            return;
        }

        // When the case-handling property asks for timestamps to be created only when needed,
        // nothing is written to the database here, and missing timestamps become in-memory
        // placeholders instead.
        if (WMSConfig.getCaseHandlingProperty().doOnlyCreateTimestampsWhenNeeded()) {
            saveInDB = false;
        }

        BaseCaseData caseData = (BaseCaseData) inCaseData;
        // A case without a timestamp list gets nothing, template timestamps included, because the
        // method returns before reaching them.
        if (caseData.getTimestampList() == null) {
            return;
        }

        // Walks every timestamp connection configured for the case type and compares each one only
        // with the latest timestamp of that type in the case.
        Map map = CaseTimestampConnectionCache.getInstance().getCaseTimestampConnectionsConcurrent(caseData
                .getCaseTypeId());
        Iterator<CaseTimestampConnectionData> it = map.values().iterator();
        while (it.hasNext()) {
            CaseTimestampConnectionData ctcData = it.next();

            // loop through case-connection-timestamps and find matching timestamps in
            // case data
            TimestampData tsData
                    = caseData.getTimestampList().getLatestTimestampOfType(ctcData.getTimestampId());

            // A timestamp is created when the case has none of this type, or when it has only an
            // unsaved placeholder (id starting with -1) and this call saves to the database.
            // Connections whose dynamic create value is 1 are never created here.
            if ((tsData == null || (
                    tsData.getCaseTimestampId().startsWith("-1") && saveInDB)) && !"1".equals(ctcData
                    .getDynamicCreate())) {

                // no such timestamp in the case - so create it

                if (tsData != null && tsData.getCaseTimestampId().startsWith("-1")) {
                    // The placeholder is removed first so the case does not hold both it and the
                    // newly created timestamp.
                    caseData.getTimestampList().removeTimestamp(tsData);
                }

                CaseTimestampData ctData = createCaseTimestampData(caseData, ctcData);
                if (saveInDB) {
                    wmsCaseDatabaseHandler.createTimestamp(caseData, DataObjectConverter.getTimestampData
                            (ctData, map));
                } else {
                    TimestampData newTS = DataObjectConverter.getTimestampData
                            (ctData, map);
                    newTS.setHeader(CaseUtil.getTimestampHeader(newTS));
                    // The placeholder id is -1 followed by the timestamp type id, for example -142
                    // for type 42; later calls recognise it by that prefix and replace it once
                    // saving is allowed.
                    newTS.setCaseTimestampId("-1" + newTS.getTimestampId());
                    caseData.getTimestampList().addTimestamp(newTS);
                }
            }
        }

        // then handle template configured timestamps
        Collection<Template> templates = TemplateConnectionCache.getInstance().getTemplates(caseData.getCaseTypeId());
        // Template timestamps are added after the configured ones, through the template timestamp
        // handler from the handling container.
        appendTemplateTimestamps(templates, caseData);
    }

    public boolean checkNotExistsInTemplate(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {

        return checkNotExistsInTemplate(caseData.getCaseTypeId(), timestampData.getTimestampId());
    }

    /**
     * Returns true when the timestamp id is absent from the merged case-type and template
     * timestamps given by getCaseTimestamps, and false when it is present.
     */
    public boolean checkNotExistsInTemplate(String caseTypeId, String timestampId) throws ApplicationException {
        // first check case type cache
        Map<String, CaseTimestampConnectionData> timestampMapForCaseType = getCaseTimestamps(caseTypeId);

        /* If caseType cache fails, something is seriously wrong
           A case type with no timestamps should not halt the system, though
           So either this situation can not occur, or this test should return an empty type */
        if (timestampMapForCaseType == null) {
            throw new LogicException("No timestamp configuration found for case type: " + caseTypeId);
        }

        /* Is timestamp in configured cache? Then return false.
           Otherwise the timestamp should only exist in case, return true */
        return timestampMapForCaseType.get(timestampId) == null;
    }


    /**
     * Hands template timestamp creation to the TemplateTimestampHandling instance from
     * CaseHandlingTemplateContainer, which is looked up on each call.
     */
    private void appendTemplateTimestamps(Collection<Template> timestampConnections, BaseCaseData baseCaseData) {
        TemplateTimestampHandling templateTimestampHandling = CaseHandlingTemplateContainer.get(TemplateTimestampHandling
                .class);
        templateTimestampHandling.add(timestampConnections, baseCaseData);
    }

    private CaseTimestampData createCaseTimestampData(BaseCaseData caseData, CaseTimestampConnectionData ctcData) {
        // Builds an unsaved timestamp for the case with sequence 0 and -1 in the dependency and
        // enable fields; only the group, type id and order come from the connection.
        CaseTimestampData ctData = new CaseTimestampData();
        ctData.setCaseId(caseData.getCaseId());
        ctData.setSequence("0");
        ctData.setDependentTimestamp("-1");
        ctData.setEnabledBusinessLogic("-1");
        ctData.setEnabledGui("-1");
        ctData.setEnableClear("-1");
        ctData.setEnableSignatureChange("-1");
        ctData.setTimestampHidden(null);
        ctData.setGroupId(ctcData.getCaseTimestampGroupId());
        ctData.setTimestampId(ctcData.getTimestampId());
        ctData.setTimestampOrder(ctcData.getTimestampOrder());
        return ctData;
    }

    private void appendTemplateOperations(List<CaseOperation> operations, Map<CaseOperationKey, CaseOperation>
            caseOperations) {
        for (CaseOperation caseOperation : operations) {

            CaseOperationInfo caseOperationInfo = caseOperation.getCaseOperationInfo();
            // A parameter string containing semicolons expands into one operation per token, each
            // with its own sub-run order, so each gets a distinct key and they sort in token
            // order. Example: a;b;c yields three operations with sub-run orders 0, 1 and 2;
            // StringTokenizer skips empty tokens, so a;;b yields two.
            if (caseOperationInfo.getParameters() != null && caseOperationInfo.getParameters().contains(";")) {
                // create multiple operation for each sequence
                try {
                    StringTokenizer st = new StringTokenizer(caseOperationInfo.getParameters(), ";");
                    int subOrder = 0;
                    // The class name is the text after the first colon in the implementation
                    // string; with no colon, indexOf gives -1 and the whole string is used.
                    Class c = Class.forName(caseOperationInfo.getImplementation().substring(
                            caseOperationInfo.getImplementation().indexOf(':') + 1));

                    while (st.hasMoreElements()) {
                        String param = (String) st.nextElement();

                        // Each expanded operation gets its own cloned info, so setting its
                        // parameters and sub-run order does not alter the template operation's
                        // info.
                        final CaseOperationInfo caseOpInfo = (CaseOperationInfo)caseOperationInfo.clone();
                        caseOpInfo.setParameters(param);
                        caseOpInfo.setSubRunOrder(subOrder);
                        // Each token gets a fresh instance made through the class's no-argument
                        // constructor, and the template operation object itself is not added.
                        CaseOperation caseOp = (CaseOperation)c.newInstance();
                        caseOp.setCaseOperationInfo(caseOpInfo);

                        final CaseOperationKey caseOperationKey = this.createKey(caseOp);
                        CaseOperation cachedOperation = caseOperations.get(caseOperationKey);
                        // Template entries never replace one already present, so a database
                        // operation with the same key takes precedence.
                        if (cachedOperation == null) {
                            caseOperations.put(caseOperationKey, caseOp);
                        }

                        subOrder++;
                    }
                } catch (ClassNotFoundException e) {
                    // Reflection failures are rethrown unchecked, which aborts the whole merge and
                    // leaves no memo entry for the key.
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            } else {
                final CaseOperationKey caseOperationKey = this.createKey(caseOperation);
                CaseOperation cachedOperation = caseOperations.get(caseOperationKey);
                if (cachedOperation == null) {
                    caseOperations.put(caseOperationKey, caseOperation);
                }
            }
        }
    }

    /**
     * Stores the value only if no reload has happened since the caller read the generation; the
     * check and the put run under the class lock that reloadCache also holds.
     */
    private static <K, V> void putIfCurrent(Map<K, V> memo, K key, V value, long generation) {
        synchronized (CaseConfigHandler.class) {
            if (generation == cacheGeneration) {
                memo.put(key, value);
            }
        }
    }

    private CaseOperationKey createKey(CaseOperation caseOperation) {
        CaseOperationInfo caseOperationInfo = caseOperation.getCaseOperationInfo();
        // The key combines run order, sub-run order and the numeric operation id; a non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        return new CaseOperationKey(caseOperationInfo.getRunOrder(),
                caseOperationInfo.getSubRunOrder(), Long.parseLong(caseOperationInfo.getCaseOperationId()));
    }

    /**
     * Same merge as getCaseOperations for operations run when a timestamp is cleared, with
     * database entries from the event operation cache and its own memo map.
     */
    public Collection<CaseOperation> getCaseOperationsForClear(BaseCaseData caseData, TimestampData timestamp) {
        final CaseTimestampKey caseTimestampKey = new CaseTimestampKey(caseData.getCaseTypeId(),
                timestamp.getTimestampId());

        final long generation = cacheGeneration;
        List<CaseOperation> operations = CASE_CLEAR_TIMESTAMP_OPERATIONS.get(caseTimestampKey);
        if (operations == null) {
            try {
                Map<CaseOperationKey, CaseOperation> caseOperationMap = new HashMap<CaseOperationKey, CaseOperation>();
                Collection<CaseOperation> caseConfigOperations =
                        CaseEventOperationCache.getInstance(wmsCaseDatabaseHandler)
                                .getCaseOperationsForTimestampClear(caseData, timestamp);
                if (caseConfigOperations != null) {
                    for (CaseOperation caseOperation : caseConfigOperations) {
                        caseOperationMap.put(this.createKey(caseOperation), caseOperation);
                    }
                }

                // then handle template configured operations
                appendTemplateOperations(TemplateCaseOperationCache.getInstance().getClearOperations(caseData,
                        timestamp), caseOperationMap);

                // sort
                List<CaseOperation> sortedArray = new ArrayList<CaseOperation>(caseOperationMap.values());
                Collections.sort(sortedArray, new CaseOperationComparator());

                putIfCurrent(CASE_CLEAR_TIMESTAMP_OPERATIONS, caseTimestampKey, sortedArray, generation);
                return sortedArray;
            } catch (ApplicationException e) {
                throw new RuntimeException(e);
            }
        } else {
            return operations;   
        }
    }

}
