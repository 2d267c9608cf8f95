/*
 * Gives the EJB container a concrete session bean class. Activation, passivation, context setting
 * and removal are forwarded to ReadingCasesServiceBean, while ejbCreate and unsetSessionContext do
 * nothing.
 */
package se.melritix.kss.ejb.service.cases.readingcases;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ReadingCasesServiceBeanSession
extends ReadingCasesServiceBean
implements SessionBean {
    /**
     * A fixed value, so serialized instances still match after this class is recompiled.
     */
    static final long serialVersionUID = -4569910443541848697L;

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

    /**
     * Matches the no-argument create() declared by both home interfaces.
     */
    public void ejbCreate() {
    }
}
