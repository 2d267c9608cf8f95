/*
 * Wraps a request to report the given principal, NTLM as its auth type, and the principal name
 * without any prefix before a backslash as the remote user.
 */
package com.lannezo.security.jaas.jee5;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class WMSNtlmHttpServletRequest extends HttpServletRequestWrapper {
	Principal principal;
	String mRemoteUser = null;

	WMSNtlmHttpServletRequest( HttpServletRequest req, Principal principal ) {
		super(req);
		this.principal = principal;
		mRemoteUser = principal.getName();
		if ( mRemoteUser.contains("\\")) {
			mRemoteUser = mRemoteUser.substring(mRemoteUser.indexOf('\\')+1);
		}
	}
	
	public String getRemoteUser() {
		return mRemoteUser;
	}
	
	public Principal getUserPrincipal() {
		return this.principal;
	}
	
	public String getAuthType() {
		return "NTLM"; //$NON-NLS-1$
	}
}
