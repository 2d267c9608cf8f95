/*
 * Provides the case timestamp group entries for a reload by delegating each request to the errand
 * cache service. No data is kept here.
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
 * The annotation tags the class with the CASE_TIMESTAMP_GROUP_LIST key that names this list.
 */
@ValueListFor("CASE_TIMESTAMP_GROUP_LIST")
public class CacheManagerReloadForCaseTimestampGroup extends ManagerBase implements CacheManagerReloadService {

    /**
     * Every call looks the service up again and returns its collection untouched.
     */
    @Override
    public Collection<ListBoxBeanData> getValues() {
        return ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTimestampGroupList();
    }

}
