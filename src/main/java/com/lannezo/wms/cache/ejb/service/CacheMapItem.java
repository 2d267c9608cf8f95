/*
 * A HashMap tagged with a cache id, so that a keyed group of cached values can be handled as a
 * CacheItem.
 */
package com.lannezo.wms.cache.ejb.service;

import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;
import java.util.HashMap;

public class CacheMapItem extends HashMap implements CacheItem, Serializable {

	protected String cacheId;

	public CacheMapItem(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getCacheId() {
		return cacheId;
	}

}
