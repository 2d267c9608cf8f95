/*
 * Provides the case reason entries for a reload by delegating each request to the errand cache
 * service, without holding state of its own.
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
 * The annotation tags the class with the CASE_REASON_LIST key that names this list.
 */
@ValueListFor("CASE_REASON_LIST")
public class CacheManagerReloadForCaseReasonList extends ManagerBase implements CacheManagerReloadService {

    /**
     * Whatever collection the service builds, empty or full, is returned as it stands on every
     * call.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseReasonList();
    }

}
