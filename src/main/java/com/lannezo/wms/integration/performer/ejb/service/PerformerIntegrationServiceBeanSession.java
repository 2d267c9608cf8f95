/*
 * Session bean class that passes the container's lifecycle callbacks on to
 * PerformerIntegrationServiceBean, which holds all the integration methods, while ejbCreate and
 * unsetSessionContext do nothing.
 */
package com.lannezo.wms.integration.performer.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Denna session bean anvands vid integreringen mellan Track and Tell och och tekniska
 * etablerare ({@link com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler}).
 * 
 */
public class PerformerIntegrationServiceBeanSession extends PerformerIntegrationServiceBean
		implements SessionBean {
	static final long serialVersionUID = -8346790562779067653L;

	public PerformerIntegrationServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * The context must reach the superclass, which stores it in objCtxt and passes it to each
	 * delivery handler it obtains.
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * Creation needs no setup, because the superclass keeps no state besides the session context.
	 */
	public void ejbCreate() {
	}

}
