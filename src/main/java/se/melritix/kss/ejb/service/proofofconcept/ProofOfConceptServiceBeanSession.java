/*
 * Adapts ProofOfConceptServiceBean to the SessionBean lifecycle. The container's activate,
 * passivate, set-context and remove callbacks are passed straight to the superclass, while
 * unsetSessionContext and ejbCreate do nothing here.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ProofOfConceptServiceBeanSession extends ProofOfConceptServiceBean
		implements SessionBean {

	static final long serialVersionUID = -4754575095988115491L;

	public ProofOfConceptServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx) throws EJBException,
			RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	/**
	 * The container calls this after setSessionContext when it creates an instance. It adds no
	 * setup of its own.
	 */
	public void ejbCreate() {
	}

}
