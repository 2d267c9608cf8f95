package se.melritix.kss.ejb.service.job.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** 
 * <p>
 * EJB local home interface for the <code>JobServicesLocal</code> EJB.
 * </p>
 *
 * @see javax.ejb.EJBLocalHome
 */
 

public interface JobServicesHomeLocal extends EJBLocalHome {

	/**
	 * Local counterpart of the remote home names; it resolves only within the same JVM.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/JobServicesBeanLocal";
	public static final String JNDI_NAME = "ejb/service/job/JobServicesLocal";

	/** 
	* Creates a <code>JobServicesLocal</code> ejb from its local home.
	*/  
	public JobServicesLocal create() throws CreateException;

	
	
}
