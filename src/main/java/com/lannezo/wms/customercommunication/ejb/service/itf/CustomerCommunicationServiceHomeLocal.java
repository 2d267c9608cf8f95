package com.lannezo.wms.customercommunication.ejb.service.itf;

/*
 * Note: If you make major changes here, run XDoclet again to
 * regenerate the EJB xml descriptors.
 */


/**
 * Home interface for CustomerCommunicationServiceLocal.
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 *      local-class="com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal"
 * @jonas.bean ejb-name="CustomerCommunicationService"
 * @wls.bean ejb-name="CustomerCommunicationService"
 */
public interface CustomerCommunicationServiceHomeLocal extends javax.ejb.EJBLocalHome
{
	/**
	 * Environment name for the local view; it differs from the remote one only by the "Local"
	 * suffix.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/CustomerCommunicationServiceBeanLocal";
	/**
	 * Must match local-jndi-name in the bean's XDoclet tags, or local lookups fail.
	 */
	public static final String JNDI_NAME="ejb/service/customercommunication/CustomerCommunicationServiceLocal";

   /**
    * @throws javax.ejb.CreateException
    */
   public com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal create() throws javax.ejb.CreateException;
}
