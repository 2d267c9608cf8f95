/*
 * Shared base for the cache loaders. The reload interval is the Cache singleton's reload time. A
 * reload looks up the remote CacheLoaderServiceRemote and sends this loader to it, so the
 * container side can call reloadInContainer with the matching DAO. Serializable is needed because
 * the loader instance is passed as an argument to the remote interface.
 */
package com.norlelor.wms.core.util.cache.impl;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cache.Cache;
import com.norlelor.wms.core.util.cache.CacheLoader;

import java.io.Serializable;
import java.util.Collection;

/**
 * Base implementation of default reload interval and reload functionality.
 */
public abstract class CacheLoaderImpl<T extends PersistentEntityBase>
        implements CacheLoader<T>, Serializable
{

    @Override
    public long getReloadInterval()
    {
        return Cache.getInstance().getReloadTime();
    }


    @Override
    public Collection<T> reload()
    {
        CacheLoaderServiceRemote<T> serviceRemote = ServiceLocator.getService(CacheLoaderServiceRemote.class);
        return serviceRemote.reloadCache(this);
    }


    /**
     * Reload the cache data from the given data source.
     */
    public abstract Collection reloadInContainer(PersistenceService dataSource);
}
