/*
 * Makes the inherited CustomerContactCaseServiceBean usable as a session bean. Activation,
 * passivation, context setting and removal are forwarded to the superclass, while
 * unsetSessionContext and ejbCreate do nothing.
 */
package com.lannezo.wms.customercontactcase.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomerContactCaseServiceBeanSession extends CustomerContactCaseServiceBean implements SessionBean {
	
	static final long serialVersionUID = -7263724741474503378L;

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
	 * Takes no arguments, like create(), which is the only create form either home interface
	 * declares.
	 */
	public void ejbCreate() {
	}
}
