package com.norlelor.wms.core.service.util.jndi;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Hides the app-server differences in JNDI names, contexts and local-home creation behind one
 * contract.
 */
public interface EJBJndiNameProvider {
    public Context getContext();

    public Context getLocalContext();

    public Context getClientContext();

    public String getClientName( Class serviceClass );

    public String getName( Class serviceClass );

    public String getLocalName( Class serviceClass );

    /**
     * Tells callers whether service lookups go through the remote name.
     */
    public boolean remoteLookup();

    public boolean remoteClientLookup();

    /**
     * Obtains the EJB instance for the given local jndi name, in the way the app server requires.
     *
     * @param jndiName the jndi name
     * @param context the jndi context
     * @return the EJB instance
     */
    public Object createFromLocalHome(String jndiName, Context context) throws NamingException, CreateException;
}
