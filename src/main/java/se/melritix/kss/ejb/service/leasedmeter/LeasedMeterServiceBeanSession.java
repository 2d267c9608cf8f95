/*
 * Exposes the leased meter service bean to the EJB container as a session bean. Each lifecycle
 * callback (activate, passivate, remove, setting the context) is passed straight to the inherited
 * implementation, while ejbCreate and unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.leasedmeter;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class LeasedMeterServiceBeanSession extends LeasedMeterServiceBean implements SessionBean {

	static final long serialVersionUID = -3948488615189295808L;

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException {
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
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * This is not a javax.ejb.SessionBean method, so the container never calls it through that
	 * interface, and its body is empty.
	 */
	public void unsetSessionContext() {
		// N/A
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * Creates a session bean
	 */
	public void ejbCreate() {
		// N/A
	}
}
