/*
 * Provides a fixed list of four integration response code options, with ids "1" to "4", plus
 * string constants for those ids. The list is filled once when the class loads and shared by all
 * callers. Its ListBoxBeanData elements can be passed to SelectCollections.toSelectItems.
 */
package com.lannezo.wms.util.web;

import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;

public class SelectListItems
{

	public static final String integrationResponseCodes_VALUE_1 = "1"; // ACK received;

	public static final String integrationResponseCodes_VALUE_2 = "2"; // NACK received;

	public static final String integrationResponseCodes_VALUE_3 = "3"; // ACK or NACK received;

	public static final String integrationResponseCodes_VALUE_4 = "4"; // No ACK, no NACK;

	public static Collection integrationResponseCodes = new ArrayList();
	static
	{
		// These ids must match the integrationResponseCodes_VALUE constants, which let callers
		// compare selected values without repeating the literals.
		integrationResponseCodes.add(new ListBoxBeanData("1", "ACK received"));
		integrationResponseCodes.add(new ListBoxBeanData("2", "NACK received"));
		integrationResponseCodes.add(new ListBoxBeanData("3", "ACK or NACK received"));
		integrationResponseCodes.add(new ListBoxBeanData("4", "No ACK, no NACK"));
	}

}
