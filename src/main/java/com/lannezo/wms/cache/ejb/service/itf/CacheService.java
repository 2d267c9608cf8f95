/*
 * Remote business interface of the cache service: CacheServiceDelegate calls reloadCache on it,
 * and CacheServiceBean supplies both methods.
 */
package com.lannezo.wms.cache.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface CacheService extends EJBObject {

	public Collection reloadCache(WMSCacheLoader cacheLoader) throws ApplicationException, RemoteException;

	public Collection getCacheList(Class cacheLoader) throws ApplicationException, RemoteException;

}
