/*
 * Session bean class for the case build service. It adds the SessionBean contract to
 * CaseBuildServiceBean: activation, passivation, context setting and removal go straight to the
 * superclass, while creation and context unsetting do nothing.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseBuildServiceBeanSession extends CaseBuildServiceBean implements SessionBean {
	static final long serialVersionUID = 5679232885746414147L;

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * The container calls this no-argument ejbCreate to match a no-argument create() on the bean's
	 * home.
	 */
	public void ejbCreate() {
	}

}
