/*
 * Provides the callcenter case type group entries to the cache reload contract by delegating each
 * request to the errand cache service.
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
 * The annotation tags the class with the CALLCENTER_CASE_TYPE_GROUP_LIST key that names this list.
 */
@ValueListFor("CALLCENTER_CASE_TYPE_GROUP_LIST")
public class CacheManagerReloadForCallcenterCaseTypeGroup extends ManagerBase implements CacheManagerReloadService {

    /**
     * The service is looked up through the locator on every call and its collection is returned
     * unchanged.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCallcenterCaseTypeGroupList();
    }

}
