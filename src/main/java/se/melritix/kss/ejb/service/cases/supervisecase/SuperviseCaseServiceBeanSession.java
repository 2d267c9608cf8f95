/*
 * Adapts the supervise-case service bean to the container's session-bean lifecycle: the context,
 * removal, activation and passivation callbacks pass straight to the superclass, while ejbCreate
 * adds no setup.
 */
package se.melritix.kss.ejb.service.cases.supervisecase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SuperviseCaseServiceBeanSession extends SuperviseCaseServiceBean
	implements SessionBean {
/**
 * SessionBean is Serializable, so this fixed id pins the serialization identity of the class.
 */
static final long serialVersionUID = -8490231971004258985L;


	/**
	 * Constructor for SuperviseCaseServiceBeanSession.
	 */
	public SuperviseCaseServiceBeanSession() {
		// The container needs a public no-argument constructor to create bean instances; this one
		// only runs the superclass constructor.
		super();
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {
		super.setSessionContext(ctx);
		
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
		
	}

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

	public void unsetSessionContext() {
		
	}

	/**
	 * Called by the container when a client runs create(); it takes no arguments and adds no
	 * state.
	 */
	public void ejbCreate()
	{
		
	}

}
