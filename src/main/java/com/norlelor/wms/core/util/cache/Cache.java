/*
 * Keeps one in-memory copy per entity class, loaded through the CacheLoader that CacheRegister
 * returns for that class, and reloads it once its time has passed. The first read loads on the
 * calling thread. Later expiries keep serving the old data while a shared pool of ten threads
 * refreshes it. A singleton maps each class to a CacheHolder, created lazily under the Cache class
 * lock, and each holder's own lock guards its reload decision. Loaders that also implement
 * ExtendedCacheLoader fill extra holder state before the new collection is stored.
 */
package com.norlelor.wms.core.util.cache;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.core.util.cache.impl.CacheRegister;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Cache {

    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(Cache.class);
    private static Executor executor = Executors.newFixedThreadPool(10);

    protected static Cache instance = null;

    protected Map<Class, CacheHolder> cacheListMap;

    /**
     * The value is in milliseconds. The constructor replaces it from the CACHE_RELOAD_TIME system
     * property when that parses as a long; otherwise the default stays and the bad value is
     * logged.
     */
    protected long reloadTime = 600 * 1000; // 10 minuter

    /**
     * Create the holder that will hold the the cache lists
     */
    protected Cache() {
        this.cacheListMap = new HashMap<Class, CacheHolder>();

        String reloadTimeStr = System.getProperty("CACHE_RELOAD_TIME");
        if (reloadTimeStr != null && !reloadTimeStr.equals("")) {
            try {
                reloadTime = Long.parseLong(reloadTimeStr);
            } catch (Exception e) {
                LOGGER.info("Unable to change reloadtime with this: " + reloadTimeStr);
            }
        }
    }

    /**
     * Gets the instance of the cache
     */
    public static Cache getInstance() {
        // Double-checked creation under the class lock, so concurrent first callers share one
        // instance.
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache();
                }
            }
        }
        return instance;
    }

    /**
     * Reloads a certain cacheList
     * 
     * @param loaderClass
     */
    public <T extends PersistentEntityBase> void reloadCacheList(Class<T> loaderClass) {
        final CacheHolder<T> holder = getCacheHolder(loaderClass);
        // A next-reload time of zero is always in the past, so reloadIfNeeded treats the list as
        // expired. If the list was loaded before, the refresh runs in the background and this
        // method returns before it finishes.
        holder.setNextReload(0);
        reloadIfNeeded(loaderClass, holder);
    }

    /**
     * Fetches an item from the cache given ID
     * 
     * @param itemClass
     * @param id
     */
    public <T extends PersistentEntityBase> T getItem(Class<T> itemClass, Long id) {

        CacheHolder<T> holder = getCacheHolder(itemClass);

        reloadIfNeeded(itemClass, holder);

        // The id map is null until set has filled the holder once.
        if (holder.getMap() == null)
            return null;

        return holder.getMap().get(id);
    }

    /**
     * Gets a collection of objects for a certain class
     * 
     * @param loaderClass
     */
    public <T extends PersistentEntityBase> Collection<T> getCollection(Class<T> loaderClass) {

        final CacheHolder<T> holder = getCacheHolder(loaderClass);

        reloadIfNeeded(loaderClass, holder);

        return holder.get();
    }

    /**
     * @return the reloadTime
     */
    public long getReloadTime() {
        return reloadTime;
    }

    /**
     * @param reloadTime the reloadTime to set
     */
    public void setReloadTime(long reloadTime) {
        this.reloadTime = reloadTime;
    }

    /**
     * Gets the holder for a specific cache item
     * 
     * @param itemClass
     */
    protected <T extends PersistentEntityBase> CacheHolder<T> getCacheHolder(Class<T> itemClass) {
        CacheHolder<T> holder;
        holder = cacheListMap.get(itemClass);
        if (holder == null) {
            synchronized (Cache.class) {
                // Rechecked inside the lock so two threads missing the same class do not create
                // two holders. The unlocked read before it lets a hit skip the lock.
                if (cacheListMap.get(itemClass) == null) {
                    holder = new CacheHolder<T>(itemClass);
                    cacheListMap.put(itemClass, holder);
                } else {
                    holder = cacheListMap.get(itemClass);
                }
            }
        }
        return holder;
    }

    /**
     * Reloads the items in the holder if needed
     * 
     * @param itemClass
     * @param holder
     */
    public <T extends PersistentEntityBase> void reloadIfNeeded(final Class<T> itemClass, final CacheHolder<T> holder) {

        // Worked case: with a 60000 ms loader interval last scheduled at t=30000, the next reload
        // is 90000. A read at t=100000 finds 100000 > 90000 and triggers a reload.
        if (System.currentTimeMillis() > holder.getNextReload()) {

            boolean load = false;

            final CacheLoader<T> loader = CacheRegister.getCacheHolder(itemClass);

            synchronized (holder) {
                // Rechecked under the holder lock so only one of several threads that saw the
                // expiry schedules the reload. The others find the new next-reload time and skip.
                if (System.currentTimeMillis() > holder.getNextReload()) {
                    load = true;
                    if (holder.get() == null) {
                        // This is the first read. So dont start bg thread, just read it
                        reloadAndUpdateHolder(holder, loader);
                        load = false;
                    }
                    // The next reload is pushed forward before the background load runs, so reads
                    // during the refresh return the old data instead of starting more reloads.
                    holder.setNextReload(System.currentTimeMillis() + loader.getReloadInterval());
                }
            }

            // The task is submitted outside the holder lock, so the caller does not wait for the
            // load.
            if (load) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LOGGER.info("Performing async reload of : " + itemClass.getName());
                        reloadAndUpdateHolder(holder, loader);
                    }
                });
            }

        }
    }

    /**
     * Reloads synchronously
     * 
     * @param loaderClass
     */
    public <T extends PersistentEntityBase> void reloadSync(Class<T> loaderClass) {
        final CacheHolder<T> holder = getCacheHolder(loaderClass);
        final CacheLoader<T> loader = CacheRegister.getCacheHolder(loaderClass);
        // The holder lock is held for the whole load, so reloadIfNeeded callers that find this
        // holder expired wait at its lock. The next-reload time is left unchanged.
        synchronized (holder) {
            reloadAndUpdateHolder(holder, loader);
        }
    }

    /**
     * Reloads and updates all needed data in the holder
     * 
     * @param holder
     * @param loader
     */
    private <T extends PersistentEntityBase> void reloadAndUpdateHolder(CacheHolder<T> holder, CacheLoader<T> loader) {
        Collection<T> reloadedData = loader.reload();
        // The extended loader runs before set, so it still sees the old holder contents next to
        // the new items. set then rebuilds only the id map.
        if (loader instanceof ExtendedCacheLoader<?>) {
            ExtendedCacheLoader<T> extendedCacheLoader = (ExtendedCacheLoader<T>) loader;
            extendedCacheLoader.extendedReload(holder, reloadedData);
        }
        holder.set(reloadedData);
    }

    /**
     * Reloads all cacheLists
     */
    public <T extends PersistentEntityBase> void reloadAllCacheLists() {
        Class[] cacheItems;
        synchronized (Cache.class) {
            // Keys are copied under the class lock, the same lock getCacheHolder uses to add
            // holders, so the loop runs over a fixed snapshot. Each list is then expired and
            // reloaded as in reloadCacheList.
            cacheItems = this.cacheListMap.keySet().toArray(new Class[0]);
        }
        for (Class<T> cacheItem : cacheItems)
            reloadCacheList(cacheItem);
    }

    public <T extends PersistentEntityBase> Map<String, T> getStringMap(Class<T> loaderClass) {
        final CacheHolder<T> holder = getCacheHolder(loaderClass);

        reloadIfNeeded(loaderClass, holder);

        // Only setStringMap fills this map, and set never does, so it is null until something else
        // calls setStringMap.
        return holder.getStringMap();
    }
}
