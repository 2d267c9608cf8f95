/*
 * Checked exception; the Exception-taking constructor keeps only the message, not the cause.
 */
package com.lannezo.util;

public class ListHandlerException extends Exception {
	public ListHandlerException() {
	}

	public ListHandlerException(String s) {
		super(s);
	}

	public ListHandlerException(Exception e) {
		super(e.getMessage());
	}
}
