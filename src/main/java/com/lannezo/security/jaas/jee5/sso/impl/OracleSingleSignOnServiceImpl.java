/*
 * Implements the sign-on service on a RoleManager that is found by JNDI lookup when the object is
 * built. A login is accepted only when the principal the manager then returns for the name carries
 * that same name. Logout also drops the principal and invalidates the current HTTP session if one
 * exists.
 */
package com.lannezo.security.jaas.jee5.sso.impl;

import com.evermind.security.RoleManager;
import com.lannezo.security.jaas.jee5.sso.SignOnResult;
import com.lannezo.security.jaas.jee5.sso.SingleSignOnServiceI;
import com.lannezo.util.localthread.RequestThread;

import java.security.Principal;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The OracleSingleSignOnServiceImpl.<br>
 */
public class OracleSingleSignOnServiceImpl implements SingleSignOnServiceI {

	private static final SignOnResult errorResult = new SignOnResult(SignOnResult.LOGON_ERROR_RETRY);

	private static final SignOnResult errorAuth = new SignOnResult(SignOnResult.LOGON_ERROR_AUTHENTICATING);

	private static final SignOnResult okResult = new SignOnResult(SignOnResult.LOGON_OK);

	/**
	 * Stays null when the lookup in the constructor fails; the stack trace is printed and
	 * construction still succeeds.
	 */
	RoleManager roleManager = null;

	public OracleSingleSignOnServiceImpl() {
		try {
			InitialContext context = new InitialContext();
			roleManager = (RoleManager) context.lookup("java:comp/RoleManager");
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * override this one for custom logins
	 *
	 * @param username
	 * @param password
	 * @return
	 */
	public SignOnResult doLogin(String username, String password) {

		// A missing manager or a null username yields the retry result rather than an
		// authentication error.
		if (roleManager == null || username == null) {
			return errorResult;
		}
		try {
			roleManager.login(username, password);
			Principal principal = roleManager.getPrincipal(username);
			if (principal.getName().equals(username)) {
				return okResult;
			} else {
				return errorAuth;
			}
		} catch (java.lang.SecurityException se) {
			return errorAuth;
		}

	}

	/**
	 * Log out
	 */
	public void logout(String username) {
		Principal principal = roleManager.getPrincipal(username);
		roleManager.remove(principal);
		HttpServletRequest req = RequestThread.get();
		// getSession(false) returns null instead of creating a session when none exists, so no
		// session is created just to be invalidated.
		HttpSession session = req != null ? req.getSession(false) : null;
		if (session != null) {
			session.invalidate();
		}
	}

	/**
	 * tells if user logged on or not
	 *
	 * @param username
	 * @return
	 */
	public boolean isLoggedOn(String username) {
		Principal principal = roleManager.getPrincipal(username);
		if (principal != null && principal.getName().equals(username)) {
			return true;
		}
		return false;
	}

	/**
	 * Logs in a user that has been identified through NTLM.
	 *
	 * @param ntlmPrincipal
	 * @param password
	 */
	public void ntlmLogged(Principal ntlmPrincipal, String password) {
		roleManager.login(ntlmPrincipal.getName(), password);
		Principal principal = roleManager.getPrincipal(ntlmPrincipal.getName());
		// Unlike doLogin, this method signals a name mismatch by throwing an IllegalAccessError
		// instead of returning a result.
		if (!principal.getName().equals(ntlmPrincipal.getName())) {
			throw new IllegalAccessError("User not valid for login");
		}
	}
}
