/*
 * Numeric string codes for the kinds of information a customer may receive.
 */
package com.lannezo.dsm.data.constants;

/**
 * Contains constants for information types.
 *
 */
public interface InformationTypeConstants{	
	
	/**
	 * These codes are kept as strings, so callers compare them with equals.
	 */
	public static final String MOVE_OUT_INFORMATION = "1";
	public static final String MOVE_IN_INFORMATION = "2";
	public static final String ASSIGNING_LETTER_INFORMATION = "3";	
}
