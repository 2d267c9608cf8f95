/*
 * Provides the region entries and, through the hash support contract, a fixed hash name. Both the
 * list and the name come from this one class.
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
 * The list key REGION_LIST and the hash name REGION_HASH differ, so the two must not be swapped or
 * assumed equal.
 */
@ValueListFor("REGION_LIST")
public class CacheManagerReloadForRegionList extends ManagerBase implements CacheManagerReloadService, CacheManagerHashSupport {

    /**
     * The service is looked up anew each call, and its collection is passed straight through.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getRegionList();
    }

    /**
     * Returns a constant; renaming it changes the name under which callers of this method find the
     * region hash.
     */
    public String getHashName() {
        return "REGION_HASH";
    }

}
