/*
 * Adapts the case rollback service bean to the container's session-bean lifecycle: activation,
 * passivation, context setting and removal pass straight to the superclass, where any state
 * handling lives.
 */
package se.melritix.kss.ejb.service.cases.rollback;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseRollbackServiceBeanSession extends CaseRollbackServiceBean
	implements SessionBean
{
	/**
	 * SessionBean is Serializable, so this fixed id pins the serialization identity of the class.
	 */
	static final long serialVersionUID = 1009243781433123943L;


	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws RemoteException
	{
		super.ejbActivate();
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext()
	{
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

	/**
	 * The container calls this when a client runs create(); it takes no arguments like the home
	 * create() methods and does no setup.
	 */
	public void ejbCreate()
	{
	}

}
