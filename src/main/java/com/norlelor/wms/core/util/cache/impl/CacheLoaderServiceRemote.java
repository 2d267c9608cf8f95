package com.norlelor.wms.core.util.cache.impl;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * Remote interface, so the loader argument and returned entities are serialized between caller and
 * container.
 */
@Remote
public interface CacheLoaderServiceRemote<T extends PersistentEntityBase>
{
    /**
     * Reload the cache; this method runs in the EJB container.
     */
    public Collection<T> reloadCache(CacheLoaderImpl<T> cacheLoader);
}
