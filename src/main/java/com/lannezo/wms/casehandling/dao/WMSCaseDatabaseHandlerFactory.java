package com.lannezo.wms.casehandling.dao;

import com.lannezo.exception.ApplicationException;

/**
 * Singleton factory for getting a WMSCaseDatabaseHandler implementation for use in persistence layer.
 */

public class WMSCaseDatabaseHandlerFactory {

    // Singleton instance and accessor
    private static WMSCaseDatabaseHandlerFactory instance = null;

    /**
     * Protected so that subclasses can replace the factory through setInstance.
     */
    protected WMSCaseDatabaseHandlerFactory() {
        // to disallow direct instantiation
    }

    /**
     * Replaces the singleton instance, e.g. with a subclass instance.
     */
    public static void setInstance(WMSCaseDatabaseHandlerFactory aInstance) {
        // Update the instance of the singleton
        instance = aInstance;
    }

    /**
     * Singleton instance variable accessor
     *
     * @return WMSCaseDatabaseHandlerFactory a singleton
     */
    public static WMSCaseDatabaseHandlerFactory getInstance() {
        // Double checked locking; the field is not volatile, so another thread may see it half
        // built.
        if (instance == null) {
            // first check was done without synchronization
            synchronized (WMSCaseDatabaseHandlerFactory.class) {
                // But now - inside a synch block - check again
                if (instance == null) {
                    // Created lazily only if setInstance has not already given one.
                    instance = new WMSCaseDatabaseHandlerFactory();
                }
            }
        }
        // setInstance can swap the instance at any time, so the caller should not cache it.
        return instance;
    }

    /**
     * Factory method for creating a WMSCaseDatabaseHandler
     *
     * @return WMSCaseDatabaseHandler
     */
    public WMSCaseDatabaseHandler getCaseDatabaseHandler() throws ApplicationException {
        // Each call builds a new handler; instances are not shared.
        return new WMSCaseDatabaseHandlerImpl();
    }
}
