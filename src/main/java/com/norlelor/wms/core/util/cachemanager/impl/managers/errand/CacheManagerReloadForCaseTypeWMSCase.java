/*
 * Provides the case type entries under the CASE_TYPE_WMS_CASE key by delegating each request to
 * the errand cache service. No state is held here.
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
 * Unlike most of its neighbours, this key has no _LIST suffix.
 */
@ValueListFor("CASE_TYPE_WMS_CASE")
public class CacheManagerReloadForCaseTypeWMSCase extends ManagerBase implements CacheManagerReloadService {
    
    /**
     * The returned collection is exactly what the service produces on that call.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeWMSCase();
    }
    
}
