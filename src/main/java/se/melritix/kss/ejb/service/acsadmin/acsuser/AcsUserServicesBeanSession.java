/*
 * Concrete session bean for the ACS user service. It extends AcsUserServicesBean, passes the
 * activation, passivation, context and removal callbacks up to it, and adds the no-argument
 * ejbCreate the container calls to create instances.
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean implementation class for Enterprise Bean: AcsUserServices
 * @ejb:bean name="AcsUserServices"
 *          display-name="AcsUser Services"
 *          description="AcsUser Services Stateless Session Bean"
 *          jndi-name="ejb/service/acsadmin/acsuser/AcsUserServices"
 */
public class AcsUserServicesBeanSession
	extends AcsUserServicesBean
	implements SessionBean
{
	static final long serialVersionUID = 6563885395445632320L;

	public AcsUserServicesBeanSession() {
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
	 * No per-instance setup is done here when the container creates the bean.
	 */
	public void ejbCreate(){}

}
