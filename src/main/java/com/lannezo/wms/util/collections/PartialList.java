package com.lannezo.wms.util.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits lists into parts of limited size, e.g. to keep an Excel sheet or an IN list under its
 * row limit.
 */
public class PartialList {

	private PartialList() {
	}

	/**
	 * Splits the list into consecutive parts of at most partitionSize elements, in the order of
	 * the list; only the last part may be smaller. An empty or null list gives no parts.
	 *
	 * @param list the list to split
	 * @param partitionSize the largest number of elements in a part, at least 1
	 * @return the parts, each a new list
	 */
	public static <T> List<List<T>> createPartitions(List<T> list, int partitionSize) {
		// The size is checked before the null test, so a bad size fails even for a null list. With
		// 0 or less, start would never grow and the loop would not end.
		if (partitionSize < 1) {
			throw new IllegalArgumentException("The partition size must be at least 1, was " + partitionSize);
		}
		List<List<T>> partitions = new ArrayList<List<T>>();
		if (list == null) {
			return partitions;
		}
		for (int start = 0; start < list.size(); start += partitionSize) {
			int end = Math.min(start + partitionSize, list.size());
			// Each part is copied because subList is only a view on the source. For example, 5
			// elements in parts of 2 give [0,1], [2,3], [4].
			partitions.add(new ArrayList<T>(list.subList(start, end)));
		}
		return partitions;
	}
}
