package com.lannezo.wms.customercommunication.ejb.service.itf;

/*
 * Note: If you make major changes here, run XDoclet again to
 * regenerate the EJB xml descriptors.
 */


/**
 * @ejb.home extends="javax.ejb.EJBHome"
 *      remote-class="com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHome"
 * @jonas.bean ejb-name="CustomerCommunicationService"
 * @wls.bean ejb-name="CustomerCommunicationService"
 */
public interface CustomerCommunicationServiceHome extends javax.ejb.EJBHome
{
	/**
	 * Environment name used for lookups inside the component; it must match the ejb-ref in the
	 * deployment descriptor.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/CustomerCommunicationServiceBean";
	/**
	 * Global name that remote clients look up; it must match jndi-name in the bean's XDoclet tags.
	 */
	public static final String JNDI_NAME="ejb/service/customercommunication/CustomerCommunicationService";

   /**
    * @throws javax.ejb.CreateException
    * @throws java.rmi.RemoteException
    */
   public com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationService create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
