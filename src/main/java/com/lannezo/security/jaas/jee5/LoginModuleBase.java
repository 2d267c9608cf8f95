package com.lannezo.security.jaas.jee5;

import com.lannezo.util.XDINCommonLogHandler;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Base of the login modules: reads the user name and password through the callback handler and
 * lets the subclass check them in authenticateUser.
 */
public abstract class LoginModuleBase implements LoginModule {

	protected Subject subject;

	protected CallbackHandler callbackHandler;

	protected Map sharedState;

	protected Map options;

	protected boolean debug = false;

	protected boolean loginSucceeded = false;

	protected boolean commitSucceeded = false;

	protected String username;

	protected String password;

	/**
	 * Checks the user name and password.
	 * 
	 * @return true if they are valid
	 */
	protected abstract boolean authenticateUser(String user, String pwd);

	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
		this.sharedState = sharedState;
		this.options = options;

		// Only the string "true", in any case, turns debugging on. The value must be a String, or
		// the cast throws ClassCastException.
		debug = options != null && "true".equalsIgnoreCase((String) options.get("debug"));

		if (debug) {
			XDINCommonLogHandler.debug(getClass().getName(), true, "subject=" + subject);
			XDINCommonLogHandler.debug(getClass().getName(), true, "options=" + options);
		}
	}

	public boolean login() throws LoginException, FailedLoginException {
		// The flag is reset first, so a failed retry does not leave an earlier success for commit
		// to see.
		loginSucceeded = false;

		if (callbackHandler == null) {
			throw new LoginException("[" + getClass().getName() + "] Error: no CallbackHandler available");
		}

		// The name is at index 0 and the password at index 1; the casts below rely on these
		// positions.
		Callback[] callbacks = new Callback[2];
		callbacks[0] = new NameCallback("username: ");
		callbacks[1] = new PasswordCallback("password: ", false);

		try {
			callbackHandler.handle(callbacks);
			username = ((NameCallback) callbacks[0]).getName();

			// An empty name is rejected here, before authenticateUser ever runs.
			if (username == null || username.length() == 0) {
				throw new LoginException("[" + getClass().getName() + "] Username was null or empty");
			}

			// A null password must be converted to the empty string
			char[] tmpPassword = ((PasswordCallback) callbacks[1]).getPassword();
			if (tmpPassword == null) {
				tmpPassword = new char[0];
			}
			// The password is kept as a String for authenticateUser, and the callback's own copy
			// is then cleared.
			password = new String(tmpPassword);
			((PasswordCallback) callbacks[1]).clearPassword();
		} catch (IOException ioe) {
			XDINCommonLogHandler.error(getClass().getName(), false, ioe);
			throw new LoginException("[" + getClass().getName() + "] Error: " + ioe.getMessage());
		} catch (UnsupportedCallbackException uce) {
			XDINCommonLogHandler.error(getClass().getName(), false, uce);
			// IO and callback failures are turned into LoginException, the only checked exception
			// login declares.
			throw new LoginException("[" + getClass().getName() + "] Error: " + uce.getCallback().toString()
					+ " not available");
		}

		if (debug) {
			XDINCommonLogHandler.debug(getClass().getName(), true, "login username=" + username);
		}

		// authenticateUser always receives a non-empty name and a non-null password.
		loginSucceeded = authenticateUser(username, password);

		if (!loginSucceeded) {
			// The credentials are cleared before throwing, so a failed attempt holds nothing
			// afterwards.
			username = null;
			password = null;
			throw new FailedLoginException("[" + getClass().getName() + "] Authentication failed");
		}
		return loginSucceeded;
	}

	public boolean commit() throws LoginException {
		if (!loginSucceeded) {
			return false;
		}
		commitSucceeded = true;

		// we're done with this information now
		username = null;
		password = null;

		return commitSucceeded;
	}

	public boolean abort() throws LoginException {
		// This module took no part in the login, so there is nothing to undo and abort returns
		// false.
		if (!loginSucceeded) {
			return false;
		} else if (!commitSucceeded) {
			// login succeeded but overall authentication failed
			loginSucceeded = false;
			username = null;
			password = null;
		} else {
			// overall authentication succeeded and commit succeeded,
			// but someone else's commit failed
			logout();
		}
		return true;
	}

	public boolean logout() throws LoginException {
		if (subject != null) {
			// This clears every principal of the subject, including any added by other modules.
			subject.getPrincipals().clear();
		}
		subject = null;
		callbackHandler = null;
		sharedState = null;
		options = null;
		username = null;
		password = null;
		loginSucceeded = false;
		commitSucceeded = false;
		// After logout the module needs initialize again; until then login throws because the
		// handler is null.
		debug = false;

		return true;
	}
}
