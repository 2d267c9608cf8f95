/*
 * Container-facing subclass of SearchTemplateServiceBean: every lifecycle callback passes straight
 * to the superclass, while ejbCreate and unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.search;

public class SearchTemplateServiceBeanSession extends se.melritix.kss.ejb.service.search.SearchTemplateServiceBean implements javax.ejb.SessionBean {
	static final long serialVersionUID = -8339292424117263044L;

	public SearchTemplateServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx)
		throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {

		super.ejbRemove();
	}

	/**
	 * Nothing needs setting up at creation; the context arrives through setSessionContext.
	 */
	public void ejbCreate() {
	}
}
