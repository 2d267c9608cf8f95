/*
 * Provides the district entries and, through the hash support contract, a fixed hash name. Both
 * the list and the name come from this one class.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerHashSupport;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

/**
 * The list key DISTRICT_LIST and the hash name DISTRICT_HASH are distinct strings, so each must be
 * used where its own contract expects it.
 */
@ValueListFor("DISTRICT_LIST")
public class CacheManagerReloadForDistrictList extends ManagerBase implements CacheManagerReloadService, CacheManagerHashSupport {

    /**
     * The service is looked up anew and its collection is returned unchanged on each call.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getDistrictList();
    }

    /**
     * Returns a constant; callers that find the district hash by this name depend on its exact
     * spelling.
     */
    public String getHashName() {
        return "DISTRICT_HASH";
    }

}
