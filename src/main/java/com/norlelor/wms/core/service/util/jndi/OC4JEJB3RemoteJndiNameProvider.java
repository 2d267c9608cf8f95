/*
 * Maps service interfaces to JNDI names and supplies naming contexts. Remote names take the form
 * "ejb3/<SimpleName>" and local names "WMSApplicationEJB_ejb3/<SimpleName>Local". The remote,
 * local and client contexts all come from getContext, which builds a default InitialContext unless
 * a test-client system property is set. remoteLookup returning true and remoteClientLookup
 * returning false tell callers which lookup path to take. Local beans are obtained by looking up a
 * home object and calling create on it.
 */
package com.norlelor.wms.core.service.util.jndi;

import com.evermind.server.ejb.StatelessSessionDefaultLocalHome;

import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class OC4JEJB3RemoteJndiNameProvider implements EJBJndiNameProvider {

    public OC4JEJB3RemoteJndiNameProvider() {
    }

    /**
     * Uses only the simple class name; for example, com.x.FooService gives "ejb3/FooService".
     */
    public String getName(Class serviceClass ) {
        return "ejb3/" + serviceClass.getSimpleName();
    }

    public Context getContext() {
        // Only the presence of the property matters, not its value. When it is set, an explicit
        // environment aimed at localhost is built in place of the default one.
        if ( System.getProperty( "wms.EJBJndiNameProvider.testClient" ) != null ) {
            Hashtable<String, String> env = new Hashtable<String, String>();
            env.put( Context.INITIAL_CONTEXT_FACTORY, "com.evermind.server.ApplicationClientInitialContextFactory" );
            String providerUrl = "ormi://localhost/WMSAPP";

            env.put( Context.PROVIDER_URL, providerUrl );
            env.put( Context.SECURITY_PRINCIPAL, "testuser" );
            env.put( Context.SECURITY_CREDENTIALS, "PASSWORD_PLACEHOLDER" );
            try {
                return new InitialContext( env );
            } catch ( NamingException e ) {
                throw new RuntimeException( e );
            }
        }

        // The no-argument InitialContext takes its environment from the container or from
        // jndi.properties.
        try {
            return new InitialContext();
        } catch ( NamingException e ) {
            throw new RuntimeException( e );
        }
    }

    /**
     * Local and client contexts are the same object source as the remote one, so the test-client
     * property affects all three.
     */
    public Context getLocalContext() {
        return getContext();
    }

    public Context getClientContext() {
        return getContext();
    }

    public String getClientName( Class serviceClass ) {
        return getName( serviceClass );
    }

    public boolean remoteLookup() {
        return true;
    }

    public boolean remoteClientLookup() {
        return false;
    }

    @Override
    public String getLocalName( Class serviceClass ) {
        // Example: FooService gives "WMSApplicationEJB_ejb3/FooServiceLocal".
        return "WMSApplicationEJB_ejb3/" + serviceClass.getSimpleName() + "Local";
    }

    @Override
    public Object createFromLocalHome( String jndiName, Context context ) throws NamingException, CreateException {
        // Throws ClassCastException if the bound object is not this home type. A CreateException
        // from create is passed on to the caller.
        StatelessSessionDefaultLocalHome localHome = (StatelessSessionDefaultLocalHome) context.lookup( jndiName );

        return localHome.create();
    }
}
