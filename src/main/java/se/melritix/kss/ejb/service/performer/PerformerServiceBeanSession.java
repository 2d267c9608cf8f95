/*
 * Concrete session bean that inherits its business logic from PerformerServicesBean and forwards
 * activation, passivation, context setting and removal to it, while ejbCreate and
 * unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.performer;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PerformerServiceBeanSession extends PerformerServicesBean implements SessionBean {
    /**
	 * Generated serial version UID
	 */
	static final long serialVersionUID = 5645421423921519403L;
	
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

    public void ejbCreate() {
    }
}
