/*
 * EJB session bean that adapts LoanServiceBean to javax.ejb.SessionBean. The activation,
 * passivation, context and removal callbacks delegate to the superclass, while unsetSessionContext
 * and ejbCreate do nothing.
 */
package se.melritix.kss.ejb.service.nora.loan;

public class  LoanServiceBeanSession extends LoanServiceBean  implements javax.ejb.SessionBean {
    static final long serialVersionUID = 4840669492240497423L;

    public void ejbActivate() throws javax.ejb.EJBException,
            java.rmi.RemoteException {
        super.ejbActivate();
    }


    public void ejbPassivate() throws javax.ejb.EJBException,
            java.rmi.RemoteException {
        super.ejbPassivate();
    }


    public void setSessionContext(javax.ejb.SessionContext ctx) throws
            javax.ejb.EJBException, java.rmi.RemoteException {
        super.setSessionContext(ctx);
    }


    public void unsetSessionContext() {
    }


    public void ejbRemove() throws javax.ejb.EJBException,
            java.rmi.RemoteException {
        super.ejbRemove();
    }


    /**
     * Container creation hook; no setup is done here.
     */
    public void ejbCreate() {
    }


}
