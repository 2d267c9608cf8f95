package com.norlelor.wms.core.util.cachemanager;

import com.norlelor.wms.core.util.ReflectionUtils;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.core.util.cachemanager.impl.ValueListFor;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerHashSupport;
import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Maps cache keys to reload services found by scanning the package of CacheManagerReloadService,
 * and refreshes cache entries through them.
 */
public class CacheManagerServiceLocator {

    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(CacheManagerServiceLocator.class);
    /**
     * Shared pool of 10 threads for background reloads; a reload beyond that waits in the executor
     * queue.
     */
    private static Executor executor = Executors.newFixedThreadPool(10);

    public enum Reloading {
        TRUE, FALSE;
	}

    /**
     * Sentinel stored for keys with no matching service, so later lookups skip the class scan. Its
     * getValues returning null means nothing is ever written.
     */
    private static final CacheManagerReloadService NO_RELOAD_SERVICE = new CacheManagerReloadService() {

        public Collection<ListBoxBeanData> getValues() {
            return null;
        }

        public boolean reload() {
            return false;
        }

        public void resetReloadInterval() {
        }
    };

    private static final Map<String, CacheManagerReloadService> RELOAD = new ConcurrentHashMap<String, CacheManagerReloadService>();

	/**
	 * Returns FALSE when no service exists for the key, TRUE when the key is handled, even if no
	 * reload actually ran this time.
	 */
	public static Reloading reloadAsync(final String key, final ListBoxCacheManager cacheManager){
        final CacheManagerReloadService cacheManagerReloadService = findManager(key);
        if (cacheManagerReloadService == null) {
            // Caches the negative result; the reflection scan for this key is not repeated.
            RELOAD.put(key, NO_RELOAD_SERVICE);
            return Reloading.FALSE;
        }
        if (cacheManagerReloadService == NO_RELOAD_SERVICE) {
            return Reloading.FALSE;
        }
        reloadValues(key, cacheManager, cacheManagerReloadService);
        return Reloading.TRUE;
    }

    // The first load happens synchronously; later reloads run on the executor when the service asks for one.
    private static void reloadValues(final String key, final ListBoxCacheManager cacheManager, final CacheManagerReloadService reloadService) {
        boolean reload = false;
        // Locking on the service object keeps two callers from both seeing an expired interval and
        // starting two reloads of the same service.
        synchronized (reloadService) {
            if (!cacheManager.isCacheLoadedBefore(key)) {
                LOGGER.debug("reloading sync on thread " + Thread.currentThread() + "  for " + reloadService);
                reloadValuesForKey(key, cacheManager, reloadService);
            } else if (reloadService.reload()) {
                reload = true;
                // The interval is reset before the async task runs, so later callers do not queue
                // duplicate reloads while it is in flight.
                reloadService.resetReloadInterval();
            } else {
                LOGGER.debug("NOT reloading sync on thread " + Thread.currentThread() + "  for " + reloadService);
            }
        }
        // The async task is submitted outside the lock, so the caller never waits on the reload
        // itself.
        if (reload) {
            LOGGER.debug("reloading async on thread " + Thread.currentThread() + "  for " + reloadService);
            executor.execute(new Runnable() {
                public void run() {
                    reloadValuesForKey(key, cacheManager, reloadService);
                }
            });

        }
    }

    @SuppressWarnings("unchecked")
    private static void reloadValuesForKey(final String key, final ListBoxCacheManager cacheManager, final CacheManagerReloadService reloadService) {
        final Collection<ListBoxBeanData> values = reloadService.getValues();
        // A null result leaves the existing cache entries untouched.
        if (values != null) {
            if (reloadService instanceof CacheManagerHashSupport) {
                final CacheManagerHashSupport hashSupport = (CacheManagerHashSupport) reloadService;
                final String hashName = hashSupport.getHashName();
                // When the key is the hash name itself, only the map form is stored; otherwise
                // both the list under the key and the map under the hash name are written.
                if (hashName.equals(key)) {
                    LOGGER.debug("setting values for cache (Map) " + Thread.currentThread() + "  for " + reloadService.getClass().getSimpleName() + " added " + values.size());
                    cacheManager.putToCache(hashSupport.getHashName(), hashSupport.getValues(values));
                } else {
                    LOGGER.debug("setting values for cache (Col & Map)" + Thread.currentThread() + "  for " + reloadService.getClass().getSimpleName() + " added " + values.size());
                    // Values are copied into a new Vector, so the cache does not share the
                    // collection the service returned.
                    cacheManager.putToCache(key, new Vector<ListBoxBeanData>(values));
                    cacheManager.putToCache(hashSupport.getHashName(), hashSupport.getValues(values));
                }
            } else {
                LOGGER.debug("setting values for cache (Col)" + Thread.currentThread() + "  for " + reloadService.getClass().getSimpleName() + " added " + values.size());
                cacheManager.putToCache(key, new Vector<ListBoxBeanData>(values));
            }
        }

    }

    private static CacheManagerReloadService findManager(final String key) {
        // Double-checked lookup: the fast path is a lock-free ConcurrentHashMap read, and the scan
        // runs at most once per key under the class lock.
        CacheManagerReloadService reloadService = RELOAD.get(key);
        if (reloadService == null) {
            synchronized (CacheManagerReloadService.class) {
                reloadService = RELOAD.get(key);
                if (reloadService == null) {
                    reloadService = findReloadServiceViaAnnotation(key);
                    // A null result is not stored here; reloadAsync stores the sentinel instead.
                    if (reloadService != null) {
                        RELOAD.put(key, reloadService);
                    }
                }
            }
        }
        return reloadService;
    }

    private static CacheManagerReloadService findReloadServiceViaAnnotation(final String key) {
        // The package of CacheManagerReloadService and its sub packages are scanned, and the first
        // match in list order wins.
        final List<Class> classList = ReflectionUtils.findClasses(CacheManagerReloadService.class.getPackage());
        for (final Class clazz : classList) {
            final ValueListFor annotation = (ValueListFor) clazz.getAnnotation(ValueListFor.class);
            // A class matches either through a @ValueListFor value equal to the key or through a
            // hash name equal to the key.
            if (isAnnotationValid(key, annotation) || isHashMapNameValid(clazz, key)) {
                return createInstance(clazz);
            }
        }
        return null;
    }

    private static CacheManagerReloadService createInstance(final Class clazz) {
        try {
            // Needs an accessible no-arg constructor; reflection failures become
            // IllegalArgumentException.
            return (CacheManagerReloadService) clazz.newInstance();
        } catch (final InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (final IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean isHashMapNameValid(final Class clazz, final String key) {
        if (!clazz.isInterface() && CacheManagerHashSupport.class.isAssignableFrom(clazz)) {
            // A throwaway instance is created only to read its hash name; createInstance builds a
            // second one on a match.
            final CacheManagerHashSupport hashSupport = (CacheManagerHashSupport) createInstance(clazz);
            if (key.equals(hashSupport.getHashName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAnnotationValid(final String key, final ValueListFor annotation) {
        return annotation != null && annotation.value().equals(key);
    }
}
