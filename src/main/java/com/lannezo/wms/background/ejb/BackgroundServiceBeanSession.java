/*
 * Session bean class that extends BackgroundServiceBean and forwards the activate, passivate,
 * remove and context callbacks to it. Its ejbCreate and unsetSessionContext do nothing.
 */
package com.lannezo.wms.background.ejb;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class BackgroundServiceBeanSession extends BackgroundServiceBean implements SessionBean {
	
	static final long serialVersionUID = 7642662203209988689L;

	@Override
	public void ejbActivate() throws EJBException, java.rmi.RemoteException {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(javax.ejb.SessionContext ctx) throws EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Has no counterpart in the parent and leaves the stored context in place.
	 */
	public void unsetSessionContext() {
	}

	@Override
	public void ejbRemove() throws EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
		
	}
}
