/*
 * Concrete bean class that the container instantiates. It adds the no-argument ejbCreate needed to
 * answer a create() call, forwards activation, passivation, context and removal callbacks to the
 * superclass, and fixes the serialization version.
 */
package com.lannezo.edms.integration.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AmmMeterReadingFailureServiceBeanSession extends AmmMeterReadingFailureServiceBean implements SessionBean {

    static final long serialVersionUID = 1978527193916095651L;

    public void ejbCreate() {
    }
    
    public void ejbActivate() throws RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }

    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    /**
     * unsetSessionContext is not a SessionBean callback; it leaves the inherited context as it is.
     */
    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }
}
