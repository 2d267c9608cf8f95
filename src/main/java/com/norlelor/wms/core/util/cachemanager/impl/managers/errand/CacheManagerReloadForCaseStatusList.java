/*
 * Provides the case status entries and, through the hash support contract, also a fixed hash name.
 * Both the list and the name come from this one class.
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
 * The list key CASE_STATUS_LIST differs from the hash name returned below, so code must not treat
 * the two strings as interchangeable.
 */
@ValueListFor("CASE_STATUS_LIST")
public class CacheManagerReloadForCaseStatusList extends ManagerBase implements CacheManagerReloadService, CacheManagerHashSupport {

    /**
     * The service is looked up anew and its collection is returned unchanged on each call.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseStatusList();
    }

    /**
     * The hash name is a constant, so changing it changes the name under which callers of this
     * method find the status hash.
     */
    public String getHashName() {
        return "CASE_STATUS_HASH";
    }

}
