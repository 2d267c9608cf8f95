/*
 * Session bean class that adds the javax.ejb.SessionBean callbacks on top of
 * MailingListServicesBean. Activation, passivation, context setting and removal each pass straight
 * to the superclass.
 */
package se.melritix.support.ejb.mailinglistservice;

public class MailingListServicesBeanSession extends MailingListServicesBean
	implements javax.ejb.SessionBean {

	static final long serialVersionUID = -2503867499270271756L;

	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx)
		throws javax.ejb.EJBException, 
				java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException,
			 java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * This no-argument ejbCreate matches the no-argument create() of both home interfaces and does
	 * no setup of its own.
	 */
	public void ejbCreate(){
	}
}
