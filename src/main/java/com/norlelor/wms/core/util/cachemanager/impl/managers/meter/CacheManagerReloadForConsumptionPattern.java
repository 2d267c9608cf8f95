/*
 * Supplies the value list registered under CONS_PATTERN_LIST by fetching the consumption pattern
 * list from the meter cache manager service each time getValues runs.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.meter;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.MeterCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor(value="CONS_PATTERN_LIST")
public class CacheManagerReloadForConsumptionPattern extends ManagerBase implements CacheManagerReloadService
{
	public Collection<ListBoxBeanData> getValues()
	{
		// Nothing is kept between calls; the located service's collection is passed straight back
		// to the caller without being altered here.
		Collection<ListBoxBeanData> result = 
			ServiceLocator.getService(MeterCacheManagerService.class).getConsumptionPatternList();
		return result;
	}
	
}
