/*
 * Concrete session bean class that adds the SessionBean contract on top of AmmServiceBean. It
 * forwards activation, passivation, context and removal callbacks to the superclass and leaves
 * ejbCreate and unsetSessionContext empty.
 */
package com.lannezo.wms.amm.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AmmServiceBeanSession extends
		AmmServiceBean implements
		SessionBean
{

	/**
	 * Fixed so the serialized form stays compatible when the class is recompiled.
	 */
	static final long serialVersionUID = -2299137134768631567L;

	public AmmServiceBeanSession()
	{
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
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext()
	{
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

	public void ejbCreate()
	{
	}

}
