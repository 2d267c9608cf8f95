/*
 * Exposes static methods, run inside a DWR web context, that get a BackgroundServicesDelegate for
 * the current HTTP request and query background jobs by class name or username, or render a
 * background JSP page to a string.
 */
package com.lannezo.wms.background.web;

import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.delegate.BackgroundServicesDelegate;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.Collection;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class BackgroundAjaxUtil extends DWRAjaxUtil {

	public static String isBackgroundJobRunning(String className) throws Exception {
	
		WebContext ctx = WebContextFactory.get();
		BackgroundServicesDelegate delegate = 
			(BackgroundServicesDelegate)getDelegate(BackgroundServicesDelegate.class, ctx.getHttpServletRequest()); 
			BackgroundJobVO job = new BackgroundJobVO();
			job.setBackgoundActionManager(className);
			
			// Concatenating with "" turns the delegate's result into its string form for the
			// caller.
			return ""+delegate.isBackgroundJobRunning(job);
	}
	
	public static String getPageAsString(String page) throws Exception {
		// A path with the right prefix but containing "..", such as
		// "/WMS/jsp/wms/w2/background/../x.jsp", is rejected; a null page throws
		// NullPointerException here.
		if (!page.startsWith("/WMS/jsp/wms/w2/background/") || page.indexOf("..") != -1) {
			throw new IllegalArgumentException("The page is not a background page: " + page);
		}
		return WebContextFactory.get().forwardToString(page);
	}
	
	public static Collection getJobProgress(String username) throws Exception {
		
		WebContext ctx = WebContextFactory.get();
		BackgroundServicesDelegate delegate = 
			(BackgroundServicesDelegate)getDelegate(BackgroundServicesDelegate.class, ctx.getHttpServletRequest());
		BackgroundJobVO job = new BackgroundJobVO();
		// The username is the only criterion, set in the sign field.
		job.setSign(username);
		
		Collection result = delegate.searchBackgroundJob(job);
		
		return result;
	}
}
