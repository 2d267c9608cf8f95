package com.lannezo.wms.integration.ediel.impl;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete EJB class; its lifecycle methods only delegate to the base bean.
 */
public class EdielIntegrationServiceBeanSession extends EdielIntegrationServiceBean implements SessionBean {

	static final long serialVersionUID = -5936153479951676170L;

	/**
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}


	/**
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * @param ctx
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Unsets the session context
	 */
	public void unsetSessionContext() {
	}

	/**
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}



	/**
	 * No setup is needed at creation; the services are looked up on each call.
	 */
	public void ejbCreate() {}

}
