/*
 * Items stored in Cache, each exposing the id used for lookups.
 */
package com.lannezo.util.cache;

public interface CacheItem {
	public static final String idSeparator = "#";
	public String getCacheId();
}
