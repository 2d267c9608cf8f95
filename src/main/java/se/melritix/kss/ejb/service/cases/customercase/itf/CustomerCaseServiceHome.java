package se.melritix.kss.ejb.service.cases.customercase.itf;

/**
 * Home interface for Enterprise Bean: CustomerCaseService
 */
public interface CustomerCaseServiceHome extends javax.ejb.EJBHome {
	/**
	 * This is the name under the component's environment context (java:comp/env), and it must
	 * match an ejb-ref in the calling module's deployment descriptor.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CustomerCaseServiceBean";
	
	/**
	 * This is the global JNDI name the server binds the remote home to. Renaming it means updating
	 * the server binding to match.
	 */
	public static final String JNDI_NAME = "ejb/service/cases/customercase/CustomerCaseService";

	/**
	 * Creates a default instance of Session Bean: CustomerCaseService
	 */
	public CustomerCaseService create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;
}
