/*
 * Runs four independent startup steps in order. On JBoss it loads the environment properties into
 * the system properties. It then publishes the ACS cache manager as a context attribute and points
 * the Crystal report wrapper at WEB-INF/crystal. Last, it initialises log4j when focus.log is
 * "true". Each step has its own try/catch, so a failure is logged and the next step still runs.
 * Nothing is released on destroy.
 */
package se.melritix.kss.servlets.listener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;

/**
 * Description: The purpose of this listener is to allow the servlet context
 * attributes to be initialized once (at the application first start). These attributes 
 * are: 
 * 	acsCacheManager - Privileges for the site.
 */

public final class KSSContext implements ServletContextListener {
	/** The context instance */
	private ServletContext context = null;

	/**
	 * Name of the servlet context attribute that holds the ACSCacheManager instance.
	 */
	public static final String KSS_ACS_CACHE = "acsCacheManager";

	/****************************************************************************************
	 * Nothing to clean up.
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

	/****************************************************************************************
	 * Inititialize the context.
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent servletContextEvent) throws IllegalArgumentException{
		// The properties step runs first, so any value the file sets, such as focus.log, is
		// visible to the later steps.
		String appServer = System.getProperty("app.server");
		if(appServer != null && appServer.equals("jboss")) {
			try {
				setJNDIProperties();
			} catch(Exception ejb3_4jboss) {
                BaseLogHandler.error("se.melritix.kss.servlets.listener.KSSContext",false,ejb3_4jboss);
			}
		}
		
		try{
			setACSPrivileges(servletContextEvent);
		} catch (Exception acsE){
            BaseLogHandler.error("se.melritix.kss.servlets.listener.KSSContext",false,acsE);
		}
		
		try {
			initCrystalReport(servletContextEvent);
		} catch(Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.listener.KSSContext",false,e);
		}

		// Only the exact lowercase string "true" enables log4j, because equals is case-sensitive.
		try {
			String focusLog = System.getProperty("focus.log");
			if(focusLog != null && focusLog.equals("true")) {
				BaseLogHandler.initLog4J();
				BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,"Initiating LOG4J");
			}
		} catch(Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.listener.KSSContext",false,e);
		}
	}
	
	/**
	 * If getRealPath returns null, new File throws NullPointerException, and the catch below turns
	 * that into the same "not installed" debug message.
	 */
	private void initCrystalReport(ServletContextEvent servletContextEvent) throws Exception {
		ServletContext context = servletContextEvent.getServletContext();
		String path = context.getRealPath("/WEB-INF/crystal");
		try {
			CrystalReportWrapper.setCrystalDir(new File(path));
		} catch(Exception e) {
			// A failure is logged at debug level and swallowed here, so it never reaches the error
			// logging in contextInitialized.
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,
					"[SYS] " + KSSUtil.getDateTimeAsString() +
					" KSSContext.initCrystalReport FAILED\n RappgenNet does not seem to be installed on the system!");
		}
	}
	
	/****************************************************************************************
	 * Loads conf/environment.properties into the system properties.
	 */
	private void setJNDIProperties() {
		try {
			// If catalina.home is unset, string concatenation makes the path start with the text
			// "null".
			String server_base = java.lang.System.getProperties().getProperty("catalina.home");
			File f = new File(server_base+File.separator+"conf/environment.properties");
			if(!f.exists()) {
				BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,
				"Could not find property file " + f);

				// IllegalArgumentException is not an IOException, so it escapes the catch below
				// and is logged as an error by contextInitialized.
				throw new IllegalArgumentException("Could not find property file " + f);
			}
			Properties sys = System.getProperties();
			// The new Properties uses the current system properties as defaults. Keys from the
			// file override them, and other keys still resolve through getProperty, although
			// keySet lists only the file's own entries.
			Properties prop = new Properties(sys);
			prop.load(new FileInputStream(f));
			System.setProperties(prop);
		} catch(IOException ce) {
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,
			this.getClass().getName()+ ": " + ce.getMessage());
		}		
	}

	/****************************************************************************************
	 * Sets the ACS privileges, stored in an attribute of the servlet context.
	 */
	private void setACSPrivileges(ServletContextEvent servletContextEvent){
		try{
			//get the servlet context
			context=servletContextEvent.getServletContext();

			//create an instance of ACSCacheManager
			ACSCacheManager manager = ACSCacheManager.getInstance();
			// getInstance is tried a second time if it returned null. If it is still null,
			// setAttribute with a null value acts like removeAttribute.
			if(manager == null){
				BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,"second time");
				manager = ACSCacheManager.getInstance();
			}
//			set the instance as the attribute 'acsCacheManager'
			context.setAttribute(KSSContext.KSS_ACS_CACHE , manager);
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,"ACS Cache attribute set.");
		}
		catch(Exception ce){
			// Exceptions are logged at debug level and swallowed, so the error catch around this
			// call in contextInitialized does not fire.
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSContext",true,
			this.getClass().getName()+ ": " + ce.getMessage());
		}
	}					
}
