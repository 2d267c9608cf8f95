/*
 * Provides the full case type list by delegating to a service method distinct from the one behind
 * the plain case type list.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

/**
 * The annotation tags the class with the CASE_TYPE_LIST_ALL key that names this list.
 */
@ValueListFor("CASE_TYPE_LIST_ALL")
public class CacheManagerReloadForCaseTypeListAll extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * Nothing is cached in this class, so each call yields the service's current collection.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeListAll();
    }
    
}
