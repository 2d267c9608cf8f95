/*
 * Session bean class that passes the container's activation, passivation, context-setting and
 * removal callbacks on to CaseInterruptionServiceBean.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseInterruptionServiceBeanSession extends CaseInterruptionServiceBean implements SessionBean {
    static final long serialVersionUID = -625647238297711182L;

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
     * Does nothing here and does not call the superclass.
     */
    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

    /**
     * Empty no-argument ejbCreate, which the EJB container calls when it creates a bean instance.
     */
    public void ejbCreate() {
    }

}
