package com.norlelor.wms.core.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtil {

	/**
	 * True for null and for an empty collection.
	 */
	public static boolean isEmpty(Collection collection) {
		// The null check runs first, so isEmpty is never called on null.
		return collection == null || collection.isEmpty();
	}
}
