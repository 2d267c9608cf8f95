/*
 * Provides the callcenter case type entries for a reload by fetching them from the errand cache
 * service on each request.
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
 * The annotation tags the class with the CALLCENTER_CASE_TYPE_LIST key that names this list.
 */
@ValueListFor("CALLCENTER_CASE_TYPE_LIST")
public class CacheManagerReloadForCallcenterCaseTypeList extends ManagerBase implements CacheManagerReloadService {

    /**
     * The class keeps no copy of the result, so repeated calls go back to the service every time.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCallcenterCaseTypeList();
    }

}
