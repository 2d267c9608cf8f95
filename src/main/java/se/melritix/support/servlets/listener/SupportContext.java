package se.melritix.support.servlets.listener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * SupportContext is a hook used to register properties in environment.properties to System Properties before the application is started. 
 */
public final class SupportContext implements ServletContextListener {

	/** Default public no-arg constructor */
	public SupportContext() {
	}

	/**
	  * Called before the webapp is taken out of service
	  */
	public void contextDestroyed(ServletContextEvent servletContextEvent) {		
	}

	/**
	  * Called when the webapp is loaded
	  * This method loads environment.properties into the system properties.
	  */
	public void contextInitialized(ServletContextEvent servletContextEvent) throws IllegalArgumentException{ 		

		try {
			//Get the catalina.home directory
			String server_base = System.getProperties().getProperty("catalina.home");
	        BaseLogHandler.debug(  this.getClass().getName(), true, "server_base "+server_base);


			// With catalina.home set to /opt/tomcat this is
			// /opt/tomcat/conf/environment.properties.
			File f = new File(server_base+File.separator+"conf"+"/environment.properties");
	
        	if (!f.exists()) {
            	// Thrown out of contextInitialized: the IOException catch below does not handle
            	// it.
            	throw new IllegalArgumentException("[ERROR] Could not find property file "+f);
        	}

        	BaseLogHandler.debug(  this.getClass().getName(), true, ".......Adding system properties from file "+f);
		
			//Load location specific properties
            Properties sys = System.getProperties();
            // Existing system properties become defaults, so System.getProperty still finds them,
            // while keys from the file take precedence.
            Properties prop = new Properties(sys);
            prop.load(new FileInputStream(f));
            System.setProperties(prop);
			

		}catch (IOException ce) {
			// A read failure is only logged. The system properties stay unchanged and startup
			// continues.
			BaseLogHandler.debug(  this.getClass().getName(), true, "........"+this.getClass().getName()+": "+ce.getMessage());
		}
	}
}
