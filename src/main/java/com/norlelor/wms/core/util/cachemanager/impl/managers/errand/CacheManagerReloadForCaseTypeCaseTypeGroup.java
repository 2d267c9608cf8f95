/*
 * Provides the pairing of case types with their case type groups as list-box data. It also names a
 * hash through the hash support contract.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerHashSupport;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

/**
 * The list key ends in _LIST, while the hash name drops that suffix; the two strings are separate
 * identifiers and must stay distinct.
 */
@ValueListFor("CASE_TYPE_CASE_TYPE_GROUP_LIST")
public class CacheManagerReloadForCaseTypeCaseTypeGroup extends ManagerBase implements CacheManagerReloadService, CacheManagerHashSupport {

    /**
     * The collection comes directly from the service on each call, with no filtering or caching in
     * this class.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeCaseTypeGroup();
    }

    /**
     * Returns a constant; callers that use this name to find the matching hash depend on its exact
     * spelling.
     */
    @Override
    public String getHashName() {
        return "CASE_TYPE_CASE_TYPE_GROUP";
    }

}
