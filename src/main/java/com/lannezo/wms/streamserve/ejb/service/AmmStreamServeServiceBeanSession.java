package com.lannezo.wms.streamserve.ejb.service;

/**
 * Thin EJB session wrapper that hands each container callback on to AmmStreamServeServiceBean.
 */
public class AmmStreamServeServiceBeanSession extends AmmStreamServeServiceBean implements javax.ejb.SessionBean {

	static final long serialVersionUID = 7856956118516829045L;

	/**
	 * Reactivates a previously passivated instance to serve a client's call.
	 * Invoked by the EJB container.
	 */
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		
		super.ejbActivate();
	}
	
	
	/**
	 * Passivates this instance.
	 * Invoked by the EJB container.
	 */
	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		
		super.ejbPassivate();
	}
	
	/**
	 * Associates this instance with its session context.
	 * @param ctx javax.ejb.SessionContext:The context of invocation
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
		// Set the new session context
		super.setSessionContext(ctx);
	}
	
	/**
	 * Does nothing on purpose; there is no context state here to release.
	 */
	public void unsetSessionContext() {
	}
	
	/**
	 * Removes this session bean.
	 * Invoked by the EJB container.
	 */
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
		super.ejbRemove();
	}
	
	/**
	 * The container needs a no-argument ejbCreate for a stateless-style create; no setup is done.
	 */
	public void ejbCreate() {}
	
}
