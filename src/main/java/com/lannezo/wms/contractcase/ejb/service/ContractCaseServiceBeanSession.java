/*
 * Deployable session bean class that takes all its behaviour from ContractCaseServiceBean. Its
 * lifecycle methods only delegate to the parent. It adds the ejbCreate method that the EJB
 * container calls when it creates an instance, plus an empty unsetSessionContext.
 */
package com.lannezo.wms.contractcase.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class ContractCaseServiceBeanSession
 */
public class ContractCaseServiceBeanSession extends ContractCaseServiceBean implements SessionBean {
	/**
	 * Default constructor.
	 */
	public ContractCaseServiceBeanSession() {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws RemoteException {
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException,
			RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Does nothing; the context stays in the inherited field.
	 */
	public void unsetSessionContext() {

	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * Nothing to set up, since the parent keeps no state that needs it.
	 */
	public void ejbCreate() {
	}

	/**
	 * Fixed serialization id. Changing it stops instances written with the old value from being
	 * read back.
	 */
	static final long serialVersionUID = 6291571032173076353L;

}
