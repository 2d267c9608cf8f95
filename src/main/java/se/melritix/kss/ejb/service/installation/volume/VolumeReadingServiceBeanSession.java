/*
 * Provides the concrete class the EJB container instantiates for the volume reading session bean.
 * ejbActivate, ejbPassivate, setSessionContext and ejbRemove forward to the same methods in
 * VolumeReadingServiceBean. ejbCreate and unsetSessionContext have empty bodies.
 */
package se.melritix.kss.ejb.service.installation.volume;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class VolumeReadingServiceBeanSession extends VolumeReadingServiceBean implements SessionBean {


    public VolumeReadingServiceBeanSession() {
    }

    /**
     * A fixed serialVersionUID keeps the serialized form compatible across recompiles as long as
     * the fields stay the same.
     */
    static final long serialVersionUID = -4116835121396323255L;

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
     * Empty body; unlike the other callbacks here, it does not forward to the superclass.
     */
    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

    public void ejbCreate() {
    }

}
