/*
 * A list tagged with a cache id, so that a group of cached values can itself be handled as a
 * CacheItem.
 */
package com.lannezo.wms.cache.ejb.service;

import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CacheCollectionItem extends ArrayList implements CacheItem, Serializable {

	protected String cacheId;

	public CacheCollectionItem(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getCacheId() {
		return cacheId;
	}

	@Override
	public boolean addAll(Collection coll) {
		// Only addAll(Collection) is refused here; the other inherited ArrayList methods are left
		// as they are.
		throw new RuntimeException("It is not a legal operation to add objects to a cached item!");
	}

}
