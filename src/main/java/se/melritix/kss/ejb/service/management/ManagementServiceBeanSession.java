/*
 * Concrete session-bean class over ManagementServiceBean: the activation, passivation, context and
 * removal callbacks call the parent's versions unchanged, while ejbCreate and unsetSessionContext
 * have empty bodies.
 */
package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ManagementServiceBeanSession extends ManagementServiceBean implements SessionBean {
	/**
	 * Fixed serialization id, so serialized instances stay readable while it is unchanged.
	 */
	static final long serialVersionUID = -8998196159145778348L;

	public void ejbActivate() throws RemoteException {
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

	public void ejbCreate() {
	}

}
