/*
 * Lets a cache loader fill holder state from reloaded items before Cache stores them.
 */
package com.norlelor.wms.core.util.cache;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.util.Collection;

public interface ExtendedCacheLoader<T extends PersistentEntityBase> {
    public void extendedReload(CacheHolder<T> holder, Collection<T> items);
}
