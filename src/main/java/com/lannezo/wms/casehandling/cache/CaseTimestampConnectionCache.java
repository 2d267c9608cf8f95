/*
 * Holds a lazily created singleton map from case type id to that type's timestamp connections,
 * loaded through WMSCaseDatabaseHandler and copied into a ConcurrentHashMap. getInstance creates
 * it on first use and reloads it once reloadTime milliseconds have passed since lastReload, with
 * the class lock choosing a single reloading caller. Readers get a new ConcurrentHashMap copy of a
 * case type's connections, so adding or removing entries in it does not change the cache.
 * initReload forces a reload on the next getInstance.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is used to cache information about a case-typ's timestamps and how they
 * relate to the case's parent's, source's or grandparent's timestamps.
 */
public class CaseTimestampConnectionCache {
    private static CaseTimestampConnectionCache instance = null;
    private static long lastReload = 0;
    /**
     * Defaults to 3600000 ms, which is one hour; the constructor replaces it with the shared Cache
     * reload time.
     */
    private static long reloadTime = 60 * 60 * 1000;
    private static boolean reloading = false;

    /**
     * Static; the constructor fills it from WMSCaseDatabaseHandlerFactory, and getInstance passes
     * this field itself as the constructor argument.
     */
    private static CaseDatabaseHandler dbHandler;

    /**
     * Case type id mapped to the timestamp connections of that case type.
     */
    private Map<String, Map<String, CaseTimestampConnectionData>> concurrentCache;

    private CaseTimestampConnectionCache(CaseDatabaseHandler dbHandler) throws ApplicationException {
        // The handler comes from the factory, not from the constructor parameter.
        CaseTimestampConnectionCache.dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        // Stamped before loading, so the creating getInstance call does not reload again at once.
        lastReload = System.currentTimeMillis();
        reloadTime = Cache.getInstance().getReloadTime();
        reload();
    }

    private void reload() throws ApplicationException {
        try {
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Started");
            Map<String, Map<String, CaseTimestampConnectionData>> newCache = ((WMSCaseDatabaseHandler) dbHandler).getCaseTimestampConnectionCache();
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Done");
            synchronized (this) {
                // The outer map is copied into a ConcurrentHashMap, but the per-type inner maps
                // are the same objects that newCache holds.
                concurrentCache = new ConcurrentHashMap<String, Map<String, CaseTimestampConnectionData>>(newCache);
            }
        } finally {
            // Cleared even when loading throws.
            reloading = false;
        }
    }

    public static CaseTimestampConnectionCache getInstance() throws ApplicationException {
        boolean reload = false;
        if (instance == null) {
            synchronized (CaseTimestampConnectionCache.class) {
                if (instance == null) {
                    instance = new CaseTimestampConnectionCache(dbHandler);
                }
            }
        }
        // Example: with reloadTime 3600000 and lastReload 5000000, a call at 8600001 reloads; the
        // repeated test under the lock lets only the first thread claim it.
        if ((System.currentTimeMillis() - reloadTime) > lastReload) {
            synchronized (CaseTimestampConnectionCache.class) {
                if ((System.currentTimeMillis() - reloadTime) > lastReload) {
                    lastReload = System.currentTimeMillis();
                    reload = true;
                    reloading = true;
                }
            }
            // The reload runs outside the class lock, so other callers meanwhile read the old map.
            if (reload)
                instance.reload();
        }
        return instance;
    }

    /**
     * An unknown case type yields an empty map rather than null.
     */
    public Map<String, CaseTimestampConnectionData> getCaseTimestampConnectionsConcurrent(String caseTypeId) throws ApplicationException {
        Map<String, CaseTimestampConnectionData> ctMap = concurrentCache.get(caseTypeId);
        if (ctMap == null)
            return new ConcurrentHashMap<String, CaseTimestampConnectionData>();
        // The copy is shallow: the map is new, but the CaseTimestampConnectionData values are the
        // cached objects.
        return new ConcurrentHashMap<String, CaseTimestampConnectionData>(ctMap);
    }

    /**
     * Makes the cache reload on next call to getInstance(), does not reload immediately.
     */
    public static void initReload() {
        // Zero makes the age test in getInstance pass on its next call.
        lastReload = 0L;
    }
}
