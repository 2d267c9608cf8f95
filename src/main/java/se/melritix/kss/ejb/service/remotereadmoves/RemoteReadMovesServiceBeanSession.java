package se.melritix.kss.ejb.service.remotereadmoves;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete session class. All callbacks delegate to RemoteReadMovesServiceBean.
 */
public class RemoteReadMovesServiceBeanSession extends RemoteReadMovesServiceBean implements SessionBean {

	//attributes

	static final long serialVersionUID = -6626729767376471772L;


	/**
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws RemoteException {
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
	 * No-argument create. The bean needs no initialisation.
	 */
	public void ejbCreate() {
	}

}
