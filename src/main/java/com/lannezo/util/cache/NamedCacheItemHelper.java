/*
 * Orders NamedCacheItem objects by id as text, by id as a number, or by name, through three shared
 * comparator instances, and sorts lists with them. Null ids and names compare as empty strings.
 */
package com.lannezo.util.cache;

import com.lannezo.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NamedCacheItemHelper implements Comparator {

	private static final int COMPARE_ID_AS_STRING = 1;
	private static final int COMPARE_ID_AS_INT = 2;
	private static final int COMPARE_NAME = 3;

	public static NamedCacheItemHelper ID_AS_STRING_COMPARATOR = new NamedCacheItemHelper(
			COMPARE_ID_AS_STRING);
	public static NamedCacheItemHelper ID_AS_INT_COMPARATOR = new NamedCacheItemHelper(
			COMPARE_ID_AS_INT);
	public static NamedCacheItemHelper NAME_COMPARATOR = new NamedCacheItemHelper(
			COMPARE_NAME);

	private NamedCacheItemHelper(int compareType) {
		this.compareType = compareType;
	}

	/**
	 * Default is always COMPARE_ID_AS_STRING
	 */
	private int compareType = COMPARE_ID_AS_STRING;

	public int compare(Object obj1, Object obj2) {
		// A null first argument sorts first, even when both are null.
		if (obj1 == null)
			return -1;
		if (obj2 == null)
			return 1;

		NamedCacheItem nci1 = (NamedCacheItem) obj1;
		NamedCacheItem nci2 = (NamedCacheItem) obj2;

		if (compareType == COMPARE_ID_AS_INT) {
			// Example: ids "10" and "9" put 9 before 10 here but 10 before 9 as strings; any parse
			// failure, such as a non-numeric id, falls back to string order for that pair.
			try {
				// compare as integers
				int i1 = Integer.parseInt(nci1.getCacheId());
				int i2 = Integer.parseInt(nci2.getCacheId());
				return new Integer(i1).compareTo(new Integer(i2));
			} catch (Exception e) {
				// if comparison (COMPARE_ID_AS_INT) could fail - we can also
				// use COMPARE_ID_AS_STRING as fallback..
				return StringUtil.nullToEmpty(nci1.getCacheId()).compareTo(
						StringUtil.nullToEmpty(nci2.getCacheId()));
			}
		} else if (compareType == COMPARE_ID_AS_STRING) {
			return StringUtil.nullToEmpty(nci1.getCacheId()).compareTo(
					StringUtil.nullToEmpty(nci2.getCacheId()));
		} else if (compareType == COMPARE_NAME) {
			return StringUtil.nullToEmpty(nci1.getName()).compareTo(
					StringUtil.nullToEmpty(nci2.getName()));
		} else {
			return 1;
		}
	}

	/**
	 * Sorts the given list in place and returns that same list.
	 */
	public static Collection sort(List collection, Comparator namedCacheItemHelper) {
		Collections.sort(collection, namedCacheItemHelper);
		return collection;
	}
}
