/*
 * Adds the no-argument ejbCreate and overrides each lifecycle callback only to delegate to the
 * base bean, whose setSessionContext stores the context.
 */
package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ReqTimestampForTerminationServiceBeanSession extends ReqTimestampForTerminationServiceBean
		implements SessionBean

{

	/**
	 * Generated serialUID.
	 */
	static final long serialVersionUID = -4547931603946592708L;

	@Override
	public void ejbActivate() throws RemoteException
	{

		super.ejbActivate();
	}

	/**
	 * Nothing to initialise, since each service call opens and closes its own connection.
	 */
	public void ejbCreate()
	{

	}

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

	@Override
	public void ejbRemove() throws EJBException, RemoteException
	{

		super.ejbRemove();
	}
}
