/*
 * Concrete session bean for the EJB container that extends InstallationServiceBean and passes
 * activation, passivation, context and removal callbacks on to it.
 */
package se.melritix.kss.ejb.service.installation;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Enterprise Bean: InstallationServiceBean Session Bean
 *
 */
public class InstallationServiceBeanSession extends InstallationServiceBean implements SessionBean
{
	static final long serialVersionUID = -4933910221380860348L;

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() {
	}
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}
	/**
	 * The container calls this after setSessionContext. The body is empty, so setup happens only
	 * in setSessionContext or the superclass.
	 */
	public void ejbCreate() {
	}
}
