package com.lannezo.security;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a JAAS login with a fixed user name and password, for logins the application does on
 * its own behalf (no user to prompt).
 */
public class AppCallbackHandler implements CallbackHandler {

	private String userName;
	/**
	 * The array is kept as given, not copied, and the same array is handed to every
	 * PasswordCallback.
	 */
	private char[] password;

	public AppCallbackHandler(String userName, char[] password) {
		this.userName = userName;
		this.password = password;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(userName);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(password);
			} else {
				// Any callback other than name or password ends the whole login. Callbacks after
				// it in the array are left unanswered.
				throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
			}
		}
	}
}
