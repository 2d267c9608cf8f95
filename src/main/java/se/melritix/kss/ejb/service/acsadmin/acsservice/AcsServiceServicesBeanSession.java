/*
 * Concrete bean class for the ACS service that extends AcsServiceServicesBean and forwards
 * activation, passivation, context and removal callbacks to it. It adds only the no-argument
 * ejbCreate the container needs to create stateless instances, plus an empty unsetSessionContext.
 */
package se.melritix.kss.ejb.service.acsadmin.acsservice;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean implementation class for Enterprise Bean: AcsServiceServices
 * @ejb:bean name="AcsServiceServices"
 *          display-name="AcsService Services"
 *          description="AcsService Services Stateless Session Bean"
 *          jndi-name="ejb/service/acsadmin/acsservice/AcsServiceServices"
 */
public class AcsServiceServicesBeanSession
	extends AcsServiceServicesBean
	implements SessionBean
{
	static final long serialVersionUID = 5409539635146522991L;

	public AcsServiceServicesBeanSession() {
		super();
	}

	public void ejbActivate()
		throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate()
	throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Not part of the SessionBean interface, and it does nothing.
	 */
	public void unsetSessionContext()
	{
	}

	public void ejbRemove()
		throws EJBException, RemoteException
	{
		super.ejbRemove();
	}

	/**
	 * Takes no arguments, matching create() on both home interfaces.
	 */
	public void ejbCreate(){}

}
