/*
 * Provides the entries for the sales errands list from the service's customer case type list, not
 * from a group id lookup as some neighbouring loaders do.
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
 * The annotation tags the class with the SALES_ERRANDS_LIST key that names this list.
 */
@ValueListFor("SALES_ERRANDS_LIST")
public class CacheManagerReloadForCaseTypeSalesErrands extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * Each call looks the service up again and returns its collection untouched.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCustomerCaseTypeList();
    }
    
}
