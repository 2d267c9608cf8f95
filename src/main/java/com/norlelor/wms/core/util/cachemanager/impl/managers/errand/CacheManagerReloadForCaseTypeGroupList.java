/*
 * Provides the case type group entries for a reload by delegating each request to the errand cache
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
 * The annotation tags the class with the CASE_TYPE_GROUP_LIST key; a separate class serves the
 * _ALL variant of this list.
 */
@ValueListFor("CASE_TYPE_GROUP_LIST")
public class CacheManagerReloadForCaseTypeGroupList extends ManagerBase implements CacheManagerReloadService {

    /**
     * The service's collection is returned as it stands, with a new lookup on every call.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeGroupList();
    }

}
