/*
 * Provides the case types for callcenter customers by delegating to the errand cache service. It
 * is one of the reload services that hand back list-box data.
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
 * The annotation tags the class with the CALLCENTER_CUSTOMER_CASE_TYPE_LIST key that names this
 * list.
 */
@ValueListFor("CALLCENTER_CUSTOMER_CASE_TYPE_LIST")
public class CacheManagerReloadForCallcenterCustomerCaseTypeList extends ManagerBase implements
        CacheManagerReloadService {
    
    /**
     * The service is looked up anew on each call, and its result is passed straight through
     * without filtering.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class)
                .getCallcenterCustomerCaseTypeList();
    }
    
}
