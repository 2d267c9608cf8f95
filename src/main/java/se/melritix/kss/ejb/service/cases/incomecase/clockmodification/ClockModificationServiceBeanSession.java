/*
 * Subclasses the clock-change bean as the session bean class. It forwards the lifecycle callbacks
 * to the base class and adds an empty ejbCreate and unsetSessionContext.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification;

import javax.ejb.SessionBean;

public class ClockModificationServiceBeanSession extends ClockModificationServiceBean implements SessionBean {

    static final long serialVersionUID = -7774485482042147838L;

    public ClockModificationServiceBeanSession() {
    }

    public void ejbActivate() throws java.rmi.RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbPassivate();
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbRemove();
    }

    /**
     * ejbCreate does no setup, because the only state, the session context, arrives through
     * setSessionContext.
     */
    public void ejbCreate() {
    }
}
