/*
 * Container-facing subclass that forwards every lifecycle callback to the parent bean, so
 * setSessionContext still builds the shared link, and adds a public constructor plus empty
 * ejbCreate and unsetSessionContext.
 */
package se.melritix.support.ejb.sendmailservice;

public class SupportSendMailServicesBeanSession extends SupportSendMailServicesBean
		implements javax.ejb.SessionBean {

	final static long serialVersionUID = -8281912919343401421L;

	@Override
	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(javax.ejb.SessionContext ctx)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public SupportSendMailServicesBeanSession() {
		super();
	}

	public void unsetSessionContext() {
	}

	@Override
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * Creation needs no setup, since all state is set in setSessionContext.
	 */
	public void ejbCreate() {
	}
}
