package com.lannezo.util;

/**
 * Thrown by ConnectionFactory when a data source cannot be looked up or a connection cannot be
 * taken from it.
 */
public class ConnectionFactoryException extends Exception {

	public ConnectionFactoryException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the NamingException or SQLException as the cause, so its stack trace stays attached.
	 */
	public ConnectionFactoryException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
