package se.melritix.kss.ejb.service.questionnaire;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete session class that adds ejbCreate and serialVersionUID. Every callback just delegates
 * to the base bean.
 */
public class QuestionnaireServiceBeanSession extends QuestionnaireServiceBean implements SessionBean {

	//attributes
	static final long serialVersionUID = 978600454596752530L;

	/**
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	
	/**
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	
	/**
	 * @param ctx
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext( ctx );
	}

	
	/**
	 * Empty. It is not part of the SessionBean interface.
	 */
	public void unsetSessionContext() {
	}


	/**
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	
	/**
	 * No-argument create matching QuestionnaireServiceHome.create(). No setup is needed.
	 */
	public void ejbCreate() {
	}
	
}
