package se.melritix.kss.ejb.service.cases.customercase.itf;

/**
 * Local Home interface for Enterprise Bean: CustomerCaseService
 */
public interface CustomerCaseServiceHomeLocal extends javax.ejb.EJBLocalHome {
	/**
	 * This is the local home's name under java:comp/env, and it must match an ejb-local-ref in the
	 * calling module.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CustomerCaseServiceBeanLocal";
	
	/**
	 * This is the global JNDI name for the local home. It is distinct from the remote home's name,
	 * so both can be bound side by side.
	 */
	public static final String JNDI_NAME = "ejb/service/cases/customercase/CustomerCaseServiceLocal";
	
	/**
	 * Creates a default instance of Session Bean: CustomerCaseService
	 */
	public CustomerCaseServiceLocal create() throws javax.ejb.CreateException;
}
