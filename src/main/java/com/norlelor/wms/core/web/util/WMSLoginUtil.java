package com.norlelor.wms.core.web.util;

import com.lannezo.util.localthread.RequestThread;

import javax.servlet.http.HttpServletRequest;

public class WMSLoginUtil {

	public static String getUserName() {
		// Prefer the single sign-on user name, fall back to the container's remote user
		HttpServletRequest request = RequestThread.get();
		// The session attribute wins over the container's user; a null session value, not an empty
		// one, triggers the fallback.
		String username = (String)request.getSession().getAttribute("singlesignon.login.username");
		if (username == null) {
		  username = request.getRemoteUser();
		}
		return username;

	}

}
