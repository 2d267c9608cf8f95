package com.lannezo.wms.cache.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builder class to build collections of cached items It implements logic to determinate if items in a collection are sortable and if
 * so, the collection is sorted
 */
public class CacheCollectionItemBuilder {

	/** Cache collections keyed by cache id */
	private Map cacheMap = new HashMap();

	/** List off all cachecollections */
	private Collection cacheList = new ArrayList(); // Collection of CacheCollectionItems to
														// return to the delegate

	private boolean containsSortable = false;

	/**
	 * Every element must implement CacheItem, otherwise the cast throws ClassCastException.
	 */
	public void addCollectionOfCacheItems(Collection cacheItems) throws ApplicationException {
		Iterator it = cacheItems.iterator();
		while (it.hasNext()) {
			CacheItem item = (CacheItem) it.next();
			this.addCacheItem(item.getCacheId(), item);
		}
	}

	/**
	 * The first item for an id creates its collection and appends it to cacheList, so cacheList
	 * keeps first-seen order of ids.
	 */
	public void addCacheItem(String cacheId, Object cacheItem) {
		CacheCollectionItem coll = (CacheCollectionItem) this.cacheMap.get(cacheId);

		if (coll == null) {
			coll = new CacheCollectionItem(cacheId);
			this.cacheMap.put(cacheId, coll);
			this.cacheList.add(coll);
		}
		coll.add(cacheItem);

		// One Comparable item anywhere turns on sorting for every collection, so all items sharing
		// a collection must be mutually comparable or sorting throws.
		if (cacheItem instanceof Comparable) {
			containsSortable = true;
		}

	}

	/**
	 * Sort the collections if detected has sortable items
	 */
	public Collection getCacheCollection() {
		if (containsSortable) {
			Iterator it = cacheList.iterator();
			while (it.hasNext()) {
				CacheCollectionItem acc = (CacheCollectionItem) it.next();
				// Lists of zero or one element are already ordered and are skipped.
				if (acc.size() > 1) {
					Collections.sort(acc);
				}
			}
		}
		return cacheList;
	}
}
