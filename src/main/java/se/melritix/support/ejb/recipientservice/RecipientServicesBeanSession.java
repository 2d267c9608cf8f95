/*
 * Session bean class that adds the javax.ejb.SessionBean callbacks on top of
 * RecipientServicesBean, passing activation, passivation, context setting and removal to the
 * superclass.
 */
package se.melritix.support.ejb.recipientservice;

public class RecipientServicesBeanSession extends RecipientServicesBean
	implements javax.ejb.SessionBean {

	static final long serialVersionUID = 4469120114888256435L;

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
		// The superclass keeps this context in its ctx field. saveRecipientSubscriptions uses that
		// field to mark the transaction for rollback on SQL errors, so this call must stay.
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws javax.ejb.EJBException,
			 java.rmi.RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate(){
	}
}
