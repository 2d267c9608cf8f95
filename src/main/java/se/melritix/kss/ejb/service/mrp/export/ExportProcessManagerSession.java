/*
 * Adapts ExportProcessManagerServiceBean to the EJB SessionBean lifecycle. Activation,
 * passivation, context setting and removal are each passed straight to the superclass.
 * unsetSessionContext and ejbCreate do nothing here.
 */
package se.melritix.kss.ejb.service.mrp.export;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ExportProcessManagerSession extends ExportProcessManagerServiceBean implements SessionBean
{

	static final long serialVersionUID = 6940626668028261149L;

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

    /**
     * @param ctx
     * @throws EJBException
     * @throws RemoteException
     */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

    /**
     * Empty body with no call to the superclass, unlike the other lifecycle methods.
     */
    public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}
}
