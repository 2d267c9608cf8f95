/*
 * Session-bean subclass of PropertyServiceBean whose activate, passivate, setSessionContext and
 * remove callbacks forward to the superclass, while unsetSessionContext and ejbCreate do nothing.
 */
package se.melritix.kss.ejb.service.property;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PropertyServiceBeanSession extends PropertyServiceBean implements SessionBean {

    static final long serialVersionUID = 1796698720826437583L;
    
    public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() {}
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}
	/**
	 * No-argument ejbCreate matching the no-argument create() declared on both home interfaces.
	 */
	public void ejbCreate() {}
}
