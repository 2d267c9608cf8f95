package com.lannezo.security.jaas;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the name and password callbacks of a login with the user id and password set on it;
 * any other callback is passed to the parent handler, when one was given.
 */
public class DefaultCallbackHandler implements CallbackHandler {

	private CallbackHandler parent;
	private String userId;
	private String password;

	public DefaultCallbackHandler() {
	}

	public DefaultCallbackHandler(CallbackHandler parent) {
		this.parent = parent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			// Name and password are answered even when unset, passing null. LoginModuleBase turns
			// a null password into an empty one.
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(userId);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(password != null ? password.toCharArray() : null);
			} else if (parent != null) {
				// Callbacks are passed one at a time, so the parent sees only the ones not
				// answered here. Its exception ends the login.
				parent.handle(new Callback[] { callbacks[i] });
			} else {
				throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
			}
		}
	}
}
