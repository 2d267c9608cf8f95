/*
 * Concrete session bean class that subclasses ServisServiceBean and adds the no-argument
 * ejbCreate. Each lifecycle callback just delegates to the superclass, where setSessionContext is
 * the only one that keeps state, in objCtxt.
 */
package se.melritix.kss.ejb.service.servis;

public class ServisServiceBeanSession extends ServisServiceBean implements javax.ejb.SessionBean {
 static final long serialVersionUID = 1845005072330577267L;
	public ServisServiceBeanSession() {
		super();
	}

	/**
	 * 
	 * @throws java.rmi.RemoteException
	 */
	public void ejbActivate() throws java.rmi.RemoteException {
		super.ejbActivate();
	}
	/**
	 * 
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 */
	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}
	/**
	 * 
	 * @param ctx
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}
	/**
	 * 
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 */
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * No setup is needed here, because ServisServiceBean looks up ServisLocalHome afresh inside
	 * every business method.
	 */
	public void ejbCreate() {
	}
}
