/*
 * Supplies the value list registered under the key TIMESTAMP_COMMENT_LIST, fetching it from the
 * errand cache manager service whenever getValues is called.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="TIMESTAMP_COMMENT_LIST")
public class CacheManagerReloadForTimestampCommentList extends ManagerBase implements CacheManagerReloadService
{
	@Override
    public Collection<ListBoxBeanData> getValues()
    {
	    // The service is looked up on every call instead of held in a field, and its collection is
	    // returned as is, with no filtering or sorting.
	    Collection<ListBoxBeanData> result = 
	    	ServiceLocator.getService(ErrandCacheManagerService.class).getTimeStampCommentList();
	    return result;
    }
}
