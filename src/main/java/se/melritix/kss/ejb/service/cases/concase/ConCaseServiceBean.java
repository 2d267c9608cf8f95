package se.melritix.kss.ejb.service.cases.concase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean of the connection cases (inspection, record and service cable cases). Its remote
 * and local interfaces declare no business methods: the connection case pages do their work
 * through the case services, so the bean holds only the session context.
 */
public class ConCaseServiceBean implements SessionBean {

	/**
	 * Set by setSessionContext.
	 */
	public SessionContext objCtxt = null;

	/**
	 * Nothing to release on activation, passivation or removal: the bean keeps no state besides
	 * the session context.
	 */
	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Kept as the container hands it over; nothing in this class reads it.
		objCtxt = sessionContext;
	}
}
