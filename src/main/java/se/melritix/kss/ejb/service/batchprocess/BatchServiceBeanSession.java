/*
 * Container-facing subclass of BatchServiceBean. It adds the no-argument ejbCreate the EJB
 * container calls when it creates an instance, and forwards each SessionBean callback to the
 * parent, so all behaviour stays in BatchServiceBean.
 */
package se.melritix.kss.ejb.service.batchprocess;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

public class BatchServiceBeanSession
	extends se.melritix.kss.ejb.service.batchprocess.BatchServiceBean
	implements javax.ejb.SessionBean
{	
 	static final long serialVersionUID = 2445538220496791537L;


	public BatchServiceBeanSession()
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
