package se.melritix.kss.servlets.listener;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Description: The purpose of this listener is to allow the servlet context
 * attributes to be initialized once (at the application first start). These attributes
 * are:
 * 	ListBoxCacheManager - the list box cache.
 */

public class KSSListBoxCacheListener implements ServletContextListener {

	/** The context instance */
	private ServletContext context = null;
	public boolean loaded = false;
	public static final String KSS_LB_CACHE = "ListBoxCacheManager";
	public static final String KSS_SYSTEM_PROPERTY = "KSS_SYSTEM_PROPERTY";
	public KSSListBoxCacheListener() {
		super();
		// When we are invoked, we check this property to see if we have been run already
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.KSSListBoxCacheListener",true,
				"KSSListBoxCacheListener ");
		// The system property lives across redeploys, so this stops the cache from being rebuilt
		// while it stays "true".
		loaded =
			System.getProperty(KSSListBoxCacheListener.KSS_SYSTEM_PROPERTY) != null
				&& System.getProperty(KSSListBoxCacheListener.KSS_SYSTEM_PROPERTY).equals("true");
	}

	/****************************************************************************************
	 * Destroys the context.
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		context = null;
		// Cleared on shutdown so the next context start rebuilds the cache attribute.
		System.setProperty(KSSListBoxCacheListener.KSS_SYSTEM_PROPERTY, "false");
	}

	/****************************************************************************************
	 * Inititialize the context.
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		if (loaded)
			return;

		try{
			//get the servlet context
			context=servletContextEvent.getServletContext();

			//create an instance of ListBoxCacheManager
			ListBoxCacheManager manager = ListBoxCacheManager.getInstance();
//			set the instance as the attribute 'ListBoxCacheManager'
			context.setAttribute(KSSListBoxCacheListener.KSS_LB_CACHE, manager);
		}
		catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSListBoxCacheListener",true,
			this.getClass().getName()+ ": " + ce.getMessage());
		}
		// Set even if creating the cache failed, so a later start in this JVM will not retry until
		// contextDestroyed resets it.
		System.setProperty(KSSListBoxCacheListener.KSS_SYSTEM_PROPERTY, "true");
	}
}
