package com.norlelor.wms.core.util.cache.legacy;

import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * Remote EJB view; arguments and the returned Collection cross the remote boundary.
 */
@Remote
public interface LegacyCacheLoaderServiceRemote {

	/**
     * Reloads the given cache loader inside the container.
     *
     * @param cacheLoader Cache Loader to be reloaded
     */
	Collection reloadCache(WMSCacheLoader cacheLoader);
}
