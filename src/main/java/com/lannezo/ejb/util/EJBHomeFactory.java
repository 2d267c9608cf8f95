/*
 * Wraps a JNDI naming context and resolves EJB remote homes, local homes and local component
 * objects from it, turning ClassCastException and NamingException into HomeFactoryException.
 * getFactory() builds one shared instance on the default context and hands it out on later calls.
 * The public constructors and getFactory(user, password) build separate instances whose context
 * depends on the supplied principal and on system properties. Every lookup method reads the
 * instance's ctx field, so each instance is only as usable as the context its constructor managed
 * to set.
 */
package com.lannezo.ejb.util;

import com.evermind.server.rmi.RMIInitialContextFactory;
import com.lannezo.security.AppCallbackHandler;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.XDINCommonLogHandler;

import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.login.LoginContext;

public class EJBHomeFactory {

    /**
     * Shared instance handed out by getFactory(); setFactorySingleton can replace it, and setting
     * null makes the next getFactory() build a fresh default one.
     */
    private static EJBHomeFactory aFactorySingleton = null;

    /**
     * The single naming context used by every lookup method on this instance.
     */
    Context ctx = null;

    /**
     * Any failure building the default context is reported as a NamingException, so that
     * getFactory throws HomeFactoryException and caches nothing.
     */
    private EJBHomeFactory() throws NamingException {
        try {
            ctx = new InitialContext();
        } catch (Exception e) {
            NamingException ne = new NamingException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * Replaces the cached shared instance without checking it, so getFactory() returns whatever
     * was stored here.
     */
    public static void setFactorySingleton(EJBHomeFactory aFactorySingleton) {
        EJBHomeFactory.aFactorySingleton = aFactorySingleton;
    }

    /**
     * Uses the caller's context as given, with no login and no property checks.
     */
    public EJBHomeFactory(InitialContext ctxt) throws NamingException {

        ctx = ctxt;
    }

    /**
     * Delegates to the principal constructor, so the same context selection and error handling
     * apply.
     */
    public EJBHomeFactory(String userName, String userPassword) throws NamingException {

        this(new FortumGenericPrincipal(userName, userPassword));
    }

    public EJBHomeFactory(FortumGenericPrincipal pp) throws NamingException {

        try {
            String userName = pp.getName();
            System.getProperty("java.naming.factory.url.pkgs");
            String appServer = System.getProperty("app.server");
            String contextFactoryToUse = System.getProperty("java.naming.factory.initial");
            // Only when app.server is exactly "jboss" (case-sensitive) is a JAAS login run under
            // the "other" configuration; it happens before, and separately from, the context
            // choice below.
            if (appServer != null && appServer.equals("jboss")) {
                AppCallbackHandler handler = new AppCallbackHandler(userName, "password".toCharArray());
                LoginContext lc = new LoginContext("other", handler);
                lc.login();
            }
            // Context selection takes the first match: an oc4j server with the cache-manager user
            // name (both compared case-insensitively, so "OC4J" and "listboxcachemanager" also
            // match), then the principal's own properties, then the RMI factory named by the
            // initial-factory property, then the default context.
            if (appServer != null && appServer.equalsIgnoreCase("oc4j") &&
                    "ListBoxCacheManager".equalsIgnoreCase(userName)) {
                // The cache manager logs in with fixed JNDI credentials
                Hashtable env = new Hashtable();
                env.put(Context.SECURITY_PRINCIPAL, "<jndi-principal>");
                env.put(Context.SECURITY_CREDENTIALS, "<jndi-credentials>");
                ctx = new InitialContext(env);
            } else if (pp.getProperties() != null) {
                XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory",
                        true, "EJBHomeFactory.EJBHomeFactory setting properties in initialcontext " + pp);
                ctx = new InitialContext(pp.getProperties());
            } else if (contextFactoryToUse != null && contextFactoryToUse.equals("com.evermind.server.rmi.RMIInitialContextFactory")) {
                // Builds the context straight from that factory, passing all system properties as
                // its environment instead of going through InitialContext.
                ctx = (new com.evermind.server.rmi.RMIInitialContextFactory()).getInitialContext(System.getProperties());
            } else {
                ctx = new InitialContext();
            }
        } catch (Throwable e) {
            // Any failure, including the login, is only logged and the constructor returns
            // normally, so a new instance keeps ctx as null.
            XDINCommonLogHandler.error("com.lannezo.ejb.util.EJBHomeFactory", false, e);
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, "[SYS]" + getClass().getName() + ", " + e.getMessage());
        }
    }

