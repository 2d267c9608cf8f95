/*
 * Session-bean wrapper around CaseOverviewServiceBean. setSessionContext forwards to the
 * superclass, which stores the context that getCaseOverview uses to find the caller. The other
 * forwarded callbacks reach empty superclass methods.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseOverviewServiceBeanSession extends CaseOverviewServiceBean implements SessionBean
{

	static final long serialVersionUID = -4281187448792039223L;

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
	 * Creation takes no arguments and performs no setup.
	 */
	public void ejbCreate()
	{
	}

}
