package se.melritix.kss.ejb.service.history;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean for the history service.
 * 
 */
public class HistoryServiceBeanSession extends HistoryServiceBean implements SessionBean
{
	/**
	 * Fixed serialVersionUID so that passivated or serialized instances stay compatible when the
	 * class is recompiled.
	 */
	static final long serialVersionUID = 9170243949260996225L;

	/**
	 * Creates a new instance of HistoryServiceBeanSession.
	 */
	public HistoryServiceBeanSession()
	{
	}
	
	/**
	 * Activates the session bean
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	@Override
	public void ejbActivate() throws EJBException, RemoteException
	{
		// All lifecycle work is delegated to HistoryServiceBean; this subclass adds only the
		// SessionBean contract.
		super.ejbActivate();
	}

	/**
	 * Passivates the session bean
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	@Override
	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	@Override
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		// The context must reach the superclass, because its service logic may use it.
		super.setSessionContext(sessionContext);
	}
	
	/**
	 * Not part of SessionBean and never called by the container; it does nothing.
	 */
	public void unsetSessionContext()
	{
	}
	
	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	@Override
	public void ejbRemove() throws EJBException, RemoteException 
	{
		super.ejbRemove();
	}
	
	/**
	 * No-argument ejbCreate, matching a home create() without arguments; it does no setup of its
	 * own.
	 */
	public void ejbCreate()
	{
	}		

}
