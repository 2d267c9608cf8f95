/*
 * Concrete session bean class that takes every material operation from MaterialServiceBean and
 * adds the empty ejbCreate the container calls when it makes an instance. Its lifecycle methods
 * only forward to the parent, whose versions are empty except setSessionContext, which stores the
 * context.
 */
package com.lannezo.wms.material.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MaterialServiceBeanSession extends MaterialServiceBean implements SessionBean {
	static final long serialVersionUID = 1139480238595214359L;

	public MaterialServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Not part of the SessionBean callbacks; it does nothing and leaves objCtxt as it was set.
	 */
	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}
}
