/*
 * Supplies the value list registered under the key TIMESTAMP_LIST by asking the errand cache
 * manager service for its timestamp list on each getValues call.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="TIMESTAMP_LIST")
public class CacheManagerReloadForTimestampList extends ManagerBase implements CacheManagerReloadService
{
	@Override
    public Collection<ListBoxBeanData> getValues()
    {
	    // No field caches the service or the result here, so each call reaches the service anew
	    // and hands back its collection unchanged.
	    Collection<ListBoxBeanData> result = 
	    	ServiceLocator.getService(ErrandCacheManagerService.class).getTimeStampList();
	    return result;
    }
}
