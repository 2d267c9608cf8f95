/*
 * Single-method hook that receives the HTTP request to act on.
 */
package com.lannezo.security.jaas.jee5;

import javax.servlet.http.HttpServletRequest;

public interface PostLoginHandler {
	public void executePostLogin(HttpServletRequest request);
}
