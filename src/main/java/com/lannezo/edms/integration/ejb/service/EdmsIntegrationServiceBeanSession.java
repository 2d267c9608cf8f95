/*
 * Concrete bean class for EdmsIntegrationServiceBean. ejbCreate answers the create() call the
 * delegate makes on the home, and the other lifecycle callbacks are passed on to the superclass.
 */
package com.lannezo.edms.integration.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EdmsIntegrationServiceBeanSession extends EdmsIntegrationServiceBean implements SessionBean {
    static final long serialVersionUID = 3712141891465015940L;

    public void ejbCreate() {
    }

	@Override
	public void ejbActivate() throws EJBException, RemoteException
	{
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(SessionContext ctx) throws EJBException,
			RemoteException
	{
		super.setSessionContext(ctx);
	}

	/**
	 * unsetSessionContext is not a SessionBean callback and does nothing here.
	 */
	public void unsetSessionContext()
	{
		
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

}
