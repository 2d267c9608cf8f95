/*
 * Checked exception; the Exception-taking constructor keeps the message but not the cause.
 */
package com.lannezo.util;

public class IteratorException extends Exception {
	public IteratorException() {
	}

	public IteratorException(String s) {
		super(s);
	}

	public IteratorException(Exception e) {
		super(e.getMessage());
	}
}
