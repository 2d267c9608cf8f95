package com.norlelor.wms.casehandling.cache;

import com.norlelor.wms.core.module.common.ioc.InjectContainerManager;

import org.hrodberaht.inject.InjectContainer;

/**
 * Access to the caches of the case engine. A cache is a service of the case engine's injection
 * container; it is asked for by its class and keeps its own data.
 */
public class Cache {

    private static final Cache INSTANCE = new Cache();

    /**
     * A cache of items by key.
     */
    public interface CachedItems<K, V> {

        /**
         * The cached item of the key, null when there is none.
         */
        V getCachedItem(K key);
    }

    private Cache() {
    }

    public static Cache getInstance() {
        return INSTANCE;
    }

    /**
     * The item of the key in the cache of the given class, null when the cache has none.
     *
     * @throws IllegalStateException when the case engine's container has not been set up
     */
    public <K, V> V getCachedItem(Class<? extends CachedItems<K, V>> cacheClass, K key) {
        // The container is looked up on every call, so one set up after this class was loaded is
        // still found.
        InjectContainer container = InjectContainerManager.getInjectContainer();
        if (container == null) {
            throw new IllegalStateException("The case handling container is not initialized, cannot read cache " + cacheClass.getName());
        }
        // Whether repeated calls reach the same cache instance depends on how the container
        // provides cacheClass; Cache itself holds no data.
        CachedItems<K, V> cache = container.get(cacheClass);
        return cache.getCachedItem(key);
    }

}
