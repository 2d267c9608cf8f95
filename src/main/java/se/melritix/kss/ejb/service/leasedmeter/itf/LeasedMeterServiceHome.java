/*
 * Remote home interface whose create() gives a client a LeasedMeterService stub.
 */
package se.melritix.kss.ejb.service.leasedmeter.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LeasedMeterServiceHome extends EJBHome {

	// ===========
	// Constants
	// ===========

	public static final String COMP_NAME = "java:comp/env/ejb/LeasedMeterServiceBean";
	/**
	 * Global lookup name, as opposed to COMP_NAME, which sits under the component's java:comp/env
	 * namespace.
	 */
	public static final String JNDI_NAME = "ejb/service/leasedmeter/LeasedMeterService";

	// =========
	// Methods
	// =========

	public LeasedMeterService create() throws CreateException, RemoteException;

}
