/*
 * Concrete session bean class the container instantiates: it inherits all service logic from
 * ConnectionCaseServiceBean and meets the SessionBean contract by forwarding the activate,
 * passivate, context and remove callbacks to the superclass.
 */
package com.lannezo.wms.installationchanges.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ConnectionCaseServiceBeanSession extends ConnectionCaseServiceBean implements SessionBean {

    static final long serialVersionUID = 7001123712778083021L;

    @Override
    public void ejbActivate() throws RemoteException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }

    @Override
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {

    }

    @Override
    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

    /**
     * This no-argument ejbCreate matches the home's create() and has no setup of its own.
     */
    public void ejbCreate() {
    }
}
