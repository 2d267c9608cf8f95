/*
 * Subclass of ProductTimeDivisionServiceBean that adds a serialVersionUID and a no-argument
 * ejbCreate. It forwards the activation, passivation, context and removal callbacks to that
 * superclass.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class ProductTimeDivisionServiceBeanSession
 */
public class ProductTimeDivisionServiceBeanSession extends ProductTimeDivisionServiceBean implements SessionBean {

    static final long serialVersionUID = -8895722650952268353L;


	public void ejbActivate() throws EJBException, RemoteException {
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

	public ProductTimeDivisionServiceBeanSession(){}
	/**
	 * ejbCreate does nothing, since each business method gets its own connection.
	 */
	public void ejbCreate(){}
}
