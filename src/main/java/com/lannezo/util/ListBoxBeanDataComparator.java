package com.lannezo.util;

import java.util.Comparator;

/**
 * Orders list box entries alphabetically by name, case-insensitively, and entries with the same
 * name by id. Null names and ids sort first.
 */
public class ListBoxBeanDataComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		// Elements of any other type make these casts throw ClassCastException.
		ListBoxBeanData data1 = (ListBoxBeanData) o1;
		ListBoxBeanData data2 = (ListBoxBeanData) o2;
		int result = compareStrings(data1.getName(), data2.getName());
		if (result == 0) {
			result = compareStrings(data1.getId(), data2.getId());
		}
		return result;
	}

	private int compareStrings(String s1, String s2) {
		if (s1 == null) {
			return s2 == null ? 0 : -1;
		}
		if (s2 == null) {
			return 1;
		}
		int result = s1.compareToIgnoreCase(s2);
		// Names differing only in case are then ordered case-sensitively, so "ABC" sorts before
		// "abc" instead of falling through to the id.
		return result != 0 ? result : s1.compareTo(s2);
	}
}
