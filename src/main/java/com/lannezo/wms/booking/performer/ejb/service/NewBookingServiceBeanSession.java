/*
 * Subclass of NewBookingServiceBean that forwards ejbActivate, ejbPassivate, setSessionContext and
 * ejbRemove to the superclass, so the context is stored there and the lifecycle calls reach it.
 * unsetSessionContext and ejbCreate are empty and do nothing.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import javax.ejb.SessionBean;

public class NewBookingServiceBeanSession extends NewBookingServiceBean implements SessionBean {
	static final long serialVersionUID = 5066338302585450847L;
	public NewBookingServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {

	}
}
