/*
 * Concrete session bean class that adds a serialVersionUID and an empty ejbCreate to
 * CustomerLetterExportsManagerBean. Each lifecycle override simply calls the parent's, so the
 * business methods and the stored session context come unchanged from the parent.
 */
package se.melritix.kss.ejb.service.exports.customerletter;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bönan hanterar kundbrevsavräkningarna.
 * <p>
 * 
 */

public class CustomerLetterExportsManagerBeanSession extends CustomerLetterExportsManagerBean implements SessionBean{

	static final long serialVersionUID = 6351086544741588530L;	

	public CustomerLetterExportsManagerBeanSession() {
		super();
	}
	
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}
	
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		super.setSessionContext(sessionContext);
	}
	
	public void unsetSessionContext() {
	}
	
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}
	
	/**
	 * ejbCreate takes no arguments and sets nothing up, because the parent holds no state beyond
	 * the context.
	 */
	public void ejbCreate() {
	}
	
}
