/*
 * Local home for the customer service: look it up by JNDI_NAME or COMP_NAME, then create() returns
 * a CustomerServiceLocal, with no RemoteException.
 */
package se.melritix.kss.ejb.service.customer.itf;

public interface CustomerServiceHomeLocal extends javax.ejb.EJBLocalHome {
	
    public static final String JNDI_NAME = "ejb/service/customer/CustomerServiceLocal";
    
    public static final String COMP_NAME = "java:comp/env/ejb/CustomerServiceBeanLocal";

	public CustomerServiceLocal create() throws javax.ejb.CreateException;

}
