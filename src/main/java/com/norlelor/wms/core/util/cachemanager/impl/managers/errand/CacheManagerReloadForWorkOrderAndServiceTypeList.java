/*
 * Supplies the value list registered under WORKORDER_AND_SERVICE_TYPE_LIST: the case types that
 * the errand cache manager service returns for one fixed group id.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.errand;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="WORKORDER_AND_SERVICE_TYPE_LIST")
public class CacheManagerReloadForWorkOrderAndServiceTypeList extends ManagerBase implements CacheManagerReloadService
{
	public Collection<ListBoxBeanData> getValues()
	{
		// The group id 6 is hard-coded, so changing it changes which case types this list holds;
		// the service is located again on every call.
		Collection<ListBoxBeanData> result = 
			ServiceLocator.getService(ErrandCacheManagerService.class).getCaseTypeByGroupId(6);
		return result;
	}
	
}
