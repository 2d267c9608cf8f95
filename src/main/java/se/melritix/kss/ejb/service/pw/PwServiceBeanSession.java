/*
 * Subclass that adds a serialVersionUID plus empty ejbCreate and unsetSessionContext. Its other
 * callbacks forward to PwServiceBean, whose versions are empty except setSessionContext, which
 * stores the context in objCtxt.
 */
package se.melritix.kss.ejb.service.pw;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class  PwServiceBeanSession
    extends PwServiceBean 
    implements SessionBean 
{
                    
    static final long serialVersionUID = -4975771469358668016L;
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() {}
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}
	/**
	 * No-argument ejbCreate with an empty body; creation needs no setup beyond the stored session
	 * context.
	 */
	public void ejbCreate() {}

}
