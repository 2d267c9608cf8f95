/*
 * Supplies the value list registered under the METER_ANTENNA_LIST key by delegating to
 * getAntennaList on the ServiceDeliveryPointCacheManagerService that ServiceLocator returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("METER_ANTENNA_LIST")
public class CacheManagerLoaderForAntennaList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * The service is located again on each call and nothing is kept here, so the caller gets
	 * whatever collection the service returns and any exception it throws unchanged.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getAntennaList();
	}

}
