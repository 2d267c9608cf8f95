/*
 * Keeps one cache's loaded items together with lookups built from them: a map by cache id and, for
 * filtered items, groupings per filter and filter key. Cache keeps one holder per loader class,
 * uses nextReload to time reloads, and passes each new load to setCachedItems, which rebuilds both
 * lookups.
 */
package com.lannezo.util.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheHolder {
	protected Collection<CacheItem> cachedItems;
	protected String cacheName;
	protected long nextReload;
	protected Map<Object,CacheItem> cachedItemsMap = null;
	protected Map<String, Map<String,List<FilteredCacheItem>>> filtersMap = null;
	
	public Collection getCachedItems() {
		return cachedItems;
	}
	public void setCachedItems(Collection<? extends CacheItem> cachedItems) {
		// Both lookups are reset first, so an empty collection leaves them null and Cache's
		// lookups then return null.
		this.cachedItemsMap = null;
		this.filtersMap = null;
		if (cachedItems.size()>0 && cachedItems.iterator().next() instanceof CacheItem) {
			this.cachedItemsMap = new HashMap<Object,CacheItem>();
			for (CacheItem item : cachedItems ) {
					// A duplicate cache id keeps only the later item.
					this.cachedItemsMap.put(item.getCacheId(), item);
			}
			this.filtersMap = new HashMap<String, Map<String, List<FilteredCacheItem>>>();
			if (cachedItems.iterator().next() instanceof FilteredCacheItem) {
				// Filter names are read from the first item only; the loop below casts every item,
				// so all items must implement FilteredCacheItem.
				for (String cacheFilter : ((FilteredCacheItem)cachedItems.iterator().next()).getCacheFilters()) {
					Map<String,List<FilteredCacheItem>> filterMap = new HashMap<String,List<FilteredCacheItem>>();
					this.filtersMap.put(cacheFilter,filterMap);
					for (FilteredCacheItem item : (Collection<FilteredCacheItem>) cachedItems) {
						// Example: filter "country" over items a, b, c with keys SE, SE, NO gives
						// {SE=[a, b], NO=[c]}.
						List<FilteredCacheItem> filteredItems = filterMap.get(item.getCacheFilterKey(cacheFilter));
						if (filteredItems == null) {
							filteredItems = new ArrayList<FilteredCacheItem>();
							filterMap.put(item.getCacheFilterKey(cacheFilter), filteredItems);
						} // if
						filteredItems.add(item);
					} // for
				} // for
			} // if
		}
		this.cachedItems = (Collection<CacheItem>) cachedItems;
	}
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public long getNextReload() {
		return nextReload;
	}
	public void setNextReload(long nextReload) {
		this.nextReload = nextReload;
	}
	public Map<Object, CacheItem> getCachedItemsMap() {
		return cachedItemsMap;
	}
	public void setCachedItemsMap(Map<Object, CacheItem> cachedItemsMap) {
		this.cachedItemsMap = cachedItemsMap;
	}
	public Map<String, Map<String,List<FilteredCacheItem>>> getFiltersMap() {
		return filtersMap;
	}
	
}
