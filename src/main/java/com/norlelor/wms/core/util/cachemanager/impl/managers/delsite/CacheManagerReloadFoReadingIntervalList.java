/*
 * Supplies the value list registered under the INSTALLATION_READING_INTERVAL_LIST key by
 * delegating to getReadingIntervalList on the ServiceDeliveryPointCacheManagerService that
 * ServiceLocator returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("INSTALLATION_READING_INTERVAL_LIST")
public class CacheManagerReloadFoReadingIntervalList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * No state is held here. Each call looks up the service afresh, and its result or any
	 * exception passes straight through without being caught or wrapped.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getReadingIntervalList();
	}

}
