/*
 * Fits MeasurandServiceBean to the javax.ejb.SessionBean contract: activation, passivation,
 * context and removal callbacks each pass straight to the superclass, while unsetSessionContext
 * and ejbCreate do nothing.
 */
package se.melritix.kss.ejb.service.measurand;

public class MeasurandServiceBeanSession extends MeasurandServiceBean implements javax.ejb.SessionBean {

    static final long serialVersionUID = 8395246308081704882L;

    public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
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
     * Takes no arguments and runs no setup; any state comes from the superclass and
     * setSessionContext.
     */
    public void ejbCreate() {
        
    }
}
