/*
 * Supplies the value list registered under READING_TYPE_LIST, taken on every getValues call from
 * the meter cache manager service's reading type list.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.meter;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.MeterCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="READING_TYPE_LIST")
public class CacheManagerReloadForMeterReadingTypeList extends ManagerBase implements CacheManagerReloadService
{
	public Collection<ListBoxBeanData> getValues()
	{
		// The service lookup happens per call, and the returned collection is handed on without
		// being altered or cached in this class.
		Collection<ListBoxBeanData> result =
			ServiceLocator.getService(MeterCacheManagerService.class).getMeterReadingTypeList();
		return result;
	}
	
}
