/*
 * Subclass of BookingServiceBean that passes ejbActivate, ejbPassivate, setSessionContext and
 * ejbRemove straight to the superclass, so the container's lifecycle calls reach the inherited
 * logic. unsetSessionContext and ejbCreate are empty and do nothing.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import javax.ejb.SessionBean;

public class BookingServiceBeanSession extends BookingServiceBean implements SessionBean {
	static final long serialVersionUID = -7871698823950560070L;
	public BookingServiceBeanSession() {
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
