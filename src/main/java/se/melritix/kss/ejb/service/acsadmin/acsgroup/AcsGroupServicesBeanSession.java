/*
 * Concrete session bean class that forwards activate, passivate, context and remove calls to
 * AcsGroupServicesBean. It adds an empty ejbCreate and an empty unsetSessionContext.
 */
package se.melritix.kss.ejb.service.acsadmin.acsgroup;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AcsGroupServicesBeanSession extends AcsGroupServicesBean implements SessionBean{
	static final long serialVersionUID = -7305250844279990219L;

    public void ejbActivate() throws EJBException, RemoteException {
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
     * The no-argument ejbCreate is what the container calls when it creates an instance; it does
     * no work because setSessionContext has already stored the context.
     */
    public void ejbCreate(){
    }

}
