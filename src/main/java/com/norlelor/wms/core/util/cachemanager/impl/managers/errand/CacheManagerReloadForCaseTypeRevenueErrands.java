/*
 * Provides the case types of one fixed case type group by asking the errand cache service for that
 * group on each request.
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
 * The annotation tags the class with the REVENUE_ERRANDS_LIST key that names this list.
 */
@ValueListFor("REVENUE_ERRANDS_LIST")
public class CacheManagerReloadForCaseTypeRevenueErrands extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * The group id 5 is fixed here, so every call asks the service for that same group and returns
     * its result unchanged.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeByGroupId(5);
    }
    
}
