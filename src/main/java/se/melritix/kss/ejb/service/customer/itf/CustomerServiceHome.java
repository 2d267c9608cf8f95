/*
 * Remote home for the customer service: look it up by JNDI_NAME or COMP_NAME, then create()
 * returns a CustomerService stub.
 */
package se.melritix.kss.ejb.service.customer.itf;

public interface CustomerServiceHome extends javax.ejb.EJBHome {
	
    public static final String JNDI_NAME = "ejb/service/customer/CustomerService";
    
    public static final String COMP_NAME = "java:comp/env/ejb/CustomerServiceBean";

	public CustomerService create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
