/*
 * Session bean class that joins the AMM booking logic inherited from AmmBookingServiceBean to the
 * SessionBean lifecycle. Activate, passivate, context setting and remove each hand off to the
 * superclass, while ejbCreate and unsetSessionContext do nothing.
 */
package com.lannezo.wms.adoptations.skagerak.amm.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AmmBookingServiceBeanSession extends AmmBookingServiceBean implements SessionBean {
	
	static final long serialVersionUID = 3019291350528254694L;

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();		
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();		
	}
	
	@Override
	public void setSessionContext(SessionContext ctx) throws EJBException,RemoteException {
		super.setSessionContext(ctx);
	}
	
	public void unsetSessionContext() {
	}
	
	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();		
	}

	public void ejbCreate() {
	}	
}
