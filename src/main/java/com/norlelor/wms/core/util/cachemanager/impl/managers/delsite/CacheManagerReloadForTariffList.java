/*
 * Supplies the value list registered under the TARIFF_LIST key by delegating to getTariffList on
 * the ServiceDeliveryPointCacheManagerService that ServiceLocator returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("TARIFF_LIST")
public class CacheManagerReloadForTariffList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * Nothing is stored here. Each call looks up the service again, and its result or any
	 * exception passes through unchanged.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getTariffList();
	}

}
