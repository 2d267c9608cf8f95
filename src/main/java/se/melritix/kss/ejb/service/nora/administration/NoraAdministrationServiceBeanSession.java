/*
 * Concrete session bean class that forwards each container callback to
 * NoraAdministrationServiceBean and adds a no-argument ejbCreate plus unsetSessionContext, both
 * empty.
 */
package se.melritix.kss.ejb.service.nora.administration;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class NoraAdministrationServiceBeanSession
    extends NoraAdministrationServiceBean implements SessionBean {
    static final long serialVersionUID = -8172758595989071847L;

    /////////////////////////
    // EJB Container setup //
    /////////////////////////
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

    /**
     * Does nothing; the context stored by the base class is left as is.
     */
    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, java.rmi.RemoteException {
        super.ejbRemove();
    }

    /**
     * Creation needs no setup because the base bean acquires its homes and connections per call.
     */
    public void ejbCreate() {
    }
}
