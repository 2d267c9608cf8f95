/*
 * The container-facing subclass of the bean: it passes each lifecycle callback to the superclass
 * and adds empty ejbCreate and unsetSessionContext hooks.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

public class NoraBatchServiceBeanSession extends NoraBatchServiceBean implements javax.ejb.SessionBean
{
	final static long serialVersionUID = 6994664835339431366L;

	public NoraBatchServiceBeanSession()
	{
		super();
	}

	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException
	{
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext()
	{
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
		super.ejbRemove();
	}

	/**
	 * Nothing to set up, because the bean holds no state besides its session context.
	 */
	public void ejbCreate()
	{
	}
}
