/*
 * Concrete session bean class that the container instantiates. It forwards the activate,
 * passivate, remove and context callbacks to PowerInterruptionServiceBean and adds a no-argument
 * ejbCreate, so all business methods come from the parent.
 */
package se.melritix.kss.ejb.service.powerinterruption;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PowerInterruptionBeanSession extends PowerInterruptionServiceBean
	implements SessionBean
{
	static final long serialVersionUID = 1464878022105821432L;
	
	// Inherited...
	public void ejbActivate() throws EJBException, RemoteException
	{
		super.ejbActivate();
	}
	
	// Inherited...
	  public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	// Inherited...
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}
	
	public void unsetSessionContext()
	{
	}
	
	 // Inherited...
	  public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

	/**
	 * Takes no arguments and prepares nothing; the only instance state, the session context,
	 * arrives through setSessionContext.
	 */
	public void ejbCreate ()
	{
	}
	
 
}
