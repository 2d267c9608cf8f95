/*
 * Starts the message dequeuers when the web application starts, provided the system property
 * "dequeue_controller_manager" is "true". The constructor reads that property once into active.
 * contextInitialized then uses active and the shared manager's instantiated flag to decide whether
 * to start.
 */
package com.lannezo.wms.integration.messagehandler.listener;

import com.lannezo.util.XDINLogger;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueControllerManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;

public final class DequeueControllerListener implements ServletContextListener {
	public boolean active = false;

	// System property that enables the dequeue controller manager when set to "true"
	private static final String FOCUS_DEQUEUE_HANDLER_PROPERTY = "dequeue_controller_manager";

	public DequeueControllerListener() {
		super();
		// Only the exact, case-sensitive value "true" enables startup; an absent property or any
		// other value leaves active false.
		this.active = (System.getProperty(FOCUS_DEQUEUE_HANDLER_PROPERTY) != null && System.getProperty(FOCUS_DEQUEUE_HANDLER_PROPERTY).equals("true"));
	}

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

	/**
	 * Starts the dequeue handlers for every incoming endpoint, once, when the manager is active.
	 */
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "contextInitialized");

		if (active) {
			logger.debug("Create dequeue handlers for every incomming endpoint");
			DequeueControllerManager manager = DequeueControllerManager.getInstance();
            try {
                if (!manager.instantiated) {
                    // The flag is set before starting, so a later initialization skips
                    // startAllDequeuers even when this start throws.
                    manager.instantiated = true;
                    manager.startAllDequeuers();
                }
            } catch (Exception e) {
                // The exception is printed and not rethrown, so application startup carries on
                // without dequeuers.
                e.printStackTrace();  
            } 
		} 
	} 
}
