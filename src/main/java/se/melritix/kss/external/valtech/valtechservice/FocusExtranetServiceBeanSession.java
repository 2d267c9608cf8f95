/*
 * Session bean for the extranet service, built on FocusExtranetServiceBean. It passes the
 * container's lifecycle callbacks on to the superclass, except ejbCreate and unsetSessionContext,
 * which do nothing.
 */
package se.melritix.kss.external.valtech.valtechservice;

public class FocusExtranetServiceBeanSession extends FocusExtranetServiceBean
		implements javax.ejb.SessionBean {

	static final long serialVersionUID = 2435359453409243767L;

	public FocusExtranetServiceBeanSession() {
		super();
	}

	/**
	 * Does nothing, so a newly created bean keeps whatever state the constructor and
	 * setSessionContext gave it.
	 */
	public void ejbCreate() {
	}

	public void ejbActivate() throws javax.ejb.EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx)
			throws javax.ejb.EJBException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException {
		super.ejbRemove();
	}
}
