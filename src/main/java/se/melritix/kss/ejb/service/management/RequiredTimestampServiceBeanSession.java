/*
 * Container-facing subclass of RequiredTimestampServiceBean. Each lifecycle callback just forwards
 * to the superclass, ejbCreate and unsetSessionContext are empty, and all business methods are
 * inherited unchanged.
 */
package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RequiredTimestampServiceBeanSession extends RequiredTimestampServiceBean implements SessionBean {
	
	/**
	 * Explicit version id for Java serialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	static final long serialVersionUID = 1800944278103042048L;
	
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
