/*
 * Authenticates a user against an LDAP directory by binding as that user's entry and then
 * searching for it, and can also hand back the raw search results for a user. Both methods copy
 * the caller's JNDI properties and add a principal built from the user name under a fixed People
 * subtree. They then open an InitialDirContext and run a subtree search on uid. Naming failures
 * become AuthenticationException, with a fixed message when a root cause is present and otherwise
 * the AUTHENTICATION_FAILED_MESSAGE property.
 */
package com.lannezo.security.ldap;

import com.lannezo.security.AuthenticationException;
import com.lannezo.util.XDINCommonLogHandler;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

public class LdapAuthenticationManager {
	private LdapAuthenticationManager() {
	}

	public static boolean authenticate(String userName, String userPass, Properties properies) throws AuthenticationException {
		// Debug is true only when the "debug" property parses as true, case-insensitively; a
		// missing property gives false.
		boolean debug = properies.getProperty("debug") != null ? new Boolean(properies.getProperty("debug")).booleanValue() : false;
		boolean authenticated = false;

		// Cloning leaves the caller's Properties untouched, so the principal and credentials set
		// below never end up in them.
		Properties contextProps = (Properties) properies.clone();
		// Rdn.escapeValue escapes characters special in a DN, so a name such as "a,b" becomes
		// "a\,b" and stays inside one uid RDN.
		contextProps.setProperty(Context.SECURITY_PRINCIPAL, "uid=" + Rdn.escapeValue(userName) + ",ou=People,o=Examplecorp,c=se");
		contextProps.setProperty(Context.SECURITY_CREDENTIALS, userPass);

		InitialDirContext dirContext = null;
		NamingEnumeration results = null;
		try {
			// Constructing the context performs the bind with these credentials; a rejected bind
			// throws NamingException, so the search never runs.
			dirContext = new InitialDirContext(contextProps);

			SearchControls searchControls = new SearchControls();
			searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);

			// The user name fills {0} as a filter argument, which JNDI escapes, instead of being
			// concatenated into the filter text.
			results = dirContext.search("ou=People, o=Examplecorp, c=se", "(uid={0})", new Object[] { userName }, searchControls);
			while (results != null && results.hasMore()) {
				// The result becomes true once the search returns at least one entry; zero matches
				// leaves it false even after a successful bind.
				authenticated = true;
				SearchResult searchResult = (SearchResult) results.next();
				Attributes attributes = searchResult.getAttributes();
				if (attributes == null) {
					if (debug) {
						XDINCommonLogHandler.debug("com.lannezo.security.ldap.LdapAuthenticationManager", true, "No attributes");
					}
				} else {
					NamingEnumeration allAttributes = attributes.getAll();
					while (allAttributes.hasMoreElements()) {
						Attribute attribute = (Attribute) allAttributes.next();
						String attributeId = attribute.getID();
						if (debug) {
							NamingEnumeration values = attribute.getAll();
							while (values.hasMoreElements()) {
								XDINCommonLogHandler.debug("com.lannezo.security.ldap.LdapAuthenticationManager", true, attributeId + ": " + values.nextElement());
							}
						}
					}
				}
				// This runs for every entry whether or not debug is set, writing an empty line
				// after each entry's attributes.
				XDINCommonLogHandler.debug("com.lannezo.security.ldap.LdapAuthenticationManager", true, "");
			}
		} catch (NamingException e) {
			// A root cause means an underlying failure, which gets logged and reported with a
			// fixed message; otherwise the configured failure message is used.
			if (e.getRootCause() != null) {
				XDINCommonLogHandler.debug("com.lannezo.security.ldap.LdapAuthenticationManager", true, "[LDAP] Error in authentication. " + e.getRootCause().getClass().getName() + ": " + e.getRootCause().getMessage());
				throw new AuthenticationException("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören.");
			} else {
				throw new AuthenticationException(properies.getProperty("AUTHENTICATION_FAILED_MESSAGE"));
			}
		} finally {
			// Closing in finally releases the enumeration and connection on every path, and close
			// errors are swallowed so they cannot replace the result or the thrown exception.
			if (results != null) {
				try {
					results.close();
				} catch (NamingException e) {
				}
			}
			if (dirContext != null) {
				try {
					dirContext.close();
				} catch (NamingException e) {
				}
			}
		}

		return authenticated;
	}

	public static NamingEnumeration getUser(String userName, Properties properies) throws AuthenticationException {
		Properties contextProps = (Properties) properies.clone();
		contextProps.setProperty(Context.SECURITY_PRINCIPAL, "uid=" + Rdn.escapeValue(userName) + ",ou=People,o=Examplecorp,c=se");

		InitialDirContext dirContext = null;
		try {
			dirContext = new InitialDirContext(contextProps);

			SearchControls searchControls = new SearchControls();
			searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);

			// The caller receives this enumeration and iterates it; this method closes neither it
			// nor the context.
			NamingEnumeration results = dirContext.search("ou=People, o=Examplecorp, c=se", "(uid={0})", new Object[] { userName }, searchControls);

			return results;
		} catch (NamingException e) {
			if (e.getRootCause() != null) {
				XDINCommonLogHandler.debug("com.lannezo.security.ldap.LdapAuthenticationManager", true, "[LDAP] Error in authentication. " + e.getRootCause().getClass().getName() + ": " + e.getRootCause().getMessage());
				throw new AuthenticationException("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören.");
			} else {
				throw new AuthenticationException(properies.getProperty("AUTHENTICATION_FAILED_MESSAGE"));
			}
		}
	}

	/**
	 * Runs one authentication with the Sun LDAP context factory and debug on, discarding the
	 * boolean result.
	 */
	public static void main(String[] args) throws Exception {
		Properties prop = new Properties();
		prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		prop.setProperty(Context.PROVIDER_URL, "ldap://ldap.example:389");
		prop.setProperty("debug", "true");
		authenticate("testuser", "PASSWORD_PLACEHOLDER", prop);
	}
}
