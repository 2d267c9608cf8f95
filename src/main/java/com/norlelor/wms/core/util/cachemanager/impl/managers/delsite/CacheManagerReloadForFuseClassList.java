/*
 * Supplies the value list registered under the FUSE_CLASS_LIST key by delegating to
 * getAllFuseClasses on the ServiceDeliveryPointCacheManagerService that ServiceLocator returns.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers.delsite;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.impl.ManagerBase;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

@ValueListFor("FUSE_CLASS_LIST")
public class CacheManagerReloadForFuseClassList extends ManagerBase implements CacheManagerReloadService {

	/**
	 * The service is located anew on each call and nothing is cached in this class, so its result
	 * and any exception reach the caller exactly as produced.
	 */
	public Collection<ListBoxBeanData> getValues() {
		return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getAllFuseClasses();
	}

}
