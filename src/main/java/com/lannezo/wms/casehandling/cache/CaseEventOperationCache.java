/*
 * Holds a lazily created singleton map from case type id to event key to a list of
 * CaseOperationInfo, loaded through WMSCaseDatabaseHandler. getInstance builds the instance on the
 * first call and, once reloadTime milliseconds have passed since lastReload, lets one caller swap
 * in a newly loaded map. Lookups form event keys with the prefixes TSS:, TSC: or MTD: and turn
 * each stored info into new CaseOperation objects by reflection, splitting semicolon-separated
 * parameters into one operation per part. initReload zeroes lastReload so that the next
 * getInstance reloads.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This cache stores for example which operations are connected to that case type
 * and which method it is resposible for.
 */
public class CaseEventOperationCache {
    private static CaseEventOperationCache instance = null;
    /**
     * Time in milliseconds of the latest claimed reload; getInstance compares it with now minus
     * reloadTime.
     */
    private static long lastReload = 0;
    /**
     * Defaults to 600000 ms, which is ten minutes; the constructor replaces it with the reload
     * time from the shared Cache.
     */
    private static long reloadTime = 10 * 60 * 1000;
    /**
     * Set when a caller claims a reload and cleared in reload's finally block.
     */
    private static boolean reloading = false;

    /**
     * Set only when the instance is first created; dbHandler arguments to later getInstance calls
     * are not used.
     */
    private CaseDatabaseHandler dbHandler;

    /**
     * Replaced as a whole on each reload; this class never changes the map's contents.
     */
    private Map cache;

    /**
     * lastReload is stamped before the first load, so the getInstance call that created the
     * instance does not reload again straight away.
     */
    private CaseEventOperationCache(CaseDatabaseHandler dbHandler) throws ApplicationException {
        this.dbHandler = dbHandler;
        lastReload = System.currentTimeMillis();
        reloadTime = Cache.getInstance().getReloadTime();
        reload();
    }

    private void reload() throws ApplicationException {
        try {
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Started");
            // The handler must be a WMSCaseDatabaseHandler, or the cast throws ClassCastException
            // before the cache field is touched.
            Map newCache = ((WMSCaseDatabaseHandler) dbHandler).getCaseEventOperationCache();
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Done");
            // The map is loaded outside the lock and only the reference swap is synchronized, so a
            // failed load leaves the previous map in place.
            synchronized (this) {
                this.cache = newCache;
            }
        } finally {
            reloading = false;
        }
    }

    /**
     * Double-checked creation under the class lock means dbHandler matters only for the call that
     * creates the instance.
     */
    public static CaseEventOperationCache getInstance(CaseDatabaseHandler dbHandler) throws ApplicationException {
        boolean reload = false;
        if (instance == null) {
            synchronized (CaseEventOperationCache.class) {
                if (instance == null) {
                    instance = new CaseEventOperationCache(dbHandler);
                }
            }
        }
        // Example: with reloadTime 600000 and lastReload 1000000, a call at 1600001 passes because
        // 1000001 > 1000000. The repeated test inside the lock lets only the first thread claim
        // the reload by moving lastReload to now, and later threads then fail the test.
        if ((System.currentTimeMillis() - reloadTime) > lastReload) {
            synchronized (CaseEventOperationCache.class) {
                if ((System.currentTimeMillis() - reloadTime) > lastReload) {
                    lastReload = System.currentTimeMillis();
                    reload = true;
                    reloading = true;
                }
            }
            // The reload runs outside the class lock, so other callers meanwhile get the instance
            // still holding the old map.
            if (reload)
                instance.reload();
        }
        return instance;
    }

    /**
     * Example: timestamp id 42 gives the event key TSS:42.
     */
    public Collection<CaseOperation> getCaseOperationsForTimestampSet(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return getCaseOperations(caseData, "TSS:" + timestampData.getTimestampId());
    }

    public Collection<CaseOperation> getCaseOperationsForTimestampClear(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return getCaseOperations(caseData, "TSC:" + timestampData.getTimestampId());
    }

    /**
     * Example: method name save gives the event key MTD:save.
     */
    public Collection<CaseOperation> getCaseOperationsForMethod(SimpleCaseData caseData, String methodName) throws ApplicationException {
        return getCaseOperations(caseData, "MTD:" + methodName);
    }

    /**
     * Returns null, not an empty list, when the case type or the event has no entry; otherwise
     * every call builds a new list of new operation objects.
     */
    protected Collection<CaseOperation> getCaseOperations(SimpleCaseData caseData, String eventName) throws ApplicationException {

        Map opsForCT = (Map) cache.get(caseData.getCaseTypeId());
        if (opsForCT != null) {
            List opsForCTAndEvent = (List) opsForCT.get(eventName);
            if (opsForCTAndEvent != null) {
                Iterator it = opsForCTAndEvent.iterator();
                List<CaseOperation> result = new ArrayList<CaseOperation>();
                while (it.hasNext()) {
                    CaseOperationInfo info = (CaseOperationInfo) it.next();
                    try {
                        // The class name is the implementation text after its first colon, so
                        // prefix:pkg.Op loads pkg.Op; with no colon, indexOf gives -1 and the
                        // whole string is used.
                        Class operationClass = Class.forName(info.getImplementation().substring(info.getImplementation().indexOf(':') + 1));
                        // Only parameters that contain a semicolon are split. Example: a;b yields
                        // two operations with parameters a and b and sub run orders 0 and 1; a;;b
                        // gives the same two, because StringTokenizer skips empty tokens.
                        if (info.getParameters() != null && info.getParameters().indexOf(";") != -1) {
                            StringTokenizer st = new StringTokenizer(info.getParameters(), ";");
                            int subOrder = 0;
                            while (st.hasMoreElements()) {
                                String param = (String) st.nextElement();
                                // Each part gets its own clone, so setting its parameters and sub
                                // order leaves the cached info unchanged for later calls.
                                CaseOperationInfo caseOpInfo = (CaseOperationInfo) info.clone();
                                caseOpInfo.setParameters(param);
                                caseOpInfo.setSubRunOrder(subOrder);

                                CaseOperation caseOp = (CaseOperation) operationClass.newInstance();
                                caseOp.setCaseOperationInfo(caseOpInfo);
                                result.add(caseOp);
                                subOrder++;
                            }
                        } else {
                            // With no split, the cached info object itself is attached rather than
                            // a copy.
                            CaseOperation caseOp = (CaseOperation) operationClass.newInstance();
                            caseOp.setCaseOperationInfo(info);
                            result.add(caseOp);
                        }
                    } catch (ClassNotFoundException e) {
                        // A missing class is logged and skipped, so the result can hold fewer
                        // operations than the stored list.
                        XDINLogger logger = BaseLogHandler.getLogger(getClass().getName(), "getCaseOperations");
                        logger.warn("ClassNotFoundException during loading of Operation", e);
                    } catch (Exception e) {
                        // Any other failure, such as instantiation, casting or cloning, aborts the
                        // whole lookup with a ClientException that names the implementation.
                        throw new ClientException("Kunde inte ladda operation: " + info.getImplementation(),
                                "", "", "", e);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Makes the cache reload on next call to getInstance(), does not reload immediately.
     */
    public static void initReload() {
        // With zero, any current time minus reloadTime exceeds lastReload, so the next getInstance
        // claims a reload.
        lastReload = 0L;
    }
}
