/*
 * Gives the container a concrete session bean class: each lifecycle method delegates to the
 * parent, and an empty ejbCreate matches the no-argument create() of the home interfaces.
 */
package se.melritix.kss.ejb.service.mrp;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MrpProcessServiceBeanSession extends MrpProcessServiceBean implements SessionBean
{
    static final long serialVersionUID = -5227611167078515174L;

    public void ejbActivate() throws RemoteException
    { 
      super.ejbActivate();
    }
    public void ejbPassivate() throws EJBException, RemoteException
    { 
      super.ejbPassivate();
    }

    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
    { 
      super.setSessionContext(ctx);
    }    
    /**
     * Does nothing; the parent keeps the context it was last given.
     */
    public void unsetSessionContext() { }
    
    public void ejbRemove() throws EJBException, RemoteException
    { 
      super.ejbRemove();
    }
    
    /**
     * There is nothing to set up, because the parent keeps no per-instance state except the
     * session context.
     */
    public void ejbCreate()
    { 
    }
}
