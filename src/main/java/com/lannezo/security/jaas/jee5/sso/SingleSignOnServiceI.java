package com.lannezo.security.jaas.jee5.sso;

import java.security.Principal;

/**
 * The interface of the SingleSignOnServiceI.
 */
public interface SingleSignOnServiceI {

	/**
	 * Session attribute keys; both implementations shown here never read or write them.
	 */
	public static final String SESSION_BACKURL = "singlesignon.forward-url";
	public static final String SESSION_USERNAME = "singlesignon.login.username";

	/**
	 * override this one for custom logins
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public SignOnResult doLogin(String username, String password);

	/**
	 * Log out
	 */
	public void logout(String username);

	/**
	 * tells if user logged on or not
	 * 
	 * @param username
	 * @return
	 */
	public boolean isLoggedOn(String username);

	/**
	 * Handles a user that has been identified through NTLM.
	 * 
	 * @param ntlmPrincipal
	 * @param password
	 */
	public void ntlmLogged(Principal ntlmPrincipal, String password);

}