    /**
     * Checks and creates the instance without synchronization; when construction fails nothing is
     * stored, so the next call tries again.
     */
    public static EJBHomeFactory getFactory() throws HomeFactoryException {

        try {
            if (aFactorySingleton == null)
                aFactorySingleton = new EJBHomeFactory();
        } catch (NamingException e) {
            throw new HomeFactoryException(e);
        }

        return aFactorySingleton;
    }

    /**
     * Builds a new factory on every call; the result is never cached or shared with getFactory().
     */
    public static synchronized EJBHomeFactory getFactory(String userName, String userPassword) throws HomeFactoryException {

        try {
            return new EJBHomeFactory(userName, userPassword);
        } catch (NamingException e) {
            throw new HomeFactoryException(e);
        }
    }

    /**
     * Uses the home class's fully qualified name as the JNDI name, so for a home class
     * com.x.FooHome it looks up "com.x.FooHome" and then narrows the result to that class.
     */
    public EJBHome lookUpHome(Class homeClass) throws HomeFactoryException {

        EJBHome anEJBHome = null;

        try {
            if (anEJBHome == null)
                anEJBHome = (EJBHome) PortableRemoteObject.narrow(ctx.lookup(homeClass.getName()), homeClass);
        } catch (ClassCastException e) {
            throw new HomeFactoryException(e);
        } catch (NamingException e) {
            throw new HomeFactoryException(e);
        }

        return anEJBHome;
    }

    /**
     * Same as the single-argument form, but looks up the given JNDI name and logs which step
     * failed before wrapping the error.
     */
    public EJBHome lookUpHome(Class homeClass, String jndiName) throws HomeFactoryException {

        EJBHome anEJBHome = null;

        try {
            if (anEJBHome == null) {
                anEJBHome = (EJBHome) PortableRemoteObject.narrow(ctx.lookup(jndiName), homeClass);
            }
        } catch (ClassCastException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not perform class casting.");
            throw new HomeFactoryException(e);
        } catch (NamingException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not look up: " + jndiName);
            throw new HomeFactoryException(e);
        }

        return anEJBHome;
    }

    /**
     * Local homes are plain casts of the lookup result, with no PortableRemoteObject narrowing as
     * for remote homes.
     */
    public EJBLocalHome lookUpLocalHome(Class homeClass, String compName) throws HomeFactoryException {

        EJBLocalHome anEJBHome = null;

        try {
            if (anEJBHome == null) {
                anEJBHome = (EJBLocalHome) ctx.lookup(compName);
            }
        } catch (ClassCastException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not perform class casting.");
            throw new HomeFactoryException(e);
        } catch (NamingException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not look up: " + compName);
            throw new HomeFactoryException(e);
        }

        return anEJBHome;
    }

    /**
     * Returns the local component object bound under the name itself, rather than its home.
     */
    public EJBLocalObject lookUpLocalService(String compName) throws HomeFactoryException {

        EJBLocalObject anEJBService = null;

        try {
            anEJBService = (EJBLocalObject) ctx.lookup(compName);

        } catch (ClassCastException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not perform class casting.");
            throw new HomeFactoryException(e);
        } catch (NamingException e) {
            XDINCommonLogHandler.debug("com.lannezo.ejb.util.EJBHomeFactory", true, getClass().getName() + ": could not look up: " + compName);
            throw new HomeFactoryException(e);
        }

        return anEJBService;
    }

}
