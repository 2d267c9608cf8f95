/*
 * Makes MeterChangeServiceBean a session bean by implementing the container lifecycle callbacks.
 * ejbActivate, ejbPassivate, setSessionContext and ejbRemove are forwarded to the superclass.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MeterChangeServiceBeanSession extends MeterChangeServiceBean implements SessionBean {

	/**
	 * Fixed value keeps serialized instances compatible when the class is recompiled.
	 */
	static final long serialVersionUID = 4116357756818081348L;
	

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws RemoteException {
		super.ejbActivate();
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {
			
		// Forwards the container's context to the superclass.
		super.setSessionContext(ctx);
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#unsetSessionContext()
	 */
	public void unsetSessionContext() {

	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * Container invokes this for the no-argument home create(), and no setup is done here.
	 */
	public void ejbCreate() {
		
	}
}
