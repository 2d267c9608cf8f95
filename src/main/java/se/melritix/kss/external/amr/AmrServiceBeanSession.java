/*
 * Makes AmrServiceBean usable as an EJB session bean by passing the container's lifecycle
 * callbacks on to the superclass. unsetSessionContext and ejbCreate are the exceptions: they do
 * nothing and do not reach AmrServiceBean.
 */
package se.melritix.kss.external.amr;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AmrServiceBeanSession  extends AmrServiceBean implements SessionBean {
    static final long serialVersionUID = 4889500039815713636L;
    public AmrServiceBeanSession() {
        super();
    }
    public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }
    /**
     * Does not call super, so AmrServiceBean is never notified when the context is unset.
     */
    public void unsetSessionContext() { }
    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }
    /**
     * The container calls this when it creates the bean; no setup is done here beyond the
     * constructor.
     */
    public void ejbCreate() {
    }
}
