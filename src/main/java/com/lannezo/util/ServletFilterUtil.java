/*
 * Treats a request as dynamic when its servlet path ends in none of the listed static-file
 * extensions and contains neither "/services" nor "/activex". The request must be an
 * HttpServletRequest for the cast to succeed.
 */
package com.lannezo.util;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class ServletFilterUtil {

	public static boolean isDynamic(ServletRequest req) {
		HttpServletRequest request = (HttpServletRequest)req;
		String url = request.getServletPath();
		// Matching is case-sensitive, so "/logo.GIF" counts as dynamic.
		if (!strEndWith(url, ".gif") &&
				!strEndWith(url, ".js") &&
				!strEndWith(url, ".css") &&
				!strEndWith(url, ".jpeg") &&
				!strEndWith(url, ".jpg") &&
				!strEndWith(url, ".png") &&
				!strEndWith(url, ".xml") &&
				url.indexOf("/services") == -1 &&
				url.indexOf("/activex") == -1)
			return true;
		return false;
	}

	private static boolean strEndWith(String in, String compare) {
		return in.indexOf(compare) != -1 && in.indexOf(compare) == in.length() -
				compare.length();
	}
}
