/*
 * Container-facing subclass whose lifecycle overrides forward to ExportPomaxServiceBean, so the
 * parent's session-context field, which the rollback paths need, still gets set. ejbCreate and
 * unsetSessionContext are empty because the parent needs nothing beyond that context.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ExportPomaxServiceBeanSession extends ExportPomaxServiceBean
    implements SessionBean {

	static final long serialVersionUID = -2293579291342778922L;

	public ExportPomaxServiceBeanSession() {
		super();
	}

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(SessionContext ctx) throws EJBException,
	    RemoteException {
		// This call must stay; without it, the inherited rollback paths would have no context.
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}
}
