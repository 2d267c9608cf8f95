package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete bean class; every lifecycle method only delegates to the base class, and ejbCreate
 * takes no arguments and does nothing.
 */
public class MasterConversionServiceBeanSession extends MasterConversionServiceBean implements SessionBean {

    /**
     * Fixed serial id keeps passivated or remote-serialized instances compatible while the field
     * layout is unchanged.
     */
    static final long serialVersionUID = 3609645923890015762L;

    /**
     * Metod som andetecknar skapandet av bönan
     */
    public void ejbCreate() {
    }


    /**
     * Metod som aktiver bönan.
     *
     * @throws RemoteException
     */
    @Override
    public void ejbActivate() throws RemoteException {
        super.ejbActivate();
    }

    /**
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }

    /**
     * @param ctx
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    /**
     * Not part of the SessionBean contract and never calls super; the context set earlier stays in
     * objCtxt.
     */
    public void unsetSessionContext() {
    }

    /**
     * Anropar super metoden direkt
     *
     * @throws RemoteException
     */
    @Override
    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

}
