/*
 * Remote home for the district parish service. create() returns the remote DistrictParishService;
 * JNDI_NAME is its global name and COMP_NAME its component-environment reference.
 */
package se.melritix.kss.ejb.service.districtparish.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DistrictParishServiceHome extends EJBHome {

	public static final String JNDI_NAME = "ejb/service/districtparish/DistrictParishService";
	public static final String COMP_NAME = "java:comp/env/ejb/DistrictParishServiceBean";


	public DistrictParishService create() throws CreateException, RemoteException;

}
