/*
 * Supplies the value list registered under the ORDERED_POWER_TARIFF_LIST key. It asks the
 * CacheLoader obtained from ServiceContainer for its ordered power tariff list, and a failure to
 * load is turned into an unchecked exception.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.cacheloader;

import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.cache.loader.CacheLoader;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("ORDERED_POWER_TARIFF_LIST")
public class CacheManagerReloadForOrderedPowerTariffList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * The CacheLoader is looked up on every call rather than held in a field. An
	 * ApplicationException is wrapped in a RuntimeException, so getValues needs no throws clause
	 * while the original failure stays reachable as the cause.
	 */
	public Collection<ListBoxBeanData> getValues(){
		try{
			return ServiceContainer.get(CacheLoader.class).getOrderedPowerTariffList();
		} catch(ApplicationException e) {
			// Cache can't be loaded
			throw new RuntimeException(e);
		}
	}
}
