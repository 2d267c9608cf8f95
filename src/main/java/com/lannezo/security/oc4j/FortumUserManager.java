/*
 * Checks user credentials for a SimpleUserManager through a JAAS authenticator shared by every
 * instance, passing along the properties given to init. Names always count as existing and as
 * members of any group. A main method runs a single check from the command line and logs the
 * result.
 */
package com.lannezo.security.oc4j;

import com.orionsupport.security.SimpleUserManager;
import com.lannezo.security.jaas.JAASAuthenticator;
import com.lannezo.util.XDINCommonLogHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.LoginException;

public class FortumUserManager extends SimpleUserManager {
	private Map users = new HashMap<>();
	private Properties initProps;
	/**
	 * Static, so one authenticator, built once with a fixed configuration name, is used by every
	 * instance and by main.
	 */
	public static JAASAuthenticator authenticator = new JAASAuthenticator("WMSAPP");

	public FortumUserManager() {
	}

	public void init(Properties properties) {
		initProps = properties;
	}

	protected boolean userExists(String username) {
		return true;
	}

	protected boolean checkPassword(String username, String password) {
		try {
			// Empty values are refused before the bypass below is checked, so even the bypass
			// needs a non-empty name and password.
			if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
				XDINCommonLogHandler.debug("com.lannezo.security.oc4j.FortumUserManager", true, "No user or pass specified.");
				return false;
			}

			// authentication is bypassed when the system property no_authentication is "true"
			if(System.getProperty("no_authentication") != null ) {
				if(System.getProperty("no_authentication").equals("true") ) {
					 return true;
				}
			}

			Properties props = initProps;

			// The authenticator's boolean is returned unchanged, and a LoginException it throws
			// becomes false in the catch.
			return authenticator.authenticate(props,username, password);

		} catch ( LoginException e) {
			XDINCommonLogHandler.debug(
				"com.lannezo.security.oc4j.FortumUserManager",
				true,
				"[SYS] Failed to authenticate user '"
				+ username
				+ "' +("
				+ e.getMessage()
				+ ")"
			);
			return false;
		}
	}

	protected boolean inGroup(String username, String groupname) {
		return true;
	}

	/**
	 * Expects the user name and password as the first two arguments. init is never called here, so
	 * the authenticator receives null properties.
	 */
	public static void main(String[] args) {
		FortumUserManager userManager = new FortumUserManager();
		boolean ok = userManager.checkPassword( args[0], args[1] );
		XDINCommonLogHandler.debug("com.lannezo.security.oc4j.FortumUserManager", true, "ok = "
				+ ok
			);

	}
}
