/*
 * Provides the connection case type entries for a reload by calling a two-argument service method
 * with no values supplied.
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
 * The annotation tags the class with the CONNECTION_CASE_TYPE_LIST key that names this list.
 */
@ValueListFor("CONNECTION_CASE_TYPE_LIST")
public class CacheManagerReloadForConnectionCaseTypeList extends ManagerBase implements CacheManagerReloadService {

    /**
     * Both arguments are passed as null, so whatever the service does with two nulls decides what
     * this list holds.
     */
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getConnectionCaseTypeList(null, null);
    }

}
