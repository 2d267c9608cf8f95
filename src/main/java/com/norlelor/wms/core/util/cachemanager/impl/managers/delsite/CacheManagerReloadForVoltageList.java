/*
 * Supplies the value list registered under the INFO_VOLTAGE_LIST key by delegating to
 * getInfoVoltageList on the ServiceDeliveryPointCacheManagerService that ServiceLocator returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("INFO_VOLTAGE_LIST")
public class CacheManagerReloadForVoltageList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * No state is kept here. Each call locates the service again, and the collection it returns,
	 * or any exception it throws, goes straight back to the caller.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getInfoVoltageList();
	}

}
