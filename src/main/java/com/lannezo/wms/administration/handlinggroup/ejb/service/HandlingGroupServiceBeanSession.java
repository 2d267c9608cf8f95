/*
 * Concrete session bean class that inherits every business method from HandlingGroupServiceBean
 * and forwards the lifecycle callbacks to it. The empty no-argument ejbCreate matches the
 * no-argument create() declared on the home interfaces.
 */
package com.lannezo.wms.administration.handlinggroup.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class HandlingGroupServiceBeanSession extends HandlingGroupServiceBean implements SessionBean {
	static final long serialVersionUID = 4527707712641601048L;

	public void ejbActivate() throws RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * Constructor
	 */
	public HandlingGroupServiceBeanSession() {
		super();
	}

	public void ejbCreate() {
	}

}
