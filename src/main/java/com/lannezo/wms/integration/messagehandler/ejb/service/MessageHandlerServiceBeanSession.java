/*
 * Subclass whose lifecycle callbacks only delegate to MessageHandlerServiceBean; it adds an empty
 * ejbCreate and an empty unsetSessionContext.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service;

public class MessageHandlerServiceBeanSession extends MessageHandlerServiceBean implements javax.ejb.SessionBean{
	static final long serialVersionUID = 341695949301642712L;
	
	public MessageHandlerServiceBeanSession() {
		super();
	}
	
	public void ejbActivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbActivate();
	}
	
	public void ejbPassivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}
	
	public void unsetSessionContext() {
	}
	
	public void ejbRemove() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbRemove();
	}

	/**
	 * No setup is needed, since the parent bean holds no state besides the session context.
	 */
	public void ejbCreate()  {
	}

}
