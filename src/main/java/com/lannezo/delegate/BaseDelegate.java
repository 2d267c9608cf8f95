/*
 * Serves as a serializable base for delegates that hold a principal and an EJBHomeFactory and look
 * up EJB home interfaces through that factory. One of the init overloads or setHomeFactory must
 * run before lookUpHome, since lookUpHome uses homeFactory directly. Failures while building the
 * factory or looking up a home are rethrown as ClientException carrying the delegate's runtime
 * class name.
 */
package com.lannezo.delegate;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;

/**
 * Generisk delegate 
 */
public class BaseDelegate implements Serializable {

    @SuppressWarnings("unchecked")
    FortumGenericPrincipal principal = null;
    @SuppressWarnings("unchecked")
    EJBHomeFactory homeFactory = null;


    /**
     * @param principal
     */
    @SuppressWarnings("unchecked")
    public void setPrincipal(FortumGenericPrincipal principal) {
        this.principal = principal;
    }

    /**
     * @param homeFactory
     */
    @SuppressWarnings("unchecked")
    public void setHomeFactory(EJBHomeFactory homeFactory) {
        this.homeFactory = homeFactory;
    }

    /** Tom standardimplementation
     * @throws Exception
     */
    public void initService() throws Exception {}
    
    /**
     * The principal is assigned before the factory is built, so if the EJBHomeFactory constructor
     * throws, the new principal stays set while homeFactory keeps its previous value.
     */
    @SuppressWarnings("unchecked")
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            this.principal = principal;
            homeFactory = new EJBHomeFactory(principal);
        } catch (Exception e) {
            throw new ClientException("Exception in " + getClass().getName() + " : could not init Delegate :  " + e.getMessage(), "", "", "", e);
        }
    }
    
    /**
     * Leaves principal untouched; only the factory is built, from the given naming context.
     */
    @SuppressWarnings("unchecked")
    public void init(InitialContext ctxt) throws ClientException {
        try {
            homeFactory = new EJBHomeFactory(ctxt); 
        } catch (Exception e) {
            throw new ClientException("Exception in " + getClass().getName() + " : could not init Delegate :  " + e.getMessage(), "", "", "", e);
        }
    }
    
    /**
     * If no init or setter has run, homeFactory is null; the resulting NullPointerException is
     * caught below and reported as a lookup failure.
     */
    public EJBHome lookUpHome(Class homeClass, String bindName) throws ClientException {
        EJBHome home = null;
        try {
            home = homeFactory.lookUpHome(homeClass, bindName);
        } catch (Exception e) {
            throw new ClientException("Exception in " + getClass().getName() + ", could not look up home for EJB, " + homeClass + " : " + e.getMessage(), "", "", "", e);
        }
        return home;
    }
    
}
