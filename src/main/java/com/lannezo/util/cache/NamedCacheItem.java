/*
 * Cache item that also has a name, used by NamedCacheItemHelper's name ordering.
 */
package com.lannezo.util.cache;

public interface NamedCacheItem extends CacheItem {

	public String getName();

}
