/*
 * EJB session bean class for FocusMyAccountService that adds the javax.ejb.SessionBean lifecycle
 * methods to FocusMyAccountServiceBean. Activate, passivate, remove and the session context are
 * passed on to the superclass, while ejbCreate and unsetSessionContext do nothing.
 */
package se.melritix.kss.external.myaccount.myaccountservice;

/***************************************************************
 * Servicebeanklass för FocusMyAccountService.
 ***************************************************************
 */


public class FocusMyAccountServiceBeanSession extends FocusMyAccountServiceBean
		implements javax.ejb.SessionBean {

	static final long serialVersionUID = 9075139309701671392L;

	/**
	 * This no-argument ejbCreate pairs with the no-argument create() of FocusMyAccountServiceHome,
	 * which the container calls when a client creates the bean.
	 */
	public void ejbCreate() {
		
		
	}

	/**
	 * 
	 * Method ejbActivate.
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * 
	 */

	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		
		
		super.ejbActivate();
	}

	/**
	 * 
	 * Method ejbPassivate.
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * 
	 */

	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		
		
		super.ejbPassivate();
	}

  public void setSessionContext(javax.ejb.SessionContext sessionContext)
        throws javax.ejb.EJBException {
    
    // The context is handed to the superclass unchanged, so the superclass decides what to keep
    // from it.
    super.setSessionContext(sessionContext);
  }

	public void unsetSessionContext() {
		
		
	}

	/**
	 * 
	 * Method ejbRemove.
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * 
	 */

	public void ejbRemove() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		
		
		super.ejbRemove();
	}
}
