package com.lannezo.util;

/**
 * A checked exception that carries only a message string and no cause.
 */
public class FTPException extends Exception 
{
	private String message = "";
			
	/**
	 * The constructor is package-private, so only classes in com.lannezo.util can throw this
	 * exception.
	 */
	FTPException(String message) {
		this.message = message;
	}
	
	/**
	 * Returns this class's own field, never the message held by Exception, which stays null.
	 */
	public String getMessage() {
		return message;
	}	
}
