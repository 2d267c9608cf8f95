/*
 * Codes that identify each debit system by a short numeric string.
 */
package com.lannezo.dsm.data.constants;

public interface DebitSystemConstants {
	public static final String ELEGANS = "1";
	public static final String CAB = "2";
	public static final String POMAX = "0";
	public static final String FICTUOS = "99";
}
