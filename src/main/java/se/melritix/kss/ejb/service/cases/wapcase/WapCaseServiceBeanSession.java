/*
 * Session bean class that forwards the activate, passivate, set-context and remove callbacks to
 * WapCaseServiceBean. It leaves unsetSessionContext and ejbCreate empty, so creation does no setup
 * of its own.
 */
package se.melritix.kss.ejb.service.cases.wapcase;

/**
 * Bean implementation class for Enterprise Bean:WapCaseServiceBeanSession
 */
public class WapCaseServiceBeanSession extends WapCaseServiceBean implements javax.ejb.SessionBean 
{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable across rebuilds of this class.
	 */
	static final long serialVersionUID = 2152699090143683778L;	
	
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbActivate();
	}
	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
	}
	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() {
	}
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}
	/**
	 * A no-argument ejbCreate that does nothing; all state comes from the superclass and the
	 * session context.
	 */
	public void ejbCreate() {
	}
}
