/*
 * Supplies the value list registered under the annotation key ACS_PREFEREDCONTACT_LIST, drawing it
 * from the user cache manager service each time getValues is called.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.user;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.UserCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="ACS_PREFEREDCONTACT_LIST")
public class CacheManagerReloadForAcsPreferredContactList extends ManagerBase implements CacheManagerReloadService
{
	@Override
    public Collection<ListBoxBeanData> getValues()
    {
	    // The values come from UserCacheManagerService.getPreferedContactList.
	    Collection<ListBoxBeanData> result = 
	    	ServiceLocator.getService(UserCacheManagerService.class).getPreferedContactList();
	    // No state is held by this class, so each call locates the service again and returns
	    // exactly the collection that the service produced.
	    return result;
    }
}
