package com.lannezo.util.cache;

import java.util.Comparator;
import java.util.List;

/**
 * Cache item whose cache can be grouped by filters. 
 * In order to use filters the items must implement this interface to specify the filter attributes 
 */
public interface FilteredCacheItem extends CacheItem {
	
	/**
	 * These are the filter names to group by; CacheHolder reads them only from the first item.
	 */
	public List<String> getCacheFilters();
	
	public String getCacheFilterKey(String filter);
	
	public Comparator getCacheFilterComparator(String filter);
	
	
}
