/*
 * Builds one fixed JNDI environment when the object is constructed and returns a fresh
 * InitialContext over it on each getContext call. This replaces the parent's system-property check
 * with caller-supplied settings. Name building, the lookup flags and local-home creation are
 * inherited unchanged.
 */
package com.norlelor.wms.core.service.util.jndi;

import com.norlelor.wms.core.util.StringUtil;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ConfigurableOC4JEJB3RemoteJndiNameProvider extends OC4JEJB3RemoteJndiNameProvider {

    /**
     * Environment shared by every context this instance creates. Either constructor fills it once
     * through setProperties.
     */
    private Hashtable<String, String> properties = new Hashtable<String, String>();

    public ConfigurableOC4JEJB3RemoteJndiNameProvider( String providerUrl, String username, String password ) {
        setProperties( providerUrl, username, password );
    }

    public ConfigurableOC4JEJB3RemoteJndiNameProvider( String host, String port, String username, String password ) {
        String providerUrl = "ormi://" + host;
        if ( StringUtil.isNotBlank( port ) ) {
            providerUrl = providerUrl + ":" + port;
        }
        providerUrl = providerUrl + "/WMSAPP";

        setProperties( providerUrl, username, password );
    }


    /**
     * Hashtable rejects null values, so a null URL, username or password makes the constructor
     * throw NullPointerException.
     */
    private void setProperties( String providerUrl, String username, String password ) {
        properties.put( Context.INITIAL_CONTEXT_FACTORY, "com.evermind.server.ApplicationClientInitialContextFactory" );
        properties.put( Context.PROVIDER_URL, providerUrl );
        properties.put( Context.SECURITY_PRINCIPAL, username );
        properties.put( Context.SECURITY_CREDENTIALS, password );
    }

    @Override
    public Context getContext() {
        // Wraps the checked NamingException in a RuntimeException so the interface method needs no
        // throws clause.
        try {
            return new InitialContext( properties );
        } catch ( NamingException e ) {
            throw new RuntimeException( e );
        }
    }

}
