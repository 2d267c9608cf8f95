/*
 * Gives read-only access to cached reference data through a stateless EJB with both a local and a
 * remote interface. Most methods fetch a named list from the ListBoxCacheManager singleton and
 * cast it to a collection of ListBoxBeanData. One method returns the function counter number map
 * from its own singleton cache, and another filters the cached timestamp comments by case type.
 * The bean keeps no state of its own, so its methods can be called in any order.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.core.casehandling.service.util.CaseTimestampCommentCacheUtil;
import com.norlelor.wms.core.service.xhr.CacheServiceInterface;
import com.norlelor.wms.core.service.xhr.CacheServiceInterfaceRemote;
import com.norlelor.wms.core.util.cache.Cache;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.Map;

import javax.ejb.Stateless;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Service for the WMS internal cache, not the persistent cache perse.
 */
@Stateless(name = "ejb3/CacheService")
public class CacheService implements CacheServiceInterface, CacheServiceInterfaceRemote {

    /**
     * Delegates directly to the FunctionCounterNoMappingCache singleton and returns its map as a
     * raw Map.
     */
    public Map getFunctionCounterNoMap() throws ApplicationException {
        FunctionCounterNoMappingCache cache = FunctionCounterNoMappingCache.getInstance();
        return cache.getFunctionCounterNoMap();
    }

    public Collection<ListBoxBeanData> getMeterPlacementList() {
        // Only the cast to Collection is checked at runtime. The element type is not checked, so a
        // list of another type stored under the key fails only when a caller reads an element.
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("METER_PLACEMENT_LIST");
    }

    public Collection<ListBoxBeanData> getThreadList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("THREAD_LIST");
    }

    public Collection<ListBoxBeanData> getAntennaList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("METER_ANTENNA_LIST");
    }

    public Collection<ListBoxBeanData> getFuseList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("FUSE_LIST");
    }

    public Collection<ListBoxBeanData> getInstHouseTypeList() {
        // The cache keys follow no single pattern (HOUSE_TYPE has no _LIST suffix), so each key
        // must match the cache manager's spelling exactly.
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("HOUSE_TYPE");
    }

    public Collection<ListBoxBeanData> getPhaseNoList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("PHASE_NO_LIST");
    }

    public Collection<ListBoxBeanData> getMeterCapacityList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("METER_CAPACITY_LIST");
    }

    public Collection<ListBoxBeanData> getFunctionList() {
        // The function list is read from the FUNCTIONS_LISTBOX_LIST key.
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("FUNCTIONS_LISTBOX_LIST");
    }

    public Collection<ListBoxBeanData> getMeterConstantList() {
        // The meter constant list is stored under DEBIT_CONSTANT_LIST, so the method name and the
        // cache key differ.
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("DEBIT_CONSTANT_LIST");
    }

    public Collection<ListBoxBeanData> getConsPatternList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CONS_PATTERN_LIST");
    }

    public Collection<ListBoxBeanData> getCaseTypeListAll() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST_ALL");
    }

    public Collection<ListBoxBeanData> getInstallationStatusList() {
        return (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("INSTALLATION_STATUS_LIST");
    }

    @Override
    public Collection<CaseTimestampCommentData> getCaseTimestampComments(String caseTypeId) {
        // All cached CaseTimestampCommentData entries are fetched by their class from the internal
        // Cache. The utility then selects the entries that belong to caseTypeId.
        Collection<CaseTimestampCommentData> collection = Cache.getInstance().getCollection(CaseTimestampCommentData.class);
        return CaseTimestampCommentCacheUtil.getForCaseType(caseTypeId, collection);
    }
}
