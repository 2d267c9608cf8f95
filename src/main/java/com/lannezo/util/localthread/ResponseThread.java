/*
 * Holds one HttpServletResponse per thread in a static ThreadLocal, so code on that thread can
 * read it between set and remove.
 */
package com.lannezo.util.localthread;

import javax.servlet.http.HttpServletResponse;

public class ResponseThread 
{
	private static ThreadLocal<HttpServletResponse> local = new ThreadLocal<HttpServletResponse>();
	
	public static HttpServletResponse get() 
	{
		return local.get();
	}

	public static void set(HttpServletResponse response) 
	{
		local.set(response);
	}

	public static void remove() 
	{
		local.remove();
	}
	
}
