/*
 * Concrete session bean class for the container: it extends FuseClassServiceBean, implements
 * javax.ejb.SessionBean and forwards activation, passivation, context setting and removal to the
 * superclass.
 */
package se.melritix.kss.ejb.service.fuse;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

public class FuseClassServiceBeanSession
    extends FuseClassServiceBean
    implements javax.ejb.SessionBean {
	/**
	 * A fixed serialVersionUID keeps the serialized form stable across compatible recompiles.
	 */
	static final long serialVersionUID = 466209540172248462L;

	/**
     * Default constructor
     */
    public FuseClassServiceBeanSession() {
        super();
    }

    public void ejbActivate() throws EJBException, java.rmi.RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
        super.ejbPassivate();
    }

    public void setSessionContext(SessionContext ctx)
        throws EJBException, java.rmi.RemoteException {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, java.rmi.RemoteException {
        super.ejbRemove();
    }

    /**
     * This no-argument ejbCreate pairs with a no-argument create() on a home interface, as the EJB
     * contract requires; it does nothing here.
     */
    public void ejbCreate() {
    }
}
