/*
 * Builds and caches, per case type, the case operations that templates attach to three kinds of
 * trigger: setting a timestamp, clearing a timestamp, and other named events. The single instance
 * loads the operation definitions from the case database, then walks every template and each case
 * type connected to it. For each template function it creates an operation object by reflection
 * and files it in one of three maps, chosen by the prefix of the function's event name. Lookups
 * read those maps and return an empty list when nothing is registered, and a reload rebuilds all
 * three maps.
 */
package com.norlelor.wms.core.casehandling.service;

import com.norlelor.wms.core.casehandling.service.internal.comparator.CaseOperationCompositeComparator;
import com.norlelor.wms.core.model.casehandling.config.CaseEventKey;
import com.norlelor.wms.core.model.casehandling.config.CaseOperationComposite;
import com.norlelor.wms.core.model.casehandling.config.CaseTimestampKey;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Class TemplateCaseOperationCache.
 */
public class TemplateCaseOperationCache {

    /** The Constant LOG. */
    private static final WMSCoreLogger LOG = WMSCoreLogger.getInstance(TemplateCaseOperationCache.class);

    /** The Constant EVENT_PREFIX. */
    private static final String EVENT_PREFIX = "MTD:";

    /** The Constant SET_TIMESTAMP_PREFIX. */
    private static final String SET_TIMESTAMP_PREFIX = "TSS:";

    /** The Constant CLEAR_TIMESTAMP_PREFIX. */
    private static final String CLEAR_TIMESTAMP_PREFIX = "TSC:";

    /** The case timestamp operations map. */
    private Map<CaseTimestampKey, List<CaseOperation>> caseTimestampOperationsMap = null;

    /**
     * Clear-timestamp operations keyed by case type id and timestamp id; filled only from
     * functions whose event name starts with "TSC:".
     */
    private Map<CaseTimestampKey, List<CaseOperation>> caseClearTimestampOperationsMap = null;

    /** The case event operations map. */
    private Map<CaseEventKey, List<CaseOperation>> caseEventOperationsMap = null;

    /** The operations. */
    private Map<String, CaseOperationData> operations = null;

    /** The operation implementations. */
    private Map<String, Class> operationImplementations = new ConcurrentHashMap<String, Class>();

    /** The helper. */
    private static volatile TemplateCaseOperationCache helper = null;

    /**
     * Gets the single instance of TemplateCaseOperationCache.
     *
     * @return single instance of TemplateCaseOperationCache
     */
    public static TemplateCaseOperationCache getInstance() {
        // Double-checked locking: the volatile field is read once outside the lock and again
        // inside it. init runs before the instance is published, so no thread sees an unloaded
        // cache; if init throws, helper stays null and the next call tries again.
        TemplateCaseOperationCache result = helper;
        if (result == null) {
            synchronized (TemplateCaseOperationCache.class) {
                result = helper;
                if (result == null)
                {
                    result = new TemplateCaseOperationCache();
                    result.init();
                    helper = result;
                }
            }
        }
        return result;
    }

