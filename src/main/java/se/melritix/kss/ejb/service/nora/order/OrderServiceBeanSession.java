/*
 * Deployable session bean class that inherits every order operation from OrderServiceBean and
 * forwards the lifecycle callbacks to it.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.rmi.RemoteException;

public class OrderServiceBeanSession extends OrderServiceBean implements javax.ejb.SessionBean {
    static final long serialVersionUID = 6593846844390110092L;
    
    public void ejbActivate() throws javax.ejb.EJBException, RemoteException {
        super.ejbActivate();
    }    
    public void ejbPassivate() throws javax.ejb.EJBException, RemoteException {
        super.ejbPassivate();
    }    
    public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, RemoteException {
        super.setSessionContext(ctx);
    }    
    /**
     * Has no effect.
     */
    public void unsetSessionContext() {
    }
    
    public void ejbRemove() throws javax.ejb.EJBException, RemoteException {
        super.ejbRemove();
    }    
    /**
     * Creation needs no setup because every operation looks up its homes and connections per call.
     */
    public void ejbCreate() {   
    }  
}
