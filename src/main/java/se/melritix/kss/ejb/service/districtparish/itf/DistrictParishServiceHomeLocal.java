/*
 * Local home for the district parish service. create() returns the local interface; JNDI_NAME
 * gives the global name and COMP_NAME the component-environment reference.
 */
package se.melritix.kss.ejb.service.districtparish.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DistrictParishServiceHomeLocal extends EJBLocalHome {

	public static final String JNDI_NAME = "ejb/service/districtparish/DistrictParishServiceLocal";
	public static final String COMP_NAME = "java:comp/env/ejb/DistrictParishServiceBeanLocal";


	public DistrictParishServiceLocal create() throws CreateException;

}
