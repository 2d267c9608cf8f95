/*
 * Treats only null or zero-length strings as blank; a string of spaces is not blank.
 */
package com.norlelor.config;

public class StringUtil
{

	public static boolean isBlank(final String value)
	{
		return value == null || "".equals(value);
	}

}
