/*
 * Supplies the value list registered under the INSTALLATION_TYPE_LIST key by delegating to
 * getProductionTypeList on the ServiceDeliveryPointCacheManagerService that ServiceLocator
 * returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("INSTALLATION_TYPE_LIST")
public class CacheManagerReloadForProductionTypeList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * No state is held here. Each call locates the service again, and its result or any exception
	 * reaches the caller exactly as the service produced it.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getProductionTypeList();
	}

}
