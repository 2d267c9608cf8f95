/*
 * Session bean wrapper around ExportsManagerBean: activation, passivation, setting the context and
 * removal all forward to the superclass, while unsetSessionContext and ejbCreate do nothing.
 */
package se.melritix.kss.ejb.service.exports;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ExportsManagerBeanSession extends ExportsManagerBean
	implements SessionBean {
   	
	static final long serialVersionUID = 5098181594923760800L;
	public void ejbActivate()
		throws EJBException, RemoteException {
		super.ejbActivate();
   	}

	
	
	public void ejbPassivate()
		throws EJBException, RemoteException {
		super.ejbPassivate();
   	}

	

	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {
		super.setSessionContext(ctx);
   	}

	/**
	 * Unlike setSessionContext, this does not forward to the superclass.
	 */
	public void unsetSessionContext() {
    }


	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}
    
}
