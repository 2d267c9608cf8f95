package com.lannezo.wms.customercommunication.ejb.service;

/*
 * Note: If you make major changes here, run XDoclet again to
 * regenerate the EJB xml descriptors.
 */

/**
 * @ejb.bean type="Stateless"
 *      name="customercommunication/CustomerCommunicationService"
 *      display-name="CustomerCommunicationService"
 *      jndi-name="ejb/service/customercommunication/CustomerCommunicationService"
 *      local-jndi-name="ejb/service/customercommunication/CustomerCommunicationServiceLocal"
 *      
 *      transaction-type="Bean"
 *      view-type="both"
 *      extends="com.lannezo.wms.customercommunication.ejb.service.CustomerCommunicationServiceBean"
 * @ejb.permission role-name="client"
 * @jonas.bean ejb-name="CustomerCommunicationService"
 *      jndi-name="ejb/service/customercommunication/CustomerCommunicationService"
 *      transaction.attribute="Required"
 * @wls.bean ejb-name="CustomerCommunicationService"
 *      jndi-name="ejb/service/customercommunication/CustomerCommunicationService"
 *      local-jndi-name="ejb/service/customercommunication/CustomerCommunicationServiceLocal"
 */
public class CustomerCommunicationServiceBeanSession 
  extends com.lannezo.wms.customercommunication.ejb.service.CustomerCommunicationServiceBean 
  implements javax.ejb.SessionBean 
{
   /**
    * Fixed so serialized instances stay compatible as long as the class shape is kept.
    */
   static final long serialVersionUID = -4642932700339348939L;

	/**
	 * Each lifecycle callback only delegates to the bean class, which holds the business methods;
	 * this subclass is the one the descriptors name, per the XDoclet tags above.
	 */
	public void ejbActivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(final javax.ejb.SessionContext ctx) throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Not part of SessionBean and never called by the container through that interface.
	 */
	public void unsetSessionContext() {
		// We're not using this now
	}

	public void ejbRemove() throws javax.ejb.EJBException,java.rmi.RemoteException {
		super.ejbRemove();
	}	

   /**
    * @ejb.create-method
    */
   public void ejbCreate() {
   }
	
}
