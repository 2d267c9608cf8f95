/*
 * Supplies the entries of the case type URL value list by asking the errand cache service for them
 * each time values are requested. The class keeps no state of its own.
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
 * The annotation tags this loader with the CASE_TYPE_URL_LIST key, which is the name other code
 * uses to refer to this list.
 */
@ValueListFor("CASE_TYPE_URL_LIST")
public class CacheManagerLoaderForCaseTypeUrlList extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * Nothing is stored between calls, so the returned collection is whatever the service produces
     * at that moment, including an empty one.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeUrlList();
    }
}
