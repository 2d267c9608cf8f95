/*
 * Provides the special case type entries for a reload by delegating each request to the errand
 * cache service.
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
 * The key carries a 1 that the class name omits; the service method called below carries the same
 * 1.
 */
@ValueListFor("SPECIAL1_CASE_TYPE_LIST")
public class CacheManagerReloadForSpecialCaseTypeList extends ManagerBase implements CacheManagerReloadService {

    /**
     * Nothing is stored here, so each call returns the service's current collection.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getSpecial1CaseTypeList();
    }

}
