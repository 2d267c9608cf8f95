/*
 * Supplies the value list registered under ACS_STARTTAB_LIST, fetched from the user cache manager
 * service's start tab list whenever getValues runs.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.user;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.UserCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="ACS_STARTTAB_LIST")
public class CacheManagerReloadForAcsStartTabList extends ManagerBase implements CacheManagerReloadService
{
	@Override
    public Collection<ListBoxBeanData> getValues()
    {
	    // Like the other reload managers here, it keeps no state: every call locates the service
	    // and passes its collection through unchanged.
	    Collection<ListBoxBeanData> result = 
	    	ServiceLocator.getService(UserCacheManagerService.class).getStartTabList();
	    return result;
    }
}
