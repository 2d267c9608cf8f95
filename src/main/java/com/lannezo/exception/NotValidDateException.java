/*
 * Checked exception with an optional message and no added state.
 */
package com.lannezo.exception;

public class NotValidDateException extends java.lang.Exception {
public NotValidDateException() {
	super();
}
/**
 * @param s java.lang.String
 */
public NotValidDateException(String s) {
	super(s);
}
}
