/*
 * Maps service interfaces to JNDI names and supplies naming contexts. Names are built from
 * prefixes read from system properties plus the bean name that WMSEJB3Scanner reports for the
 * class. Server-side contexts come from the default InitialContext, while getClientContext builds
 * a remote-client environment aimed at a fixed local HTTP endpoint. Both lookup flags return
 * false, and createFromLocalHome returns the looked-up object directly without any create step.
 */
package com.norlelor.wms.core.service.util.jndi;

import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.logging.BaseLogHandler;

public class TomeeEJB3RemoteJndiNameProvider implements EJBJndiNameProvider {

    private static final BaseLogHandler LOG = BaseLogHandler.getInstance( TomeeEJB3RemoteJndiNameProvider.class );

    /**
     * Read once per instance. If the property is unset, the field is null and the names built from
     * it begin with the text "null".
     */
    private String remotePre = System.getProperty("app.server.jndi.remotePre");
    private String localPre = System.getProperty("app.server.jndi.localPre");
    /**
     * Shared by all instances; each name method asks it for the bean name of the class.
     */
    private static final WMSEJB3Scanner scanner = new WMSEJB3Scanner();

    public TomeeEJB3RemoteJndiNameProvider() {
    }

    /**
     * Example: prefix "java:global/app/ejb", bean name "FooBean" and class com.x.FooService give
     * "java:global/app/ejb/FooBean!com.x.FooService".
     */
    public String getName( Class serviceClass ) {
        // java:global/XXX-ear/XXX-ejb/XXXService!com.yyy.XXXService_Remote

        return remotePre + "/" + scanner.getEJBName( serviceClass ) + "!" + serviceClass.getName();
    }

    public Context getContext() {
        try {
            return new InitialContext();
        } catch ( NamingException e ) {
            throw new RuntimeException( e );
        }
    }

    public Context getLocalContext() {
        return getContext();
    }

    /**
     * Unlike getContext, this builds a new client context on each call, using an explicit factory
     * class and provider URL.
     */
    public Context getClientContext() {
        try {
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
            p.put(Context.PROVIDER_URL, "http://"+"127.0.0.1"+"/tomee/ejb");

            return new InitialContext( p );
        } catch ( NamingException e ) {
            throw new RuntimeException( e );
        }
    }

    public String getClientName( Class serviceClass ) {
        // Example: bean name "FooBean" gives "java:openejb/local/FooBeanRemote".
        return "java:openejb/local/" + scanner.getEJBName( serviceClass ) + "Remote";
    }

    public boolean remoteLookup() {
        return false;
    }

    public boolean remoteClientLookup() {
        return false;
    }

    @Override
    public String getLocalName( Class serviceClass ) {
        // Example: local prefix "java:app/ejb" and bean name "FooBean" give
        // "java:app/ejb/FooBean".
        return localPre + "/" + scanner.getEJBName( serviceClass );
    }

    @Override
    public Object createFromLocalHome( String jndiName, Context context ) throws NamingException, CreateException {
        // The bound object is returned as it is, with no cast and no create call. CreateException
        // is declared only to match the interface.
        Object lookup = context.lookup(jndiName);

        return lookup;
    }
}
