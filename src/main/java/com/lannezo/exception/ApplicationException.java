/*
 * Base checked exception whose two delimiter characters frame a whole record and separate its
 * fields in subclasses' toString output.
 */
package com.lannezo.exception;

public class ApplicationException extends Exception {
	
	public static final char	totalDelimiter			= 'Þ'; 		//(char)0xDE;	total		
	public static final char	constraintDelimiter		= 'ß'; 		//(char)0xDF; 	constraint
	
	public ApplicationException() {
		super();
	}
	public ApplicationException (String msg) {
		super(msg);
	}
	public ApplicationException (Throwable exception) {
		super (exception);
	}
}
