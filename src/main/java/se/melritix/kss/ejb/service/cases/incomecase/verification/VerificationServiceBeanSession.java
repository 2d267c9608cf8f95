/*
 * Session-bean class for the verification service. It forwards activation, passivation, removal
 * and session-context setup to VerificationServiceBean, and leaves unsetSessionContext and
 * ejbCreate empty.
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification;

/**
 * Session Bean implementation class for Enterprise Bean: VerificationService
 */
public class VerificationServiceBeanSession extends VerificationServiceBean implements javax.ejb.SessionBean {

	   static final long serialVersionUID = 1755622908428749560L;

	public VerificationServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext arg0) throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(arg0);
	}


	public void unsetSessionContext() {
	}  

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * Matches the no-argument create() on the verification homes; the container calls it when
	 * creating an instance, and no setup happens here.
	 */
	public void ejbCreate() {
	}  
}
