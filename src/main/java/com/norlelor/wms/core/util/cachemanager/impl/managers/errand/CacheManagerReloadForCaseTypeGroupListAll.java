/*
 * Provides the full case type group list by delegating to a service method distinct from the one
 * used for the plain group list.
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
 * The annotation tags the class with the CASE_TYPE_GROUP_LIST_ALL key that names this list.
 */
@ValueListFor("CASE_TYPE_GROUP_LIST_ALL")
public class CacheManagerReloadForCaseTypeGroupListAll extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * Nothing is kept here, so each call fetches a fresh collection from the service.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeGroupListAll();
    }
    
}
