/*
 * Servlet context listener that, at web application startup, gets the SupportListBoxCacheManager
 * instance for the context and publishes it as a context attribute, and at shutdown drops its own
 * context reference; both steps are logged.
 */
package se.melritix.support.servlets.listener;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.util.SupportListBoxCacheManager;

public final class WebComponentService implements ServletContextListener {

	/**
	 * Set only in contextInitialized and reset to null in contextDestroyed.
	 */
	private ServletContext context = null;

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		context = null;
		 
		BaseLogHandler.debug(
			this.getClass().getName(),
			true,
			"FOCUS Support Web Application Servlet Context destroyed...");
	}

	public void contextInitialized(ServletContextEvent servletContextEvent   ) { 		   
	
		BaseLogHandler.debug(this.getClass().getName(), true, "FOCUS SUPPORT Web Application Servlet Context initializing");
		BaseLogHandler.debug(this.getClass().getName(), true, "..........................................................");
		
	 
		context     = servletContextEvent.getServletContext();
		SupportListBoxCacheManager manager = SupportListBoxCacheManager.getInstance(context);

		// Other web components reach the manager through the context under this attribute name.
		context.setAttribute("SupportListBoxCacheManager", manager);
		
	}

}
