package com.lannezo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Null-safe string helpers. Unlike com.norlelor.wms.core.util.StringUtil, a blank string here is
 * only null, "" or whitespace; the text "null" is an ordinary value, and equals(null, null) is
 * true.
 */
public class StringUtil {

	/**
	 * True for null, "" and strings made only of whitespace.
	 */
	public static boolean isBlank(String str) {
		// trim drops every character up to U+0020, so control characters count as blank; a
		// non-breaking space does not.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal, null and "" are not.
	 */
	public static boolean equals(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		return str1.equals(str2);
	}

	/**
	 * Null-safe case-insensitive equality: two nulls are equal.
	 */
	public static boolean equalsIgnoreCase(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		return str1.equalsIgnoreCase(str2);
	}

	/**
	 * Returns "" for null, otherwise the string itself.
	 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Trims the string; null stays null.
	 */
	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/**
	 * String.valueOf that keeps null as null instead of turning it into "null".
	 */
	public static String valueOf(Object obj) {
		return obj == null ? null : obj.toString();
	}

	/**
	 * Null-safe startsWith; false when either argument is null.
	 */
	public static boolean startsWith(String str, String prefix) {
		if (str == null || prefix == null) {
			return false;
		}
		return str.startsWith(prefix);
	}

	/**
	 * Substring that never throws: indexes are clamped to the string, and an end before the
	 * start gives "". For example substring("abc", 0, -1) gives "" and substring("abc", 1, 9)
	 * gives "bc". Null stays null.
	 */
	public static String substring(String str, int beginIndex, int endIndex) {
		if (str == null) {
			return null;
		}
		// Only a negative begin and an end past the length are clamped. A begin past the length
		// gives "", e.g. substring("abc", 5, 9): the end becomes 3 and 5 >= 3.
		if (beginIndex < 0) {
			beginIndex = 0;
		}
		if (endIndex > str.length()) {
			endIndex = str.length();
		}
		if (beginIndex >= endIndex) {
			return "";
		}
		return str.substring(beginIndex, endIndex);
	}

	/**
	 * True when the array holds a string equal to str (null-safe equals). A null array holds
	 * nothing.
	 */
	public static boolean contains(String str, String[] array) {
		if (array == null) {
			return false;
		}
		for (int i = 0; i < array.length; i++) {
			if (equals(str, array[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins the elements with the separator and no trailing separator, e.g. {a, b} and ","
	 * give "a,b". A null or empty array gives "".
	 */
	public static String arrayToString(Object[] array, String separator) {
		if (array == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			// The separator goes before every element but the first. Null elements come out as the
			// text "null".
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}

	/**
	 * Joins the elements of the collection with the separator and no trailing separator. A null
	 * collection gives "".
	 */
	public static String listToString(Collection list, String separator) {
		if (list == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// The separator is appended only when another element follows, so there is none after
			// the last one.
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Splits a comma separated list into its elements, each trimmed; empty elements are
	 * dropped. "3, 5" gives {"3", "5"}; null or "" gives an empty array.
	 */
	public static String[] commaDelimitedListToStringArray(String str) {
		if (str == null) {
			return new String[0];
		}
		List result = new ArrayList();
		// StringTokenizer merges runs of commas, so "a,,b" gives {"a", "b"}. Whitespace-only
		// elements are dropped by the length check.
		StringTokenizer st = new StringTokenizer(str, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.length() > 0) {
				result.add(token);
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * Copies the collection into a String array using String.valueOf for each element, keeping
	 * nulls. A null collection gives an empty array.
	 */
	public static String[] collectionToStringArray(Collection collection) {
		if (collection == null) {
			return new String[0];
		}
		String[] result = new String[collection.size()];
		int i = 0;
		for (Iterator it = collection.iterator(); it.hasNext();) {
			Object obj = it.next();
			// Nulls stay null elements here, while arrayToString writes them as "null".
			result[i++] = obj == null ? null : String.valueOf(obj);
		}
		return result;
	}

	/**
	 * Reads the whole file into a byte array.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			long length = file.length();
			// Arrays are indexed by int, so a file over Integer.MAX_VALUE bytes cannot be held in
			// one.
			if (length > Integer.MAX_VALUE) {
				throw new IOException("File is too large: " + file.getName());
			}
			byte[] bytes = new byte[(int) length];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked for, so it loops until the array is full or
			// read returns -1.
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			// Reached when the stream ends early, for example when the file shrank after length()
			// was read.
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}
			return bytes;
		} finally {
			// The stream is closed on every path, including the size check throwing.
			is.close();
		}
	}
}
