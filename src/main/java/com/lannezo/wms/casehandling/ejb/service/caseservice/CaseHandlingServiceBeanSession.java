/*
 * Session-bean wrapper around CaseHandlingServiceBean. ejbActivate, ejbPassivate,
 * setSessionContext and ejbRemove forward to the superclass, while unsetSessionContext and
 * ejbCreate do nothing.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseHandlingServiceBeanSession extends CaseHandlingServiceBean implements SessionBean
{

	/**
	 * Fixed serialization version id; changing it makes previously serialized instances
	 * incompatible.
	 */
	static final long serialVersionUID = -1844147526569198412L;

	public void ejbActivate() throws EJBException, RemoteException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext()
	{
	}

	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

	/**
	 * Creation takes no arguments and adds no setup of its own.
	 */
	public void ejbCreate()
	{
	}

}
