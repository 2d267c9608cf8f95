package se.melritix.kss.ejb.service.job.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** 
 * <p>
 * EJB home interface for the <code>JobServices</code> EJB.
 *</p>
 *
 * @see javax.ejb.EJBHome
 */
 

public interface JobServicesHome extends EJBHome {

	/**
	 * Name for lookups through the caller's own environment; JNDI_NAME is the global binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/JobServicesBean";
	public static final String JNDI_NAME = "ejb/service/job/JobServices";

	/** 
	* Creates a new instance of <code>JobServices</code> EJB.
	*/  
	public JobServices create() throws CreateException, RemoteException;

	
	
}
