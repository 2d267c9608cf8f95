/*
 * Provides the performer unit entries for a reload by delegating each request to the errand cache
 * service. The class keeps no state.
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
 * The annotation tags the class with the PERFORMER_UNIT_LIST key that names this list.
 */
@ValueListFor("PERFORMER_UNIT_LIST")
public class CacheManagerReloadForPerformerUnitList extends ManagerBase implements CacheManagerReloadService {

    /**
     * Every call fetches a new collection from the service and returns it without filtering.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getPerformerUnitList();
    }

}
