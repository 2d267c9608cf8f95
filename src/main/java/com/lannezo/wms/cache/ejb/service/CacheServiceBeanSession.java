/*
 * Concrete session bean class: each lifecycle callback forwards to CacheServiceBean, while
 * ejbCreate and unsetSessionContext do nothing.
 */
package com.lannezo.wms.cache.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CacheServiceBeanSession extends CacheServiceBean implements SessionBean {

	static final long serialVersionUID = 448746375006134470L;

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * Forwarding lets CacheServiceBean keep the context it later reads the caller principal from.
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}

}
