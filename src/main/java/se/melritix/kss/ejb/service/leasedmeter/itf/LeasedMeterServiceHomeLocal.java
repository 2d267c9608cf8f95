/*
 * Local home interface whose create() returns the in-JVM LeasedMeterServiceLocal view.
 */
package se.melritix.kss.ejb.service.leasedmeter.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface LeasedMeterServiceHomeLocal extends EJBLocalHome {

	// ===========
	// Constants
	// ===========

	public static final String COMP_NAME = "java:comp/env/ejb/LeasedMeterServiceBeanLocal";
	/**
	 * Global local-home name, as opposed to COMP_NAME under java:comp/env.
	 */
	public static final String JNDI_NAME = "ejb/service/leasedmeter/LeasedMeterServiceLocal";

	// =========
	// Methods
	// =========

	public LeasedMeterServiceLocal create() throws CreateException;

}
