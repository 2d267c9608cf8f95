package com.lannezo.util.localthread;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the current thread's HTTP request; call remove() when the thread is done, or a pooled
 * thread keeps the request.
 */
public class RequestThread 
{
	/**
	 * Static, so there is one slot per thread shared by every user of this class; set replaces any
	 * earlier request on that thread.
	 */
	private static ThreadLocal<HttpServletRequest> local = new ThreadLocal<HttpServletRequest>();
	
	public static HttpServletRequest get() 
	{
		return local.get();
	}

	public static void set(HttpServletRequest request) 
	{
		local.set(request);
	}

	public static void remove() 
	{
		local.remove();
	}
	
}
