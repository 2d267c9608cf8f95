/*
 * Caches one flat map, loaded through WMSCaseDatabaseHandler, that is read both by case operation
 * id and by composite case type relation keys. reloadTime keeps its 30 second default, because the
 * constructor does not read it from Cache. getInstance creates the instance lazily and reloads
 * once that time has passed since lastReload, letting one caller swap the map. The lookup methods
 * synchronize on the instance, the same lock reload uses to swap the reference.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;

import java.util.Map;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is used to cache information about a case-type and how it relates to other case-types
 */
public class CaseTypeRelationCache {
    private static CaseTypeRelationCache instance = null;
    private static long lastReload = 0;
    /**
     * 30000 ms, which is thirty seconds; unlike the sibling caches, no code here overrides it.
     */
    private static long reloadTime = 30 * 1000;
    private static boolean reloading = false;

    /**
     * Set at creation only; dbHandler arguments to later getInstance calls have no effect.
     */
    private CaseDatabaseHandler dbHandler;

    /**
     * Holds values of two kinds, CaseOperationData and CaseTypeRelationBeanData, under different
     * key shapes.
     */
    private Map cache;

    /**
     * lastReload is stamped before the load, so the creating call does not trigger a second load.
     */
    private CaseTypeRelationCache(CaseDatabaseHandler dbHandler) throws ApplicationException {
        this.dbHandler = dbHandler;
        lastReload = System.currentTimeMillis();
        reload();
    }

    /**
     * Loads outside the lock and swaps only the reference, so a failed load keeps the old map.
     */
    private void reload() throws ApplicationException {
        try {
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Started");
            Map newCache = ((WMSCaseDatabaseHandler) dbHandler).getCaseTypeRelationCache();
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache - Done");
            synchronized (this) {
                this.cache = newCache;
            }
        } finally {
            reloading = false;
        }
    }

    public static CaseTypeRelationCache getInstance(CaseDatabaseHandler dbHandler) throws ApplicationException {
        boolean reload = false;
        if (instance == null) {
            synchronized (CaseTypeRelationCache.class) {
                if (instance == null) {
                    instance = new CaseTypeRelationCache(dbHandler);
                }
            }
        }
        // Example: with lastReload 1000000, a call at 1030001 reloads; the repeated test under the
        // class lock lets only the first thread claim it.
        if ((System.currentTimeMillis() - reloadTime) > lastReload) {
            synchronized (CaseTypeRelationCache.class) {
                if ((System.currentTimeMillis() - reloadTime) > lastReload) {
                    lastReload = System.currentTimeMillis();
                    reload = true;
                    reloading = true;
                }
            }
            if (reload)
                instance.reload();
        }
        return instance;
    }

    /**
     * A missing id returns null; the cast expects the value under this id to be CaseOperationData.
     */
    public synchronized CaseOperationData getCaseOperation(String caseOperationId) throws ApplicationException {
        return (CaseOperationData) cache.get(caseOperationId);
    }

    /**
     * The key is caseTypeId1#caseTypeId2#timestamp#relationTypeId. Example: types A and B, no
     * created-on timestamp and relation type 3 give A#B#1#3.
     */
    public synchronized CaseTypeRelationBeanData getCaseTypeRelation(CaseTimestampRelationData caseTypeRelation, TimestampData createdOnTimestamp) throws ApplicationException {
        StringBuffer key = new StringBuffer();
        key.append(caseTypeRelation.getCaseTypeId1());
        key.append("#");
        key.append(caseTypeRelation.getCaseTypeId2());
        key.append("#");
        // A null timestamp writes the literal 1, so it shares a key with a timestamp whose id is
        // 1.
        if (createdOnTimestamp == null)
            key.append("1");
        else
            key.append(createdOnTimestamp.getTimestampId());
        key.append("#");
        key.append(caseTypeRelation.getCaseRelationTypeId());
        return (CaseTypeRelationBeanData) cache.get(key.toString());
    }

    /**
     * Makes the cache reload on next call to getInstance(), does not reload immediately.
     */
    public static void initReload() {
        // Zeroing makes the next getInstance see the cache as older than reloadTime.
        lastReload = 0L;
    }
}
