/*
 * Provides the supervise case type entries for a reload by delegating each request to the errand
 * cache service. No state is held here.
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
 * The annotation tags the class with the SUPERVISE_CASE_TYPE_LIST key that names this list.
 */
@ValueListFor("SUPERVISE_CASE_TYPE_LIST")
public class CacheManagerReloadForSuperviseCaseTypeList extends ManagerBase implements CacheManagerReloadService {

    /**
     * Every call looks the service up again and returns its collection exactly as produced.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getSuperviseCaseTypeList();
    }

}
