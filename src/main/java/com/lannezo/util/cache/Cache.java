package com.lannezo.util.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Class for handling cached list of objects. 
 * 
 * Caller calls getCacheList() to retrieve items 
 * The Cache will try to reload itself if needed. 
 * The first load is done in the calling thread.
 * Later reloads are handed to a separate worker thread that updates the actual list.
 * All other threads will get the old Cache data while the reloader thread works. 
 * 
 */
public class Cache {

	/**
	 * Lazily created by getInstance(); setInstance() replaces it, for example with a subclass.
	 */
	protected static Cache instance = null;

	protected Map<String,CacheHolder> cacheListMap;
	
	/**
	 * Default of 600000 ms. The CACHE_RELOAD_TIME system property overrides it, and a value that
	 * does not parse leaves the default in place.
	 */
	protected long reloadTime = 10*60*1000; // 10 min 
	
	protected Cache() {
		cacheListMap = new ConcurrentHashMap<String,CacheHolder>();
		String reloadTimeStr = System.getProperty("CACHE_RELOAD_TIME");
		if (reloadTimeStr != null && !reloadTimeStr.equals("")) {
			try {
				reloadTime = Long.parseLong(reloadTimeStr);	
			} catch (Exception e) {
				// ignore 
			}
		}
	}
	
	public static void setInstance(Cache instance) {
		Cache.instance = instance;
	}
	
	/**
	 * Double-checked creation under the class lock, so concurrent first callers share one Cache.
	 */
	public static Cache getInstance() throws ApplicationException {
		if (instance == null) {
			synchronized (Cache.class){
				if (instance == null){
					instance = new Cache();
				}
			} // synchronized
		} // if
		return instance;
	}
	
	/**
	 * Forces The Cache to reload again 
	 */
	public void reloadCacheList(Class loaderClass) throws ApplicationException {
		CacheHolder holder = getCacheHolder(loaderClass);
		// A next-reload time of 0 is always in the past, so reloadIfNeeded treats the list as
		// stale right away.
		holder.setNextReload(0);
		reloadIfNeeded(loaderClass,holder);
	}
	
	public CacheItem getCachedItem(Class loaderClass, String id) throws ApplicationException {
		CacheHolder holder = getCacheHolder(loaderClass);
		reloadIfNeeded(loaderClass,holder);
		if (holder.getCachedItemsMap() == null) {
			return null;
		}
		return holder.getCachedItemsMap().get(id);
	}
	
	/**
	 * Gets the cached items of the filter name supplied, grouped by filter key   
	 */	
	public Map<String,List<FilteredCacheItem>> getCachedFilter(Class loaderClass, String filterName) throws ApplicationException {
		CacheHolder holder = getCacheHolder(loaderClass);
		reloadIfNeeded(loaderClass,holder);
		if (holder.getFiltersMap() == null) {
			return null;
		}
		return holder.getFiltersMap().get(filterName);
	}
	
	
	/**
	 * Gets cached item list specified by the filter name and the filter key of the example supplied   
	 */	
	public <T extends FilteredCacheItem> List<T> getCachedFilterItems(Class loaderClass, String filterName, T filterExample) throws ApplicationException {
		CacheHolder holder = getCacheHolder(loaderClass);
		reloadIfNeeded(loaderClass,holder);
		if (holder.getFiltersMap() == null || holder.getFiltersMap().get(filterName) == null) {
			return null;
		}
		return (List<T>) ((Map)holder.getFiltersMap().get(filterName)).get(filterExample.getCacheFilterKey(filterName));
	}
	/**
	 * The map is keyed by the loader class name. Both creation and the second lookup happen under
	 * the class lock, so two threads never install separate holders for one loader.
	 */
	protected CacheHolder getCacheHolder(Class loaderClass) {
		CacheHolder holder = cacheListMap.get(loaderClass.getName());
		if (holder == null) {
			synchronized (Cache.class){
				if (cacheListMap.get(loaderClass.getName()) == null){
					holder = new CacheHolder();
					holder.setCacheName(loaderClass.getName());
					cacheListMap.put(loaderClass.getName(),holder);
				} else {
					holder = cacheListMap.get(loaderClass.getName());
				}
			} // synchronized
		} // if
		return holder;
	}
	
	/**
	 * Only one thread per holder gets past the inner time check, because it moves nextReload
	 * forward while still holding the lock. The first load, when there are no items yet, runs
	 * synchronously and its ApplicationException reaches the caller. Later loads run on the
	 * executor, and until they finish, readers keep seeing the old items.
	 */
	public void reloadIfNeeded(Class loaderClass, CacheHolder holder) throws ApplicationException {
		
		try {
				if (System.currentTimeMillis() > holder.getNextReload()) {					
					boolean load = false;
					synchronized (holder) {
						if (System.currentTimeMillis() > holder.getNextReload()) {
							// The loader class needs an accessible no-argument constructor;
							// otherwise a LogicException naming the class is thrown.
							CacheLoader loader = (CacheLoader) loaderClass.newInstance();
							load = true;
							if (holder.getCachedItems() == null) {
								reloadAndUpdateHolder(holder, loader);
								load = false;
							} // if
							// The interval is added after a synchronous first load, so the
							// countdown starts once the data exists.
							holder.setNextReload(System.currentTimeMillis() + loader.getReloadInterval());
						} // if
					} // synchronized
					if (load) {
						// A fresh loader instance is used for the background run, outside the
						// holder lock.
						final CacheLoader loader = (CacheLoader) loaderClass.newInstance();
						executor.execute(new Runnable(){
							public void run(){
								try {
									reloadAndUpdateHolder(holder, loader);
								} catch (ApplicationException e) {
									// A failed background reload only ends the pool task. The
									// holder keeps its old items until the next interval expires.
									throw new RuntimeException(e);
								}
							}						
						})	;						
					}
						
				} // if
				return;
		} catch (InstantiationException e) {
			throw new LogicException("Cannot instantiate class: "+loaderClass.getName());
		} catch (IllegalAccessException e) {
			throw new LogicException("Cannot instantiate class: "+loaderClass.getName());
		} 		
	}
	private void reloadAndUpdateHolder(
			CacheHolder holder, CacheLoader<? extends CacheItem> loader)
			throws ApplicationException {
		// Replacing the items also rebuilds the id and filter maps in setCachedItems.
		Collection<? extends CacheItem> reloadedData = loader.reload();
		holder.setCachedItems(reloadedData);
	}

	/**
	 * Forces every known list to reload, synchronously for lists never loaded and in the
	 * background otherwise.
	 */
	public void reloadAllCacheLists() throws ApplicationException {
		// reload all existing lists
			Iterator i = cacheListMap.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				Class loader = null;
				try {
					loader = Class.forName(key);
				} catch (ClassNotFoundException e) {
					// ignore
				}
				reloadCacheList(loader);
			} // while
	}
	
	public Collection getCacheList(Class loaderClass) throws ApplicationException {
		CacheHolder holder = getCacheHolder(loaderClass);
		reloadIfNeeded(loaderClass,holder);
		return holder.getCachedItems();
	}
	
	/**
	 * Ten shared worker threads carry the background reloads for all caches.
	 */
	private static Executor executor = Executors.newFixedThreadPool(10);
	public long getReloadTime() {
		return reloadTime;
	}
	
}
