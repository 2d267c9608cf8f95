package com.lannezo.exception;

/**
 * Thrown when the application is set up wrongly, for example when a container has no
 * implementation class for an interface or the class cannot be created. It is an Error because
 * no caller can recover from a broken configuration.
 */
public class IllegalStateError extends Error {

	public IllegalStateError(String msg) {
		super(msg);
	}

	/**
	 * Pass the cause so the trace shows why the class could not be created.
	 */
	public IllegalStateError(String msg, Throwable cause) {
		super(msg, cause);
	}
}
