/*
 * Session bean class that the container instantiates; it inherits its business methods from
 * InstallationChangesServiceBean. Activation, passivation, context setting and removal are
 * forwarded to that superclass, while ejbCreate and unsetSessionContext do nothing.
 */
package com.lannezo.dsm.ejb.service.installationchange;

import javax.ejb.SessionContext;

public class InstallationChangeServiceBeanSession extends
		InstallationChangesServiceBean implements javax.ejb.SessionBean {

	static final long serialVersionUID = -8683954485010322070L;

	public InstallationChangeServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {

	}

	public void ejbRemove() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * The container calls this no-argument ejbCreate for a no-argument create() on a home
	 * interface.
	 */
	public void ejbCreate() {
	}


}
