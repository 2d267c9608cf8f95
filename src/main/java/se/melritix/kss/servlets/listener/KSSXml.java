/*
 * At startup reads /xml/misc.xml from the web application and keeps the root's Misc child in the
 * static batchMisc for other code to read.
 */
package se.melritix.kss.servlets.listener;

import com.lannezo.util.JDOM;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.jdom.Element;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Description: Loads the Misc element of /xml/misc.xml at startup.
 */

public final class KSSXml implements ServletContextListener {
	/** XML Misc data */
	public static Element batchMisc = null;

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

	public void contextInitialized(ServletContextEvent servletContextEvent) throws IllegalArgumentException{
		try {
			JDOM jdom_misc = new JDOM(servletContextEvent.getServletContext().getResourceAsStream("/xml/misc.xml"));
			// getChild returns null when the root has no Misc child. On a missing resource or a
			// parse error, batchMisc keeps its previous value, which is null on first load.
			batchMisc = jdom_misc.get().getRootElement().getChild("Misc");
		} catch(Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.listener.KSSXml",true,
			this.getClass().getName()+ ": " + e.getMessage());
		}
	}
}
