package com.lannezo.delegate;

import com.lannezo.exception.BackendException;
import com.lannezo.security.FortumGenericPrincipal;

import javax.servlet.http.HttpServletRequest;

/**
 * Help methods for delegates.
 * 
 */
public class DelegateFactory {

    //  Singleton
    private static DelegateFactory instance = null;

    /**
     * Protected so a subclass can be installed through setInstance.
     */
    protected DelegateFactory() {
        super();
    }

    /**
     * Metod för att instantiera ett alternativ till default-implementationen av DelegateFactory
     * Skall användas med försiktighet, bör oftast undvikas
     * @param instance
     */
    public static void setInstance(DelegateFactory instance) {
        // Replaces the shared instance for all later callers; passing null makes getInstance build
        // a fresh default.
        DelegateFactory.instance = instance;
    }
    /**
     * @return unique instance
     */
    public static DelegateFactory getInstance(){
        // Double-checked locking on a non-volatile field; setInstance writes without the lock.
        if (instance == null) {
            synchronized (DelegateFactory.class) {
                if (instance == null) {
                  instance = new DelegateFactory();
                }
            }
        }
        return instance;
    }

    /** 
     * Hjälpmetod som hämtar EJB klass fr delegateklassen baserad på Servlet Request hämtar delegateklassen via getDelegate metoden
     * @param className Namnet på den klass som ska utgöra templaten för den returnerade delegaten.
     * @param request Servletrequesten som ska parsas
     * @return BaseDelegate Delegaten initierad med klassen 
     * @throws BackendException
     */
    public BaseDelegate getDelegate(Class className, HttpServletRequest request) throws BackendException {
        String appServer = System.getProperty("app.server");
        // Under jboss the name comes from the user principal, which must be non-null; otherwise
        // getRemoteUser is used and may be null.
        if( appServer != null && appServer.equals("jboss") ) {
            return getDelegate(className, request.getUserPrincipal().getName());
        }
        else {
            return getDelegate(className, request.getRemoteUser());
        }
    }

    public BaseDelegate getDelegate(Class className, String user) throws  BackendException {
        try {
            // Needs a public no-arg constructor; all failures, including the type check below, end
            // up wrapped in the generic BackendException.
            Object obj = className.newInstance();
            if (!(obj instanceof BaseDelegate)) {
                throw new BackendException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ", "", "", "");
            }
            BaseDelegate delegate = (BaseDelegate)obj;  

            // The principal gets the user name and an empty second argument.
            delegate.init(new FortumGenericPrincipal(user, ""));
            return delegate;
        } catch (Exception e) {
            throw new BackendException("Kunde inte hämta delegate", "", "", "", e);
        }
    }
}
