/*
 * Registers the case name service as a session bean by passing each container callback to
 * CaseNameServiceBean. There, setSessionContext stores the context in the public objCtxt field,
 * while activate, passivate and remove have empty bodies.
 */
package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseNameServiceBeanSession extends CaseNameServiceBean implements SessionBean {

	// =============
	// Static data
	// =============

	static final long serialVersionUID = -6359034410442806172L;

	// =================
	// EJB Implementation
	// =================

	public void ejbActivate() throws RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * This is not part of javax.ejb.SessionBean, so the container never calls it, and objCtxt is
	 * left as it was.
	 */
	public void unsetSessionContext() {
		// N/A
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
		// N/A
	}

}
