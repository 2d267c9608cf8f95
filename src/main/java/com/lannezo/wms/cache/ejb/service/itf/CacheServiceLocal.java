/*
 * Local business interface with the same two operations as CacheService, without RemoteException,
 * for callers in the same container.
 */
package com.lannezo.wms.cache.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface CacheServiceLocal extends EJBLocalObject {

	public Collection getCacheList(Class cacheLoader) throws ApplicationException;

	public Collection reloadCache(WMSCacheLoader cacheLoader) throws ApplicationException;

}
