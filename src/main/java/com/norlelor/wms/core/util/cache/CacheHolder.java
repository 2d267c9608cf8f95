/*
 * Stores one cached collection for an entity class, together with an id-keyed map built from it,
 * an optional string-keyed map and the time after which Cache reloads it. Holders compare and hash
 * by the entity class alone, so two holders for the same class are equal whatever they contain.
 */
package com.norlelor.wms.core.util.cache;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds certain needed data for a cache
 */
public class CacheHolder<T extends PersistentEntityBase> {
    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(CacheHolder.class);

    protected Collection<T> cachedItems;
    /**
     * Epoch milliseconds. The initial value of zero is always in the past, so a new holder counts
     * as expired.
     */
    protected long nextReload;
    protected Map<Long, T> cachedItemsMap = null;
    protected Map<String, T> cachedStringItemsMap = null;
    private Class cacheItem;

    public CacheHolder(Class cacheItem) {
        this.cacheItem = cacheItem;
    }

    public Collection<T> get() {
        return cachedItems;
    }

    @SuppressWarnings("unchecked")
    public void set(Collection<T> cachedItems) {
        LOGGER.debug("updating holder " + this + " with collection " + cachedItems);
        this.cachedItems = cachedItems;
        // A fresh map replaces the old one instead of being cleared, so readers holding the
        // previous map keep a complete snapshot. Items sharing an id keep only the last one. A
        // null collection throws here, after cachedItems has already been assigned.
        Map<Long, T> map = new HashMap<Long, T>(cachedItems.size());
        if (cachedItems.size() > 0) {
            for (T item : cachedItems) {
                map.put(item.getId(), item);
            }
        }
        cachedItemsMap = map;
    }

    public long getNextReload() {
        return nextReload;
    }

    public void setNextReload(long nextReload) {
        this.nextReload = nextReload;
    }

    public Map<Long, T> getMap() {
        return cachedItemsMap;
    }

    public void setMap(Map<Long, T> cachedItemsMap) {
        this.cachedItemsMap = cachedItemsMap;
    }

    public void setStringMap(Map<String, T> stringMap) {
        this.cachedStringItemsMap = stringMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CacheHolder that = (CacheHolder) o;

        if (cacheItem != null ? !cacheItem.equals(that.cacheItem) : that.cacheItem != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return cacheItem != null ? cacheItem.hashCode() : 0;
    }

    public Map<String, T> getStringMap() {
        return this.cachedStringItemsMap;
    }
}
