/*
 * Extends the service bean with a public no-argument constructor and an empty ejbCreate. ejbCreate
 * matches the no-argument create() of both home interfaces. Each lifecycle callback only delegates
 * to the superclass, so the context is still stored in objCtxt. unsetSessionContext does nothing.
 */
package com.lannezo.wms.administration.general.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class GeneralAdministrationServiceBeanSession extends GeneralAdministrationServiceBean implements SessionBean  {
    /**
     * Fixes the serialization version so serialized instances stay compatible when this class is
     * recompiled.
     */
    static final long serialVersionUID = -967028258860610912L;
    
    public GeneralAdministrationServiceBeanSession(){
    }
    
    public void ejbActivate()     throws RemoteException {
        super.ejbActivate();        
    }
    
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();        
    }
    
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);        
    }
    
    public void unsetSessionContext() {
    }
    
    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }
    
    /**
     * Needs no setup, because the only bean state is the session context set before this runs.
     */
    public void ejbCreate() {
    }
    
}
