/*
 * Prints a Date built from a hard-coded millisecond count.
 */
package com.lannezo.wms.casehandling.data;

import java.util.Date;

public class Test {

	public static void main(String[] args) {
		
		// Long.parseLong throws NumberFormatException if the literal is not a valid long.
		Date d = new Date(Long.parseLong("1137090044640"));
		System.out.println(d);
		
	}

}
