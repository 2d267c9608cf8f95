package com.lannezo.security;

import com.lannezo.util.localthread.RequestThread;
import com.lannezo.util.localthread.ResponseThread;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The single sign-on cookie, used when the server runs with -Dsinglesignon=true. The cookie names
 * the signed-in user. A user who chose automatic login gets a lasting cookie; otherwise a
 * temporary one that lives until the browser closes is set after login. The cookie only marks
 * who signed in; it never signs anyone in by itself.
 */
public class SingleSignOn {

	private static final String COOKIE_NAME = "SingleSignOn";

	/**
	 * Lifetime of the lasting cookie of automatic login, in seconds (30 days).
	 */
	private static final int COOKIE_MAX_AGE = 30 * 24 * 60 * 60;

	private static final String ENCODING = "UTF-8";

	/**
	 * Sets a temporary cookie (until the browser closes) for the user on the response of the
	 * current request thread. Throws IllegalStateException when the thread has no response.
	 */
	public static void addSingleSignOnCookie(String userName) {
		// The response comes from a thread-local holder. Without one the cookie cannot be set at
		// all, so this fails at once.
		HttpServletResponse response = ResponseThread.get();
		if (response == null) {
			throw new IllegalStateException("No response bound to this thread; cannot set the single sign-on cookie.");
		}
		// The request may be null; createCookie then leaves the secure flag unset.
		HttpServletRequest request = RequestThread.get();
		// A max age of -1 makes a session cookie, which is dropped when the browser closes.
		response.addCookie(createCookie(userName, -1, request));
	}

	/**
	 * Sets the lasting cookie of automatic login for the user of the request.
	 */
	public static void addSingleSignOnCookie(HttpServletRequest request, HttpServletResponse response) {
		// With no signed-in user the value is empty, and getCookieUser treats an empty value as no
		// cookie.
		response.addCookie(createCookie(getUserName(request), COOKIE_MAX_AGE, request));
	}

	/**
	 * Removes the cookie from the browser.
	 */
	public static void removeSingleSignOnCookie(HttpServletRequest request, HttpServletResponse response) {
		// A max age of 0 makes the browser delete the cookie. The name and path must match the
		// cookie set earlier, so both come from createCookie.
		Cookie cookie = createCookie("", 0, request);
		response.addCookie(cookie);
	}

	/**
	 * True when the request carries a single sign-on cookie for the user signed in on it.
	 */
	public boolean isValidSingleSignOn(HttpServletRequest request, HttpServletResponse response) {
		String cookieUser = getCookieUser(request);
		String user = getUserName(request);
		// Both names must be present and equal, so a cookie for another user does not count.
		return cookieUser != null && user != null && cookieUser.equals(user);
	}

	/**
	 * True when the request carries a single sign-on cookie at all, for any user.
	 */
	public boolean sessionCookieExists(HttpServletRequest request, HttpServletResponse response) {
		return getCookieUser(request) != null;
	}

	private static String getUserName(HttpServletRequest request) {
		if (request.getRemoteUser() != null) {
			return request.getRemoteUser();
		}
		// The remote user comes first, then the principal's name; the result is null when neither
		// is present.
		return request.getUserPrincipal() != null ? request.getUserPrincipal().getName() : null;
	}

	private static String getCookieUser(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return null;
		}
		for (int i = 0; i < cookies.length; i++) {
			// An empty value counts as no cookie, because removal writes an empty value. The first
			// matching cookie wins.
			if (COOKIE_NAME.equals(cookies[i].getName()) && cookies[i].getValue() != null
					&& cookies[i].getValue().length() > 0) {
				try {
					// Values are URL-encoded on write so any name fits in a cookie value; for
					// example "a b" is stored as "a+b".
					return URLDecoder.decode(cookies[i].getValue(), ENCODING);
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}
		}
		return null;
	}

	private static Cookie createCookie(String userName, int maxAge, HttpServletRequest request) {
		String value;
		try {
			value = userName == null ? "" : URLEncoder.encode(userName, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
		Cookie cookie = new Cookie(COOKIE_NAME, value);
		cookie.setMaxAge(maxAge);
		// Path / covers every path on the host, and removal sends the same path so it replaces
		// this cookie.
		cookie.setPath("/");
		if (request != null) {
			// The cookie is marked secure only when the request came over HTTPS.
			cookie.setSecure(request.isSecure());
		}
		return cookie;
	}
}
