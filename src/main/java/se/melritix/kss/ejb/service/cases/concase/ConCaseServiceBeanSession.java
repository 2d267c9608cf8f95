/*
 * Session bean lifecycle adapter over ConCaseServiceBean. Activation, passivation, removal and
 * session context setup are passed to the superclass, while ejbCreate and unsetSessionContext do
 * nothing.
 */
package se.melritix.kss.ejb.service.cases.concase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ConCaseServiceBeanSession extends ConCaseServiceBean
        implements SessionBean
{
    /**
     * Fixed serialization id, so compatible changes to the class keep serialized instances
     * readable.
     */
    static final long serialVersionUID = 852631043204380940L;

    @Override
    public void ejbActivate() throws RemoteException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }

    @Override
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    /**
     * Nothing is cleared here, so whatever context setSessionContext stored in the superclass
     * stays in place.
     */
    public void unsetSessionContext() {

    }

    @Override
    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

    /**
     * Creation does no setup of its own, so any initialisation has to happen in the superclass.
     */
    public void ejbCreate() {
    }
}
