/*
 * Implements the sign-on service on the servlet container's own login, reaching the current
 * request through RequestThread.get(). Login, logout and the logged-on check all act on that
 * request, so their results depend on whichever request that call returns for the calling thread.
 */
package com.lannezo.security.jaas.jee5.sso.impl;

import com.lannezo.logging.Logger;
import com.lannezo.security.SingleSignOn;
import com.lannezo.security.jaas.jee5.sso.SignOnResult;
import com.lannezo.security.jaas.jee5.sso.SingleSignOnServiceI;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.localthread.RequestThread;

import java.security.Principal;

import javax.servlet.ServletException;

/**
 * The JEESingleSignOnServiceImpl.<br>
 */
public class JEESingleSignOnServiceImpl implements SingleSignOnServiceI {

	private static final Logger log = Logger.getInstance(JEESingleSignOnServiceImpl.class);

	private static final SignOnResult errorAuth = new SignOnResult(SignOnResult.LOGON_ERROR_AUTHENTICATING);
	private static final SignOnResult okResult = new SignOnResult(SignOnResult.LOGON_OK);

	public SignOnResult doLogin(String username, String password) {
		try {
			RequestThread.get().login(username, password);
			// The SSO cookie is set after a successful login (the password is not kept); any failure
			// there is only logged, and the login still reports success.
			try {
				SingleSignOn.addSingleSignOnCookie(username);
			} catch (Exception ignore) {
				XDINCommonLogHandler.error("com.lannezo.security.jaas.JAASAuthenticator", false, ignore);
			}
			return okResult;
		} catch (ServletException e) {
			log.info(e);
			// Any container login failure maps to the one shared authentication error, and the
			// cause is logged at info level.
			return errorAuth;
		}
	}

	public void logout(String username) {
		try {
			RequestThread.get().logout();
		} catch (ServletException e) {
			throw new IllegalStateException("", e);
		}
	}

	public boolean isLoggedOn(String username) {
		// The username argument is not used here; a null or empty remote user on the current
		// request means not logged on.
		if (RequestThread.get().getRemoteUser()!=null && !"".equals(RequestThread.get().getRemoteUser())) {
			return true;
		}
		return false;
	}

	public void ntlmLogged(Principal principal, String password) {
	}

}
