/*
 * Session-bean class that passes the container's lifecycle callbacks on to
 * CustomerCaseServiceBean, except unsetSessionContext and ejbCreate, which do nothing.
 */
package se.melritix.kss.ejb.service.cases.customercase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomerCaseServiceBeanSession extends CustomerCaseServiceBean implements SessionBean {
	/**
	 * Fixes the serialized form's identifier so it does not vary with generated values.
	 */
	static final long serialVersionUID = 4673143295296089379L;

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
 * This method corresponds to the create method in the home interface
 */
	public void ejbCreate() {
	}

}
