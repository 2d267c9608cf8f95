/*
 * Container-facing subclass of BatchResultServiceBean. It adds the no-argument ejbCreate the EJB
 * container calls when it creates an instance, and forwards each SessionBean callback to the
 * parent, so all behaviour stays in BatchResultServiceBean.
 */
package se.melritix.kss.ejb.service.batchprocess;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

public class BatchResultServiceBeanSession
	extends se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean
	implements javax.ejb.SessionBean
{	
 	static final long serialVersionUID =-520069690130256346L;


	public BatchResultServiceBeanSession()
	{
	}

	public void ejbActivate() throws EJBException, RemoteException
	{
		super.ejbActivate();
	}


	public void ejbPassivate() throws EJBException, RemoteException
	{
		super.ejbPassivate();
	}


	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
	{
		super.setSessionContext(ctx);
	}


	/**
	 * Not declared by javax.ejb.SessionBean, and it does nothing.
	 */
	public void unsetSessionContext()
	{}


	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}


	public void ejbCreate()
	{}

}
