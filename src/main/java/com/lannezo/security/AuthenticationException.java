package com.lannezo.security;

/**
 * Thrown when a user cannot be authenticated; the message is meant to be shown to the user.
 */
public class AuthenticationException extends Exception {

	/**
	 * msg reaches the user, so it should carry no internal detail.
	 */
	public AuthenticationException(String msg) {
		super(msg);
	}
}
