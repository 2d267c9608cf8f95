package com.norlelor.wms.casehandling.service.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-thread cache of loaded errands, alive between initThreadCache and destroyThreadCache.
 */
public class CaseHandlingCache {

    /**
     * One map per thread, so threads never share entries. destroyThreadCache must run on the same
     * thread, or the map stays with a pooled thread.
     */
    private static final ThreadLocal<Map<Object, Object>> THREAD_CACHE = new ThreadLocal<Map<Object, Object>>();

    private CaseHandlingCache() {
    }

    public static void initThreadCache() {
        // Calling this again replaces the map and drops everything cached so far.
        THREAD_CACHE.set(new ConcurrentHashMap<Object, Object>());
    }

    public static void destroyThreadCache() {
        THREAD_CACHE.remove();
    }

    /**
     * The cached value, null when there is none or no cache is open on the thread.
     */
    public static Object get(Object key) {
        Map<Object, Object> cache = THREAD_CACHE.get();
        return cache == null ? null : cache.get(key);
    }

    /**
     * Caches the value when a cache is open on the thread.
     */
    public static void put(Object key, Object value) {
        Map<Object, Object> cache = THREAD_CACHE.get();
        // ConcurrentHashMap rejects null keys and values; such pairs are silently not cached.
        if (cache != null && key != null && value != null) {
            cache.put(key, value);
        }
    }

}
