/*
 * Session-bean shell for PropertyKeyServiceBean: the container's activate, passivate, set-context
 * and remove callbacks are passed on to the superclass, while unsetSessionContext and ejbCreate do
 * nothing.
 */
package se.melritix.kss.ejb.service.nora.propertykey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PropertyKeyServiceBeanSession extends PropertyKeyServiceBean implements SessionBean
{
	/**
	 * Fixed value, so serialized instances stay readable as long as the class's fields remain
	 * compatible.
	 */
	static final long serialVersionUID = -1810728539253677273L;

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	@Override
	public void ejbActivate() throws EJBException, RemoteException
	{
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	@Override
	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}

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
	 * No-argument create method the container calls when it creates the bean; no setup is done
	 * here.
	 */
	public void ejbCreate()
	{
	}
}