    /**
     * Any loading failure is logged and rethrown unchecked, so getInstance fails instead of
     * caching an empty instance.
     */
    public void init()
    {
        try {
            loadCaseOperations();
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the operations.
     *
     * @param caseData
     *            the case data
     * @param timestamp
     *            the timestamp
     * @return the operations
     */
    public List<CaseOperation> getOperations(SimpleCaseData caseData, TimestampData timestamp) {
        // The maps are null only until the first load completes; IllegalAccessError is an Error,
        // so a caller catching Exception will not catch it.
        if (caseTimestampOperationsMap == null) {
            throw new IllegalAccessError("Operations not initialized");
        }
        // Pairs the case's type id with the timestamp id, mirroring the keys built during loading
        // from the event name minus its "TSS:" prefix.
        List<CaseOperation> caseOperations = caseTimestampOperationsMap.get(new CaseTimestampKey(caseData
                .getCaseTypeId(), timestamp.getTimestampId()));
        if (caseOperations == null) {
            // A miss yields a new empty list; a hit returns the cached list itself, which every
            // later caller for that key shares.
            return new ArrayList<CaseOperation>();
        }
        return caseOperations;
    }

    /**
     * Same lookup as getOperations for timestamps, but against the operations registered under
     * "TSC:" event names.
     */
    public List<CaseOperation> getClearOperations(SimpleCaseData caseData, TimestampData timestamp) {
        if (caseClearTimestampOperationsMap == null) {
            throw new IllegalAccessError("Operations not initialized");
        }
        List<CaseOperation> caseOperations = caseClearTimestampOperationsMap.get(new CaseTimestampKey(caseData
                .getCaseTypeId(), timestamp.getTimestampId()));
        if (caseOperations == null) {
            return new ArrayList<CaseOperation>();
        }
        return caseOperations;
    }

    /**
     * Gets the operations.
     *
     * @param caseData
     *            the case data
     * @param eventType
     *            the event type
     * @return the operations
     */
    public List<CaseOperation> getOperations(SimpleCaseData caseData, String eventType) {
        if (caseEventOperationsMap == null) {
            throw new IllegalAccessError("Operations not initialized");
        }
        // Event keys hold the full stored event name, so the caller's type gets "MTD:" prepended;
        // eventType "X" looks up "MTD:X".
        List<CaseOperation> caseOperations = caseEventOperationsMap.get(new CaseEventKey(caseData.getCaseTypeId(),
                EVENT_PREFIX + eventType));
        if (caseOperations == null) {
            return new ArrayList<CaseOperation>();
        }
        return caseOperations;
    }

    /**
     * Reload case operations.
     */
    public void reloadCaseOperations() {
        // Clearing the definitions forces loadCaseOperations to query the database again; without
        // this, only the template maps would be rebuilt, and against the old definitions.
        operations = null;
        loadCaseOperations();
    }

    /**
     * Load case operations.
     */
    @SuppressWarnings("unchecked")
    protected synchronized void loadCaseOperations() {
        // Definitions are read from the database only when absent, so a plain load after the first
        // reuses them, while a reload clears them first.
        try {
            if (operations == null) {
                WMSCaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance()
                        .getCaseDatabaseHandler();
                loadAllOperations(dbHandler);
            }
        } catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
        // Templates and their case-type connections come from the remote template service on every
        // load, not from any cache.
        TemplateTimestampServiceRemote templateTimestampService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);

        Collection<Template> templates = templateTimestampService.findAll();

        // All three maps are built locally and assigned to the fields only at the end, so lookups
        // keep using the previous maps while this runs.
        Map<CaseTimestampKey, List<CaseOperation>> caseTimestampOperationsMap = new ConcurrentHashMap<CaseTimestampKey, List<CaseOperation>>();
        Map<CaseTimestampKey, List<CaseOperation>> caseClearTimestampOperationsMap = new ConcurrentHashMap<CaseTimestampKey, List<CaseOperation>>();
        Map<CaseEventKey, List<CaseOperation>> caseEventOperationsMap = new ConcurrentHashMap<CaseEventKey, List<CaseOperation>>();
        for (Template template : templates)
        {
            Collection<CaseTypeData> caseTypeDatas = templateTimestampService.findCaseTypesForTemplate(template.getId());

            for (CaseTypeData caseTypeData : caseTypeDatas)
            {
                // Each case type gets its own freshly created operation objects, carrying its own
                // case type id. Within one map key, operations keep the comparator's order per
                // template, with templates in the order findAll returned them.
                List<CaseOperationComposite> caseOperationList = getCaseOperation(caseTypeData.getCaseTypeId(), template);
                for (CaseOperationComposite caseOperation : caseOperationList) {
                    // Chooses the map by prefix: "TSS:T1" files under (case type, "T1") in the set
                    // map, and "TSC:T1" does the same in the clear map. Any other name, such as
                    // "MTD:X", goes to the event map under the full name.
                    if (caseOperation.getFunctionBase().getEventName().startsWith(SET_TIMESTAMP_PREFIX)) {
                        CaseTimestampKey caseTimestampKey = new CaseTimestampKey(caseTypeData.getCaseTypeId(), extractTimestamp(caseOperation.getFunctionBase()));
                        // The first operation for a key creates its list and later ones append to
                        // it; the map is local to this synchronized method, so check-then-put does
                        // not race.
                        if (!caseTimestampOperationsMap.containsKey(caseTimestampKey)) {
                            List<CaseOperation> caseOperations = new ArrayList<CaseOperation>();
                            caseOperations.add(caseOperation.getCaseOperation());
                            caseTimestampOperationsMap.put(caseTimestampKey, caseOperations);
                        }
                        else {
                            caseTimestampOperationsMap.get(caseTimestampKey).add(caseOperation.getCaseOperation());
                        }
                    }
                    else if (caseOperation.getFunctionBase().getEventName().startsWith(CLEAR_TIMESTAMP_PREFIX)) {
                        // The key is built the same way as for "TSS:" names; the two kinds stay
                        // apart because they go to different maps.
                        CaseTimestampKey caseTimestampKey = new CaseTimestampKey(caseTypeData.getCaseTypeId(), extractTimestamp(caseOperation.getFunctionBase()));
                        if (!caseClearTimestampOperationsMap.containsKey(caseTimestampKey)) {
                            List<CaseOperation> caseOperations = new ArrayList<CaseOperation>();
                            caseOperations.add(caseOperation.getCaseOperation());
                            caseClearTimestampOperationsMap.put(caseTimestampKey, caseOperations);
                        }
                        else {
                            caseClearTimestampOperationsMap.get(caseTimestampKey).add(caseOperation.getCaseOperation());
                        }
                    }
                    else {
                        // The full event name, prefix included, is the key, which is why the event
                        // lookup adds "MTD:" to the caller's type.
                        CaseEventKey caseEventKey = new CaseEventKey(caseTypeData.getCaseTypeId(), caseOperation.getFunctionBase().getEventName());
                        if (!caseEventOperationsMap.containsKey(caseEventKey)) {
                            List<CaseOperation> caseOperations = new ArrayList<CaseOperation>();
                            caseOperations.add(caseOperation.getCaseOperation());
                            caseEventOperationsMap.put(caseEventKey, caseOperations);
                        }
                        else {
                            caseEventOperationsMap.get(caseEventKey).add(caseOperation.getCaseOperation());
                        }
                    }
                }
            }
        }

        // The fields change only after every template has been processed; an exception earlier in
        // the load leaves the previous maps in place.
        this.caseTimestampOperationsMap = caseTimestampOperationsMap;
        this.caseEventOperationsMap = caseEventOperationsMap;
        this.caseClearTimestampOperationsMap = caseClearTimestampOperationsMap;
    }

    /**
     * Standard operations are stored first and custom ones second; because put overwrites, a
     * custom operation with the same id replaces the standard definition.
     */
    private void loadAllOperations(WMSCaseDatabaseHandler dbHandler) {
        try {
            operations = new HashMap<String, CaseOperationData>();
            List<CaseOperationData> caseOperations = dbHandler.getCaseOperationList();
            for (CaseOperationData operationData : caseOperations) {
                operations.put(operationData.getCaseOperationId(), operationData);
            }

            List<CaseOperationData> customCaseOperations = dbHandler.getCustomCaseOperationList();
            for (CaseOperationData operationData : customCaseOperations) {
                operations.put(operationData.getCaseOperationId(), operationData);
            }
        }
        catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Extract timestamp.
     *
     * @param caseOperation
     *            the case operation
     * @return the string
     */
    private String extractTimestamp(TemplateFunctionBase caseOperation) {
        // Drops the first four characters, the length of both "TSS:" and "TSC:"; for example,
        // "TSC:T1" yields "T1".
        return caseOperation.getEventName().substring(4, caseOperation.getEventName().length());
    }

    /**
     * Gets the operations.
     *
     * @param caseTypeId
     *            the case type id
     * @param template
     *            the template
     * @return the operations
     */
    private List<CaseOperationComposite> getCaseOperation(String caseTypeId, Template template) {

        // Each operation is paired with the function it came from, so the loader can still read
        // the function's event name after sorting.
        Collection<TemplateFunctionBase> functions = template.getTemplateFunctions();
        List<CaseOperationComposite> caseOperations = new ArrayList<CaseOperationComposite>();

        for (TemplateFunctionBase function : functions) {
            CaseOperation caseOperation = convert(function, caseTypeId);
            caseOperations.add(new CaseOperationComposite(caseOperation, function));
        }
        Collections.sort(caseOperations, new CaseOperationCompositeComparator());
        return caseOperations;
    }

    /**
     * Convert.
     *
     * @param function
     *            the function
     * @param caseTypeId
     *            the case type id
     * @return the case operation
     */
    private CaseOperation convert(TemplateFunctionBase function, String caseTypeId) {
        // Every function must reference a loaded definition; an unknown id throws and aborts the
        // whole load, including getInstance on first use.
        CaseOperationData operationData = operations.get(function.getCaseOperationId());
        if (operationData == null) {
            throw new IllegalArgumentException("Operation with id:" + function.getCaseOperationId() + " not found");
        }
        CaseOperation caseOperation = createOperation(operationData);
        // A null result means the implementation class is not a CaseOperation; no info is attached
        // and the null is passed back to the caller.
        if (caseOperation == null) {
            return null;
        }

        caseOperation.setCaseOperationInfo(createCaseOperationInfo(operationData, function, caseTypeId));
        return caseOperation;
    }

    /**
     * Creates the case operation info.
     *
     * @param operationData
     *            the operation data
     * @param function
     *            the function
     * @param caseTypeId
     *            the case type id
     * @return the case operation info
     */
    private CaseOperationInfo createCaseOperationInfo(CaseOperationData operationData, TemplateFunctionBase function,
            String caseTypeId) {
        CaseOperationInfo caseOperationInfo = new CaseOperationInfo();
        caseOperationInfo.setCaseOperationId(function.getCaseOperationId());
        caseOperationInfo.setCaseTypeId(caseTypeId);
        // Flags are stored as text and only exactly "1" counts as true; null, "0" or "true" all
        // give false.
        caseOperationInfo.setErrorHandler("1".equals(function.getErrorHandler()));
        caseOperationInfo.setFailOnError("1".equals(function.getFailOnError()));
        caseOperationInfo.setImplementation(operationData.getImplementation());
        caseOperationInfo.setParameters(function.getParameters());
        // The execution order must be a decimal integer string; null or other text throws
        // NumberFormatException and aborts the load.
        caseOperationInfo.setRunOrder(Integer.parseInt(function.getExecutionOrder()));
        return caseOperationInfo;
    }


    /**
     * Creates the operation.
     *
     * @param operationData
     *            the operation data
     * @return the case operation
     */
    private CaseOperation createOperation(CaseOperationData operationData) {
        // Class objects are cached by implementation name in a concurrent map that survives
        // reloads; a new instance is still created on every call.
        Class operationClass = operationImplementations.get(operationData.getImplementation());
        if (operationClass == null) {
            try {
                operationClass = Class.forName(operationData.getImplementation());
                operationImplementations.put(operationData.getImplementation(), operationClass);
            }
            catch (ClassNotFoundException e) {
                // A missing class is reported by name, and the load that needed it is aborted.
                throw new IllegalArgumentException("Class not found " + operationData.getImplementation());
            }
        }
        try {
            // The type is checked before instantiating, so a class that is not a CaseOperation is
            // never constructed.
            if (!CaseOperation.class.isAssignableFrom(operationClass)) {
                return null;
            }
            // Uses the public no-argument constructor; an abstract class, an interface or an
            // inaccessible constructor surfaces as IllegalArgumentException.
            return (CaseOperation) operationClass.newInstance();
        }
        catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        }
        catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
