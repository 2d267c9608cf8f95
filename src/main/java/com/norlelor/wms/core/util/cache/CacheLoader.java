package com.norlelor.wms.core.util.cache;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.util.Collection;

/**
 * Loads the cache data
 */
public interface CacheLoader<T extends PersistentEntityBase> {

    /**
     * Reloads a certain data
     */
    public Collection<T> reload();

    /**
     * Gets the reload interval
     */
    public long getReloadInterval();

}
