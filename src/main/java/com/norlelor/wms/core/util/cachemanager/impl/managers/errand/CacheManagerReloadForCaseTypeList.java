/*
 * Provides the case type entries for a reload by delegating each request to the errand cache
 * service.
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
 * The annotation tags the class with the CASE_TYPE_LIST key; a separate class backs the _ALL
 * variant through its own service method.
 */
@ValueListFor("CASE_TYPE_LIST")
public class CacheManagerReloadForCaseTypeList extends ManagerBase implements CacheManagerReloadService {

    /**
     * The service is looked up anew each call, and its collection is passed straight through to
     * the caller.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeList();
    }

}
